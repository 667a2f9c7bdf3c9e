/*
 * Stand-in for the host album-generator program's class of the same name: formats metadata values
 * for display.
 */
package se.datadosen.imaging.exif;

import com.drew.lang.Rational;
import com.drew.metadata.exif.ExifSubIFDDirectory;

public class ImageInfoFormatter {
    /**
     * An exposure time given as a Rational becomes its reduced fraction followed by the unit "s",
     * e.g. 125/10000 gives "1/80s". Other values are given as their text.
     */
    public Object format(Object value, int tag) {
        if (tag == ExifSubIFDDirectory.TAG_EXPOSURE_TIME && value instanceof Rational) {
            return ((Rational) value).getSimplifiedInstance().toString() + "s";
        }
        return String.valueOf(value);
    }
}
