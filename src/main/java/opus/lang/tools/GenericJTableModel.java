package opus.lang.tools;

import javax.swing.table.DefaultTableModel;

/**
 * Table model built from rows, column names, editable flags and column classes. A column with no
 * flag is not editable and a column with no class is of class Object.
 */
public class GenericJTableModel extends DefaultTableModel {

    private final boolean[] canEdit;
    private final Class[] columnsType;

    /**
     * canEdit and columnsType may be shorter than the column count, but must not be null.
     */
    public GenericJTableModel(Object[][] rows, String[] columnsName, boolean[] canEdit, Class[] columnsType) {
        super(rows, columnsName);
        this.canEdit = canEdit;
        this.columnsType = columnsType;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column < canEdit.length && canEdit[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // A null entry falls back to Object, as does a column beyond the end of the array.
        return column < columnsType.length && columnsType[column] != null ? columnsType[column] : Object.class;
    }
}
