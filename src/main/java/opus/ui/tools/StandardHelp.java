/*
 * Lookup dialog. The static entry fetches a page of (code, description) rows from the server,
 * shows them in a single-selection table and returns the chosen pair once the dialog closes. A
 * double click, or Confirmar with a row selected, sets the selection and closes. Confirmar with no
 * row selected does nothing, and Salir or X leave the selection null.
 */
package opus.ui.tools;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import opus.domain.OpusParameters;
import opus.lang.tools.GenericJTableModel;
import opus.ui.dialogs.OpusDialog;
import opus.ws.persistence.OpusBasicController;

/**
 * Help that lists the rows (code, description) of a server table to choose one.
 */
public class StandardHelp extends OpusDialog {

    private final JTable tblHelp = new JTable();
    private String[] seleccion;

    private StandardHelp(Window parent, boolean modal, String tabla, String[][] filas) {
        super(parent, modal, "Ayuda de " + tabla);
        tblHelp.setModel(new GenericJTableModel(filas, new String[]{"Codigo", "Descripcion"}, new boolean[0],
                new Class[]{String.class, String.class}));
        tblHelp.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblHelp.getColumnModel().getColumn(0).setPreferredWidth(80);
        tblHelp.getColumnModel().getColumn(1).setPreferredWidth(320);
        tblHelp.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    // The double click reuses confirmar, which takes the row selected by the first
                    // click of the pair.
                    confirmar();
                }
            }
        });
        JScrollPane scroll = new JScrollPane(tblHelp);
        scroll.setPreferredSize(new Dimension(400, 250));
        mostrar(scroll);
    }

    /**
     * The chosen row as {code, description}, or null when none was chosen.
     */
    public static String[] getSelection(Window parent, boolean modal, OpusParameters params, String tabla, int desde,
            int cantidad, String claveInicial) throws Throwable {
        // The rows are fetched before the dialog is built, so a RemoteException here means no
        // dialog appears.
        String[][] filas = new OpusBasicController(params).getTabla(tabla, desde, cantidad, claveInicial);
        return new StandardHelp(parent, modal, tabla, filas).seleccion;
    }

    @Override
    protected void confirmar() {
        int fila = tblHelp.getSelectedRow();
        if (fila >= 0) {
            // Values are read through the table view, so the pair returned is the one the user
            // sees in that row.
            seleccion = new String[]{(String) tblHelp.getValueAt(fila, 0), (String) tblHelp.getValueAt(fila, 1)};
            dispose();
        }
    }
}
