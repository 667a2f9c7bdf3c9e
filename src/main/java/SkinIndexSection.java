/*
 * Builds the Index tab from two stacked panels. The first holds the index blending checkbox. The
 * second has four label-and-field rows that choose what thumbnail and folder tooltips and captions
 * show.
 */
import javax.swing.JLabel;

import se.datadosen.component.ControlPanel;
import se.datadosen.component.RiverLayout;

public class SkinIndexSection extends SkinAbstractSection {

    public SkinIndexSection(SkinPanel p_panel) {
        super(new RiverLayout(0, 0), p_panel);

        // "p" puts the content panel in a new paragraph below the effects panel, and "hfill"
        // stretches both to full width.
        add("p vtop hfill", getIndexEffectsPanel());
        add("p hfill", getIndexContentPanel());
    }


    private ControlPanel getIndexContentPanel() {
        ControlPanel panel = createControlPanel("Index Displayed Information", 3);

        panel.add(new JLabel("Thumbnail Tooltip Content"));
        // "tab hfill" starts every field at one common tab stop, so all four fields line up and
        // share the remaining width.
        panel.add("tab hfill", ui.thumbnailTooltipContent);

        panel.add("br", new JLabel("Thumbnail Caption Content"));
        panel.add("tab hfill", ui.thumbnailCaptionContent);

        panel.add("br", new JLabel("Folder Tooltip Content"));
        panel.add("tab hfill", ui.folderTooltipContent);

        panel.add("br", new JLabel("Folder Caption Content"));
        panel.add("tab hfill", ui.folderCaptionContent);

        return panel;
    }

    private ControlPanel getIndexEffectsPanel() {
        ControlPanel panel = createControlPanel("Page Effects", 3);

        panel.add(ui.includeBlendingEffectOnIndexes);

        return panel;
    }
}

/* End of SkinIndexSection.java */
