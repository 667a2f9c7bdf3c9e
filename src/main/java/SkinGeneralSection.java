/*
 * Builds the General tab of the skin settings: one titled control panel, laid out by RiverLayout,
 * holding the shared ui controls for keyboard, navigation, help style, icon set, language and
 * album text. The panel stretches across the section.
 */
import javax.swing.JLabel;

import se.datadosen.component.ControlPanel;
import se.datadosen.component.RiverLayout;

public class SkinGeneralSection extends SkinAbstractSection {

    public SkinGeneralSection(SkinPanel p_panel) {
        super(new RiverLayout(0, 0), p_panel);

        // "p vtop hfill" starts a new paragraph, keeps the panel at the top and stretches it to
        // the section's width.
        add("p vtop hfill", getGeneralPanel());
    }

    private ControlPanel getGeneralPanel() {
        ControlPanel panel = createControlPanel("General", 5, 3);

        panel.add(ui.includeKeyboardSupport);
        panel.add("tab", ui.includeSaveProtection);

        panel.add("br", ui.includeFirstLastPageActions);
        panel.add("tab", ui.includeJumpToPageAction);

        // The empty label fills the first cell of this row, so the help-tips checkbox lines up at
        // the same tab stop as the boxes above it.
        panel.add("br", new JLabel());
        panel.add("tab", ui.includeNavigationHelpTips);

        panel.add("br", new JLabel("Navigation Bar Location"));
        panel.add(ui.navigationBarVerticalLocation);

        panel.add("tab", new JLabel("Context Help Style"));
        panel.add(ui.contextHelpStyle);

        panel.add("br", new JLabel("Icon Set"));
        panel.add(ui.iconSet);

        panel.add("tab", new JLabel("Language"));
        panel.add(ui.language);

        panel.add("br", new JLabel("Album Title"));
        panel.add("hfill", ui.title);

        panel.add("br", new JLabel("External HOME Path"));
        panel.add("hfill", ui.externalHomePath);

        panel.add("br", new JLabel("Copyright Message"));
        panel.add("hfill", ui.albumCopyright);

        return panel;
    }
}

/* End of SkinGeneralSection.java */
