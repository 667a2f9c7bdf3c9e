/*
 * Checks the HTML that Slide and OriginalSlide produce for a slide page, and the files they write.
 * Each test builds a TestAlbum in a temporary folder with black JPEGs, 2000-byte movies or sounds
 * and skin variables, then calls slide(i). That call loads file i's page variables into the engine
 * before building the Slide. Files are taken in name order. Pictures keep their pixels but have
 * page sizes fitted within 640x480, and thumbnails within 120x90. Generated pages live in slides/,
 * so links to copied files go up one level with ../.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import se.datadosen.util.SmartResourceBundle;

/**
 * The slide page's jobs, through Slide and OriginalSlide as the slide template calls them.
 */
public class SlideTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void slideImageLinksToTheNextSlideAndNotOnTheLast() throws Exception {
        // 800x600 fits 640x480 at scale 0.8. b c.jpg keeps 300x200 because the fit never scales a
        // picture up.
        TestAlbum album = new TestAlbum(folder).picture("a.jpg", 800, 600).picture("b c.jpg", 300, 200)
            .set("includeMoveForwardFacility", Boolean.TRUE).prepare();

        String first = album.slide(0).getCurrentSlideContent();
        // The space in b c.jpg is percent-encoded in the link to the next page.
        assertTrue(first, first.startsWith("<a href=\"b%20c.html\"><img src=\"../a.jpg\" width=\"640\" height=\"480\""));
        assertTrue(first, first.contains("alt=\"Next slide\""));

        String last = album.slide(1).getCurrentSlideContent();
        // The last file has an empty nextPage, so its image gets no link.
        assertFalse(last, last.contains("<a "));
        assertTrue(last, last.contains("width=\"300\" height=\"200\" border=\"0\" alt=\"This is the last slide\""));
    }

    @Test
    public void slideImageLinksToTheOriginalPage() throws Exception {
        TestAlbum album = new TestAlbum(folder).picture("a.jpg", 80, 60).picture("b.jpg", 80, 60).prepare();
        // The linking mode is changed on the engine after prepare, and the slide built below still
        // uses it.
        album.engine.setImageLinking("LinkOriginalsViaScaled");

        Slide slide = album.slide(0);
        // This writes slides/a-orig.html, and the slide image then links to that page.
        slide.setupOriginalSlide();
        String content = slide.getCurrentSlideContent();
        assertTrue(content, content.startsWith("<a href=\"a-orig.html\">"));
        assertTrue(content, content.contains("alt=\"Original image\""));
        assertTrue(new File(album.out, "slides/a-orig.html").isFile());
    }

    @Test
    public void movieSlideIsFramed() throws Exception {
        // A movie has no size in its page variables, so movieSlideDimension sets the player size
        // and ratio 50 scales the Wood frame.
        TestAlbum album = new TestAlbum(folder).file("clip.avi").set("movieSlideFrameType", "Wood")
            .set("movieSlideFrameRatio", "50").set("movieSlideDimension", "200x100").prepare();

        String content = album.slide(0).getCurrentSlideContent();
        // Wood is 16 pixels wide at 100%
        assertTrue(content, content.startsWith("<table align=\"center\" width=\"216\" height=\"116\""));
        // The frame background is written per movie under res/ and named after the movie's label.
        assertTrue(content, content.contains("background=\"../res/clip_movieframe.jpg\""));
        assertTrue(content, content.contains("<embed src=\"clip.avi\" width=\"200\" height=\"100\""));
        assertEquals(216, ImageIO.read(new File(album.out, "res/clip_movieframe.jpg")).getWidth());
        // The movie moves from the output root to the slide pages' folder
        assertFalse(new File(album.out, "clip.avi").exists());
        assertTrue(new File(album.out, "slides/clip.avi").exists());

        // Sizes of 1000 pixels or more are written without grouping separators
        album.set("movieSlideDimension", "1200x1000");
        // The same album is reused with the movie already in slides/. The frame is worked out
        // again for the new size: 1200 + 16 = 1216.
        content = album.slide(0).getCurrentSlideContent();
        assertTrue(content, content.startsWith("<table align=\"center\" width=\"1216\" height=\"1016\""));
    }

    @Test
    public void captionGroupsShowMetadataValues() throws Exception {
        TestAlbum album = new TestAlbum(folder).picture("a.jpg", 80, 60).set("slideCaptionContent",
            "FileName;Dimension||Flash,Canon Makernote.Subject Distance|Focal Length~Exposure Time|Missing").prepare();
        Slide slide = album.slide(0);
        // Values put into the slide's meta map after it is built still show in the captions below,
        // so the map is read when a caption is asked for.
        Map meta = slide.meta;
        meta.put("Flash", "16");
        meta.put("Canon Makernote.Subject Distance", "250");
        meta.put("Make", "Canon");
        meta.put("Model", "Canon EOS 20D");
        meta.put("Focal Length", "18 mm");
        meta.put("Exposure Time", "0.0125 sec");

        // Values within one group are joined with " - ".
        assertEquals("a.jpg - 80x60", slide.getSlideInformation(0));
        // Each value goes through transformMetadataValue. Flash 16 becomes its description,
        // distance 250 becomes 2.5m, the focal length gains a 35mm equivalent for the known Canon
        // model, and 0.0125 sec becomes 1/80 because 1 / 0.0125 = 80. Missing has no value and
        // adds nothing.
        assertEquals("Flash did not fire, compulsory flash mode - 2.5m - 18 mm (35mm equivalent: 29mm) - 1/80 sec",
                     slide.getSlideInformation(1));
        // A group index past the last one gives null rather than an empty string.
        assertNull(slide.getSlideInformation(2));
    }

    @Test
    public void metadataValueRules() throws Exception {
        Slide slide = new TestAlbum(folder).picture("a.jpg", 8, 6).prepare().slide(0);
        Map meta = slide.meta;

        assertEquals("Flash did not fire", slide.transformMetadataValue("Flash", "Flash did not fire"));
        // Text that is already a description is passed through. The unrecognised code 2 gives
        // Unknown flash mode, and empty input stays empty.
        assertEquals("Unknown flash mode", slide.transformMetadataValue("Flash", "2"));
        assertEquals("", slide.transformMetadataValue("Flash", ""));
        assertEquals("Infinity", slide.transformMetadataValue("Canon Makernote.Subject Distance", "6553"));
        assertEquals("1/80 sec", slide.transformMetadataValue("Exposure Time", "1/80 sec"));
        // A decimal exposure time becomes a fraction, so 0.5 gives 1/2. A value already written as
        // a fraction is kept.
        assertEquals("1/2 sec", slide.transformMetadataValue("Exposure Time", "0.5 sec"));

        // A model that cameras.properties lacks: the 35mm equivalent comes from the sensor size,
        // 1/100 mm a pixel on the 2000 pixels of the longer side
        meta.put("Make", "Unknown");
        meta.put("Focal Length", "18 mm");
        meta.put("Exif Image Width", "2000 pixels");
        meta.put("Exif Image Height", "1500 pixels");
        meta.put("Focal Plane X Resolution", "1/100 mm");
        // Traced: the sensor is 2000 × 1/100 mm = 20 mm wide, and 18 × 35 / 20 = 31.5, which
        // rounds to 32.
        assertEquals("18 mm (35mm equivalent: 32mm)", slide.transformMetadataValue("Focal Length", "18 mm"));
        meta.put("Focal Plane X Resolution", "1/10000 inches");
        // In inches: 2000 × 1/10000 in = 0.2 in = 5.08 mm, and 18 × 35 / 5.08 is about 124.
        assertEquals("18 mm (35mm equivalent: 124mm)", slide.transformMetadataValue("Focal Length", "18 mm"));
        // Portrait pictures use the height, and an unknown sensor gives the plain value
        meta.put("Exif Image Height", "3000 pixels");
        assertEquals("18 mm", slide.transformMetadataValue("Focal Length", "18 mm"));
    }

    @Test
    public void metadataKeyLabels() throws Exception {
        File texts = folder.newFile("texts_xx.properties");
        // Properties files are read as ISO-8859-1, and the backslash escapes the space, so the key
        // is Macro Mode.
        Files.write(texts.toPath(), "Macro\\ Mode=Macro\nFlash=Flash light\n".getBytes("ISO-8859-1"));
        SmartResourceBundle bundle = new SmartResourceBundle(texts);
        Slide slide = new TestAlbum(folder).picture("a.jpg", 8, 6).prepare().slide(0);

        assertEquals("Flash light", slide.transformMetadataKey(bundle, "Flash"));
        // A maker-note key loses its directory prefix before lookup, so Macro Mode finds Macro.
        // Keys missing from the bundle fall back to the part after the dot.
        assertEquals("Macro", slide.transformMetadataKey(bundle, "Canon Makernote.Macro Mode"));
        assertEquals("Caption", slide.transformMetadataKey(bundle, "IPTC.Caption"));
        assertEquals("Image Width", slide.transformMetadataKey(bundle, "Jpeg.Image Width"));
    }

    @Test
    public void thumbnailStripsShowTheNeighbours() throws Exception {
        // With count 2, each strip shows up to two neighbours on its side of the current slide.
        TestAlbum album = new TestAlbum(folder).set("slidePageThumbnailCount", "2").file("clip.avi");
        for (int i = 0; i < 6; i++) {
            album.picture("p" + i + ".jpg", 120, 90);
        }
        // clip.thm is neither a picture nor a movie type, so copyFiles leaves it in the image
        // folder beside clip.avi, and the movie's 4:3 thumbnail is drawn from it.
        ImageIO.write(new java.awt.image.BufferedImage(160, 120, 1), "jpg", new File(album.images, "clip.thm"));
        album.prepare();

        // files: clip.avi, p0 ... p5; slide p3 is the fifth
        Slide slide = album.slide(4);
        // Slide index 4 is p3, because clip.avi sorts before p0.
        String next = slide.getThumbnails(true);
        assertTrue(next, next.contains("<a href=\"p4.html\"><img src=\"../p4.jpg\" width=\"60\" height=\"45\""));
        assertTrue(next, next.contains("p5.html"));
        String previous = slide.getThumbnails(false);
        assertTrue(previous, previous.contains("p1.html") && previous.contains("p2.html"));
        // The previous strip holds only the two slides before p3, so p0, three back, and p3 itself
        // are left out.
        assertFalse(previous, previous.contains("p0.html") || previous.contains("p3.html"));

        String first = album.slide(0).getThumbnails(false);
        // clip is the first file and has nothing before it, so the strip is a single spacer that
        // keeps the column 60 pixels wide.
        assertEquals("<img src=\"../res/empty.gif\" width=\"60\" height=\"1\" border=\"0\" alt=\"\"/>\n", first);
        String movie = album.slide(1).getThumbnails(false);
        assertTrue(movie, movie.contains("<a href=\"clip.html\"><img src=\"../res/clip_moviethumb.jpg\" width=\"60\" height=\"45\""));
        // The tooltip gives the name and size, and 2000 bytes show as 2 KB.
        assertTrue(movie, movie.contains("alt=\"clip.avi - (2 KB)\""));

        album.set("includeSlidePageThumbnails", Boolean.FALSE);
        // With strips off, the strip is empty and the column narrows to 5 pixels.
        assertEquals("", album.slide(4).getThumbnails(true));
        assertEquals(5, album.slide(4).getThumbLinksColumnWidth());
    }

    @Test
    public void downloadLink() throws Exception {
        TestAlbum album = new TestAlbum(folder).picture("a.jpg", 8, 6).file("clip.avi").prepare();

        assertFalse(album.slide(0).hasCurrentSlideDownloadLink());
        album.engine.setCopyOriginals(true);
        assertTrue(album.slide(0).hasCurrentSlideDownloadLink());

        String picture = album.slide(0).getDownloadLink();
        // A picture links to its copy in the output root. The movie link below has no ../ because
        // the movie sits in slides/.
        assertTrue(picture, picture.startsWith("<a href=\"../a.jpg\" target=\"_blank\" title=\"Download the file ("));
        assertTrue(picture, picture.contains("<img src=\"../res/default/download.gif\" align=\"middle\""));
        assertTrue(album.slide(1).getDownloadLink().startsWith("<a href=\"clip.avi\""));
    }

    @Test
    public void voiceAnnotation() throws Exception {
        // a.wav matches a.jpg by label, so only slide 0 has a voice annotation. The wav is neither
        // a picture nor a movie, so it is not itself a slide.
        TestAlbum album = new TestAlbum(folder).picture("a.jpg", 8, 6).picture("b.jpg", 8, 6).file("a.wav").prepare();

        assertEquals("<embed src=\"a.wav\" hidden=\"true\" width=\"0\" height=\"0\" autostart=\"true\"></embed>",
                     album.slide(0).getSlideVoiceAnnotationConsole());
        // Asking for the console copies the sound into slides/, next to the page.
        assertTrue(new File(album.out, "slides/a.wav").isFile());
        assertNull(album.slide(1).getSlideVoiceAnnotationConsole());

        album.set("showAudioConsole", Boolean.TRUE).set("audioConsoleDimension", "200x20");
        String console = album.slide(0).getSlideVoiceAnnotationConsole();
        assertTrue(console, console.contains("width=\"200\" height=\"20\" controls=\"console\""));
        album.set("audioConsoleDimension", "1000x20");
        console = album.slide(0).getSlideVoiceAnnotationConsole();
        // A width of 1000 is written without a grouping separator.
        assertTrue(console, console.contains("width=\"1000\" height=\"20\""));
    }

    @Test
    public void originalSizePage() throws Exception {
        TestAlbum album = new TestAlbum(folder).picture("a.jpg", 8, 6).picture("b.jpg", 8, 6)
            .set("includeMoveForwardFacility", Boolean.TRUE).prepare();
        album.engine.setImageLinking("LinkOriginalsViaScaled");

        album.slide(0).setupOriginalSlide();
        String first = read(new File(album.out, "slides/a-orig.html"));
        // With move-forward on, the original page's image calls nextPage(), whose script goes to
        // b.html.
        assertTrue(first, first.contains("<a href=\"javascript:nextPage()\" title=\"Next slide\"><img src=\"../a.jpg\""));
        assertTrue(first, first.contains("window.location.href = \"b.html\""));
        album.slide(1).setupOriginalSlide();
        String last = read(new File(album.out, "slides/b-orig.html"));
        assertTrue(last, last.contains("<img src=\"../b.jpg\" alt=\"This is the last slide\"/>"));

        album.set("includeMoveForwardFacility", Boolean.FALSE);
        // page(0) sets the engine's variables back to a.jpg after slide(1) moved them to b.jpg, so
        // the OriginalSlide built here works on a.
        album.page(0);
        assertEquals("<a href=\"a.html\" title=\"Back to the slide\"><img src=\"../a.jpg\" alt=\"Back to the slide\"/></a>",
                     new OriginalSlide(album.engine).getCurrentOriginalSlideContent());
    }

    @Test
    public void commentAlignment() throws Exception {
        TestAlbum album = new TestAlbum(folder).picture("a.jpg", 8, 6).prepare();

        // With no alignment variable set, the value defaults to left. A set value is trimmed and
        // lower-cased.
        assertEquals("left", album.slide(0).getSlideCommentHorizontalAlign());
        album.set("slideCommentHorizontalAlign", " Center ");
        assertEquals("center", album.slide(0).getSlideCommentHorizontalAlign());
        album.set("slideCommentHorizontalAlign", "justify");
        assertEquals("justify", album.slide(0).getSlideCommentHorizontalAlign());
    }

    @Test
    public void cacheIsPurgedOnTheLastSlide() throws Exception {
        TestAlbum album = new TestAlbum(folder).picture("a.jpg", 8, 6).picture("b.jpg", 8, 6).prepare();
        // The slides receive this same fileVariables map, so cache entries they store in b's map
        // show here.
        Map b = (Map)album.fileVariables.get(album.files[1]);

        Slide first = album.slide(0);
        first.getThumbnails(true);
        // Purging on the first of two slides keeps b's cached thumbnail data.
        first.purgeUnnecessaryDirectoryCachedData();
        assertTrue(b.containsKey("CacheKey_ThumbnailFrameBlock"));
        assertTrue(b.containsKey("CacheKey_ThumbnailTooltip"));

        album.slide(1).purgeUnnecessaryDirectoryCachedData();
        // On the last slide the cache keys are removed, while the variables that prepare set stay.
        assertFalse(b.containsKey("CacheKey_ThumbnailFrameBlock"));
        assertFalse(b.containsKey("CacheKey_ThumbnailTooltip"));
        assertEquals("../b.jpg", b.get("thumbPath"));
    }
}
