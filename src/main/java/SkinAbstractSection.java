/*
 * Base panel for the skin's settings tabs. It keeps the SkinPanel whose shared controls subclasses
 * lay out, and it offers factories for titled ControlPanels with chosen gaps.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

import se.datadosen.component.ControlPanel;
import se.datadosen.component.RiverLayout;

public abstract class SkinAbstractSection extends JPanel {
    protected SkinPanel ui;
    

    public SkinAbstractSection(SkinPanel ui) {
        this.ui = ui;
    }


    public SkinAbstractSection(LayoutManager layout, SkinPanel ui) {
        super(layout);

        this.ui = ui;
    }


    protected static void addToContainer(Component component, Container container, GridBagLayout gbl,
            GridBagConstraints gbc) {

        // Constraints are registered on gbl, so gbl must be the container's layout for them to
        // apply.
        gbl.setConstraints(component, gbc);
        container.add(component);
    }

    
    protected static ControlPanel createControlPanel(String title) {
        return createControlPanel(title, 5, 5);
    }


    protected static ControlPanel createControlPanel(String title, int hgap) {
        return createControlPanel(title, hgap, 5);
    }


    protected static ControlPanel createControlPanel(String title, int hgap, int vgap) {
        ControlPanel panel = new ControlPanel(title);

        ((RiverLayout) panel.getLayout()).setHgap(hgap);
        ((RiverLayout) panel.getLayout()).setVgap(vgap);

        return panel;
    }
}
