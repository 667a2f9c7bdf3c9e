/*
 * Produces the HTML fragments and side files for one slide page of a generated album. These cover
 * the slide image or movie frame, the caption line, the columns of neighbouring thumbnails, the
 * download link and the voice-annotation embed. Methods read skin settings through
 * readUserVariable... and isVariableValueEqual, per-file data from the maps in fileVariables, and
 * slide state from fields inherited from AbstractSlide. Thumbnail blocks are cached in each file's
 * variable map, and purgeUnnecessaryDirectoryCachedData clears such caches once there is no next
 * page. Several methods also write files: the copied voice file, the movie frame JPEG and the
 * original-image page.
 */
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import se.datadosen.jalbum.AlbumBean;
import se.datadosen.jalbum.AlbumImage;
import se.datadosen.tags.ElementException;
import se.datadosen.util.FileFilters;

public class Slide extends AbstractSlide {
    /**
     * Keep this MessageFormat pattern free of single quotes, which MessageFormat treats as
     * quoting. The sizes are passed as strings: MessageFormat would format numbers with grouping,
     * so 1200 would become "1,200" in an English locale.
     */
    private final static String MOVIE_FRAME_BLOCK_TEMPLATE =
        // Attribute 1: Width
        // Attribute 2: Height
        // Attribute 3: Background Frame Graphics
        // Attribute 4: Movie Block
        "<table align=\"center\" width=\"{0}\" height=\"{1}\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" background=\"{2}\">\n" +
        "\t<tr>\n" +
        "\t\t<td align=\"center\" width=\"{0}\" height=\"{1}\">\n" +
        "\t\t\t{3}" +
        "\t\t</td>\n" +
        "\t</tr>\n" +
        "</table>";

    public Slide(AlbumBean albumBean) {
        super(albumBean);
    }

    // Get the slide's sound annotation
    public String getSlideVoiceAnnotationConsole() {
        // Null means the slide has no voice file. Otherwise the embed autostarts, either visible
        // at the console size when showAudioConsole is set, or hidden at 0×0 so the sound still
        // plays. The call also copies the voice file.
        String audioPath = getSlideVoiceAnnotationPath();
        if (audioPath == null) {
            return null;
        }
        // IF a console should be shown
        if (isVariableValueEqual("showAudioConsole", imageDirectory, true)) {
            Dimension dim = getAudioConsoleSize();
			// Attribute 1: Sound File Path
			// Attribute 2: Console Width
			// Attribute 3: Console Height
            return MessageFormat.format("<embed src=\"{0}\" width=\"{1}\" height=\"{2}\" controls=\"console\" autostart=\"true\"></embed>",
										audioPath,
										String.valueOf(dim.width),
										String.valueOf(dim.height));
        } else {
			// Attribute 1: Sound File Path
            return MessageFormat.format("<embed src=\"{0}\" hidden=\"true\" width=\"0\" height=\"0\" autostart=\"true\"></embed>", audioPath);
        }
    }

    public String getSlideVoiceAnnotationPath() {
      // Get voice file
      File slideFile = new File(imageDirectory, fileName);
      // The voice file is found from the source slide in imageDirectory. When there is none,
      // nothing is created or copied.
      File voiceFile = getOriginalVoiceAnnotationFile(slideFile);
      if (voiceFile == null) {
        return null;
      }

      // Make sure the targetDirectory exists
      File targetDirectory = new File(outputDirectory.getPath(), engine.getCloseupDirectory() + "/");
      targetDirectory.mkdirs();

      // Copy voice
      copyFile(voiceFile, targetDirectory);
      
      // Cleanup old voice file, if different output directory
      if (!outputDirectory.equals(imageDirectory)) {
          // When output goes to a separate tree, a same-named file directly in outputDirectory is
          // deleted. Only the copy in the closeup directory remains, and just the bare file name
          // is returned.
          File oldFile = new File(outputDirectory.getPath(), voiceFile.getName());
          if (oldFile.exists()) {
              oldFile.delete();
          }
      }
      
      // Create URL
      return voiceFile.getName();
    }

    //================================================================================
    //
    //
    // Public Methods -- slide information
    //
    //
    //================================================================================
    public String getSlideInformation(int index) {
        // Null means the requested group does not exist. It is passed on so callers can tell it
        // apart from an empty caption.
        String content = getSlideInformationContent(index);
        if (content == null) {
            return null;
        }

        StringTokenizer st = new StringTokenizer(content, ",;|~");
        String information = "";

        while (st.hasMoreTokens()) {
            // Keywords match case-insensitively after trimming, and each value is joined on with "
            // - " through appendString. For example, "FileName|Dimension" gives the file name, " -
            // ", then the dimension.
            String token = st.nextToken().trim();

            if (token.equalsIgnoreCase("title")) {
				information = appendString(information, getSlideTitle(null), " - ");
            } else if (token.equalsIgnoreCase("filename")) {
				information = appendString(information, getFileName(null), " - ");
			} else if (token.equalsIgnoreCase("filetype")) {
				information = appendString(information,
										   "(" + FileFilters.getExtensionOf(currentFile) + ")",
										   " - ");
            } else if (token.equalsIgnoreCase("dimension")) {
				information = appendString(information, getFileDimension(null, true), " - ");
            } else if (token.equalsIgnoreCase("slidedimension")) {
				information = appendString(information, getFileDimension(null, false), " - ");
            } else if (token.equalsIgnoreCase("filesize")) {
				information = appendString(information, "(" + getFileSize(null) + ")", " - ");
            } else if (token.equalsIgnoreCase("date")) {
				information = appendString(information, getSlideDate(null), " - ");
            } else {
                // Any other token is treated as a metadata key. It is used only when meta holds
                // that exact key, and skipped otherwise.
                if ((meta != null) && (meta.containsKey(token))) {
					information = appendString(information,
											   transformMetadataValue(token, meta.get(token)),
											   " - ");
                }
            }
        }

        return information;
    }

private String getSlideInformationContent(int index) {
    // The default spec holds two groups, separated by the doubled bar.
    String content = readUserVariableAsString("slideCaptionContent", null, "FileName|Dimension|FileSize||Date");

    // Replace all of the possible delimiters with "|" for easy parsing
    StringBuffer sb = new StringBuffer();

    for (int i = 0; i < content.length(); i++) {
        char ch = content.charAt(i);

        // Because every delimiter becomes a bar, any doubled pair such as ",," or ";|" also turns
        // into "||" and starts a new group.
        if ((ch == ';') || (ch == ',') || (ch == '~')) {
            sb.append('|');
        } else {
            sb.append(ch);
        }
    }

    // Skip the groups (separated by "||") before the requested one
    for (int i = 0; i < index; i++) {
        // Each pass drops the first group and its "||". With the default spec, index 0 gives
        // "FileName|Dimension|FileSize" and index 1 gives "Date". Index 2 returns null, because no
        // "||" is left after the first pass. A "||" at the very end also counts as no further
        // group.
        int delim = sb.toString().indexOf("||");

        if ((delim == -1) || (delim == sb.length() - 2)) {
            return null;
        }

        sb.replace(0, delim + 2, "");
    }

    // index is reused here to cut off everything from the next "||" onward. A negative index skips
    // the loop and yields group 0.
    index = sb.toString().indexOf("||");

    if (index != -1) {
        sb.replace(index, sb.length(), "");
    }

    return sb.toString();
}

    // Create the slide alignment (center, left, right - the CSS way)
    public String getSlideCommentHorizontalAlign() {
        // Trimmed, case-insensitive matches become lowercase CSS values, so the default "LEFT"
        // gives "left". Any other value is returned exactly as read.
        String align = readUserVariableAsString("slideCommentHorizontalAlign", imageDirectory, "LEFT");
        if (align.trim().equalsIgnoreCase("Center")) {
            align = "center";
        } else if (align.trim().equalsIgnoreCase("Left")) {
            align = "left";
        } else if (align.trim().equalsIgnoreCase("Right")) {
            align = "right";
        }
        return align;
    }

    //================================================================================
    //
    //
    // Private Methods -- slide pages thumbnails
    //
    //
    //================================================================================
    private int getSlideThumbnailCount() {
		return readUserVariableAsInteger("slidePageThumbnailCount", imageDirectory, 5);
    }

    private double getThumbLinksRatio() {
		// The setting is a percentage, so the default 50.0 becomes a 0.5 scale factor.
		return readUserVariableAsDouble("slidePageThumbnailRatio", imageDirectory, 50.0) / 100.0;
    }

    // Get media (thumb) link column width
    public int getThumbLinksColumnWidth() {
      // Return default value if thumbnails disabled
      if (isVariableValueEqual("includeSlidePageThumbnails", imageDirectory, false)) {
        // With thumbnails switched off, the column is a fixed 5 wide. Otherwise it is
        // maxThumbWidth times the ratio, truncated, so 160 at 50% gives 80.
        return 5;
      }

      // Return real value
      return (int)(maxThumbWidth * getThumbLinksRatio());
    }

    public String getThumbnails(boolean isLeft) {
        if (isVariableValueEqual("includeSlidePageThumbnails", imageDirectory, false)) {
            return "";
        }

        int slideThumbnailCount = getSlideThumbnailCount();
        // Each column takes up to count entries from files. For count 5 and imageNum 10, the left
        // column covers files[10..14] and the right covers files[4..8].
        int index = (isLeft ? imageNum : imageNum - slideThumbnailCount - 1);
        StringBuffer sb = new StringBuffer();
        int endIndex;

        if (index > totalImages) {
            index = totalImages;
        }

        // Near the first slide the right start goes negative. For example, imageNum 3 gives -3,
        // which is raised to 0.
        if (index < 0) {
            index = 0;
        }

        endIndex = index + slideThumbnailCount;

        if (isLeft) {
            if (endIndex > totalImages) {
                endIndex = totalImages;
            }
        } else {
            // The right range must end before index imageNum - 1. With imageNum 3, the end of 5
            // drops to 2, giving files[0..1].
            if (endIndex >= imageNum) {
                endIndex = imageNum - 1;
            }
        }

        // imageNum 0 would leave the right end at -1. Raising it to 0 gives an empty range.
        if (endIndex < 0) {
            endIndex = 0;
        }

        // No thumbnails: emit a spacer keeping the column width
        if (index == endIndex) {
            // An empty range happens at the album ends, for example the left column when imageNum
            // equals totalImages, or the right column for imageNum 1.
            sb.append("<img src=\"" + resPath + "/empty.gif\" width=\"" + getThumbLinksColumnWidth() + "\" height=\"1\" border=\"0\" alt=\"\"/>");
            sb.append('\n');
        } else {
            for (int i = index; i < endIndex; i++) {
                sb.append(getThumbnailFrameBlock(files[i]));
                sb.append("\n<br/>\n");
            }
        }

        return sb.toString();
    }

    private String getThumbnailFrameBlock(File f) {
        // The block is built once per file and kept under CacheKey_ThumbnailFrameBlock until
        // purgeUnnecessaryDirectoryCachedDataImpl removes that key.
        Map fileConf = getVariableContainer(f);

		if (!fileConf.containsKey("CacheKey_ThumbnailFrameBlock")) {
			fileConf.put("CacheKey_ThumbnailFrameBlock", getThumbnailFrameBlockImpl(f));
		}

		return (String)fileConf.get("CacheKey_ThumbnailFrameBlock");
    }

    private String getThumbnailFrameBlockImpl(File f) {
        // Retrieve the file handling thumbnail and slide
        Map fileConf = (Map)fileVariables.get(f);
        double ratio = getThumbLinksRatio();
        String thumbURL;
        String href;
        String alt;
        Dimension frameDim = new Dimension();
        boolean isLink;

        // A movie uses its generated "_moviethumb.jpg" when getMovieThumbnailFile finds one.
        // Otherwise it falls back to the shared movie icon, passed with isLink false.
        if (isMovieFile(f)) {
          File thumbFile = getMovieThumbnailFile(f);
          isLink = true;
          if (thumbFile == null) {
            thumbURL = "../" + getBPPGeneratedImageDirectory() + "movie_icon.jpg";
            isLink = false;
          } else {
            thumbURL = "../" + getBPPGeneratedImageDirectory() + replaceFileExtension(thumbFile.getName(), "_moviethumb.jpg");
          }

          // thumbURL is relative to the slide page, hence the "../" prefix. Joining it onto the
          // slide directory under outputDirectory reaches the generated image, whose size is then
          // read.
          frameDim = getImageDimension(new File(outputDirectory, engine.getSlideDirectory() + "/" + thumbURL), maxThumbWidth, maxThumbHeight);
        } else {
          thumbURL = (String)fileConf.get("thumbPath");
          isLink = true;
          frameDim.width = (Integer)fileConf.get("thumbWidth");
          frameDim.height = (Integer)fileConf.get("thumbHeight");
        }

        alt = getThumbnailTooltip(f);
        href = (String)fileConf.get("currentPage");

        // Get the scaled dimensions. Both sides use the same ratio, so the aspect is kept: 120×90
        // at 0.5 gives 60×45, with fractions truncated.
        frameDim.width = (int)(frameDim.width * ratio);
        frameDim.height = (int)(frameDim.height * ratio);

        // Ship off the size
        return getFrameBlock(thumbURL, href, false, alt, frameDim, isLink);
    }

public String getDownloadLink() {
   String ttip;
   String href;
   String srcPath;
   String linkAttrs;
   String imageAttrs;

   // Local
   String sizeLabel = texts.getString("download-file");
   String normalImage = "download.gif";

	ttip = sizeLabel + " (" + getFileSize(null) + ")";
	// Movies link to their own file name, and other slides to originalPath. target _blank opens
	// the link in a new window.
	href = (isMovieFile(null) ? fileName : originalPath);
  linkAttrs = "target=\"_blank\"";

	srcPath = getIconSetPath(imageDirectory) + "/" + normalImage;
  imageAttrs = "align=\"middle\"";

	return getActionBlock(href, linkAttrs, ttip, srcPath, imageAttrs);
}

/**
 * A download link exists only under the LinkOriginalsViaScaled linking mode, or when originals are
 * copied.
 */
public boolean hasCurrentSlideDownloadLink() {
  // Do we have a directly accessible image?
  return (engine.getImageLinking().equals("LinkOriginalsViaScaled") || copyOriginals);
}
    //================================================================================
    //
    //
    // Public Methods -- slide content
    //
    //
    //================================================================================
    private String getMovieFrameBlock(File file) {
        BPPFrameHandler frameHandler = (BPPFrameHandler)album.get("CacheKey_MovieSlideFrameFilter");
        Dimension dim = getMovieSlideSize();
        // A blank image of the movie slide size gives the frame filter something to draw on. The
        // result becomes the table background, with the movie centred over it.
        BufferedImage dummyImage = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_INT_RGB);
        AlbumImage ai = new AlbumImage(dummyImage, engine);
        Map fileConf = (Map)fileVariables.get(file);
        String framePath = getBPPGeneratedImageDirectory() + getLabel(file) + "_movieframe.jpg";
        // The frame can change the size. The table therefore uses the filter's modified size,
        // while the movie block keeps the unframed size.
        Dimension frameDimension = frameHandler.getModifiedSize(dim, fileConf);
		// Attribute 1: Width
		// Attribute 2: Height
		// Attribute 3: Background Frame Graphics Path
		// Attribute 4: Movie Block
		Object[] args = {
			String.valueOf(frameDimension.width),
			String.valueOf(frameDimension.height),
			"../" + framePath,
			getMovieBlock(file.getName(), dim)};

		try {
			// The frame JPEG is rewritten on every call, at the engine's quality, and parent
			// folders are created as needed. A failed write is only logged, and the HTML is still
			// returned.
			ai.applyFilter(frameHandler, fileConf).saveJPEG(ensureParentFoldersExist(new File(outputDirectory, framePath)), engine.getQualityPercent());
		} catch (IOException e) {
			log(e);
		}

        return MessageFormat.format(MOVIE_FRAME_BLOCK_TEMPLATE, args);
    }

    public String getCurrentSlideContent() {
        // ALTERNATIVE MOVIE - No fancy shit here
        if (isMovieFile(currentFile)) {
            // Movies skip the image link logic. A same-named file directly in a separate
            // outputDirectory is deleted first.
            if (!outputDirectory.equals(imageDirectory)) {
                File oldFile = new File(outputDirectory.getPath(), currentFile.getName());
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }
            return getMovieFrameBlock(currentFile);
        }
        
        // What we'll be returning
        Map fileConf = (Map)fileVariables.get(currentFile);
        Dimension dim = new Dimension();
        String alt = "";
        String href = "";

        // Click-to-advance applies only outside LinkOriginalsViaScaled mode, because in that mode
        // the image links to its original instead.
        if (isVariableValueEqual("includeMoveForwardFacility", imageDirectory, true) && !engine.getImageLinking().equals("LinkOriginalsViaScaled")) {
            // On the last slide nextPage is empty, so href stays empty and only the tooltip
            // reports the end.
            if (!isEmptyString(nextPage)) {
                // Image
                href = (String)fileConf.get("nextPage");
                // Local
				alt = texts.getString("next-slide");
            } else {
                // Local
				alt = texts.getString("on-last-slide");
            }
        } else {
            // originalPage may be absent. The target is then null and the alt text stays empty.
            href = (String)fileConf.get("originalPage");
            if (href != null) {
                // Local
				alt = texts.getString("orig-image");
            }
        }

        // Fetch the slide from this file container
        dim.width = (Integer)fileConf.get("imageWidth");
        dim.height = (Integer)fileConf.get("imageHeight");

        return getFrameBlock((String)fileConf.get("imagePath"), href, false, alt, dim, true);
    }

private boolean hasCurrentSlideOriginalSource() {
	return !isEmptyString(originalPath) && engine.getImageLinking().equals("LinkOriginalsViaScaled");
}

public void setupOriginalSlide() throws IOException, ElementException {
 if(!hasCurrentSlideOriginalSource()) {
  return;
 }

	File templateFile;
	File targetFile;
	String newPath = originalPath;

	templateFile = new File(skinDirectory, "slide-original.htt");
	// With a slide-original.htt template, a page named label + "-orig" is generated in the slide
	// directory and becomes the target. Without one, originalPage is originalPath itself.
	if (templateFile.exists()) {
		newPath = label + "-orig" + engine.getPageExtension();

		targetFile = new File(outputDirectory, engine.getSlideDirectory() + "/" + newPath);
		engine.processTemplateFile(templateFile, targetFile, current);

		// The file is written under the plain name, and only the stored link is encoded.
		newPath = encodeUrlIfNecessary(newPath);
	}

	current.put("originalPage", newPath);
}

    //================================================================================
    //
    //
    // Public Methods
    //
    //
    //================================================================================
    public void purgeUnnecessaryDirectoryCachedData() {
        // Sorry, we need this data!
        if (!isEmptyString(nextPage)) {
            // Purging waits for the slide with no next page, because earlier slides still reuse
            // these cached blocks.
            return;
        }

        File[] fileList = listFiles(imageDirectory, false, outputDirectory);
        purgeUnnecessaryDirectoryCachedDataImpl(getVariableContainer(imageDirectory));

        for (int i = 0; i < fileList.length; i++) {
            purgeUnnecessaryDirectoryCachedDataImpl(getVariableContainer(fileList[i]));
        }
    }

    public void purgeUnnecessaryDirectoryCachedDataImpl(Map fileConf) {
        // Removing through the iterator drops keys during the loop without a
        // ConcurrentModificationException.
        Iterator it = fileConf.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            // Keys matching the fixed list, in any case, are removed. Empty keys and all other
            // keys stay.
            if (!isEmptyString(key) &&
                (((String)key).equalsIgnoreCase("CacheKey_FirstSlideOfIndexPageKey") ||
                 ((String)key).equalsIgnoreCase("CacheKey_IndexJumpToPage") ||
                 ((String)key).equalsIgnoreCase("CacheKey_IndexTopPathBar") ||
                 ((String)key).equalsIgnoreCase("CacheKey_SlideComment") ||
                 ((String)key).equalsIgnoreCase("CacheKey_SlideJumpToPage") ||
                 ((String)key).equalsIgnoreCase("CacheKey_SlideTopPathBar") ||
	 			 ((String)key).equalsIgnoreCase("CacheKey_ThumbnailFrameBlock") ||
                 ((String)key).equalsIgnoreCase("CacheKey_ThumbnailTooltip"))) {
                it.remove();
            }
        }
    }
}

/* End of Slide.java */
