import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.datadosen.jalbum.AlbumBean;

/**
 * Helpers shared by the skin's scripts: text handling, logging, number conversion, folder
 * configuration files and the lookup of user variables.
 */
public class Base extends BPPCompiledScript {
    private static final Pattern LEADING_NUMBER = Pattern.compile("^\\s*([-+]?(\\d+\\.?\\d*|\\.\\d+))");

    public Base(AlbumBean engine) {
        super(engine);
    }

    protected boolean isEmptyString(Object value) {
        return (value == null) || (value.toString().length() == 0);
    }

    /**
     * Appends text to base with the separator between them. An empty part gives the other one
     * unchanged.
     */
    protected String appendString(String base, String text, String separator) {
        if (isEmptyString(text)) {
            return base;
        } else if (isEmptyString(base)) {
            return text;
        }
        return base + separator + text;
    }

    protected void log(String message) {
        System.err.println(message);
    }

    protected void log(Throwable e) {
        e.printStackTrace();
    }

    protected void log(String message, Throwable e) {
        log(message);
        log(e);
    }

    /**
     * The leading number of the value, e.g. 18 for "18 mm", or 0 where there is none.
     */
    protected double convertToDouble(Object value) {
        if (value == null) {
            return 0.0d;
        }
        Matcher matcher = LEADING_NUMBER.matcher(value.toString());
        return matcher.find() ? Double.parseDouble(matcher.group(1)) : 0.0d;
    }

    protected int convertToInteger(Object value) {
        return (int)convertToDouble(value);
    }

    /**
     * The properties of the named file in the folder, empty when the file is absent.
     */
    protected Properties getFolderConfig(File folder, String name) {
        return readProperties(new File(folder, name));
    }

    /**
     * The properties of the file, empty when the file is absent or can not be read.
     */
    static Properties readProperties(File file) {
        Properties properties = new Properties();

        if (file.isFile()) {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                System.err.println("Can not read '" + file + "'!");
                e.printStackTrace();
            }
        }
        return properties;
    }

    /**
     * The variables kept for a file or a folder, made empty on first use.
     */
    protected Map getVariableContainer(File file) {
        Map container = (Map)fileVariables.get(file);

        if (container == null) {
            container = new HashMap();
            fileVariables.put(file, container);
        }
        return container;
    }

    /**
     * The value set in the folder's variable container, else the skin variable, else null. A null
     * folder skips the container.
     */
    private Object readUserVariable(String name, File folder) {
        Object value = (folder == null) ? null : getVariableContainer(folder).get(name);

        if (isEmptyString(value)) {
            value = engine.getSkinVariables().get(name);
        }
        return isEmptyString(value) ? null : value;
    }

    protected String readUserVariableAsString(String name, File folder, String defaultValue) {
        Object value = readUserVariable(name, folder);
        return (value == null) ? defaultValue : value.toString();
    }

    protected int readUserVariableAsInteger(String name, File folder, int defaultValue) {
        Object value = readUserVariable(name, folder);
        return (value == null) ? defaultValue : convertToInteger(value);
    }

    protected double readUserVariableAsDouble(String name, File folder, double defaultValue) {
        Object value = readUserVariable(name, folder);
        return (value == null) ? defaultValue : convertToDouble(value);
    }

    /**
     * Whether the variable's text equals the value's, ignoring case. An unset variable equals
     * nothing.
     */
    protected boolean isVariableValueEqual(String name, File folder, Object value) {
        Object variable = readUserVariable(name, folder);
        return (variable != null) && variable.toString().equalsIgnoreCase(String.valueOf(value));
    }
}
