/*
 * Stand-in for the host album-generator program's class of the same name.
 */
package se.datadosen.util;

import java.io.File;

public class FileFilters {
    /**
     * The text after the last dot of the file's name, or "" when the name has no dot.
     */
    public static String getExtensionOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }
}
