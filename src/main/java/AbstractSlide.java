import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import se.datadosen.jalbum.AlbumBean;
import se.datadosen.jalbum.AlbumImage;
import se.datadosen.util.FileFilters;

/**
 * The members that slide pages share: file information, movies and their thumbnails, voice
 * annotations, and the HTML blocks of images, links and movies.
 */
public abstract class AbstractSlide extends PhotographicMetaInformation {
    private static final List MOVIE_EXTENSIONS = Arrays.asList(new String[] {"avi", "mov", "mpg", "mpeg", "mp4", "wmv", "3gp"});
    private static final String[] VOICE_EXTENSIONS = {".wav", ".mp3", ".WAV", ".MP3"};
    private static final String[] MOVIE_THUMBNAIL_EXTENSIONS = {".thm", ".THM"};

    public AbstractSlide(AlbumBean engine) {
        super(engine);

        // The movie slides' frame filter is made once per album generation.
        if ((album != null) && !album.containsKey("CacheKey_MovieSlideFrameFilter")) {
            album.put("CacheKey_MovieSlideFrameFilter",
                      new BPPFrameHandler(skinDirectory,
                                          readUserVariableAsString("movieSlideFrameType", null, "None"),
                                          readUserVariableAsDouble("movieSlideFrameRatio", null, 100.0)));
        }
    }

    //================================================================================
    // Sizes
    //================================================================================
    protected Dimension getAudioConsoleSize() {
        return parseDimension(readUserVariableAsString("audioConsoleDimension", imageDirectory, "300x40"));
    }

    protected Dimension getMovieSlideSize() {
        return parseDimension(readUserVariableAsString("movieSlideDimension", imageDirectory, "320x240"));
    }

    /** "WxH", e.g. "320x240". */
    private Dimension parseDimension(String value) {
        int x = value.toLowerCase().indexOf('x');
        return new Dimension(convertToInteger(value.substring(0, x)), convertToInteger(value.substring(x + 1)));
    }

    /**
     * The picture's size scaled down, keeping its aspect, to fit within the maximum size. An
     * unreadable picture gives the maximum size.
     */
    protected Dimension getImageDimension(File file, int maxWidth, int maxHeight) {
        Dimension size = readImageSize(file);

        if (size == null) {
            return new Dimension(maxWidth, maxHeight);
        }
        double scale = Math.min(1.0, Math.min((double)maxWidth / size.width, (double)maxHeight / size.height));
        return new Dimension((int)(size.width * scale), (int)(size.height * scale));
    }

    /** The size that the picture file's header gives, or null. */
    private Dimension readImageSize(File file) {
        try {
            ImageInputStream in = ImageIO.createImageInputStream(file);
            if (in != null) {
                try {
                    Iterator readers = ImageIO.getImageReaders(in);
                    if (readers.hasNext()) {
                        ImageReader reader = (ImageReader)readers.next();
                        reader.setInput(in);
                        return new Dimension(reader.getWidth(0), reader.getHeight(0));
                    }
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            log(e);
        }
        return null;
    }

    //================================================================================
    // File information, where a null file means the current file
    //================================================================================
    protected String getLabel(File file) {
        return replaceFileExtension(file.getName(), "");
    }

    protected String getSlideTitle(File file) {
        return getLabel(file == null ? currentFile : file);
    }

    protected String getFileName(File file) {
        return (file == null ? currentFile : file).getName();
    }

    /**
     * "WxH" of the original picture, or of the slide when original is false. Null where it is not
     * known, as for a movie.
     */
    protected String getFileDimension(File file, boolean original) {
        file = (file == null) ? currentFile : file;
        Dimension size;

        if (original) {
            size = readImageSize(file);
        } else {
            Map fileConf = (Map)fileVariables.get(file);
            size = (fileConf.get("imageWidth") == null) ? null
                : new Dimension(((Integer)fileConf.get("imageWidth")).intValue(), ((Integer)fileConf.get("imageHeight")).intValue());
        }
        return (size == null) ? null : size.width + "x" + size.height;
    }

    /** E.g. "850 bytes", "12 KB" or "1.4 MB". */
    protected String getFileSize(File file) {
        long size = (file == null ? currentFile : file).length();

        if (size < 1024) {
            return size + " bytes";
        } else if (size < 1024 * 1024) {
            return Math.round(size / 1024.0) + " KB";
        }
        return Math.round(size / (1024.0 * 1024.0) * 10) / 10.0 + " MB";
    }

    protected String getSlideDate(File file) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((file == null ? currentFile : file).lastModified()));
    }

    /**
     * Built from the thumbnailTooltipContent tokens (Title, FileName, FileType, Dimension, FileSize
     * and Date), and kept in the file's variable container.
     */
    protected String getThumbnailTooltip(File file) {
        Map fileConf = getVariableContainer(file);

        if (!fileConf.containsKey("CacheKey_ThumbnailTooltip")) {
            StringTokenizer st = new StringTokenizer(readUserVariableAsString("thumbnailTooltipContent", imageDirectory, "FileName|Dimension|FileSize"), ",;|~");
            String tooltip = "";

            while (st.hasMoreTokens()) {
                String token = st.nextToken().trim();

                if (token.equalsIgnoreCase("title")) {
                    tooltip = appendString(tooltip, getSlideTitle(file), " - ");
                } else if (token.equalsIgnoreCase("filename")) {
                    tooltip = appendString(tooltip, getFileName(file), " - ");
                } else if (token.equalsIgnoreCase("filetype")) {
                    tooltip = appendString(tooltip, "(" + FileFilters.getExtensionOf(file) + ")", " - ");
                } else if (token.equalsIgnoreCase("dimension")) {
                    tooltip = appendString(tooltip, getFileDimension(file, true), " - ");
                } else if (token.equalsIgnoreCase("filesize")) {
                    tooltip = appendString(tooltip, "(" + getFileSize(file) + ")", " - ");
                } else if (token.equalsIgnoreCase("date")) {
                    tooltip = appendString(tooltip, getSlideDate(file), " - ");
                }
            }
            fileConf.put("CacheKey_ThumbnailTooltip", tooltip);
        }
        return (String)fileConf.get("CacheKey_ThumbnailTooltip");
    }

    //================================================================================
    // Files
    //================================================================================
    protected String replaceFileExtension(String name, String newExtension) {
        int dot = name.lastIndexOf('.');
        return ((dot == -1) ? name : name.substring(0, dot)) + newExtension;
    }

    protected File ensureParentFoldersExist(File file) {
        file.getParentFile().mkdirs();
        return file;
    }

    /** Copies the file into the folder, and logs a failure. */
    protected void copyFile(File source, File targetDirectory) {
        File target = new File(targetDirectory, source.getName());

        if (!target.getAbsoluteFile().equals(source.getAbsoluteFile())) {
            try {
                Files.copy(source.toPath(), ensureParentFoldersExist(target).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                log(e);
            }
        }
    }

    /** Encodes the characters that a URL can't hold as they are, such as spaces. */
    protected String encodeUrlIfNecessary(String url) {
        try {
            return new URI(null, null, url, null).toASCIIString();
        } catch (URISyntaxException e) {
            return url;
        }
    }

    /**
     * The folder's pictures and movies, and its subfolders where includeFolders is set, in name
     * order. The excluded folder, such as the output directory, is left out.
     */
    protected File[] listFiles(File folder, boolean includeFolders, File excluded) {
        File[] all = folder.listFiles();
        List result = new ArrayList();
        List pictureExtensions = Arrays.asList(ImageIO.getReaderFileSuffixes());

        Arrays.sort(all);
        for (int i = 0; i < all.length; i++) {
            String extension = FileFilters.getExtensionOf(all[i]).toLowerCase();

            if (all[i].equals(excluded) || all[i].isHidden()) {
                continue;
            } else if (all[i].isDirectory() ? includeFolders : (isMovieFile(all[i]) || pictureExtensions.contains(extension))) {
                result.add(all[i]);
            }
        }
        return (File[])result.toArray(new File[result.size()]);
    }

    /** A voice file beside the picture, under its base name, or null. */
    protected File getOriginalVoiceAnnotationFile(File slideFile) {
        for (int i = 0; i < VOICE_EXTENSIONS.length; i++) {
            File voiceFile = new File(slideFile.getParentFile(), getLabel(slideFile) + VOICE_EXTENSIONS[i]);
            if (voiceFile.isFile()) {
                return voiceFile;
            }
        }
        return null;
    }

    //================================================================================
    // Movies
    //================================================================================
    protected boolean isMovieFile(File file) {
        return MOVIE_EXTENSIONS.contains(FileFilters.getExtensionOf(file == null ? currentFile : file).toLowerCase());
    }

    /** The folder, relative to the output directory, of the images that the skin writes. */
    protected String getBPPGeneratedImageDirectory() {
        return "res/";
    }

    /**
     * The picture that stands for a movie, a camera's .thm file beside it, or null. It is written
     * as <generated dir>/<name>_moviethumb.jpg, which the thumbnail strips show.
     */
    protected File getMovieThumbnailFile(File movie) {
        for (int i = 0; i < MOVIE_THUMBNAIL_EXTENSIONS.length; i++) {
            File thumbFile = new File(movie.getParentFile(), getLabel(movie) + MOVIE_THUMBNAIL_EXTENSIONS[i]);
            if (!thumbFile.isFile()) {
                continue;
            }
            try {
                BufferedImage image = ImageIO.read(thumbFile);
                if (image != null) {
                    File target = new File(outputDirectory, getBPPGeneratedImageDirectory() + replaceFileExtension(thumbFile.getName(), "_moviethumb.jpg"));
                    new AlbumImage(image, engine).saveJPEG(ensureParentFoldersExist(target), engine.getQualityPercent());
                    return thumbFile;
                }
            } catch (IOException e) {
                log(e);
            }
        }
        return null;
    }

    /**
     * Copies the movie from the image directory into the slide pages' directory, and embeds it
     * from there.
     */
    protected String getMovieBlock(String movieName, Dimension size) {
        File movie = new File(imageDirectory, movieName);

        if (movie.isFile()) {
            copyFile(movie, new File(outputDirectory, engine.getCloseupDirectory()));
        }
        return "<embed src=\"" + encodeUrlIfNecessary(movieName) + "\" width=\"" + size.width + "\" height=\"" + size.height
            + "\" autostart=\"true\"></embed>\n";
    }

    //================================================================================
    // HTML blocks
    //================================================================================
    /**
     * The image at its size, linked to href where isLink is set and href is not empty, in a new
     * window where newWindow is set.
     */
    protected String getFrameBlock(String src, String href, boolean newWindow, String alt, Dimension size, boolean isLink) {
        String image = "<img src=\"" + src + "\" width=\"" + size.width + "\" height=\"" + size.height
            + "\" border=\"0\" alt=\"" + alt + "\" title=\"" + alt + "\"/>";

        if (!isLink || isEmptyString(href)) {
            return image;
        }
        return "<a href=\"" + href + "\"" + (newWindow ? " target=\"_blank\"" : "") + ">" + image + "</a>";
    }

    /** The folder of the chosen icon set, relative to the slide pages. */
    protected String getIconSetPath(File folder) {
        return resPath + "/" + readUserVariableAsString("iconSet", folder, "default");
    }

    /** An icon that links to href. */
    protected String getActionBlock(String href, String linkAttrs, String tooltip, String iconPath, String imageAttrs) {
        return "<a href=\"" + href + "\" " + linkAttrs + " title=\"" + tooltip + "\"><img src=\"" + iconPath + "\" "
            + imageAttrs + " border=\"0\" alt=\"" + tooltip + "\"/></a>";
    }
}
