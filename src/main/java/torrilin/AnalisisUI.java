/*
 * Shows an undecorated, maximized Swing form for creating a new workflow requirement or editing an
 * existing one, and saves it through the workflow, memo and legajo controllers. Construction runs
 * initComponents, then initComponents2, which creates the controllers, configures the widgets and
 * calls cargoInicio to fetch the start data (inicioReq) that every combo, lookup and grid reads.
 * Loading an existing requirement goes through getRequerimiento, which fills requerimientos and
 * currentOrder, the memo keys (the *TXX fields) with their HTML in listHtmls, the task grid,
 * sesiones and otrosDocumentos. Edit buttons change that shared state in place, and Confirmar runs
 * valida and then a Worker whose grabarTodo writes the order, the memos and the new attachments.
 * Every exit path disposes the frame, and formWindowClosed opens a fresh form when volver is true.
 */
package torrilin;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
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
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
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
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;
import opus.domain.OpusParameters;
import opus.domain.workflow.ClienteServicio;
import opus.domain.workflow.Consultor;
import opus.domain.workflow.InicioRequerimientos;
import opus.domain.workflow.Personas;
import opus.domain.workflow.Producto;
import opus.domain.workflow.Requerimiento;
import opus.domain.workflow.WFAdjunto;
import opus.domain.workflow.WFDetalleEDT;
import opus.domain.workflow.WFFlecha;
import opus.domain.workflow.WFItemsReq;
import opus.domain.workflow.WFLegajo;
import opus.domain.workflow.WFLegajoCapitulo;
import opus.domain.workflow.WFLegajoRegistro;
import opus.domain.workflow.WFOrden;
import opus.domain.workflow.WFOrdenes;
import opus.domain.workflow.WFPrevias;
import opus.domain.workflow.WFReport;
import opus.domain.workflow.WFSesionesAdicionales;
import opus.domain.workflow.WFTipoReq;
import opus.io.FileTools;
import opus.lang.tools.GenericJTableModel;
import opus.tools.binding.ClassXMLBinding;
import opus.ui.components.JImagePanel;
import opus.ui.components.JOpusArticle;
import opus.ui.components.JOpusDecimal;
import opus.ui.components.JOpusFrame;
import opus.ui.components.JOpusInteger;
import opus.ui.components.JOpusText;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.listeners.MoveMouseListener;
import opus.ui.tools.HTMLEditor.HTMLEditor;
import opus.ui.tools.HistoriaPuntero;
import opus.ui.tools.StandardHelp;
import opus.ui.tools.UITools;
import opus.ui.tools.expediente.AyudaExpediente;
import opus.ui.tools.table.renderers.TableCheckRenderer;
import opus.ui.tools.table.renderers.TableDateRenderer;
import opus.ui.tools.table.renderers.TableDoubleRenderer;
import opus.ui.tools.table.renderers.TableStringRenderer;
import opus.ui.tools.throwables.ShowThrowable;
import opus.ws.persistence.MemoControllerNew;
import opus.ws.persistence.OpusBasicController;
import opus.ws.persistence.OpusLegajosController;
import opus.ws.persistence.OpusWorkflowController;
import opus.ws.tools.OpusFileController;
import utiles.StrUtils;


/**
 * Holds the form's widgets and the requirement being edited. Every handler runs on the Swing event
 * thread except grabarTodo, which Worker runs in the background.
 */
public class AnalisisUI extends JOpusFrame {

    /**
     * Session parameters. They are passed to every controller and supply the user, enterprise,
     * terminal, article settings and server paths that the form reads.
     */
    private final OpusParameters params;
    /**
     * Workflow service: start data, requirement load and save, expediente attachment registration,
     * and the person dialogs.
     */
    private OpusWorkflowController wfController;
    private OpusBasicController basicController;
    /**
     * Reads and writes the HTML memos whose keys are kept in the *TXX fields.
     */
    private MemoControllerNew memoControllerNew;
    private OpusLegajosController legajosController;
    /**
     * Renderers are built once in seteoComponentes and reattached after every setModel, because
     * the table then rebuilds its columns and the old renderers are lost.
     */
    private TableStringRenderer stringRender;
    private TableDoubleRenderer dblRender;
    private TableDateRenderer dateRender;
    private TableCheckRenderer chkRender;

    /**
     * Start data from getInicioRequerimientos. It is fetched once in cargoInicio and fetched again
     * only after persons are created. Consultants, clients with their persons, products, request
     * types and the latest requirements all come from it.
     */
    private InicioRequerimientos inicioReq;

    /**
     * Models for the latest-requirements, related-orders and reports grids. The last two grids are
     * filled but hidden by OCULTARCOMPONENTES.
     */
    private GenericJTableModel modelUltReq;
    private GenericJTableModel modelPrevias;
    private GenericJTableModel modelReportes;

    /**
     * Seven headers that must line up with the seven-cell rows built in
     * cargarGrillaRequerimientos. "Descripción" appears three times, once after each id column.
     */
    private final String[] columnsNameUltReq = {"Expediente", "Descripci\u00f3n", "Cliente", "Descripci\u00f3n", "Fecha", "Estado", "Descripci\u00f3n"};
    private final String[] columnsNamePrevias = {"Expediente", "Descripci\u00f3n", "Fecha"};
    private final String[] columnsNameReportes = {"Reporte", "Ser.", "Fecha", "Adjunto"};

    /**
     * Row arrays rebuilt on each load. Only objesReportes and objesPrevias are filled, and only
     * when their lists are non-empty.
     */
    private Object[][] objesUltReq;
    private Object[][] objesPrevias;
    private Object[][] objesReportes;

    /**
     * Column classes handed to GenericJTableModel together with the headers, in the same order.
     */
    private final Class[] columnsTypeUltReq = {String.class, String.class, String.class, String.class, Date.class, String.class, String.class};
    private final Class[] columnsTypePrevias = {String.class, String.class, Date.class};
    private final Class[] columnsTypeReportes = {String.class, String.class, Date.class, String.class};

    /**
     * No cell of the latest-requirements grid is editable, so the only way to pick a requirement
     * from it is to select a row and press Cargar.
     */
    private final boolean[] canEditUltReq = {false, false, false, false, false, false, false};
    private final boolean[] canEditPrevias = {false, false};
    private final boolean[] canEditReportes = {false, false, false};

    /**
     * Read by formWindowClosed. True makes it open a fresh form with the same requerimientoId.
     * btnResetar and a successful grabarTodo set it to true; Cancelar, the X button and grabarTodo
     * when desdeAfuera is set leave it false.
     */
    private boolean volver;
    /**
     * Last server response for a requirement. Only its first order is read by the load methods,
     * and grabarTodo replaces its order list with currentOrder alone.
     */
    private WFOrdenes requerimientos;
    /**
     * Model of tblTareas. Column 7 holds the WFItemsReq of each row. It stays in the model after
     * adjustColumnsItems hides it from the view, and the handlers read the item back with
     * getModel().getValueAt(row, 7).
     */
    private GenericJTableModel model;
    /**
     * Headers of the task grid. The last one is blank because its column only carries the item
     * object and is never shown.
     */
    private final String[] columnsName = {"#Item", "Descripci\u00f3n", "Adjuntos.", "Horas Desarrollo", "Horas Soporte", "Horas Tecnicos", "Item Habilitado", ""};
    private Object[][] objes;
    private final Class[] columnsType = {
        String.class, String.class, String.class,
        Double.class, Double.class, Double.class,
        Boolean.class, WFItemsReq.class};

    /**
     * Only the description column (1) is editable. grabarTodo copies its text into each item's
     * title before saving.
     */
    private final boolean[] canEdit = {false, true, false, false, false, false, false, false};

    /**
     * First order of the loaded requirement, or null for a new one. grabarTodo creates it when it
     * is null, and cargoTodosDefectos resets it to null.
     */
    private WFOrden currentOrder;
    /**
     * HTML text of each memo under a fixed key ("TareaTXXX", "PrioridadTXXX", "ConceptoWebTXXX",
     * "HorasDesTXXX", "HorasSopTXXX", "DiasHabTXXX"). The matching *TXX field holds the memo key
     * that the text is saved under.
     */
    private HashMap<String, String> listHtmls = new HashMap<>();

    /**
     * Memo keys set on the event thread and read by grabarTodo on the Worker thread. Declaring
     * them volatile makes each write visible to that thread.
     */
    private volatile String prioridadTXX = null;
    private volatile String conceptoWebTXX = null;
    private volatile String tareaTXX = null;

    /**
     * Only reset to null and copied into the order by grabarTodo; no edit path in this class sets
     * it.
     */
    private volatile String planTestTXX = null;

    /**
     * Memo keys of the commercial hour and day notes. They are loaded only for commercial orders
     * and saved only while chkAprobacion is ticked.
     */
    private volatile String horasDesTXX = null;
    private volatile String horasSopTXX = null;
    private volatile String diasHabTXX = null;

    /**
     * Used by btnPlanilla to download the template file.
     */
    private OpusFileController fileController;
    /**
     * Requirement id given to the constructor. It is loaded at start unless it is null or the
     * twelve-zero placeholder, it is reused when the form reopens, and it limits when the approver
     * combo can be enabled.
     */
    private final String requerimientoId;
    /**
     * Additional sessions of the order. They come from the loaded order or from the sessions
     * dialog and are copied into currentOrder on save.
     */
    private ArrayList<WFSesionesAdicionales> sesiones;
    /**
     * Legajo chapter "06_2" of the current order, or the one that verOtrosDocumentos creates.
     * grabarTodo uploads its new records and registers them.
     */
    private WFLegajoCapitulo otrosDocumentos = null;
    /**
     * Holds Origen objects rather than strings. valida, actualizoUI and grabarTodo cast the
     * selected item back to Origen to read its code.
     */
    private DefaultComboBoxModel origenModel;
    /**
     * Set only by the three-argument constructor. When true, a successful save leaves volver
     * false, so closing does not reopen the form.
     */
    private boolean desdeAfuera = false;

    /**
     * Widgets created and laid out by initComponents. The handlers below reach them through these
     * fields.
     */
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
    private ButtonGroup btnGroupPrometido;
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
     * Creates new form AnalisisUI
     */
    public AnalisisUI(OpusParameters params, String requerimientoId) throws Throwable {
        this.params = params;
        this.requerimientoId = requerimientoId;
        // initComponents must come first because initComponents2 reads the widgets it creates.
        // setVisible is called last, so the frame appears only after the start data and any
        // requested requirement have loaded.
        initComponents();
        initComponents2();
        setVisible(true);
    }

    /**
     * Same start-up as the two-argument constructor. It also records desdeAfuera, which only
     * grabarTodo reads.
     */
    public AnalisisUI(OpusParameters params, String requerimientoId, boolean desdeAfuera) throws Throwable {
        this.params = params;
        this.requerimientoId = requerimientoId;
        this.desdeAfuera = desdeAfuera;
        initComponents();
        initComponents2();
        setVisible(true);
    }

    /**
     * Second construction stage: window behavior, then the controllers, then widget configuration
     * (seteoComponentes), then data loading (cargoInicio). The data step calls the controllers, so
     * they must exist before it runs.
     */
    private void initComponents2() throws Throwable {
        // The frame is undecorated, so the same listener is registered for press and motion events
        // on the black title panel.
        MoveMouseListener mm = new MoveMouseListener(pnlTitulo);
        pnlTitulo.addMouseListener(mm);
        pnlTitulo.addMouseMotionListener(mm);
        Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/cubito.png"));
        setIconImage(icon);
        setLocationRelativeTo(null);
        // Starts maximized. setMaximizedBounds limits that state to the screen's usable window
        // area, which excludes taskbars.
        setExtendedState(JFrame.MAXIMIZED_BOTH);
        final GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        setMaximizedBounds(env.getMaximumWindowBounds());
        //Initial properties
        basicController = new OpusBasicController(params);
        wfController = new OpusWorkflowController(params);
        memoControllerNew = new MemoControllerNew(params);
        legajosController = new OpusLegajosController(params);
        fileController = new OpusFileController(params);
        seteoComponentes();
        cargoInicio();
    }

    /**
     * Sets the widget properties that depend on params or need the renderers and models, none of
     * which initComponents can provide.
     */
    private void seteoComponentes() throws Exception {

        // Animated loading indicator. setImageObserver on the label makes the GIF repaint its
        // frames, and the indicator stays hidden until Worker shows it.
        final ImageIcon loadin = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/loading2aaa.gif")));
        lblLoad.setIcon(loadin);
        loadin.setImageObserver(lblLoad);
        lblLoad.setSize(27, 27);
        lblLoad.setVisible(false);
        lblProcesando.setVisible(false);
        // Status line built as "enterprise description/user/terminal" from the session parameters.
        lblDatosLogueo.setText(params.getEnterprise() + " " + params.getEntDescription() + "/" + params.getUser() + "/" + params.getTerminal());

        // The memo panels render the HTML returned by the memo controller, so their content type
        // has to be HTML before any text is set.
        pnlPrioridadNotas.setContentType("text/html");
        pnlConceptoWeb.setContentType("text/html");
        pnlTextoTarea.setContentType("text/html");

        this.stringRender = new TableStringRenderer();
        // Hours show with grouping and one decimal: 1234.5 renders as "1,234.5" and 2 as "2.0".
        this.dblRender = new TableDoubleRenderer("#,##0.0");
        this.dateRender = new TableDateRenderer();
        this.chkRender = new TableCheckRenderer();

        // The article field follows the enterprise setting for numeric articles and their length,
        // as carried in params.
        txtArticulo.setArticleNumeric(params.isArtNum());
        txtArticulo.setMaxCharacters(params.getLart());
        // The latest-requirements model starts with no data. The related-orders, reports and task
        // models are built from arrays that are still null at this point, so every grid starts
        // empty.
        modelUltReq = new GenericJTableModel(null, columnsNameUltReq, canEditUltReq, columnsTypeUltReq);
        modelPrevias = new GenericJTableModel(objesPrevias, columnsNamePrevias, canEditPrevias, columnsTypePrevias);
        modelReportes = new GenericJTableModel(objesReportes, columnsNameReportes, canEditReportes, columnsTypeReportes);

        model = new GenericJTableModel(objes, columnsName, canEdit, columnsType);
        // Memo panels are read-only here; their text changes through the Edit buttons, which open
        // the HTML editor.
        pnlPrioridadNotas.setEditable(false);
        pnlConceptoWeb.setEditable(false);
        pnlTextoTarea.setEditable(false);
    }

    /**
     * Loads the start data and fills the form for a new requirement. inicioReq is fetched first
     * because the consultant, request-type, grid and product steps all read it. The XML of the
     * start data is printed to standard output.
     */
    private void cargoInicio() throws Exception, Throwable {
        this.inicioReq = this.wfController.getInicioRequerimientos();
        System.out.println(ClassXMLBinding.getXML(inicioReq));
        // Code "N" selects the request type whose transitions fill the destination combo and the
        // initial state fields.
        cargoComboOrigen();
        cargarConsultores();
        cargarOpciones("N");
        enableComponent(false);
        cargarGrillaRequerimientos();
        cargarProducto();
        OCULTARCOMPONENTES();
        // Adds the "Editar EDT" entry to the task grid's popup menu; its listener edits the
        // selected task's detail list.
        JMenuItem menuVerEDT = new JMenuItem("Editar EDT");
        menuVerEDT.addActionListener(new ActionEDTListener());
        jPopupMenu1.add(menuVerEDT);

        // A real id was passed in. The id field is locked, its description comes from the key
        // lookup, and the requirement is loaded into the form.
        if (requerimientoId != null && (!requerimientoId.equals("000000000000"))) {
            txtExpediente.setEnabled(false);
            txtExpediente.setText(requerimientoId);
            final String desc = this.basicController.getDescripcionDeClave("WFDO", requerimientoId, "WFd", "0096");
            txtExpedienteDsc.setText(desc);
            getRequerimiento(requerimientoId);
        }

    }

    /**
     * Builds the origin choices as code/text pairs. Code "N" is a placeholder that valida rejects,
     * actualizoUI selects the entry whose code equals the order's tipoRequerimiento, and
     * grabarTodo saves the selected code.
     */
    private void cargoComboOrigen() {
        final ArrayList<Origen> alorigen = new ArrayList<>();
        alorigen.add(new Origen("N", "Seleccione origen"));
        alorigen.add(new Origen("P", "Proyecto"));
        alorigen.add(new Origen("C", "Cotizaci\u00f3n"));
        alorigen.add(new Origen("I", "Incid./Bug/Invest."));
        alorigen.add(new Origen("O", "Consultor\u00eda"));
        alorigen.add(new Origen("U", "Curso/Capacitaci\u00f3n"));
        alorigen.add(new Origen("T", "T\u00e9cnico"));
        // Replaces the one-string model set in initComponents with the Origen objects; index 0
        // selects the "N" placeholder.
        origenModel = new DefaultComboBoxModel(alorigen.toArray());
        cmbOrigen.setModel(origenModel);
        cmbOrigen.setSelectedIndex(0);

    }

    /**
     * Popup action for the task grid. Without a selected row it does nothing, and failures from
     * the EDT editor are shown in the error dialog.
     */
    private class ActionEDTListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (tblTareas.getSelectedRow() >= 0) {
                try {
                    editoDetalles();
                } catch (Throwable ex) {
                    OpusErrorTraceDialog.showErrorDialog(ex);
                }
            }

        }

    }

    /**
     * Passes the selected task's detail list to the EDT editor. A null or empty result leaves the
     * item as it was; otherwise the item gets the new list and is stored back in hidden column 7
     * of the same row.
     */
    private void editoDetalles() throws Throwable {
        WFItemsReq aux;
        aux = (WFItemsReq) tblTareas.getModel().getValueAt(tblTareas.getSelectedRow(), 7);
        final ArrayList<WFDetalleEDT> listDetallesEditados = EditorEDT.editoDetalles(this, true, basicController, memoControllerNew, aux.getListDetalleEDT());
        if (listDetallesEditados != null && !listDetallesEditados.isEmpty()) {
            aux.setListDetalleEDT(listDetallesEditados);
            tblTareas.getModel().setValueAt(aux, tblTareas.getSelectedRow(), 7);
        }
    }

    /**
     * Hides the related-orders and reports grids with their buttons, and the state-change button.
     * cargarReportes and cargarRelacionadas still fill the hidden grids.
     */
    private void OCULTARCOMPONENTES() {
        btnCambioEstadoExpediente.setVisible(false);
        jScrollPane7.setVisible(false);
        btnVerReporteAsociado.setVisible(false);
        btnNuevoReporteAsociado.setVisible(false);
        jScrollPane6.setVisible(false);
        btnNuevaOrdenRelacionada.setVisible(false);
        btnVerHistorialOR.setVisible(false);
        btnLegajoOR.setVisible(false);
    }

    /**
     * Preselects the first product of the start data as the article. With no products the article
     * fields stay as they were.
     */
    private void cargarProducto() {
        if (inicioReq.getListProductos().size() > 0) {
            final Producto producto = inicioReq.getListProductos().get(0);
            txtArticulo.setText(producto.getProductoId());
            txtArticuloDsc.setText(producto.getProductoDsc());
        }
    }

    /**
     * Shows at most the first ten of the latest requirements: a list of 25 gives 10 rows, a list
     * of 3 gives 3. The last two columns are filled with empty strings.
     */
    private void cargarGrillaRequerimientos() throws Throwable {
        deleteGrid(tblUltimosRequerimientos, modelUltReq, columnsNameUltReq);
        final ArrayList<Requerimiento> listUltimosRequerimientos = inicioReq.getListUltimosRequerimientos();
        int ite = listUltimosRequerimientos.size() > 10 ? 10 : listUltimosRequerimientos.size();
        objesUltReq = new Object[ite][7];
        for (int i = 0; i < ite; i++) {
            objesUltReq[i][0] = listUltimosRequerimientos.get(i).getRequerimientoId();
            objesUltReq[i][1] = listUltimosRequerimientos.get(i).getRequerimientoDsc();
            objesUltReq[i][2] = listUltimosRequerimientos.get(i).getClienteId();
            objesUltReq[i][3] = listUltimosRequerimientos.get(i).getClienteDsc();
            objesUltReq[i][4] = listUltimosRequerimientos.get(i).getFechaReq();
            objesUltReq[i][5] = "";
            objesUltReq[i][6] = "";
        }
        modelUltReq.setDataVector(objesUltReq, columnsNameUltReq);
        tblUltimosRequerimientos.setModel(modelUltReq);
        adjustColsUltsReqs();
    }

    /**
     * Must follow setModel, which rebuilds the table's columns. Only the first five columns get
     * renderers and widths; the last two keep the table defaults.
     */
    private void adjustColsUltsReqs() {
        TableColumn tcol;
        tcol = tblUltimosRequerimientos.getColumnModel().getColumn(0);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(100);

        tcol = tblUltimosRequerimientos.getColumnModel().getColumn(1);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(300);

        tcol = tblUltimosRequerimientos.getColumnModel().getColumn(2);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(80);

        tcol = tblUltimosRequerimientos.getColumnModel().getColumn(3);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(220);

        tcol = tblUltimosRequerimientos.getColumnModel().getColumn(4);
        tcol.setCellRenderer(dateRender);
        tcol.setPreferredWidth(80);
    }

    /**
     * Lists every consultant by name and preselects the one whose user equals the logged-in user.
     * If none matches, index 0 is selected; if several match, the last one wins.
     */
    private void cargarConsultores() throws Throwable {
        String user = params.getUser();
        ArrayList<Consultor> listConsultores = inicioReq.getListConsultores();
        int aux = 0;
        cmbConsultor.removeAllItems();
        for (int i = 0; i < listConsultores.size(); i++) {
            cmbConsultor.addItem(listConsultores.get(i).getNombreConsultor());
            if (user.equals(listConsultores.get(i).getUsuarioConsultor())) {
                aux = i;
            }
        }
        cmbConsultor.setSelectedIndex(aux);
    }

    /**
     * Finds the first request type with the given code and loads its transitions. The first
     * transition's destination becomes the current state, and each transition is listed as "id -
     * description", the format that cmbDestinoExpedienteItemStateChanged splits again. With no
     * matching type the combo is left empty and the state fields keep their text.
     */
    private void cargarOpciones(String tipoRequerimientos) throws Throwable {
        ArrayList<WFTipoReq> listTipoRequerimientos = inicioReq.getListTipoRequerimientos();
        cmbDestinoExpediente.removeAllItems();
        for (int i = 0; i < listTipoRequerimientos.size(); i++) {
            if (listTipoRequerimientos.get(i).getTipoRequerimiento().equals(tipoRequerimientos)) {
                ArrayList<WFFlecha> listWFFlechas = listTipoRequerimientos.get(i).getListWFFlechas();
                txtEstadoActual.setText(listWFFlechas.size() > 0 ? listWFFlechas.get(0).getEstadoDestinoId() : "");
                txtEstadoActualDsc.setText(listWFFlechas.size() > 0 ? listWFFlechas.get(0).getEstadoDestinoDsc() : "");
                for (int j = 0; j < listWFFlechas.size(); j++) {
                    // Adding the first item to the empty combo selects it and fires the item
                    // listener, which sets the same state id and description again.
                    cmbDestinoExpediente.addItem(listWFFlechas.get(j).getEstadoDestinoId() + " - " + listWFFlechas.get(j).getEstadoDestinoDsc());
                }
                break;
            }
        }
    }

    /**
     * Opens the attachment viewer on a copy of the task's attachment list, with the expediente,
     * the client, the item id, the chapter prefix "6_" and mode 1. A null result means nothing
     * changed. Otherwise the task gets the returned list, and the count in column 2 of the
     * selected row is updated, so a row must be selected.
     */
    private void verAdjuntos(WFItemsReq item) throws Throwable {
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < item.getListAdjuntos().size(); i++) {
            list.add(item.getListAdjuntos().get(i));
        }
        final ArrayList<Object> listAdjuntos = VisorAdjuntos.getListAdjuntos(this, true, legajosController, list, txtExpediente.getText(), txtCliente.getText(), item.getItemId(), "6_", 1);
        if (listAdjuntos != null) {
            final ArrayList<WFAdjunto> adjs = new ArrayList<>();
            for (int i = 0; i < listAdjuntos.size(); i++) {
                adjs.add((WFAdjunto) listAdjuntos.get(i));
            }
            item.setListAdjuntos(adjs);
            tblTareas.getModel().setValueAt(String.valueOf(adjs.size()), tblTareas.getSelectedRow(), 2);
            // Setting the model again rebuilds the columns, so adjustColumnsItems has to run to
            // restore the renderers and hide column 7.
            tblTareas.setModel(model);
            adjustColumnsItems();
        }
    }

    /**
     * Opens the hour editor with the task's development, support and technical hours. It returns
     * the three values in that order, or null when nothing changed. The values go to the item and
     * to columns 3 to 5 of the given row.
     */
    private void setCostos(int row) throws Throwable {
        WFItemsReq item = (WFItemsReq) tblTareas.getModel().getValueAt(row, 7);
        double costosPorItem[] = CostosPorItem.getCostosPorItem(this, true, item.getHorasDes(), item.getHorasSop(), item.getHorasTec());
        if (costosPorItem != null) {
            item.setHorasDes(costosPorItem[0]);
            item.setHorasSop(costosPorItem[1]);
            item.setHorasTec(costosPorItem[2]);
            tblTareas.getModel().setValueAt(costosPorItem[0], row, 3);
            tblTareas.getModel().setValueAt(costosPorItem[1], row, 4);
            tblTareas.getModel().setValueAt(costosPorItem[2], row, 5);
            tblTareas.setModel(model);
            adjustColumnsItems();

        }
    }


    /**
     * Creates every widget and places it. The frame is a black title bar on top, a status and
     * button bar at the bottom, and in the centre the header fields, the commercial panel, the
     * task grid and the three small grids. Listeners set here only forward to the handler methods
     * below.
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

        // The two arrow buttons move the selected task; they are placed beside the task grid in
        // the jPanel16 layout.
        btnAbajo.setIcon(new ImageIcon(getClass().getResource("/Images/arrowDown.png"))); 
        // Starts disabled; controlaItems enables it once a task is selected.
        btnAbajo.setEnabled(false);
        btnAbajo.setPreferredSize(new Dimension(38, 38));
        btnAbajo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAbajoActionPerformed(evt);
            }
        });

        // Also starts disabled until controlaItems runs for a selected task.
        btnArriba.setIcon(new ImageIcon(getClass().getResource("/Images/arrowUp.png"))); 
        btnArriba.setEnabled(false);
        btnArriba.setPreferredSize(new Dimension(38, 38));
        btnArriba.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnArribaActionPerformed(evt);
            }
        });

        // The plan-test button is configured here but not placed in any panel.
        btnEditPlanTestTXX.setText("Edit");
        btnEditPlanTestTXX.setMaximumSize(new Dimension(80, 25));
        btnEditPlanTestTXX.setMinimumSize(new Dimension(80, 25));
        btnEditPlanTestTXX.setPreferredSize(new Dimension(80, 25));
        btnEditPlanTestTXX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditPlanTestTXXActionPerformed(evt);
            }
        });
        
        // Closing through the window system ends the application. The form's own buttons call
        // dispose instead, which fires windowClosed and lets formWindowClosed decide whether to
        // reopen.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setMinimumSize(new Dimension(1300, 750));
        // No native title bar; the black pnlTitulo with its minimize ("_") and close ("X") buttons
        // takes its place.
        setUndecorated(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.setMinimumSize(new Dimension(1200, 50));
        jPanel1.setPreferredSize(new Dimension(1200, 50));
        jPanel1.setLayout(new BorderLayout());

        jPanel4.setPreferredSize(new Dimension(280, 48));
        jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 12));

        // Reset disposes the form with volver true, so a fresh copy opens.
        btnResetar.setIcon(new ImageIcon(getClass().getResource("/Images/reset.png"))); // NOI18N
        btnResetar.setMinimumSize(new Dimension(25, 25));
        btnResetar.setPreferredSize(new Dimension(25, 25));
        btnResetar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetarActionPerformed(evt);
            }
        });
        jPanel4.add(btnResetar);

        // Confirmar validates the form and starts the background save.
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

        jPanel1.add(jPanel4, BorderLayout.LINE_END);

        jPanel5.setMinimumSize(new Dimension(400, 47));
        jPanel5.setPreferredSize(new Dimension(550, 48));
        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 16));

        lblDatosLogueo.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        lblDatosLogueo.setText("jLabel30");
        lblDatosLogueo.setToolTipText("");
        jPanel5.add(lblDatosLogueo);

        jPanel1.add(jPanel5, BorderLayout.LINE_START);

        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 12));

        lblProcesando.setText("Procesando");
        jPanel6.add(lblProcesando);

        jPanel6.add(lblLoad);

        jPanel1.add(jPanel6, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.PAGE_END);

        pnlTitulo.setBackground(new Color(0, 0, 0));
        pnlTitulo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        pnlTitulo.setMinimumSize(new Dimension(1200, 30));
        pnlTitulo.setPreferredSize(new Dimension(1200, 30));
        pnlTitulo.setLayout(new BorderLayout());

        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new Dimension(150, 28));
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));

        // Minimizes the frame.
        jButton1.setBackground(new Color(153, 153, 153));
        jButton1.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        jButton1.setText("_");
        jButton1.setFocusable(false);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);

        // Closes without reopening, the same as Cancelar.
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
        lblTitulo.setText("                                                Ingreso de Requerimientos");
        jPanel3.add(lblTitulo);

        pnlTitulo.add(jPanel3, BorderLayout.CENTER);

        getContentPane().add(pnlTitulo, BorderLayout.PAGE_START);

        jPanel7.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel7.setMinimumSize(new Dimension(1200, 670));
        jPanel7.setLayout(new BorderLayout());

        jPanel8.setMinimumSize(new Dimension(1198, 150));
        jPanel8.setPreferredSize(new Dimension(1198, 150));
        jPanel8.setLayout(new BorderLayout());

        jPanel11.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)), "Ultimos Requerimientos Ingresados", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
        jPanel11.setMinimumSize(new Dimension(430, 150));
        jPanel11.setPreferredSize(new Dimension(430, 150));

        // Empty placeholder model. cargarGrillaRequerimientos replaces it with modelUltReq.
        tblUltimosRequerimientos.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {

            }
        ));
        // Auto-resize is off so the preferred widths set after each model load are kept and the
        // grid scrolls sideways.
        tblUltimosRequerimientos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane2.setViewportView(tblUltimosRequerimientos);

        // Cargar loads the requirement selected in the latest-requirements grid.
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

        // Header rows: expediente and its description on row 0, client and persons on row 1,
        // origin, states and requester on row 2.
        jPanel9.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel9.setMinimumSize(new Dimension(1298, 110));
        jPanel9.setPreferredSize(new Dimension(1298, 110));
        jPanel9.setLayout(new GridBagLayout());

        jLabel1.setText("Expediente");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jLabel1, gridBagConstraints);

        // Twelve zeros mark a new requirement; the load, clone and enable logic compares the field
        // against this exact text.
        txtExpediente.setText("000000000000");
        txtExpediente.setDisabledTextColor(new Color(0, 0, 0));
        txtExpediente.setMaxCharacters(12);
        txtExpediente.setMinimumSize(new Dimension(140, 25));
        txtExpediente.setPreferredSize(new Dimension(140, 25));
        // Leaving the field loads the typed requirement or resets the form for a new one.
        txtExpediente.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtExpedienteFocusLost(evt);
            }
        });
        // Ctrl+A opens the expediente search.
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

        // Client search, the same path as Ctrl+A in the client field.
        btnAyuCliente.setIcon(new ImageIcon(getClass().getResource("/Images/lupa.png"))); // NOI18N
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
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(btnAyuCliente, gridBagConstraints);

        // Opens the person-creation dialog for the current client.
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
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 15;
        gridBagConstraints.gridy = 0;
        jPanel9.add(btnVerHistoriaExpediente, gridBagConstraints);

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

        // Read-only; it is filled from the selected destination or from the loaded order.
        txtEstadoActual.setDisabledTextColor(new Color(0, 0, 0));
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

        // Starts disabled; the expediente handlers enable it for a new requirement or after Cambio
        // Titulo.
        txtExpedienteDsc.setDisabledTextColor(new Color(0, 0, 0));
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
        // Copies the chosen destination into the current state fields.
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

        // Client code of three characters, starting at "000"; leaving the field reloads the person
        // combos.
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
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(cmbAprobBarraA, gridBagConstraints);

        jLabel9.setText("Origen");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel9.add(jLabel9, gridBagConstraints);

        // Placeholder entry; cargoComboOrigen replaces this model with the Origen list.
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

        // Shown only while the expediente is new (see txtExpedienteFocusLost).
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

        jPanel10.setMinimumSize(new Dimension(1298, 410));
        jPanel10.setPreferredSize(new Dimension(1298, 410));
        jPanel10.setLayout(new BorderLayout());

        jPanel14.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel14.setMinimumSize(new Dimension(1298, 70));
        jPanel14.setPreferredSize(new Dimension(1298, 70));

        // Opens the additional sessions editor for the order.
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
        txtSectorSolicitante.setMaxCharacters(10);
        txtSectorSolicitante.setPreferredSize(new Dimension(150, 25));

        // The button group lets at most one of the 2, 5, 10 or 15 day options be selected.
        jPanel20.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Dias a sumar prometido", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP));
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
        jPanel17.setPreferredSize(new Dimension(648, 140));

        jLabel14.setText("Prioridad/Notas:");

        // The memo panels cannot take focus, so their text is changed only through the Edit
        // buttons.
        pnlPrioridadNotas.setDisabledTextColor(new Color(0, 0, 0));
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

        // Commercial panel: the approval checkbox with its approver, the hours and working days
        // with their note buttons, and the article.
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

        // Has two listeners. The item listener also fires when setSelected is called in code and
        // handles the day radios; the action listener fires only on a user click and enables the
        // commercial fields.
        chkAprobacion.setHorizontalAlignment(SwingConstants.LEFT);
        chkAprobacion.setHorizontalTextPosition(SwingConstants.LEFT);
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

        // Five-digit working days; actualizoUI pads the loaded count with zeros and grabarTodo
        // parses it back.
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

        // Toggle buttons that open the note editor for each commercial value. Their selected state
        // shows whether a note exists.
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
        // Hours take at most three characters and one decimal. The format "#,##0.#" shows 2.0 as
        // "2" and 2.5 as "2.5".
        txtHorasDesarrollo.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.#"))));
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

        // Empty placeholder; cargarItems, addRow and deleteGrid install the task model.
        tblTareas.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String[] {

            }
        ));
        // Right-click menu holding "Editar EDT", added in cargoInicio.
        tblTareas.setComponentPopupMenu(jPopupMenu1);
        tblTareas.setRowHeight(25);
        tblTareas.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblTareasMouseClicked(evt);
            }
        });
        tblTareas.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                tblTareasKeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tblTareas);
        // Single-interval mode is set on the column selection model; the double-click handler
        // reads getSelectedColumn.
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

        // Appends an empty task row.
        btnNuevaTarea.setText("Nueva Tarea");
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

        // Downloads the template document and opens it locally.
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

        // Label changes with the task state in controlaItems: "Borrar" on a new requirement,
        // "Habilitar" or "Inhabiliar" on an existing one.
        btnHabilitaTarea.setText("INHABILITAR");
        btnHabilitaTarea.setMaximumSize(new Dimension(80, 23));
        btnHabilitaTarea.setMinimumSize(new Dimension(80, 23));
        btnHabilitaTarea.setPreferredSize(new Dimension(100, 23));
        btnHabilitaTarea.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHabilitaTareaActionPerformed(evt);
            }
        });

        // Opens the viewer for the "other documents" chapter.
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

        // This panel has the same title as the day-options panel but holds no components.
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
                    .addComponent(jLabel18, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                    .addGroup(jPanel16Layout.createSequentialGroup().addComponent(btnArriba).addComponent(btnAbajo)))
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
                            .addGroup(jPanel16Layout.createSequentialGroup()
                                .addComponent(jLabel18)
                                .addGroup(jPanel16Layout.createParallelGroup().addComponent(btnArriba).addComponent(btnAbajo)))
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

        // Sizes the frame from the preferred sizes; initComponents2 then maximizes it.
        pack();
    }
    

    /**
     * Runs the save in the background. doInBackground returns any Throwable rather than throwing
     * it, and done, back on the event thread, gets it with get(), rethrows it and shows it.
     */
    public class Worker extends SwingWorker<Throwable, Object> {

        JFrame frame;

        public Worker(JFrame frame) {
            this.frame = frame;
        }

        @Override
        protected Throwable doInBackground() {
            try {
                SwingUtilities.invokeAndWait(() -> {
                    frame.setEnabled(false);
                    lblLoad.setVisible(true);
                    lblProcesando.setVisible(true);
                });
                grabarTodo();
            } catch (Throwable e) {
                return e;
            }
            return null;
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
            } finally {
                frame.setEnabled(true);
            }
        }

    }

    /**
     * Disposes the frame with volver true; formWindowClosed then opens a fresh form for the same
     * requerimientoId.
     */
    private void btnResetarActionPerformed(java.awt.event.ActionEvent evt) {
        volver = true;
        dispose();
    }

    /**
     * Saving starts only when valida returns true. An exception from valida is shown, and vale
     * stays false.
     */
    private void btnConfirmarActionPerformed(java.awt.event.ActionEvent evt) {
        boolean vale = false;
        try {
            vale = valida();
        } catch (Throwable e) {
            OpusErrorTraceDialog.showErrorDialog(e);
        }
        if (vale) {
            Worker wk = new Worker(this);
            wk.execute();
        }
    }

    /**
     * Checks run in a fixed order, and the first failing check shows its warning and returns
     * false. The approver and article are checked only when the form is commercial, the day
     * options only when it is not. A task memo key must exist, which happens only after the task
     * editor returns or an order with a task memo is loaded.
     */
    private boolean valida() {
        if (txtExpedienteDsc.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Titulo no debe estar vacio", "Atención!!", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (cmbAprobBarraA.getSelectedItem() == null || cmbAprobBarraA.getSelectedItem().equals("")) {
            JOptionPane.showMessageDialog(this, "Seleccionar aprobador _A", "Atención!!", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (cmbSolicitadoPor.getSelectedItem() == null || cmbSolicitadoPor.getSelectedItem().equals("")) {
            JOptionPane.showMessageDialog(this, "Seleccionar solicitante", "Atención!!", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (cmbConsultor.getSelectedItem() == null || cmbConsultor.getSelectedItem().equals("")) {
            JOptionPane.showMessageDialog(this, "Seleccionar Consultor", "Atención!!", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (chkAprobacion.isSelected()) {
            if (cmbUsuarioAprobador.getSelectedItem() == null || cmbUsuarioAprobador.getSelectedItem().equals("")) {
                JOptionPane.showMessageDialog(this, "Seleccionar usuario aprobador", "Atención!!", JOptionPane.WARNING_MESSAGE);
                return false;
            }
            if (txtArticulo.getText().equals("")) {
                JOptionPane.showMessageDialog(this, "Seleccionar articulo", "Atención!!", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        if (tareaTXX == null || tareaTXX.equals("")) {
            JOptionPane.showMessageDialog(this, "No se ingreso nada en el campo Tarea", "Atención!!", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // A missing sessions list only asks for confirmation. Only the Cancel choice stops the
        // save.
        if (sesiones == null || sesiones.isEmpty()) {
            int showConfirmDialog = JOptionPane.showConfirmDialog(this, "No se ingresaron sesiones adicionales\n¿Continuar?", "Atención!!", JOptionPane.OK_CANCEL_OPTION);
            if (showConfirmDialog == JOptionPane.CANCEL_OPTION) {
                return false;
            }
        }
        // Reads view column 1. It matches model column 1 because only the last column is hidden.
        for (int i = 0; i < tblTareas.getRowCount(); i++) {
            String aux = (String) tblTareas.getValueAt(i, 1);
            if (aux == null || aux.equals("")) {
                JOptionPane.showMessageDialog(this, "Descripciones de casos de uso no deben quedar vacias", "Atención!!", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        // The "N" placeholder from cargoComboOrigen counts as no origin.
        Origen ori = (Origen) origenModel.getSelectedItem();
        if (ori.getOrigen().equals("N")) {
            JOptionPane.showMessageDialog(this, "Debe seleccionar un origen válido", "Atención!!", JOptionPane.WARNING_MESSAGE);
            return false;
        }


        if (!chkAprobacion.isSelected() && !rdb2.isSelected() && !rdb5.isSelected() && !rdb10.isSelected() && !rdb15.isSelected()) {
            JOptionPane.showMessageDialog(this, "Debe seleccionar días de prometido", "Atención!!", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Disposes without reopening.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        volver = false;
        dispose();
    }

    /**
     * Minimizes the frame from the custom title bar.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        setState(ICONIFIED);
    }

    /**
     * Same as Cancelar: dispose with volver false.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        volver = false;
        dispose();
    }

    /**
     * Client search from the lupa button. On a pick, the client fields are set and the three
     * person combos are rebuilt from that client's persons, with only types "A" and "J" entering
     * the approver combo. A null selection leaves everything as it was.
     */
    private void btnAyuClienteActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            Object selection = SpecialHelp.getSelection(this, true, params.getUser().toLowerCase(), inicioReq.getListClientesServicio());
            if (selection != null) {
                txtCliente.setText(((ClienteServicio) selection).getClienteServId());
                txtClienteDsc.setText(((ClienteServicio) selection).getClienteServDsc());
                // Carga cmbAprobBarraA
                cmbAprobBarraA.removeAllItems();
                cmbSolicitadoPor.removeAllItems();
                cmbUsuarioAprobador.removeAllItems();
                ArrayList<Personas> listPersonas = ((ClienteServicio) selection).getListPersonas();
                for (int i = 0; i < listPersonas.size(); i++) {
                    cmbAprobBarraA.addItem(listPersonas.get(i).getNombrePersona());
                    cmbSolicitadoPor.addItem(listPersonas.get(i).getNombrePersona());
                    if (listPersonas.get(i).getTipoPersona().equals("A") || listPersonas.get(i).getTipoPersona().equals("J")) {
                        cmbUsuarioAprobador.addItem(listPersonas.get(i).getNombrePersona());
                    }
                }
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Shared lookup when a code field loses focus. It is skipped when focus went to another window
     * (no opposite component) or the field is empty. The code is looked up in the given table with
     * the given mask. A hit sets the description, after loading the requirement when esExpediente
     * is true. A miss clears both fields and warns, but only when controla is true. An exception
     * clears both fields too.
     */
    private void txtFocusLost(java.awt.event.FocusEvent evt, JFormattedTextField text, JFormattedTextField textDsc,
            String tabla, String mascara, boolean controla, boolean esExpediente) {
        if (evt.getOppositeComponent() != null && !text.getText().equals("")) {
            try {
                String desc = basicController.getDescripcionDeClave(tabla, text.getText(), mascara, "0096");
                if (desc != null) {
                    if (esExpediente) {
                        getRequerimiento(text.getText());
                    }
                    textDsc.setText(desc);
                } else if (controla) {
                    text.setText("");
                    textDsc.setText("");
                    JOptionPane.showMessageDialog(null, "No existe el elemento en la tabla " + tabla, "Atención!!", JOptionPane.WARNING_MESSAGE);
                }
            } catch (Throwable ex) {
                text.setText("");
                textDsc.setText("");
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }
    }

    /**
     * Finds chapter "06_2" in the current order's legajo, the id that verOtrosDocumentos and
     * grabarTodo also use. Returns null when the legajo has no such chapter.
     */
    private WFLegajoCapitulo getCapituloOtrosDoc() {
        ArrayList<WFLegajoCapitulo> capitulos = currentOrder.getLegajo().getCapitulos();
        for (int i = 0; i < capitulos.size(); i++) {
            if (capitulos.get(i).getCapituloId().equals("06_2")) {
                return capitulos.get(i);
            }
        }
        return null;
    }

    /**
     * Loads a requirement and fills the form from its first order, with the frame disabled until
     * the finally block. A null result or one without orders leaves the form and its state
     * unchanged. Failures are shown here and not passed to the caller.
     */
    private void getRequerimiento(String request) throws Throwable {
        setEnabled(false);
        try {
            requerimientos = wfController.getRequerimientos(request);
            System.out.println(ClassXMLBinding.getXML(requerimientos));
            if (requerimientos != null && !requerimientos.getOrdenes().isEmpty()) {
                // cargoTXX runs first because actualizoUI sets the note toggles from listHtmls.
                // currentOrder is assigned after the fill methods, which read the first order
                // directly from requerimientos.
                cargoTXX();
                actualizoUI();
                cargarItems();
                cargarReportes();
                cargarRelacionadas();
                currentOrder = requerimientos.getOrdenes().get(0);
                sesiones = currentOrder.getListSesionesAdi();
                otrosDocumentos = getCapituloOtrosDoc();
                cargoPrometido();
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        } finally {
            setEnabled(true);
        }
    }

    /**
     * A commercial form has no day options, so they are cleared and disabled. Otherwise the radio
     * matching the order's diasPrometido is selected; 2, 5, 10 and 15 have radios, and any other
     * value, such as 0 or 7, clears the selection.
     */
    private void cargoPrometido() {
        if (chkAprobacion.isSelected()) {
            btnGroupPrometido.clearSelection();
            rdb2.setEnabled(false);
            rdb5.setEnabled(false);
            rdb10.setEnabled(false);
            rdb15.setEnabled(false);
        } else {
            rdb2.setEnabled(true);
            rdb5.setEnabled(true);
            rdb10.setEnabled(true);
            rdb15.setEnabled(true);
            if (requerimientos.getOrdenes().get(0).getDiasPrometido() == 2) {
                rdb2.setSelected(true);
            } else if (requerimientos.getOrdenes().get(0).getDiasPrometido() == 5) {
                rdb5.setSelected(true);
            } else if (requerimientos.getOrdenes().get(0).getDiasPrometido() == 10) {
                rdb10.setSelected(true);
            } else if (requerimientos.getOrdenes().get(0).getDiasPrometido() == 15) {
                rdb15.setSelected(true);
            } else {
                btnGroupPrometido.clearSelection();
            }
        }
    }

    /**
     * Copies the first order's header into the widgets. It matches the combos by name after
     * cargoCliente has rebuilt the person lists for the order's client.
     */
    private void actualizoUI() throws Throwable {
        WFOrden orden = requerimientos.getOrdenes().get(0);
        txtCliente.setText(orden.getClienteId());
        // cargoCliente runs before the combos are matched against the order's people and
        // consultor below.
        cargoCliente();
        if (orden.getEsComercial()) {
            // setSelected fires only the item listener, which clears and disables the day radios.
            // enableComponent is called explicitly because the action listener does not fire.
            chkAprobacion.setSelected(orden.getEsComercial()); // chk aprobación
            enableComponent(orden.getEsComercial());

            txtEstadoActual.setText(orden.getEstadoId());
            txtEstadoActualDsc.setText(orden.getEstadoDsc());
            txtHorasDesarrollo.setValue(orden.getComercialHorasDes());
            txtHorasSoporte.setValue(orden.getComercialHorasSoporte());
            // The three note toggles show whether cargoTXX found a note for each commercial value.
            btnObsHorasDesarrollo.setSelected(listHtmls.containsKey("HorasDesTXXX"));
            btnObsHorasSoporte.setSelected(listHtmls.containsKey("HorasSopTXXX"));
            btnObsDiasSoporte.setSelected(listHtmls.containsKey("DiasHabTXXX"));
        }
        txtSectorSolicitante.setText(orden.getSectorSolicitante());
        // Pads the day count with zeros to the field's five characters, so 12 becomes "00012".
        txtDiasSoporte.setText(StrUtils.dupeString("0", txtDiasSoporte.getMaxCharacters() - String.valueOf(orden.getCantidadDias()).length()) + String.valueOf(orden.getCantidadDias()));

        //Destino expediente         
        for (int i = 0; i < cmbDestinoExpediente.getItemCount(); i++) {
            // Matching is by substring, and the first destination whose text contains the state id
            // is selected.
            if (cmbDestinoExpediente.getItemAt(i).contains(orden.getEstadoId())) {
                cmbDestinoExpediente.setSelectedIndex(i);
                break;
            }
        }
        // Cargo Consultor
        String numeroCons = orden.getNumeroCons();
        String tipoCons = orden.getTipoCons();
        // The consultant is found by number and type in the start data, then selected in the combo
        // by name.
        Consultor cons = getConsultorByNumeroTipo(numeroCons, tipoCons);
        if (cons != null && cons.getNombreConsultor() != null) {
            for (int i = 0; i < cmbConsultor.getItemCount(); i++) {
                if (cmbConsultor.getItemAt(i).contains(cons.getNombreConsultor())) {
                    cmbConsultor.setSelectedIndex(i);
                    break;
                }
            }
        }
        // Cargo Aprobador barra A
        String cliSol = orden.getNumClienteAprobadorBarraA();
        // The Aprob_A person is found by id among the persons of the order's client, then selected
        // by name.
        Personas personaSolicitante = getPersonaByCli(orden.getClienteId(), cliSol);
        if (personaSolicitante != null && personaSolicitante.getNombrePersona() != null) {
            for (int i = 0; i < cmbAprobBarraA.getItemCount(); i++) {
                if (cmbAprobBarraA.getItemAt(i).contains(personaSolicitante.getNombrePersona())) {
                    cmbAprobBarraA.setSelectedIndex(i);
                    break;
                }
            }
        }
        // Cargo Solicitado por
        String cliSolr = orden.getNumClienteSolicitante();
        Personas personaSolicitanter = getPersonaByCli(orden.getClienteId(), cliSolr);
        if (personaSolicitanter != null && personaSolicitanter.getNombrePersona() != null) {
            for (int i = 0; i < cmbSolicitadoPor.getItemCount(); i++) {
                if (cmbSolicitadoPor.getItemAt(i).contains(personaSolicitanter.getNombrePersona())) {
                    cmbSolicitadoPor.setSelectedIndex(i);
                    break;
                }
            }
        }
        //Cargo Usuario aprobador
        String numCompraAprobada = orden.getNumCompraAprobada();
        // The approver combo holds only type "A" or "J" persons, so it is matched only when it has
        // entries and the order names an approver.
        if (cmbUsuarioAprobador.getItemCount() > 0 && numCompraAprobada != null) {
            personaSolicitante = getPersonaByCli(orden.getClienteId(), numCompraAprobada);
            if (personaSolicitante != null && personaSolicitante.getNombrePersona() != null) {
                for (int i = 0; i < cmbUsuarioAprobador.getItemCount(); i++) {
                    if (cmbUsuarioAprobador.getItemAt(i).contains(personaSolicitante.getNombrePersona())) {
                        cmbUsuarioAprobador.setSelectedIndex(i);
                        break;
                    }
                }
            }
        }
        //Origen
        for (int i = 0; i < origenModel.getSize(); i++) {
            Origen ori = (Origen) origenModel.getElementAt(i);

            if (ori.getOrigen().equals(orden.getTipoRequerimiento())) {
                cmbOrigen.setSelectedItem(ori);
            }
        }
    }

    /**
     * Returns the person with the given id among the persons of the first client whose id matches.
     * Returns null if the client is missing or lacks that person; a later client with the same id
     * is never searched.
     */
    private Personas getPersonaByCli(String clienteId, String cliSolicitante) {
        ArrayList<ClienteServicio> listClientesServicio = inicioReq.getListClientesServicio();
        for (int i = 0; i < listClientesServicio.size(); i++) {
            if (listClientesServicio.get(i).getClienteServId().equals(clienteId)) {
                ClienteServicio clienteAux = listClientesServicio.get(i);
                for (int j = 0; j < clienteAux.getListPersonas().size(); j++) {
                    Personas pers = clienteAux.getListPersonas().get(j);
                    if (pers.getPersonaId().equals(cliSolicitante)) {
                        return pers;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Both number and type must match; the first consultant that matches is returned, and null if
     * none does.
     */
    private Consultor getConsultorByNumeroTipo(String numCons, String tipoCons) {
        ArrayList<Consultor> listConsultores = inicioReq.getListConsultores();
        for (int i = 0; i < listConsultores.size(); i++) {
            if ((listConsultores.get(i).getNumeroConsultor().equals(numCons)) && (listConsultores.get(i).getTipoConsultor().equals(tipoCons))) {
                return listConsultores.get(i);
            }
        }
        return null;
    }

    private void cargoTXX() throws Throwable {
        WFOrden orden = requerimientos.getOrdenes().get(0);
        // Each memo key that is non-empty is fetched and stored twice: the key in its TXX field
        // and the HTML text in listHtmls. Both start empty, so nothing of an earlier order stays.
        listHtmls = new HashMap<>();
        tareaTXX = prioridadTXX = conceptoWebTXX = horasDesTXX = horasSopTXX = diasHabTXX = null;
        if (!orden.getNumTareaTXT().equals("")) {
            // Each memo is fetched by its key, and the key is kept so the save writes the text
            // back under it.
            String aux = memoControllerNew.getMemoOpus(orden.getNumTareaTXT());
            tareaTXX = orden.getNumTareaTXT();
            listHtmls.put("TareaTXXX", aux);
        }
        if (!orden.getPrioridadTXT().equals("")) {
            String aux = memoControllerNew.getMemoOpus(orden.getPrioridadTXT());
            prioridadTXX = orden.getPrioridadTXT();
            listHtmls.put("PrioridadTXXX", aux);
        }
        if (!orden.getConceptoWeb().equals("")) {
            String aux = memoControllerNew.getMemoOpus(orden.getConceptoWeb());
            conceptoWebTXX = orden.getConceptoWeb();
            listHtmls.put("ConceptoWebTXXX", aux);
        }
        // The hour and day notes exist only for commercial orders.
        if (orden.getEsComercial()) {
            if (!orden.getComercialHorasDesTXT().equals("")) {
                String aux = memoControllerNew.getMemoOpus(orden.getComercialHorasDesTXT());
                horasDesTXX = orden.getComercialHorasDesTXT();
                listHtmls.put("HorasDesTXXX", aux);
            }
            if (!orden.getComercialHorasSopTXT().equals("")) {
                String aux = memoControllerNew.getMemoOpus(orden.getComercialHorasSopTXT());
                horasSopTXX = orden.getComercialHorasSopTXT();
                listHtmls.put("HorasSopTXXX", aux);
            }
            if (!orden.getNumCantDiasTXT().equals("")) {
                String aux = memoControllerNew.getMemoOpus(orden.getNumCantDiasTXT());
                diasHabTXX = orden.getNumCantDiasTXT();
                listHtmls.put("DiasHabTXXX", aux);
            }
        }
        // Shows the loaded task, priority and concept memos in their panels.
        pnlTextoTarea.setEditable(true);
        pnlTextoTarea.setText(listHtmls.get("TareaTXXX"));
        pnlPrioridadNotas.setEditable(true);
        pnlPrioridadNotas.setText(listHtmls.get("PrioridadTXXX"));
        pnlConceptoWeb.setEditable(true);
        pnlConceptoWeb.setText(listHtmls.get("ConceptoWebTXXX"));
    }

    /**
     * Clears a grid by handing the model a null row array with the given column names, then
     * reattaches the model.
     */
    private void deleteGrid(JTable tabla, GenericJTableModel model, String[] colsName) {
        model.setDataVector(null, colsName);
        tabla.setModel(model);
    }

    /**
     * Builds one eight-cell row per task in the first order. Column 6 shows "enabled" as the
     * negation of estaAnulado, with null counted as enabled: anulado true gives an unticked box,
     * false or null gives a ticked one.
     */
    private void cargarItems() throws Throwable {
        ArrayList<WFItemsReq> listItemsReq = requerimientos.getOrdenes().get(0).getListItemsReq();
        // An order with no tasks empties the grid.
        objes = new Object[listItemsReq.size()][8];

        for (int i = 0; i < listItemsReq.size(); i++) {
            WFItemsReq item = listItemsReq.get(i);
            objes[i][0] = item.getItemId();
            objes[i][1] = item.getTituloTarea();
            objes[i][2] = String.valueOf(item.getListAdjuntos().size());
            objes[i][3] = item.getHorasDes();
            objes[i][4] = item.getHorasSop();
            objes[i][5] = item.getHorasTec();
            objes[i][6] = (item.getEstaAnulado() != null) ? !item.getEstaAnulado() : true;
            objes[i][7] = item;
        }
        model.setDataVector(objes, columnsName);
        tblTareas.setModel(model);
        adjustColumnsItems();
    }


    /**
     * Must run after every setModel on the task grid. It sets renderers and widths and removes
     * column 7 from the view only, so the items stay in the model. The count check keeps a second
     * call from removing the last visible column.
     */
    private void adjustColumnsItems()
    {
        TableColumn tcol = tblTareas.getColumnModel().getColumn(0);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(50);

        tcol = tblTareas.getColumnModel().getColumn(1);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(520);

        tcol = tblTareas.getColumnModel().getColumn(2);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(60);

        tcol = tblTareas.getColumnModel().getColumn(3);
        tcol.setCellRenderer(dblRender);
        tcol.setPreferredWidth(60);

        tcol = tblTareas.getColumnModel().getColumn(4);
        tcol.setCellRenderer(dblRender);
        tcol.setPreferredWidth(60);

        tcol = tblTareas.getColumnModel().getColumn(5);
        tcol.setCellRenderer(dblRender);
        tcol.setPreferredWidth(60);

        tcol = tblTareas.getColumnModel().getColumn(6);
        tcol.setCellRenderer(chkRender);
        tcol.setPreferredWidth(50);

        if (tblTareas.getColumnCount() == 8)
            tblTareas.removeColumn(tblTareas.getColumnModel().getColumn(7));
    }

    /**
     * Clears the reports grid and refills it only when the first order has reports. Renderers are
     * applied only in that case.
     */
    private void cargarReportes() throws Throwable
    {
        ArrayList<WFReport> listReportes = requerimientos.getOrdenes().get(0).getListReportes();

        deleteGrid(tblReportesAsociados,modelReportes,columnsNameReportes);

        if(!listReportes.isEmpty()){

            objesReportes = new Object[listReportes.size()][4];
                for (int i = 0; i < listReportes.size(); i++)
                {
                    objesReportes[i][0] = listReportes.get(i).getReporteId();
                    objesReportes[i][1] = listReportes.get(i).getSer();
                    objesReportes[i][2] = listReportes.get(i).getFechaReporte();
                    objesReportes[i][3] = listReportes.get(i).getAdjunto();
                }

            //cargar la grilla
            modelReportes.setDataVector(objesReportes,columnsNameReportes);
            tblReportesAsociados.setModel(modelReportes);
            adjustColumnsReportes();

        }   
    }
    
    /**
     * Widths and renderers of the four report columns; the date column uses the date renderer.
     */
    private void adjustColumnsReportes() throws Throwable
    {
        TableColumn tcol = tblReportesAsociados.getColumnModel().getColumn(0);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(100);

        tcol = tblReportesAsociados.getColumnModel().getColumn(1);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(80);

        tcol = tblReportesAsociados.getColumnModel().getColumn(2);
        tcol.setCellRenderer(dateRender);
        tcol.setPreferredWidth(80);

        tcol = tblReportesAsociados.getColumnModel().getColumn(3);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(200); 
    }
    
    /**
     * Same pattern as cargarReportes, for the first order's related previous orders.
     */
    private void cargarRelacionadas() throws Throwable
    {
        ArrayList<WFPrevias> listPrevias = requerimientos.getOrdenes().get(0).getListPrevias();

        deleteGrid(tblOrdenesRelacionadas,modelPrevias,columnsNamePrevias);

        if(!listPrevias.isEmpty()){

            objesPrevias = new Object[listPrevias.size()][3];
                for (int i = 0; i < listPrevias.size(); i++)
                {
                    objesPrevias[i][0] = listPrevias.get(i).getPunteroId();
                    objesPrevias[i][1] = listPrevias.get(i).getPunteroDsc();
                    objesPrevias[i][2] = listPrevias.get(i).getFechaPuntero();
                }

            //cargar la grilla
            modelPrevias.setDataVector(objesPrevias,columnsNamePrevias);
            tblOrdenesRelacionadas.setModel(modelPrevias);
            adjustColumnsPrevias();

        }       
    }  
    
    /**
     * Widths and renderers of the three related-order columns; the date column uses the date
     * renderer.
     */
    private void adjustColumnsPrevias() throws Throwable
    {
        TableColumn tcol = tblOrdenesRelacionadas.getColumnModel().getColumn(0);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(100);

        tcol = tblOrdenesRelacionadas.getColumnModel().getColumn(1);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(250);

        tcol = tblOrdenesRelacionadas.getColumnModel().getColumn(2);
        tcol.setCellRenderer(dateRender);
        tcol.setPreferredWidth(80);        
    }
    
    
    private boolean esEstadoValido(String estado)
    {
        switch (estado)
        {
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
        
    private void btnAyuActionPerformed(JFormattedTextField text,JFormattedTextField textDsc,String tabla)
    {
        try
        {
            String[] clave = StandardHelp.getSelection(this,true,params,tabla,0,30,"0");
            
            if (clave != null)
            {
                text.setText(clave[0]);
                textDsc.setText(clave[1]);
            }
        }
        catch(Throwable ex)
        {
            text.setText("");
            textDsc.setText("");
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }                                                  

    /**
     * Expediente search from the lupa button. A picked order sets the id and description fields
     * and then loads it; a null result does nothing.
     */
    private void btnAyuExpedienteActionPerformed(ActionEvent evt) 
    { 
    	try 
        { 
            WFOrden orden = AyudaExpediente.getOrden(this,true,inicioReq.getListClientesServicio(),wfController);
            
            if (orden != null)
            {
                txtExpediente.setText(orden.getPuntero());
                txtExpedienteDsc.setText(orden.getDescripcionOrden());
                getRequerimiento(orden.getPuntero());
            }                
        }
        catch(Throwable ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex); 
        }
    }                                                  

    /**
     * Article search from the lupa button; a picked product fills the article code and
     * description.
     */
    private void btnAyuArticuloActionPerformed(ActionEvent evt) 
    {
    	try 
        {
            Object  selection = SpecialHelp.getSelection(this, true, params.getUser().toLowerCase(), inicioReq.getListProductos());
            
            if (selection != null)
            {
                txtArticulo.setText(((Producto)selection).getProductoId());
                txtArticuloDsc.setText(((Producto)selection).getProductoDsc());
            }
        }
        catch(Throwable ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }        
    }                                              

    /**
     * Handles leaving the expediente field. With focus moved inside the app and a real id, the
     * clone button is hidden and the id is looked up and loaded. With the twelve-zero placeholder
     * or an empty field, the clone button is shown and the form reset. Afterwards the title field
     * is editable only for a new id or when focus left the window, and the title, client, history
     * and state buttons are enabled only for a real id.
     */
    private void txtExpedienteFocusLost(FocusEvent evt)
    {
    	try 
        {
            if (evt.getOppositeComponent() != null && !txtExpediente.getText().equals("000000000000"))
            {
                //oculto clonar requerimiento para un expediente existente
                btnClonarReque.setVisible(false);
                txtFocusLost(evt,txtExpediente,txtExpedienteDsc,"WFDO","WFd",true,true);
            }
            else
            {
                if (txtExpediente.getText().equals("000000000000") || txtExpediente.getText().equals(""))
                {
                    btnClonarReque.setVisible(true);
                    cargoTodosDefectos();
                }
            }

            txtExpedienteDsc.setEnabled(evt.getOppositeComponent() == null || txtExpediente.getText().equals("000000000000"));
            btnCambioTituloExpediente.setEnabled(evt.getOppositeComponent() != null && !txtExpediente.getText().equals("000000000000"));
            btnCambioTituloCliente.setEnabled(evt.getOppositeComponent() != null && !txtExpediente.getText().equals("000000000000"));
            btnVerHistoriaExpediente.setEnabled(evt.getOppositeComponent() != null && !txtExpediente.getText().equals("000000000000"));
            btnCambioEstadoExpediente.setEnabled(evt.getOppositeComponent() != null && !txtExpediente.getText().equals("000000000000"));
        } 
        catch (Throwable ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }               
    }                                             

    /**
     * Resets every field to its default state. The client is set to "000" before cargarConsultores
     * and cargoCliente run, because they read txtCliente; cargoCliente runs last so it
     * refills the three person combos cleared just above.
     */
    private void cargoTodosDefectos()throws Throwable
    {
        txtExpedienteDsc.setText(""); 
        // Moves focus to the title so the new requirement can be named right away.
        txtExpedienteDsc.requestFocus();
        // These cached texts, the loaded order, its sessions and other documents go back to null
        // so nothing from the previous expediente is carried into a new one.
        currentOrder = null;
        sesiones = null;
        otrosDocumentos = null;
        conceptoWebTXX = null;
        prioridadTXX = null;
        tareaTXX = null;
        planTestTXX = null;
        horasDesTXX = null;
        horasSopTXX = null;
        diasHabTXX = null;
        btnHabilitaTarea.setText("Borrar");
        pnlPrioridadNotas.setText("");
        pnlConceptoWeb.setText("");
        txtClienteDsc.setText(""); 
        pnlTextoTarea.setText("");
        btnAdjuntos.setEnabled(false);
        btnModifHoras.setEnabled(false);
        // Empties the task grid; new tasks are added with Nueva Tarea.
        deleteGrid(tblTareas,model,columnsName);
        //borrar los html guardados
        listHtmls = new HashMap<>();
        // desactivo todos los chk (flechitas para agregar descripciones de horas)
        btnObsHorasDesarrollo.setSelected(false);
        btnObsHorasSoporte.setSelected(false);
        btnObsDiasSoporte.setSelected(false);        
        //fin desactivo flechitas            
        txtCliente.setText("000");
        //cargar los combos que se actualizan automatico a traves del campo cliente
        cargarConsultores();
        // Reloads the same defaults as cargoInicio: type "N" destinations, commercial fields
        // disabled, latest requirements, first product, hidden grids.
        cargarOpciones("N");
        enableComponent(false);//INICIO LOS COMPONENTES
        cargarGrillaRequerimientos();
        cargarProducto();
        OCULTARCOMPONENTES();
        cmbAprobBarraA.removeAllItems();
        cmbSolicitadoPor.removeAllItems();
        cmbUsuarioAprobador.removeAllItems();                
        txtHorasDesarrollo.setValue(0.0);
        txtHorasSoporte.setValue(0.0);
        txtDiasSoporte.setText("00000");            
        // Unticking fires the item listener, which clears and enables the day radios; they are
        // enabled explicitly right after as well.
        chkAprobacion.setSelected(false);
        btnGroupPrometido.clearSelection();
        rdb2.setEnabled(true);
        rdb5.setEnabled(true);
        rdb10.setEnabled(true);
        rdb15.setEnabled(true);       
        cargoCliente();    //cargar cliente y combos de personas
    }
    
    /**
     * Ctrl+A opens the expediente search; a picked order is shown and loaded, as from the lupa
     * button.
     */
    private void txtExpedienteKeyPressed(KeyEvent evt)
    {
        if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_A)
        {
            try
            {
                WFOrden orden = AyudaExpediente.getOrden(this,true,inicioReq.getListClientesServicio(),wfController);
                if (orden != null)
                {
                    txtExpediente.setText(orden.getPuntero());
                    txtExpedienteDsc.setText(orden.getDescripcionOrden());
                    getRequerimiento(orden.getPuntero());
                }                     
            }
            catch (Throwable ex)
            {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }        
    }                                             

    /**
     * Skipped when focus left the window or the client field is empty.
     */
    private void txtClienteFocusLost(FocusEvent evt) 
    {                                             
        if (evt.getOppositeComponent() != null && !txtCliente.getText().equals(""))
            cargoCliente();
    }      

    /***
    * Metodo para cargar los combos dinamicos a patir de que se ingresa en el campo cliente
    */
    private void cargoCliente()
    {
        ClienteServicio cliente = null;
        ArrayList<ClienteServicio> listClientesServicio = inicioReq.getListClientesServicio();

        //verifica si se encuentra el cliente en el arrayList
        for (int i = 0; i < listClientesServicio.size(); i++)
        {
            // Scans the whole list, so if several clients share the id, the last one is used.
            if (listClientesServicio.get(i).getClienteServId().equals(txtCliente.getText()))
            {
                cliente = listClientesServicio.get(i);
            }
        }

        if (cliente != null)
        {
            txtClienteDsc.setText(cliente.getClienteServDsc());
            cmbAprobBarraA.removeAllItems();
            cmbSolicitadoPor.removeAllItems();
            cmbUsuarioAprobador.removeAllItems();

            ArrayList<Personas> listPersonas = cliente.getListPersonas();
            //carga las personas del cliente
            for (int i = 0; i < listPersonas.size(); i++)
            {
                cmbAprobBarraA.addItem(listPersonas.get(i).getNombrePersona());
                cmbSolicitadoPor.addItem(listPersonas.get(i).getNombrePersona());

                // Approver combo takes persons of type "A" or "J", as the lupa and Ctrl+A paths do.
                if (listPersonas.get(i).getTipoPersona().equals("A") || listPersonas.get(i).getTipoPersona().equals("J"))
                    cmbUsuarioAprobador.addItem(listPersonas.get(i).getNombrePersona());
            }
        }
        else
        {
            // An unknown client leaves the description and person combos as they were.
            JOptionPane.showMessageDialog(this, "Cliente inexistente", "Atención!!", JOptionPane.WARNING_MESSAGE);
        }
    }    

    /**
     * Ctrl+A opens the client search and rebuilds the person combos, as the lupa button does.
     */
    private void txtClienteKeyPressed(KeyEvent evt) 
    {                                      
        if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_A)
        {
            try
            {
                Object  selection = SpecialHelp.getSelection(this, true, params.getUser().toLowerCase(),inicioReq.getListClientesServicio());
                
                if (selection != null)
                {
                    txtCliente.setText(((ClienteServicio)selection).getClienteServId());
                    txtClienteDsc.setText(((ClienteServicio)selection).getClienteServDsc());

                    cmbAprobBarraA.removeAllItems();
                    cmbSolicitadoPor.removeAllItems();
                    cmbUsuarioAprobador.removeAllItems();

                    ArrayList<Personas> listPersonas = ((ClienteServicio)selection).getListPersonas();

                    for (int i = 0; i < listPersonas.size(); i++)
                    {
                        cmbAprobBarraA.addItem(listPersonas.get(i).getNombrePersona());
                        cmbSolicitadoPor.addItem(listPersonas.get(i).getNombrePersona());

                        if (listPersonas.get(i).getTipoPersona().equals("A") || listPersonas.get(i).getTipoPersona().equals("J"))
                            cmbUsuarioAprobador.addItem(listPersonas.get(i).getNombrePersona());
                    }                                                    
                }
            }
            catch (Throwable ex)
            {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }        
    }                                     

    /**
     * History is shown only for a real expediente id.
     */
    private void btnVerHistoriaExpedienteActionPerformed(ActionEvent evt)
    {
        if (!txtExpediente.getText().equals("") && !txtExpediente.getText().equals("000000000000"))
        {
            try 
            {
                new HistoriaPuntero(this,true,params,txtExpediente.getText());
            }
            catch (Exception ex) 
            {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }
    }                                                    

    /**
     * Runs only on user clicks; it enables or disables the commercial fields.
     */
    private void chkAprobacionActionPerformed(ActionEvent evt)
    {
        enableComponent(chkAprobacion.isSelected());
    }

    private void btnCrearAprobBarraAActionPerformed(ActionEvent evt) 
    {                                                    
    	try
        {
            // crearPersonas returns true only when persons were created; in that case the start
            // data is reloaded so cargoCliente sees the new persons.
            boolean crearPersonas = CreacionPersonas.crearPersonas(this,true,wfController,txtCliente.getText(),inicioReq.getListClientesServicio());
            if (crearPersonas)
            {
                inicioReq = wfController.getInicioRequerimientos();
                cargoCliente();
            }
        }
        catch(Throwable ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Shows the frame and returns the current volver value.
     */
    public boolean ejecutor()
    {
        setVisible(true);
        return volver;
    }

    /**
     * Runs after any dispose. When volver is true it opens a new form with the same params and
     * requerimientoId through the two-argument constructor, so desdeAfuera is false there.
     */
    private void formWindowClosed(WindowEvent evt)
    {
        if (volver)
        {
            try 
            {
                this.finalize();
                AnalisisUI opui = new AnalisisUI(params,requerimientoId);
                volver = opui.ejecutor();
            } catch (Throwable ex)
            {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }        
        }
    }                                       

    /**
     * Fills the article description from the product with the same id. If none matches, it warns
     * and leaves the typed code in place.
     */
    private void txtArticuloFocusLost(FocusEvent evt)
    {
        ArrayList<Producto> listProductos = inicioReq.getListProductos();

        for (int i = 0; i < listProductos.size(); i++)
        {
            if (listProductos.get(i).getProductoId().equals(txtArticulo.getText()))
            {
                txtArticuloDsc.setText(listProductos.get(i).getProductoDsc());
                return;
            }
        }

        JOptionPane.showMessageDialog(this, "Articulo inexistente", "Atención!!", JOptionPane.WARNING_MESSAGE);
    }                                           

    /**
     * Ctrl+A opens the product search, as the article lupa button does.
     */
    private void txtArticuloKeyPressed(KeyEvent evt)
    {
        if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_A)
        {
            try
            {
                Object  selection = SpecialHelp.getSelection(this, true, params.getUser().toLowerCase(),inicioReq.getListProductos());
                
                if (selection != null)
                {
                    txtArticulo.setText(((Producto)selection).getProductoId());
                    txtArticuloDsc.setText(((Producto)selection).getProductoDsc());
                }
            }
            catch (Throwable ex)
            {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }        
    }                                    

    /**
     * Copies the id and description of the selected latest requirement into the header and loads
     * it; with no row selected it does nothing.
     */
    private void btnCargarRequerimientoActionPerformed(ActionEvent evt) 
    {                                                              
        if (tblUltimosRequerimientos.getSelectedRow() >= 0)
        {
            try
            {
                txtExpediente.setText((String) tblUltimosRequerimientos.getValueAt(tblUltimosRequerimientos.getSelectedRow(), 0));
                txtExpedienteDsc.setText((String) tblUltimosRequerimientos.getValueAt(tblUltimosRequerimientos.getSelectedRow(), 1));
                getRequerimiento(txtExpediente.getText());
            }
            catch(Throwable ex)
            {
                OpusErrorTraceDialog.showErrorDialog(ex);    
            }                
        }
    }

    
    
    /**
     * After editing, the title stays editable only while the requirement is new.
     */
    private void txtExpedienteDscFocusLost(FocusEvent evt) 
    {                                             
        txtExpedienteDsc.setEnabled(txtExpediente.getText().equals("000000000000"));
    }                                             

    /**
     * Lets the title of an existing expediente be changed until the field loses focus.
     */
    private void btnCambioTituloExpedienteActionPerformed(ActionEvent evt)
    {
        txtExpedienteDsc.setEnabled(true);
    }                                                              

    /**
     * Lets the client description be edited; it is locked again when it loses focus.
     */
    private void btnCambioTituloClienteActionPerformed(ActionEvent evt)
    {
        txtClienteDsc.setEnabled(true);
    }                                                          

    private void txtClienteDscFocusLost(FocusEvent evt) 
    {                                             
        txtClienteDsc.setEnabled(false);
    }                                            

    /**
     * Only the SELECTED event is handled. The entry text is split on "-": "600 - Análisis" gives
     * "600" and "Análisis". Only the text up to a second hyphen reaches the description.
     */
    private void cmbDestinoExpedienteItemStateChanged(ItemEvent evt)
    {
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
            String[] aux = cmbDestinoExpediente.getItemAt(cmbDestinoExpediente.getSelectedIndex()).split("-");
            txtEstadoActual.setText(aux[0].trim());
            txtEstadoActualDsc.setText(aux[1].trim());
        }
    }                                              

    /**
     * Same flow as btnCrearAprobBarraA: create persons, and only if some were created, reload the
     * start data and the person combos.
     */
    private void btnCrearPorUsuarioAprobadorActionPerformed(ActionEvent evt)
    {
        try
        {
            boolean crearPersonas = CreacionPersonas.crearPersonas(this,true,wfController,txtCliente.getText(),inicioReq.getListClientesServicio());
            if (crearPersonas)
            {
                inicioReq = wfController.getInicioRequerimientos();
                cargoCliente();
            }
        }
        catch(Throwable ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }                                                            
    
        


    /**
     * Moves the selected task up one row, starting from the second row. The two items swap ids,
     * the row is moved, and the ids are written back into column 0, so ids stay in row order.
     * Example: rows 00, 01, 02 with row 2 selected; its item takes id 01 and moves to row 1, and
     * the old row-1 item takes 02 and drops to row 2.
     */
    private void btnArribaActionPerformed(ActionEvent evt) {
        int fila = this.tblTareas.getSelectedRow();
        int cant = this.tblTareas.getRowCount();
        if (fila > 0 && fila < cant) {
            WFItemsReq item1 = (WFItemsReq) this.tblTareas.getModel().getValueAt(fila, 7);
            WFItemsReq item2 = (WFItemsReq) this.tblTareas.getModel().getValueAt(fila - 1, 7);
            String aux = item1.getItemId();
            item1.setItemId(item2.getItemId());
            item2.setItemId(aux);
            int rowToMove = this.tblTareas.convertRowIndexToModel(fila);
            int destination = this.tblTareas.convertRowIndexToModel(fila - 1);
            TableModel modelo = this.tblTareas.getModel();
            ((DefaultTableModel) modelo).moveRow(rowToMove, rowToMove, destination);
            this.tblTareas.getModel().setValueAt(item2.getItemId(), fila, 0);
            this.tblTareas.getModel().setValueAt(item1.getItemId(), fila - 1, 0);
            this.tblTareas.setModel(modelo);
        }
    }

    /**
     * Moves the selected task down one row, except from the last row, with the same id swap as
     * btnArriba: the ids in column 0 keep their order while the items trade places.
     */
    private void btnAbajoActionPerformed(ActionEvent evt) {
        int fila = this.tblTareas.getSelectedRow();
        int cant = this.tblTareas.getRowCount();
        if (fila >= 0 && fila < cant - 1) {
            WFItemsReq item1 = (WFItemsReq) this.tblTareas.getModel().getValueAt(fila, 7);
            WFItemsReq item2 = (WFItemsReq) this.tblTareas.getModel().getValueAt(fila + 1, 7);
            String aux = item1.getItemId();
            item1.setItemId(item2.getItemId());
            item2.setItemId(aux);
            int rowToMove = this.tblTareas.convertRowIndexToModel(fila);
            int destination = this.tblTareas.convertRowIndexToModel(fila + 1);
            TableModel modelo = this.tblTareas.getModel();
            ((DefaultTableModel) modelo).moveRow(rowToMove, rowToMove, destination);
            this.tblTareas.getModel().setValueAt(item2.getItemId(), fila, 0);
            this.tblTareas.getModel().setValueAt(item1.getItemId(), fila + 1, 0);
            this.tblTareas.setModel(modelo);
        }

    }

    /**
     * Left clicks only. A single click refreshes the task buttons for the selected item. A double
     * click on column 2 opens the attachments, and on columns 3 to 5 opens the hour editor.
     */
    private void tblTareasMouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1 && this.tblTareas.getSelectedRow() >= 0) {
            try {
                if (evt.getClickCount() == 1) {
                    if (this.tblTareas.getRowCount() > 0) {
                        controlaItems((WFItemsReq) this.tblTareas.getModel().getValueAt(this.tblTareas.getSelectedRow(), 7));
                    }
                } else if (evt.getClickCount() == 2 && this.tblTareas.getSelectedRow() >= 0) {
                    switch (this.tblTareas.getSelectedColumn()) {
                        case 2 -> {
                            WFItemsReq item = (WFItemsReq) this.tblTareas.getModel().getValueAt(
                                    this.tblTareas.getSelectedRow(), 7);
                            verAdjuntos(item);
                        }
                        case 3, 4, 5 -> setCostos(this.tblTareas.getSelectedRow());
                    }
                }
            } catch (Throwable ex) {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }
    }

    /**
     * Sets the task buttons for the given item. The toggle button reads "Borrar" for a new
     * requirement, and otherwise "Habilitar" when the item is annulled, "Inhabiliar" when it is
     * not. Attachments and hours are enabled only when estaAnulado is false; null disables them.
     */
    private void controlaItems(WFItemsReq item) {
        btnHabilitaTarea.setText(!this.txtExpediente.getText().equals("")
                && !this.txtExpediente.getText().equals("000000000000")
                ? (item.getEstaAnulado() != null && item.getEstaAnulado()) ? "Habilitar" : "Inhabiliar" : "Borrar");
        btnAdjuntos.setEnabled(item.getEstaAnulado() != null && !item.getEstaAnulado());
        // The arrows move the selected task.
        btnArriba.setEnabled(true);
        btnAbajo.setEnabled(true);
        btnModifHoras.setEnabled(item.getEstaAnulado() != null && !item.getEstaAnulado());
    }

    /**
     * Arrow keys change the selected row, so the task buttons are refreshed on key release.
     */
    private void tblTareasKeyReleased(KeyEvent evt) {
        if ((evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN)
                && this.tblTareas.getRowCount() > 0) {
            controlaItems((WFItemsReq) this.tblTareas.getModel().getValueAt(this.tblTareas.getSelectedRow(), 7));
        }
    }

    /**
     * Picks the memo key: the current one unless it is null, empty or "0", else the loaded order's
     * key, else "0". The editor gets the key and the cached HTML and returns [key, html], or null
     * on cancel. Both are stored, and valida requires the stored key.
     */
    private void btnEditTareaTXXActionPerformed(ActionEvent evt) {
        try {
            tareaTXX = (tareaTXX != null && !tareaTXX.equals("") && !tareaTXX.equals("0"))
                    ? tareaTXX
                    : currentOrder != null ? currentOrder.getNumTareaTXT()
                    : "0";
            String xml = listHtmls.containsKey("TareaTXXX")
                    ? listHtmls.get("TareaTXXX")
                    : "";
            String[] aux = HTMLEditor.editAndGetHTML(this, true,
                    basicController, memoControllerNew, tareaTXX,
                    "             Tareas", xml, true, false);
            if (aux != null) {
                listHtmls.put("TareaTXXX", aux[1]);
                pnlTextoTarea.setText(aux[1]);
                tareaTXX = aux[0];
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Same flow as the task memo, with null instead of "0" when there is neither a key nor a
     * loaded order.
     */
    private void btnEditNotasTXXActionPerformed(ActionEvent evt) {
        try {
            prioridadTXX = (prioridadTXX != null && !prioridadTXX.equals("") && !prioridadTXX.equals("0"))
                    ? prioridadTXX
                    : currentOrder != null ? currentOrder.getPrioridadTXT()
                    : null;
            String xml = listHtmls.containsKey("PrioridadTXXX")
                    ? listHtmls.get("PrioridadTXXX")
                    : "";
            String[] aux = HTMLEditor.editAndGetHTML(this, true,
                    basicController, memoControllerNew, prioridadTXX,
                    "                       Prioridad/Notas", xml, true, false);
            if (aux != null) {
                listHtmls.put("PrioridadTXXX", aux[1]);
                pnlPrioridadNotas.setText(aux[1]);
                prioridadTXX = aux[0];
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    private void btnEditPlanTestTXXActionPerformed(ActionEvent evt) {
    }

    /**
     * Edits the development-hours note like the other memos. Afterwards the toggle stays selected
     * when the new or the previous text is non-empty, so it marks that a note exists rather than
     * flipping with each click.
     */
    private void btnObsHorasDesarrolloActionPerformed(ActionEvent evt) {
        try {
            horasDesTXX = (horasDesTXX != null && !horasDesTXX.equals("") && !horasDesTXX.equals("0"))
                    ? horasDesTXX
                    : currentOrder != null ? currentOrder.getComercialHorasDesTXT()
                    : null;
            String html = listHtmls.containsKey("HorasDesTXXX") ? listHtmls.get("HorasDesTXXX") : "";
            String[] aux = HTMLEditor.editAndGetHTML(this, true, basicController, memoControllerNew, horasDesTXX,
                    "                   Horas Desarrollo",
                    html, true, false);
            if (aux != null) {
                btnObsHorasDesarrollo.setSelected(!aux[1].equals("") || !html.equals(""));
                listHtmls.put("HorasDesTXXX", aux[1]);
                horasDesTXX = aux[0];
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Support-hours note, same flow as btnObsHorasDesarrollo.
     */
    private void btnObsHorasSoporteActionPerformed(ActionEvent evt) {
        try {
            horasSopTXX = (horasSopTXX != null && !horasSopTXX.equals("") && !horasSopTXX.equals("0"))
                    ? horasSopTXX
                    : currentOrder != null ? currentOrder.getComercialHorasSopTXT()
                    : null;
            String html = listHtmls.containsKey("HorasSopTXXX") ? listHtmls.get("HorasSopTXXX") : "";
            String[] aux = HTMLEditor.editAndGetHTML(this, true, basicController, memoControllerNew, horasSopTXX,
                    "                         Horas Soporte",
                    html, true, false);
            if (aux != null) {
                btnObsHorasSoporte.setSelected(!aux[1].equals("") || !html.equals(""));
                listHtmls.put("HorasSopTXXX", aux[1]);
                horasSopTXX = aux[0];
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Working-days note, same flow as btnObsHorasDesarrollo.
     */
    private void btnObsDiasSoporteActionPerformed(ActionEvent evt) {
        try {
            diasHabTXX = (diasHabTXX != null && !diasHabTXX.equals("") && !diasHabTXX.equals("0"))
                    ? diasHabTXX
                    : currentOrder != null ? currentOrder.getNumCantDiasTXT()
                    : null;
            String html = listHtmls.containsKey("DiasHabTXXX") ? listHtmls.get("DiasHabTXXX") : "";
            String[] aux = HTMLEditor.editAndGetHTML(this, true, basicController, memoControllerNew, diasHabTXX,
                    "                Cantidad de Dias habiles",
                    html, true, false);
            if (aux != null) {
                btnObsDiasSoporte.setSelected(!aux[1].equals("") || !html.equals(""));
                listHtmls.put("DiasHabTXXX", aux[1]);
                diasHabTXX = aux[0];
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Appends an empty task at the end of the grid.
     */
    private void btnNuevaTareaActionPerformed(ActionEvent evt) {
        addRow();
    }

    /**
     * Opens the attachments of the selected task; with no selection it does nothing.
     */
    private void btnAdjuntosActionPerformed(ActionEvent evt) {
        try {
            if (this.tblTareas.getSelectedRow() >= 0) {
                WFItemsReq item = (WFItemsReq) this.tblTareas.getModel().getValueAt(
                        this.tblTareas.getSelectedRow(), 7);
                verAdjuntos(item);
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Opens the hour editor for the selected task; with no selection it does nothing.
     */
    private void btnModifHorasActionPerformed(ActionEvent evt) {
        try {
            if (this.tblTareas.getSelectedRow() >= 0) {
                setCostos(this.tblTareas.getSelectedRow());
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Downloads the template from the server's opus path, writes it to the system temp directory
     * under a fixed name, replacing any earlier copy, and opens it with the desktop application
     * when the platform supports that. The frame stays disabled meanwhile and the finally block
     * enables it again.
     */
    private void btnPlanillaActionPerformed(ActionEvent evt) {
        try {
            this.setEnabled(false);
            String archServidor = params.getOpusPath() + "/unit0/PlantillaESRE.dotx";
            byte[] file = fileController.getFile(archServidor);
            String nomarch = System.getProperty("java.io.tmpdir")
                    + File.separator + "PlantillaESRE.dotx";
            FileTools.saveFileBytes(file, nomarch);
            if (Desktop.isDesktopSupported()) {
                Desktop desk = Desktop.getDesktop();
                if (desk.isSupported(Desktop.Action.OPEN)) {
                    File f = new File(nomarch);
                    desk.open(f);
                }
            }
        } catch (Throwable ex) {
            this.setEnabled(true);
            OpusErrorTraceDialog.showErrorDialog(ex);
        } finally {
            this.setEnabled(true);
        }
    }

    private void btnHabilitaTareaActionPerformed(ActionEvent evt) {
        if (this.tblTareas.getSelectedRow() >= 0) {
            // On an existing expediente the task is toggled instead of deleted. estaAnulado flips
            // (null becomes true), column 6 shows its negation, and the buttons are refreshed.
            if (!this.txtExpediente.getText().equals("") && !this.txtExpediente.getText().equals("000000000000")) {
                WFItemsReq item = (WFItemsReq) this.tblTareas.getModel().getValueAt(
                        this.tblTareas.getSelectedRow(), 7);
                item.setEstaAnulado(item.getEstaAnulado() != null ? !item.getEstaAnulado() : true);
                model.setValueAt(!item.getEstaAnulado(), this.tblTareas.getSelectedRow(), 6);
                this.tblTareas.setModel(model);
                adjustColumnsItems();
                controlaItems(item);
            } else {
                // Without an expediente the task is deleted and the remaining ids are renumbered
                model.removeRow(this.tblTareas.getSelectedRow());
                // Ids are renumbered in two digits from zero, so removing row 1 of 00, 01, 02
                // leaves 00, 01, and row 7 becomes "07".
                for (int i = 0; i < this.tblTareas.getRowCount(); i++) {
                    WFItemsReq aux = (WFItemsReq) model.getValueAt(i, 7);
                    aux.setItemId(StrUtils.dupeString("0", 2 - String.valueOf(i).length()) + String.valueOf(i));
                    model.setValueAt(aux.getItemId(), i, 0);
                    model.setValueAt(aux, i, 7);
                }
                this.tblTareas.setModel(model);
                btnAdjuntos.setEnabled(false);
                btnModifHoras.setEnabled(false);
            }
        }
    }

    /**
     * The sessions dialog returns the edited list or null. Null keeps the current list; the list
     * is copied into the order on save.
     */
    private void btnSesionesAdicionalesActionPerformed(ActionEvent evt) {
        try {
            ArrayList<WFSesionesAdicionales> ses = SesionesAdicionalesUI.getSesiones(this, true, basicController,
                    memoControllerNew, sesiones);
            if (ses != null) {
                sesiones = ses;
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Opens the viewer for the other-documents chapter; failures are shown in the error dialog.
     */
    private void btnOtrosDocumentosActionPerformed(ActionEvent evt) {
        try {
            verOtrosDocumentos();
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Concept memo, same flow as the priority memo; its key falls back to the loaded order's
     * concept key.
     */
    private void btnEditConceptoWebActionPerformed(ActionEvent evt) {
        try {
            conceptoWebTXX = (conceptoWebTXX != null && !conceptoWebTXX.equals("") && !conceptoWebTXX.equals("0"))
                    ? conceptoWebTXX
                    : currentOrder != null ? currentOrder.getConceptoWeb()
                    : null;
            String xml = listHtmls.containsKey("ConceptoWebTXXX")
                    ? listHtmls.get("ConceptoWebTXXX")
                    : "";
            String[] aux = HTMLEditor.editAndGetHTML(this, true,
                    basicController, memoControllerNew, conceptoWebTXX,
                    "                       Prioridad/Notas", xml, true, false);
            if (aux != null) {
                listHtmls.put("ConceptoWebTXXX", aux[1]);
                pnlConceptoWeb.setText(aux[1]);
                conceptoWebTXX = aux[0];
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Fires on clicks and on setSelected in code alike. Both states clear the day selection;
     * ticking disables the radios and unticking enables them.
     */
    private void chkAprobacionItemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            btnGroupPrometido.clearSelection();
            rdb2.setEnabled(false);
            rdb5.setEnabled(false);
            rdb10.setEnabled(false);
            rdb15.setEnabled(false);
        } else {
            btnGroupPrometido.clearSelection();
            rdb2.setEnabled(true);
            rdb5.setEnabled(true);
            rdb10.setEnabled(true);
            rdb15.setEnabled(true);
        }
    }

    /**
     * Loads the requirement chosen in the clone dialog into the form. txtExpediente keeps its
     * text, and grabarTodo takes the order's puntero from that field.
     */
    private void btnClonarRequeActionPerformed(ActionEvent evt) {
        try {
            ClonarRequeUI clono = new ClonarRequeUI(this, true, params, basicController);
            String reque = clono.getReque();
            if (reque != null) {
                getRequerimiento(reque);
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    private void txtExpedienteDscActionPerformed(ActionEvent evt) {
    }
    
    /**
     * Opens the attachment viewer in mode 2 for chapter "06_2" with the current records, or with
     * none. A null result changes nothing. Otherwise the chapter is created when it is missing and
     * its records are replaced by the returned list.
     */
    private void verOtrosDocumentos() throws Throwable {
        ArrayList<Object> list = new ArrayList<>();
        if (otrosDocumentos != null && !otrosDocumentos.getRegistros().isEmpty()) {
            for (int i = 0; i < otrosDocumentos.getRegistros().size(); i++) {
                list.add(otrosDocumentos.getRegistros().get(i));
            }
        }
        ArrayList<Object> listAdjuntos = VisorAdjuntos.getListAdjuntos(this, true, legajosController,
                list, this.txtExpediente.getText(),
                this.txtCliente.getText(),
                "", "06_2", 2);
        if (listAdjuntos != null) {
            if (otrosDocumentos == null) {
                otrosDocumentos = new WFLegajoCapitulo();
                otrosDocumentos.setCapituloId("06_2");
                otrosDocumentos.setCapituloDsc("Otros Documentos (desde fuera)");
            }
            otrosDocumentos.setRegistros(new ArrayList<>());
            for (int i = 0; i < listAdjuntos.size(); i++) {
                otrosDocumentos.getRegistros().add((WFLegajoRegistro) listAdjuntos.get(i));
            }
        }

    }

    /**
     * New task with an empty title, zero hours and not annulled. Its id is the current row count
     * padded to two digits, so the fourth task (3 rows present) gets "03".
     */
    private WFItemsReq inicializaItem() {
        WFItemsReq aux = new WFItemsReq();
        aux.setTituloTarea("");
        aux.setHorasDes(0.0);
        aux.setHorasSop(0.0);
        aux.setHorasTec(0.0);
        aux.setEstaAnulado(false);
        aux.setItemId(StrUtils.dupeString("0",
                (2 - String.valueOf(this.tblTareas.getRowCount()).length()))
                + String.valueOf(this.tblTareas.getRowCount()));
        return aux;
    }

    /**
     * The new row follows the cargarItems layout: id, empty title, "0" attachments, zero hours,
     * enabled box, and the item in hidden column 7.
     */
    private void addRow() {
        WFItemsReq aux = inicializaItem();
        Object[] row = new Object[8];
        row[0] = aux.getItemId();
        row[1] = "";
        row[2] = "0";
        row[3] = 0.0;
        row[4] = 0.0;
        row[5] = 0.0;
        row[6] = true;
        row[7] = aux;
        model.addRow(row);
        this.tblTareas.setModel(model);
        adjustColumnsItems();        
    }

    /**
     * Enables or disables every commercial field with the checkbox state.
     */
    private void enableComponent(boolean isSelected) {
        txtArticulo.setEnabled(isSelected);
        btnAyuArticulo.setEnabled(isSelected);
        // The approving user can only be chosen while creating a requirement, that is when there
        // is no requirement id yet (none, or the all-zero one the program starts with).
        cmbUsuarioAprobador.setEnabled(isSelected && (requerimientoId == null || requerimientoId.equals("") || requerimientoId.equals("000000000000")));
        btnCrearPorUsuarioAprobador.setEnabled(isSelected);
        txtHorasDesarrollo.setEnabled(isSelected);
        btnObsHorasDesarrollo.setEnabled(isSelected);
        txtHorasSoporte.setEnabled(isSelected);
        btnObsHorasSoporte.setEnabled(isSelected);
        txtDiasSoporte.setEnabled(isSelected);
        btnObsDiasSoporte.setEnabled(isSelected);
    }


    /**
     * Runs on the Worker thread. It copies the form into currentOrder, saves the memos, posts the
     * order, uploads new files, registers them in the legajo and disposes the form. Any throw
     * before the order is posted leaves the server untouched, and Worker shows it.
     */
    private void grabarTodo() throws Throwable {
        if (requerimientos == null) {
            requerimientos = new WFOrdenes();
        }
        if (currentOrder == null) {
            currentOrder = new WFOrden();
        }
        if (sesiones != null) {
            currentOrder.setListSesionesAdi(sesiones);
        }
        
        currentOrder.setPuntero(txtExpediente.getText());
        currentOrder.setClienteId(txtCliente.getText());
        currentOrder.setClienteDsc(txtClienteDsc.getText());
        currentOrder.setDescripcionOrden(txtExpedienteDsc.getText());
        // Date and user are kept when the order already has them, so they are set only for a new
        // order.
        currentOrder.setFecha(currentOrder.getFecha() != null ? currentOrder.getFecha() : new Date());
        currentOrder.setUsuario(currentOrder.getUsuario() != null && !currentOrder.getUsuario().equals("") ? currentOrder.getUsuario() : params.getUser());
        currentOrder.setEstadoId(txtEstadoActual.getText());
        currentOrder.setEstadoDsc(txtEstadoActualDsc.getText());
        // Memo keys go in as they stand, null when never edited or loaded.
        currentOrder.setComercialHorasDesTXT(horasDesTXX);
        currentOrder.setComercialHorasSopTXT(horasSopTXX);
        currentOrder.setNumCantDiasTXT(diasHabTXX);
        currentOrder.setNumTareaTXT(tareaTXX);
        currentOrder.setPrioridadTXT(prioridadTXX);
        currentOrder.setConceptoWeb(conceptoWebTXX);
        currentOrder.setNumPlanTXT(planTestTXX);

        currentOrder.setSectorSolicitante(txtSectorSolicitante.getText());        
        Origen ori = (Origen) origenModel.getSelectedItem();
        currentOrder.setTipoRequerimiento(ori.getOrigen());
        // Memos are written before the order is posted.
        grabaMemoManager();
        // Consultant and persons are resolved from the names shown in the combos, within the
        // current client.
        Consultor cons = getConsultor();
        Personas pers = getPersona(true);

        currentOrder.setTipoCons(cons.getTipoConsultor());
        currentOrder.setNumeroCons(cons.getNumeroConsultor());
        currentOrder.setNumClienteAprobadorBarraA(pers.getPersonaId());
        Personas psol = getPersonaSolicitante();
        currentOrder.setNumClienteSolicitante(psol.getPersonaId());
        // Day options apply only to non-commercial forms; with none ticked, 0 is stored.
        if (!chkAprobacion.isSelected()) {
            if (rdb2.isSelected()) {
                currentOrder.setDiasPrometido(2);
            } else if (rdb5.isSelected()) {
                currentOrder.setDiasPrometido(5);
            } else if (rdb10.isSelected()) {
                currentOrder.setDiasPrometido(10);
            } else if (rdb15.isSelected()) {
                currentOrder.setDiasPrometido(15);
            } else {
                currentOrder.setDiasPrometido(0);
            }
        }
        // Commercial values are written only when the box is ticked and the approver combo has
        // entries. Otherwise the order keeps whatever commercial values it had.
        if (chkAprobacion.isSelected() && cmbUsuarioAprobador.getItemCount() > 0) {
            Personas pers2 = getPersona(false);
            currentOrder.setNumCompraAprobada(pers2.getPersonaId());
            // The zero-padded text parses back to the count, so "00012" becomes 12.
            currentOrder.setCantidadDias(Integer.parseInt(txtDiasSoporte.getText()));
            currentOrder.setComercialHorasDes(txtHorasDesarrollo.getValue());
            currentOrder.setComercialHorasSoporte(txtHorasSoporte.getValue());
            currentOrder.setEsComercial(chkAprobacion.isSelected());
            currentOrder.setArticuloId(txtArticulo.getText());
            currentOrder.setArticuloDsc(txtArticuloDsc.getText());
        }

        //listas
        ArrayList<WFItemsReq> listItemsReq = new ArrayList<>();
        // Titles come from view column 1, which may have been edited in the grid; each item is
        // saved with type "Comun".
        for (int i = 0; i < tblTareas.getRowCount(); i++) {
            WFItemsReq itemAux = (WFItemsReq) tblTareas.getModel().getValueAt(i, 7);
            itemAux.setTituloTarea((String) tblTareas.getValueAt(i, 1));
            itemAux.setTipo("Comun");
            listItemsReq.add(itemAux);
        }
        currentOrder.setListItemsReq(listItemsReq);
        
        //Guardamos xml
        ArrayList<WFOrden> ordenes = new ArrayList<>();
        ordenes.add(currentOrder);
        requerimientos.setOrdenes(ordenes);
        System.out.println(ClassXMLBinding.getXML(requerimientos));
        
        // The order id is taken from the reply: the last ":"-separated part, trimmed, cut to 12
        // characters. A reply ending ": 123456789012 ok" gives "123456789012".
        String resultado = wfController.setRequerimiento(requerimientos);
        String[] split = resultado.split(":");
        String ordenId = split[split.length - 1].trim().substring(0, 12);
        JOptionPane.showMessageDialog(this, resultado, "Grabación Correcta", JOptionPane.INFORMATION_MESSAGE);
        
        //subimos al servidor los adjuntos nuevos de cada item
        ArrayList<WFItemsReq> listItems = currentOrder.getListItemsReq();
        // Non-modal log window that receives a line for each attachment step.
        VisorEventos visor = new VisorEventos(this, false);
        // Uploads each task attachment marked new under the client's wfattach folder, in chapter
        // "6_" plus the item id, with spaces in the name turned into underscores. A failed upload
        // clears the new flag, so the legajo step below leaves that file out.
        for (int i = 0; i < listItems.size(); i++) {
            ArrayList<WFAdjunto> listAdjuntos = listItems.get(i).getListAdjuntos();
            for (int j = 0; j < listAdjuntos.size(); j++) {
                if (listAdjuntos.get(j).isEsNuevo()) {
                    String txt = "Archivo " + listAdjuntos.get(j).getAdjunto() + " es nuevo";
                    visor.setTextoPlano(txt);
                    try {
                        String nomarch = listAdjuntos.get(j).getAdjunto().replaceAll(" ", "_");
                        legajosController.putFileWF(legajosController.getParams().getOpusPath() + "/wfattach/" + txtCliente.getText() + "/", params.getEnterprise(), ordenId, "6_" + listItems.get(i).getItemId(), listAdjuntos.get(j).getNumeroAdjunto(), nomarch, leoArchivo(listAdjuntos.get(j).getNombreConPath()));
                        txt = "Archivo " + listAdjuntos.get(j).getAdjunto() + " guardado en el servidor";
                        visor.setTextoPlano(txt);
                    } catch (Throwable ex) {
                        listAdjuntos.get(j).setEsNuevo(false);
                        txt = "ERROR al guardar archivo " + listAdjuntos.get(j).getAdjunto() + ". No sera atachado\n";
                        visor.setTextoPlano(txt);
                    }
                } else {
                    String txt = "Archivo " + listAdjuntos.get(j).getAdjunto() + " no es nuevo, no sera atachado";
                    visor.setTextoPlano(txt);
                }
            }

        }
        
        //controlar archivos adjuntos para otros documentos
        if (otrosDocumentos != null && otrosDocumentos.getRegistros() != null && !otrosDocumentos.getRegistros().isEmpty()) {
            ArrayList<WFLegajoRegistro> listRegs = otrosDocumentos.getRegistros();
            for (int j = 0; j < listRegs.size(); j++) {

                WFLegajoRegistro aux = listRegs.get(j);
                if (aux.isEsNuevo()) {
                    String txt = "Archivo " + aux.getData() + " es nuevo";
                    visor.setTextoPlano(txt);
                    try {
                        String nomarch = aux.getData().replaceAll(" ", "_");
                        legajosController.putFileWF(legajosController.getParams().getOpusPath() + "/wfattach/" + txtCliente.getText() + "/", params.getEnterprise(), ordenId, "06_2", aux.getId(), nomarch, leoArchivo(aux.getNombreConPath()));
                        txt = "Archivo " + aux.getData() + " guardado en el servidor";
                        visor.setTextoPlano(txt);
                    } catch (Throwable ex) {
                        aux.setEsNuevo(false);
                        txt = "ERROR al guardar archivo " + aux.getData() + ". No sera atachado\n";
                        visor.setTextoPlano(txt);
                    }
                } else {
                    String txt = "Archivo " + aux.getData() + " no es nuevo, no sera atachado";
                    visor.setTextoPlano(txt);
                }

            }
        }

        //agregar legajo para todos los items que se han cargado
        //Se crea el objeto WFLegajo
        String capIndex = "6_";
        WFLegajo legajo = new WFLegajo();

        //Agregamos el capitulo de otros documentos a la lista de adjuntos
        if (otrosDocumentos != null && !otrosDocumentos.getRegistros().isEmpty()) {

            //renombramos los registros
            ArrayList<WFLegajoRegistro> listRegs = otrosDocumentos.getRegistros();
            // The chapter keeps only the new records, renamed the same way as in the upload.
            otrosDocumentos.setRegistros(new ArrayList<WFLegajoRegistro>());
            for (WFLegajoRegistro reg : listRegs) {
                if (reg.isEsNuevo()) {
                    String nomarch = reg.getData().replaceAll(" ", "_");
                    reg.setData(nomarch);
                    otrosDocumentos.getRegistros().add(reg);
                }
            }

            legajo.getCapitulos().add(otrosDocumentos);
        }


        for (int i = 0; i < listItems.size(); i++) {

            WFItemsReq itemAux = listItems.get(i);
            ArrayList<WFAdjunto> listAdjuntos = itemAux.getListAdjuntos();

            //creamos capitulo
            WFLegajoCapitulo capitulo = new WFLegajoCapitulo();
            capitulo.setCapituloId(capIndex + itemAux.getItemId());//los capitulos quedan con el id del item correspondiente

            for (int j = 0; j < listAdjuntos.size(); j++) {

                if (listAdjuntos.get(j).isEsNuevo()) {
                    //agrega el registro
                    WFLegajoRegistro registro = new WFLegajoRegistro();
                    //renombramos los archivos
                    String nomarch = listAdjuntos.get(j).getAdjunto().replaceAll(" ", "_");
                    registro.setData(nomarch);
                    capitulo.getRegistros().add(registro);

                    String txt = "Archivo " + listAdjuntos.get(j).getAdjunto() + " listo para atachar";
                    visor.setTextoPlano(txt);
                } else {
                    String txt = "Archivo " + listAdjuntos.get(j).getAdjunto() + " no sera atachado";
                    visor.setTextoPlano(txt);
                }

            }

            //agregamos el capitulo al legajo
            if (!capitulo.getRegistros().isEmpty()) {
                legajo.getCapitulos().add(capitulo);
            }
            
        }

        // Registers the files against the saved order id only when some chapter has records.
        if (!legajo.getCapitulos().isEmpty()) {
            WFOrden orden = new WFOrden();
            orden.setPuntero(ordenId);
            orden.setLegajo(legajo);
            WFOrdenes aAtachar = new WFOrdenes();
            aAtachar.getOrdenes().add(orden);
            String setExpediente = wfController.setExpediente(aAtachar);
            String txt = "Se registraron archivos nuevos\n" + setExpediente;
            visor.setTextoPlano(txt);
            txt = "Archivos Atachados";
            visor.setTextoPlano(txt);

            JOptionPane.showMessageDialog(this, "Se registraron archivos nuevos\n" + setExpediente, "Archivos Atachados", JOptionPane.INFORMATION_MESSAGE);

        }

        //Seteamos para que salga de analisis...
        volver = true;
        if (desdeAfuera) {
            volver = false;
        }
        dispose();

    }
    
    /**
     * Writes each memo under its key with the cached HTML. Commercial notes are written only while
     * the box is ticked, priority and concept only when they have a key. The task memo is always
     * written; valida has already required its key.
     */
    private void grabaMemoManager() throws Exception {
        if (chkAprobacion.isSelected()) {
            if (diasHabTXX != null && !diasHabTXX.equals("")) {
                memoControllerNew.grabarMemoOpus(diasHabTXX, listHtmls.get("DiasHabTXXX"));
            }
            if (horasDesTXX != null && !horasDesTXX.equals("")) {
                memoControllerNew.grabarMemoOpus(horasDesTXX, listHtmls.get("HorasDesTXXX"));
            }
            if (horasSopTXX != null && !horasSopTXX.equals("")) {
                memoControllerNew.grabarMemoOpus(horasSopTXX, listHtmls.get("HorasSopTXXX"));
            }
        }


        if (prioridadTXX != null && !prioridadTXX.equals("")) {
            memoControllerNew.grabarMemoOpus(prioridadTXX, listHtmls.get("PrioridadTXXX"));
        }

        if (conceptoWebTXX != null && !conceptoWebTXX.equals("")) {
            memoControllerNew.grabarMemoOpus(conceptoWebTXX, listHtmls.get("ConceptoWebTXXX"));
        }

        memoControllerNew.grabarMemoOpus(tareaTXX, listHtmls.get("TareaTXXX"));

    }

    /**
     * Reads a whole local file into a byte array sized from its length. A missing file or a read
     * error becomes a RemoteException carrying the file name.
     */
    private byte[] leoArchivo(String nomArch) throws Throwable {
        byte[] retorno = null;
        // leo el archivo
        File f = new File(nomArch);
        if (f.exists()) {
            try {
                retorno = new byte[(int) f.length()];
                FileInputStream fi = new FileInputStream(f);
                // lee todo el array
                fi.read(retorno);
                fi.close();
                fi = null;
            } catch (FileNotFoundException e) {
                String error = "Archivo no encontrado : " + nomArch;
                throw new RemoteException(error);
            } catch (IOException e) {
                String error = "Error al leer los datos del archivo " + nomArch + "\n" + e.getMessage();
                throw new RemoteException(error);
            }
        } else {
            String error = "Archivo no encontrado : " + nomArch;
            throw new RemoteException(error);
        }
        f = null;
        return retorno;
    }
    //metodos propios

    private Personas getPersona(boolean esSolicitante) {
        ArrayList<ClienteServicio> listClientesServicio = inicioReq.getListClientesServicio();
        String aux = esSolicitante ? cmbAprobBarraA.getItemAt(cmbAprobBarraA.getSelectedIndex()) : cmbUsuarioAprobador.getItemAt(cmbUsuarioAprobador.getSelectedIndex());
        for (int i = 0; i < listClientesServicio.size(); i++) {
            if (listClientesServicio.get(i).getClienteServId().equals(txtCliente.getText())) {
                ArrayList<Personas> listPersonas = listClientesServicio.get(i).getListPersonas();
                for (int j = 0; j < listPersonas.size(); j++) {
                    if (aux.equals(listPersonas.get(j).getNombrePersona())) {
                        return listPersonas.get(j);
                    }
                }
            }

        }
        return null;
    }

    /**
     * Returns the current client's person whose name equals the Solicitado por selection, or null
     * when none does.
     */
    private Personas getPersonaSolicitante() {
        ArrayList<ClienteServicio> listClientesServicio = inicioReq.getListClientesServicio();
        for (int i = 0; i < listClientesServicio.size(); i++) {
            if (listClientesServicio.get(i).getClienteServId().equals(txtCliente.getText())) {
                ArrayList<Personas> listPersonas = listClientesServicio.get(i).getListPersonas();
                for (int j = 0; j < listPersonas.size(); j++) {
                    if (cmbSolicitadoPor.getItemAt(cmbSolicitadoPor.getSelectedIndex()).equals(listPersonas.get(j).getNombrePersona())) {
                        return listPersonas.get(j);
                    }
                }
            }

        }
        return null;
    }

    /**
     * Returns the first consultant whose name equals the selected one, or null.
     */
    private Consultor getConsultor() {
        String nombreConsultor = cmbConsultor.getItemAt(cmbConsultor.getSelectedIndex());
        ArrayList<Consultor> listConsultores = inicioReq.getListConsultores();
        for (int i = 0; i < listConsultores.size(); i++) {
            if (nombreConsultor.equals(listConsultores.get(i).getNombreConsultor())) {
                return listConsultores.get(i);
            }
        }
        return null;

    }

    /**
     * Launch the application.
     */
    public static void main(String[] args) {
        UITools.setNimbusUI();
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    // The server comes from the setting opus.server; the address written here is its default.
                    OpusParameters params = new OpusParameters(System.getProperty("opus.server", "203.0.113.10:8888"), "/home/servicio", "0000", "USUARIO", "124", "99", "Jb");
                    // Articles of four numeric characters, applied to the article field by
                    // seteoComponentes.
                    params.setLart(4);
                    params.setArtNum(true);
                    params.setTipoServWS("W");
                    new AnalisisUI(params, "000000000000");
                } catch (Throwable ex) {
                    OpusErrorTraceDialog.showErrorDialog(ex);
                }
            }
        });
    }

}
