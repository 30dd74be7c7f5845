/*
 * Cell renderer that formats Date values as day/month/year with one shared SimpleDateFormat. Other
 * values show as their text, and null shows as empty.
 */
package opus.ui.tools.table.renderers;

import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a date cell as dd/MM/yyyy.
 */
public class TableDateRenderer extends DefaultTableCellRenderer {

    private final SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Date ? format.format((Date) value) : value == null ? "" : value.toString());
    }
}
