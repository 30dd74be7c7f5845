package torrilin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;
import opus.ui.components.JImagePanel;
import opus.ui.components.JOpusArticle;
import opus.ui.components.JOpusDecimal;
import opus.ui.components.JOpusFrame;
import opus.ui.components.JOpusInteger;
import opus.ui.components.JOpusText;

/**
 * Requirement entry window. The frame has no native decorations, so the black bar built here acts
 * as its title bar, and its "_" and "X" buttons take the place of minimize and close.
 */
public class AnalisisUI extends JOpusFrame {

    private ButtonGroup btnGroupPrometido;
    private JButton btnAbajo;
    private JButton btnAdjuntos;
    private JButton btnArriba;
    private JButton btnAyuArticulo;
    private JButton btnAyuCliente;
    private JButton btnAyuExpediente;
    private JButton btnCambioEstadoExpediente;
    private JButton btnCambioTituloCliente;
    private JButton btnCambioTituloExpediente;
    private JButton btnCancelar;
    private JButton btnCargarRequerimiento;
    private JButton btnClonarReque;
    private JButton btnConfirmar;
    private JButton btnCrearAprobBarraA;
    private JButton btnCrearPorUsuarioAprobador;
    private JButton btnEditConceptoWeb;
    private JButton btnEditNotasTXX;
    private JButton btnEditPlanTestTXX;
    private JButton btnEditTareaTXX;
    private JButton btnHabilitaTarea;
    private JButton btnLegajoOR;
    private JButton btnModifHoras;
    private JButton btnNuevaOrdenRelacionada;
    private JButton btnNuevaTarea;
    private JButton btnNuevoReporteAsociado;
    private JToggleButton btnObsDiasSoporte;
    private JToggleButton btnObsHorasDesarrollo;
    private JToggleButton btnObsHorasSoporte;
    private JButton btnOtrosDocumentos;
    private JButton btnPlanilla;
    private JButton btnResetar;
    private JButton btnSesionesAdicionales;
    private JButton btnVerHistoriaExpediente;
    private JButton btnVerHistorialOR;
    private JButton btnVerReporteAsociado;
    private JCheckBox chkAprobacion;
    private JComboBox<String> cmbAprobBarraA;
    private JComboBox<String> cmbConsultor;
    private JComboBox<String> cmbDestinoExpediente;
    private JComboBox<String> cmbOrigen;
    private JComboBox<String> cmbSolicitadoPor;
    private JComboBox<String> cmbUsuarioAprobador;
    private JButton jButton1;
    private JButton jButton6;
    private JImagePanel jImagePanel2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JPanel jPanel20;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private JLabel lblDatosLogueo;
    private JLabel lblLoad;
    private JLabel lblProcesando;
    private JLabel lblTitulo;
    private JTextPane pnlConceptoWeb;
    private JTextPane pnlPrioridadNotas;
    private JTextPane pnlTextoTarea;
    private JPanel pnlTitulo;
    private JRadioButton rdb10;
    private JRadioButton rdb15;
    private JRadioButton rdb2;
    private JRadioButton rdb5;
    private JTable tblOrdenesRelacionadas;
    private JTable tblReportesAsociados;
    private JTable tblTareas;
    private JTable tblUltimosRequerimientos;

    private JOpusArticle txtArticulo;
    private JOpusText txtArticuloDsc;
    private JOpusInteger txtCliente;
    private JOpusText txtClienteDsc;
    private JOpusInteger txtDiasSoporte;
    private JOpusInteger txtEstadoActual;
    private JOpusText txtEstadoActualDsc;
    private JOpusInteger txtExpediente;
    private JOpusText txtExpedienteDsc;
    private JOpusDecimal txtHorasDesarrollo;
    private JOpusDecimal txtHorasSoporte;
    private JOpusText txtSectorSolicitante;
    
    /**
     * Builds the whole window in one pass. Every component is created first and configured
     * afterwards, so listeners and layouts may refer to any field regardless of the order the
     * fields are configured in. It ends with pack(), so it must run before the frame is shown.
     */
    private void initComponents() {

        btnAbajo = new JButton();
        btnArriba = new JButton();
        jPopupMenu1 = new JPopupMenu();
        btnEditPlanTestTXX = new JButton();
        btnGroupPrometido = new ButtonGroup();
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        btnResetar = new JButton();
        btnConfirmar = new JButton();
        btnCancelar = new JButton();
        jPanel5 = new JPanel();
        lblDatosLogueo = new JLabel();
        jPanel6 = new JPanel();
        lblProcesando = new JLabel();
        lblLoad = new JLabel();
        pnlTitulo = new JPanel();
        jPanel2 = new JPanel();
        jButton1 = new JButton();
        jButton6 = new JButton();
        jImagePanel2 = new JImagePanel();
        jPanel3 = new JPanel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        lblTitulo = new JLabel();
        jPanel7 = new JPanel();
        jPanel8 = new JPanel();
        jPanel11 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblUltimosRequerimientos = new JTable();
        btnCargarRequerimiento = new JButton();
        jPanel12 = new JPanel();
        jScrollPane6 = new JScrollPane();
        tblOrdenesRelacionadas = new JTable();
        btnVerHistorialOR = new JButton();
        btnNuevaOrdenRelacionada = new JButton();
        btnLegajoOR = new JButton();
        jPanel13 = new JPanel();
        jScrollPane7 = new JScrollPane();
        tblReportesAsociados = new JTable();
        btnNuevoReporteAsociado = new JButton();
        btnVerReporteAsociado = new JButton();
        jPanel9 = new JPanel();
        jLabel1 = new JLabel();
        txtExpediente = new JOpusInteger();
        btnAyuCliente = new JButton();
        btnCrearAprobBarraA = new JButton();
        btnVerHistoriaExpediente = new JButton();
        btnCambioEstadoExpediente = new JButton();
        jLabel2 = new JLabel();
        txtEstadoActual = new JOpusInteger();
        txtExpedienteDsc = new JOpusText();
        btnAyuExpediente = new JButton();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        cmbDestinoExpediente = new JComboBox<>();
        jLabel5 = new JLabel();
        txtClienteDsc = new JOpusText();
        jLabel8 = new JLabel();
        cmbConsultor = new JComboBox<>();
        btnCambioTituloExpediente = new JButton();
        txtCliente = new JOpusInteger();
        cmbAprobBarraA = new JComboBox<>();
        jLabel9 = new JLabel();
        cmbOrigen = new JComboBox<>();
        btnCambioTituloCliente = new JButton();
        txtEstadoActualDsc = new JOpusText();
        jLabel12 = new JLabel();
        cmbSolicitadoPor = new JComboBox<>();
        btnClonarReque = new JButton();
        jPanel10 = new JPanel();
        jPanel14 = new JPanel();
        btnSesionesAdicionales = new JButton();
        jLabel10 = new JLabel();
        txtSectorSolicitante = new JOpusText();
        jPanel20 = new JPanel();
        rdb2 = new JRadioButton();
        rdb10 = new JRadioButton();
        rdb15 = new JRadioButton();
        rdb5 = new JRadioButton();
        jPanel15 = new JPanel();
        jPanel17 = new JPanel();
        jLabel14 = new JLabel();
        jScrollPane5 = new JScrollPane();
        pnlPrioridadNotas = new JTextPane();
        btnEditNotasTXX = new JButton();
        jLabel19 = new JLabel();
        jScrollPane8 = new JScrollPane();
        pnlConceptoWeb = new JTextPane();
        btnEditConceptoWeb = new JButton();
        jPanel18 = new JPanel();
        jLabel13 = new JLabel();
        txtArticulo = new JOpusArticle();
        jLabel15 = new JLabel();
        txtArticuloDsc = new JOpusText();
        chkAprobacion = new JCheckBox();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        txtDiasSoporte = new JOpusInteger();
        jLabel20 = new JLabel();
        cmbUsuarioAprobador = new JComboBox<>();
        btnCrearPorUsuarioAprobador = new JButton();
        btnAyuArticulo = new JButton();
        btnObsHorasDesarrollo = new JToggleButton();
        btnObsHorasSoporte = new JToggleButton();
        btnObsDiasSoporte = new JToggleButton();
        jLabel21 = new JLabel();
        txtHorasDesarrollo = new JOpusDecimal();
        txtHorasSoporte = new JOpusDecimal();
        jPanel16 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblTareas = new JTable();
        jLabel11 = new JLabel();
        jScrollPane3 = new JScrollPane();
        pnlTextoTarea = new JTextPane();
        btnEditTareaTXX = new JButton();
        btnNuevaTarea = new JButton();
        jLabel18 = new JLabel();
        btnAdjuntos = new JButton();
        btnModifHoras = new JButton();
        btnPlanilla = new JButton();
        btnHabilitaTarea = new JButton();
        btnOtrosDocumentos = new JButton();
        jPanel19 = new JPanel();

        // new ImageIcon(URL) throws a NullPointerException when getResource finds nothing, so a
        // missing image under /Images stops window construction here.
        btnAbajo.setIcon(new ImageIcon(getClass().getResource("/Images/arrowDown.png"))); 
        // Starts disabled, so it must be enabled elsewhere before the arrow can move anything.
        btnAbajo.setEnabled(false);
        btnAbajo.setPreferredSize(new Dimension(38, 38));
        btnAbajo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAbajoActionPerformed(evt);
            }
        });

        btnArriba.setIcon(new ImageIcon(getClass().getResource("/Images/arrowUp.png"))); 
        btnArriba.setEnabled(false);
        btnArriba.setPreferredSize(new Dimension(38, 38));
        btnArriba.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnArribaActionPerformed(evt);
            }
        });

        btnEditPlanTestTXX.setText("Edit");
        btnEditPlanTestTXX.setMaximumSize(new Dimension(80, 25));
        btnEditPlanTestTXX.setMinimumSize(new Dimension(80, 25));
        btnEditPlanTestTXX.setPreferredSize(new Dimension(80, 25));
        btnEditPlanTestTXX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditPlanTestTXXActionPerformed(evt);
            }
        });
        
        // EXIT_ON_CLOSE ends the whole JVM when this frame closes, not just this window.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // pack() at the end never makes the frame smaller than this minimum, even if the preferred
        // sizes add up to less.
        setMinimumSize(new Dimension(1300, 750));
        // Must run while the frame is not yet displayable; calling setUndecorated after pack()
        // throws IllegalComponentStateException. Without native decorations, jButton1 and jButton6
        // in pnlTitulo are the only built-in window controls.
        setUndecorated(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        // Status bar along the bottom: action buttons on the right, login info on the left, and
        // the "Procesando" indicator taking whatever width is left in CENTER.
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.setMinimumSize(new Dimension(1200, 50));
        jPanel1.setPreferredSize(new Dimension(1200, 50));
        jPanel1.setLayout(new BorderLayout());

        jPanel4.setPreferredSize(new Dimension(280, 48));
        // The 12 px vertical gap roughly centres the 25 px buttons in the 48 px high panel.
        jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 12));

        btnResetar.setIcon(new ImageIcon(getClass().getResource("/Images/reset.png"))); // NOI18N
        btnResetar.setMinimumSize(new Dimension(25, 25));
        btnResetar.setPreferredSize(new Dimension(25, 25));
        btnResetar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetarActionPerformed(evt);
            }
        });
        jPanel4.add(btnResetar);

        btnConfirmar.setBackground(Color.black);
        btnConfirmar.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        btnConfirmar.setForeground(Color.white);
        btnConfirmar.setText("Confirmar");
        btnConfirmar.setPreferredSize(new Dimension(90, 25));
        btnConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });
        jPanel4.add(btnConfirmar);

        btnCancelar.setBackground(Color.black);
        btnCancelar.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        btnCancelar.setForeground(Color.white);
        btnCancelar.setText("Cancelar");
        btnCancelar.setPreferredSize(new Dimension(90, 25));
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        jPanel4.add(btnCancelar);

        // LINE_END and LINE_START keep their preferred widths (280 and 550), and CENTER gets the
        // remainder. With a 1300 px frame that leaves about 470 px for the processing label.
        jPanel1.add(jPanel4, BorderLayout.LINE_END);

        jPanel5.setMinimumSize(new Dimension(400, 47));
        jPanel5.setPreferredSize(new Dimension(550, 48));
        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 16));

        lblDatosLogueo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        // Placeholder text. The label is expected to be filled with the session data after
        // construction.
        lblDatosLogueo.setText("jLabel30");
        lblDatosLogueo.setToolTipText("");
        jPanel5.add(lblDatosLogueo);

        jPanel1.add(jPanel5, BorderLayout.LINE_START);

        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 12));

        // Shown from the start. Showing and hiding it while work is running is left to the rest of
        // the class.
        lblProcesando.setText("Procesando");
        jPanel6.add(lblProcesando);

        // lblLoad has no text or icon here, so it occupies no space until one is assigned.
        jPanel6.add(lblLoad);

        jPanel1.add(jPanel6, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.PAGE_END);

        pnlTitulo.setBackground(new Color(0, 0, 0));
        pnlTitulo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        pnlTitulo.setMinimumSize(new Dimension(1200, 30));
        pnlTitulo.setPreferredSize(new Dimension(1200, 30));
        pnlTitulo.setLayout(new BorderLayout());

        // Non-opaque so the black pnlTitulo background shows through behind the window buttons.
        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(150, 28));
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));

        jButton1.setBackground(new Color(153, 153, 153));
        jButton1.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        jButton1.setText("_");
        // Not focusable, so clicking minimize or close does not take focus from the field being
        // edited and does not fire its focusLost handler.
        jButton1.setFocusable(false);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);

        jButton6.setBackground(new Color(153, 153, 153));
        jButton6.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        jButton6.setText("X");
        jButton6.setFocusable(false);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton6);

        pnlTitulo.add(jPanel2, BorderLayout.LINE_END);

        // Image is loaded by name through JImagePanel. The GroupLayout below only reserves a fixed
        // 30x28 area for it.
        jImagePanel2.setImgName("cuboT.png"); // NOI18N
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

        jPanel3.setOpaque(false);

        FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 5, 1);
        // Baseline alignment keeps "OPUS" (24 pt), "Software" (22 pt bold) and the title on one
        // text line despite their different font sizes.
        flowLayout1.setAlignOnBaseline(true);
        jPanel3.setLayout(flowLayout1);

        jLabel6.setFont(new Font("Arial", 0, 24)); // NOI18N
        jLabel6.setForeground(new Color(255, 255, 255));
        jLabel6.setText("OPUS");
        jPanel3.add(jLabel6);

        jLabel7.setFont(new Font("Arial", 1, 22)); // NOI18N
        jLabel7.setForeground(new Color(255, 0, 51));
        jLabel7.setText("Software");
        jPanel3.add(jLabel7);

        lblTitulo.setFont(new Font("Arial", 0, 24)); // NOI18N
        lblTitulo.setForeground(new Color(255, 255, 255));
        // The leading spaces are what push the title to the right of the brand text. FlowLayout
        // has no other offset here, so trimming them moves the title left.
        lblTitulo.setText("                                                Ingreso de Requerimientos");
        jPanel3.add(lblTitulo);

        pnlTitulo.add(jPanel3, BorderLayout.CENTER);

        getContentPane().add(pnlTitulo, BorderLayout.PAGE_START);

        // Main body: history tables at the bottom, expediente header at the top, and the
        // requirement detail in the centre.
        jPanel7.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel7.setMinimumSize(new Dimension(1200, 670));
        jPanel7.setLayout(new BorderLayout());

        // Width 1198 is 1200 minus the two 1 px line borders of jPanel7.
        jPanel8.setMinimumSize(new Dimension(1198, 150));
        jPanel8.setPreferredSize(new Dimension(1198, 150));
        jPanel8.setLayout(new BorderLayout());

        jPanel11.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Ultimos Requerimientos Ingresados", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
        jPanel11.setMinimumSize(new Dimension(430, 150));
        jPanel11.setPreferredSize(new Dimension(430, 150));

        // The model starts with no rows and no columns. Columns have to be defined later, or the
        // table shows nothing.
        tblUltimosRequerimientos.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {

            }
        ));
        // AUTO_RESIZE_OFF keeps each column at its own width, so the scroll pane shows a
        // horizontal bar instead of squeezing columns into 430 px.
        tblUltimosRequerimientos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane2.setViewportView(tblUltimosRequerimientos);

        btnCargarRequerimiento.setText("Cargar");
        btnCargarRequerimiento.setMaximumSize(new Dimension(80, 25));
        btnCargarRequerimiento.setMinimumSize(new Dimension(80, 25));
        btnCargarRequerimiento.setPreferredSize(new Dimension(80, 25));
        btnCargarRequerimiento.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCargarRequerimientoActionPerformed(evt);
            }
        });

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        // A minimum of 0 lets the scroll pane shrink below its preferred width, so the fixed 430
        // px panel never cuts off the button row.
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel11Layout.createSequentialGroup()
                .addContainerGap(177, Short.MAX_VALUE)
                .addComponent(btnCargarRequerimiento, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addGap(153, 153, 153))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnCargarRequerimiento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jPanel8.add(jPanel11, BorderLayout.LINE_START);

        // LINE_END of jPanel8. Together with jPanel11 (LINE_START, 430 px), it leaves 1198 - 860 =
        // 338 px for "Reportes Asociados" in CENTER.
        jPanel12.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Ordenes Relacionadas", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
        jPanel12.setMinimumSize(new Dimension(430, 150));
        jPanel12.setPreferredSize(new Dimension(430, 150));

        tblOrdenesRelacionadas.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {

            }
        ));
        tblOrdenesRelacionadas.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane6.setViewportView(tblOrdenesRelacionadas);

        // No action listener is attached to this button, or to the next two, in initComponents.
        btnVerHistorialOR.setText("Ver Historial");
        btnVerHistorialOR.setMaximumSize(new Dimension(80, 25));
        btnVerHistorialOR.setMinimumSize(new Dimension(80, 25));
        btnVerHistorialOR.setPreferredSize(new Dimension(80, 25));

        btnNuevaOrdenRelacionada.setText("Nuevo");
        btnNuevaOrdenRelacionada.setMaximumSize(new Dimension(80, 25));
        btnNuevaOrdenRelacionada.setMinimumSize(new Dimension(80, 25));
        btnNuevaOrdenRelacionada.setPreferredSize(new Dimension(80, 25));

        btnLegajoOR.setText("Legajo");
        btnLegajoOR.setMaximumSize(new Dimension(80, 25));
        btnLegajoOR.setMinimumSize(new Dimension(80, 25));
        btnLegajoOR.setPreferredSize(new Dimension(80, 25));

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel12Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel12Layout.createSequentialGroup()
                .addContainerGap(69, Short.MAX_VALUE)
                .addComponent(btnNuevaOrdenRelacionada, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnVerHistorialOR, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnLegajoOR, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addGap(69, 69, 69))
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel12Layout.createSequentialGroup()
                .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnVerHistorialOR, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnNuevaOrdenRelacionada, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnLegajoOR, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        ));

        jPanel8.add(jPanel12, BorderLayout.LINE_END);

        jPanel13.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Reportes Asociados", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));

        tblReportesAsociados.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {

            }
        ));
        tblReportesAsociados.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane7.setViewportView(tblReportesAsociados);

        btnNuevoReporteAsociado.setText("Nuevo");
        btnNuevoReporteAsociado.setMaximumSize(new Dimension(80, 25));
        btnNuevoReporteAsociado.setMinimumSize(new Dimension(80, 25));
        btnNuevoReporteAsociado.setPreferredSize(new Dimension(80, 25));

        btnVerReporteAsociado.setText("Ver");
        btnVerReporteAsociado.setMaximumSize(new Dimension(80, 25));
        btnVerReporteAsociado.setMinimumSize(new Dimension(80, 25));
        btnVerReporteAsociado.setPreferredSize(new Dimension(80, 25));

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane7, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel13Layout.createSequentialGroup()
                .addContainerGap(119, Short.MAX_VALUE)
                .addComponent(btnNuevoReporteAsociado, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnVerReporteAsociado, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addGap(123, 123, 123))
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addComponent(jScrollPane7, GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnVerReporteAsociado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnNuevoReporteAsociado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        ));

        jPanel8.add(jPanel13, BorderLayout.CENTER);

        jPanel7.add(jPanel8, BorderLayout.PAGE_END);

        // Header grid. Row 0 is the expediente, row 1 the client, row 2 origin and state. Columns
        // 13 to 15 hold action buttons, and 17 to 20 hold label/combo pairs.
        jPanel9.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel9.setMinimumSize(new Dimension(1298, 110));
        jPanel9.setPreferredSize(new Dimension(1298, 110));
        jPanel9.setLayout(new GridBagLayout());

        jLabel1.setText("Expediente");
        // GridBagLayout copies the constraints on add, yet each component still gets a fresh
        // instance. This keeps fields such as gridwidth or anchor from one component leaking into
        // the next.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jLabel1, gridBagConstraints);

        // Twelve zeros match setMaxCharacters(12), so the field starts showing its full width of
        // digits.
        txtExpediente.setText("000000000000");
        // Keeps text black when the field is disabled, so values set by code stay readable instead
        // of greyed out.
        txtExpediente.setDisabledTextColor(new Color(0, 0, 0));
        txtExpediente.setMaxCharacters(12);
        txtExpediente.setMinimumSize(new Dimension(140, 25));
        txtExpediente.setPreferredSize(new Dimension(140, 25));
        // focusLost and Enter (keyPressed) are two entry points for the same field, so the
        // expediente handling must tolerate running from either, or from both in turn.
        txtExpediente.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtExpedienteFocusLost(evt);
            }
        });
        txtExpediente.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtExpedienteKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(txtExpediente, gridBagConstraints);

        btnAyuCliente.setIcon(new ImageIcon(getClass().getResource("/Images/lupa.png"))); // NOI18N
        // Non-focusable, so clicking the lookup does not pull focus out of the code field and does
        // not trigger that field's focusLost handler first.
        btnAyuCliente.setFocusable(false);
        btnAyuCliente.setMaximumSize(new Dimension(25, 25));
        btnAyuCliente.setMinimumSize(new Dimension(25, 25));
        btnAyuCliente.setPreferredSize(new Dimension(25, 25));
        btnAyuCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAyuClienteActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Column 9 in row 1 follows txtClienteDsc, which spans columns 2 to 8.
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(btnAyuCliente, gridBagConstraints);

        btnCrearAprobBarraA.setText("Crear");
        btnCrearAprobBarraA.setMaximumSize(new Dimension(80, 25));
        btnCrearAprobBarraA.setMinimumSize(new Dimension(80, 25));
        btnCrearAprobBarraA.setPreferredSize(new Dimension(80, 25));
        btnCrearAprobBarraA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCrearAprobBarraAActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 20;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(btnCrearAprobBarraA, gridBagConstraints);

        btnVerHistoriaExpediente.setText("Ver Historia");
        btnVerHistoriaExpediente.setMaximumSize(new Dimension(110, 25));
        btnVerHistoriaExpediente.setMinimumSize(new Dimension(110, 25));
        btnVerHistoriaExpediente.setPreferredSize(new Dimension(110, 25));
        btnVerHistoriaExpediente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVerHistoriaExpedienteActionPerformed(evt);
            }
        });
        // Unlike its neighbours, this button uses default constraints apart from gridx and gridy:
        // centered, with no insets.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 15;
        gridBagConstraints.gridy = 0;
        jPanel9.add(btnVerHistoriaExpediente, gridBagConstraints);

        // No action listener is attached to this button in initComponents.
        btnCambioEstadoExpediente.setText("Cambio Estado");
        btnCambioEstadoExpediente.setMaximumSize(new Dimension(120, 25));
        btnCambioEstadoExpediente.setMinimumSize(new Dimension(120, 25));
        btnCambioEstadoExpediente.setPreferredSize(new Dimension(120, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(btnCambioEstadoExpediente, gridBagConstraints);
        
        
        jLabel2.setText("Destino");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 14;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jLabel2, gridBagConstraints);

        txtEstadoActual.setDisabledTextColor(new Color(0, 0, 0));
        // Display only. The current state is filled in by code and cannot be typed.
        txtEstadoActual.setEnabled(false);
        txtEstadoActual.setMaxCharacters(3);
        txtEstadoActual.setMinimumSize(new Dimension(60, 25));
        txtEstadoActual.setPreferredSize(new Dimension(60, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(txtEstadoActual, gridBagConstraints);

        txtExpedienteDsc.setDisabledTextColor(new Color(0, 0, 0));
        // Disabled from the start, so its focusLost and action handlers only matter once code
        // enables the field.
        txtExpedienteDsc.setEnabled(false);
        txtExpedienteDsc.setMaxCharacters(40);
        txtExpedienteDsc.setMinimumSize(new Dimension(400, 25));
        txtExpedienteDsc.setPreferredSize(new Dimension(400, 25));
        txtExpedienteDsc.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtExpedienteDscFocusLost(evt);
            }
        });
        txtExpedienteDsc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtExpedienteDscActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        // Spans columns 3 to 11 so that btnAyuExpediente in column 12 sits right after the
        // description.
        gridBagConstraints.gridwidth = 9;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(txtExpedienteDsc, gridBagConstraints);

        btnAyuExpediente.setIcon(new ImageIcon(getClass().getResource("/Images/lupa.png"))); // NOI18N
        btnAyuExpediente.setFocusable(false);
        btnAyuExpediente.setMaximumSize(new Dimension(25, 25));
        btnAyuExpediente.setMinimumSize(new Dimension(25, 25));
        btnAyuExpediente.setPreferredSize(new Dimension(25, 25));
        btnAyuExpediente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAyuExpedienteActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(btnAyuExpediente, gridBagConstraints);

        jLabel3.setText("Estado Actual");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jLabel3, gridBagConstraints);

        jLabel4.setText("Cliente");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jLabel4, gridBagConstraints);

        cmbDestinoExpediente.setMinimumSize(new Dimension(150, 25));
        cmbDestinoExpediente.setPreferredSize(new Dimension(150, 25));
        // itemStateChanged fires twice for each user selection, once with DESELECTED for the old
        // item and once with SELECTED for the new one, and also when the model is changed by code.
        // The handler has to filter by evt.getStateChange().
        cmbDestinoExpediente.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cmbDestinoExpedienteItemStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 15;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(cmbDestinoExpediente, gridBagConstraints);

        jLabel5.setText("Aprob_A");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 17;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jLabel5, gridBagConstraints);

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
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(txtClienteDsc, gridBagConstraints);

        jLabel8.setText("Consultor");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 17;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jLabel8, gridBagConstraints);

        cmbConsultor.setMinimumSize(new Dimension(180, 25));
        cmbConsultor.setPreferredSize(new Dimension(180, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 18;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(cmbConsultor, gridBagConstraints);

        btnCambioTituloExpediente.setText("Cambio Titulo");
        btnCambioTituloExpediente.setMaximumSize(new Dimension(120, 25));
        btnCambioTituloExpediente.setMinimumSize(new Dimension(120, 25));
        btnCambioTituloExpediente.setPreferredSize(new Dimension(120, 25));
        btnCambioTituloExpediente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCambioTituloExpedienteActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(btnCambioTituloExpediente, gridBagConstraints);

        // Three zeros match setMaxCharacters(3) for the client code.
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
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(txtCliente, gridBagConstraints);

        cmbAprobBarraA.setMinimumSize(new Dimension(180, 25));
        cmbAprobBarraA.setPreferredSize(new Dimension(180, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 18;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        // No anchor is set, so this combo and cmbSolicitadoPor are centred in their cells, unlike
        // cmbConsultor in row 0.
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(cmbAprobBarraA, gridBagConstraints);

        jLabel9.setText("Origen");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jLabel9, gridBagConstraints);

        // Only one origin is offered at construction time. Any other option has to be added to the
        // model later.
        cmbOrigen.setModel(new DefaultComboBoxModel<>(new String[] { "Nueva Solicitud"}));
        cmbOrigen.setMinimumSize(new Dimension(180, 25));
        cmbOrigen.setPreferredSize(new Dimension(180, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(cmbOrigen, gridBagConstraints);

        btnCambioTituloCliente.setText("Cambio Cliente");
        btnCambioTituloCliente.setMaximumSize(new Dimension(120, 25));
        btnCambioTituloCliente.setMinimumSize(new Dimension(120, 25));
        btnCambioTituloCliente.setPreferredSize(new Dimension(120, 25));
        btnCambioTituloCliente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCambioTituloClienteActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(btnCambioTituloCliente, gridBagConstraints);

        txtEstadoActualDsc.setDisabledTextColor(new Color(0, 0, 0));
        txtEstadoActualDsc.setEnabled(false);
        txtEstadoActualDsc.setMaxCharacters(120);
        txtEstadoActualDsc.setMinimumSize(new Dimension(200, 25));
        txtEstadoActualDsc.setPreferredSize(new Dimension(200, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(txtEstadoActualDsc, gridBagConstraints);

        jLabel12.setText("Solicitado por");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 17;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jLabel12, gridBagConstraints);

        cmbSolicitadoPor.setMinimumSize(new Dimension(180, 25));
        cmbSolicitadoPor.setPreferredSize(new Dimension(180, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 18;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(cmbSolicitadoPor, gridBagConstraints);

        btnClonarReque.setText("Clonar reque");
        btnClonarReque.setMaximumSize(new Dimension(110, 25));
        btnClonarReque.setMinimumSize(new Dimension(110, 25));
        btnClonarReque.setPreferredSize(new Dimension(110, 25));
        btnClonarReque.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnClonarRequeActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 15;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(btnClonarReque, gridBagConstraints);
        jPanel7.add(jPanel9, BorderLayout.PAGE_START);

        // 410 = 70 (jPanel14) + 100 (jPanel15) + 213 (jPanel16) + spare. The centre jPanel16
        // absorbs any difference.
        jPanel10.setMinimumSize(new Dimension(1298, 410));
        jPanel10.setPreferredSize(new Dimension(1298, 410));
        jPanel10.setLayout(new BorderLayout());

        jPanel14.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel14.setMinimumSize(new Dimension(1298, 70));
        jPanel14.setPreferredSize(new Dimension(1298, 70));

        // HTML text lets the button wrap onto two lines within its fixed 130x46 size.
        btnSesionesAdicionales.setText("<html>Sesiones <br>Adicionales</html>");
        btnSesionesAdicionales.setMaximumSize(new Dimension(130, 46));
        btnSesionesAdicionales.setMinimumSize(new Dimension(130, 46));
        btnSesionesAdicionales.setPreferredSize(new Dimension(130, 46));
        btnSesionesAdicionales.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSesionesAdicionalesActionPerformed(evt);
            }
        });

        jLabel10.setText("Sector solicitante");

        txtSectorSolicitante.setDisabledTextColor(new Color(0, 0, 0));
        // The sector is limited to 10 characters although the field is 150 px wide.
        txtSectorSolicitante.setMaxCharacters(10);
        txtSectorSolicitante.setPreferredSize(new Dimension(150, 25));

        jPanel20.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Dias a sumar prometido", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
        // The ButtonGroup makes the four day options mutually exclusive. None is selected at
        // start, and once one is picked, clicking again cannot clear the group.
        btnGroupPrometido.add(rdb2);
        rdb2.setText("2");
        btnGroupPrometido.add(rdb10);
        rdb10.setText("10");
        btnGroupPrometido.add(rdb15);
        rdb15.setText("15");
        btnGroupPrometido.add(rdb5);
        rdb5.setText("5");

        GroupLayout jPanel20Layout = new GroupLayout(jPanel20);
        jPanel20.setLayout(jPanel20Layout);
        jPanel20Layout.setHorizontalGroup(
            jPanel20Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel20Layout.createSequentialGroup()
                .addGap(32, 32, 32)
                .addComponent(rdb2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rdb5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rdb10)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rdb15)
                .addContainerGap(19, Short.MAX_VALUE))
        );
        jPanel20Layout.setVerticalGroup(
            jPanel20Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel20Layout.createSequentialGroup()
                .addGroup(jPanel20Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rdb10)
                    .addComponent(rdb2)
                    .addComponent(rdb5)
                    .addComponent(rdb15))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel14Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnSesionesAdicionales, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(67, 67, 67)
                .addComponent(jLabel10)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSectorSolicitante, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(32, 32, 32)
                .addComponent(jPanel20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel14Layout.createSequentialGroup()
                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel14Layout.createSequentialGroup()
                        .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel14Layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(btnSesionesAdicionales, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel14Layout.createSequentialGroup()
                                .addGap(21, 21, 21)
                                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jLabel10)
                                    .addComponent(txtSectorSolicitante, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel14Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap()
        ));

        jPanel10.add(jPanel14, BorderLayout.PAGE_END);

        jPanel15.setMinimumSize(new Dimension(1298, 100));
        jPanel15.setPreferredSize(new Dimension(1298, 100));
        jPanel15.setLayout(new BorderLayout());

        jPanel17.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Preferred width 648 is about half of 1298. jPanel18 in CENTER takes the rest of the row.
        jPanel17.setPreferredSize(new Dimension(648, 140));

        jLabel14.setText("Prioridad/Notas:");

        pnlPrioridadNotas.setDisabledTextColor(new Color(0, 0, 0));
        // The notes and web-concept panes cannot take focus. They are changed through their Edit
        // buttons.
        pnlPrioridadNotas.setFocusable(false);
        jScrollPane5.setViewportView(pnlPrioridadNotas);

        btnEditNotasTXX.setText("Edit");
        btnEditNotasTXX.setMaximumSize(new Dimension(80, 25));
        btnEditNotasTXX.setMinimumSize(new Dimension(80, 25));
        btnEditNotasTXX.setPreferredSize(new Dimension(80, 25));
        btnEditNotasTXX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditNotasTXXActionPerformed(evt);
            }
        });

        jLabel19.setText("Concepto web");

        pnlConceptoWeb.setDisabledTextColor(new Color(0, 0, 0));
        pnlConceptoWeb.setFocusable(false);
        jScrollPane8.setViewportView(pnlConceptoWeb);

        btnEditConceptoWeb.setText("Edit");
        btnEditConceptoWeb.setMaximumSize(new Dimension(80, 25));
        btnEditConceptoWeb.setMinimumSize(new Dimension(80, 25));
        btnEditConceptoWeb.setPreferredSize(new Dimension(80, 25));
        btnEditConceptoWeb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditConceptoWebActionPerformed(evt);
            }
        });

        GroupLayout jPanel17Layout = new GroupLayout(jPanel17);
        jPanel17.setLayout(jPanel17Layout);
        jPanel17Layout.setHorizontalGroup(
            jPanel17Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel17Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel17Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel17Layout.createSequentialGroup()
                        .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane5, GroupLayout.PREFERRED_SIZE, 469, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEditNotasTXX, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel17Layout.createSequentialGroup()
                        .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane8, GroupLayout.PREFERRED_SIZE, 469, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEditConceptoWeb, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel17Layout.setVerticalGroup(
            jPanel17Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel17Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel17Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(btnEditNotasTXX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel17Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel14)
                        .addComponent(jScrollPane5, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel17Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(btnEditConceptoWeb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel17Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel19)
                        .addComponent(jScrollPane8, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel15.add(jPanel17, BorderLayout.LINE_START);

        jPanel18.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel18.setLayout(new GridBagLayout());

        // HTML breaks the label over two lines to keep the first grid column narrow.
        jLabel13.setText("<html>Tratamiento<br>Comercial:</html>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(jLabel13, gridBagConstraints);

        txtArticulo.setMinimumSize(new Dimension(120, 25));
        txtArticulo.setPreferredSize(new Dimension(120, 25));
        txtArticulo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtArticuloFocusLost(evt);
            }
        });
        txtArticulo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtArticuloKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(txtArticulo, gridBagConstraints);

        jLabel15.setText("Aprobación");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(jLabel15, gridBagConstraints);

        txtArticuloDsc.setDisabledTextColor(new Color(0, 0, 0));
        txtArticuloDsc.setEnabled(false);
        txtArticuloDsc.setMinimumSize(new Dimension(400, 25));
        txtArticuloDsc.setPreferredSize(new Dimension(400, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 14;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(txtArticuloDsc, gridBagConstraints);

        // Text position LEFT draws the checkbox label before the box. The checkbox has no text
        // here.
        chkAprobacion.setHorizontalAlignment(SwingConstants.LEFT);
        chkAprobacion.setHorizontalTextPosition(SwingConstants.LEFT);
        // Both listeners are registered. itemStateChanged also fires when code calls setSelected,
        // while actionPerformed fires only on a user click or doClick(), so each handler sees a
        // different set of events.
        chkAprobacion.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chkAprobacionItemStateChanged(evt);
            }
        });
        chkAprobacion.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkAprobacionActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(chkAprobacion, gridBagConstraints);

        jLabel16.setText("Horas Soporte");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(jLabel16, gridBagConstraints);

        jLabel17.setText("Días Habiles");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(jLabel17, gridBagConstraints);

        // Five zeros match setMaxCharacters(5).
        txtDiasSoporte.setText("00000");
        txtDiasSoporte.setMaxCharacters(5);
        txtDiasSoporte.setMaximumSize(new Dimension(50, 25));
        txtDiasSoporte.setMinimumSize(new Dimension(50, 25));
        txtDiasSoporte.setPreferredSize(new Dimension(50, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(txtDiasSoporte, gridBagConstraints);

        jLabel20.setText("Articulo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(jLabel20, gridBagConstraints);

        cmbUsuarioAprobador.setMinimumSize(new Dimension(180, 25));
        cmbUsuarioAprobador.setPreferredSize(new Dimension(180, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        // Spans columns 6 to 11 of row 0. The Crear button starts at column 12, aligned with
        // txtDiasSoporte below it.
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(cmbUsuarioAprobador, gridBagConstraints);

        btnCrearPorUsuarioAprobador.setText("Crear");
        btnCrearPorUsuarioAprobador.setMaximumSize(new Dimension(80, 25));
        btnCrearPorUsuarioAprobador.setMinimumSize(new Dimension(80, 25));
        btnCrearPorUsuarioAprobador.setPreferredSize(new Dimension(80, 25));
        btnCrearPorUsuarioAprobador.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCrearPorUsuarioAprobadorActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(btnCrearPorUsuarioAprobador, gridBagConstraints);

        btnAyuArticulo.setIcon(new ImageIcon(getClass().getResource("/Images/lupa.png"))); // NOI18N
        btnAyuArticulo.setFocusable(false);
        btnAyuArticulo.setMinimumSize(new Dimension(25, 25));
        btnAyuArticulo.setPreferredSize(new Dimension(25, 25));
        btnAyuArticulo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAyuArticuloActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 17;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(btnAyuArticulo, gridBagConstraints);

        // The "..." toggles keep their pressed state between clicks, so each one carries an on/off
        // flag next to its hours or days field.
        btnObsHorasDesarrollo.setText("...");
        btnObsHorasDesarrollo.setMaximumSize(new Dimension(25, 25));
        btnObsHorasDesarrollo.setMinimumSize(new Dimension(25, 25));
        btnObsHorasDesarrollo.setPreferredSize(new Dimension(25, 25));
        btnObsHorasDesarrollo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnObsHorasDesarrolloActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(btnObsHorasDesarrollo, gridBagConstraints);

        btnObsHorasSoporte.setText("...");
        btnObsHorasSoporte.setMaximumSize(new Dimension(25, 25));
        btnObsHorasSoporte.setMinimumSize(new Dimension(25, 25));
        btnObsHorasSoporte.setPreferredSize(new Dimension(25, 25));
        btnObsHorasSoporte.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnObsHorasSoporteActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(btnObsHorasSoporte, gridBagConstraints);

        btnObsDiasSoporte.setText("...");
        btnObsDiasSoporte.setMaximumSize(new Dimension(25, 25));
        btnObsDiasSoporte.setMinimumSize(new Dimension(25, 25));
        btnObsDiasSoporte.setPreferredSize(new Dimension(25, 25));
        btnObsDiasSoporte.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnObsDiasSoporteActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 13;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(btnObsDiasSoporte, gridBagConstraints);

        jLabel21.setText("Horas Desarrollo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(jLabel21, gridBagConstraints);

        txtHorasDesarrollo.setText("0");
        // Grouping with at most one decimal. For example, 1234.56 is shown as "1,234.6" and 2.0 as
        // "2". DecimalFormat rounds HALF_EVEN by default, and the separators follow the default
        // locale.
        txtHorasDesarrollo.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.#"))));
        // At most three characters and one decimal place. With the separator counted, a value such
        // as 9.5 already uses all three characters.
        txtHorasDesarrollo.setMaxCharacters(3);
        txtHorasDesarrollo.setMaxDecim(1);
        txtHorasDesarrollo.setMinimumSize(new Dimension(50, 25));
        txtHorasDesarrollo.setPreferredSize(new Dimension(50, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(txtHorasDesarrollo, gridBagConstraints);

        txtHorasSoporte.setText("0");
        txtHorasSoporte.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.#"))));
        txtHorasSoporte.setMaxCharacters(3);
        txtHorasSoporte.setMaxDecim(1);
        txtHorasSoporte.setMinimumSize(new Dimension(50, 25));
        txtHorasSoporte.setPreferredSize(new Dimension(50, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel18.add(txtHorasSoporte, gridBagConstraints);

        jPanel15.add(jPanel18, BorderLayout.CENTER);

        jPanel10.add(jPanel15, BorderLayout.PAGE_START);

        jPanel16.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel16.setMinimumSize(new Dimension(1298, 213));
        jPanel16.setPreferredSize(new Dimension(1298, 213));

        tblTareas.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {

            }
        ));
        // Right-clicking the table opens jPopupMenu1. The menu gets no items in initComponents.
        tblTareas.setComponentPopupMenu(jPopupMenu1);
        // A 25 px row height leaves room for components used as editors in the cells.
        tblTareas.setRowHeight(25);
        tblTareas.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // mouseClicked fires only when press and release happen at the same spot, so a
                // drag over rows does not call it.
                tblTareasMouseClicked(evt);
            }
        });
        tblTareas.addKeyListener(new KeyAdapter() {
            // keyReleased runs after the table has already moved its selection on arrow keys, so
            // the handler sees the new row.
            public void keyReleased(KeyEvent evt) {
                tblTareasKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblTareas);
        // Sets the column selection model, which governs selecting columns, not rows. Row
        // selection keeps the table's default mode.
        tblTareas.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        jLabel11.setText("Tarea");

        pnlTextoTarea.setFocusable(false);
        jScrollPane3.setViewportView(pnlTextoTarea);

        btnEditTareaTXX.setText("Edit");
        btnEditTareaTXX.setMaximumSize(new Dimension(80, 25));
        btnEditTareaTXX.setMinimumSize(new Dimension(80, 25));
        btnEditTareaTXX.setPreferredSize(new Dimension(80, 25));
        btnEditTareaTXX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditTareaTXXActionPerformed(evt);
            }
        });

        btnNuevaTarea.setText("Nueva Tarea");
        // Maximum 80 is smaller than preferred 100, but the GroupLayout below sets Short.MAX_VALUE
        // as the maximum, so the buttons still stretch together to one width.
        btnNuevaTarea.setMaximumSize(new Dimension(80, 23));
        btnNuevaTarea.setMinimumSize(new Dimension(80, 23));
        btnNuevaTarea.setPreferredSize(new Dimension(100, 23));
        btnNuevaTarea.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNuevaTareaActionPerformed(evt);
            }
        });

        jLabel18.setText("Casos de Uso");

        btnAdjuntos.setText("Adjuntos");
        btnAdjuntos.setMaximumSize(new Dimension(80, 23));
        btnAdjuntos.setMinimumSize(new Dimension(80, 23));
        btnAdjuntos.setPreferredSize(new Dimension(100, 23));
        btnAdjuntos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAdjuntosActionPerformed(evt);
            }
        });

        btnModifHoras.setText("Modif. Horas");
        btnModifHoras.setMaximumSize(new Dimension(80, 23));
        btnModifHoras.setMinimumSize(new Dimension(80, 23));
        btnModifHoras.setPreferredSize(new Dimension(100, 23));
        btnModifHoras.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnModifHorasActionPerformed(evt);
            }
        });

        btnPlanilla.setBackground(new Color(0, 0, 0));
        btnPlanilla.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        btnPlanilla.setForeground(new Color(255, 255, 255));
        btnPlanilla.setText("PLANTILLA");
        btnPlanilla.setMaximumSize(new Dimension(80, 23));
        btnPlanilla.setMinimumSize(new Dimension(80, 23));
        btnPlanilla.setPreferredSize(new Dimension(100, 23));
        btnPlanilla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPlanillaActionPerformed(evt);
            }
        });

        // Starting text for the enable toggle of a task. It is expected to swap with the task's
        // state.
        btnHabilitaTarea.setText("INHABILITAR");
        btnHabilitaTarea.setMaximumSize(new Dimension(80, 23));
        btnHabilitaTarea.setMinimumSize(new Dimension(80, 23));
        btnHabilitaTarea.setPreferredSize(new Dimension(100, 23));
        btnHabilitaTarea.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHabilitaTareaActionPerformed(evt);
            }
        });

        // An 8 pt font lets "Otros Documentos" fit on a button about 100 px wide.
        btnOtrosDocumentos.setFont(new Font("Tahoma", 0, 8)); // NOI18N
        btnOtrosDocumentos.setText("Otros Documentos");
        btnOtrosDocumentos.setMaximumSize(new Dimension(80, 25));
        btnOtrosDocumentos.setMinimumSize(new Dimension(80, 25));
        btnOtrosDocumentos.setPreferredSize(new Dimension(100, 25));
        btnOtrosDocumentos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOtrosDocumentosActionPerformed(evt);
            }
        });

        // Same title as jPanel20 but it holds no components. Its GroupLayout only reserves 401x8
        // px.
        jPanel19.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Dias a sumar prometido", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));

        GroupLayout jPanel19Layout = new GroupLayout(jPanel19);
        jPanel19.setLayout(jPanel19Layout);
        jPanel19Layout.setHorizontalGroup(
            jPanel19Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 401, Short.MAX_VALUE)
        );
        jPanel19Layout.setVerticalGroup(
            jPanel19Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 8, Short.MAX_VALUE)
        );

        GroupLayout jPanel16Layout = new GroupLayout(jPanel16);
        jPanel16.setLayout(jPanel16Layout);
        jPanel16Layout.setHorizontalGroup(
            jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel16Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel18, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1076, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(btnPlanilla, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnHabilitaTarea, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnModifHoras, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnNuevaTarea, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnAdjuntos, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnEditTareaTXX, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(btnOtrosDocumentos, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel16Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(143, 143, 143))
        );
        jPanel16Layout.setVerticalGroup(
            jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel16Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel16Layout.createSequentialGroup()
                    .addComponent(btnOtrosDocumentos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnEditTareaTXX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel16Layout.createSequentialGroup()
                    .addComponent(jLabel11)
                    .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(jScrollPane3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel16Layout.createSequentialGroup()
                        .addGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel18)
                            .addGroup(jPanel16Layout.createSequentialGroup()
                                .addGap(8, 8, 8)
                                .addComponent(btnNuevaTarea, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(4, 4, 4)
                                .addComponent(btnAdjuntos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnModifHoras, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnHabilitaTarea, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(7, 7, 7)
                        .addComponent(btnPlanilla, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
                .addGap(54, 54, 54)
                .addComponent(jPanel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel10.add(jPanel16, BorderLayout.CENTER);

        jPanel7.add(jPanel10, BorderLayout.CENTER);

        getContentPane().add(jPanel7, BorderLayout.CENTER);

        // Sizes the frame to the preferred sizes above, bounded below by the 1300x750 minimum. It
        // also makes the frame displayable, so setUndecorated may no longer be called after this.
        pack();
    }
    
}
