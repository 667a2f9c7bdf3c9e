/*
 * Builds a white sample image of the size set for an apply level, frames it with a BPPFrameHandler
 * of the chosen type at that level's ratio from the skin variables, and shows the result as the
 * icon of a centred label. Both tables are indexed by apply level, so levels 0 and 1 have null
 * entries and only 2 to 5 can be previewed.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import se.datadosen.jalbum.AlbumBean;
import se.datadosen.jalbum.JAlbumFrame;

/**
 * Shows a blank sample picture of an apply level, framed by a frame type at that level's ratio.
 */
public class FramePreviewPanel extends JPanel {
    /** Sample sizes and ratio variables by apply level: 2 slide, 3 thumbnail, 4 folder thumbnail and 5 movie slide. */
    private static final Dimension[] SAMPLE_SIZES = {null, null, new Dimension(320, 240), new Dimension(120, 90), new Dimension(120, 90), new Dimension(320, 240)};
    private static final String[] RATIO_VARIABLES = {null, null, "slideFrameRatio", "thumbnailFrameRatio", "folderThumbnailFrameRatio", "movieSlideFrameRatio"};

    private AlbumBean engine;
    private JLabel preview = new JLabel("", JLabel.CENTER);

    public FramePreviewPanel(JAlbumFrame window, AlbumBean engine) {
        super(new BorderLayout());
        this.engine = engine;
        add(preview, BorderLayout.CENTER);
    }

    public void setCurrentPreview(int applyLevel, String frameType) {
        Map vars = engine.getSkinVariables();
        Object ratio = vars.get(RATIO_VARIABLES[applyLevel]);
        // An unset or blank ratio means 100%; text that is not a number makes parseDouble throw.
        // At level 3 with ratio "200" and Black's 8-pixel border, the 120x90 sample becomes
        // 152x122.
        BPPFrameHandler frameHandler = new BPPFrameHandler(engine.getSkinDirectory(), frameType,
            (ratio == null || ratio.toString().trim().length() == 0) ? 100.0 : Double.parseDouble(ratio.toString().trim()));
        BufferedImage sample = new BufferedImage(SAMPLE_SIZES[applyLevel].width, SAMPLE_SIZES[applyLevel].height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = sample.createGraphics();

        g.setColor(Color.WHITE);
        g.fillRect(0, 0, sample.getWidth(), sample.getHeight());
        g.dispose();
        preview.setIcon(new ImageIcon(frameHandler.filter(sample, vars)));
        // Clears the label's text so that only the framed image shows.
        preview.setText(null);
        // The framed image's size depends on the type and ratio, so the label is laid out again.
        revalidate();
        repaint();
    }
}
