/*
 * Checks the skin's settings panel as the host window holds it. Each test gets a fresh engine over
 * src/main/skin, a window over that engine and a panel set into the window. The tests reach tabs
 * and controls by walking the component tree. They check that all eight tabs build, that
 * window.ui2Engine copies control values into the skin variables, that the language box lists and
 * refreshes the texts folder, and that clicking About links and the Frames Edit button prints
 * their targets, which is captured by redirecting System.out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import se.datadosen.component.JLinkLabel;
import se.datadosen.jalbum.AlbumBean;
import se.datadosen.jalbum.JAlbumFrame;

/**
 * The settings panel's jobs, through the real classes as the host window holds them.
 */
public class SkinPanelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so these fields and the wiring below are rebuilt
     * every time and no control state carries over between tests.
     */
    private final AlbumBean engine = new AlbumBean(new File("src/main/skin"));
    private final JAlbumFrame window = new JAlbumFrame(engine);
    private final SkinPanel panel = new SkinPanel(window, engine);

    {
        // Instance initializers run after the field initializers written before them, so window
        // and panel already exist here.
        window.setSkinPanel(panel);
    }

    /** The components of a kind below the container, in order. */
    static List find(Container container, Class kind) {
        // Depth-first, parent before children: a match is still searched after it is added,
        // because Swing components such as JButton are themselves Containers.
        List found = new ArrayList();
        for (Component component : container.getComponents()) {
            if (kind.isInstance(component)) {
                found.add(component);
            }
            if (component instanceof Container) {
                found.addAll(find((Container)component, kind));
            }
        }
        return found;
    }

    /** The first button below the container that shows the text. */
    static JButton button(Container container, String text) {
        for (Object button : find(container, JButton.class)) {
            if (text.equals(((JButton)button).getText())) {
                return (JButton)button;
            }
        }
        // When no button shows the text, the result is null, and clicking it then throws a
        // NullPointerException.
        return null;
    }

    /**
     * The finally restores the real stream even when the action throws, so JUnit and later tests
     * print normally. The captured bytes are decoded with the platform default charset.
     */
    private String printedBy(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void everyTabBuilds() {
        // The tabbed pane is the panel's first child. Tab index 5 (Frames) and index 7 (About)
        // used below follow the title order asserted here.
        JTabbedPane tabs = (JTabbedPane)panel.getComponent(0);
        List titles = new ArrayList();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleAt(i));
            assertTrue(((Container)tabs.getComponentAt(i)).getComponentCount() > 0);
        }
        assertEquals(Arrays.asList("General", "Index", "Slide", "Advanced", "Filter Management", "Frames", "Remarks", "About"), titles);
        assertTrue(panel.getPreferredSize().width > 0);
    }

    @Test
    public void ui2EngineCarriesTheControlsIntoTheSkinVariables() {
        window.ui2Engine();
        // Before any control is touched, ui2Engine writes the panel's defaults: 5 thumbnails and
        // Left alignment.
        assertEquals("5", engine.getSkinVariables().get("slidePageThumbnailCount"));
        assertEquals("Left", engine.getSkinVariables().get("slideCommentHorizontalAlign"));

        panel.slidePageThumbnailCount.setText("7");
        panel.includeSlideShow.setSelected(true);
        panel.slideCommentHorizontalAlign.setSelectedItem("Right");
        panel.remarksAdminPassword.setText("secret");
        window.ui2Engine();
        assertEquals("7", engine.getSkinVariables().get("slidePageThumbnailCount"));
        // A check box arrives as a Boolean, while text fields and combo boxes arrive as Strings.
        assertEquals(Boolean.TRUE, engine.getSkinVariables().get("includeSlideShow"));
        assertEquals("Right", engine.getSkinVariables().get("slideCommentHorizontalAlign"));
        assertEquals("secret", engine.getSkinVariables().get("remarksAdminPassword"));
    }

    @Test
    public void languageBoxListsTheTextsFiles() throws Exception {
        File texts = folder.newFolder("texts");
        new File(texts, "texts_fr.properties").createNewFile();
        new File(texts, "texts_DE.properties").createNewFile();
        new File(texts, "readme.txt").createNewFile();
        LanguageComboBox box = new LanguageComboBox(texts);
        // Only texts_*.properties files count. The code after the underscore is lower-cased (DE
        // becomes de), readme.txt is skipped and the result is sorted.
        assertEquals("[de, fr]", items(box));

        new File(texts, "texts_en.properties").createNewFile();
        // Calling the editor's focus listeners directly gives a focus gain without real keyboard
        // focus. The gain re-reads the folder, so en, created after construction, appears.
        Component editor = box.getEditor().getEditorComponent();
        for (FocusListener listener : editor.getFocusListeners()) {
            listener.focusGained(new FocusEvent(editor, FocusEvent.FOCUS_GAINED));
        }
        assertEquals("[de, en, fr]", items(box));
    }

    @Test(expected = IllegalArgumentException.class)
    public void languageBoxNeedsAFolder() throws Exception {
        // The path is an ordinary file rather than a folder, so the constructor throws.
        new LanguageComboBox(folder.newFile("texts"));
    }

    private String items(LanguageComboBox box) {
        List items = new ArrayList();
        for (int i = 0; i < box.getItemCount(); i++) {
            items.add(box.getItemAt(i));
        }
        return items.toString();
    }

    @Test
    public void aboutLinksAndFramesEditOpenTheirTargets() {
        final JTabbedPane tabs = (JTabbedPane)panel.getComponent(0);
        String printed = printedBy(new Runnable() {
            public void run() {
                // Tab 7 is About. Each link label gets a single click at (1, 1), sent straight to
                // its mouse listeners.
                for (Object label : find((Container)tabs.getComponentAt(7), JLinkLabel.class)) {
                    for (MouseListener listener : ((Component)label).getMouseListeners()) {
                        listener.mouseClicked(new MouseEvent((Component)label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
                    }
                }
                // This click comes after the links, so the frames folder path is printed last,
                // which the endsWith check below relies on.
                button((Container)tabs.getComponentAt(5), "Edit").doClick();
            }
        });
        assertTrue(printed, printed.contains("http://skin-docs.example\n"));
        assertTrue(printed, printed.contains("mailto:author@skin-home.example\n"));
        assertTrue(printed, printed.endsWith(new File("src/main/skin", "frames").getPath() + "\n"));
    }
}
