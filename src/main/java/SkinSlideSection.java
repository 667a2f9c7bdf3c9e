/*
 * Builds the Slide tab with a GridBagLayout, unlike the RiverLayout used by the other sections. It
 * places five titled panels: slide show delays, slide-page thumbnails, miscellaneous movie and
 * navigation options, caption and breadcrumb content, and the slide comment. A final glue
 * component takes the spare height. One GridBagConstraints object is reused for every add, so each
 * change to it carries over to all later components.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JLabel;

import se.datadosen.component.ControlPanel;

public class SkinSlideSection extends SkinAbstractSection {

    public SkinSlideSection(SkinPanel p_panel) {
        super(p_panel);

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        this.setLayout(layout);

        // BOTH fill with weightx 1.0 lets each panel stretch to its cell and share extra width
        // among the columns. NORTHWEST pins content to the top-left of a larger cell.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1.0;

        // With the default gridwidth of 1 and relative placement, the slide-show and thumbnails
        // panels sit side by side in the first row.
        addToContainer(getSlideShowPanel(), this, layout, gbc);
        addToContainer(getSlidePageThumbnailsPanel(), this, layout, gbc);
        // REMAINDER makes each following component the last in its row. The misc panel closes the
        // first row, and the content and comment panels each get a row of their own.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        addToContainer(getSlideMiscPanel(), this, layout, gbc);
        addToContainer(getSlideContentPanel(), this, layout, gbc);
        addToContainer(getSlideCommentPanel(), this, layout, gbc);

        // Adding gridheight REMAINDER and weighty 1.0 makes the glue fill the last row and all
        // leftover height. This keeps the panels packed at the top instead of spreading out.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.weighty = 1.0;
        addToContainer(Box.createGlue(), this, layout, gbc);
    }

    private ControlPanel getSlideShowPanel() {
        ControlPanel panel = createControlPanel("Slide Show", 3);

        panel.add(ui.includeSlideShow);
        panel.add("br", ui.cyclicSlideShow);
        panel.add("br", new JLabel("Delay (sec)"));
        panel.add("tab", ui.slideShowDelay);
        panel.add("br", new JLabel("Delay on Movies (sec)"));
        panel.add("tab", ui.slideShowMovieDelay);
        panel.add("br", new JLabel("Delay on Comments (sec)"));
        panel.add("tab", ui.slideShowCommentDelay);

        return panel;
    }

    private ControlPanel getSlidePageThumbnailsPanel() {
        ControlPanel panel = createControlPanel("Slide Page Thumbnails", 3, 5);

        panel.add(ui.includeSlidePageThumbnails);
        panel.add("br", new JLabel("Count"));
        panel.add(ui.slidePageThumbnailCount);
        panel.add("br", new JLabel("Ratio"));
        panel.add(ui.slidePageThumbnailRatio);
        panel.add(new JLabel("%"));

        return panel;
    }

    private ControlPanel getSlideMiscPanel() {
        ControlPanel panel = createControlPanel("Misc", 3);

        panel.add(new JLabel("Movie Slides Dimension"));
        panel.add(ui.movieSlideDimension);
        panel.add("br", ui.prefetchSiblingSlides);
        panel.add("br", ui.includeBlendingEffectOnSlides);
        panel.add("br", ui.includeMoveForwardFacility);

        return panel;
    }

    private ControlPanel getSlideContentPanel() {
        ControlPanel panel = createControlPanel("Slide Displayed Information", 3);

        panel.add("br", new JLabel("Slide Caption Content"));
        panel.add("tab hfill", ui.slideCaptionContent);
        panel.add("br", new JLabel("Breadcrumb Trail Content"));
        panel.add("tab", ui.slideBreadcrumbTrailContent);

        return panel;
    }

    private ControlPanel getSlideCommentPanel() {
        ControlPanel panel = createControlPanel("Slide Comment");

        panel.add(ui.enableDedicatedSlideCommentSection);
        panel.add("br", new JLabel("Horizontal Align"));
        panel.add("tab", ui.slideCommentHorizontalAlign);
        panel.add(new JLabel("Vertical Position"));
        panel.add(ui.slideCommentVerticalPosition);

        return panel;
    }
}

/* End of SkinSlideSection.java */
