/*
 * Stand-in for the browser launcher library's class of the same name. The served library has no
 * openLocal(File), which the skin calls.
 */
package edu.stanford.ejalbert;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public class BrowserLauncher {
    /**
     * Opens the folder or file with the desktop where it can, else prints its path.
     */
    public static void openLocal(File file) {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
            try {
                Desktop.getDesktop().open(file);
                return;
            } catch (IOException e) {
                // the desktop has no program for it
            }
        }
        System.out.println(file.getPath());
    }
}
