/*
 * Stand-in for the host album-generator program's class of the same name: a panel with a titled
 * border, laid out by RiverLayout.
 */
package se.datadosen.component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ControlPanel extends JPanel {
    public ControlPanel(String title) {
        super(new RiverLayout());
        setBorder(BorderFactory.createTitledBorder(title));
    }
}
