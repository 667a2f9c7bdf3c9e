/*
 * Builds an album of two pictures, a voice file and a movie, runs the host over it with project
 * settings read from a properties file, then checks the slides folder. Every relative src, href or
 * background link on each page must name an existing file, the page list must match exactly, and
 * a.html must hold its caption and its voice embed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The skin's slide template, processed by the host for each picture and movie of a folder.
 */
public class AlbumTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void slidePagesWhoseLinksResolve() throws Exception {
        TestAlbum album = new TestAlbum(folder).picture("a.jpg", 800, 600).picture("b c.jpg", 60, 80).file("a.wav").file("m.avi");
        File project = folder.newFile("project.properties");
        Files.write(project.toPath(), "imageLinking=LinkOriginalsViaScaled\nincludeMoveForwardFacility=true\n".getBytes("UTF-8"));

        HostStart.makeAlbum(album.engine, album.images, album.out, project);

        File slides = new File(album.out, "slides");
        List pages = new ArrayList();
        // The excluded colon leaves out links that carry a scheme, so only relative paths are
        // checked.
        Pattern link = Pattern.compile("(?:src|href|background)=\"([^\":]+)\"");
        for (File page : slides.listFiles()) {
            if (page.getName().endsWith(".html")) {
                pages.add(page.getName());
                Matcher matcher = link.matcher(new String(Files.readAllBytes(page.toPath()), "UTF-8"));
                while (matcher.find()) {
                    // URI.getPath decodes escapes, so a link "b%20c.jpg" is looked up as the file
                    // "b c.jpg".
                    assertTrue(page.getName() + ": " + matcher.group(1), new File(slides, new URI(matcher.group(1)).getPath()).exists());
                }
            }
        }
        Collections.sort(pages);
        // Each picture and the movie get a page and an "-orig" page; the voice file gets none.
        assertEquals("[a-orig.html, a.html, b c-orig.html, b c.html, m-orig.html, m.html]", pages.toString());
        String a = new String(Files.readAllBytes(new File(slides, "a.html").toPath()), "UTF-8");
        assertTrue(a, a.contains("<div class=\"caption\">a.jpg - 800x600 - ("));
        // a.wav shares a.jpg's base name, so it is embedded as that slide's voice annotation.
        assertTrue(a, a.contains("<embed src=\"a.wav\""));
    }
}
