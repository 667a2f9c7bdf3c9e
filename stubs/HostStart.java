/*
 * Stand-in for the host album-generator program's start: it plays the host's part for this skin
 * and no more.
 *   settings                          opens the host window with the skin's settings panel
 *   album IMAGES OUT [PROJECT.properties]
 *                                     makes the slide pages of the pictures and movies in IMAGES
 * The skin folder is src/main/skin, or the one that the system property skin.dir names.
 */
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Tag;

import se.datadosen.jalbum.AlbumBean;
import se.datadosen.jalbum.JAlbumFrame;

/**
 * Runs the skin without the full album program, as a command-line entry point: main either opens
 * the settings window on the Swing thread or calls makeAlbum, and any other arguments print the
 * usage and exit with status 2. makeAlbum first loads the settings panel's defaults into the
 * engine through ui2Engine, so that project-file entries can override them. It then copies res/
 * and the media files into the output folder and builds each file's variables from last to first,
 * so that each nextPage can be read from the following file's entry. Finally it renders slide.htt
 * once per file, passing every page the same album map so that cached objects last across the run.
 */
public class HostStart {
    private static final List<String> MOVIE_EXTENSIONS = Arrays.asList("avi", "mov", "mpg", "mpeg", "mp4", "wmv", "3gp");
    private static final Dimension MAX_IMAGE_SIZE = new Dimension(640, 480);
    private static final Dimension MAX_THUMB_SIZE = new Dimension(120, 90);

    public static void main(String[] args) throws Exception {
        final AlbumBean engine = new AlbumBean(new File(System.getProperty("skin.dir", "src/main/skin")));

        if (args.length == 1 && args[0].equals("settings")) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JAlbumFrame window = new JAlbumFrame(engine);
                    window.setSkinPanel(new SkinPanel(window, engine));
                    window.show();
                }
            });
        } else if ((args.length == 3 || args.length == 4) && args[0].equals("album")) {
            makeAlbum(engine, new File(args[1]), new File(args[2]), args.length == 4 ? new File(args[3]) : null);
        } else {
            System.err.println("usage: settings | album IMAGES OUT [PROJECT.properties]");
            System.exit(2);
        }
    }

    /**
     * Sets the skin variables from the settings panel's defaults and the project file, copies the
     * skin's res/ and the pictures and movies into out, and makes each file's slide page.
     */
    public static void makeAlbum(AlbumBean engine, File images, File out, File project) throws Exception {
        JAlbumFrame window = new JAlbumFrame(engine);
        window.setSkinPanel(new SkinPanel(window, engine));
        window.ui2Engine();
        if (project != null) {
            Properties settings = new Properties();
            try (InputStream in = new FileInputStream(project)) {
                settings.load(in);
            }
            for (String name : settings.stringPropertyNames()) {
                if (name.equals("imageLinking")) {
                    engine.setImageLinking(settings.getProperty(name));
                } else if (name.equals("copyOriginals")) {
                    engine.setCopyOriginals(Boolean.parseBoolean(settings.getProperty(name)));
                } else {
                    engine.getSkinVariables().put(name, settings.getProperty(name));
                }
            }
        }

        copyFolder(new File(engine.getSkinDirectory(), "res").toPath(), new File(out, "res").toPath());
        File[] files = copyFiles(images, out);
        Map<File, Map<String, Object>> fileVariables = fileVariables(engine, files);
        Map<String, Object> album = new HashMap<String, Object>();
        for (int i = 0; i < files.length; i++) {
            Map<String, Object> page = pageVariables(images, out, files, fileVariables, album, i);
            engine.setVariables(page);
            engine.processTemplateFile(new File(engine.getSkinDirectory(), "slide.htt"),
                new File(out, engine.getSlideDirectory() + "/" + label(files[i]) + engine.getPageExtension()), page);
        }
    }

    /** Copies the pictures and movies of images into out, and gives them in name order. */
    public static File[] copyFiles(File images, File out) throws IOException {
        List<File> found = new ArrayList<File>();
        List<String> pictureExtensions = Arrays.asList(ImageIO.getReaderFileSuffixes());
        out.mkdirs();
        for (File file : images.listFiles()) {
            String extension = extension(file);
            if (file.isFile() && (pictureExtensions.contains(extension) || MOVIE_EXTENSIONS.contains(extension))) {
                found.add(file);
                Files.copy(file.toPath(), new File(out, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        File[] files = found.toArray(new File[0]);
        Arrays.sort(files);
        return files;
    }

    /**
     * Each file's page variables. A picture is used as it is, scaled only in the page's
     * attributes.
     */
    public static Map<File, Map<String, Object>> fileVariables(AlbumBean engine, File[] files) throws Exception {
        Map<File, Map<String, Object>> fileVariables = new HashMap<File, Map<String, Object>>();
        for (int i = files.length - 1; i >= 0; i--) {
            File file = files[i];
            Map<String, Object> vars = new HashMap<String, Object>();
            String path = "../" + encode(file.getName());
            vars.put("currentPage", encode(label(file)) + engine.getPageExtension());
            vars.put("nextPage", i + 1 < files.length ? fileVariables.get(files[i + 1]).get("currentPage") : "");
            vars.put("originalPath", path);
            Dimension size = MOVIE_EXTENSIONS.contains(extension(file)) ? null : imageSize(file);
            if (size != null) {
                Dimension image = fit(size, MAX_IMAGE_SIZE);
                Dimension thumb = fit(size, MAX_THUMB_SIZE);
                vars.put("imagePath", path);
                vars.put("imageWidth", image.width);
                vars.put("imageHeight", image.height);
                vars.put("thumbPath", path);
                vars.put("thumbWidth", thumb.width);
                vars.put("thumbHeight", thumb.height);
            }
            fileVariables.put(file, vars);
        }
        return fileVariables;
    }

    /** The variables of the page of files[i]: its own, and the album's. */
    public static Map<String, Object> pageVariables(File images, File out, File[] files,
            Map<File, Map<String, Object>> fileVariables, Map<String, Object> album, int i) {
        Map<String, Object> page = new HashMap<String, Object>(fileVariables.get(files[i]));
        page.put("imageDirectory", images);
        page.put("outputDirectory", out);
        page.put("currentFile", files[i]);
        page.put("fileName", files[i].getName());
        page.put("label", label(files[i]));
        page.put("imageNum", i + 1);
        page.put("totalImages", files.length);
        page.put("files", files);
        page.put("fileVariables", fileVariables);
        page.put("meta", readMetadata(files[i]));
        page.put("resPath", "../res");
        page.put("maxThumbWidth", MAX_THUMB_SIZE.width);
        page.put("maxThumbHeight", MAX_THUMB_SIZE.height);
        page.put("album", album);
        return page;
    }

    /** Each tag's description by tag name, "Directory.Tag" for maker notes; the first one found is kept. */
    private static Map<String, Object> readMetadata(File file) {
        Map<String, Object> meta = new HashMap<String, Object>();
        try {
            for (Directory directory : ImageMetadataReader.readMetadata(file).getDirectories()) {
                for (Tag tag : directory.getTags()) {
                    String key = directory.getName().contains("Makernote")
                        ? directory.getName() + "." + tag.getTagName() : tag.getTagName();
                    if (!meta.containsKey(key) && tag.getDescription() != null) {
                        meta.put(key, tag.getDescription());
                    }
                }
            }
        } catch (Exception e) {
            // a file without readable metadata has none
        }
        return meta;
    }

    private static void copyFolder(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static Dimension imageSize(File file) throws IOException {
        java.awt.image.BufferedImage image = ImageIO.read(file);
        return image == null ? null : new Dimension(image.getWidth(), image.getHeight());
    }

    private static Dimension fit(Dimension size, Dimension max) {
        double scale = Math.min(1.0, Math.min((double) max.width / size.width, (double) max.height / size.height));
        return new Dimension((int) Math.round(size.width * scale), (int) Math.round(size.height * scale));
    }

    private static String extension(File file) {
        String name = file.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    }

    private static String label(File file) {
        String name = file.getName();
        return name.lastIndexOf('.') == -1 ? name : name.substring(0, name.lastIndexOf('.'));
    }

    private static String encode(String path) throws Exception {
        return new URI(null, null, path, null).toASCIIString();
    }
}
