/*
 * Fetches an expediente's history from the workflow server, turns each order into a table row and
 * shows the rows in a dialog that has only Salir. The fetch runs before mostrar, so a server error
 * is thrown from the constructor and the dialog is never shown.
 */
package opus.ui.tools;

import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import opus.domain.OpusParameters;
import opus.domain.workflow.WFOrden;
import opus.lang.tools.GenericJTableModel;
import opus.ui.dialogs.OpusDialog;
import opus.ui.tools.table.renderers.TableDateRenderer;
import opus.ws.persistence.OpusWorkflowController;

/**
 * Shows the saves of an expediente: date, user, state and description of each.
 */
public class HistoriaPuntero extends OpusDialog {

    public HistoriaPuntero(Window parent, boolean modal, OpusParameters params, String puntero) throws Exception {
        super(parent, modal, "Historia del Expediente " + puntero);
        ArrayList<WFOrden> grabaciones = new OpusWorkflowController(params).getHistoria(puntero).getOrdenes();
        Object[][] filas = new Object[grabaciones.size()][];
        for (int i = 0; i < filas.length; i++) {
            WFOrden orden = grabaciones.get(i);
            // The state column joins the id and the description, so 3 and Abierto give "3 -
            // Abierto".
            filas[i] = new Object[]{orden.getFecha(), orden.getUsuario(), orden.getEstadoId() + " - " + orden.getEstadoDsc(),
                orden.getDescripcionOrden()};
        }
        JTable tblHistoria = new JTable(new GenericJTableModel(filas, new String[]{"Fecha", "Usuario", "Estado",
            "Descripci\u00f3n"}, new boolean[0], new Class[]{Date.class, String.class, String.class, String.class}));
        tblHistoria.getColumnModel().getColumn(0).setCellRenderer(new TableDateRenderer());
        // Only Salir and X remain visible; confirmar just closes the dialog.
        btnConfirmar.setVisible(false);
        JScrollPane scroll = new JScrollPane(tblHistoria);
        scroll.setPreferredSize(new Dimension(600, 250));
        mostrar(scroll);
    }

    @Override
    protected void confirmar() {
        dispose();
    }
}
