package torrilin;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import opus.domain.OpusParameters;
import opus.domain.workflow.WFItemsReq;
import opus.domain.workflow.WFLegajoCapitulo;
import opus.domain.workflow.WFLegajoRegistro;
import opus.domain.workflow.WFOrden;
import opus.domain.workflow.WFSesionesAdicionales;
import opus.io.FileTools;
import opus.lang.tools.GenericJTableModel;
import opus.ui.components.JOpusArticle;
import opus.ui.components.JOpusDecimal;
import opus.ui.components.JOpusFrame;
import opus.ui.components.JOpusInteger;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.tools.HTMLEditor.HTMLEditor;
import opus.ui.tools.throwables.ShowThrowable;
import opus.ws.persistence.MemoControllerNew;
import opus.ws.persistence.OpusBasicController;
import opus.ws.persistence.OpusLegajosController;
import opus.ws.tools.OpusFileController;

import utiles.StrUtils;

public class AnalisisUI extends JOpusFrame {

    private final OpusParameters params;
    private OpusBasicController basicController;
    private MemoControllerNew memoControllerNew;
    private OpusLegajosController legajosController;
    private GenericJTableModel model;
    private WFOrden currentOrder;

    private HashMap<String, String> listHtmls = new HashMap<>();

    private volatile String prioridadTXX = null;
    private volatile String conceptoWebTXX = null;
    private volatile String tareaTXX = null;
    private volatile String horasDesTXX = null;
    private volatile String horasSopTXX = null;
    private volatile String diasHabTXX = null;

    private OpusFileController fileController;
    private final String requerimientoId;
    private ArrayList<WFSesionesAdicionales> sesiones;

    private WFLegajoCapitulo otrosDocumentos = null;

    private JButton btnAdjuntos;
    private JButton btnAyuArticulo;
    private JButton btnCrearPorUsuarioAprobador;
    private JButton btnHabilitaTarea;
    private JButton btnModifHoras;
    private JToggleButton btnObsDiasSoporte;
    private JToggleButton btnObsHorasDesarrollo;
    private JToggleButton btnObsHorasSoporte;
    private JComboBox<String> cmbUsuarioAprobador;
    private JLabel lblLoad;
    private JLabel lblProcesando;
    private JTextPane pnlConceptoWeb;
    private JTextPane pnlPrioridadNotas;
    private JTextPane pnlTextoTarea;
    private JRadioButton rdb10;
    private JRadioButton rdb15;
    private JRadioButton rdb2;
    private JRadioButton rdb5;
    private JTable tblTareas;
    private JOpusArticle txtArticulo;
    private JOpusInteger txtCliente;
    private JOpusInteger txtDiasSoporte;
    private JOpusInteger txtExpediente;

    private JOpusDecimal txtHorasDesarrollo;
    private JOpusDecimal txtHorasSoporte;

    private void btnArribaActionPerformed(ActionEvent evt) {
        int fila = this.tblTareas.getSelectedRow();
        int cant = this.tblTareas.getRowCount();
        // The first row cannot move up, so the selection must be at least 1; with no selection
        // getSelectedRow is -1 and nothing happens.
        if (fila > 0 && fila < cant) {
            // Column 7 holds the WFItemsReq behind each row; the other columns only display its
            // values.
            WFItemsReq item1 = (WFItemsReq) this.tblTareas.getModel().getValueAt(fila, 7);
            WFItemsReq item2 = (WFItemsReq) this.tblTareas.getModel().getValueAt(fila - 1, 7);
            String aux = item1.getItemId();
            // The item ids are swapped, not the item objects, so each id stays tied to its table
            // position while the row itself moves up one place.
            item1.setItemId(item2.getItemId());
            item2.setItemId(aux);
            int rowToMove = this.tblTareas.convertRowIndexToModel(fila);
            int destination = this.tblTareas.convertRowIndexToModel(fila - 1);
            TableModel modelo = this.tblTareas.getModel();
            ((DefaultTableModel) modelo).moveRow(rowToMove, rowToMove, destination);
            // Column 0 shows the id, so after the move it is rewritten from the swapped items to
            // keep the visible id in line with the item in column 7.
            this.tblTareas.getModel().setValueAt(item2.getItemId(), fila, 0);
            this.tblTareas.getModel().setValueAt(item1.getItemId(), fila - 1, 0);
            this.tblTareas.setModel(modelo);
        }
    }

    private void btnAbajoActionPerformed(ActionEvent evt) {
        int fila = this.tblTareas.getSelectedRow();
        int cant = this.tblTareas.getRowCount();
        // The last row cannot move down, so the selection must stop one short of the row count.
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

    private void tblTareasMouseClicked(MouseEvent evt) {
        // Only left clicks with a selected row are handled; a single click refreshes the buttons,
        // a double click acts on the clicked column.
        if (evt.getButton() == MouseEvent.BUTTON1 && this.tblTareas.getSelectedRow() >= 0) {
            try {
                if (evt.getClickCount() == 1) {
                    if (this.tblTareas.getRowCount() > 0) {
                        controlaItems((WFItemsReq) this.tblTareas.getModel().getValueAt(this.tblTareas.getSelectedRow(), 7));
                    }
                } else if (evt.getClickCount() == 2 && this.tblTareas.getSelectedRow() >= 0) {
                    switch (this.tblTareas.getSelectedColumn()) {
                        // Column 2 opens the task's attachments, and columns 3 to 5, the hour
                        // columns, open the cost editor for that row.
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

    private void controlaItems(WFItemsReq item) {
        // With a real expediente (not empty and not all zeros) a task can only be toggled between
        // annulled and active; without one the button deletes it.
        btnHabilitaTarea.setText(!this.txtExpediente.getText().equals("")
                && !this.txtExpediente.getText().equals("000000000000")
                ? (item.getEstaAnulado() != null && item.getEstaAnulado()) ? "Habilitar" : "Inhabiliar" : "Borrar");
        // A null annulled flag is treated as not active, so attachments and hour edits stay
        // disabled until the flag is set.
        btnAdjuntos.setEnabled(item.getEstaAnulado() != null && !item.getEstaAnulado());
        btnModifHoras.setEnabled(item.getEstaAnulado() != null && !item.getEstaAnulado());
    }

    private void tblTareasKeyReleased(KeyEvent evt) {
        if ((evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN)
                && this.tblTareas.getRowCount() > 0) {
            // Arrow keys change the selection without a mouse click, so the buttons are refreshed
            // here as well.
            controlaItems((WFItemsReq) this.tblTareas.getModel().getValueAt(this.tblTareas.getSelectedRow(), 7));
        }
    }

    private void btnEditTareaTXXActionPerformed(ActionEvent evt) {
        try {
            // A TXX value that is null, empty or "0" counts as not yet assigned, so the one stored
            // on the current order is used; with no order "0" is passed to the editor.
            tareaTXX = (tareaTXX != null && !tareaTXX.equals("") && !tareaTXX.equals("0"))
                    ? tareaTXX
                    : currentOrder != null ? currentOrder.getNumTareaTXT()
                    : "0";
            // The map keeps the last HTML edited in this window per field, so reopening the editor
            // shows unsaved text instead of reloading it.
            String xml = listHtmls.containsKey("TareaTXXX")
                    ? listHtmls.get("TareaTXXX")
                    : "";
            String[] aux = HTMLEditor.editAndGetHTML(this, true,
                    basicController, memoControllerNew, tareaTXX,
                    "             Tareas", xml, true, false);
            // A null result means the editor was cancelled, and the previous text and id are kept.
            if (aux != null) {
                listHtmls.put("TareaTXXX", aux[1]);
                pnlTextoTarea.setText(aux[1]);
                // The editor returns the id in position 0 and the HTML in position 1.
                tareaTXX = aux[0];
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    private void btnEditNotasTXXActionPerformed(ActionEvent evt) {
        try {
            // Unlike the task field, a missing value here falls back to null rather than "0" when
            // there is no order.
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
                // The toggle stays selected if there is text now or there was text before this
                // edit, so clearing a note that had content still leaves it marked.
                btnObsHorasDesarrollo.setSelected(!aux[1].equals("") || !html.equals(""));
                listHtmls.put("HorasDesTXXX", aux[1]);
                horasDesTXX = aux[0];
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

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

    private void btnObsDiasSoporteActionPerformed(ActionEvent evt) {
        try {
            diasHabTXX = (diasHabTXX != null && !diasHabTXX.equals("") && !diasHabTXX.equals("0"))
                    ? diasHabTXX
                    : currentOrder != null ? currentOrder.getComercialHorasSopTXT()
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

    private void btnNuevaTareaActionPerformed(ActionEvent evt) {
        addRow();
    }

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

    private void btnModifHorasActionPerformed(ActionEvent evt) {
        try {
            if (this.tblTareas.getSelectedRow() >= 0) {
                setCostos(this.tblTareas.getSelectedRow());
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    private void btnPlanillaActionPerformed(ActionEvent evt) {
        try {
            // The window is disabled while the template is fetched and opened, and the finally
            // block enables it again whether or not that succeeds.
            this.setEnabled(false);
            String archServidor = params.getOpusPath() + "/unit0/PlantillaESRE.dotx";
            byte[] file = fileController.getFile(archServidor);
            // The template is saved under the temp directory with a fixed name, so each download
            // overwrites the previous copy.
            String nomarch = System.getProperty("java.io.tmpdir")
                    + File.separator + "PlantillaESRE.dotx";
            FileTools.saveFileBytes(file, nomarch);
            // If the desktop cannot open files, the template is only saved and nothing is shown.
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
            if (!this.txtExpediente.getText().equals("") && !this.txtExpediente.getText().equals("000000000000")) {
                WFItemsReq item = (WFItemsReq) this.tblTareas.getModel().getValueAt(
                        this.tblTareas.getSelectedRow(), 7);
                // A null flag counts as not annulled, so the first toggle marks the task annulled.
                item.setEstaAnulado(item.getEstaAnulado() != null ? !item.getEstaAnulado() : true);
                // Column 6 shows whether the task is active, the inverse of the annulled flag.
                model.setValueAt(!item.getEstaAnulado(), this.tblTareas.getSelectedRow(), 6);
                this.tblTareas.setModel(model);
                adjustColumnsItems();
                controlaItems(item);
            } else {
                // Without an expediente the task is deleted and the remaining ids are renumbered
                ((DefaultTableModel) model).removeRow(this.tblTareas.getSelectedRow());
                // Renumbering runs after removeRow, so the ids that remain are consecutive from
                // "00" with no gap where the deleted task was.
                for (int i = 0; i < this.tblTareas.getRowCount(); i++) {
                    WFItemsReq aux = (WFItemsReq) model.getValueAt(i, 7);
                    // The new id is the view position zero-padded to two digits, so row 3 becomes
                    // "03" and row 12 stays "12"; it is written both into the WFItemsReq and into
                    // column 0 so the two keep matching.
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

    private void btnSesionesAdicionalesActionPerformed(ActionEvent evt) {
        try {
            ArrayList<WFSesionesAdicionales> ses = SesionesAdicionalesUI.getSesiones(this, true, basicController,
                    memoControllerNew, sesiones);
            // A null result means the dialog was cancelled and the current sessions are kept.
            if (ses != null) {
                sesiones = ses;
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    private void btnOtrosDocumentosActionPerformed(ActionEvent evt) {
        try {
            verOtrosDocumentos();
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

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

    private void chkAprobacionItemStateChanged(ItemEvent evt) {
        // While approval is selected every period option is cleared and locked; clearing it
        // unlocks them, still with none selected.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            rdb2.setSelected(false);
            rdb2.setEnabled(false);
            rdb5.setSelected(false);
            rdb5.setEnabled(false);
            rdb10.setSelected(false);
            rdb10.setEnabled(false);
            rdb15.setSelected(false);
            rdb15.setEnabled(false);
        } else {
            rdb2.setSelected(false);
            rdb2.setEnabled(true);
            rdb5.setSelected(false);
            rdb5.setEnabled(true);
            rdb10.setSelected(false);
            rdb10.setEnabled(true);
            rdb15.setSelected(false);
            rdb15.setEnabled(true);
        }
    }

    private void btnClonarRequeActionPerformed(ActionEvent evt) {
        try {
            ClonarRequeUI clono = new ClonarRequeUI(this, true, params, basicController);
            String reque = clono.getReque();
            // A null id means no requirement was chosen to clone, and the form is left as it is.
            if (reque != null) {
                getRequerimiento(reque);
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    private void txtExpedienteDscActionPerformed(ActionEvent evt) {
    }
    
    private void verOtrosDocumentos() throws Throwable {
        ArrayList<Object> list = new ArrayList<>();
        // The current records are copied into a list of objects because that is the type the
        // attachment viewer takes.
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
            // The chapter "06_2" is created on first use only, and its records are then fully
            // replaced by what the viewer returned.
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

    private WFItemsReq inicializaItem() {
        WFItemsReq aux = new WFItemsReq();
        aux.setTituloTarea("");
        aux.setHorasDes(0.0);
        aux.setHorasSop(0.0);
        aux.setHorasTec(0.0);
        aux.setEstaAnulado(false);
        // The new item's id is the current row count padded to two digits, taken before the row is
        // added, so with 4 rows it gets "04", one past the last index.
        aux.setItemId(StrUtils.dupeString("0",
                (2 - String.valueOf(this.tblTareas.getRowCount()).length()))
                + String.valueOf(this.tblTareas.getRowCount()));
        return aux;
    }

    private void addRow() {
        WFItemsReq aux = inicializaItem();
        // The row layout is id, title, attachment count, three hour columns, active flag, and the
        // item itself in column 7.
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

    private void enableComponent(boolean isSelected) {
        txtArticulo.setEnabled(isSelected);
        btnAyuArticulo.setEnabled(isSelected);
        // The approving user can only be chosen while creating a requirement, that is when there
        // is no requirement id yet.
        cmbUsuarioAprobador.setEnabled(isSelected && (requerimientoId == null || requerimientoId.equals("")));
        btnCrearPorUsuarioAprobador.setEnabled(isSelected);
        txtHorasDesarrollo.setEnabled(isSelected);
        btnObsHorasDesarrollo.setEnabled(isSelected);
        txtHorasSoporte.setEnabled(isSelected);
        btnObsHorasSoporte.setEnabled(isSelected);
        txtDiasSoporte.setEnabled(isSelected);
        btnObsDiasSoporte.setEnabled(isSelected);
    }

    /**
     * Saves everything off the event thread and shows the loading labels while it runs; the window
     * stays disabled until done.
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
                AnalisisUI.this.lblLoad.setVisible(true);
                AnalisisUI.this.lblProcesando.setVisible(true);
                AnalisisUI.this.grabarTodo();
                return null;
            } catch (Throwable e) {
                // Any failure is returned as the result instead of thrown, so done() can show it.
                return e;
            }
        }

        @Override
        protected void done() {
            try {
                AnalisisUI.this.lblLoad.setVisible(false);
                AnalisisUI.this.lblProcesando.setVisible(false);
                // A non-null result is rethrown so that it is shown by the same handler as errors
                // from get().
                Throwable e = (Throwable) this.get();
                if (e != null) {
                    throw e;
                }
            } catch (Throwable e) {
                ShowThrowable.showThrowable(e);
            } finally {
                // The frame is enabled again in every case, so a failed save does not leave the
                // window locked.
                frame.setEnabled(true);
            }
        }
    }
}
