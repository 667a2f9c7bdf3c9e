/*
 * Stand-in for the host album-generator program's image filter type: a step that the engine runs
 * on an image.
 */
package se.datadosen.jalbum;

import java.awt.image.BufferedImage;
import java.util.Map;

public interface AlbumFilter {
    BufferedImage filter(BufferedImage image, Map vars);
}
