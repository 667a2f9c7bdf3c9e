/*
 * Stand-in for the host album-generator program's layout manager of the same name. Components
 * flow left to right in rows. "br" and "p" start a new row ("p" after a wider gap), "tab" starts
 * the next column, whose left edge is the same in every row of more than one column, "hfill"
 * stretches a component to the row's right edge and "vfill" stretches its row to take the spare
 * height. Other words are ignored.
 */
package se.datadosen.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the visible components into rows and tab columns, sets each column but a row's last to
 * the widest such column found in any row, then places components at their preferred size,
 * widening the row's last "hfill" component to the right edge and stretching "vfill" components to
 * a row height that takes the container's spare height. Alignment words such as "center", "right",
 * "vtop" or "vbottom" are ignored here, whereas the library's RiverLayout uses them to align
 * components.
 */
public class RiverLayout implements LayoutManager {
    private int hgap;
    private int vgap;
    private final Map<Component, List<String>> constraints = new HashMap<Component, List<String>>();

    public RiverLayout() {
        this(5, 5);
    }

    public RiverLayout(int hgap, int vgap) {
        this.hgap = hgap;
        this.vgap = vgap;
    }

    public void setHgap(int hgap) {
        this.hgap = hgap;
    }

    public void setVgap(int vgap) {
        this.vgap = vgap;
    }

    public void addLayoutComponent(String name, Component comp) {
        constraints.put(comp, Arrays.asList(name.toLowerCase().trim().split("\\s+")));
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private boolean has(Component comp, String word) {
        List<String> words = constraints.get(comp);
        return words != null && words.contains(word);
    }

    /** The visible components as rows of columns. */
    private List<List<List<Component>>> rows(Container parent) {
        List<List<List<Component>>> rows = new ArrayList<List<List<Component>>>();
        List<List<Component>> row = null;
        List<Component> column = null;
        for (Component comp : parent.getComponents()) {
            if (!comp.isVisible()) {
                continue;
            }
            if (row == null || has(comp, "br") || has(comp, "p")) {
                row = new ArrayList<List<Component>>();
                rows.add(row);
                column = null;
            }
            if (column == null || has(comp, "tab")) {
                column = new ArrayList<Component>();
                row.add(column);
            }
            column.add(comp);
        }
        return rows;
    }

    private int width(List<Component> column) {
        int width = 0;
        for (Component comp : column) {
            width += comp.getPreferredSize().width + hgap;
        }
        return width;
    }

    private int height(List<List<Component>> row) {
        int height = 0;
        for (List<Component> column : row) {
            for (Component comp : column) {
                height = Math.max(height, comp.getPreferredSize().height);
            }
        }
        return height;
    }

    private int[] columnWidths(List<List<List<Component>>> rows) {
        int[] widths = new int[0];
        for (List<List<Component>> row : rows) {
            if (row.size() < 2) {
                continue;
            }
            if (widths.length < row.size()) {
                widths = Arrays.copyOf(widths, row.size());
            }
            for (int i = 0; i < row.size() - 1; i++) {
                widths[i] = Math.max(widths[i], width(row.get(i)));
            }
        }
        return widths;
    }

    private int rowGap(List<List<Component>> row, int index) {
        return index == 0 ? 0 : (has(row.get(0).get(0), "p") ? 3 * vgap + 6 : vgap);
    }

    public Dimension preferredLayoutSize(Container parent) {
        List<List<List<Component>>> rows = rows(parent);
        int[] widths = columnWidths(rows);
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (int r = 0; r < rows.size(); r++) {
            List<List<Component>> row = rows.get(r);
            int x = 0;
            for (int i = 0; i < row.size(); i++) {
                x += (i < row.size() - 1 && row.size() > 1) ? widths[i] : width(row.get(i));
            }
            width = Math.max(width, x);
            height += rowGap(row, r) + height(row);
        }
        return new Dimension(width + hgap + insets.left + insets.right, height + 2 * vgap + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        List<List<List<Component>>> rows = rows(parent);
        int[] widths = columnWidths(rows);
        Insets insets = parent.getInsets();
        int spareHeight = parent.getHeight() - preferredLayoutSize(parent).height;
        int right = parent.getWidth() - insets.right - hgap;
        int y = insets.top + vgap;
        for (int r = 0; r < rows.size(); r++) {
            List<List<Component>> row = rows.get(r);
            List<Component> line = new ArrayList<Component>();
            List<Integer> starts = new ArrayList<Integer>();
            Component fill = null;
            boolean vfill = false;
            int x = insets.left + hgap;
            for (int i = 0; i < row.size(); i++) {
                int columnX = x;
                for (Component comp : row.get(i)) {
                    starts.add(Integer.valueOf(x));
                    line.add(comp);
                    x += comp.getPreferredSize().width + hgap;
                    if (has(comp, "hfill")) {
                        fill = comp;
                    }
                    vfill |= has(comp, "vfill");
                }
                if (i < row.size() - 1) {
                    x = columnX + widths[i];
                }
            }
            y += rowGap(row, r);
            int height = height(row) + (vfill && spareHeight > 0 ? spareHeight : 0);
            int extra = Math.max(0, right - (x - hgap));
            int shift = 0;
            for (int i = 0; i < line.size(); i++) {
                Component comp = line.get(i);
                Dimension size = comp.getPreferredSize();
                int w = size.width + (comp == fill ? extra : 0);
                int h = has(comp, "vfill") ? height : size.height;
                comp.setBounds(starts.get(i).intValue() + shift, y + (height - h) / 2, w, h);
                if (comp == fill) {
                    shift = extra;
                }
            }
            y += height;
        }
    }
}
