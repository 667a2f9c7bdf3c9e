/*
 * Builds the skin's settings panel in a host window and drives the slide frame controls on its
 * sixth tab to render previews, then checks each framed image's size and the colours on both sides
 * of the border. A second test calls a preview panel directly at the thumbnail level with its own
 * ratio.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.Test;

import se.datadosen.jalbum.AlbumBean;
import se.datadosen.jalbum.JAlbumFrame;

/**
 * The frame types, as the Frames tab's Preview shows them.
 */
public class FramesTest {
    private final AlbumBean engine = new AlbumBean(new File("src/main/skin"));
    private final JAlbumFrame window = new JAlbumFrame(engine);
    private final SkinPanel panel = new SkinPanel(window, engine);
    /**
     * Tab 5 holds the frame controls and the Preview button.
     */
    private final Container frames = (Container)((JTabbedPane)panel.getComponent(0)).getComponentAt(5);

    {
        window.setSkinPanel(panel);
    }

    /** Clicks the slide frame's Preview with the type chosen, and gives the picture shown. */
    private BufferedImage preview(String frameType, String ratio) {
        panel.slideFrameType.setSelectedItem(frameType);
        panel.slideFrameRatio.setText(ratio);
        SkinPanelTest.button(frames, "Preview").doClick();
        FramePreviewPanel preview = (FramePreviewPanel)SkinPanelTest.find(frames, FramePreviewPanel.class).get(0);
        // The preview panel's only component is the label whose icon holds the image that
        // BPPFrameHandler.filter returned.
        return (BufferedImage)((ImageIcon)((JLabel)preview.getComponent(0)).getIcon()).getImage();
    }

    @Test
    public void previewShowsEachTypeAroundABlankSlide() {
        // "None" adds no border, so the 320x240 slide sample stays white at its corner.
        BufferedImage none = preview("None", "100");
        assertEquals(320, none.getWidth());
        assertEquals(Color.WHITE.getRGB(), none.getRGB(0, 0));

        BufferedImage black = preview("Black", "100");
        // Black at 100% gives an 8-pixel border on each side: 320 + 16 by 240 + 16.
        assertEquals(320 + 2 * 8, black.getWidth());
        assertEquals(240 + 2 * 8, black.getHeight());
        // Pixel 7 is the last border pixel and pixel 8 the first pixel of the sample.
        assertEquals(Color.BLACK.getRGB(), black.getRGB(7, 7));
        assertEquals(Color.WHITE.getRGB(), black.getRGB(8, 8));

        // The ratio of 50 halves Wood's described width, and the checks expect that to come to 8
        // pixels.
        BufferedImage wood = preview("Wood", "50");
        assertEquals(320 + 2 * 8, wood.getWidth());
        assertEquals(new Color(0x8B5A2B).getRGB(), wood.getRGB(7, 100));
        assertEquals(Color.WHITE.getRGB(), wood.getRGB(8, 100));
    }

    @Test
    public void eachLevelHasItsOwnSampleAndRatio() {
        FramePreviewPanel preview = new FramePreviewPanel(window, engine);
        // A thumbnail ratio of 200 doubles Black's 8 pixels to 16, so the 120-wide thumbnail
        // sample becomes 152 wide.
        engine.getSkinVariables().put("thumbnailFrameRatio", "200");
        preview.setCurrentPreview(3, "Black");
        BufferedImage thumbnail = (BufferedImage)((ImageIcon)((JLabel)preview.getComponent(0)).getIcon()).getImage();
        assertEquals(120 + 2 * 16, thumbnail.getWidth());
    }
}
