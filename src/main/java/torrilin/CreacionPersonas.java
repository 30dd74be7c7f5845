/*
 * Shows a dialog that asks for a person's name and one-letter type for a single client and, on
 * confirmation, sends the person to the workflow controller's crearPersona. The static
 * crearPersonas builds the dialog, whose constructor lays out the form and calls mostrar last.
 * Once the constructor returns it hands back the creada flag, which confirmar sets only after the
 * server call returns without throwing.
 */
package torrilin;

import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import opus.domain.workflow.ClienteServicio;
import opus.domain.workflow.Personas;
import opus.ui.components.JOpusText;
import opus.ui.dialogs.OpusDialog;
import opus.ws.persistence.OpusWorkflowController;

/**
 * Creates a person (name and type) of a client on the server.
 */
public class CreacionPersonas extends OpusDialog {

    private final OpusWorkflowController wfController;
    private final String clienteId;
    private final JOpusText txtNombre = new JOpusText();
    private final JOpusText txtTipo = new JOpusText();
    /**
     * Stays false unless confirmar gets past crearPersona without an exception; crearPersonas
     * returns it.
     */
    private boolean creada;

    private CreacionPersonas(Frame parent, boolean modal, OpusWorkflowController wfController, String clienteId,
            ArrayList<ClienteServicio> clientes) {
        super(parent, modal, "Creaci\u00f3n de Personas");
        this.wfController = wfController;
        this.clienteId = clienteId;
        // Shown when no client in the list has clienteId. The loop does not stop at a match, so
        // with duplicate ids the last match wins.
        String clienteDsc = "Cliente inexistente";
        for (ClienteServicio cliente : clientes) {
            if (cliente.getClienteServId().equals(clienteId)) {
                clienteDsc = cliente.getClienteServDsc();
            }
        }
        txtNombre.setMaxCharacters(40);
        // The type takes a single character, and setDaVuelta(true) upper-cases it, as the
        // component tests show, so typing "a" keeps "A".
        txtTipo.setMaxCharacters(1);
        txtTipo.setDaVuelta(true);
        txtTipo.setColumns(2);
        // Three rows by two columns with 5-pixel gaps, so each label sits left of its value in the
        // order added.
        JPanel cuerpo = new JPanel(new GridLayout(3, 2, 5, 5));
        cuerpo.add(new JLabel("Cliente"));
        cuerpo.add(new JLabel(clienteId + " - " + clienteDsc));
        cuerpo.add(new JLabel("Nombre"));
        cuerpo.add(txtNombre);
        cuerpo.add(new JLabel("Tipo (A, J, ...)"));
        cuerpo.add(txtTipo);
        mostrar(cuerpo);
    }

    /**
     * True when a person was created for the client.
     */
    public static boolean crearPersonas(Frame parent, boolean modal, OpusWorkflowController wfController,
            String clienteId, ArrayList<ClienteServicio> clientes) {
        return new CreacionPersonas(parent, modal, wfController, clienteId, clientes).creada;
    }

    @Override
    protected void confirmar() throws Throwable {
        // The name is trimmed before the emptiness check, so a name of spaces only counts as
        // empty. The type is not trimmed.
        if (txtNombre.getText().trim().equals("") || txtTipo.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Ingresar nombre y tipo de la persona", "Atenci\u00f3n!!", JOptionPane.WARNING_MESSAGE);
            // Leaves without dispose, so the dialog stays open for correction and creada stays
            // false.
            return;
        }
        Personas persona = new Personas();
        persona.setNombrePersona(txtNombre.getText().trim());
        persona.setTipoPersona(txtTipo.getText());
        // If crearPersona throws, the exception leaves confirmar before creada is set or the
        // dialog is disposed. The controller test shows an unknown client coming back as a
        // RemoteException that carries the server's message.
        wfController.crearPersona(clienteId, persona);
        creada = true;
        dispose();
    }
}
