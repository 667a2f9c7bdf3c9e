/*
 * Stand-in for the host album-generator program's class of the same name: a label that opens its
 * URL when clicked.
 */
package se.datadosen.component;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

public class JLinkLabel extends JLabel {
    private String url;

    public JLinkLabel(String text) {
        super(text);
        url = text;
        setForeground(Color.BLUE);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                open();
            }
        });
    }

    public void setURL(String url) {
        this.url = url;
    }

    /**
     * Opens the URL with the desktop's browser or mail client where one exists, else prints it.
     */
    private void open() {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
        } catch (Exception e) {
            // the desktop has no program for it
        }
        System.out.println(url);
    }
}
