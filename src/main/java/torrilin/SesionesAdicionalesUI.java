/*
 * Shows a dialog for editing a list of WFSesionesAdicionales sessions in a table. Each row holds a
 * type id, a description, hours and a notes button, and a model column that is removed from the
 * view holds the session object itself. The last row is a placeholder marked Insertar: pressing
 * the insert button with it selected appends a session built from the type, description and hours
 * fields, while a selected session row is overwritten instead. Type codes are checked through the
 * basic controller when the code field loses focus, or picked from a help list, and notes are
 * edited as HTML through the memo controller. The static entry point builds the dialog, which
 * shows itself from its constructor; for a modal dialog the call returns only after close, with
 * the confirmed sessions, or null after Salir or the X button.
 */
package torrilin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import opus.domain.workflow.WFSesionesAdicionales;
import opus.lang.tools.GenericJTableModel;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.listeners.MoveMouseListener;
import opus.ui.tools.HTMLEditor.HTMLEditor;
import opus.ui.tools.StandardHelp;
import opus.ui.tools.table.renderers.TableDoubleRenderer;
import opus.ui.tools.table.renderers.TableStringRenderer;
import opus.ws.persistence.MemoControllerNew;
import opus.ws.persistence.OpusBasicController;

/**
 * Undecorated dialog whose handlers all share one table model, its column arrays and the two
 * controllers; devol is the only value the caller reads back.
 */
public class SesionesAdicionalesUI extends javax.swing.JDialog {


    /**
     * Used for type code lookups and help parameters, and passed on to the notes editor.
     */
    private OpusBasicController basicController;
    /**
     * Loads note HTML by id in verHTML and is passed on to the notes editor.
     */
    private MemoControllerNew memoController;

    /**
     * Renderer shared by the text columns 0 and 1; adjustColumns installs it again on every call.
     */
    private final TableStringRenderer stringRender = new TableStringRenderer();
    /**
     * Renderer for the hours column, built with the pattern #,##0.0.
     */
    private final TableDoubleRenderer dblRender = new TableDoubleRenderer("#,##0.0");
    
    /**
     * Single model kept for the life of the dialog. Rows are added to it and removed from it in
     * place, and the insert and delete handlers cast the table's model, which is this one, to
     * DefaultTableModel.
     */
    private GenericJTableModel model;

    /**
     * Five model columns. The unnamed fifth holds the session object and adjustColumns takes it
     * out of the view, so model column 4 exists while the view shows only four columns.
     */
    private final String[] columnsName = {"Tipo Sesion", "Descripción", "Horas", "Notas", ""};
    
    /**
     * Still null when the model is first built; cargarUI fills it with one row per session plus
     * the placeholder.
     */
    private Object[][] objes;

    /**
     * Column classes in model order; column 3 carries the CompCellPanel whose button opens the
     * notes.
     */
    private final Class[] columnsType = {String.class, String.class, Double.class, CompCellPanel.class, WFSesionesAdicionales.class};

    /**
     * Description and notes cells are editable. The notes cell must be editable so the cell editor
     * can hand the real button panel to the table and clicks reach its listener.
     */
    private final boolean[] canEdit = {false, true, false, true, false};
    
    /**
     * Sessions passed in by the caller. cargarUI puts these same objects into model column 4, so
     * edits made through the dialog change them directly.
     */
    private ArrayList<WFSesionesAdicionales> listSesiones;
    /**
     * Result for the caller: null until Confirmar builds it, and set back to null by Salir and by
     * the X button.
     */
    private ArrayList<WFSesionesAdicionales> devol;
    
    
    /**
     * Entry point; constructing the dialog also shows it. When modal is true, setVisible in the
     * constructor blocks until the dialog is disposed, so devol already holds the outcome when it
     * is read below. When modal is false, setVisible returns at once and devol is still null.
     */
    public static ArrayList<WFSesionesAdicionales> getSesiones(
            Frame parent, 
            boolean modal, 
            OpusBasicController basicController,
            MemoControllerNew memoController, 
            ArrayList<WFSesionesAdicionales> listSesiones) throws Throwable {
        SesionesAdicionalesUI ui = new SesionesAdicionalesUI(parent, modal, basicController, memoController, listSesiones);
        // Either the confirmed list or null, after Salir, after the X button, or for a non-modal
        // call.
        return ui.devol;
    }
    
    /**
     * Builds the widgets, then the table, centres the dialog on the parent and shows it; any
     * Throwable from table setup reaches the caller.
     */
    public SesionesAdicionalesUI(
            Frame parent, 
            boolean modal, 
            OpusBasicController basicController,
            MemoControllerNew memoController, 
            ArrayList<WFSesionesAdicionales> listSesiones) throws Throwable {
        super(parent, modal);
        this.basicController = basicController;
        this.memoController = memoController;
        this.listSesiones = listSesiones;
        // initComponents must run first, because initComponents2 uses the title panel, loading
        // labels and table that it creates.
        initComponents();
        initComponents2();
        setLocationRelativeTo(parent);
        // Kept as the last step, since for a modal dialog this call does not return until the
        // dialog is disposed.
        setVisible(true);
    }

    /**
     * Wires dragging for the undecorated window, sets the icon and a hidden loading animation,
     * then fills the table either from the sessions or with the placeholder row alone.
     */
    private void initComponents2() throws Throwable {
        // Se instancia el mouse para mover la ventana desde la parte superior
        MoveMouseListener mm = new MoveMouseListener(pnlTitulo);
        // The same listener is registered for presses and for motion, so a drag on the title panel
        // moves the dialog, which has no native title bar.
        pnlTitulo.addMouseListener(mm);
        pnlTitulo.addMouseMotionListener(mm);
        Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/cubito.png"));

        this.setIconImage(icon);

        //Se instancia la animacion de procesando
        ImageIcon loadin = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/loading2aaa.gif")));
        // The label is made the image observer so the animated GIF repaints its frames there; both
        // the animation and its caption start hidden.
        lblLoad.setIcon(loadin);

        loadin.setImageObserver(lblLoad);
        lblLoad.setSize(27, 27);
        
        lblLoad.setVisible(false);
        lblProcesando.setVisible(false);
        
        // objes is still null at this point; the rows come later from setDataVector in cargarUI or
        // from addRow below.
        model = new GenericJTableModel(objes, columnsName, canEdit, columnsType);

        // A null list and an empty list take the same path and give a table holding only the
        // placeholder row.
        if (listSesiones != null && !listSesiones.isEmpty()) {
            cargarUI();
        } else {
            // Only column 1 is set. Columns 0, 2, 3 and 4 stay null, so the notes renderer draws
            // an empty cell, and armarDevol, which skips the last row, never reads a session from
            // this row.
            Object row[] = new Object[5];
            row[1] = "Insertar";
            model.addRow(row);
            // adjustColumns comes after setModel so that widths, renderers and the removal of
            // column 4 apply to this model's columns.
            tblSesiones.setModel(model);
            adjustColumns();
        }
        btnConfirmar.requestFocus();
    }

    /**
     * Copies each session into a row and appends the placeholder. For three sessions objes gets
     * four rows: rows 0 to 2 hold the sessions and row 3 holds only the text Insertar.
     */
    private void cargarUI() {
        objes = new Object[listSesiones.size()+1][5];
        for(int i=0;i<listSesiones.size();i++){
            WFSesionesAdicionales ses = listSesiones.get(i);
            objes[i][0] = ses.getTipoId();
            objes[i][1] = ses.getTipoDsc();
            objes[i][2] = ses.getHoras();
            // The button opens the notes of the row that holds it, read from column 4 by verHTML.
            objes[i][3] = new CompCellPanel(i);
            // The session object itself is kept in the hidden column, not a copy.
            objes[i][4] = ses;
        }
        // The extra row from size()+1 becomes the placeholder; its other cells stay null.
        objes[listSesiones.size()][1] = "Insertar";
        model.setDataVector(objes, columnsName);
        tblSesiones.setModel(model);
        adjustColumns();
    }

    /**
     * Sets widths and renderers for the four visible columns and removes the session column from
     * the view. It runs again after every append.
     */
    private void adjustColumns() {
        TableColumn tcol = tblSesiones.getColumnModel().getColumn(0);
        tcol.setPreferredWidth(80);
        tcol.setCellRenderer(stringRender);

        tcol = tblSesiones.getColumnModel().getColumn(1);
        tcol.setPreferredWidth(280);
        tcol.setCellRenderer(stringRender);

        tcol = tblSesiones.getColumnModel().getColumn(2);
        tcol.setPreferredWidth(60);
        tcol.setCellRenderer(dblRender);

        // The notes column gets separate renderer and editor instances: one paints a look-alike
        // button, the other returns the cell's real panel.
        tcol = tblSesiones.getColumnModel().getColumn(3);
        tcol.setPreferredWidth(40);
        tcol.setCellRenderer(new SpecialCellEditorRender());
        tcol.setCellEditor(new SpecialCellEditorRender());
        
        // The count check keeps a later call, made after the column is already gone, from asking
        // for a view column 4 that no longer exists, which would fail.
        if(tblSesiones.getColumnCount() == 5){
            // removeColumn only drops the view column. The model keeps the session at index 4, and
            // verHTML, the insert handler and armarDevol read it there through getModel().
            tblSesiones.removeColumn(tblSesiones.getColumnModel().getColumn(4));
        }

    }
    
    /**
     * Cell value for the notes column: a panel with one '...' button filling its centre, with a
     * VerTXXX listener attached when the panel is built.
     */
    class CompCellPanel extends JPanel {

        private static final long serialVersionUID = 1L;
        // Se define el componente que constará en la celda
        private JButton componente = null;

        /**
         * Devuelve el componente del panel.
         *
         * @return componente de la celda
         */
        public JButton getComponente() {
            // Read by VerTXXX to find which row's button fired, and by the renderer to decide
            // whether to draw a button.
            return this.componente;
        }

        public void setComponente(JButton componente) {
            this.componente = componente;
        }

        /**
         * Constructor. Inicializa el boton como boton y le asigna su propiedat
         * de colocacion.
         */
        public CompCellPanel(int row) {
            this.componente = new JButton();
            componente.setText("...");
            componente.setEnabled(true);
            // The 35 by 25 size matches the 25-pixel table row height.
            componente.setMinimumSize(new Dimension(35, 25));
            componente.setPreferredSize(new Dimension(35, 25));
            setLayout(new BorderLayout());
            enableUpper(true);
            add(this.componente, BorderLayout.CENTER);
            // The row given here is only a starting value. VerTXXX finds the real row again on
            // every click, so rows inserted or deleted above do not send the button to the wrong
            // session.
            componente.addActionListener(new VerTXXX(row));
        }

        /*
         * Determina si el componente es habilitado o no
         */
        private void enableUpper(boolean enable) {
            this.componente.setEnabled(enable);
        }

    }
    
    /**
     * Listener for a notes button. It opens the notes of the model row that holds the button when
     * it is pressed, and shows any failure in the error dialog instead of letting it reach the
     * event thread.
     */
    class VerTXXX implements ActionListener {
        
        /**
         * Overwritten by the search in actionPerformed before it is used.
         */
        private int row;
        
        VerTXXX(int row){
            this.row = row;
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                // Walks model rows from 0 until column 3 holds the panel whose button is the event
                // source. For example, a press on the button in row 2 checks rows 0 and 1, matches
                // at row 2 and opens those notes. The search has to match before it reaches the
                // placeholder, whose null cell would raise an exception that the catch below
                // reports.
                for (row = 0; ((CompCellPanel) tblSesiones.getModel().getValueAt(row, 3)).getComponente() != e.getSource(); row++) {
                }
                verHTML(row);
            } catch (Throwable ex) {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }
        
    }
    
    /**
     * Opens the notes of the session in model row row and stores the id the editor returns. The
     * session is read from hidden column 4, so row must be the model index of a session row, not
     * of the placeholder.
     */
    private void verHTML(int row) throws Throwable {
        WFSesionesAdicionales sesion = (WFSesionesAdicionales) tblSesiones.getModel().getValueAt(row, 4);
        // The editor receives the session's notes id, or "0" when it has none.
        String txx = sesion.getObservacionTXXX() == null?"0":sesion.getObservacionTXXX();
        // Memo text is fetched only for a real id. Null, "0" and empty ids all open the editor
        // with empty HTML and make no call to the memo controller.
        String html = sesion.getObservacionTXXX() == null || sesion.getObservacionTXXX().equals("0") || sesion.getObservacionTXXX().equals("")?"":memoController.getMemoOpus(sesion.getObservacionTXXX());
        String[] editAndGetHTML = HTMLEditor.editAndGetHTML(
            null, 
            true, 
            basicController, 
            memoController, 
            txx, 
            "                               Ver Notas", 
            html, 
            true, 
            false
        );
        // The id returned by the editor is stored back unless the editor was left without saving.
        if(editAndGetHTML != null){
            sesion.setObservacionTXXX(editAndGetHTML[0]);
            tblSesiones.getModel().setValueAt(sesion, row, 4);
        }
    }

    /**
     * Renderer and editor for the notes column. Rendering paints a fresh panel with a look-alike
     * '...' button; editing returns the cell's own CompCellPanel, so a click on a cell being
     * edited lands on the real button and its VerTXXX listener.
     */
    class SpecialCellEditorRender extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

        /**
         * Background for unselected even rows; while it is null those rows use grey 242,242,242.
         */
        private Color alterBackColor = null;
        private Color alterForeColor = null;
        private int horizontalAlignment = SwingConstants.LEFT;
        private CompCellPanel editor;

        /**
         * Constructor
         */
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
         * Expose the listener list and change event that this class inherits from
         * AbstractCellEditor.
         */
        public EventListenerList getListenerList() {
            return listenerList;
        }

        public void setListenerList(EventListenerList listenerList) {
            this.listenerList = listenerList;
        }

        public ChangeEvent getChangeEvent() {
            return changeEvent;
        }

        public void setChangeEvent(ChangeEvent changeEvent) {
            this.changeEvent = changeEvent;
        }

        /**
         * Builds a new panel on every paint. For colours, a selected row uses the table's
         * selection colours, unselected row 1 is transparent so the table background shows
         * through, and unselected row 0 uses alterBackColor or, when that is null, grey 242.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            JPanel c = new JPanel();
            if (isSelected) {
                c.setBackground(table.getSelectionBackground());
                c.setForeground(table.getSelectionForeground());
            } else if (row % 2 != 0) {
                c.setOpaque(false);
            } else if (alterBackColor != null) {
                c.setBackground(alterBackColor);
            } else {
                c.setBackground(new Color(242, 242, 242));
            }

            // The placeholder row has a null value and gets an empty panel.
            if (value != null) {
                c.setLayout(new BorderLayout());
                final Component componente = ((CompCellPanel) value).getComponente();
                if (componente instanceof JButton) {
                    // A new button is drawn instead of the stored one: adding the stored button to
                    // this panel would take it out of its own CompCellPanel, since a component can
                    // have only one parent.
                    JButton jc = new JButton();
                    jc.setText("...");
                    jc.setHorizontalAlignment(SwingConstants.CENTER);
                    c.add(jc,BorderLayout.CENTER);
                }
            }
                return c;
        }

        /**
         * Keeps the cell's panel for getCellEditorValue and returns that panel as the editing
         * component, so the real button receives the click.
         */
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
            editor = (CompCellPanel) value;
            return (Component) value;
        }

        /**
         * Tells editor listeners that editing stopped and then that it was cancelled; the argument
         * does not change this.
         */
        public void fire(boolean isEnterPressed) {
            fireEditingStopped();
            fireEditingCanceled();
        }

        /**
         * Returns the panel last handed out, so when editing stops the same CompCellPanel, with
         * its button and listener, is written back into the cell.
         */
        @Override
        public Object getCellEditorValue() {
            return editor;
        }

        /**
         * Editing a notes cell also selects its row.
         */
        @Override
        public boolean shouldSelectCell(EventObject anEvent) {
            return true;
        }

    }
    
    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of
     * this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        jLabel3 = new javax.swing.JLabel();
        txtTipoSesion = new opus.ui.components.JOpusInteger();
        txtTipoSesionDsc = new opus.ui.components.JOpusText();
        btnAyuTipoSesion = new javax.swing.JButton();
        btnInsertar = new javax.swing.JButton();
        btnBorrar = new javax.swing.JButton();
        txtHoras = new opus.ui.components.JOpusDecimal();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblSesiones = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(700, 400));
        setMinimumSize(new java.awt.Dimension(700, 400));
        // With no decorations the window has no frame controls; pnlTitulo provides dragging and
        // jButton6 provides closing.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(700, 400));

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

        // Black title bar that is also the drag area registered in initComponents2.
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
        lblTitulo.setText("                               Sesiones Adicionales");
        jPanel3.add(lblTitulo);

        pnlTitulo.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(105, 28));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 2));

        jButton6.setBackground(new java.awt.Color(153, 153, 153));
        jButton6.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        // The X in the title bar; it closes the dialog with no result, the same as Salir.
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

        jPanel5.setMaximumSize(new java.awt.Dimension(700, 160));
        jPanel5.setMinimumSize(new java.awt.Dimension(700, 160));
        jPanel5.setPreferredSize(new java.awt.Dimension(700, 160));
        jPanel5.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Horas");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel5.add(jLabel1, gridBagConstraints);

        jLabel3.setText("Tipo Sesion");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel5.add(jLabel3, gridBagConstraints);

        // Starts with the text 00 and takes at most two characters. It is validated on focus loss,
        // and Ctrl+A opens its help list.
        txtTipoSesion.setText("00");
        txtTipoSesion.setMaxCharacters(2);
        txtTipoSesion.setMaximumSize(new java.awt.Dimension(30, 25));
        txtTipoSesion.setMinimumSize(new java.awt.Dimension(30, 25));
        txtTipoSesion.setPreferredSize(new java.awt.Dimension(30, 25));
        txtTipoSesion.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtTipoSesionFocusLost(evt);
            }
        });
        txtTipoSesion.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtTipoSesionKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel5.add(txtTipoSesion, gridBagConstraints);

        // Description field, disabled for typing and filled only by lookups; its disabled text
        // colour is set to black so the text shows in black instead of the disabled colour.
        txtTipoSesionDsc.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtTipoSesionDsc.setEnabled(false);
        txtTipoSesionDsc.setMaxCharacters(120);
        txtTipoSesionDsc.setMinimumSize(new java.awt.Dimension(250, 25));
        txtTipoSesionDsc.setPreferredSize(new java.awt.Dimension(250, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel5.add(txtTipoSesionDsc, gridBagConstraints);

        btnAyuTipoSesion.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/lupa.png"))); // NOI18N
        btnAyuTipoSesion.setFocusable(false);
        btnAyuTipoSesion.setMaximumSize(new java.awt.Dimension(25, 25));
        btnAyuTipoSesion.setMinimumSize(new java.awt.Dimension(25, 25));
        btnAyuTipoSesion.setPreferredSize(new java.awt.Dimension(25, 25));
        btnAyuTipoSesion.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAyuTipoSesionActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel5.add(btnAyuTipoSesion, gridBagConstraints);

        // Insertar button; what it does depends on whether the placeholder or a session row is
        // selected.
        btnInsertar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/confirmarVerde.png"))); // NOI18N
        btnInsertar.setMinimumSize(new java.awt.Dimension(25, 25));
        btnInsertar.setPreferredSize(new java.awt.Dimension(25, 25));
        btnInsertar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInsertarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel5.add(btnInsertar, gridBagConstraints);

        btnBorrar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/cancelarRojo.png"))); // NOI18N
        // Starts disabled; the table's click and arrow-key handlers enable it for session rows.
        btnBorrar.setEnabled(false);
        btnBorrar.setMinimumSize(new java.awt.Dimension(25, 25));
        btnBorrar.setPreferredSize(new java.awt.Dimension(25, 25));
        btnBorrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBorrarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel5.add(btnBorrar, gridBagConstraints);

        // Hours input with the pattern #,##0.##, so 1.5 shows as 1.5 and 2 shows as 2, with at
        // most two decimals set on the field.
        txtHoras.setText("0");
        txtHoras.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.##"))));
        txtHoras.setMaxCharacters(4);
        txtHoras.setMaxDecim(2);
        txtHoras.setMinimumSize(new java.awt.Dimension(80, 25));
        txtHoras.setPreferredSize(new java.awt.Dimension(80, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel5.add(txtHoras, gridBagConstraints);

        jPanel1.add(jPanel5, java.awt.BorderLayout.PAGE_START);

        jPanel6.setMaximumSize(new java.awt.Dimension(700, 158));
        jPanel6.setMinimumSize(new java.awt.Dimension(700, 158));
        jPanel6.setPreferredSize(new java.awt.Dimension(700, 158));

        // Empty model, replaced by the shared model in initComponents2.
        tblSesiones.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // A row height of 25 matches the height of the notes button.
        tblSesiones.setRowHeight(25);
        // Clicks and arrow keys on the table decide whether the delete button is enabled.
        tblSesiones.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblSesionesMouseClicked(evt);
            }
        });
        tblSesiones.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblSesionesKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblSesiones);

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        // The table's scroll pane is 520 wide, with a gap of 90 on each side.
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap(90, Short.MAX_VALUE)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 520, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(90, 90, 90))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel1.add(jPanel6, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Leaves with devol null, so getSesiones returns null, which the caller can tell apart from a
     * confirmed empty list. Changes already made to existing session objects through the table are
     * not undone.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        devol = null;
        dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    /**
     * Same outcome as Salir.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        devol = null;
        dispose();
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Validates the typed session type against table TISE with mask TIS and fills the description
     * field.
     */
    private void txtTipoSesionFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtTipoSesionFocusLost
        txtFocusLost(evt, txtTipoSesion, txtTipoSesionDsc, "TISE", "TIS");
    }//GEN-LAST:event_txtTipoSesionFocusLost

    private void txtTipoSesionKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtTipoSesionKeyPressed
        // Ctrl+A opens the lookup help for the session type.
        if (evt.isControlDown()) {
            if (evt.getKeyCode() == KeyEvent.VK_A) {
                btnAyuActionPerformed(txtTipoSesion, txtTipoSesionDsc, "TISE");
            }
        }
    }//GEN-LAST:event_txtTipoSesionKeyPressed

    /**
     * Opens the help list for the given table and copies the chosen code and description into the
     * two fields; a null selection leaves both fields unchanged. On failure the code field is
     * cleared and the error is shown.
     */
    private void btnAyuActionPerformed(JFormattedTextField text, JFormattedTextField textDsc, String tabla) {
        try {
            String clave[] = StandardHelp.getSelection(this, true, basicController.getParams(), tabla, 0, 30, "0");
            if (clave != null) {
                text.setText(clave[0]);
                if (textDsc != null) {
                    textDsc.setText(clave[1]);
                }
            }
        } catch (Throwable ex) {
            text.setText("");
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Looks up the description of the typed code when focus leaves the field. Nothing is checked
     * while the field is empty, or when the event reports no opposite component, as happens when
     * focus moves to another application.
     */
    private void txtFocusLost(FocusEvent evt, JFormattedTextField text, JFormattedTextField textDsc, String tabla, String mascara) {
        if (evt.getOppositeComponent() != null && !text.getText().equals("")) {
            try {
                String desc = basicController.getDescripcionDeClave(tabla, text.getText(), mascara, "0001");
                // An unknown code clears the code field and shows a warning; the description field
                // keeps what it showed before.
                if (desc == null) {
                    text.setText("");
                    JOptionPane.showMessageDialog(null, "No existe el elemento en la tabla " + tabla, "Atención!!", JOptionPane.WARNING_MESSAGE);
                } else {
                    if (textDsc != null) {
                        textDsc.setText(desc);
                    }
                }
            } catch (Throwable ex) {
                // A failed lookup also clears the code.
                text.setText("");
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }
    }

    private void btnAyuTipoSesionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAyuTipoSesionActionPerformed
        btnAyuActionPerformed(txtTipoSesion, txtTipoSesionDsc, "TISE");
    }//GEN-LAST:event_btnAyuTipoSesionActionPerformed

    /**
     * Acts only while a row is selected; with no selection the press does nothing.
     */
    private void btnInsertarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnInsertarActionPerformed
        if(tblSesiones.getSelectedRow()>=0){
            try {
                // Placeholder selected, so a row is appended. With two sessions, rows 0 and 1 hold
                // them and the placeholder is at 2. The placeholder is removed first, leaving 2
                // rows; the new session is added at row 2 with a panel built for row 2, and a
                // fresh placeholder goes to row 3.
                if(tblSesiones.getSelectedRow() == tblSesiones.getRowCount()-1){
                    WFSesionesAdicionales ses = new WFSesionesAdicionales();
                    ((DefaultTableModel)tblSesiones.getModel()).removeRow(tblSesiones.getRowCount()-1);
                    ses.setTipoId(txtTipoSesion.getText());
                    ses.setTipoDsc(txtTipoSesionDsc.getText());
                    ses.setHoras(txtHoras.getValue());
                    Object row[] = new Object[5];
                    row[0] = txtTipoSesion.getText();
                    row[1] = txtTipoSesionDsc.getText();
                    row[2] = txtHoras.getValue();
                    // getRowCount here equals the index the new row is about to take, because the
                    // placeholder is already gone.
                    row[3] = new CompCellPanel(tblSesiones.getRowCount());
                    row[4] = ses;
                    model.addRow(row);
                    row = new Object[5];
                    row[1] = "Insertar";
                    model.addRow(row);

                    tblSesiones.setModel(model);
                    // adjustColumns runs again to reapply widths and renderers; its column count
                    // check keeps it from removing a second column.
                    adjustColumns();
                } else {
                    // With a session row selected, columns 0 to 2 of that row and its session take
                    // the new type, description and hours.
                    WFSesionesAdicionales ses = (WFSesionesAdicionales) tblSesiones.getModel().getValueAt(tblSesiones.getSelectedRow(), 4);
                    ses.setTipoId(txtTipoSesion.getText());
                    ses.setTipoDsc(txtTipoSesionDsc.getText());
                    ses.setHoras(txtHoras.getValue());
                    tblSesiones.getModel().setValueAt(txtTipoSesion.getText(),tblSesiones.getSelectedRow(), 0);
                    tblSesiones.getModel().setValueAt(txtTipoSesionDsc.getText(),tblSesiones.getSelectedRow(), 1);
                    tblSesiones.getModel().setValueAt(txtHoras.getValue(),tblSesiones.getSelectedRow(), 2);
                }
                // Both paths clear the inputs for the next entry.
                txtHoras.setValue(0.0);
                txtTipoSesion.setText("");
                txtTipoSesionDsc.setText("");
            } catch (Throwable ex) {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }
    }//GEN-LAST:event_btnInsertarActionPerformed

    private void btnBorrarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBorrarActionPerformed
        // The button stays enabled after a delete, which leaves no row selected: only a selected
        // session row, never -1 or the placeholder, is removed.
        int fila = tblSesiones.getSelectedRow();
        // Removing the row from the model also drops its session from what armarDevol returns; the
        // session object itself is not changed.
        if (fila >= 0 && fila != tblSesiones.getRowCount()-1) {
            ((DefaultTableModel)tblSesiones.getModel()).removeRow(fila);
        }
      
    }//GEN-LAST:event_btnBorrarActionPerformed

    private void tblSesionesKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tblSesionesKeyReleased
        // After keyboard navigation with the arrows, delete is enabled for every row except the
        // last one, the placeholder.
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            btnBorrar.setEnabled(tblSesiones.getSelectedRow() != tblSesiones.getRowCount()-1);
        }
    }//GEN-LAST:event_tblSesionesKeyReleased

    /**
     * Only a left click with a row selected updates the delete button; any other click leaves it
     * as it was.
     */
    private void tblSesionesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblSesionesMouseClicked
        if(evt.getButton() == MouseEvent.BUTTON1 && tblSesiones.getSelectedRow()>=0){
            btnBorrar.setEnabled(tblSesiones.getSelectedRow() != tblSesiones.getRowCount()-1);
        }
    }//GEN-LAST:event_tblSesionesMouseClicked

    /**
     * Builds the result before disposing, because disposing a modal dialog is what lets
     * getSesiones go on and return devol.
     */
    private void btnConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnConfirmarActionPerformed
        armarDevol();
        dispose();
    }//GEN-LAST:event_btnConfirmarActionPerformed

    /**
     * Collects the session object from hidden model column 4 of every row except the last one, the
     * placeholder. With four rows, rows 0 to 2 give three sessions; with only the placeholder the
     * result is an empty list, not null. No row sorter is set here, so view and model row indices
     * match.
     */
    private void armarDevol() {
        devol = new ArrayList<>();
        for(int i=0;i<tblSesiones.getRowCount()-1;i++){
            devol.add((WFSesionesAdicionales)tblSesiones.getModel().getValueAt(i, 4));
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAyuTipoSesion;
    /**
     * Delete button, enabled only through the table's click and key handlers.
     */
    private javax.swing.JButton btnBorrar;
    private javax.swing.JButton btnConfirmar;
    private javax.swing.JButton btnInsertar;
    private javax.swing.JButton btnSalir;
    private javax.swing.JButton jButton6;
    private opus.ui.components.JImagePanel jImagePanel2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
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
     * Session table; its view hides model column 4.
     */
    private javax.swing.JTable tblSesiones;
    /**
     * Hours input; the insert handler copies its value into both the session and column 2.
     */
    private opus.ui.components.JOpusDecimal txtHoras;
    /**
     * Session type code, read as text by the insert handler.
     */
    private opus.ui.components.JOpusInteger txtTipoSesion;
    private opus.ui.components.JOpusText txtTipoSesionDsc;
    // End of variables declaration//GEN-END:variables

}
