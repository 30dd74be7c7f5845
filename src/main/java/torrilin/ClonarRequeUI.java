/*
 * Dialog that asks for an expediente number of up to 12 digits. Confirmar checks with the server
 * that the number exists, and only then stores it and closes. So getReque returns null after Salir
 * or X, and for a modal dialog it should be read after the dialog closes.
 */
package torrilin;

import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import opus.domain.OpusParameters;
import opus.ui.components.JOpusInteger;
import opus.ui.dialogs.OpusDialog;
import opus.ws.persistence.OpusBasicController;

/**
 * Chooses the expediente whose content a new requirement starts from.
 */
public class ClonarRequeUI extends OpusDialog {

    private final OpusBasicController basicController;
    private final JOpusInteger txtExpediente = new JOpusInteger();
    private String reque;

    public ClonarRequeUI(Frame parent, boolean modal, OpusParameters params, OpusBasicController basicController) {
        super(parent, modal, "Clonar Requerimiento");
        this.basicController = basicController;
        // JOpusText enforces the 12-character limit on each edit, and JOpusInteger refuses
        // non-digits.
        txtExpediente.setMaxCharacters(12);
        txtExpediente.setColumns(12);
        JPanel cuerpo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        cuerpo.add(new JLabel("Expediente a clonar"));
        cuerpo.add(txtExpediente);
        mostrar(cuerpo);
    }

    /**
     * The chosen expediente, or null when none was.
     */
    public String getReque() {
        return reque;
    }

    @Override
    protected void confirmar() throws Throwable {
        // A null description means the server has no such key. A server error is thrown to
        // OpusDialog, which shows it and leaves the dialog open.
        if (basicController.getDescripcionDeClave("WFDO", txtExpediente.getText(), "WFd", "0096") == null) {
            JOptionPane.showMessageDialog(this, "Expediente inexistente", "Atenci\u00f3n!!", JOptionPane.WARNING_MESSAGE);
            return;
        }
        reque = txtExpediente.getText();
        dispose();
    }
}
