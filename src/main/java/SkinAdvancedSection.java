/*
 * Builds the Advanced tab as four titled panels stacked as full-width paragraphs: photographic
 * information, text truncation, print ordering and voice annotation. Each panel places controls
 * owned by the SkinPanel next to explanatory labels, so this class only lays them out.
 */
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import se.datadosen.component.ControlPanel;
import se.datadosen.component.RiverLayout;

public class SkinAdvancedSection extends SkinAbstractSection {
    public SkinAdvancedSection(SkinPanel ui) {
        super(new RiverLayout(0, 0), ui);

        add("p vtop hfill", getPhotographicInfoPanel());
        add("p hfill", getTextTruncationPanel());
        add("p hfill", getOnlinePrintingPanel());
        add("p hfill", getVoiceAnnotationPanel());
    }


    private ControlPanel getTextTruncationPanel() {
        // Gaps of 3 horizontal and 1 vertical, as for every panel in this tab.
        ControlPanel textPanel = createControlPanel("Text Truncation", 3, 1);
        textPanel.add(new JLabel("Long text strings may ruin the layout of your albums. You can specify below the maximum length of text"));
        textPanel.add("br", new JLabel("strings in two locations (use -1 to specify 'unlimited length'):"));
        // A Swing component can have only one parent, so adding these ui controls to another
        // section would remove them from this one.
        textPanel.add("br", ui.enableTextTruncation);
        textPanel.add("br", new JLabel("Folder Title Length on Top Path Bar"));
        textPanel.add("tab", ui.maximumFolderLengthOnPathBar);
        textPanel.add("tab", new JLabel("Thumbnail Caption Length"));
        textPanel.add("tab", ui.maximumThumbnailCaptionLength);
        
        return textPanel;
    }


    private ControlPanel getPhotographicInfoPanel() {
        ControlPanel photoPanel = createControlPanel("Photographic Information", 3, 1);
        JScrollPane scroller = new JScrollPane(ui.customMetadataFields);
        // The preferred size keeps the list small by default, and "hfill vfill" on the add below
        // lets it stretch with the panel.
        scroller.setPreferredSize(new Dimension(100, 60));
        photoPanel.add(new JLabel("Meta-data Display Mode"));
        photoPanel.add("tab", ui.metadataDisplayMode);
        photoPanel.add("br", new JLabel("Meta-data Custom Fields"));
        photoPanel.add("tab hfill vfill", scroller);
        
        return photoPanel;
    }
    
    
    private ControlPanel getOnlinePrintingPanel() {
        ControlPanel printingPanel = createControlPanel("On-line print ordering", 3, 1);
        printingPanel.add(new JLabel("Printing service linking"));
        printingPanel.add(ui.printing);
        // "p" puts the explanation in a new paragraph below the link control.
        printingPanel.add("p", new JLabel("Each slide may contain a link that puts that image into a shopping cart for "
                                          + "printing and delivery."));
        return printingPanel;
    }
    
    
    private Component getVoiceAnnotationPanel() {
        ControlPanel controlPanel = createControlPanel("Voice Annotation", 3, 1);
        controlPanel.add(ui.showAudioConsole);
        // Fixed 30-pixel spacer between showAudioConsole and the dimension caption.
        controlPanel.add(Box.createHorizontalStrut(30));
        controlPanel.add(new JLabel("Audio Console Dimension"));
        controlPanel.add(ui.audioConsoleDimension);
        return controlPanel;
    }
}
