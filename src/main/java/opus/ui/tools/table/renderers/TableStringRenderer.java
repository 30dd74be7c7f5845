package opus.ui.tools.table.renderers;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a cell as text; null as nothing.
 */
public class TableStringRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        // Shows nothing, rather than "null", for an empty cell.
        setText(value == null ? "" : value.toString());
    }
}
