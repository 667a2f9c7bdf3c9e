/*
 * Turns raw photo metadata into display text. transformMetadataValue rewrites selected values
 * (flash codes, subject distance, focal length, exposure time), and transformMetadataKey finds a
 * localized label for a key. For focal length it derives a 35mm equivalent, first from a
 * per-camera multiplier and offset in the skin's cameras.properties. If none is configured, it
 * uses a sensor size computed from the focal-plane resolution and the image size. Every helper
 * reads the inherited meta map by tag name.
 */
import com.drew.lang.Rational;
import com.drew.metadata.exif.ExifSubIFDDirectory;

import java.util.MissingResourceException;
import java.util.StringTokenizer;

import se.datadosen.imaging.exif.ImageInfoFormatter;
import se.datadosen.jalbum.AlbumBean;
import se.datadosen.util.SmartResourceBundle;

public class PhotographicMetaInformation extends Base {
	public PhotographicMetaInformation(AlbumBean bean) {
		super(bean);
	}

	protected String transformMetadataValue(final String key, Object value) {
		if(isEmptyString(value)) {
			return "";
		} else if(key.equalsIgnoreCase("Flash")) {
			try {
				// Flash text that does not parse as a number is returned unchanged; only numeric
				// codes reach the table below, e.g. 25 gives "Flash fired, auto mode".
				Double.parseDouble(value.toString());
			} catch(NumberFormatException e) {
				return value.toString();
			}
			
			double flash = convertToDouble(value);
			
			if(flash == 0)
				return "Flash did not fire";
			else if(flash == 1)
				return "Flash fired";
			else if(flash == 5)
				return "Strobe return light not detected";
			else if(flash == 7)
				return "Strobe return light detected";
			else if(flash == 9)
				return "Flash fired, compulsory flash mode";
			else if(flash == 13)
				return "Flash fired, compulsory flash mode, return light not detected";
			else if(flash == 15)
				return "Flash fired, compulsory flash mode, return light detected";
			else if(flash == 16)
				return "Flash did not fire, compulsory flash mode";
			else if(flash == 24)
				return "Flash did not fire, auto mode";
			else if(flash == 25)
				return "Flash fired, auto mode";
			else if(flash == 29)
				return "Flash fired, auto mode, return light not detected";
			else if(flash == 31)
				return "Flash fired, auto mode, return light detected";
			else if(flash == 32)
				return "No flash function";
			else if(flash == 65)
				return "Flash fired, red-eye reduction mode";
			else if(flash == 69)
				return "Flash fired, red-eye reduction mode, return light not detected";
			else if(flash == 71)
				return "Flash fired, red-eye reduction mode, return light detected";
			else if(flash == 73)
				return "Flash fired, compulsory flash mode, red-eye reduction mode";
			else if(flash == 77)
				return "Flash fired, compulsory flash mode, red-eye reduction mode, return light not detected";
			else if(flash == 79)
				return "Flash fired, compulsory flash mode, red-eye reduction mode, return light detected";
			else if(flash == 89)
				return "Flash fired, auto mode, red-eye reduction mode";
			else if(flash == 93)
				return "Flash fired, auto mode, return light not detected, red-eye reduction mode";
			else if(flash == 95)
				return "Flash fired, auto mode, return light detected, red-eye reduction mode";
			
			// Any numeric code not listed above, such as 2, lands here.
			return "Unknown flash mode";
		} else if(key.equalsIgnoreCase("Canon Makernote.Subject Distance")) {
			int subjectDistance = convertToInteger(value);

			if(subjectDistance == 6553) // value used for an infinite distance
				return "Infinity";

			// Divided by 100 and labelled in metres, so 250 becomes "2.5m".
			return subjectDistance / 100.0 + "m";
		} else if(key.equalsIgnoreCase("Focal Length")) {
			int focal35mm = calculateFocus35mm();

			// A zero result means no equivalent could be derived, and the value then falls through
			// to the plain return at the end.
			if(focal35mm != 0)
				return value + " (35mm equivalent: " + focal35mm + "mm)";
		} else if(key.equalsIgnoreCase("Exposure Time") && value.toString().indexOf(".") != -1) {
			// Convert exposure time to 1/x second format
			try {
				// Drops the last four characters before parsing, so "0.5 sec" parses as 0.5. Any
				// parse or formatting failure is logged and the original value is kept.
				double time = Double.parseDouble(value.toString().substring(0, (value.toString().length() - 4)));
				// Uses a fixed denominator of 10000, so anything finer than 1/10000 s is
				// truncated; 0.5 becomes 5000/10000.
				Rational rational = new Rational((int)(time * 10000), 10000);
				String newTime = (String)new ImageInfoFormatter().format(rational, ExifSubIFDDirectory.TAG_EXPOSURE_TIME);
				value = newTime.substring(0, newTime.length() - 1) + " sec";
			} catch(Exception e) {
				log("Can not format the Exposure Time '" + value + "'!", e);
			}
		}

		return value.toString();
	}

	protected String transformMetadataKey(SmartResourceBundle lang, final String key) {
		try {
			return lang.getString(key); // Try first without removing any strings
		} catch(MissingResourceException e) {
			// stripString cuts up to and including the first case-insensitive match anywhere in
			// the key, so "Canon Makernote.Subject Distance" becomes "Subject Distance". If that
			// is not in the bundle either, the stripped key itself becomes the label.
			String metaKey = stripString(stripString(stripString(key, "Makernote."), "Iptc."), "Jpeg.");  // Remove common prefixes

			try {
				return lang.getString(metaKey);
			} catch(MissingResourceException e1) {
				return metaKey;
			}
		}
	}

	private String stripString(String key, String string) {
		int idx = key.toLowerCase().indexOf(string.toLowerCase());

		if(idx != -1) { // is the prefix in key?
			return key.substring(idx + string.length());
		}

		return key;
	}

	private String stripFirstChar(String value) {
		if(isEmptyString(value) || value.length() < 2) {
			return "";
		} else {
			return value.substring(1);
		}
	}

	/**
	 * Reads the entry <model>.<property>, e.g. <model>.focalLengthMultiplier, from the skin's
	 * cameras.properties and converts it to a double.
	 */
	private double getCameraInfo(String model, String property) { // return a double from cameras.properties
		// cameras.properties contains mapping information about specific camera models.
		return convertToDouble(getFolderConfig(skinDirectory, "cameras.properties")
			.getProperty(model + "." + property));
	}
	
	private String getCameraModel() {	
		String model = (String)meta.get("Model");
		String make = (String)meta.get("Make");
		
		// Avoids repeating the make when the model already begins with it (case-sensitive): make X
		// with model "X 100" gives "X 100", and model "100" also gives "X 100". If either part is
		// empty the other is returned, which may be null.
		if(isEmptyString(make)) {
			return model;
		} else if(isEmptyString(model)) {
			return make;
		} else if(model.startsWith(make)) {
			return model;
		} else {
			return make + " " + model;
		}
	}

	private int calculateFocus35mm() {
		double focalLength = convertToDouble(meta.get("Focal Length"));

		String model = getCameraModel();
		// A null or blank model skips the lookup but still reaches the log below.
		model = (model == null) ? "" : model.trim();
		
		// First try using a focal length multiplier looked up
		// from the cameras.properties file
		if(!isEmptyString(model)) {
			double focalLengthMultiplier = getCameraInfo(model, "focalLengthMultiplier");
			double focalLengthOffset = getCameraInfo(model, "focalLengthOffset"); // added after scaling by the multiplier

			// If a focal length multiplier is configured for this camera model
			if(focalLengthMultiplier > 0) {
				// Adding 0.5 before the int cast rounds to nearest: 18 mm with multiplier 1.5 and
				// offset 0 gives 27.5, then 27.
				return (int)(focalLength * focalLengthMultiplier + focalLengthOffset + 0.5);
			}
		}
		
		log("Camera model name or brand not found in cameras.properties: '" + model + "'");
		
		// If no focal length multiplier is configured for this model
		// compute it from the sensor size read from EXIF
		if(exifImageHeight() > exifImageWidth()) {
			double ssh = sensorHeight();
			if(ssh > 0.001) {
				return (int)(0.5 + focalLength * 35.0 / ssh);
			}
		} else {
			double ssw = sensorWidth();
			if(ssw > 0.001) {
				return (int)(0.5 + focalLength * 35.0 / ssw);
			}
		}

		return 0;
	}

	private double exifImageWidth() {
		return exifImageSizeImpl(true);
	}

	private double exifImageHeight() {
		return exifImageSizeImpl(false);
	}

	private double exifImageSizeImpl(boolean width) {
		String size;

		if(width) {
			size = (String)meta.get("Exif Image Width");
		} else {
			size = (String)meta.get("Exif Image Height");
		}

		if(size == null) {
			return 0.0d;
		}

		StringTokenizer tokenizer = new StringTokenizer(size);

		if(tokenizer.hasMoreTokens()) {
			// Takes the first whitespace-separated token, so "3072 pixels" gives 3072; blank text
			// gives 0.
			return convertToDouble(tokenizer.nextToken());
		} else {
			return 0.0d;
		}
	}

	private double sensorWidth() {
		return sensorSizeImpl(true);
	}

	private double sensorHeight() {
		return sensorSizeImpl(false);
	}

	private double sensorSizeImpl(boolean width) {
		String values;

		if(width) {
			values = (String)meta.get("Focal Plane X Resolution");
		} else {
			values = (String)meta.get("Focal Plane Y Resolution");
		}

		if(values == null) {
			return 0.0d;
		} try {
			// The value looks like "3456/9487 mm": an optional "/"
			// separates the two numbers, a space precedes the unit.
			int slash = values.indexOf('/');
			// The space is searched from the slash onward, so it marks the end of the number after
			// the fraction.
			int space = values.indexOf(' ', (slash == -1 ? 0 : slash));
			
			double numerator;
			double denominator;
			
			// Without a slash, or with a slash at index 0, the numerator is 1 and the text before
			// the space is the denominator.
			if(slash > 0) {
				numerator   = convertToDouble(values.substring(0, slash));
				denominator = convertToDouble(values.substring(slash + 1, space));
			} else {
				numerator   = 1.0d;
				denominator = convertToDouble(values.substring(0, space));
			}
			
			String sizeType = values.substring(space + 1);

			double imageSize;
			if(width) {
				imageSize = exifImageWidth();
			} else {
				imageSize = exifImageHeight();
			}

			// Scales the per-unit fraction by the pixel count and converts to millimetres. "1/100
			// mm" with 2000 pixels gives 20, and "100 inches" gives 1/100*25.4*2000 = 508.
			if(sizeType.equalsIgnoreCase("mm")) {
				return numerator / denominator * imageSize;
			} else if(sizeType.equalsIgnoreCase("cm")) {
				return numerator / denominator * 10 * imageSize;
			} else { // Assume inches
				return numerator / denominator * 25.4d * imageSize;
			}
		} catch(Exception e) { // Something wrong
			// A value without a space makes substring throw. That and any conversion failure end
			// here with 0, which calculateFocus35mm treats as unknown.
			log("Error calculating the camera sensor size!", e);

			return 0.0d;
		}
	}
}
