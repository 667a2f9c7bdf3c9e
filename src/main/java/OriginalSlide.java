/*
 * Builds the HTML for a slide that shows the current file's original. Movies get a movie block.
 * Other files get an img tag wrapped in a link, and the link's target depends on the move-forward
 * setting and on whether a next page exists. All inputs come from inherited slide state.
 */
import java.text.MessageFormat;
import java.util.Map;

import se.datadosen.jalbum.AlbumBean;

public class OriginalSlide extends AbstractSlide {
	private static final String IMAGE_TEMPLATE = "<img src=\"{0}\" alt=\"{1}\"/>";
	private static final String LINK_TEMPLATE  = "<a href=\"{0}\" title=\"{1}\">{2}</a>";

	public OriginalSlide(AlbumBean bean) {
		super(bean);
	}

	public String getCurrentOriginalSlideContent() {
		Map fileVar = (Map) fileVariables.get(currentFile);
		String result;
		// if we're on a movie
		if (isMovieFile(currentFile)) {
			String file = currentFile.getName();
			result = getMovieBlock(file, getMovieSlideSize());
		} else
		// move-forward facility: the image links to the next slide
		if (isVariableValueEqual("includeMoveForwardFacility", imageDirectory, true)) {
			// if there's a next page, show next slide button
			if (!isEmptyString(nextPage)) {
				String anchorChild = MessageFormat.format(IMAGE_TEMPLATE,
					new Object[] { fileVar.get("originalPath"), texts.getString("next-slide") });
				// With move-forward on, the image itself advances to the next slide; on the last
				// slide it stays unlinked.
				result = MessageFormat.format(LINK_TEMPLATE, new Object[] { "javascript:nextPage()", texts.getString("next-slide"), anchorChild });
			} else {
				result = MessageFormat.format(IMAGE_TEMPLATE,
					new Object[] { fileVar.get("originalPath"), texts.getString("on-last-slide") });
			}
			// no MFF
		} else {
			String anchorChild = MessageFormat.format(IMAGE_TEMPLATE,
				new Object[] { fileVar.get("originalPath"), texts.getString("up") });
			// Without move-forward, the image links to the page held in the file's currentPage
			// variable.
			result = MessageFormat.format(LINK_TEMPLATE,
				new Object[] { fileVar.get("currentPage"), texts.getString("up"), anchorChild });
		}

	return result;
	}
}
