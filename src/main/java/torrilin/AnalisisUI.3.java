package torrilin;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;

import opus.domain.OpusParameters;
import opus.domain.workflow.ClienteServicio;
import opus.domain.workflow.Consultor;
import opus.domain.workflow.InicioRequerimientos;
import opus.domain.workflow.Personas;
import opus.domain.workflow.WFItemsReq;
import opus.domain.workflow.WFLegajoCapitulo;
import opus.domain.workflow.WFOrden;
import opus.domain.workflow.WFOrdenes;
import opus.domain.workflow.WFSesionesAdicionales;
import opus.lang.tools.GenericJTableModel;
import opus.tools.binding.ClassXMLBinding;
import opus.ui.components.JOpusArticle;
import opus.ui.components.JOpusDecimal;
import opus.ui.components.JOpusInteger;
import opus.ui.components.JOpusText;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.tools.throwables.ShowThrowable;
import opus.ws.persistence.MemoControllerNew;
import opus.ws.persistence.OpusBasicController;
import opus.ws.persistence.OpusWorkflowController;

import utiles.StrUtils;

public class AnalisisUI extends opus.ui.components.JOpusFrame {

    private final OpusParameters params;
    private OpusWorkflowController wfController;
    private OpusBasicController basicController;
    private MemoControllerNew memoControllerNew;
    private InicioRequerimientos inicioReq;
    private boolean volver;
    private WFOrdenes requerimientos;
    private GenericJTableModel model;
    private final String[] columnsName = {"#Item", "Descripci\u00f3n", "Adjuntos.", "Horas Desarrollo", "Horas Soporte", "Horas Tecnicos", "Item Habilitado", ""};
    private Object[][] objes;
    private WFOrden currentOrder;
    private HashMap<String, String> listHtmls = new HashMap<>();
    private volatile String prioridadTXX = null;
    private volatile String conceptoWebTXX = null;
    private volatile String tareaTXX = null;
    private volatile String horasDesTXX = null;
    private volatile String horasSopTXX = null;
    private volatile String diasHabTXX = null;
    private ArrayList<WFSesionesAdicionales> sesiones;
    private WFLegajoCapitulo otrosDocumentos = null;
    private javax.swing.DefaultComboBoxModel origenModel;
    private javax.swing.JToggleButton btnObsDiasSoporte;
    private javax.swing.JToggleButton btnObsHorasDesarrollo;
    private javax.swing.JToggleButton btnObsHorasSoporte;
    private javax.swing.JCheckBox chkAprobacion;
    private javax.swing.JComboBox<String> cmbAprobBarraA;
    private javax.swing.JComboBox<String> cmbConsultor;
    private javax.swing.JComboBox<String> cmbDestinoExpediente;
    private javax.swing.JComboBox<String> cmbOrigen;
    private javax.swing.JComboBox<String> cmbSolicitadoPor;
    private javax.swing.JComboBox<String> cmbUsuarioAprobador;
    private javax.swing.JTextPane pnlConceptoWeb;
    private javax.swing.JTextPane pnlPrioridadNotas;
    private javax.swing.JTextPane pnlTextoTarea;
    private javax.swing.JRadioButton rdb10;
    private javax.swing.JRadioButton rdb15;
    private javax.swing.JRadioButton rdb2;
    private javax.swing.JRadioButton rdb5;
    private javax.swing.JTable tblTareas;
    private JOpusArticle txtArticulo;
    private JOpusInteger txtCliente;
    private JOpusText txtClienteDsc;
    private JOpusInteger txtDiasSoporte;
    private JOpusInteger txtEstadoActual;
    private JOpusText txtEstadoActualDsc;
    private JOpusText txtExpedienteDsc;
    private JOpusDecimal txtHorasDesarrollo;
    private JOpusDecimal txtHorasSoporte;
    private JOpusText txtSectorSolicitante;

    /**
     * Runs grabarTodo off the calling thread. The frame stays disabled until done() re-enables it
     * in finally, whether the save succeeded or not.
     */
    public class Worker extends SwingWorker<Throwable, Object> {

        JFrame frame;

        public Worker(JFrame frame) {
            this.frame = frame;
        }

        @Override
        protected Throwable doInBackground() {
            try {
                frame.setEnabled(false);
                lblLoad.setVisible(true);
                lblProcesando.setVisible(true);
                // Any Throwable from grabarTodo is returned as the result instead of thrown, so
                // done() can show it.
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
                // get() returns the Throwable captured in doInBackground. It is rethrown so that a
                // save error and a get() failure are both reported through the same catch.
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

    private void btnResetarActionPerformed(java.awt.event.ActionEvent evt) {
        volver = true;
        dispose();
    }

    /**
     * Validation errors are shown here and leave vale false, so the Worker starts only after a
     * full pass.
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

    private boolean valida() {
        if (txtExpedienteDsc.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Titulo no debe estar vacio", "Atención!!", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (((String) cmbAprobBarraA.getSelectedItem()) == null || ((String) cmbAprobBarraA.getSelectedItem()).equals("")) {
            JOptionPane.showMessageDialog(this, "Seleccionar aprobador _A", "Atención!!", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (((String) cmbSolicitadoPor.getSelectedItem()) == null || ((String) cmbSolicitadoPor.getSelectedItem()).equals("")) {
            JOptionPane.showMessageDialog(this, "Seleccionar solicitante", "Atención!!", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        if (((String) cmbConsultor.getSelectedItem()) == null || ((String) cmbConsultor.getSelectedItem()).equals("")) {
            JOptionPane.showMessageDialog(this, "Seleccionar Consultor", "Atención!!", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // Usuario aprobador and artículo are required only when aprobación is checked.
        if (chkAprobacion.isSelected()) {
            if (((String) cmbUsuarioAprobador.getSelectedItem()) == null || ((String) cmbUsuarioAprobador.getSelectedItem()).equals("")) {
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
        // An empty session list does not block saving. The user may confirm, and only
        // CANCEL_OPTION aborts; closing the dialog returns CLOSED_OPTION and continues.
        if (sesiones == null || sesiones.isEmpty()) {
            int showConfirmDialog = JOptionPane.showConfirmDialog(this, "No se ingresaron sesiones adicionales\n¿Continuar?", "Atención!!", JOptionPane.OK_CANCEL_OPTION);
            if (showConfirmDialog == JOptionPane.CANCEL_OPTION) {
                return false;
            }
        }
        // Column 1 holds the item description (see columnsName). Every row must have a non-empty
        // one.
        for (int i = 0; i < tblTareas.getRowCount(); i++) {
            String aux = (String) tblTareas.getValueAt(i, 1);
            if (aux == null || aux.equals("")) {
                JOptionPane.showMessageDialog(this, "Descripciones de casos de uso no deben quedar vacias", "Atención!!", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        // The code "N" marks an origin that is not accepted for saving.
        Origen ori = (Origen) origenModel.getSelectedItem();
        if (ori.getOrigen().equals("N")) {
            JOptionPane.showMessageDialog(this, "Debe seleccionar un origen válido", "Atención!!", JOptionPane.WARNING_MESSAGE);
            return false;
        }


        // Prometido days are required only for non-aprobación orders, matching cargoPrometido,
        // which disables the radios when aprobación is checked.
        if (!chkAprobacion.isSelected() && !rdb2.isSelected() && !rdb5.isSelected() && !rdb10.isSelected() && !rdb15.isSelected()) {
            JOptionPane.showMessageDialog(this, "Debe seleccionar días de prometido", "Atención!!", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        volver = false;
        dispose();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        setState(ICONIFIED);
    }

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        volver = false;
        dispose();
    }

    private void btnAyuClienteActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // The selection is expected to be a ClienteServicio. The three person combos are
            // rebuilt from that client's people.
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
                    // Only people of type "A" or "J" may be chosen as usuario aprobador.
                    if (listPersonas.get(i).getTipoPersona().equals("A") || listPersonas.get(i).getTipoPersona().equals("J")) {
                        cmbUsuarioAprobador.addItem(listPersonas.get(i).getNombrePersona());
                        cmbSolicitadoPor.addItem(listPersonas.get(i).getNombrePersona());
                    }
                }
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Looks up the description for the typed key in the given table. It is skipped when focus
     * leaves to no component or when the field is empty.
     */
    private void txtFocusLost(java.awt.event.FocusEvent evt, JFormattedTextField text, JFormattedTextField textDsc,
            String tabla, String mascara, boolean controla, boolean esExpediente) {
        if (evt.getOppositeComponent() != null && !text.getText().equals("")) {
            try {
                String desc = basicController.getDescripcionDeClave(tabla, text.getText(), mascara, "0096");
                if (desc != null) {
                    // For an expediente, the whole requirement is loaded before the description is
                    // shown.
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
     * Returns the chapter with id "06_2" from the current order's legajo, or null when there is
     * none. currentOrder must already be set.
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

    private void getRequerimiento(String request) throws Throwable {
        // The frame is disabled while the lookup and loaders run and is re-enabled in finally,
        // even when an error dialog is shown.
        setEnabled(false);
        try {
            requerimientos = wfController.getRequerimientos(request);
            System.out.println(ClassXMLBinding.getXML(requerimientos));
            // A null result or an empty order list leaves all fields, currentOrder and sesiones as
            // they were. Only the first order is ever loaded.
            if (requerimientos != null && !requerimientos.getOrdenes().isEmpty()) {
                cargoTXX();
                actualizoUI();
                cargarItems();
                cargarReportes();
                cargarRelacionadas();
                // currentOrder is assigned only after the loaders above, which read
                // requerimientos.getOrdenes().get(0) directly; getCapituloOtrosDoc and later code
                // depend on currentOrder, so it must be set before them.
                currentOrder = requerimientos.getOrdenes().get(0);
                sesiones = currentOrder.getListSesionesAdi();
                // Must run after currentOrder is assigned, because getCapituloOtrosDoc reads the
                // legajo from currentOrder. It stays null when no chapter "06_2" exists.
                otrosDocumentos = getCapituloOtrosDoc();
                // Runs last because it reads the aprobación checkbox, which actualizoUI sets from
                // the order's comercial flag.
                cargoPrometido();
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        } finally {
            setEnabled(true);
        }
    }

    /**
     * A comercial order (aprobación checked) has no prometido days, so all four radios are cleared
     * and disabled. Otherwise they are enabled and the one matching diasPrometido is selected.
     */
    private void cargoPrometido() {
        if (chkAprobacion.isSelected()) {
            rdb2.setSelected(false);
            rdb2.setEnabled(false);
            rdb5.setSelected(false);
            rdb5.setEnabled(false);
            rdb10.setSelected(false);
            rdb10.setEnabled(false);
            rdb15.setSelected(false);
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
                rdb2.setSelected(false);
                rdb5.setSelected(false);
                rdb10.setSelected(false);
                rdb15.setSelected(false);
            }
        }
    }

    private void actualizoUI() throws Throwable {
        WFOrden orden = requerimientos.getOrdenes().get(0);
        txtCliente.setText(orden.getClienteId());
        // initComponents3 runs before the combos are matched against the order's people and
        // consultor below.
        initComponents3();
        if (orden.getEsComercial()) {
            chkAprobacion.setSelected(orden.getEsComercial()); // chk aprobación
            enableComponent(orden.getEsComercial());

            txtEstadoActual.setText(orden.getEstadoId());
            txtEstadoActualDsc.setText(orden.getEstadoDsc());
            txtHorasDesarrollo.setValue(orden.getComercialHorasDes());
            txtHorasSoporte.setValue(orden.getComercialHorasSoporte());
            // Observation toggles show as pressed only when the matching memo was loaded by
            // cargoTXX, which must run first.
            btnObsHorasDesarrollo.setSelected(listHtmls.containsKey("HorasDesTXXX"));
            btnObsHorasSoporte.setSelected(listHtmls.containsKey("HorasSopTXXX"));
            btnObsDiasSoporte.setSelected(listHtmls.containsKey("DiasHabTXXX"));
        }
        txtSectorSolicitante.setText(orden.getSectorSolicitante());
        // Pads the day count with leading zeros to the field's max length, e.g. 7 with max 3 gives
        // "007".
        txtDiasSoporte.setText(StrUtils.dupeString("0", txtDiasSoporte.getMaxCharacters() - String.valueOf(orden.getCantidadDias()).length()) + String.valueOf(orden.getCantidadDias()));

        //Destino expediente         
        for (int i = 0; i < cmbDestinoExpediente.getItemCount(); i++) {
            // Picks the first destination whose text contains the estado id. This is a substring
            // match, not an equality test.
            if (cmbDestinoExpediente.getItemAt(i).contains(orden.getEstadoId())) {
                cmbDestinoExpediente.setSelectedIndex(i);
                break;
            }
        }
        // Cargo Consultor
        String numeroCons = orden.getNumeroCons();
        String tipoCons = orden.getTipoCons();
        // Both número and tipo must match. When there is no match, the consultor combo keeps its
        // current selection.
        Consultor cons = getConsultor2(numeroCons, tipoCons);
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
        // Usuario aprobador is set only when the combo has entries and the order carries a
        // purchase approver.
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
     * Searches only the people of the client with the given id. It returns null when that client
     * or person is not found.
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

    private Consultor getConsultor2(String numCons, String tipoCons) {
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
        // and the HTML text in listHtmls. Empty keys leave both untouched, so values from an
        // earlier order persist.
        if (!orden.getNumTareaTXT().equals("")) {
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
        // Hour and day memos exist only for comercial orders. actualizoUI reads their presence
        // through listHtmls keys.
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
        // listHtmls.get returns null for a memo that was never loaded. The panes are made editable
        // either way.
        pnlTextoTarea.setEditable(true);
        pnlTextoTarea.setText(listHtmls.get("TareaTXXX"));
        pnlPrioridadNotas.setEditable(true);
        pnlPrioridadNotas.setText(listHtmls.get("PrioridadTXXX"));
        pnlConceptoWeb.setEditable(true);
        pnlConceptoWeb.setText(listHtmls.get("ConceptoWebTXXX"));
    }

    private void deleteGrid(JTable tabla, GenericJTableModel model, String[] colsName) {
        // Passing a null data vector empties the model while keeping the column headers.
        model.setDataVector((Object[][]) null, colsName);
        tabla.setModel(model);
    }

    private void cargarItems() throws Throwable {
        ArrayList<WFItemsReq> listItemsReq = requerimientos.getOrdenes().get(0).getListItemsReq();
        // An empty item list leaves the table and objes unchanged.
        if (!listItemsReq.isEmpty()) {
            objes = new Object[listItemsReq.size()][8];

            for (int i = 0; i < listItemsReq.size(); i++) {
                WFItemsReq item = listItemsReq.get(i);
                objes[i][0] = item.getItemId();
                objes[i][1] = item.getTituloTarea();
                objes[i][2] = String.valueOf(item.getListAdjuntos().size());
                objes[i][3] = item.getHorasDes();
                objes[i][4] = item.getHorasSop();
                objes[i][5] = item.getHorasTec();
                // Column 6 is "Item Habilitado", the inverse of estaAnulado. A null value counts
                // as enabled.
                objes[i][6] = (item.getEstaAnulado() != null) ? !item.getEstaAnulado() : true;
                // The hidden last column keeps the WFItemsReq itself so a row can be traced back
                // to its item.
                objes[i][7] = item;
            }
            model.setDataVector(objes, columnsName);
            tblTareas.setModel(model);
            adjustColumnsItems();
        }
    }
}
