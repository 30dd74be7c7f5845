/*
 * Shows an undecorated dialog where the user edits a list of WFDetalleEDT details as table rows,
 * each with an action code, a description and an HTML note. The grid keeps each detail object in a
 * model column that the view hides. The grid always ends with a placeholder row marked "Insertar"
 * that holds no detail. Selecting that placeholder and pressing the insert button appends a
 * detail, while selecting a detail row loads it into the combo box and text field so it can be
 * changed or removed. Note texts live in hash, keyed by numeric ID; they are fetched at load and
 * updated by GenericAction. Confirmar collects the details into devol, which editoDetalles returns
 * once the modal dialog is disposed, while Salir and the X button leave it null.
 */
package torrilin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import opus.domain.workflow.WFDetalleEDT;
import opus.lang.tools.GenericJTableModel;
import opus.ui.components.JImagePanel;
import opus.ui.components.JOpusText;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.listeners.MoveMouseListener;
import opus.ui.tools.HTMLEditor.HTMLEditor;
import opus.ui.tools.table.renderers.TableStringRenderer;
import opus.ws.persistence.MemoControllerNew;
import opus.ws.persistence.OpusBasicController;

public class EditorEDT extends javax.swing.JDialog {

    /**
     * Table model shared by the grid; it holds seven columns, although the view shows six.
     */
    private GenericJTableModel model;

    /**
     * Row data built by cargarGrilla; it is still null when the model is first created in
     * initComponents2.
     */
    private Object[][] objes;
    /**
     * Column 6 has an empty header because it is removed from the view and only read through the
     * model.
     */
    private final String[] columnsName = {"ID", "Accion", "Descripción", "Respuesta", "Dato", "Ver Nota", ""};
    /**
     * Column 5 holds CompCellPanel objects and column 6 holds the WFDetalleEDT behind each row;
     * the placeholder row holds null in both.
     */
    private final Class[] columnsType = new Class[]{String.class, String.class, String.class, String.class, String.class, CompCellPanel.class, WFDetalleEDT.class};
    /**
     * Only column 5 is editable, so only the note button cell starts an editor; the other cells
     * change only through setValueAt calls in this class.
     */
    private final boolean[] canEdit = new boolean[]{false, false, false, false, false, true, false};
    /**
     * One renderer instance is shared by the text columns 0 to 4.
     */
    private TableStringRenderer stringRender = new TableStringRenderer();
    /**
     * One instance serves column 5 as both renderer and editor, so the editor's current panel is
     * state shared across edits.
     */
    private SpecialCellEditorRender render = new SpecialCellEditorRender();
    private final OpusBasicController basicController;
    private final MemoControllerNew memoControllerNew;
    /**
     * Note text per detail, keyed by the ID parsed as an int, so "0004" is key 4. cargarGrilla and
     * btnInsertar fill it, and GenericAction reads and updates it.
     */
    private HashMap<Integer, String> hash;
    /**
     * Result for the caller: it stays null unless Confirmar runs devolverLista, and Salir or X set
     * it to null explicitly.
     */
    private ArrayList<WFDetalleEDT> devol;
    /**
     * Details passed in by the caller; they are only read while the grid is built.
     */
    private ArrayList<WFDetalleEDT> listDetalles;
    /**
     * With modal true, setVisible(true) in the constructor blocks until the dialog is disposed, so
     * devol is read after the user has chosen: the edited list after Confirmar, or null after
     * Salir or the X button. With modal false the call returns at once and the result is still
     * null. Any Throwable from loading notes propagates to the caller.
     */
    public static ArrayList<WFDetalleEDT> editoDetalles(Frame parent, boolean modal, OpusBasicController basicController, MemoControllerNew memoControllerNew, ArrayList<WFDetalleEDT> listDetalles) throws Throwable {
        EditorEDT editor = new EditorEDT(parent, modal, basicController, memoControllerNew, listDetalles);
        return editor.devol;
    }

    /**
     * Creates new form EditorEDT
     */
    public EditorEDT(Frame parent, boolean modal, OpusBasicController basicController, MemoControllerNew memoControllerNew, ArrayList<WFDetalleEDT> listDetalles) throws Throwable {
        super(parent, modal);
        this.basicController = basicController;
        this.memoControllerNew = memoControllerNew;
        this.listDetalles = listDetalles;
        // initComponents must run before initComponents2, which uses the components it creates.
        // Showing the dialog comes last, so the grid is loaded before a modal setVisible blocks.
        initComponents();
        initComponents2();
        // Centers the dialog on the parent; with a null parent Swing centers it on the screen.
        this.setLocationRelativeTo(parent);
        this.setVisible(true);
    }

    private void initComponents2() throws Throwable {

        MoveMouseListener mm = new MoveMouseListener(pnlTitulo);
        pnlTitulo.addMouseListener(mm);
        pnlTitulo.addMouseMotionListener(mm);

        Image icon = java.awt.Toolkit.getDefaultToolkit().getImage(
                getClass().getResource("/Images/cubito.png"));
        this.setIconImage(icon);

        ImageIcon loadin = new ImageIcon(java.awt.Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/loading2aaa.gif")));
        lblLoad.setIcon(loadin);
        loadin.setImageObserver(lblLoad);
        lblLoad.setSize(27, 27);
        lblLoad.setVisible(false);
        lblProcesando.setVisible(false);

        // objes is still null here; the grid rows are set later by cargarGrilla or by the addRow
        // call below.
        model = new GenericJTableModel(objes, columnsName, canEdit, columnsType);
        tblDetalles.setModel(model);
        // Removing column 6 from the column model hides it from the view only. The model keeps the
        // detail objects, so every read of them goes through getModel().
        tblDetalles.removeColumn(tblDetalles.getColumnModel().getColumn(6));
        hash = new HashMap<>();
        // With a null or empty list the grid holds only the placeholder row, whose note cell stays
        // null, so no button is drawn in it.
        if (listDetalles != null && !listDetalles.isEmpty()) {
            cargarGrilla();
        } else {
            Object[] row = new Object[7];
            row[3] = "Insertar";
            model.addRow(row);
            tblDetalles.setModel(model);
            adjustColumns();
        }
    }

    private void cargarGrilla() throws Throwable {
        // One extra row at the end is the placeholder, so a list of 3 details gives 4 rows.
        objes = new Object[listDetalles.size() + 1][7];
        for (int i = 0; i < listDetalles.size(); i++) {
            WFDetalleEDT detalle = listDetalles.get(i);

            // A note key of null, "" or "0" means the detail has no note, and its text is "". Any
            // other key costs one memoControllerNew call per detail, and a Throwable from that
            // call aborts the load.
            String aux = (detalle.getObservacionTXXX() != null && !detalle.getObservacionTXXX().equals("0") && !detalle.getObservacionTXXX().equals("")) ? memoControllerNew.getMemoOpus(detalle.getObservacionTXXX()) : "";
            objes[i][0] = detalle.getId();
            objes[i][1] = detalle.getAccion();
            objes[i][2] = detalle.getDescripcion();
            // The Respuesta and Dato columns start blank for every detail.
            objes[i][3] = "";
            objes[i][4] = "";
            // Each panel's button opens the note of the row that holds it.
            objes[i][5] = new CompCellPanel(i);
            // The detail object itself goes into the hidden column, where devolverLista and the
            // handlers read it.
            objes[i][6] = detalle;
            // The note text is keyed by detail ID, as GenericAction reads and writes it.
            hash.put(Integer.parseInt(detalle.getId()), aux);
        }
        // Only column 3 of the placeholder is set. Because its column 6 is null, any code that
        // reads details must stop one row short of the end.
        objes[listDetalles.size()][3] = "Insertar";
        model.setDataVector(objes, columnsName);
        tblDetalles.setModel(model);
        adjustColumns();
    }

    /**
     * Applies renderers and widths by view index, so it relies on view columns 0 to 5 matching
     * model columns 0 to 5. It is called after each load and each append.
     */
    private void adjustColumns() {
        TableColumn tcol;

        tcol = tblDetalles.getColumnModel().getColumn(0);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(60);

        tcol = tblDetalles.getColumnModel().getColumn(1);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(60);

        tcol = tblDetalles.getColumnModel().getColumn(2);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(300);

        tcol = tblDetalles.getColumnModel().getColumn(3);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(200);

        tcol = tblDetalles.getColumnModel().getColumn(4);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(200);

        tcol = tblDetalles.getColumnModel().getColumn(5);
        tcol.setCellRenderer(render);
        tcol.setCellEditor(render);
        tcol.setPreferredWidth(50);

        // The view has seven columns again only when its columns have been rebuilt from the model.
        // The hidden detail column is then dropped again, so it never shows.
        if (tblDetalles.getColumnCount() == 7) {
            tblDetalles.removeColumn(tblDetalles.getColumnModel().getColumn(6));
        }

    }

    /**
     * For column 5, renders each cell as a painted "..." button. When editing, it hands the table
     * the live CompCellPanel stored in the cell, so a click reaches that panel's real button and
     * its GenericAction.
     */
    class SpecialCellEditorRender extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

        /**
         * When null, even rows use a light gray of (242, 242, 242).
         */
        private Color alterBackColor = null;
        private Color alterForeColor = null;
        private int horizontalAlignment = javax.swing.SwingConstants.LEFT;
        private CompCellPanel editor;

        public SpecialCellEditorRender() {
        }

        public Color getAlterBackColor() {
            return alterBackColor;
        }

        public void setAlterBackColor(Color alterBackColor) {
            this.alterBackColor = alterBackColor;
        }

        public Color getAlterForeColor() {
            return alterForeColor;
        }

        public void setAlterForeColor(Color alterForeColor) {
            this.alterForeColor = alterForeColor;
        }

        public int getHorizontalAlignment() {
            return horizontalAlignment;
        }

        public void setHorizontalAlignment(int horizontalAlignment) {
            this.horizontalAlignment = horizontalAlignment;
        }

        /**
         * Builds a new panel on every call. Unselected rows alternate by zero-based index: row 3
         * is transparent, and row 4 gets alterBackColor or the light gray. The button drawn here
         * is only painted and never receives clicks. A null value, as in the placeholder row,
         * draws no button.
         */
        @Override
        public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, java.lang.Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            javax.swing.JPanel c = new javax.swing.JPanel();
            c.setLayout(new BorderLayout());
            if (isSelected) {
                c.setBackground(table.getSelectionBackground());
                c.setForeground(table.getSelectionForeground());
            } else {
                if (row % 2 != 0) {
                    c.setOpaque(false);

                } else {
                    if (alterBackColor != null) {
                        c.setBackground(alterBackColor);

                    } else {
                        c.setBackground(new java.awt.Color(242, 242, 242));

                    }
                }
            }
            if (value != null) {
                javax.swing.JButton jc = new javax.swing.JButton();

                jc.setText("...");
                jc.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                c.add(jc, BorderLayout.CENTER);
            }
            return c;
        }

        /**
         * Returns the cell value itself as the editor component, so that value must be the
         * CompCellPanel at column 5. The same panel is kept for getCellEditorValue.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            editor = (CompCellPanel) value;
            return (Component) value;
        }

        /**
         * Notifies listeners that editing stopped, then that it was cancelled, in that order.
         */
        public void fire(boolean isEnterPressed) {
            this.fireEditingStopped();
            this.fireEditingCanceled();
        }

        /**
         * Hands back the panel being edited, so ending an edit writes the same object back into
         * the cell.
         */
        public Object getCellEditorValue() {
            return this.editor;
        }

        /**
         * The click that starts editing a note cell also selects that row.
         */
        @Override
        public boolean shouldSelectCell(EventObject anEvent) {
            return true;
        }

    }

    /**
     * The editor component for a column 5 cell. Its button opens the note editor for the row that
     * holds it.
     */
    class CompCellPanel extends JPanel {

        private static final long serialVersionUID = 1L;
        /**
         * The "..." button that GenericAction compares with the event source to find its row.
         */
        private Component componente = null;
        private String value;
        /**
         * Model row the panel was created for; GenericAction works out the current row by itself.
         */
        private int row;

        public Component getComponente() {
            return componente;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setComponente(Component componente) {
            this.componente = componente;
        }

        /**
         * The button gets a fixed 35 by 25 size and its own GenericAction, and enableUpper(true)
         * leaves it enabled.
         */
        public CompCellPanel(int row) {
            this.row = row;
            componente = new JButton("...");
            ((JButton) componente).setEnabled(true);
            ((JButton) componente).setMinimumSize(new Dimension(35, 25));
            ((JButton) componente).setPreferredSize(new Dimension(35, 25));
            setLayout(new BorderLayout());
            this.enableUpper(true);
            add(componente, BorderLayout.CENTER);
            ((JButton) componente).addActionListener(new GenericAction(row));
        }

        private void enableUpper(boolean enable) {
            componente.setEnabled(enable);
        }
    }

    /**
     * Opens the HTML note editor for the detail of the model row that holds the pressed button.
     * When the user confirms, it stores the returned key on the detail and the text in hash.
     */
    class GenericAction implements ActionListener {

        /**
         * Starts as the row given at creation, but is overwritten on each press.
         */
        private int row;

        GenericAction(int row) {
            this.row = row;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Rows shift when a row above is deleted, so the stored row can be stale. The loop
            // therefore scans from row 0 for the panel whose button fired. For example, a button
            // made for row 2 is found at row 1 after row 0 is removed. The button's own row is
            // reached before the placeholder's null cell.
            for (row = 0; ((CompCellPanel) tblDetalles.getModel().getValueAt(row, 5)).getComponente() != e.getSource(); row++) {
            }
            System.out.println("ROW " + row);
            // Reads the hidden column 6 through the model.
            WFDetalleEDT det = ((WFDetalleEDT) tblDetalles.getModel().getValueAt(row, 6));
            String titulo = "";
            String txx = "";
            try {
                // The note key passed on is "0" when the detail has none, the same marker
                // cargarGrilla treats as no note.
                txx = (det.getObservacionTXXX() != null && !det.getObservacionTXXX().equals("")) ? det.getObservacionTXXX() : "0";
                titulo = "                          Notas EDT";

                // Passes the text already in hash for this ID, which is "" for a new detail or one
                // without a note, so the editor opens with the current text.
                String[] aux = HTMLEditor.editAndGetHTML(null, true, basicController, memoControllerNew, txx, titulo, hash.get(Integer.parseInt(det.getId())), true, false);

                if (aux != null) {
                    hash.put(Integer.parseInt(det.getId()), aux[1]);
                    det.setObservacionTXXX(aux[0]);
                    // Writing the same object back through the model notifies the table that the
                    // row changed.
                    tblDetalles.getModel().setValueAt(det, row, 6);
                }

            } catch (Throwable ex) {
                // Errors from the note editor or from a non-numeric ID are shown in the error
                // dialog instead of escaping the event handler.
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }

    }

    /**
     * Builds the fixed 800 by 500 layout: a black title bar with its own X button at the top, the
     * action and description fields above the grid, and Confirmar and Salir at the bottom. The
     * listeners only forward to the handler methods further down.
     */
    private void initComponents() {

        pnlBottom = new JPanel();
        jPanel4 = new JPanel();
        btnConfirmar = new JButton();
        btnSalir = new JButton();
        jPanel10 = new JPanel();
        lblProcesando = new JLabel();
        lblLoad = new JLabel();
        pnlTitulo = new JPanel();
        jImagePanel2 = new JImagePanel();
        jPanel3 = new JPanel();
        lblTitulo = new JLabel();
        jPanel2 = new JPanel();
        jButton6 = new JButton();
        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        jLabel2 = new JLabel();
        cmbAccion = new JComboBox<>();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        btnInsertar = new JButton();
        btnBorrar = new JButton();
        txtDescripcion = new JOpusText();
        jPanel6 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblDetalles = new JTable();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setMaximumSize(new Dimension(800, 500));
        setMinimumSize(new Dimension(800, 500));
        // With no native frame, the X button in the title bar replaces the window's own close
        // control.
        setUndecorated(true);

        pnlBottom.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        pnlBottom.setMaximumSize(new Dimension(600, 50));
        pnlBottom.setMinimumSize(new Dimension(600, 50));
        pnlBottom.setPreferredSize(new Dimension(600, 50));
        pnlBottom.setLayout(new BorderLayout());

        jPanel4.setPreferredSize(new Dimension(250, 48));
        jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 12));

        btnConfirmar.setBackground(Color.black);
        btnConfirmar.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        btnConfirmar.setForeground(Color.white);
        btnConfirmar.setText("Confirmar");
        btnConfirmar.setMaximumSize(new Dimension(100, 25));
        btnConfirmar.setMinimumSize(new Dimension(100, 25));
        btnConfirmar.setPreferredSize(new Dimension(100, 25));
        btnConfirmar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });
        jPanel4.add(btnConfirmar);

        btnSalir.setBackground(Color.black);
        btnSalir.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        btnSalir.setForeground(Color.white);
        btnSalir.setText("Salir");
        btnSalir.setMaximumSize(new Dimension(100, 25));
        btnSalir.setMinimumSize(new Dimension(100, 25));
        btnSalir.setPreferredSize(new Dimension(100, 25));
        btnSalir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel4.add(btnSalir);

        pnlBottom.add(jPanel4, BorderLayout.LINE_END);

        jPanel10.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 12));

        lblProcesando.setText("Procesando");
        jPanel10.add(lblProcesando);
        jPanel10.add(lblLoad);

        pnlBottom.add(jPanel10, BorderLayout.CENTER);

        getContentPane().add(pnlBottom, BorderLayout.SOUTH);

        pnlTitulo.setBackground(new Color(0, 0, 0));
        pnlTitulo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        pnlTitulo.setMaximumSize(new Dimension(600, 30));
        pnlTitulo.setMinimumSize(new Dimension(600, 30));
        pnlTitulo.setPreferredSize(new Dimension(600, 30));
        pnlTitulo.setLayout(new BorderLayout());

        jImagePanel2.setImgName("cuboT.png");
        jImagePanel2.setPreferredSize(new Dimension(30, 28));

        GroupLayout jImagePanel2Layout = new GroupLayout(jImagePanel2);
        jImagePanel2.setLayout(jImagePanel2Layout);
        jImagePanel2Layout.setHorizontalGroup(
            jImagePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );
        jImagePanel2Layout.setVerticalGroup(
            jImagePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 28, Short.MAX_VALUE)
        );

        pnlTitulo.add(jImagePanel2, BorderLayout.LINE_START);

        jPanel3.setMaximumSize(new Dimension(780, 30));
        jPanel3.setMinimumSize(new Dimension(780, 30));
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new Dimension(450, 30));

        FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 5, 1);
        flowLayout1.setAlignOnBaseline(true);
        jPanel3.setLayout(flowLayout1);

        lblTitulo.setFont(new Font("Arial", 0, 24)); // NOI18N
        lblTitulo.setForeground(new Color(255, 255, 255));
        lblTitulo.setText("                                          Editor EDT");
        jPanel3.add(lblTitulo);

        pnlTitulo.add(jPanel3, BorderLayout.CENTER);

        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(105, 28));
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));

        jButton6.setBackground(new Color(153, 153, 153));
        jButton6.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        jButton6.setText("X");
        jButton6.setFocusable(false);
        jButton6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton6);

        pnlTitulo.add(jPanel2, BorderLayout.LINE_END);

        getContentPane().add(pnlTitulo, BorderLayout.PAGE_START);

        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.setMaximumSize(new Dimension(800, 420));
        jPanel1.setMinimumSize(new Dimension(800, 420));
        jPanel1.setPreferredSize(new Dimension(800, 420));
        jPanel1.setLayout(new BorderLayout());

        jPanel5.setMaximumSize(new Dimension(798, 200));
        jPanel5.setMinimumSize(new Dimension(798, 200));
        jPanel5.setPreferredSize(new Dimension(798, 200));
        jPanel5.setLayout(new GridBagLayout());

        jLabel2.setText("Accion");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jLabel2, gridBagConstraints);

        // Each item starts with a three-digit action code. btnInsertar stores substring(0, 3),
        // such as "201", and the selection handlers find an item by whether it contains a row's
        // code.
        cmbAccion.setModel(new DefaultComboBoxModel<>(new String[] { "101 - StarBasic - Programas y Metodos", "102 - StarBasic - Estructuras de Sistema", "103 - StarBasic - Reportes", "104 - StarBasic - Estructuras de Empresa", "201 - StarBasic - Creación de Tabla", "202 - StarBasic - Copiar Tabla de Repositorio", "301 - StarBasic - Configuración(Tabla - Posición - Valores por Defecto)", "401 - StarBasic - Creacion de Indices", "501 - Java - Actualización de Proyecto Visual(Incluye .xml y librerias)", "502 - Java - Actualización de Proyecto Especial(Incluye .xml y librerias)", "601 - Java - Actualización de Clases(Wildfly o JBoss)", "701 - MySql - Nueva Instalación", "702 - MySql - Creación de Tablas", "801 - MySql - Cambios en Estructuras Existentes", "901 - Jasper - Instalación de Reporte", "902 - Jasper - Configuración de Conexiones", "903 - Jasper - Otros Tipos de Reportes", "999 - Otros" }));
        cmbAccion.setMaximumSize(new Dimension(450, 25));
        cmbAccion.setMinimumSize(new Dimension(450, 25));
        cmbAccion.setPreferredSize(new Dimension(450, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(cmbAccion, gridBagConstraints);

        jLabel3.setText("Descripción");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jLabel3, gridBagConstraints);

        // A label of blank spaces spanning ten grid columns in the last row, which sets a minimum
        // width for the form's grid.
        jLabel5.setText("                                                                                                                                                                                                                    ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 10;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(jLabel5, gridBagConstraints);

        btnInsertar.setIcon(new ImageIcon(getClass().getResource("/Images/confirmarVerde.png"))); // NOI18N
        btnInsertar.setPreferredSize(new Dimension(25, 25));
        btnInsertar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnInsertarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(btnInsertar, gridBagConstraints);

        btnBorrar.setIcon(new ImageIcon(getClass().getResource("/Images/cancelarRojo.png"))); // NOI18N
        // Stays disabled until a detail row, not the placeholder, is selected.
        btnBorrar.setEnabled(false);
        btnBorrar.setMinimumSize(new Dimension(25, 25));
        btnBorrar.setPreferredSize(new Dimension(25, 25));
        btnBorrar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBorrarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(btnBorrar, gridBagConstraints);

        txtDescripcion.setMaxCharacters(80);
        txtDescripcion.setMinimumSize(new Dimension(250, 25));
        txtDescripcion.setPreferredSize(new Dimension(250, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel5.add(txtDescripcion, gridBagConstraints);

        jPanel1.add(jPanel5, BorderLayout.PAGE_START);

        jPanel6.setMaximumSize(new Dimension(798, 220));
        jPanel6.setMinimumSize(new Dimension(798, 220));
        jPanel6.setPreferredSize(new Dimension(798, 220));

        // Empty model used only until initComponents2 replaces it with the seven-column model.
        tblDetalles.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        tblDetalles.setRowHeight(25);
        tblDetalles.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tblDetallesMouseClicked(evt);
            }
        });
        tblDetalles.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                tblDetallesKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblDetalles);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 778, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel1.add(jPanel6, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Disposing ends the modal setVisible in the constructor, so editoDetalles returns the list
     * built just before.
     */
    private void btnConfirmarActionPerformed(ActionEvent evt) {       
       devolverLista();
       this.dispose();
    }
    
    private void devolverLista()
    {
       devol = new ArrayList<>(); 
      
       // Stops one short of the row count to skip the placeholder. Details are returned in grid
       // order, and deleted rows are absent. With 3 details the table has 4 rows, and the loop
       // reads rows 0 to 2.
       for(int i = 0;i<tblDetalles.getRowCount()-1;i++){          
           devol.add(((WFDetalleEDT)tblDetalles.getModel().getValueAt(i, 6)));
       }
    }

    private void btnSalirActionPerformed(ActionEvent evt) {
        // Null tells the caller the edit was abandoned. The X button does the same, so the caller
        // cannot tell the two apart.
        devol = null;
        this.dispose();
    }

    private void jButton6ActionPerformed(ActionEvent evt) {
        devol = null;
        this.dispose();
    }

    private void tblDetallesMouseClicked(MouseEvent evt) {
        // Only the left button syncs the form. Picking a detail row copies its action and
        // description into the fields. Picking the placeholder only disables Borrar and leaves the
        // fields as typed, ready for a new entry.
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (tblDetalles.getSelectedRow() >= 0) {
                this.btnBorrar.setEnabled((tblDetalles.getSelectedRow() != tblDetalles.getRowCount() - 1));
                if (tblDetalles.getSelectedRow() != tblDetalles.getRowCount() - 1) {
                    // The first item containing the code wins: a row with "903" selects "903 -
                    // Jasper - Otros Tipos de Reportes". With no match the combo keeps its
                    // previous choice.
                    for (int i = 0; i < cmbAccion.getItemCount(); i++) {
                        if (cmbAccion.getItemAt(i).contains((String) tblDetalles.getValueAt(tblDetalles.getSelectedRow(), 1))) {
                            cmbAccion.setSelectedIndex(i);
                            break;
                        }
                    }
                    txtDescripcion.setText((String) tblDetalles.getValueAt(tblDetalles.getSelectedRow(), 2));
                }
            }
        }
    }

    private void tblDetallesKeyReleased(KeyEvent evt) {
        // Mirrors the mouse handler for the arrow keys, which move the selection without a click.
        // Other keys leave the fields unchanged.
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (tblDetalles.getSelectedRow() >= 0) {
                this.btnBorrar.setEnabled((tblDetalles.getSelectedRow() != tblDetalles.getRowCount() - 1));
                if (tblDetalles.getSelectedRow() != tblDetalles.getRowCount() - 1) {
                    for (int i = 0; i < cmbAccion.getItemCount(); i++) {
                        if (cmbAccion.getItemAt(i).contains((String) tblDetalles.getValueAt(tblDetalles.getSelectedRow(), 1))) {
                            cmbAccion.setSelectedIndex(i);
                            break;
                        }
                    }
                    txtDescripcion.setText((String) tblDetalles.getValueAt(tblDetalles.getSelectedRow(), 2));
                }
            }
        }
    }

    /**
     * Acts on the selected row: a detail row is updated in place from the fields, and the
     * placeholder causes a new detail to be appended. With no selection nothing happens, and the
     * description is kept.
     */
    private void btnInsertarActionPerformed(ActionEvent evt) {
        if (tblDetalles.getSelectedRow() >= 0) {
            if (tblDetalles.getSelectedRow() != tblDetalles.getRowCount() - 1) {//modifica detalle
                // The first three characters of the chosen item are the action code, such as
                // "101".
                String acc = cmbAccion.getItemAt(cmbAccion.getSelectedIndex()).substring(0, 3);
                String dsc = txtDescripcion.getText();
                WFDetalleEDT aux = (WFDetalleEDT) tblDetalles.getModel().getValueAt(tblDetalles.getSelectedRow(), 6);
                aux.setAccion(acc);
                aux.setDescripcion(dsc);
                tblDetalles.setValueAt(acc, tblDetalles.getSelectedRow(), 1);
                tblDetalles.setValueAt(dsc, tblDetalles.getSelectedRow(), 2);
                // Writes the changed detail back through the model, so the hidden column reports
                // the change.
                tblDetalles.getModel().setValueAt(aux, tblDetalles.getSelectedRow(), 6);
            } else {
                // The placeholder is taken off first and added back after the new row, so it stays
                // last. With only the placeholder present the ID loop does not run, and the first
                // detail gets "0001".
                model.removeRow(tblDetalles.getRowCount() - 1);
                // The placeholder is removed just above, so every row is a detail. The new one gets
                // the highest ID + 1: after "0001" and "0003" it gets "0004" and note key 4.
                int id = 1;
                for (int i = 0; i < tblDetalles.getRowCount(); i++) {
                    id = Math.max(id, Integer.parseInt(((WFDetalleEDT) tblDetalles.getModel().getValueAt(i, 6)).getId()) + 1);
                }
                Object[] row = new Object[7];
                DecimalFormat df = new DecimalFormat("0000");

                // Gives the new ID an empty note, so GenericAction passes "" rather than null to
                // the note editor. If a deleted detail held this ID, its old text is replaced.
                hash.put(id, "");
                row[0] = df.format(id);
                row[1] = cmbAccion.getItemAt(cmbAccion.getSelectedIndex()).substring(0, 3);
                row[2] = txtDescripcion.getText();
                row[3] = "";
                row[4] = "";
                // After the placeholder is removed, the row count equals the index the new row
                // will take, for example 2 for the third detail.
                row[5] = new CompCellPanel(tblDetalles.getRowCount());

                // No note key is set here; a new detail's note is only attached through
                // GenericAction.
                WFDetalleEDT det = new WFDetalleEDT();
                det.setAccion(cmbAccion.getItemAt(cmbAccion.getSelectedIndex()).substring(0, 3));
                det.setId(df.format(id));
                det.setDescripcion(txtDescripcion.getText());

                row[6] = det;

                model.addRow(row);

                row = new Object[7];
                row[3] = "Insertar";
                model.addRow(row);

                // adjustColumns reapplies widths and the column 5 renderer and editor after the
                // append, and drops the hidden column if it is back.
                tblDetalles.setModel(model);
                adjustColumns();

            }
            // Cleared after either branch; the combo keeps its selection.
            txtDescripcion.setText("");
        }

    }

    /**
     * Removes the selected model row with no index conversion, which relies on the view not being
     * sorted. The remaining IDs are not renumbered. With no row or the placeholder selected, as
     * after a delete, nothing is removed.
     */
    private void btnBorrarActionPerformed(ActionEvent evt) {
       if (tblDetalles.getSelectedRow() >= 0 && tblDetalles.getSelectedRow() != tblDetalles.getRowCount() - 1) {
           model.removeRow(tblDetalles.getSelectedRow());
       }
    }


    // Variables declaration - do not modify
    private JButton btnBorrar;
    private JButton btnConfirmar;
    private JButton btnInsertar;
    private JButton btnSalir;
    private JComboBox<String> cmbAccion;
    private JButton jButton6;
    private JImagePanel jImagePanel2;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JLabel lblLoad;
    private JLabel lblProcesando;
    private JLabel lblTitulo;
    private JPanel pnlBottom;
    private JPanel pnlTitulo;
    private JTable tblDetalles;
    private JOpusText txtDescripcion;
    // End of variables declaration
}
