/*
 * Right-aligned cell renderer that formats Number values with the DecimalFormat pattern given at
 * construction. Other values show as their text, and null shows as empty.
 */
package opus.ui.tools.table.renderers;

import java.text.DecimalFormat;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a number cell with the given pattern, right aligned.
 */
public class TableDoubleRenderer extends DefaultTableCellRenderer {

    private final DecimalFormat format;

    public TableDoubleRenderer(String pattern) {
        format = new DecimalFormat(pattern);
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        // For example, the pattern "#,##0.00" shows 1234.5 as 1,234.50 when the default locale
        // uses comma grouping.
        setText(value instanceof Number ? format.format(value) : value == null ? "" : value.toString());
    }
}
