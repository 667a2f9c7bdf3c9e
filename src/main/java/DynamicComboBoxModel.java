/*
 * Keeps a combo box's items in a list that a subclass refills in updateContent, and holds the
 * selected item apart from that list, so a selection need not be one of the items.
 */
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * A combo box model whose list a subclass fills in updateContent.
 */
public abstract class DynamicComboBoxModel extends AbstractListModel implements ComboBoxModel {
    protected List model = new ArrayList();
    protected Object selectedObject;

    /** Fills model anew. */
    public abstract void updateContent();

    public int getSize() {
        return model.size();
    }

    public Object getElementAt(int index) {
        return model.get(index);
    }

    public void setSelectedItem(Object item) {
        selectedObject = item;
        // The -1, -1 range is the Swing signal that only the selection changed, not the items.
        fireContentsChanged(this, -1, -1);
    }

    public Object getSelectedItem() {
        return selectedObject;
    }
}
