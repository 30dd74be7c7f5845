/*
 * Shows a dialog listing a record's attachments, lets the user open any of them, add new local
 * files and remove rows added in this session, and returns the resulting list. Each row keeps its
 * domain object in a hidden fifth model column, which is a WFAdjunto when modo is 1 and a
 * WFLegajoRegistro otherwise, so every read and write of an object branches on modo. The static
 * getListAdjuntos builds the dialog, whose constructor lays out the components, fills the grid and
 * shows it. When modal, it then returns devol, which Confirmar fills from the table rows and Salir
 * or the title-bar X leaves null. Saved attachments are downloaded through OpusLegajosController
 * into the temp directory before being opened with the system's default application, while new
 * ones open straight from their chosen path.
 */
package torrilin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableColumn;

import opus.domain.workflow.WFAdjunto;
import opus.domain.workflow.WFLegajoRegistro;
import opus.io.FileTools;
import opus.lang.tools.GenericJTableModel;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.listeners.MoveMouseListener;
import opus.ui.tools.table.renderers.TableDateRenderer;
import opus.ui.tools.table.renderers.TableStringRenderer;
import opus.ws.persistence.OpusLegajosController;

import utiles.StrUtils;

/**
 * Undecorated dialog, so it supplies its own title bar with drag support and close button, and it
 * holds its result in devol until the caller reads it.
 */
public class VisorAdjuntos extends javax.swing.JDialog {

    /**
     * Input list as passed by the caller, read only when the grid is first filled; later inserts
     * and removals change the table model, not this list.
     */
    private ArrayList<Object> listAdjuntos;
    /**
     * Result handed back by getListAdjuntos: the row objects in table order after Confirmar, or
     * null after Salir, the X button or any other close.
     */
    private ArrayList devol;
    private OpusLegajosController legajosController;
    private GenericJTableModel model;
    /**
     * The fifth, blank-headed column carries the row's domain object and is removed from the view,
     * so it is reachable only through the model.
     */
    private final String[] columnsName = {"Numero", "Fecha", "Archivo", "Ver Archivo", ""};
    private Class[] columnsType;
    /**
     * Only the button column is editable, so a click on it installs the row's real CompCellPanel
     * as the editor and its button can receive the press.
     */
    private final boolean[] canEdit = new boolean[]{false, false, false, true, false};
    /**
     * Still null when the model is first built in initComponents2, and assigned a full array only
     * in cargarGrilla.
     */
    private Object[][] objes;
    private TableStringRenderer stringRender = new TableStringRenderer();
    private TableDateRenderer dateRenderer = new TableDateRenderer();
    /**
     * punteroId and clienteId, together with getCapName, identify a saved attachment on the server
     * when VerAdjunto downloads it.
     */
    private final String punteroId;
    private final String clienteId;
    private final String itemId;
    /**
     * File name without its directory, taken from the chooser and stored as the new object's
     * attachment name by btnInsertar.
     */
    private String filename;
    /**
     * Formats dates to day precision so btnInsertar can count rows from the same calendar day
     * regardless of their time of day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    private SpecialCellEditorRender specialRender = new SpecialCellEditorRender();
    /**
     * Absolute path from the chooser; btnInsertar stores it as the new object's full name and
     * clears it afterwards.
     */
    private String path;
    /**
     * Value 1 selects WFAdjunto rows and a capitulo-plus-itemId chapter name; any other value
     * selects WFLegajoRegistro rows and capitulo alone.
     */
    private final int modo;

    private final String capitulo;

    /**
     * The constructor already shows the dialog, so with modal true this call returns only after
     * the dialog is disposed; with modal false it returns at once, before the user could set
     * devol.
     */
    public static ArrayList<Object> getListAdjuntos(java.awt.Frame parent, boolean modal,
            OpusLegajosController legajosController, ArrayList<Object> listAdjuntos,
            String punteroId, String clienteId, String itemId, String capitulo, int modo) throws Throwable {
        VisorAdjuntos visor = new VisorAdjuntos(parent, modal, legajosController,
                listAdjuntos, punteroId, clienteId, itemId, capitulo, modo);
        // After Confirmar this is the list of every row object, including new ones flagged as new;
        // after Salir or X it is null.
        return visor.devol;
    }

    /**
     * Creates new form VisorAdjuntos
     */
    public VisorAdjuntos(java.awt.Frame parent, boolean modal,
            OpusLegajosController legajosController, ArrayList<Object> listAdjuntos,
            String punteroId, String clienteId, String itemId, String capitulo, int modo) throws Throwable {
        // Fields are assigned before initComponents2 because getColsType and cargarGrilla read
        // modo and listAdjuntos.
        super(parent, modal);
        this.listAdjuntos = listAdjuntos;
        this.clienteId = clienteId;
        this.legajosController = legajosController;
        this.punteroId = punteroId;
        this.itemId = itemId;
        this.modo = modo;
        this.capitulo = capitulo;
        initComponents();
        // Must follow initComponents, which creates the table, labels and title panel used here.
        initComponents2();
        this.setLocationRelativeTo(parent);
        // For a modal dialog this blocks until dispose is called by one of the buttons or by the
        // window close.
        this.setVisible(true);
    }

    private void initComponents2() throws Throwable {
        // The title panel handles dragging because the undecorated window has no native title bar
        // to move it by.
        MoveMouseListener mm = new MoveMouseListener(pnlTitulo);
        pnlTitulo.addMouseListener(mm);
        pnlTitulo.addMouseMotionListener(mm);
        Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/cubito.png"));
        this.setIconImage(icon);
        ImageIcon loadin = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/loading2aaa.gif")));
        lblLoad.setIcon(loadin);
        // Lets the animated loading image repaint the label frame by frame.
        loadin.setImageObserver(lblLoad);
        lblLoad.setSize(27, 27);
        // The progress label and spinner start hidden.
        lblLoad.setVisible(false);
        lblProcesando.setVisible(false);
        columnsType = getColsType();
        // objes is still null here, so the model starts with the five column names and no rows
        // from this array.
        model = new GenericJTableModel(objes, columnsName, canEdit, columnsType);
        tblAdjuntos.setModel(model);
        // Hides the domain-object column from view; the model keeps it, and getValueAt on the
        // model still reaches index 4.
        tblAdjuntos.removeColumn(tblAdjuntos.getColumnModel().getColumn(4));
        // With an empty input list the grid is not loaded, so adjustColumns first runs when a file
        // is inserted.
        if (!listAdjuntos.isEmpty()) {
            cargarGrilla();
        }
    }

    /**
     * Column classes for the model; the last depends on modo so the hidden column is typed as the
     * row's domain class.
     */
    private Class[] getColsType() {
        LinkedList<Class> list = new LinkedList();
        list.add(String.class); // numero de adjunto
        list.add(java.util.Date.class); // fecha
        list.add(String.class); // archivo
        list.add(CompCellPanel.class);
        list.add((modo == 1) ? WFAdjunto.class : WFLegajoRegistro.class);
        Class[] aux = new Class[list.size()];
        for (int i = 0;
                i < list.size(); i++) {
            aux[i] = list.get(i);
        }
        return aux;
    }

    /**
     * Sets the model's data to null with the same headers before the grid is rebuilt; setModel
     * then recreates the view columns.
     */
    private void deleteGrid() {
        model.setDataVector(null, columnsName);
        tblAdjuntos.setModel(model);
    }

    /**
     * Converts each domain object into a five-cell row in list order and installs the full array
     * in one step.
     */
    private void cargarGrilla() throws Throwable {
        deleteGrid();
        objes = new Object[listAdjuntos.size()][5];
        for (int i = 0;
                i < listAdjuntos.size(); i++) {
            Object aux = listAdjuntos.get(i);
            objes[i][0] = modo == 1 ? (((WFAdjunto) aux).getNumeroAdjunto()) : (((WFLegajoRegistro) aux).getId()); // numero de adjunto
            objes[i][1] = modo == 1 ? (((WFAdjunto) aux).getFechaAdjunto()) : (((WFLegajoRegistro) aux).getFecha()); // fecha
            // A null full name becomes an empty string so the contains check below does not run on
            // null.
            String path = modo == 1 ? ((((WFAdjunto) aux).getNombreConPath() == null) ? "" : ((WFAdjunto) aux).getNombreConPath())
                    : ((((WFLegajoRegistro) aux).getNombreConPath() == null) ? "" : ((WFLegajoRegistro) aux).getNombreConPath());
            String nomArch = modo == 1 ? (((WFAdjunto) aux).getAdjunto()) : (((WFLegajoRegistro) aux).getData()); // archivo
            // The name is appended only if the path does not already contain it: path
            // "C:/docs/a.pdf" with name "a.pdf" shows "C:/docs/a.pdf", while an empty path shows
            // just "a.pdf".
            objes[i][2] = path + (path.contains(nomArch) ? "" : nomArch);
            // The panel's button opens the attachment of the row that holds the panel.
            objes[i][3] = new CompCellPanel(i);
            // The domain object itself, used later by VerAdjunto, btnBorrar, the selection
            // listeners and armarListaNueva.
            objes[i][4] = aux;
        }
        model.setDataVector(objes, columnsName);
        // setModel recreates the view columns from the model, which brings back column 4 and drops
        // the renderers, so adjustColumns must follow.
        tblAdjuntos.setModel(model);
        adjustColumns();
    }

    /**
     * Sets renderers, widths and the button editor, then hides column 4 again; it is called after
     * each setModel because that call rebuilds the columns.
     */
    private void adjustColumns() {
        TableColumn tcol;
        tcol = tblAdjuntos.getColumnModel().getColumn(0);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(50);
        tcol = tblAdjuntos.getColumnModel().getColumn(1);
        tcol.setCellRenderer(dateRenderer);
        tcol.setPreferredWidth(50);
        tcol = tblAdjuntos.getColumnModel().getColumn(2);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(400);
        tcol = tblAdjuntos.getColumnModel().getColumn(3);
        // The same object paints the cell and edits it, so a click replaces the painted button
        // with the row's real CompCellPanel.
        tcol.setCellRenderer(specialRender);
        tcol.setCellEditor(specialRender);
        tcol.setPreferredWidth(40);
        // After setModel the view has all five columns again; after a plain reload with the column
        // already hidden the count is 4 and nothing is removed.
        if (tblAdjuntos.getColumnCount() == 5) {
            tblAdjuntos.removeColumn(tblAdjuntos.getColumnModel().getColumn(4));
        }
    }

    /**
     * Cell value of the button column: a panel wrapping one button whose listener opens the
     * attachment of the row holding this panel.
     */
    class CompCellPanel extends JPanel {

        private static final long serialVersionUID = 1L;
        private javax.swing.JButton componente = null;

        public javax.swing.JButton getComponente() {
            return componente;
        }

        public void setComponente(javax.swing.JButton componente) {
            this.componente = componente;
        }

        /**
         * The row index is only handed to VerAdjunto, which recomputes the row when the button is
         * pressed.
         */
        public CompCellPanel(int row) {
            componente = new javax.swing.JButton();
            componente.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/lupa.png")));
            componente.setEnabled(true);
            componente.setMinimumSize(new Dimension(35, 25));
            componente.setPreferredSize(new Dimension(35, 25));
            this.setLayout(new BorderLayout());
            enableUpper(true);
            add(componente, BorderLayout.CENTER);
            componente.addActionListener(new VerAdjunto(row));
        }

        /**
         * Enables or disables the wrapped button, called once with true from the constructor.
         */
        private void enableUpper(boolean enable) {
            componente.setEnabled(enable);
        }
    }

    /**
     * Opens the attachment of the row whose button was pressed, looked up at that moment, so rows
     * removed above it do not shift it. Saved rows are fetched from the server first; new rows are
     * opened from their local path.
     */
    class VerAdjunto implements ActionListener {

        /**
         * Set by the constructor but overwritten in actionPerformed by the scan, so the index at
         * press time is the one used.
         */
        private int row;

        VerAdjunto(int row) {
            this.row = row;
        }

        public void actionPerformed(ActionEvent e) {
            try {
                Desktop desk = null;
                String nomarch = "";
                // Walks the model rows from 0 until the button column's panel owns the pressed
                // button; the row variable ends at that index.
                for (row = 0; ((CompCellPanel) tblAdjuntos.getModel().getValueAt(row, 3)).getComponente() != e.getSource(); row++) {
                }
                // Read through the model because column 4 exists only there.
                Object adj = tblAdjuntos.getModel().getValueAt(row, 4);
                String numAdj = modo == 1 ? ((WFAdjunto) adj).getNumeroAdjunto() : ((WFLegajoRegistro) adj).getId();
                String nomAdj = modo == 1 ? ((WFAdjunto) adj).getAdjunto() : ((WFLegajoRegistro) adj).getData();
                // existing attachments are downloaded to a temp file, new ones are opened from their local path
                if (modo == 1 ? !((WFAdjunto) adj).isEsNuevo() : !((WFLegajoRegistro) adj).isEsNuevo()) {
                    // The server folder is the Opus path plus "/wfattach/" plus the client id, and
                    // the file is located by enterprise, pointer id, chapter name, attachment
                    // number and name.
                    byte[] ba = legajosController.getFileWF(legajosController.getParams().getOpusPath() + "/wfattach/" + clienteId + "/",
                            legajosController.getParams().getEnterprise(),
                            punteroId, getCapName(), numAdj, nomAdj);
                    // Saved under its own name in the JVM temp directory, so a second view of a
                    // file with the same name writes to the same temp path.
                    nomarch = System.getProperty("java.io.tmpdir") + File.separator + nomAdj;
                    FileTools.saveFileBytes(ba, nomarch);
                } else {
                    // A new row's column 2 holds the full local path typed in by btnInsertar, so
                    // it can be opened directly.
                    nomarch = (String) tblAdjuntos.getValueAt(row, 2);
                }
                // Where the desktop or its OPEN action is not supported, nothing is opened and no
                // message is shown.
                if (Desktop.isDesktopSupported()) {
                    desk = Desktop.getDesktop();
                    if (desk.isSupported(java.awt.Desktop.Action.OPEN)) {
                        File f = new File(nomarch);
                        desk.open(f);
                    }
                }
            } catch (Throwable ex) {
                // Any failure, from the lookup, download, save or open, is reported through the
                // error trace dialog instead of reaching Swing.
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }
    }

    /**
     * With modo 1 the chapter name is the two strings joined, so capitulo "C1" and itemId "07"
     * give "C107"; otherwise capitulo is used alone.
     */
    private String getCapName() {
        return modo == 1 ? (capitulo + itemId) : capitulo;
    }

    /**
     * Renders the button column as a striped panel with a lookalike button, and as editor returns
     * the row's own CompCellPanel so its listener fires.
     */
    class SpecialCellEditorRender extends javax.swing.AbstractCellEditor
            implements javax.swing.table.TableCellRenderer,
            javax.swing.table.TableCellEditor {

        /**
         * Optional stripe color for even rows; when null the renderer uses a light gray.
         */
        private Color alterBackColor = null;
        private Color alterForeColor = null;
        private int horizontalAlignment = javax.swing.SwingConstants.LEFT;
        private CompCellPanel editor;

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
         * Exposes the listener list inherited from AbstractCellEditor, which receives
         * editing-stopped and editing-canceled events.
         */
        public EventListenerList getListenerList() {
            return listenerList;
        }

        public void setListenerList(EventListenerList listenerList) {
            this.listenerList = listenerList;
        }

        public javax.swing.event.ChangeEvent getChangeEvent() {
            return changeEvent;
        }

        public void setChangeEvent(javax.swing.event.ChangeEvent changeEvent) {
            this.changeEvent = changeEvent;
        }

        public SpecialCellEditorRender() {
        }

        /**
         * Builds a new panel on every call, so the table paints without ever reparenting the
         * CompCellPanel stored in the model.
         */
        @Override
        public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            javax.swing.JPanel c = new javax.swing.JPanel();
            c.setLayout(new java.awt.BorderLayout());
            // The value must be a CompCellPanel, which holds for every cell of column 3 filled by
            // cargarGrilla and btnInsertar.
            java.awt.Component componente = ((CompCellPanel) value).getComponente();
            if (componente instanceof javax.swing.JButton) {
                if (isSelected) {
                    c.setBackground(table.getSelectionBackground());
                    c.setForeground(table.getSelectionForeground());
                } else {
                    // Odd rows are transparent and even rows are filled, so row 0 is gray, row 1
                    // shows the table background, row 2 gray again.
                    if ((row % 2) != 0) {
                        c.setOpaque(false);
                    } else {
                        if (alterBackColor != null) {
                            c.setBackground(alterBackColor);
                        } else {
                            c.setBackground(new java.awt.Color(242, 242, 242));
                        }
                    }
                }
                // A fresh button with the same icon stands in for the real one, which only appears
                // once the cell is being edited.
                javax.swing.JButton jc = new javax.swing.JButton();
                jc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/lupa.png")));
                jc.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                c.add(jc, BorderLayout.CENTER);
            }

            return c;
        }

        @Override
        public java.awt.Component getTableCellEditorComponent(javax.swing.JTable table,
                Object value,
                boolean isSelected,
                int row,
                int column) {
            // Remembers the panel so getCellEditorValue returns the same object and the model's
            // cell keeps it after editing ends.
            editor = (CompCellPanel) value;
            return (java.awt.Component) value;
        }

        /**
         * Ends editing by notifying listeners of a stop and then a cancel; the argument is not
         * read.
         */
        public void fire(boolean isEnterPressed) {
            this.fireEditingStopped();
            this.fireEditingCanceled();
        }

        @Override
        public Object getCellEditorValue() {
            return editor;
        }

        @Override
        public boolean shouldSelectCell(java.util.EventObject anEvent) {
            return true;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        pnlBottom = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        btnConfirmar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();
        jPanel10 = new javax.swing.JPanel();
        lblProcesando = new javax.swing.JLabel();
        lblLoad = new javax.swing.JLabel();
        pnlTitulo = new javax.swing.JPanel();
        jImagePanel2 = new opus.ui.components.JImagePanel();
        jPanel3 = new javax.swing.JPanel();
        lblTitulo = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton6 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txtArchivo = new opus.ui.components.JOpusText();
        btnAyuArchivo = new javax.swing.JButton();
        btnInsertar = new javax.swing.JButton();
        btnBorrar = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblAdjuntos = new javax.swing.JTable();

        // Closing the window disposes it without touching devol, which keeps its null value.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(700, 400));
        // Removes the native frame; pnlTitulo and jButton6 stand in for the title bar and close
        // box.
        setUndecorated(true);

        pnlBottom.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlBottom.setMaximumSize(new java.awt.Dimension(600, 50));
        pnlBottom.setMinimumSize(new java.awt.Dimension(600, 50));
        pnlBottom.setPreferredSize(new java.awt.Dimension(600, 50));
        pnlBottom.setLayout(new java.awt.BorderLayout());

        jPanel4.setPreferredSize(new java.awt.Dimension(250, 48));
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 10, 12));

        btnConfirmar.setBackground(java.awt.Color.black);
        btnConfirmar.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        btnConfirmar.setForeground(java.awt.Color.white);
        btnConfirmar.setText("Confirmar");
        btnConfirmar.setMaximumSize(new java.awt.Dimension(100, 25));
        btnConfirmar.setMinimumSize(new java.awt.Dimension(100, 25));
        btnConfirmar.setPreferredSize(new java.awt.Dimension(100, 25));
        // Confirmar builds devol from the table and closes.
        btnConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });
        jPanel4.add(btnConfirmar);

        btnSalir.setBackground(java.awt.Color.black);
        btnSalir.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        btnSalir.setForeground(java.awt.Color.white);
        btnSalir.setText("Salir");
        btnSalir.setMaximumSize(new java.awt.Dimension(100, 25));
        btnSalir.setMinimumSize(new java.awt.Dimension(100, 25));
        btnSalir.setPreferredSize(new java.awt.Dimension(100, 25));
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel4.add(btnSalir);

        pnlBottom.add(jPanel4, java.awt.BorderLayout.LINE_END);

        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 12));

        lblProcesando.setText("Procesando");
        jPanel10.add(lblProcesando);
        jPanel10.add(lblLoad);

        pnlBottom.add(jPanel10, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlBottom, java.awt.BorderLayout.SOUTH);

        pnlTitulo.setBackground(new java.awt.Color(0, 0, 0));
        pnlTitulo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlTitulo.setMaximumSize(new java.awt.Dimension(600, 30));
        pnlTitulo.setMinimumSize(new java.awt.Dimension(600, 30));
        pnlTitulo.setPreferredSize(new java.awt.Dimension(600, 30));
        pnlTitulo.setLayout(new java.awt.BorderLayout());

        jImagePanel2.setImgName("cuboT.png");
        jImagePanel2.setPreferredSize(new java.awt.Dimension(30, 28));

        javax.swing.GroupLayout jImagePanel2Layout = new javax.swing.GroupLayout(jImagePanel2);
        jImagePanel2.setLayout(jImagePanel2Layout);
        jImagePanel2Layout.setHorizontalGroup(
            jImagePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );
        jImagePanel2Layout.setVerticalGroup(
            jImagePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 28, Short.MAX_VALUE)
        );

        pnlTitulo.add(jImagePanel2, java.awt.BorderLayout.LINE_START);

        jPanel3.setMaximumSize(new java.awt.Dimension(780, 30));
        jPanel3.setMinimumSize(new java.awt.Dimension(780, 30));
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(450, 30));

        java.awt.FlowLayout flowLayout1 = new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1);
        flowLayout1.setAlignOnBaseline(true);
        jPanel3.setLayout(flowLayout1);

        lblTitulo.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        lblTitulo.setForeground(new java.awt.Color(255, 255, 255));
        lblTitulo.setText("                               Visor de Adjuntos");
        jPanel3.add(lblTitulo);

        pnlTitulo.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(105, 28));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 2));

        jButton6.setBackground(new java.awt.Color(153, 153, 153));
        jButton6.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        jButton6.setText("X");
        jButton6.setFocusable(false);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton6);

        pnlTitulo.add(jPanel2, java.awt.BorderLayout.LINE_END);

        getContentPane().add(pnlTitulo, java.awt.BorderLayout.PAGE_START);

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel5.setMinimumSize(new java.awt.Dimension(698, 100));
        jPanel5.setPreferredSize(new java.awt.Dimension(698, 100));
        jPanel5.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Seleccionar Archivo");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel5.add(jLabel1, gridBagConstraints);

        txtArchivo.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // The field is read-only, so its text only ever comes from the file chooser.
        txtArchivo.setEnabled(false);
        txtArchivo.setMinimumSize(new java.awt.Dimension(450, 25));
        txtArchivo.setPreferredSize(new java.awt.Dimension(450, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel5.add(txtArchivo, gridBagConstraints);

        btnAyuArchivo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/lupa.png"))); // NOI18N
        btnAyuArchivo.setFocusable(false);
        btnAyuArchivo.setMinimumSize(new java.awt.Dimension(25, 25));
        btnAyuArchivo.setPreferredSize(new java.awt.Dimension(25, 25));
        btnAyuArchivo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAyuArchivoActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel5.add(btnAyuArchivo, gridBagConstraints);

        btnInsertar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/confirmarVerde.png"))); // NOI18N
        // Stays disabled until a file is chosen, and is disabled again after each insert.
        btnInsertar.setEnabled(false);
        btnInsertar.setPreferredSize(new java.awt.Dimension(25, 25));
        btnInsertar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInsertarActionPerformed(evt);
            }
        });
        jPanel5.add(btnInsertar, new java.awt.GridBagConstraints());

        btnBorrar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/cancelarRojo.png"))); // NOI18N
        // Enabled only by the selection listeners when the selected row holds a new object.
        btnBorrar.setEnabled(false);
        btnBorrar.setMinimumSize(new java.awt.Dimension(25, 25));
        btnBorrar.setPreferredSize(new java.awt.Dimension(25, 25));
        btnBorrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBorrarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel5.add(btnBorrar, gridBagConstraints);

        jPanel1.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        jPanel6.setMinimumSize(new java.awt.Dimension(698, 228));
        jPanel6.setPreferredSize(new java.awt.Dimension(698, 228));

        tblAdjuntos.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Matches the 25-pixel height of the row buttons.
        tblAdjuntos.setRowHeight(25);
        // Clicks update btnBorrar's state for the newly selected row.
        tblAdjuntos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblAdjuntosMouseClicked(evt);
            }
        });
        // Arrow-key moves update btnBorrar's state the same way.
        tblAdjuntos.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblAdjuntosKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblAdjuntos);

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 678, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel1.add(jPanel6, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    /**
     * Copies the current rows into devol before dispose so the waiting caller receives them.
     */
    private void btnConfirmarActionPerformed(java.awt.event.ActionEvent evt) {
        armarListaNueva();
        dispose();
    }

    /**
     * Leaving without confirming discards any inserts and removals by returning null.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {
        devol = null;
        dispose();
    }

    /**
     * Same as Salir: closes with a null result.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        devol = null;
        dispose();
    }

    /**
     * Reads column 4 of each row from 0 to the view's row count, so removed rows are absent and
     * inserted ones are present, in display order.
     */
    private void armarListaNueva() {
        devol = new ArrayList();
        for (int i = 0; i < tblAdjuntos.getRowCount(); i++) {
            Object aux = tblAdjuntos.getModel().getValueAt(i, 4);
            devol.add(aux);
        }
    }

    /**
     * Lets the user pick a file and stores its name and absolute path; cancelling leaves the
     * previous choice and button state unchanged.
     */
    private void btnAyuArchivoActionPerformed(java.awt.event.ActionEvent evt) {                                              
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        // A save dialog is used for selection, so a name typed by the user is accepted even if no
        // such file exists.
        int resu = fc.showSaveDialog(this);
        if (resu == JFileChooser.APPROVE_OPTION) {
            filename = fc.getSelectedFile().getName();
            path = fc.getSelectedFile().getAbsolutePath();
            txtArchivo.setText(path);
            btnInsertar.setEnabled(true);
        }
    }

    /**
     * Appends a row for the chosen file with a new domain object flagged as new, numbered from how
     * many rows are dated today.
     */
    private void btnInsertarActionPerformed(java.awt.event.ActionEvent evt) {
        Object[] row = new Object[5];
        row[1] = new java.util.Date();
        row[2] = txtArchivo.getText();
        // The panel is built with the index the new row will get, as the current row count.
        row[3] = new CompCellPanel(tblAdjuntos.getRowCount());
        String fechaHoy = sdf.format(new java.util.Date());
        // Starts at 1 and adds one per existing row whose date falls on today; rows with a null
        // date are skipped.
        int autoNum = 1;

        // next number is one more than the attachments already dated today
        for (int i = 0; i < tblAdjuntos.getRowCount(); i++) {
            Object object = tblAdjuntos.getModel().getValueAt(i, 4);
            java.util.Date fec = modo == 1 ? (((WFAdjunto) object).getFechaAdjunto()) : (((WFLegajoRegistro) object).getFecha());
            if (fec != null) {
                if (fechaHoy.equals(sdf.format(fec))) {
                    autoNum++;
                }
            }
        }
        // With two rows already dated today, autoNum is 3 and the text is StrUtils.dupeString("0",
        // 2) followed by "3"; the same string becomes the object's number.
        row[0] = StrUtils.dupeString("0", 3 - String.valueOf(autoNum).length()) + String.valueOf(autoNum);
        Object aux;
        // The new object gets today's date and the chosen name and path, and its new flag makes
        // VerAdjunto open it locally and allows btnBorrar to remove it.
        if (modo == 1) {
            aux = new WFAdjunto();
            ((WFAdjunto) aux).setEsNuevo(true);
            ((WFAdjunto) aux).setAdjunto(filename);
            ((WFAdjunto) aux).setFechaAdjunto(new java.util.Date());
            ((WFAdjunto) aux).setNombreConPath(path);
            ((WFAdjunto) aux).setNumeroAdjunto(StrUtils.dupeString("0", 3 - String.valueOf(autoNum).length()) + String.valueOf(autoNum));
        } else {
            aux = new WFLegajoRegistro();
            ((WFLegajoRegistro) aux).setEsNuevo(true);
            ((WFLegajoRegistro) aux).setData(filename);
            ((WFLegajoRegistro) aux).setFecha(new java.util.Date());
            ((WFLegajoRegistro) aux).setNombreConPath(path);
            ((WFLegajoRegistro) aux).setId(StrUtils.dupeString("0", 3 - String.valueOf(autoNum).length()) + String.valueOf(autoNum));
        }
        row[4] = aux;
        model.addRow(row);
        // setModel rebuilds the view columns, so adjustColumns restores renderers, the editor and
        // the hidden column.
        tblAdjuntos.setModel(model);
        adjustColumns();
        // Clears the choice so the next insert needs a new selection from the chooser.
        txtArchivo.setText("");
        filename = "";
        path = "";
        btnInsertar.setEnabled(false);
    }

    /**
     * Only a new row is removed, so saved attachments cannot be removed here, even when the
     * selection moved to one without the mouse or the arrow keys re-enabling this button.
     */
    private void btnBorrarActionPerformed(java.awt.event.ActionEvent evt) {
        // -1 when no row is selected, in which case nothing is removed.
        int selectedRow = tblAdjuntos.getSelectedRow();
        if (selectedRow >= 0 && (modo == 1 ? ((WFAdjunto) model.getValueAt(selectedRow, 4)).isEsNuevo()
                : ((WFLegajoRegistro) model.getValueAt(selectedRow, 4)).isEsNuevo())) {
            model.removeRow(selectedRow);
        }
    }

    /**
     * Only the left button updates btnBorrar; other buttons leave its state as it was.
     */
    private void tblAdjuntosMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (tblAdjuntos.getSelectedRow() >= 0) {
                // Enabled when the selected row's object is flagged new, so saved attachments
                // never enable deletion this way.
                boolean aux = ((tblAdjuntos.getSelectedRow() >= 0) ?
                        (modo == 1 ? (((WFAdjunto) tblAdjuntos.getModel().getValueAt(tblAdjuntos.getSelectedRow(), 4)).isEsNuevo()) :
                                (((WFLegajoRegistro) tblAdjuntos.getModel().getValueAt(tblAdjuntos.getSelectedRow(), 4)).isEsNuevo()))
                        : false);
                btnBorrar.setEnabled(aux);
            }
        }
    }

    private void tblAdjuntosKeyReleased(java.awt.event.KeyEvent evt) {
        // Only the up and down arrow keys refresh btnBorrar; other keys that move the selection do
        // not.
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            boolean aux = ((tblAdjuntos.getSelectedRow() >= 0) ?
                    (modo == 1 ? (((WFAdjunto) tblAdjuntos.getModel().getValueAt(tblAdjuntos.getSelectedRow(), 4)).isEsNuevo()) :
                            (((WFLegajoRegistro) tblAdjuntos.getModel().getValueAt(tblAdjuntos.getSelectedRow(), 4)).isEsNuevo()))
                    : false);
            btnBorrar.setEnabled(aux);
        }

    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btnAyuArchivo;
    private javax.swing.JButton btnBorrar;
    private javax.swing.JButton btnConfirmar;
    private javax.swing.JButton btnInsertar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JButton jButton6;
    private opus.ui.components.JImagePanel jImagePanel2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblLoad;
    private javax.swing.JLabel lblProcesando;
    private javax.swing.JLabel lblTitulo;
    private javax.swing.JPanel pnlBottom;
    private javax.swing.JPanel pnlTitulo;
    /**
     * Grid whose model is replaced with the shared model on each load and insert; the domain
     * objects live in its hidden fifth model column.
     */
    private javax.swing.JTable tblAdjuntos;
    /**
     * Shows the path chosen in the file chooser until the next insert clears it.
     */
    private opus.ui.components.JOpusText txtArchivo;
    // End of variables declaration                   
}
