import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.Properties;

import se.datadosen.jalbum.AlbumFilter;

/**
 * Draws the frame of one type around an image. A type is a folder of the skin's frames/ folder,
 * whose frame.properties gives the border's width in pixels at 100% and its colour. "None", or a
 * type without a description, adds no frame.
 */
public class BPPFrameHandler implements AlbumFilter {
    private final int borderWidth;
    private final Color color;

    /**
     * @param ratio the frame's size in percent of the size its description gives
     */
    public BPPFrameHandler(File skinDirectory, String frameType, double ratio) {
        Properties frame = Base.readProperties(new File(skinDirectory, "frames/" + frameType + "/frame.properties"));
        borderWidth = (int)Math.round(Integer.parseInt(frame.getProperty("width", "0").trim()) * ratio / 100.0);
        color = Color.decode(frame.getProperty("color", "#000000").trim());
    }

    /** The size of an image of the given size once framed. */
    public Dimension getModifiedSize(Dimension size, Map vars) {
        return new Dimension(size.width + 2 * borderWidth, size.height + 2 * borderWidth);
    }

    public BufferedImage filter(BufferedImage image, Map vars) {
        Dimension size = getModifiedSize(new Dimension(image.getWidth(), image.getHeight()), vars);
        BufferedImage framed = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = framed.createGraphics();

        g.setColor(color);
        g.fillRect(0, 0, size.width, size.height);
        g.drawImage(image, borderWidth, borderWidth, null);
        g.dispose();
        return framed;
    }
}
