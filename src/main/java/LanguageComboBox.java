/*
 * Offers an editable drop-down of language codes taken from texts_*.properties file names in a
 * given folder, and preselects the JVM's user.language. The inner model rescans the folder when it
 * is built and again whenever the box or its editor gains focus, so new files show up on the next
 * click.
 */
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;

import javax.swing.JComboBox;

public class LanguageComboBox extends JComboBox {
	private File languageDirectory;

	public LanguageComboBox(File languageDirectory) {
		if(languageDirectory == null || !languageDirectory.isDirectory()) {
			throw new IllegalArgumentException("The languages' directory object is not a real directory!");
		}
		
		// Must be set before the model is built on the next line, because the model's constructor
		// scans this folder.
		this.languageDirectory = languageDirectory;

		setModel(new LanguageComboBoxModel());
		
		// Fix a decent size.
		Dimension d = new Dimension(50, getPreferredSize().height);
		setSize(d);
		setPreferredSize(d);

		setEditable(true);
		
		// Use the current language by default
		setSelectedItem(System.getProperty("user.language"));
		
		// Refresh the language list whenever the box, or its editor that takes a click, gains the
		// focus.
		FocusAdapter refresher = new FocusAdapter() {
			public void focusGained(FocusEvent event) {
				((LanguageComboBoxModel)getModel()).updateContent();
			}
		};
		addFocusListener(refresher);
		// An editable box hands focus to its editor component on a click, so listening on the box
		// alone would miss it.
		getEditor().getEditorComponent().addFocusListener(refresher);
	}
	
	private class LanguageComboBoxModel extends DynamicComboBoxModel implements FilenameFilter {
		public LanguageComboBoxModel() {
			updateContent();
			
			if(getSize() > 0) {
				selectedObject = getElementAt(0);
			}
		}


		public void updateContent() {
			File[] files = languageDirectory.listFiles(this);
			
			model.clear();
			
			String file;
			int start, end;
			for(int i = 0; i < files.length; i++) {
				file = files[i].getName().toLowerCase();
				
				// skip the "texts_" prefix
				start = 6;
				end = file.indexOf(".properties");
				
				// Keeps the lower-cased name between the six-character prefix and the extension,
				// so Texts_de.properties becomes de.
				model.add(file.substring(start, end));
			}
			
            Collections.sort(model);

			fireContentsChanged(this, -1, -1);
		}

		// FilenameFilter Interface Implementation
		public boolean accept(File directory, String fileName) {
			fileName = fileName.toLowerCase();
			
			return(fileName.startsWith("texts_") && fileName.endsWith(".properties"));
		}
	}
}
