import edu.stanford.ejalbert.BrowserLauncher;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import se.datadosen.component.ControlPanel;
import se.datadosen.component.JLinkLabel;
import se.datadosen.jalbum.AlbumBean;
import se.datadosen.jalbum.JAlbumFrame;

/**
 * This handles the Frame settings in the Frames Designer
 */
public class SkinFramesSection extends SkinAbstractSection {

	/**
	 * The window runs ui2Engine and shows error message boxes, the engine supplies skin variables
	 * and the skin directory, and every Preview button in this section shares the one preview
	 * panel.
	 */
	private JAlbumFrame window;
	private AlbumBean engine;
	private FramePreviewPanel pnlFramePreview;


	/** 
	 * Create this section and puts it in the specified panel
	 * @param skinPanel panel that this section is in
	 * @param jalbum my parent, needed to talk to
	 * @param bean needed to get some information from
	 */
	public SkinFramesSection(SkinPanel skinPanel, JAlbumFrame jalbum, AlbumBean bean) {
		
		// The note goes north and the settings west, and the preview sits in the center, where
		// BorderLayout gives it all the remaining space.
		super(new BorderLayout(0, 0), skinPanel);
		
		window = jalbum;
		engine = bean;
		
		pnlFramePreview = new FramePreviewPanel(jalbum, bean);
		
		JLabel rebuildLabel = new JLabel("Note: Use Rebuild All if these settings are changed between album generations.");
		
		JPanel pnlFrameDesign = new JPanel();
		// Y_AXIS stacks the panels top to bottom in the order they are added, with the download
		// link last.
		pnlFrameDesign.setLayout(new BoxLayout(pnlFrameDesign, BoxLayout.Y_AXIS));
		pnlFrameDesign.add(getSlideFramePanel());
		pnlFrameDesign.add(getMovieSlideFramePanel());
		pnlFrameDesign.add(getThumbnailFramePanel());
		pnlFrameDesign.add(getFolderThumbnailFramePanel());
		pnlFrameDesign.add(getDownloadFramePanel());

		add(rebuildLabel, BorderLayout.NORTH);
		add(pnlFrameDesign, BorderLayout.WEST);
		add(pnlFramePreview, BorderLayout.CENTER);
	}


	/**
	 * This creates the Slide frames panel
	 * @return populated ControlPanel
	 */
	private ControlPanel getSlideFramePanel() {
		
		// Each frame panel passes its own skin variable name and its own apply level to the
		// actions. The four panels use 2, 5, 3 and 4.
		final PreviewAction previewAction = new PreviewAction(2, "slideFrameType");
		final EditAction editAction = new EditAction("slideFrameType");

		ControlPanel panel = createControlPanel("Slide", 1, 1);
		panel.add(new JLabel("Type"));
		panel.add("tab", ui.slideFrameType);
		panel.add("br", new JLabel("Ratio"));
		panel.add("tab", ui.slideFrameRatio);
		panel.add(new JLabel("%"));
		// The empty label fills the first cell of the row, so the buttons start at the tab stop,
		// under the Type and Ratio fields.
		panel.add("br", new JLabel());
		panel.add("tab", new JButton(previewAction));
		panel.add(new JButton(editAction));
				
		return panel; 
	}


	/**
	 * This creates the Movie slide frames panel
	 * @return populated ControlPanel
	 */
	private ControlPanel getMovieSlideFramePanel() {
		
		final PreviewAction previewAction = new PreviewAction(5, "movieSlideFrameType");
		final EditAction editAction = new EditAction("movieSlideFrameType");
		
		ControlPanel panel = createControlPanel("Movie Slide", 1, 1);
		panel.add(new JLabel("Type"));
		panel.add("tab", ui.movieSlideFrameType);
		panel.add("br", new JLabel("Ratio"));
		panel.add("tab", ui.movieSlideFrameRatio);
		panel.add(new JLabel("%"));
		panel.add("br", new JLabel());
		panel.add("tab", new JButton(previewAction));
		panel.add(new JButton(editAction));
				
		return panel; 
	}


	/**
	 * This creates the thumbnail frames panel
	 * @return populated ControlPanel
	 */
	private ControlPanel getThumbnailFramePanel() {
		
		final PreviewAction previewAction = new PreviewAction(3, "thumbnailFrameType");
		final EditAction editAction = new EditAction("thumbnailFrameType");
		
		ControlPanel panel = createControlPanel("Thumbnail", 1, 1);
		panel.add(new JLabel("Type"));
		panel.add("tab", ui.thumbnailFrameType);
		panel.add("br", new JLabel("Ratio"));
		panel.add("tab", ui.thumbnailFrameRatio);
		panel.add(new JLabel("%"));
		panel.add("br", new JLabel());
		panel.add("tab", new JButton(previewAction));
		panel.add(new JButton(editAction));
				
		return panel; 
	}
	
	
	/**
	 * This creates the folder thumbnail frames panel
	 * @return populated ControlPanel
	 */
	private ControlPanel getFolderThumbnailFramePanel() {
		
		final PreviewAction previewAction = new PreviewAction(4, "folderThumbnailFrameType");
		final EditAction editAction = new EditAction("folderThumbnailFrameType");
		
		ControlPanel panel = createControlPanel("Folder Thumbnail", 1, 1);
		panel.add(new JLabel("Type"));
		panel.add("tab", ui.folderThumbnailFrameType);
		panel.add("br", new JLabel("Ratio"));
		panel.add("tab", ui.folderThumbnailFrameRatio);
		panel.add(new JLabel("%"));
		panel.add("br", new JLabel());
		panel.add("tab", new JButton(previewAction));
		panel.add(new JButton(editAction));
				
		return panel; 
	}


	/**
	 * Builds the more frames panel
	 * @return panel with the link to more frames
	 */
	private JPanel getDownloadFramePanel() {
		JPanel panelResult = new JPanel(new BorderLayout());
		
		JLinkLabel link = new JLinkLabel("View & Download more Frames...");
		link.setURL("http://skin-frames.example/frames.html");
		link.setToolTipText("http://skin-frames.example/frames.html");
		
		// A 5-pixel empty border surrounds the link. The glue in the center takes the spare space,
		// which keeps the link at the top.
		panelResult.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        panelResult.add(link, BorderLayout.NORTH);
        panelResult.add(Box.createGlue(), BorderLayout.CENTER);
        
		return panelResult;
	}


	/**
	 * This inner class handles the action - EDIT - which will open up the folder containing the frames
	 */
	private class EditAction extends AbstractAction {

		/**
		 * Creates a new edit action for the given button
		 * @param frameTypeVariableName global skin variable name for a specific frame type
		 */
		public EditAction(String frameTypeVariableName) {
			super("Edit");
			putValue(SHORT_DESCRIPTION, "Click to open the folder containing the currently selected frame's configuration.");
		}

		/** 
		 * This is called whenever the button is clicked
		 */
		public void actionPerformed(ActionEvent evt) {
			try
			{
				// The skin directory comes from a script built on the engine. Any failure here is
				// printed and shown in a message box, and nothing is rethrown.
				BPPCompiledScript bpp = new BPPCompiledScript(engine);
				BrowserLauncher.openLocal(new File(bpp.skinDirectory, "/frames/"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				window.messageBox("Can not edit the currently selected frame! Please check the logs...");
			}
		}
	}


	/**
	 * this inner class handles the action - PREVIEW - which will call the FramePreview panel to do some work
	 */
	private class PreviewAction extends AbstractAction {

		private String frameTypeVariableName;
		private int applyLevel = -1;
		
		/**
		 * Creates a new preview action
		 * @param applyLevel apply level
		 * @param frameTypeVariableName global skin variable name for a specific frame type
		 */
		public PreviewAction(int applyLevel, String frameTypeVariableName) {
			super("Preview");
			putValue(SHORT_DESCRIPTION, "Click to see a preview of the currently selected frame.");
			this.applyLevel = applyLevel;
			this.frameTypeVariableName = frameTypeVariableName;
		}

		/** 
		 * This is called whenever the button is clicked
		 */
		public void actionPerformed(ActionEvent evt) {
			try
			{
				// This must run before the lookup, so the variable read next holds the frame type
				// currently selected in the UI.
				window.ui2Engine();
				// If the stored value is not a String, the cast throws, and the catch below
				// reports it in a message box.
				String frameType = (String)engine.getSkinVariables().get(frameTypeVariableName);
				pnlFramePreview.setCurrentPreview(applyLevel, frameType);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				window.messageBox("Can not display a preview for the currently selected frame! Please check the logs...");
			}
		}
	}

}
