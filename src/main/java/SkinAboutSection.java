/*
 * Builds the About tab of the skin's settings: one titled control panel of caption and link rows,
 * placed as a full-width paragraph.
 */
import javax.swing.JLabel;

import se.datadosen.component.ControlPanel;
import se.datadosen.component.JLinkLabel;
import se.datadosen.component.RiverLayout;

public class SkinAboutSection extends SkinAbstractSection {

    public SkinAboutSection(SkinPanel ui) {
        super(new RiverLayout(2, 2), ui);

        add("p hfill", getAboutPanel());
    }


    private ControlPanel getAboutPanel() {
        // Horizontal gap 5; this overload leaves the vertical gap at its default of 5.
        ControlPanel aboutPanel = createControlPanel("About...", 5);

        JLinkLabel lbHome = new JLinkLabel("http://skin-home.example");
        JLinkLabel lbDocs = new JLinkLabel("http://skin-home.example/docs.html");
        JLinkLabel lbHist = new JLinkLabel("http://skin-home.example/history.html");
        JLinkLabel lbForums = new JLinkLabel("http://jalbum.net/forum/forum.jspa?forumID=16");
        JLinkLabel lbEmail = new JLinkLabel("author@skin-home.example");
        // Each link's visible text comes from its constructor argument, setURL sets the click
        // target and setToolTipText the hover text. All three must be changed together when an
        // address changes. The mail link alone gets the mailto: scheme, and only in its URL.
        lbHome.setURL("http://skin-home.example");
        lbHome.setToolTipText("http://skin-home.example");
        lbDocs.setURL("http://skin-docs.example");
        lbDocs.setToolTipText("http://skin-docs.example");
        lbHist.setURL("http://skin-home.example/history.html");
        lbHist.setToolTipText("http://skin-home.example/history.html");
        lbForums.setURL("http://jalbum.net/forum/forum.jspa?forumID=16");
        lbForums.setToolTipText("http://jalbum.net/forum/forum.jspa?forumID=16");
        lbEmail.setURL("mailto:author@skin-home.example");
        lbEmail.setToolTipText("author@skin-home.example");

        // TODO: update me on version change!
        aboutPanel.add(new JLabel("Skin Date/Version:"));
        aboutPanel.add("tab", new JLabel("July 08, 2006 (v3.10)"));
        // Rows follow one pattern: "br" starts a new line with the caption, and "tab" aligns the
        // value in a second column.
        aboutPanel.add("br", new JLabel("Home Page:"));
        aboutPanel.add("tab", lbHome);
        aboutPanel.add("br", new JLabel("Documentation & User Guide:"));
        aboutPanel.add("tab", lbDocs);
        aboutPanel.add("br", new JLabel("Changes History:"));
        aboutPanel.add("tab", lbHist);
        aboutPanel.add("br", new JLabel("Forums:"));
        aboutPanel.add("tab", lbForums);
        aboutPanel.add("br", new JLabel("Contact Author:"));
        aboutPanel.add("tab", new JLabel("Skin Author ("));
        // Added without a constraint so the mail link and the closing parenthesis stay on the same
        // row after the name.
        aboutPanel.add(lbEmail);
        aboutPanel.add(new JLabel(")"));

        return aboutPanel;
    }
}
