/*
 * Builds the Filter Management section of the skin settings, a tabbed pane of Swing panels whose
 * input controls are fields of the inherited `ui` object. The constructor calls one builder method
 * per panel. The first tab holds four boxed panels: fixed shape, zoom, gray scale and logo. Each
 * of the other three tabs holds one text-style filter. Every builder lays out a thumbnail set of
 * controls and then a matching slide set. Placement follows RiverLayout constraint strings such as
 * "br", "p", "tab" and "hfill". Because a Swing component can have only one parent, each `ui`
 * control may be added in just one place; adding it again elsewhere moves it out of this section.
 */
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import se.datadosen.component.ControlPanel;
import se.datadosen.component.RiverLayout;

/**
 * The "Filter Management" section of the skin settings
 */
public class SkinFilterManagementSection extends SkinAbstractSection {

	/**
	 * Create a new section and put in the specified panel
	 * @param skinPanel panel where to put the section on
	 */
	public SkinFilterManagementSection(SkinPanel skinPanel) {
		// The section itself uses RiverLayout, so the constraint strings passed to add() at the
		// end of the constructor ("br", "p vtop hfill vfill") are read by this layout.
		super(new RiverLayout(1, 1), skinPanel);
		
		JTabbedPane textFilterTabbedPane = new JTabbedPane();
		// This panel also uses RiverLayout so that the "p", "left", "vtop" and "hfill" strings
		// below decide how the four general filter boxes are arranged.
		JPanel generalFiltersPanel = new JPanel(new RiverLayout(0, 0));

		JLabel rebuildLabel = new JLabel("Note: Use Rebuild All if these settings are changed between album generations.");
		// The call order sets the arrangement. Fixed shape starts a paragraph, and zoom and gray
		// scale follow on the same row with "left". Logo starts a new paragraph below them. "vtop"
		// keeps the boxes on a row aligned to the top.
		generalFiltersPanel.add("p vtop", getFixedShapeFilterPanel());
		generalFiltersPanel.add("left", getZoomFilterPanel());
		generalFiltersPanel.add("left hfill", getGrayScaleFilterPanel());
		generalFiltersPanel.add("p vtop hfill", getLogoFilterPanel());
		// Tabs are indexed in the order they are added, so the general filters tab is index 0 and
		// the watermark tab is index 3.
		textFilterTabbedPane.addTab("General Filters", generalFiltersPanel);
		textFilterTabbedPane.addTab("Text Filter", getTextFilterPanel());
		textFilterTabbedPane.addTab("Shadow Text Filter", getShadowTextFilterPanel());
		textFilterTabbedPane.addTab("Watermark Text Filter", getWatermarkTextFilterPanel());
		rebuildLabel.setToolTipText("For more information on filters, please refer to the Documentation and User Guide link on the About tab");
		// The note label goes first. Then "br" puts the keep-filters control, which is owned by
		// the enclosing SkinPanel, on the next line. Then "p" gives the tabbed pane its own
		// paragraph, where "hfill vfill" lets it take the remaining width and height.
		add(rebuildLabel);
		add("br", skinPanel.keepFiltersDefinedOutsideFMTabs);
		add("p vtop hfill vfill", textFilterTabbedPane);
	}


	/**
	 * This creates the fixed shape and size panel
	 * @return panel with fixed shape settings
	 */
	private ControlPanel getFixedShapeFilterPanel() {

		// Builds a titled box holding four options, an include and a prescale pair for thumbnails
		// and then for slides.
		ControlPanel fixedShapePanel = createControlPanel("Fixed Shape/Size", 0, 0);
		
		// The first control has no constraint, so it starts the panel's first line. Each later
		// "br" puts the next control on its own line.
		fixedShapePanel.add(ui.includeFixedShapeFilterOnThumbnails);
		fixedShapePanel.add("br", ui.prescaleFixedShapeFilterOnThumbnails);
		fixedShapePanel.add("br", ui.includeFixedShapeFilterOnSlides);
		fixedShapePanel.add("br", ui.prescaleFixedShapeFilterOnSlides);
		
		return fixedShapePanel;
	}


	/**
	 * This creates the gray scale panel
	 * @return panel with gray scale settings
	 */
	private ControlPanel getGrayScaleFilterPanel() {

		// Builds a titled box with two options, one for thumbnails and one for slides.
		ControlPanel grayScalePanel = createControlPanel("Gray Scale", 0, 0);
		
		grayScalePanel.add(ui.includeGrayScaleFilterOnThumbnails);
		grayScalePanel.add("br", ui.includeGrayScaleFilterOnSlides);
		// Three single-space labels add empty rows under the two checkboxes, making the panel
		// taller than its two controls alone need.
		grayScalePanel.add("br", new JLabel(" "));
		grayScalePanel.add("br", new JLabel(" "));
		grayScalePanel.add("br", new JLabel(" "));
		
		return grayScalePanel;
	}


	/**
	 * This creates the zoom panel
	 * @return panel with zoom settings
	 */
	private ControlPanel getZoomFilterPanel() {

		// Builds a titled box where each target has a checkbox, a percent field and a prescale
		// option.
		ControlPanel zoomPanel = createControlPanel("Zoom", 2, 0);
		
		zoomPanel.add(ui.includeZoomFilterOnThumbnails);
		// "tab" aligns the percent field to the panel's tab stop. The "%" label that follows has
		// no constraint, so it stays right after the field on the same line.
		zoomPanel.add("tab", ui.zoomFilterPercentOnThumbnails);
		zoomPanel.add(new JLabel("%"));
		// "br" starts a new line, so the prescale option sits under the include checkbox rather
		// than after the "%" label.
		zoomPanel.add("br", ui.prescaleZoomFilterOnThumbnails);
		zoomPanel.add("br", ui.includeZoomFilterOnSlides);
		zoomPanel.add("tab", ui.zoomFilterPercentOnSlides);
		zoomPanel.add(new JLabel("%"));
		zoomPanel.add("br", ui.prescaleZoomFilterOnSlides);
		
		return zoomPanel;
	}


	/**
	 * This creates the logo filter panel
	 * @return panel with logo filter settings
	 */
	private ControlPanel getLogoFilterPanel() {

		// Builds a titled Logo box that holds two untitled inner panels, one for thumbnails and
		// one for slides.
		ControlPanel logoFilterPanel = createControlPanel("Logo", 0, 0);
		// Both inner panels are created with the same arguments and filled with the same row
		// sequence, so their labels and fields line up when the two are shown side by side.
		ControlPanel thumbnailLogoFilterPanel = createControlPanel("", 2, 1);
		ControlPanel slideLogoFilterPanel = createControlPanel("", 2, 1);

		// The first row holds the include checkbox with the prescale option placed "left" after
		// it. Each following "br" row pairs a label with its control at tab stops.
		thumbnailLogoFilterPanel.add(ui.includeLogoFilterOnThumbnails);
		thumbnailLogoFilterPanel.add("left", ui.prescaleLogoFilterOnThumbnails);
		thumbnailLogoFilterPanel.add("br", new JLabel("Logo Src"));
		// "tab hfill" lets the source field stretch across the remaining width of its row.
		thumbnailLogoFilterPanel.add("tab hfill", ui.logoFilterSourceOnThumbnails);
		thumbnailLogoFilterPanel.add("br", new JLabel("Hor. Align"));
		thumbnailLogoFilterPanel.add("tab", ui.logoFilterHorizontalAlignOnThumbnails);
		// Two label and field pairs share one row here, each placed at the next tab stop, so the
		// horizontal and vertical settings form aligned columns.
		thumbnailLogoFilterPanel.add("tab", new JLabel("Ver. Align"));
		thumbnailLogoFilterPanel.add("tab", ui.logoFilterVerticalAlignOnThumbnails);
		thumbnailLogoFilterPanel.add("br", new JLabel("Hor. Offset"));
		thumbnailLogoFilterPanel.add("tab", ui.logoFilterHorizontalOffsetOnThumbnails);
		thumbnailLogoFilterPanel.add("tab", new JLabel("Ver. Offset"));
		thumbnailLogoFilterPanel.add("tab", ui.logoFilterVerticalOffsetOnThumbnails);
		thumbnailLogoFilterPanel.add("br", new JLabel("Margin"));
		thumbnailLogoFilterPanel.add("tab", ui.logoFilterMarginOnThumbnails);

		// These rows mirror the thumbnail rows above in the same order, bound to the slide
		// counterparts of each control.
		slideLogoFilterPanel.add(ui.includeLogoFilterOnSlides);
		slideLogoFilterPanel.add("left", ui.prescaleLogoFilterOnSlides);
		slideLogoFilterPanel.add("br", new JLabel("Logo Src"));
		slideLogoFilterPanel.add("tab hfill", ui.logoFilterSourceOnSlides);
		slideLogoFilterPanel.add("br", new JLabel("Hor. Align"));
		slideLogoFilterPanel.add("tab", ui.logoFilterHorizontalAlignOnSlides);
		slideLogoFilterPanel.add("tab", new JLabel("Ver. Align"));
		slideLogoFilterPanel.add("tab", ui.logoFilterVerticalAlignOnSlides);
		slideLogoFilterPanel.add("br", new JLabel("Hor. Offset"));
		slideLogoFilterPanel.add("tab", ui.logoFilterHorizontalOffsetOnSlides);
		slideLogoFilterPanel.add("tab", new JLabel("Ver. Offset"));
		slideLogoFilterPanel.add("tab", ui.logoFilterVerticalOffsetOnSlides);
		slideLogoFilterPanel.add("br", new JLabel("Margin"));
		slideLogoFilterPanel.add("tab", ui.logoFilterMarginOnSlides);

		// The slide panel is added without "br", so it sits to the right of the thumbnail panel.
		// Its "hfill" lets it take the spare width.
		logoFilterPanel.add(thumbnailLogoFilterPanel);
		logoFilterPanel.add("hfill", slideLogoFilterPanel);

		return logoFilterPanel;
	}


	/**
	 * This creates the text filter panel
	 * @return panel with the text filter settings
	 */
	private JPanel getTextFilterPanel() {

		// The tab content is a plain JPanel with RiverLayout rather than a ControlPanel, so it has
		// no titled border of its own. It only stacks the two untitled inner panels.
		JPanel textFilterPanel = new JPanel(new RiverLayout(2, 1));
		// The thumbnail and slide panels are created with identical arguments so their rows align
		// when stacked.
		ControlPanel thumbnailTextFilterPanel = createControlPanel("", 5, 1);
		ControlPanel slideTextFilterPanel = createControlPanel("", 5, 1);

		// Rows, in order: include and prescale; text, color and margin; font face, style and size;
		// alignments and anti-alias; offsets.
		thumbnailTextFilterPanel.add(ui.includeTextFilterOnThumbnails);
		thumbnailTextFilterPanel.add("left", ui.prescaleTextFilterOnThumbnails);
		thumbnailTextFilterPanel.add("br", new JLabel("Text"));
		thumbnailTextFilterPanel.add("tab", ui.textFilterTextOnThumbnails);
		thumbnailTextFilterPanel.add("tab", new JLabel("Color"));
		thumbnailTextFilterPanel.add("tab", ui.textFilterColorOnThumbnails);
		thumbnailTextFilterPanel.add("tab", new JLabel("Margin"));
		thumbnailTextFilterPanel.add("tab", ui.textFilterMarginOnThumbnails);
		thumbnailTextFilterPanel.add("br", new JLabel("Font Face"));
		thumbnailTextFilterPanel.add("tab", ui.textFilterFontFaceOnThumbnails);
		thumbnailTextFilterPanel.add("tab", new JLabel("Font Style"));
		thumbnailTextFilterPanel.add("tab", ui.textFilterFontStyleOnThumbnails);
		thumbnailTextFilterPanel.add("tab", new JLabel("Font Size"));
		thumbnailTextFilterPanel.add("tab", ui.textFilterFontSizeOnThumbnails);
		thumbnailTextFilterPanel.add("br", new JLabel("Hor. Align"));
		thumbnailTextFilterPanel.add("tab", ui.textFilterHorizontalAlignOnThumbnails);
		thumbnailTextFilterPanel.add("tab", new JLabel("Ver. Align"));
		thumbnailTextFilterPanel.add("tab", ui.textFilterVerticalAlignOnThumbnails);
		// The anti-alias control has no label of its own. It follows the vertical align field on
		// the same row at the next tab stop.
		thumbnailTextFilterPanel.add("tab", ui.textFilterAntiAliasOnThumbnails);
		thumbnailTextFilterPanel.add("br", new JLabel("Hor. Offset"));
		thumbnailTextFilterPanel.add("tab", ui.textFilterHorizontalOffsetOnThumbnails);
		thumbnailTextFilterPanel.add("tab", new JLabel("Ver. Offset"));
		thumbnailTextFilterPanel.add("tab", ui.textFilterVerticalOffsetOnThumbnails);

		// These rows mirror the thumbnail rows in the same order, bound to the slide controls.
		slideTextFilterPanel.add(ui.includeTextFilterOnSlides);
		slideTextFilterPanel.add("left", ui.prescaleTextFilterOnSlides);
		slideTextFilterPanel.add("br", new JLabel("Text"));
		slideTextFilterPanel.add("tab", ui.textFilterTextOnSlides);
		slideTextFilterPanel.add("tab", new JLabel("Color"));
		slideTextFilterPanel.add("tab", ui.textFilterColorOnSlides);
		slideTextFilterPanel.add("tab", new JLabel("Margin"));
		slideTextFilterPanel.add("tab", ui.textFilterMarginOnSlides);
		slideTextFilterPanel.add("br", new JLabel("Font Face"));
		slideTextFilterPanel.add("tab", ui.textFilterFontFaceOnSlides);
		slideTextFilterPanel.add("tab", new JLabel("Font Style"));
		slideTextFilterPanel.add("tab", ui.textFilterFontStyleOnSlides);
		slideTextFilterPanel.add("tab", new JLabel("Font Size"));
		slideTextFilterPanel.add("tab", ui.textFilterFontSizeOnSlides);
		slideTextFilterPanel.add("br", new JLabel("Hor. Align"));
		slideTextFilterPanel.add("tab", ui.textFilterHorizontalAlignOnSlides);
		slideTextFilterPanel.add("tab", new JLabel("Ver. Align"));
		slideTextFilterPanel.add("tab", ui.textFilterVerticalAlignOnSlides);
		slideTextFilterPanel.add("tab", ui.textFilterAntiAliasOnSlides);
		slideTextFilterPanel.add("br", new JLabel("Hor. Offset"));
		slideTextFilterPanel.add("tab", ui.textFilterHorizontalOffsetOnSlides);
		slideTextFilterPanel.add("tab", new JLabel("Ver. Offset"));
		slideTextFilterPanel.add("tab", ui.textFilterVerticalOffsetOnSlides);

		// "p vtop hfill" starts the thumbnail panel as a top-aligned paragraph that fills the
		// width. "br hfill" puts the slide panel on the next line below it, also full width.
		textFilterPanel.add("p vtop hfill", thumbnailTextFilterPanel);
		textFilterPanel.add("br hfill", slideTextFilterPanel);

		return textFilterPanel;
	}


	/**
	 * This creates the shadow text filter panel
	 * @return panel with the shadow text filter settings
	 */
	private JPanel getShadowTextFilterPanel() {

		// Built the same way as the text filter tab. Each side gets one extra row at the end for
		// shadow color and distance, and the color label reads "Text Color" to tell it apart from
		// the shadow color.
		JPanel shadowTextFilterPanel = new JPanel(new RiverLayout(2, 1));
		ControlPanel thumbnailShadowTextFilterPanel = createControlPanel("", 5, 1);
		ControlPanel slideShadowTextFilterPanel = createControlPanel("", 5, 1);

		// The row order matches the text filter panel up to the offsets row, which keeps the tabs
		// visually consistent.
		thumbnailShadowTextFilterPanel.add(ui.includeShadowTextFilterOnThumbnails);
		thumbnailShadowTextFilterPanel.add("left", ui.prescaleShadowTextFilterOnThumbnails);
		thumbnailShadowTextFilterPanel.add("br", new JLabel("Text"));
		thumbnailShadowTextFilterPanel.add("tab", ui.shadowTextFilterTextOnThumbnails);
		thumbnailShadowTextFilterPanel.add("tab", new JLabel("Text Color"));
		thumbnailShadowTextFilterPanel.add("tab", ui.shadowTextFilterTextColorOnThumbnails);
		thumbnailShadowTextFilterPanel.add("tab", new JLabel("Margin"));
		thumbnailShadowTextFilterPanel.add("tab", ui.shadowTextFilterMarginOnThumbnails);
		thumbnailShadowTextFilterPanel.add("br", new JLabel("Font Face"));
		thumbnailShadowTextFilterPanel.add("tab", ui.shadowTextFilterFontFaceOnThumbnails);
		thumbnailShadowTextFilterPanel.add("tab", new JLabel("Font Style"));
		thumbnailShadowTextFilterPanel.add("tab", ui.shadowTextFilterFontStyleOnThumbnails);
		thumbnailShadowTextFilterPanel.add("tab", new JLabel("Font Size"));
		thumbnailShadowTextFilterPanel.add("tab", ui.shadowTextFilterFontSizeOnThumbnails);
		thumbnailShadowTextFilterPanel.add("br", new JLabel("Hor. Align"));
		thumbnailShadowTextFilterPanel.add("tab", ui.shadowTextFilterHorizontalAlignOnThumbnails);
		thumbnailShadowTextFilterPanel.add("tab", new JLabel("Ver. Align"));
		thumbnailShadowTextFilterPanel.add("tab", ui.shadowTextFilterVerticalAlignOnThumbnails);
		thumbnailShadowTextFilterPanel.add("tab", ui.shadowTextFilterAntiAliasOnThumbnails);
		thumbnailShadowTextFilterPanel.add("br", new JLabel("Hor. Offset"));
		thumbnailShadowTextFilterPanel.add("tab", ui.shadowTextFilterHorizontalOffsetOnThumbnails);
		thumbnailShadowTextFilterPanel.add("tab", new JLabel("Ver. Offset"));
		thumbnailShadowTextFilterPanel.add("tab", ui.shadowTextFilterVerticalOffsetOnThumbnails);
		// The extra shadow row comes last, after the offsets row. It pairs the shadow color with
		// the shadow distance at the tab stops.
		thumbnailShadowTextFilterPanel.add("br", new JLabel("Shadow Color"));
		thumbnailShadowTextFilterPanel.add("tab", ui.shadowTextFilterShadowColorOnThumbnails);
		thumbnailShadowTextFilterPanel.add("tab", new JLabel("Shadow Dist."));
		thumbnailShadowTextFilterPanel.add("tab", ui.shadowTextFilterShadowDistanceOnThumbnails);

		// These rows mirror the thumbnail shadow rows, including the final shadow color and
		// distance row.
		slideShadowTextFilterPanel.add(ui.includeShadowTextFilterOnSlides);
		slideShadowTextFilterPanel.add("left", ui.prescaleShadowTextFilterOnSlides);
		slideShadowTextFilterPanel.add("br", new JLabel("Text"));
		slideShadowTextFilterPanel.add("tab", ui.shadowTextFilterTextOnSlides);
		slideShadowTextFilterPanel.add("tab", new JLabel("Text Color"));
		slideShadowTextFilterPanel.add("tab", ui.shadowTextFilterTextColorOnSlides);
		slideShadowTextFilterPanel.add("tab", new JLabel("Margin"));
		slideShadowTextFilterPanel.add("tab", ui.shadowTextFilterMarginOnSlides);
		slideShadowTextFilterPanel.add("br", new JLabel("Font Face"));
		slideShadowTextFilterPanel.add("tab", ui.shadowTextFilterFontFaceOnSlides);
		slideShadowTextFilterPanel.add("tab", new JLabel("Font Style"));
		slideShadowTextFilterPanel.add("tab", ui.shadowTextFilterFontStyleOnSlides);
		slideShadowTextFilterPanel.add("tab", new JLabel("Font Size"));
		slideShadowTextFilterPanel.add("tab", ui.shadowTextFilterFontSizeOnSlides);
		slideShadowTextFilterPanel.add("br", new JLabel("Hor. Align"));
		slideShadowTextFilterPanel.add("tab", ui.shadowTextFilterHorizontalAlignOnSlides);
		slideShadowTextFilterPanel.add("tab", new JLabel("Ver. Align"));
		slideShadowTextFilterPanel.add("tab", ui.shadowTextFilterVerticalAlignOnSlides);
		slideShadowTextFilterPanel.add("tab", ui.shadowTextFilterAntiAliasOnSlides);
		slideShadowTextFilterPanel.add("br", new JLabel("Hor. Offset"));
		slideShadowTextFilterPanel.add("tab", ui.shadowTextFilterHorizontalOffsetOnSlides);
		slideShadowTextFilterPanel.add("tab", new JLabel("Ver. Offset"));
		slideShadowTextFilterPanel.add("tab", ui.shadowTextFilterVerticalOffsetOnSlides);
		slideShadowTextFilterPanel.add("br", new JLabel("Shadow Color"));
		slideShadowTextFilterPanel.add("tab", ui.shadowTextFilterShadowColorOnSlides);
		slideShadowTextFilterPanel.add("tab", new JLabel("Shadow Dist."));
		slideShadowTextFilterPanel.add("tab", ui.shadowTextFilterShadowDistanceOnSlides);

		// Thumbnails sit on top and slides below, using the same constraints as the text filter
		// tab.
		shadowTextFilterPanel.add("p vtop hfill", thumbnailShadowTextFilterPanel);
		shadowTextFilterPanel.add("br hfill", slideShadowTextFilterPanel);

		return shadowTextFilterPanel;
	}


	/**
	 * This creates the watermark text filter panel
	 * @return panel with the watermark text filter settings
	 */
	private JPanel getWatermarkTextFilterPanel() {

		// Built like the text filter tab, with one extra row at the end for the strength
		// percentage.
		JPanel watermarkTextFilterPanel = new JPanel(new RiverLayout(2, 1));
		ControlPanel thumbnailWatermarkTextFilterPanel = createControlPanel("", 5, 1);
		ControlPanel slideWatermarkTextFilterPanel = createControlPanel("", 5, 1);

		// The rows up to the offsets row follow the same order as the text filter panel.
		thumbnailWatermarkTextFilterPanel.add(ui.includeWatermarkTextFilterOnThumbnails);
		thumbnailWatermarkTextFilterPanel.add("left", ui.prescaleWatermarkTextFilterOnThumbnails);
		thumbnailWatermarkTextFilterPanel.add("br", new JLabel("Text"));
		thumbnailWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterTextOnThumbnails);
		thumbnailWatermarkTextFilterPanel.add("tab", new JLabel("Color"));
		thumbnailWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterColorOnThumbnails);
		thumbnailWatermarkTextFilterPanel.add("tab", new JLabel("Margin"));
		thumbnailWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterMarginOnThumbnails);
		thumbnailWatermarkTextFilterPanel.add("br", new JLabel("Font Face"));
		thumbnailWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterFontFaceOnThumbnails);
		thumbnailWatermarkTextFilterPanel.add("tab", new JLabel("Font Style"));
		thumbnailWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterFontStyleOnThumbnails);
		thumbnailWatermarkTextFilterPanel.add("tab", new JLabel("Font Size"));
		thumbnailWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterFontSizeOnThumbnails);
		thumbnailWatermarkTextFilterPanel.add("br", new JLabel("Hor. Align"));
		thumbnailWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterHorizontalAlignOnThumbnails);
		thumbnailWatermarkTextFilterPanel.add("tab", new JLabel("Ver. Align"));
		thumbnailWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterVerticalAlignOnThumbnails);
		thumbnailWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterAntiAliasOnThumbnails);
		thumbnailWatermarkTextFilterPanel.add("br", new JLabel("Hor. Offset"));
		thumbnailWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterHorizontalOffsetOnThumbnails);
		thumbnailWatermarkTextFilterPanel.add("tab", new JLabel("Ver. Offset"));
		thumbnailWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterVerticalOffsetOnThumbnails);
		// The strength field sits at a tab stop. The "%" label added with no constraint follows it
		// on the same line.
		thumbnailWatermarkTextFilterPanel.add("br", new JLabel("Strength"));
		thumbnailWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterStrengthPercentOnThumbnails);
		thumbnailWatermarkTextFilterPanel.add(new JLabel("%"));

		// These rows mirror the thumbnail watermark rows, ending with the slide strength field and
		// its "%" label.
		slideWatermarkTextFilterPanel.add(ui.includeWatermarkTextFilterOnSlides);
		slideWatermarkTextFilterPanel.add("left", ui.prescaleWatermarkTextFilterOnSlides);
		slideWatermarkTextFilterPanel.add("br", new JLabel("Text"));
		slideWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterTextOnSlides);
		slideWatermarkTextFilterPanel.add("tab", new JLabel("Color"));
		slideWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterColorOnSlides);
		slideWatermarkTextFilterPanel.add("tab", new JLabel("Margin"));
		slideWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterMarginOnSlides);
		slideWatermarkTextFilterPanel.add("br", new JLabel("Font Face"));
		slideWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterFontFaceOnSlides);
		slideWatermarkTextFilterPanel.add("tab", new JLabel("Font Style"));
		slideWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterFontStyleOnSlides);
		slideWatermarkTextFilterPanel.add("tab", new JLabel("Font Size"));
		slideWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterFontSizeOnSlides);
		slideWatermarkTextFilterPanel.add("br", new JLabel("Hor. Align"));
		slideWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterHorizontalAlignOnSlides);
		slideWatermarkTextFilterPanel.add("tab", new JLabel("Ver. Align"));
		slideWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterVerticalAlignOnSlides);
		slideWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterAntiAliasOnSlides);
		slideWatermarkTextFilterPanel.add("br", new JLabel("Hor. Offset"));
		slideWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterHorizontalOffsetOnSlides);
		slideWatermarkTextFilterPanel.add("tab", new JLabel("Ver. Offset"));
		slideWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterVerticalOffsetOnSlides);
		slideWatermarkTextFilterPanel.add("br", new JLabel("Strength"));
		slideWatermarkTextFilterPanel.add("tab", ui.watermarkTextFilterStrengthPercentOnSlides);
		slideWatermarkTextFilterPanel.add(new JLabel("%"));

		// The stacking is the same as the other two text tabs: thumbnails as a top-aligned
		// paragraph, slides on the next line, both filling the width.
		watermarkTextFilterPanel.add("p vtop hfill", thumbnailWatermarkTextFilterPanel);
		watermarkTextFilterPanel.add("br hfill", slideWatermarkTextFilterPanel);

		return watermarkTextFilterPanel;
	}

}
