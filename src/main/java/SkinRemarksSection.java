/*
 * Builds the viewer-remarks tab. The constructor fills three titled panels: database connection,
 * admin login with date display, and e-mail notification. Their fields are taken directly from the
 * SkinPanel passed in rather than from ui. Under a two-line note it stacks the checkboxes for
 * remarks on slides and folders and for forcing them visible, then the three panels.
 */
import javax.swing.JLabel;

import se.datadosen.component.ControlPanel;
import se.datadosen.component.RiverLayout;

public class SkinRemarksSection extends SkinAbstractSection {

    public SkinRemarksSection(SkinPanel p_panel) {
        super(new RiverLayout(0, 0), p_panel);

        // All three panels are created before any is filled. Their order on screen comes only from
        // the add calls at the end: database, album, notification.
        ControlPanel dbPanel = createControlPanel("Database", 5, 3);
        ControlPanel notifyPanel = createControlPanel("Notification", 5, 3);
        ControlPanel albumPanel = createControlPanel("Album", 5, 3);

        dbPanel.add(new JLabel("URL:"));
        dbPanel.add("tab", p_panel.remarksDatabaseUrl);
        dbPanel.add("tab", new JLabel("User Name:"));
        dbPanel.add("tab", p_panel.remarksDatabaseUserName);
        dbPanel.add("br", new JLabel("DB Name:"));
        dbPanel.add("tab", p_panel.remarksDatabaseName);
        dbPanel.add("tab", new JLabel("Password:"));
        dbPanel.add("tab", p_panel.remarksDatabasePassword);
        dbPanel.add("br", new JLabel("Table Name:"));
        dbPanel.add("tab", p_panel.remarksDatabaseTableName);

        albumPanel.add(new JLabel("Admin Username:"));
        albumPanel.add("tab", p_panel.remarksAdminUser);
        albumPanel.add("tab", new JLabel("Admin Password:"));
        albumPanel.add("tab", p_panel.remarksAdminPassword);
        albumPanel.add("br", new JLabel("Date Format:"));
        albumPanel.add("tab", p_panel.remarksDateFormat);
        albumPanel.add("tab", new JLabel("Date Suffix:"));
        albumPanel.add("tab", p_panel.remarksDateSuffix);

        notifyPanel.add(p_panel.remarksNotifyViaEmail);
        notifyPanel.add("br", new JLabel("'To' E-Mail:"));
        notifyPanel.add("tab", p_panel.remarksNotifyToEmail);
        notifyPanel.add("tab", new JLabel("'From' E-Mail:"));
        notifyPanel.add("tab", p_panel.remarksNotifyFromEmail);

        add(new JLabel("Note: This feature needs server side PHP support as well as a MySQL database server; the album"));
        // The leading spaces indent this second label so it reads as a continuation of the note
        // line above.
        add("br", new JLabel("           will need to be viewed from a web server for the feature to function."));
        // These checkboxes and the panels below go straight onto the section, not into a titled
        // panel. "br" puts each on a new row, and "tab" keeps the folder option beside the slide
        // option.
        add("br", p_panel.includeViewerRemarksOnSlides);
        add("tab", p_panel.includeViewerRemarksOnFolders);
        add("br", p_panel.remarksForceVisible);

        // "br hfill" gives each panel its own full-width row.
        add("br hfill", dbPanel);
        add("br hfill", albumPanel);
        add("br hfill", notifyPanel);
    }
}

/* End of SkinRemarksSection.java */
