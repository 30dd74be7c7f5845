package torrilin;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.table.TableColumn;

import opus.domain.OpusParameters;
import opus.domain.workflow.Consultor;
import opus.domain.workflow.InicioRequerimientos;
import opus.domain.workflow.Producto;
import opus.domain.workflow.Requerimiento;
import opus.domain.workflow.WFAdjunto;
import opus.domain.workflow.WFDetalleEDT;
import opus.domain.workflow.WFFlecha;
import opus.domain.workflow.WFItemsReq;
import opus.domain.workflow.WFLegajoCapitulo;
import opus.domain.workflow.WFOrden;
import opus.domain.workflow.WFOrdenes;
import opus.domain.workflow.WFSesionesAdicionales;
import opus.domain.workflow.WFTipoReq;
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
import opus.ui.tools.table.renderers.TableCheckRenderer;
import opus.ui.tools.table.renderers.TableDateRenderer;
import opus.ui.tools.table.renderers.TableDoubleRenderer;
import opus.ui.tools.table.renderers.TableStringRenderer;
import opus.ws.persistence.MemoControllerNew;
import opus.ws.persistence.OpusBasicController;
import opus.ws.persistence.OpusLegajosController;
import opus.ws.persistence.OpusWorkflowController;
import opus.ws.tools.OpusFileController;

/**
 * Window for analysing a single requirement (expediente). Both constructors build the UI, wire the
 * controllers, load the start-up data and show the frame before returning. Any failure while
 * loading propagates out of the constructor.
 */
public class AnalisisUI extends JOpusFrame {

    private final OpusParameters params;
    private OpusWorkflowController wfController;
    private OpusBasicController basicController;
    private MemoControllerNew memoControllerNew;
    private OpusLegajosController legajosController;
    private TableStringRenderer stringRender;
    private TableDoubleRenderer dblRender;
    private TableDateRenderer dateRender;
    private TableCheckRenderer chkRender;

    private InicioRequerimientos inicioReq;

    private GenericJTableModel modelUltReq;
    private GenericJTableModel modelPrevias;
    private GenericJTableModel modelReportes;

    private final String[] columnsNameUltReq = {"Expediente", "Descripci\u00f3n", "Cliente", "Descripci\u00f3n", "Fecha", "Estado", "Descripci\u00f3n"};
    private final String[] columnsNamePrevias = {"Expediente", "Descripci\u00f3n", "Fecha"};
    private final String[] columnsNameReportes = {"Reporte", "Ser.", "Fecha", "Adjunto"};

    private Object[][] objesUltReq;
    private Object[][] objesPrevias;
    private Object[][] objesReportes;

    private final Class[] columnsTypeUltReq = {String.class, String.class, String.class, String.class, Date.class, String.class, String.class};
    private final Class[] columnsTypePrevias = {String.class, String.class, Date.class};
    private final Class[] columnsTypeReportes = {String.class, String.class, Date.class, String.class};

    private final boolean[] canEditUltReq = {false, false, false, false, false, false, false};
    private final boolean[] canEditPrevias = {false, false};
    private final boolean[] canEditReportes = {false, false, false};

    private boolean volver;
    private WFOrdenes requerimientos;
    private GenericJTableModel model;
    /**
     * The last column has an empty header because it carries the row's WFItemsReq object rather
     * than text for the user.
     */
    private final String[] columnsName = {"#Item", "Descripci\u00f3n", "Adjuntos.", "Horas Desarrollo", "Horas Soporte", "Horas Tecnicos", "Item Habilitado", ""};
    private Object[][] objes;
    private final Class[] columnsType = {
        String.class, String.class, String.class,
        Double.class, Double.class, Double.class,
        Boolean.class, WFItemsReq.class};

    /**
     * Only column 1 (the description) can be edited. Column 7 holds the WFItemsReq object behind
     * each row, and the code reads and writes it by that index, so its position must stay fixed.
     */
    private final boolean[] canEdit = {false, true, false, false, false, false, false, false};

    private WFOrden currentOrder;
    private HashMap<String, String> listHtmls = new HashMap<>();

    private volatile String prioridadTXX = null;
    private volatile String conceptoWebTXX = null;
    private volatile String tareaTXX = null;

    private volatile String planTestTXX = null;

    private volatile String horasDesTXX = null;
    private volatile String horasSopTXX = null;
    private volatile String diasHabTXX = null;

    private OpusFileController fileController;
    private final String requerimientoId;
    private ArrayList<WFSesionesAdicionales> sesiones;
    private WFLegajoCapitulo otrosDocumentos = null;
    private DefaultComboBoxModel origenModel;
    private boolean desdeAfuera = false;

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
        initComponents();
        initComponents2();
        setVisible(true);
    }

    public AnalisisUI(OpusParameters params, String requerimientoId, boolean desdeAfuera) throws Throwable {
        this.params = params;
        this.requerimientoId = requerimientoId;
        this.desdeAfuera = desdeAfuera;
        initComponents();
        initComponents2();
        setVisible(true);
    }

    private void initComponents2() throws Throwable {
        // The same listener is registered for both click and motion events on the title panel, so
        // it can handle the drag that moves the window.
        MoveMouseListener mm = new MoveMouseListener(pnlTitulo);
        pnlTitulo.addMouseListener(mm);
        pnlTitulo.addMouseMotionListener(mm);
        Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/cubito.png"));
        setIconImage(icon);
        setLocationRelativeTo(null);
        // The frame is maximised but limited to the usable screen area, so it does not cover
        // system taskbars.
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

    private void seteoComponentes() throws Exception {

        final ImageIcon loadin = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/loading2aaa.gif")));
        lblLoad.setIcon(loadin);
        loadin.setImageObserver(lblLoad);
        // The loading indicator is fixed at 27x27 and starts hidden. The image observer set just
        // before keeps the animated GIF repainting on the label.
        lblLoad.setSize(27, 27);
        lblLoad.setVisible(false);
        lblProcesando.setVisible(false);
        lblDatosLogueo.setText(params.getEnterprise() + " " + params.getEntDescription() + "/" + params.getUser() + "/" + params.getTerminal());

        pnlPrioridadNotas.setContentType("text/html");
        pnlConceptoWeb.setContentType("text/html");
        pnlTextoTarea.setContentType("text/html");

        this.stringRender = new TableStringRenderer();
        this.dblRender = new TableDoubleRenderer("#,##0.0");
        this.dateRender = new TableDateRenderer();
        this.chkRender = new TableCheckRenderer();

        txtArticulo.setArticleNumeric(params.isArtNum());
        txtArticulo.setMaxCharacters(params.getLart());
        // The model for recent requirements starts with no data. It is filled later by
        // setDataVector in cargarGrillaRequerimientos.
        modelUltReq = new GenericJTableModel((Object[][]) null, columnsNameUltReq, canEditUltReq, columnsTypeUltReq);
        modelPrevias = new GenericJTableModel(objesPrevias, columnsNamePrevias, canEditPrevias, columnsTypePrevias);
        modelReportes = new GenericJTableModel(objesReportes, columnsNameReportes, canEditReportes, columnsTypeReportes);

        model = new GenericJTableModel(objes, columnsName, canEdit, columnsType);
        pnlPrioridadNotas.setEditable(false);
        pnlConceptoWeb.setEditable(false);
        pnlTextoTarea.setEditable(false);
    }

    private void cargoInicio() throws Exception, Throwable {
        this.inicioReq = this.wfController.getInicioRequerimientos();
        // The start-up data is printed as XML to standard output each time the window opens.
        System.out.println(ClassXMLBinding.getXML(inicioReq));
        cargoComboOrigen();
        cargarConsultores();
        cargarOpciones("N");
        // Editing components start disabled. They are loaded after the combos and the grid so that
        // the initial state is set before anything is enabled.
        enableComponent(false);
        cargarGrillaRequerimientos();
        cargarProducto();
        OCULTARCOMPONENTES();
        JMenuItem menuVerEDT = new JMenuItem("Editar EDT");
        menuVerEDT.addActionListener(new ActionEDTListener());
        jPopupMenu1.add(menuVerEDT);

        // A null id or the all-zero id "000000000000" opens the form empty, with the expediente
        // field editable. Any other id locks the field and loads that requirement.
        if (requerimientoId != null && (!requerimientoId.equals("000000000000"))) {
            txtExpediente.setEnabled(false);
            txtExpediente.setText(requerimientoId);
            // The description is looked up before the requirement itself is loaded, so the
            // description field is filled even if loading the requirement fails afterwards.
            final String desc = this.basicController.getDescripcionDeClave("WFDO", requerimientoId, "WFd", "0096");
            txtExpedienteDsc.setText(desc);
            getRequerimiento(requerimientoId);
        }

    }

    private void cargoComboOrigen() {
        final ArrayList<Origen> alorigen = new ArrayList<>();
        Origen ori0 = new Origen("N", "Seleccione origen");
        Origen ori1 = new Origen("P", "Proyecto");
        Origen ori2 = new Origen("C", "Cotizaci\u00f3n");
        Origen ori3 = new Origen("I", "Incid./Bug/Invest.");
        Origen ori4 = new Origen("O", "Consultor\u00eda");
        Origen ori5 = new Origen("U", "Curso/Capacitaci\u00f3n");
        Origen ori6 = new Origen("T", "T\u00e9cnico");
        alorigen.add(ori0);
        alorigen.add(ori1);
        alorigen.add(ori2);
        alorigen.add(ori3);
        alorigen.add(ori4);
        alorigen.add(ori5);
        alorigen.add(ori6);
        // Index 0 ("N") is the placeholder entry shown as the initial selection. The code "N" is
        // also the type passed to cargarOpciones at start-up.
        origenModel = new DefaultComboBoxModel(alorigen.toArray());
        cmbOrigen.setModel(origenModel);
        cmbOrigen.setSelectedIndex(0);

    }

    private class ActionEDTListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The menu action does nothing when no task row is selected. getSelectedRow returns -1
            // in that case.
            if (tblTareas.getSelectedRow() >= 0) {
                try {
                    editoDealles();
                } catch (Throwable ex) {
                    OpusErrorTraceDialog.showErrorDialog(ex);
                }
            }

        }

    }

    private void editoDealles() throws Throwable {
        WFItemsReq aux;
        // Column 7 of the task model holds the WFItemsReq for the row. The cast fails if the
        // column order in columnsType changes.
        aux = (WFItemsReq) tblTareas.getModel().getValueAt(tblTareas.getSelectedRow(), 7);
        final ArrayList<WFDetalleEDT> listDetallesEditados = EditorEDT.editoDetalles(this, true, basicController, memoControllerNew, aux.getListDetalleEDT());
        // A null or empty result from the editor is treated as "no change", so the item keeps its
        // previous EDT details. This also means the editor cannot clear the list down to empty.
        if (listDetallesEditados != null && !listDetallesEditados.isEmpty()) {
            aux.setListDetalleEDT(listDetallesEditados);
            tblTareas.getModel().setValueAt(aux, tblTareas.getSelectedRow(), 7);
        }
    }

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

    private void cargarProducto() {
        if (inicioReq.getListProductos().size() > 0) {
            // When the start-up data includes products, the first product becomes the default
            // article.
            final Producto get = (Producto) inicioReq.getListProductos().get(0);
            txtArticulo.setText(get.getProductoId());
            txtArticuloDsc.setText(get.getProductoDsc());
        }
    }

    private void cargarGrillaRequerimientos() throws Throwable {
        deleteGrid(tblUltimosRequerimientos, modelUltReq, columnsNameUltReq);
        final ArrayList<Requerimiento> listUltimosRequerimientos = inicioReq.getListUltimosRequerimientos();
        // At most the first 10 recent requirements are shown. With 25 in the list, ite = 10. With
        // 3, ite = 3.
        int ite = listUltimosRequerimientos.size() > 10 ? 10 : listUltimosRequerimientos.size();
        objesUltReq = new Object[ite][7];
        for (int i = 0; i < ite; i++) {
            objesUltReq[i][0] = listUltimosRequerimientos.get(i).getRequerimientoId();
            objesUltReq[i][1] = listUltimosRequerimientos.get(i).getRequerimientoDsc();
            objesUltReq[i][2] = listUltimosRequerimientos.get(i).getClienteId();
            objesUltReq[i][3] = listUltimosRequerimientos.get(i).getClienteDsc();
            objesUltReq[i][4] = listUltimosRequerimientos.get(i).getFechaReq();
            // The state columns (5 and 6) are filled with empty strings so they render blank
            // instead of null.
            objesUltReq[i][5] = "";
            objesUltReq[i][6] = "";
        }
        // The data vector is replaced before the model is reassigned to the table. Reassigning the
        // model rebuilds the column model, so adjustColsUltsReqs must run after it, or the
        // renderers and widths would be lost.
        modelUltReq.setDataVector(objesUltReq, columnsNameUltReq);
        tblUltimosRequerimientos.setModel(modelUltReq);
        adjustColsUltsReqs();
    }

    /**
     * Only columns 0 to 4 get explicit renderers and widths. The two state columns keep the table
     * defaults.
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

    private void cargarConsultores() throws Throwable {
        String user = params.getUser();
        ArrayList<Consultor> listConsultores = inicioReq.getListConsultores();
        // If the logged-in user matches no consultant, the first consultant (index 0) is selected.
        // If several entries match, the last matching one wins.
        int aux = 0;
        for (int i = 0; i < listConsultores.size(); i++) {
            cmbConsultor.addItem(listConsultores.get(i).getNombreConsultor());
            if (user.equals(listConsultores.get(i).getUsuarioConsultor())) {
                aux = i;
            }
        }
        // With an empty consultant list, setSelectedIndex(0) is out of range for the combo and
        // throws IllegalArgumentException.
        cmbConsultor.setSelectedIndex(aux);
    }

    private void cargarOpciones(String tipoRequerimientos) throws Throwable {
        ArrayList<WFTipoReq> listTipoRequerimientos = inicioReq.getListTipoRequerimientos();
        // The destination combo is cleared first, so calling this again for another type does not
        // add options on top of the old ones.
        cmbDestinoExpediente.removeAllItems();
        for (int i = 0; i < listTipoRequerimientos.size(); i++) {
            // Only the first type whose code matches is used; the break stops the search there.
            // The current state is taken from the first transition (flecha) of that type, and
            // every transition becomes a destination option.
            if (listTipoRequerimientos.get(i).getTipoRequerimiento().equals(tipoRequerimientos)) {
                ArrayList<WFFlecha> listWFFlechas = listTipoRequerimientos.get(i).getListWFFlechas();
                // If the type has no transitions, the current state is cleared and the destination
                // combo stays empty. If no type matches at all, the current state fields are left
                // unchanged.
                txtEstadoActual.setText(listWFFlechas.size() > 0 ? listWFFlechas.get(0).getEstadoDestinoId() : "");
                txtEstadoActualDsc.setText(listWFFlechas.size() > 0 ? listWFFlechas.get(0).getEstadoDestinoDsc() : "");
                for (int j = 0; j < listWFFlechas.size(); j++) {
                    cmbDestinoExpediente.addItem(listWFFlechas.get(j).getEstadoDestinoId() + " - " + listWFFlechas.get(j).getEstadoDestinoDsc());
                }
                break;
            }
        }
    }

    private void verAdjuntos(WFItemsReq item) throws Throwable {
        ArrayList<Object> list = new ArrayList<>();
        // The attachments are copied into a List<Object> because that is the type VisorAdjuntos
        // works with. The result is cast back to WFAdjunto element by element.
        for (int i = 0; i < item.getListAdjuntos().size(); i++) {
            list.add(item.getListAdjuntos().get(i));
        }
        final ArrayList<Object> listAdjuntos = VisorAdjuntos.getListAdjuntos(this, volver, legajosController, list, txtExpediente.getText(), txtCliente.getText(), item.getItemId(), "6_", 1);
        // A null result means the viewer was cancelled, so the item's attachments and the count
        // column are left as they were.
        if (listAdjuntos != null) {
            final ArrayList<WFAdjunto> adjs = new ArrayList<>();
            for (int i = 0; i < listAdjuntos.size(); i++) {
                adjs.add((WFAdjunto) listAdjuntos.get(i));
            }
            item.setListAdjuntos(adjs);
            // Column 2 shows the number of attachments as a String, matching the String.class type
            // declared for that column.
            tblTareas.getModel().setValueAt(String.valueOf(adjs.size()), tblTareas.getSelectedRow(), 2);
            // Setting the model again rebuilds the table columns, so adjustColumnsItems has to be
            // called again to restore the column layout.
            tblTareas.setModel(model);
            adjustColumnsItems();
        }
    }

    private void setCostos(int row) throws Throwable {
        WFItemsReq item = (WFItemsReq) tblTareas.getModel().getValueAt(row, 7);
        // The returned array is read in the order development, support, technical hours. Its
        // values are written to columns 3, 4 and 5 respectively.
        double costosPorItem[] = CostosPorItem.getCostosPorItem(this, true, item.getHorasDes(), item.getHorasSop(), item.getHorasTec());
        // A null result leaves the item's hours unchanged.
        if (costosPorItem != null) {
            item.setHorasDes(costosPorItem[0]);
            item.setHorasSop(costosPorItem[1]);
            item.setHorasTec(costosPorItem[2]);
            // Both the WFItemsReq in column 7 and the visible cells are updated, so the table and
            // the object stay in step.
            tblTareas.getModel().setValueAt(costosPorItem[0], row, 3);
            tblTareas.getModel().setValueAt(costosPorItem[1], row, 4);
            tblTareas.getModel().setValueAt(costosPorItem[2], row, 5);
            tblTareas.setModel(model);
            adjustColumnsItems();

        }
    }

}
