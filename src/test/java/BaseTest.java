/*
 * Checks, on the first slide of a one-picture album, the order in which user variables are read,
 * how leading numbers are parsed, and the fallback of texts to English.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules that the slide pages read their settings and numbers by.
 */
public class BaseTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void folderVariableOverridesSkinVariableOverridesDefault() throws Exception {
        TestAlbum album = new TestAlbum(folder).picture("a.jpg", 8, 6).prepare();
        Slide slide = album.slide(0);

        // Nothing is set in the folder or skin, so the default 5 comes back.
        assertEquals(5, slide.readUserVariableAsInteger("slidePageThumbnailCount", album.images, 5));
        // An unset variable equals no value, not even false.
        assertFalse(slide.isVariableValueEqual("includeMoveForwardFacility", album.images, false));
        // An empty string counts as unset, so the default holds; "TRUE" matches true because case
        // is ignored.
        album.set("slidePageThumbnailCount", "").set("includeMoveForwardFacility", "TRUE");
        assertEquals(5, slide.readUserVariableAsInteger("slidePageThumbnailCount", album.images, 5));
        assertTrue(slide.isVariableValueEqual("includeMoveForwardFacility", album.images, true));
        album.set("slidePageThumbnailCount", "3 thumbnails");
        // Only the leading number of "3 thumbnails" is read.
        assertEquals(3, slide.readUserVariableAsInteger("slidePageThumbnailCount", album.images, 5));
        // An Integer 9 in the folder's container wins over the skin's "3 thumbnails".
        slide.getVariableContainer(album.images).put("slidePageThumbnailCount", Integer.valueOf(9));
        assertEquals(9.0, slide.readUserVariableAsDouble("slidePageThumbnailCount", album.images, 5), 0.0);
        // A null folder skips the container, so the skin's text comes back unparsed.
        assertEquals("3 thumbnails", slide.readUserVariableAsString("slidePageThumbnailCount", null, "5"));
    }

    @Test
    public void numbersAreTheLeadingOnes() throws Exception {
        Slide slide = new TestAlbum(folder).picture("a.jpg", 8, 6).prepare().slide(0);

        assertEquals(18.5, slide.convertToDouble("18.5 mm"), 0.0);
        assertEquals(-2.0, slide.convertToDouble(" -2"), 0.0);
        // Text that starts with no number gives 0.
        assertEquals(0.0, slide.convertToDouble("f/5.6"), 0.0);
        assertEquals(0.0, slide.convertToDouble(null), 0.0);
        // The double 250.9 is truncated to 250.
        assertEquals(250, slide.convertToInteger("250.9"));
        assertTrue(slide.getFolderConfig(folder.getRoot(), "absent.properties").isEmpty());
    }

    @Test
    public void textsOfAnUnknownLanguageAreEnglish() throws Exception {
        TestAlbum album = new TestAlbum(folder).picture("a.jpg", 8, 6).set("language", "de").prepare();
        assertEquals("Datei herunterladen", album.slide(0).texts.getString("download-file"));
        // No texts file exists for "zz", so the English one is read.
        album.set("language", "zz");
        assertEquals("Download the file", album.slide(0).texts.getString("download-file"));
    }
}
