/*
 * Builds an album in a temporary folder by running HostStart's own steps. picture, file and set
 * chain together to fill the image folder and skin variables. prepare copies the files and builds
 * each file's variables, and page or slide then loads one file's page into the engine. prepare
 * must run after every file is added and before page or slide. set writes straight into the
 * engine, so it also works after prepare.
 */
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.rules.TemporaryFolder;

import se.datadosen.jalbum.AlbumBean;

/**
 * Pictures and files in a temporary image folder, and the variables of their pages, set as the
 * host sets them.
 */
class TestAlbum {
    final AlbumBean engine = new AlbumBean(new File("src/main/skin"));
    final File images;
    final File out;
    final Map album = new HashMap();
    File[] files;
    Map fileVariables;

    TestAlbum(TemporaryFolder folder) throws IOException {
        images = folder.newFolder("images");
        out = folder.newFolder("out");
        // Fixing the language keeps generated texts, such as alt texts, in English.
        engine.getSkinVariables().put("language", "en");
    }

    TestAlbum picture(String name, int width, int height) throws IOException {
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", new File(images, name));
        return this;
    }

    TestAlbum file(String name) throws IOException {
        // 2000 zero bytes, which pages report as 2 KB.
        Files.write(new File(images, name).toPath(), new byte[2000]);
        return this;
    }

    TestAlbum set(String name, Object value) {
        engine.getSkinVariables().put(name, value);
        return this;
    }

    /** Copies the files into the output folder and sets each one's page variables. */
    TestAlbum prepare() throws Exception {
        files = HostStart.copyFiles(images, out);
        fileVariables = HostStart.fileVariables(engine, files);
        return this;
    }

    Map page(int index) {
        Map page = HostStart.pageVariables(images, out, files, fileVariables, album, index);
        engine.setVariables(page);
        return page;
    }

    /**
     * The Slide must be built after page(index) has set the engine's variables.
     */
    Slide slide(int index) {
        page(index);
        return new Slide(engine);
    }
}
