/*
 * A modal, undecorated Swing dialog that searches workflow orders and returns the one the user
 * picks. The user searches by a single pointer number or by a client and a date range. getOrden
 * builds the dialog, and the constructor lays it out and shows it; for a modal dialog
 * setVisible(true) blocks until dispose, and only then is the orden field read. Cargar validates
 * the inputs and starts a SwingWorker, which builds a Rangos on the event thread, calls
 * OpusWorkflowController off it, then fills the table back on the event thread. Only orders whose
 * state code is in a fixed set are kept. Each row carries its WFOrden in a hidden seventh model
 * column, which a double-click or Confirmar copies into orden; Salir and X leave orden null.
 */
package opus.ui.tools.expediente;

import torrilin.SpecialHelp;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.FutureTask;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import opus.domain.stock.RangoPrincipal;
import opus.domain.stock.Rangos;
import opus.domain.workflow.ClienteServicio;
import opus.domain.workflow.WFOrden;
import opus.domain.workflow.WFOrdenes;
import opus.lang.tools.GenericJTableModel;
import opus.ui.components.JImagePanel;
import opus.ui.components.JOpusCalendar;
import opus.ui.components.JOpusInteger;
import opus.ui.components.JOpusText;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.listeners.MoveMouseListener;
import opus.ui.tools.table.renderers.TableDateRenderer;
import opus.ui.tools.table.renderers.TableStringRenderer;
import opus.ui.tools.throwables.ShowThrowable;
import opus.ws.persistence.OpusWorkflowController;

import utiles.DateUtils;
import utiles.StrUtils;

public class AyudaExpediente extends JDialog {

    /**
     * Client list supplied by the caller; cargoCliente searches it by id, and the picker in
     * SpecialHelp receives it as its choices.
     */
    private ArrayList<ClienteServicio> listClientesServicio;
    /**
     * Source of the server search in buscarExpedientes and of the user name passed, lower-cased,
     * to the client picker.
     */
    private OpusWorkflowController wfController;
    /**
     * Result of the dialog. Only a double-click on a row or Confirmar with a selected row sets it,
     * and Salir and X reset it to null before disposing. getOrden reads it once the dialog has
     * closed.
     */
    private WFOrden orden = null;
    private TableStringRenderer stringRender = new TableStringRenderer();
    private TableDateRenderer dateRender = new TableDateRenderer();
    private GenericJTableModel model;
    /**
     * Seven model columns in the order cargarGrilla fills them. The two "Descripción" headers hold
     * the order description (index 1) and the state description (index 5). The empty last header
     * belongs to index 6, the WFOrden column that is removed from the view.
     */
    private final String[] columnsName = {"Expediente", "Descripci\u00f3n", "Fecha", "Usuario", "Estado", "Descripci\u00f3n", ""};
    /**
     * Row data of the last filled grid, sized by cargarGrilla to the number of orders in an
     * accepted state.
     */
    private Object[][] objes;
    /**
     * Types line up by position with columnsName; index 6 is WFOrden so the model can hold the
     * order object the dialog returns.
     */
    private final Class[] columnsType = new Class[]{java.lang.String.class, java.lang.String.class, java.util.Date.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, WFOrden.class};
    /**
     * Edit flags handed to the model, one per column and all false.
     */
    private final boolean[] canEdit = new boolean[]{false, false, false, false, false, false, false};
    /**
     * Last server result. The worker thread writes it in buscarExpedientes, and the event-thread
     * tasks queued after that write read it.
     */
    private WFOrdenes expedientes;
    
    /**
     * Builds both layers of components, centers on the parent and shows. Because setVisible(true)
     * comes last, for a modal dialog the constructor does not return until the user closes the
     * window, so the caller can read orden straight after.
     */
    public AyudaExpediente(Frame parent, boolean modal, ArrayList<ClienteServicio> listClientesServicio
    , OpusWorkflowController wfController) throws Throwable {
        super(parent, modal);
        this.listClientesServicio = listClientesServicio;
        this.wfController = wfController;
        initComponents();
        initComponents2();
        this.setLocationRelativeTo(parent);
        this.setVisible(true);
    }
            
    /**
     * Returns the order the user chose, or null after Salir, X, or a close with no choice. With
     * modal false the constructor returns as soon as the dialog appears, so this normally returns
     * null.
     */
    public static WFOrden getOrden(Frame parent, boolean modal, ArrayList<ClienteServicio> listClientesServicio
    , OpusWorkflowController wfController) throws Throwable {
        AyudaExpediente ayu = new AyudaExpediente(parent,modal,listClientesServicio,wfController);
        return ayu.orden;
    }
    
    /**
     * Runs after initComponents, whose fields it uses. It adds dragging through the title bar (the
     * window has no native frame), sets up the loading indicator, installs the real table model,
     * and starts in pointer mode with the dates set from the first of the current month to today.
     */
    private void initComponents2() throws Throwable {
        MoveMouseListener mm = new MoveMouseListener(this.pnlTitulo);
        this.pnlTitulo.addMouseListener(mm);
        pnlTitulo.addMouseMotionListener(mm);
        Image icon = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/Images/cubito.png"));
        this.setIconImage(icon);
        ImageIcon loadin = new ImageIcon(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/Images/loading2aaa.gif")));
        lblLoad.setIcon(loadin);
        // The observer lets the animated GIF repaint the label as its frames arrive.
        loadin.setImageObserver(lblLoad);
        lblLoad.setSize(27, 27);
        // The indicator and its text stay hidden until a Worker shows them during a search.
        lblLoad.setVisible(false);
        lblProcesando.setVisible(false);
        // Starts with no rows; the same model instance is reused by deleteGrid and cargarGrilla.
        model = new GenericJTableModel(null,columnsName,canEdit,columnsType);
        tblExpediente.setModel(model);
        // removeColumn only removes the view column. The model keeps index 6, which
        // tblExpedienteMouseClicked and btnConfirmarActionPerformed read through getModel().
        tblExpediente.removeColumn(tblExpediente.getColumnModel().getColumn(6));
        // These two visibilities match combo index 0, the default, since the item listener only
        // fires on a change.
        pnlPuntero.setVisible(true);
        pnlClienteFecha.setVisible(false);
        Date fec = new Date();
        String fecha;
        // Builds the text "01" + two-digit month + four-digit year. getMonth is zero-based, so one
        // is added, and getYear counts from 1900. In the third month "3" has length 1 and gets one
        // leading "0", giving "0103" followed by the year. In the twelfth month "12" gets no
        // padding, giving "0112" plus the year.
        fecha = "01" + StrUtils.dupeString("0", 2 - String.valueOf(fec.getMonth() + 1).length())
                + String.valueOf(fec.getMonth() + 1) + String.valueOf(fec.getYear() + 1900);
        txtFechaIni.setDate(DateUtils.convertStringToDate(fecha));
        txtFechaFin.setDate(fec);
    }

    /**
     * Builds the fixed-size component tree. It holds a black title bar with icon, title and X at
     * the top, the Confirmar/Salir buttons and the loading indicator at the bottom, and in the
     * center the mode combo, the two search panels, the Cargar button and the results table. It
     * ends with pack.
     */
    private void initComponents() {
        pnlTitulo = new JPanel();
        jImagePanel2 = new JImagePanel();
        jPanel3 = new JPanel();
        lblTitulo = new JLabel();
        jPanel2 = new JPanel();
        jButton6 = new JButton();
        pnlBottom = new JPanel();
        jPanel4 = new JPanel();
        btnConfirmar = new JButton();
        btnSalir = new JButton();
        jPanel10 = new JPanel();
        lblProcesando = new JLabel();
        lblLoad = new JLabel();
        jPanel1 = new JPanel();
        jPanel5 = new JPanel();
        jPanel9 = new JPanel();
        btnCargar = new JButton();
        jPanel7 = new JPanel();
        cmbModoConsulta = new JComboBox<String>();
        jLabel1 = new JLabel();
        jPanel8 = new JPanel();
        pnlClienteFecha = new JPanel();
        jLabel5 = new JLabel();
        txtCliente = new JOpusInteger();
        txtClienteDsc = new JOpusText();
        btnAyuCliente = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtFechaIni = new JOpusCalendar();
        txtFechaFin = new JOpusCalendar();
        pnlPuntero = new JPanel();
        jLabel2 = new JLabel();
        txtExpediente = new JOpusInteger();
        jPanel6 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblExpediente = new JTable();
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(600, 400));
        // With no native frame, the X button and the MoveMouseListener added in initComponents2
        // take over closing and moving.
        setUndecorated(true);
        setPreferredSize(new Dimension(600, 400));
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
        jImagePanel2Layout.setHorizontalGroup(jImagePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 30, Short.MAX_VALUE));
        jImagePanel2Layout.setVerticalGroup(jImagePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 28, Short.MAX_VALUE));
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
        // The leading spaces push the title text toward the middle of the bar, since the
        // FlowLayout aligns left.
        lblTitulo.setText("                        Ayuda de Expediente");
        jPanel3.add(lblTitulo);
        pnlTitulo.add(jPanel3, BorderLayout.CENTER);
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(105, 28));
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));
        jButton6.setBackground(new Color(153, 153, 153));
        jButton6.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        jButton6.setText("X");
        jButton6.setFocusable(false);
        // The X button behaves like Salir: it clears orden and disposes.
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton6);
        pnlTitulo.add(jPanel2, BorderLayout.LINE_END);
        getContentPane().add(pnlTitulo, BorderLayout.PAGE_START);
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
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.setMinimumSize(new Dimension(600, 320));
        jPanel1.setLayout(new BorderLayout());
        jPanel5.setMinimumSize(new Dimension(598, 148));
        jPanel5.setPreferredSize(new Dimension(598, 148));
        jPanel5.setLayout(new BorderLayout());
        jPanel9.setMinimumSize(new Dimension(598, 30));
        jPanel9.setPreferredSize(new Dimension(598, 30));
        jPanel9.setLayout(new FlowLayout(FlowLayout.CENTER, 1, 2));
        btnCargar.setBackground(Color.black);
        btnCargar.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        btnCargar.setForeground(Color.white);
        btnCargar.setText("Cargar");
        btnCargar.setMaximumSize(new Dimension(100, 25));
        btnCargar.setMinimumSize(new Dimension(100, 25));
        btnCargar.setPreferredSize(new Dimension(100, 25));
        btnCargar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCargarActionPerformed(evt);
            }
        });
        jPanel9.add(btnCargar);
        jPanel5.add(jPanel9, BorderLayout.SOUTH);
        jPanel7.setMinimumSize(new Dimension(598, 40));
        jPanel7.setPreferredSize(new Dimension(598, 40));
        jPanel7.setLayout(new GridBagLayout());
        // Index 0 is pointer search and index 1 is client/date search. valida,
        // cmbModoConsultaItemStateChanged and buscarExpedientes all branch on these indices.
        cmbModoConsulta.setModel(new DefaultComboBoxModel<String>(new String[] { "Por Puntero", "Por Cliente/Fecha" }));
        cmbModoConsulta.setMinimumSize(new Dimension(150, 25));
        cmbModoConsulta.setPreferredSize(new Dimension(150, 25));
        cmbModoConsulta.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cmbModoConsultaItemStateChanged(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel7.add(cmbModoConsulta, gridBagConstraints);
        jLabel1.setText("Consulta");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel7.add(jLabel1, gridBagConstraints);
        jPanel5.add(jPanel7, BorderLayout.PAGE_START);
        jPanel8.setMinimumSize(new Dimension(598, 78));
        jPanel8.setPreferredSize(new Dimension(598, 78));
        pnlClienteFecha.setMinimumSize(new Dimension(598, 78));
        pnlClienteFecha.setPreferredSize(new Dimension(598, 78));
        pnlClienteFecha.setLayout(new GridBagLayout());
        jLabel5.setText("Fecha Incial");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        pnlClienteFecha.add(jLabel5, gridBagConstraints);
        // Client id field, three characters at most. Leaving it triggers a lookup of the
        // description, and Ctrl+A opens the picker.
        txtCliente.setText("000");
        txtCliente.setMaxCharacters(3);
        txtCliente.setMinimumSize(new Dimension(60, 25));
        txtCliente.setPreferredSize(new Dimension(60, 25));
        txtCliente.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtClienteFocusLost(evt);
            }
        });
        txtCliente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtClienteKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        pnlClienteFecha.add(txtCliente, gridBagConstraints);
        // Display-only description, filled by lookups and the picker. Disabled text is drawn black
        // so it stays readable.
        txtClienteDsc.setDisabledTextColor(new Color(0, 0, 0));
        txtClienteDsc.setEnabled(false);
        txtClienteDsc.setMaxCharacters(120);
        txtClienteDsc.setMinimumSize(new Dimension(400, 25));
        txtClienteDsc.setPreferredSize(new Dimension(400, 25));
        txtClienteDsc.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtClienteDscFocusLost(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        pnlClienteFecha.add(txtClienteDsc, gridBagConstraints);
        btnAyuCliente.setIcon(new ImageIcon(getClass().getResource("/Images/lupa.png")));
        btnAyuCliente.setFocusable(false);
        btnAyuCliente.setMaximumSize(new Dimension(25, 25));
        btnAyuCliente.setMinimumSize(new Dimension(25, 25));
        btnAyuCliente.setPreferredSize(new Dimension(25, 25));
        btnAyuCliente.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAyuClienteActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        pnlClienteFecha.add(btnAyuCliente, gridBagConstraints);
        jLabel6.setText("Fecha Final");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        pnlClienteFecha.add(jLabel6, gridBagConstraints);
        jLabel7.setText("Cliente");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        pnlClienteFecha.add(jLabel7, gridBagConstraints);
        txtFechaIni.setMinimumSize(new Dimension(120, 25));
        txtFechaIni.setPreferredSize(new Dimension(120, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        pnlClienteFecha.add(txtFechaIni, gridBagConstraints);
        txtFechaFin.setMinimumSize(new Dimension(120, 25));
        txtFechaFin.setPreferredSize(new Dimension(120, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        pnlClienteFecha.add(txtFechaFin, gridBagConstraints);
        pnlPuntero.setMinimumSize(new Dimension(598, 78));
        pnlPuntero.setPreferredSize(new Dimension(598, 78));
        pnlPuntero.setLayout(new GridBagLayout());
        jLabel2.setText("Expediente");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        pnlPuntero.add(jLabel2, gridBagConstraints);
        // Twelve-character pointer; valida rejects exactly this all-zero default.
        txtExpediente.setText("000000000000");
        txtExpediente.setMaxCharacters(12);
        txtExpediente.setMinimumSize(new Dimension(140, 25));
        txtExpediente.setPreferredSize(new Dimension(140, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        pnlPuntero.add(txtExpediente, gridBagConstraints);
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        // Both search panels share the same cell of jPanel8 and overlap. The combo listener keeps
        // exactly one of them visible.
        jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pnlPuntero, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pnlClienteFecha, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pnlPuntero, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pnlClienteFecha, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel5.add(jPanel8, BorderLayout.CENTER);
        jPanel1.add(jPanel5, BorderLayout.PAGE_START);
        jPanel6.setMinimumSize(new Dimension(598, 168));
        jPanel6.setPreferredSize(new Dimension(598, 168));
        // Placeholder model, replaced by the GenericJTableModel installed in initComponents2.
        tblExpediente.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
        tblExpediente.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblExpedienteMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblExpediente);
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel6Layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE).addContainerGap()));
        jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel6Layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE).addContainerGap()));
        jPanel1.add(jPanel6, BorderLayout.SOUTH);
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        pack();
    }

    /**
     * Title-bar close: no selection is returned.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        orden = null;
        this.dispose();
    }

    /**
     * Each valid click starts a new Worker. The search and table fill then run asynchronously
     * while the dialog stays responsive.
     */
    private void btnCargarActionPerformed(ActionEvent evt) {
        if (valida()) {
            Worker wk = new Worker();
            wk.execute();
        }
    }

    /**
     * Mode 1 only rejects a start date after the end date, so equal dates pass. Mode 0 only
     * rejects the exact text "000000000000"; any other text, such as "000000000001", is accepted
     * and passed to the search. A warning is shown before returning false.
     */
    private boolean valida(){
                    if(this.cmbModoConsulta.getSelectedIndex() == 1){
                        if(txtFechaIni.getDate().after(txtFechaFin.getDate())){
                            JOptionPane.showMessageDialog(this, "Rango de fechas invalido"
                                    , "Atenci\u00f3n!!", JOptionPane.WARNING_MESSAGE);
                            return false;
                        }
                    }else{
                        if(txtExpediente.getText().equals("000000000000")){
                            JOptionPane.showMessageDialog(this, "Expediente 000000000000 Invalido"
                                    , "Atenci\u00f3n!!", JOptionPane.WARNING_MESSAGE);
                            return false;
                        }
                    }
		return true;
	}
    
    /**
     * Exit without choosing: orden is cleared so getOrden returns null.
     */
    private void btnSalirActionPerformed(ActionEvent evt) {
        orden = null;
        this.dispose();
    }

    /**
     * getOppositeComponent is null when focus moves to another window, for example the picker or a
     * message box, so no lookup runs then. An empty id is also skipped.
     */
    private void txtClienteFocusLost(FocusEvent evt) {
        if (evt.getOppositeComponent() != null) {
            if (!txtCliente.getText().equals("")) {
                cargoCliente();
            }
        }
    }

    /**
     * Scans the whole list, comparing each id with the field text as exact strings. On duplicate
     * ids the last match wins. With no match it warns and leaves the previous description in
     * place.
     */
    private void cargoCliente() {
        ClienteServicio cliente = null;
        for (int i = 0; i < listClientesServicio.size(); i++) {
            if (listClientesServicio.get(i).getClienteServId().equals(txtCliente.getText())) {
                cliente = listClientesServicio.get(i);
            }
        }
        if (cliente == null) {
            JOptionPane.showMessageDialog(this, "Cliente inexistente", "Atenci\u00f3n!!", JOptionPane.WARNING_MESSAGE);
            return;
        }
        txtClienteDsc.setText(cliente.getClienteServDsc());
    }

    private void txtClienteKeyPressed(KeyEvent evt) {
        // Ctrl+A opens the same client picker as the magnifier button.
        if(evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_A){
            // A null selection leaves both fields unchanged. A non-null one is cast to
            // ClienteServicio, the element type of the list handed to the picker. Any failure is
            // shown in the error trace dialog instead of propagating out of the key handler.
            try {
                Object selection = SpecialHelp.getSelection(this, true, wfController.getParams().getUser().toLowerCase(), listClientesServicio);
                if (selection != null) {
                    txtCliente.setText(((ClienteServicio) selection).getClienteServId());
                    txtClienteDsc.setText(((ClienteServicio) selection).getClienteServDsc());
                }
            } catch (Throwable ex) {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }
    }

    private void txtClienteDscFocusLost(FocusEvent evt) {
        // Returns the description field to its initial disabled state whenever it loses focus.
        txtClienteDsc.setEnabled(false);
    }

    /**
     * Same picker as Ctrl+A in txtCliente. The choice fills both the id and the description, and a
     * null result leaves them as they were.
     */
    private void btnAyuClienteActionPerformed(ActionEvent evt) {
        try {
            Object selection = SpecialHelp.getSelection(this, true, wfController.getParams().getUser().toLowerCase(), listClientesServicio);
            if (selection != null) {
                txtCliente.setText(((ClienteServicio) selection).getClienteServId());
                txtClienteDsc.setText(((ClienteServicio) selection).getClienteServDsc());
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Acts only on a double-click with a row selected. The order comes from model column 6, which
     * is hidden from the view. No row sorter is installed, so the selected view row is also the
     * model row.
     */
    private void tblExpedienteMouseClicked(MouseEvent evt) {
        if (tblExpediente.getRowCount() > 0 && tblExpediente.getSelectedRow() >= 0) {
            if (evt.getClickCount() == 2) {
                orden = (WFOrden)tblExpediente.getModel().getValueAt(tblExpediente.getSelectedRow(), 6);
                this.dispose();
            }
        }
    }

    /**
     * Without rows or a selection this does nothing and the dialog stays open.
     */
    private void btnConfirmarActionPerformed(ActionEvent evt) {
        if (tblExpediente.getRowCount() > 0 && tblExpediente.getSelectedRow() >= 0) {
                orden = (WFOrden)tblExpediente.getModel().getValueAt(tblExpediente.getSelectedRow(), 6);
                this.dispose();
        }
    }

    /**
     * A combo change fires a DESELECTED event and then a SELECTED event; filtering on SELECTED
     * switches the panels once per change.
     */
    private void cmbModoConsultaItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            pnlPuntero.setVisible(cmbModoConsulta.getSelectedIndex() == 0);
            pnlClienteFecha.setVisible(cmbModoConsulta.getSelectedIndex() == 1);
        }
    }

    /**
     * Runs one search. The result type is the Throwable, so a failure is returned from the
     * background thread rather than thrown and can be shown from done on the event thread.
     */
    public class Worker extends SwingWorker<Throwable, Object> {

        @Override
        protected Throwable doInBackground() {
            try {
                // invokeAndWait makes the indicator visible on the event thread before the server
                // call starts.
                SwingUtilities.invokeAndWait(() -> {
                    lblLoad.setVisible(true);
                    lblProcesando.setVisible(true);
                });
                buscarExpedientes();
                return null;
            } catch (Throwable e) {
                return e;
            }
        }

        @Override
        protected void done() {
            try {
                lblLoad.setVisible(false);
                lblProcesando.setVisible(false);
                Throwable e = get();
                if (e != null) {
                    throw e;
                }
            } catch (Throwable e) {
                ShowThrowable.showThrowable(e);
            }
        }
    }

        /**
         * The start and end of the pointer range are both the entered text, so the search targets
         * that one pointer.
         */
        private Rangos armarModoPuntero() {
        Rangos rangos = new Rangos();
        RangoPrincipal principal = new RangoPrincipal();
        principal.setPunteroInicial(txtExpediente.getText());
        principal.setPunteroFinal(txtExpediente.getText());
        rangos.setPrincipales(principal);
        return rangos;
    }

    /**
     * The client range starts and ends on the same id, and the date bounds come straight from the
     * two calendars; valida has already checked their order.
     */
    private Rangos armarModoClienteFecha() {
        Rangos rangos = new Rangos();
        RangoPrincipal principal = new RangoPrincipal();
        principal.setClienteInicial(txtCliente.getText());
        principal.setClienteFinal(txtCliente.getText());
        principal.setFechaInicial(txtFechaIni.getDate());
        principal.setFechaFinal(txtFechaFin.getDate());
        rangos.setPrincipales(principal);
        return rangos;
    }
        
    private void buscarExpedientes() throws Throwable {
            try {
            // Runs on the worker's thread: the fields are read and the grid is filled on the event
            // thread, and only the server call runs here.
            // Combo index 0 selects the pointer search, and any other index selects client/date.
            FutureTask<Rangos> rangos = new FutureTask<>(() -> cmbModoConsulta.getSelectedIndex() == 0 ? armarModoPuntero() : armarModoClienteFecha());
            // The FutureTask runs on the event thread and invokeAndWait returns only after it
            // finishes. rangos.get() therefore returns at once with the built Rangos; an exception
            // from the builder comes out of get wrapped in an ExecutionException.
            SwingUtilities.invokeAndWait(rangos);
            // The only step that runs on the worker thread itself.
            expedientes = wfController.getExpedientes(rangos.get());
            SwingUtilities.invokeAndWait(() -> {
                // An empty result shows this message. A result with orders that are all in other
                // states passes here, and cargarGrilla then shows its own message.
                if (expedientes.getOrdenes().isEmpty() == false) {
                    cargarGrilla();
                } else {
                    JOptionPane.showMessageDialog(this, "No hay datos para mostrar para estos rangos", "Informaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);
                }
            });
        } catch (Throwable ex) {
            throw ex;
        }
    }

    	/**
    	 * Accepts exactly five state codes; any other string, including an empty one, is rejected
    	 * and its order is left out of the grid.
    	 */
    	private boolean esEstadoValido(String estado){
		switch(estado){
			case "600":
			case "601":
			case "602":
			case "617":
			case "647":
				return true;
			default:
				return false;
		}
	}
        
    /**
     * Resets the reused model with null data, the same way initComponents2 first builds it, and
     * installs it on the table again.
     */
    private void deleteGrid() {
        model.setDataVector(null, columnsName);
        tblExpediente.setModel(model);
    }

    /**
     * The grid is cleared first, so a result with no accepted states does not leave the previous
     * search on screen. The first pass counts accepted orders and the second fills an array of
     * exactly that size. For five orders with states 600, 700, 601, 999, 647 the count is 3, the
     * array is 3×7, and rows 0–2 hold the first, third and fifth orders.
     */
    private void cargarGrilla() {
        deleteGrid();
        ArrayList<WFOrden> listOrdenes = expedientes.getOrdenes();
        int cant = 0;
        for (int i = 0; i < listOrdenes.size(); i++) {
            if(esEstadoValido(listOrdenes.get(i).getEstadoId())){
                cant ++;
            }
        }
        if(cant == 0){
            JOptionPane.showMessageDialog(this, "No hay ordenes con estados validos para mostrar", "Informaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        objes = new Object[cant][7];
        // The counter is reused as the next free row index for the second pass.
        cant = 0; 
        for (int i = 0; i < listOrdenes.size(); i++) {
            if(esEstadoValido(listOrdenes.get(i).getEstadoId())){
                objes[cant][0] = listOrdenes.get(i).getPuntero();
                objes[cant][1] = listOrdenes.get(i).getDescripcionOrden();
                objes[cant][2] = listOrdenes.get(i).getFecha();
                objes[cant][3] = listOrdenes.get(i).getUsuario();
                objes[cant][4] = listOrdenes.get(i).getEstadoId();
                objes[cant][5] = listOrdenes.get(i).getEstadoDsc();
                // The whole order goes in the column the view hides; it is the object returned
                // through orden.
                objes[cant][6] = listOrdenes.get(i);
                cant ++;
            }
        }
        // Replacing the data can make the table rebuild its columns from the model, bringing
        // column 6 back. adjustColumn then sets widths and renderers and hides it again.
        model.setDataVector(objes, this.columnsName);
        tblExpediente.setModel(model);
        adjustColumn();
    }

    /**
     * The indices are view column indices; they match the model because the hidden column is the
     * last one. Column 2 gets the date renderer and the rest get the string renderer. Column 6 is
     * removed only when the view still has all seven columns, so a second call removes nothing
     * more.
     */
    private void adjustColumn() {
        TableColumn tcol = tblExpediente.getColumnModel().getColumn(0);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(100);
        tcol = tblExpediente.getColumnModel().getColumn(1);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(180);
        tcol = tblExpediente.getColumnModel().getColumn(2);
        tcol.setCellRenderer(dateRender);
        tcol.setPreferredWidth(80);
        tcol = tblExpediente.getColumnModel().getColumn(3);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(100);
        tcol = tblExpediente.getColumnModel().getColumn(4);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(100);
        tcol = tblExpediente.getColumnModel().getColumn(5);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(100);
        if(tblExpediente.getColumnCount() == 7){
            tblExpediente.removeColumn(tblExpediente.getColumnModel().getColumn(6));
        }
    }

    private JButton btnAyuCliente;
    private JButton btnCargar;
    private JButton btnConfirmar;
    private JButton btnSalir;
    private JComboBox<String> cmbModoConsulta;
    /**
     * The X close button in the title bar.
     */
    private JButton jButton6;
    private JImagePanel jImagePanel2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JLabel lblLoad;
    private JLabel lblProcesando;
    private JLabel lblTitulo;
    private JPanel pnlBottom;
    /**
     * Client/date search panel, shown for combo index 1; it overlaps pnlPuntero in jPanel8.
     */
    private JPanel pnlClienteFecha;
    /**
     * Pointer search panel, shown for combo index 0 and visible when the dialog opens.
     */
    private JPanel pnlPuntero;
    private JPanel pnlTitulo;
    /**
     * Result grid. Its view has six columns while its model has seven, with the WFOrden at model
     * index 6.
     */
    private JTable tblExpediente;
    private JOpusInteger txtCliente;
    private JOpusText txtClienteDsc;
    private JOpusInteger txtExpediente;
    private JOpusCalendar txtFechaFin;
    private JOpusCalendar txtFechaIni;
}
