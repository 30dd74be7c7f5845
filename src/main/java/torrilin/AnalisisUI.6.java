package torrilin;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import opus.domain.OpusParameters;
import opus.domain.workflow.ClienteServicio;
import opus.domain.workflow.Consultor;
import opus.domain.workflow.InicioRequerimientos;
import opus.domain.workflow.Personas;
import opus.domain.workflow.WFAdjunto;
import opus.domain.workflow.WFItemsReq;
import opus.domain.workflow.WFLegajo;
import opus.domain.workflow.WFLegajoCapitulo;
import opus.domain.workflow.WFLegajoRegistro;
import opus.domain.workflow.WFOrden;
import opus.domain.workflow.WFOrdenes;
import opus.domain.workflow.WFSesionesAdicionales;
import opus.tools.binding.ClassXMLBinding;
import opus.ui.components.JOpusArticle;
import opus.ui.components.JOpusDecimal;
import opus.ui.components.JOpusFrame;
import opus.ui.components.JOpusInteger;
import opus.ui.components.JOpusText;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.tools.UITools;
import opus.ws.persistence.MemoControllerNew;
import opus.ws.persistence.OpusLegajosController;
import opus.ws.persistence.OpusWorkflowController;

public class AnalisisUI extends JOpusFrame {
    
    private final OpusParameters params;
    private OpusWorkflowController wfController;
    private MemoControllerNew memoControllerNew;
    private OpusLegajosController legajosController;
    private InicioRequerimientos inicioReq;
    private boolean volver;
    private WFOrdenes requerimientos;
    private WFOrden currentOrder;
    private HashMap<String, String> listHtmls = new HashMap<>();
    private volatile String prioridadTXX = null;
    private volatile String conceptoWebTXX = null;
    private volatile String tareaTXX = null;
    private volatile String planTestTXX = null;
    private volatile String horasDesTXX = null;
    private volatile String horasSopTXX = null;
    private volatile String diasHabTXX = null;
    private ArrayList<WFSesionesAdicionales> sesiones;
    private WFLegajoCapitulo otrosDocumentos = null;
    private DefaultComboBoxModel origenModel;
    private boolean desdeAfuera = false;
    private JCheckBox chkAprobacion;
    private JComboBox<String> cmbAprobBarraA;
    private JComboBox<String> cmbConsultor;
    private JComboBox<String> cmbSolicitadoPor;
    private JComboBox<String> cmbUsuarioAprobador;
    private JRadioButton rdb10;
    private JRadioButton rdb15;
    private JRadioButton rdb2;
    private JRadioButton rdb5;
    private JTable tblTareas;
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
     * Saves the order, uploads new attachments and registers them in the legajo. Order matters:
     * the order id from setRequerimiento is needed for every upload and for setExpediente. Any
     * exception before setRequerimiento leaves nothing saved on the server.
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
        // Keeps the first date and user of an existing order; only a new order gets the current
        // date and the session user.
        currentOrder.setFecha(currentOrder.getFecha() != null ? currentOrder.getFecha() : new Date());
        currentOrder.setUsuario(currentOrder.getUsuario() != null && !currentOrder.getUsuario().equals("") ? currentOrder.getUsuario() : params.getUser());
        currentOrder.setEstadoId(txtEstadoActual.getText());
        currentOrder.setEstadoDsc(txtEstadoActualDsc.getText());
        currentOrder.setComercialHorasDesTXT(horasDesTXX);
        currentOrder.setComercialHorasSopTXT(horasSopTXX);
        currentOrder.setNumCantDiasTXT(diasHabTXX);
        currentOrder.setNumTareaTXT(tareaTXX);
        currentOrder.setPrioridadTXT(prioridadTXX);
        currentOrder.setConceptoWeb(conceptoWebTXX);
        currentOrder.setNumPlanTXT(planTestTXX);

        currentOrder.setSectorSolicitante(txtSectorSolicitante.getText());        
        // Assumes an origin is selected; a null selection throws a NullPointerException here
        // before anything is saved.
        Origen ori = (Origen) origenModel.getSelectedItem();
        currentOrder.setTipoRequerimiento(ori.getOrigen());
        // Memos are written before the order itself, so a memo failure stops the save.
        grabaMemoManager();
        Consultor cons = getConsultor();
        // getPersona and getConsultor return null when the combo name is not found for this
        // client, which throws on the next use.
        Personas pers = getPersona(true);

        currentOrder.setTipoCons(cons.getTipoConsultor());
        currentOrder.setNumeroCons(cons.getNumeroConsultor());
        currentOrder.setNumClienteAprobadorBarraA(pers.getPersonaId());
        Personas psol = getPersonaSolcitante();
        currentOrder.setNumClienteSolicitante(psol.getPersonaId());
        // Promised days come from the radio buttons only without commercial approval; with no
        // button selected the value is 0.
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
        // Commercial fields are only set when approval is checked and the approver combo has
        // entries; otherwise they keep whatever the order already had.
        if (chkAprobacion.isSelected() && cmbUsuarioAprobador.getItemCount() > 0) {
            Personas pers2 = getPersona(false);
            currentOrder.setNumCompraAprobada(pers2.getPersonaId());
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text in
            // txtDiasSoporte.
            currentOrder.setCantidadDias(Integer.parseInt(txtDiasSoporte.getText()));
            currentOrder.setComercialHorasDes(txtHorasDesarrollo.getValue());
            currentOrder.setComercialHorasSoporte(txtHorasSoporte.getValue());
            currentOrder.setEsComercial(chkAprobacion.isSelected());
            currentOrder.setArticuloId(txtArticulo.getText());
            currentOrder.setArticuloDsc(txtArticuloDsc.getText());
        }

        //listas
        ArrayList<WFItemsReq> listItemsReq = new ArrayList<>();
        for (int i = 0; i < tblTareas.getRowCount(); i++) {
            // Column 7 of the model holds the WFItemsReq object itself; only the title in view
            // column 1 is copied back onto it.
            WFItemsReq itemAux = (WFItemsReq) tblTareas.getModel().getValueAt(i, 7);
            itemAux.setTituloTarea((String) tblTareas.getValueAt(i, 1));
            itemAux.setTipo("Comun");
            listItemsReq.add(itemAux);
        }
        currentOrder.setListItemsReq(listItemsReq);
        
        //Guardamos xml
        ArrayList<WFOrden> ordenes = new ArrayList<>();
        ordenes.add(currentOrder);
        // Each save sends exactly one order, replacing any list already in requerimientos.
        requerimientos.setOrdenes(ordenes);
        System.out.println(ClassXMLBinding.getXML(requerimientos));
        
        String resultado = wfController.setRequerimiento(requerimientos);
        String[] split = resultado.split(":");
        // The server reply is split on ':' and the first 12 characters of the last piece are taken
        // as the order id; a reply whose last piece is shorter than 12 characters throws here,
        // after the order is already saved, so no attachment is uploaded.
        String ordenId = split[split.length - 1].trim().substring(0, 12);
        JOptionPane.showMessageDialog(this, resultado, "Grabación Correcta", JOptionPane.INFORMATION_MESSAGE);
        
        //subimos al servidor los adjuntos nuevos de cada item
        ArrayList<WFItemsReq> listItems = currentOrder.getListItemsReq();
        VisorEventos visor = new VisorEventos(this, false);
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
                        // A failed upload clears the new flag so the legajo built below skips this
                        // file; the loop goes on with the remaining attachments.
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
                        // Clearing the flag here keeps this record out of the otros documentos
                        // chapter rebuilt below, so only files that reached the server get
                        // registered.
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
            // The chapter's list is swapped for an empty one and refilled with only the records
            // still marked new, renaming each with spaces turned to underscores to match the name
            // used on upload.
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
            // Chapter ids use the same "6_" plus item id prefix passed to putFileWF above, so the
            // registered chapter and the uploaded files share one key.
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

        // The expediente call only happens when at least one chapter has registros; empty chapters
        // were dropped above, so a save with no new files makes a single server call.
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
        // volver tells the caller to leave the analysis screen; when the window was opened from
        // outside it stays false.
        if (desdeAfuera) {
            volver = false;
        }
        dispose();

    }
    
    /**
     * Only writes memos that have a key; the three commercial ones only when approval is checked.
     * tareaTXX is always written, even when null or empty.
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
     * Reads the whole file into memory; the size is cast to int, so files over Integer.MAX_VALUE
     * bytes do not fit. A missing or unreadable file becomes a RemoteException with the path in
     * the message.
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
        // An empty combo gives index -1 and a null name, so the equals call below would throw.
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
     * Same lookup as getPersona but using cmbSolicitadoPor; returns null when no person of this
     * client matches.
     */
    private Personas getPersonaSolcitante() {
        ArrayList<ClienteServicio> listClientesServicio = inicioReq.getListClientesServicio();
        String aux = cmbSolicitadoPor.getItemAt(cmbSolicitadoPor.getSelectedIndex());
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
     * Finds the consultant by exact display name among all consultants, first match wins, null
     * when none matches.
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
        // The frame is built on the Swing event thread; any failure there is shown in the error
        // trace dialog.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    OpusParameters params = new OpusParameters("203.0.113.10:8888", "/home/servicio", "0000", "USUARIO", "124", "99", "Jb");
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
