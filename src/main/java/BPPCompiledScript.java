import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import se.datadosen.jalbum.AlbumBean;
import se.datadosen.util.SmartResourceBundle;

/**
 * Holds the engine's variables of the page being made as fields. Where no page is being made, as
 * in the settings window, only engine, skinDirectory and texts are set.
 */
public class BPPCompiledScript {
    public AlbumBean engine;
    public File skinDirectory;
    public File imageDirectory;
    public File outputDirectory;
    public File currentFile;
    public String fileName;
    public String label;
    /** 1-based position of currentFile in files. */
    public int imageNum;
    public int totalImages;
    public File[] files;
    /** Each File of the album mapped to the Map of its page variables. */
    public Map fileVariables;
    /** The same Map as fileVariables.get(currentFile). */
    public Map current;
    public Map meta;
    public String nextPage;
    public String originalPath;
    public String resPath;
    public int maxThumbWidth;
    public int maxThumbHeight;
    public boolean copyOriginals;
    /** Lives for one album generation. */
    public Map album;
    public SmartResourceBundle texts;

    public BPPCompiledScript(AlbumBean engine) {
        Map vars = engine.getVariables();

        this.engine = engine;
        skinDirectory = engine.getSkinDirectory();
        copyOriginals = engine.isCopyOriginals();
        imageDirectory = (File)vars.get("imageDirectory");
        outputDirectory = (File)vars.get("outputDirectory");
        currentFile = (File)vars.get("currentFile");
        fileName = (String)vars.get("fileName");
        label = (String)vars.get("label");
        imageNum = intValue(vars.get("imageNum"));
        totalImages = intValue(vars.get("totalImages"));
        files = (File[])vars.get("files");
        fileVariables = (Map)vars.get("fileVariables");
        current = (fileVariables == null) ? null : (Map)fileVariables.get(currentFile);
        meta = (Map)vars.get("meta");
        nextPage = (String)vars.get("nextPage");
        originalPath = (String)vars.get("originalPath");
        resPath = (String)vars.get("resPath");
        maxThumbWidth = intValue(vars.get("maxThumbWidth"));
        maxThumbHeight = intValue(vars.get("maxThumbHeight"));
        album = (Map)vars.get("album");

        // The chosen language's texts, English where the skin has none for it
        File textsFile = new File(skinDirectory, "texts/texts_" + engine.getSkinVariables().get("language") + ".properties");
        if (!textsFile.exists()) {
            textsFile = new File(skinDirectory, "texts/texts_en.properties");
        }
        try {
            texts = new SmartResourceBundle(textsFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int intValue(Object value) {
        return (value == null) ? 0 : ((Number)value).intValue();
    }
}
