/*
 * Dialog for editing a memo's HTML, with bold, italic and underline buttons. The constructor
 * builds the dialog and shows it, and Confirmar fills the result. So the static entry returns the
 * result only once a modal dialog has closed, while a modeless one returns null at once. On
 * Confirmar the dialog takes a new key from the memo server when the given key is blank or "0",
 * saves the memo when grabar is set, and hands back the key and the HTML.
 */
package opus.ui.tools.HTMLEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.StyledEditorKit;
import opus.ui.dialogs.OpusDialog;
import opus.ws.persistence.MemoControllerNew;
import opus.ws.persistence.OpusBasicController;

/**
 * Editor of a memo's HTML text.
 */
public class HTMLEditor extends OpusDialog {

    private final MemoControllerNew memoController;
    private final String clave;
    private final boolean grabar;
    private final JTextPane pnlEditor = new JTextPane();
    private String[] resultado;

    private HTMLEditor(Window parent, boolean modal, MemoControllerNew memoController, String clave, String titulo,
            String html, boolean grabar, boolean soloLectura) {
        super(parent, modal, titulo.trim());
        this.memoController = memoController;
        this.clave = clave;
        this.grabar = grabar;
        pnlEditor.setContentType("text/html");
        pnlEditor.setText(html == null ? "" : html);
        pnlEditor.setEditable(!soloLectura);
        // In read-only mode Confirmar is disabled, so the result can only stay null.
        btnConfirmar.setEnabled(!soloLectura);
        JPanel pnlBotones = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (Action accion : new Action[]{new StyledEditorKit.BoldAction(), new StyledEditorKit.ItalicAction(),
            new StyledEditorKit.UnderlineAction()}) {
            JButton boton = new JButton(accion);
            // The label is the character at index 5 of the action's name, upper-cased, so
            // StyledEditorKit's "font-bold" gives "B". This needs a name at least six characters
            // long.
            boton.setText(String.valueOf(accion.getValue(Action.NAME)).substring(5, 6).toUpperCase());
            boton.setFocusable(false);
            pnlBotones.add(boton);
        }
        JScrollPane scroll = new JScrollPane(pnlEditor);
        scroll.setPreferredSize(new Dimension(700, 400));
        JPanel cuerpo = new JPanel(new BorderLayout());
        cuerpo.add(pnlBotones, BorderLayout.PAGE_START);
        cuerpo.add(scroll, BorderLayout.CENTER);
        mostrar(cuerpo);
    }

    /**
     * Edits the HTML; returns {key, html} on Confirmar and null on Salir. A null, empty or "0" key
     * gets a new key from the server; with grabar the memo is saved under its key on confirming.
     */
    public static String[] editAndGetHTML(Window parent, boolean modal, OpusBasicController basicController,
            MemoControllerNew memoController, String clave, String titulo, String html, boolean grabar,
            boolean soloLectura) throws Throwable {
        return new HTMLEditor(parent, modal, memoController, clave, titulo, html, grabar, soloLectura).resultado;
    }

    @Override
    protected void confirmar() throws Throwable {
        // A new key is fetched only when confirming, so leaving with Salir never asks the server
        // for one.
        String key = clave == null || clave.equals("") || clave.equals("0") ? memoController.getNuevaClave() : clave;
        String html = pnlEditor.getText();
        if (grabar) {
            // If the save fails, it throws before resultado is set; OpusDialog shows the error and
            // the dialog stays open.
            memoController.grabarMemoOpus(key, html);
        }
        resultado = new String[]{key, html};
        dispose();
    }
}
