/*
 * Stand-in for the host album-generator program's class of the same name: an image that filters
 * run on, and that is saved as a JPEG.
 */
package se.datadosen.jalbum;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import java.util.Map;

public class AlbumImage {
    private final BufferedImage image;
    private final AlbumBean engine;

    public AlbumImage(BufferedImage image, AlbumBean engine) {
        this.image = image;
        this.engine = engine;
    }

    public AlbumImage applyFilter(AlbumFilter filter, Map vars) {
        return new AlbumImage(filter.filter(image, vars), engine);
    }

    /**
     * Writes the image as a JPEG at the quality given in percent.
     */
    public void saveJPEG(File file, int quality) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality / 100f);
        file.delete();
        ImageOutputStream out = ImageIO.createImageOutputStream(file);
        try {
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
        } finally {
            out.close();
            writer.dispose();
        }
    }
}
