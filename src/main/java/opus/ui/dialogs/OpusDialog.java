package opus.ui.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import opus.ui.listeners.MoveMouseListener;

/**
 * The frame of the program's small dialogs: undecorated, a black title bar that drags the dialog
 * and closes it with X, and Confirmar/Salir at the bottom. Salir and X only close it, so a dialog's
 * result stays as it was before confirmar() set it.
 */
public abstract class OpusDialog extends JDialog {

    /**
     * Built before the constructor body runs, so subclasses can enable or hide them before calling
     * mostrar.
     */
    protected final JButton btnConfirmar = boton("Confirmar");
    protected final JButton btnSalir = boton("Salir");

    protected OpusDialog(Window parent, boolean modal, String titulo) {
        super(parent, modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
        // Must come before pack or setVisible, because it throws once the dialog is displayable.
        setUndecorated(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel pnlTitulo = new JPanel(new BorderLayout());
        pnlTitulo.setBackground(Color.black);
        JLabel lblTitulo = new JLabel("   " + titulo);
        lblTitulo.setForeground(Color.white);
        lblTitulo.setFont(new Font("Tahoma", Font.BOLD, 14));
        pnlTitulo.add(lblTitulo, BorderLayout.CENTER);
        JButton btnCerrar = new JButton("X");
        // Not focusable, so clicking it leaves focus where it was.
        btnCerrar.setFocusable(false);
        btnCerrar.addActionListener(e -> dispose());
        pnlTitulo.add(btnCerrar, BorderLayout.LINE_END);
        // Dragging the title bar moves the dialog; both registrations are needed.
        MoveMouseListener mm = new MoveMouseListener(pnlTitulo);
        pnlTitulo.addMouseListener(mm);
        pnlTitulo.addMouseMotionListener(mm);
        getContentPane().add(pnlTitulo, BorderLayout.PAGE_START);
        JPanel pnlBottom = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 12));
        pnlBottom.setBorder(BorderFactory.createLineBorder(Color.black));
        pnlBottom.add(btnConfirmar);
        pnlBottom.add(btnSalir);
        getContentPane().add(pnlBottom, BorderLayout.PAGE_END);
        btnConfirmar.addActionListener(e -> {
            try {
                confirmar();
            } catch (Throwable ex) {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        });
        btnSalir.addActionListener(e -> dispose());
    }

    private static JButton boton(String texto) {
        JButton boton = new JButton(texto);
        boton.setBackground(Color.black);
        boton.setForeground(Color.white);
        boton.setFont(new Font("Tahoma", Font.BOLD, 11));
        boton.setPreferredSize(new Dimension(100, 25));
        return boton;
    }

    /**
     * Lays the body out under the title bar and shows the dialog; a modal one returns when it is
     * closed.
     */
    protected void mostrar(JComponent cuerpo) {
        // Call once, as the last step of a subclass constructor. It lays out only what was added
        // so far, and for a modal dialog it blocks until closed. A modeless one returns at once,
        // so a result read right after is still null.
        cuerpo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        getContentPane().add(cuerpo, BorderLayout.CENTER);
        pack();
        // With no owner, the dialog is centered on the screen.
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    /**
     * Confirmar: sets the dialog's result and closes it, or tells what is missing.
     */
    protected abstract void confirmar() throws Throwable;
}
