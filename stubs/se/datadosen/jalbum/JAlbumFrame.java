/*
 * Stand-in for the host album-generator program's main window: it shows a skin's settings panel
 * and copies the panel's controls into the engine's skin variables.
 */
package se.datadosen.jalbum;

import java.awt.Component;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

public class JAlbumFrame {
    private final AlbumBean engine;
    private JComponent skinPanel;
    private JFrame frame;

    public JAlbumFrame(AlbumBean engine) {
        this.engine = engine;
    }

    public void setSkinPanel(JComponent skinPanel) {
        this.skinPanel = skinPanel;
    }

    /** Opens the window with the skin's settings panel. */
    public void show() {
        frame = new JFrame("Skin settings");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(skinPanel);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Copies each public control of the skin panel into the skin variables under its field's name:
     * a check box as a Boolean, a text control as its text, a combo box as its selected item.
     */
    public void ui2Engine() {
        for (Field field : skinPanel.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !Component.class.isAssignableFrom(field.getType())) {
                continue;
            }
            Object control;
            try {
                control = field.get(skinPanel);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (control instanceof JCheckBox) {
                engine.getSkinVariables().put(field.getName(), Boolean.valueOf(((JCheckBox) control).isSelected()));
            } else if (control instanceof JTextComponent) {
                engine.getSkinVariables().put(field.getName(), ((JTextComponent) control).getText());
            } else if (control instanceof JComboBox) {
                engine.getSkinVariables().put(field.getName(), ((JComboBox) control).getSelectedItem());
            }
        }
    }

    public void messageBox(String message) {
        JOptionPane.showMessageDialog(frame, message);
    }
}
