/*
 * Shows a borderless, draggable dialog whose text pane collects lines of text, and can ask the
 * user whether to reload the main window. The constructor builds the components, attaches a drag
 * listener to the custom title bar, centres the dialog on its parent and shows it. Callers append
 * text with setTextoPlano and can ask the reload question with recargaVentanaPrincipal, which
 * returns the option the user picked. The Salir button and the title-bar X both close the dialog
 * by disposing it.
 */
package torrilin;

import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import opus.ui.components.JImagePanel;
import opus.ui.components.JOpusDecimal;
import opus.ui.components.JOpusText;
import opus.ui.listeners.MoveMouseListener;

public class VisorEventos extends JDialog {

    private JButton btnSalir;
    private JButton jButton6;
    private JImagePanel jImagePanel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JLabel lblTitulo;
    private JPanel pnlBottom;
    private JTextPane pnlEditor;
    private JPanel pnlTitulo;
    private JOpusDecimal txtDecimal1;
    private JOpusDecimal txtDecimal2;
    private JOpusText txtGenerico;

    /**
     * The dialog is shown before the constructor returns. When modal is true, setVisible blocks
     * the calling thread until the dialog is disposed, so the caller can only append text after it
     * closes. initComponents must run before initComponents2, because initComponents2 uses
     * pnlTitulo.
     */
    public VisorEventos(java.awt.Frame parent, boolean modal) throws Throwable {
        super(parent, modal);
        initComponents();
        initComponents2();
        this.setLocationRelativeTo(parent);
        this.setVisible(true);
    }

    /**
     * One listener instance is registered for both click and motion events on the title bar. This
     * is needed because setUndecorated leaves the dialog with no native title bar to drag. The
     * window icon is loaded from the classpath resource Images/cubito.png.
     */
    private void initComponents2() throws Throwable {
        MoveMouseListener mm = new MoveMouseListener(pnlTitulo);
        pnlTitulo.addMouseListener(mm);
        pnlTitulo.addMouseMotionListener(mm);

        Image icon = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/Images/cubito.png"));
        this.setIconImage(icon);
    }

    /**
     * A newline is always inserted before the new text, so each entry sits on its own line. For
     * example, appending "A" to an empty pane gives "\nA", and then appending "B" gives "\nA\nB".
     * The whole document is rebuilt from the concatenated string on every call.
     */
    public void setTextoPlano(String texto) {
        String aux = pnlEditor.getText() + "\n" + texto;
        pnlEditor.setText("");
        pnlEditor.setText(aux);
    }

    /**
     * Blocks until the user answers. The result is JOptionPane.YES_OPTION, NO_OPTION, or
     * CLOSED_OPTION if the prompt is dismissed without a choice. Callers should therefore compare
     * against YES_OPTION rather than treat the result as a yes/no pair.
     */
    public int recargaVentanaPrincipal() {
        int selectedOption = JOptionPane.showConfirmDialog(this,
                "¿Recargar ventana principal?",
                "Proceso completado",
                JOptionPane.YES_NO_OPTION);

        return selectedOption;
    }

    private void initComponents() {

        txtDecimal1 = new JOpusDecimal();
        txtDecimal2 = new JOpusDecimal();
        txtGenerico = new JOpusText();
        pnlBottom = new JPanel();
        jPanel4 = new JPanel();
        btnSalir = new JButton();
        pnlTitulo = new JPanel();
        jImagePanel2 = new JImagePanel();
        jPanel3 = new JPanel();
        lblTitulo = new JLabel();
        jPanel2 = new JPanel();
        jButton6 = new JButton();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        pnlEditor = new JTextPane();

        // The pattern groups thousands and keeps two decimals, so 1234.5 is shown as 1,234.50,
        // using the default locale's separators.
        txtDecimal1.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));

        txtDecimal2.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));

        txtGenerico.setText("jOpusText1");

        // DISPOSE_ON_CLOSE matches the two buttons below, which also call dispose instead of only
        // hiding the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(600, 300));
        // setUndecorated must be called before the dialog becomes displayable, and here it comes
        // before pack and setVisible. Without the native frame, pnlTitulo supplies the title, the
        // icon and the close button.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(600, 300));

        pnlBottom.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlBottom.setMaximumSize(new java.awt.Dimension(600, 50));
        pnlBottom.setMinimumSize(new java.awt.Dimension(600, 50));
        pnlBottom.setPreferredSize(new java.awt.Dimension(600, 50));
        pnlBottom.setLayout(new java.awt.BorderLayout());

        jPanel4.setPreferredSize(new java.awt.Dimension(250, 48));
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 10, 12));

        btnSalir.setBackground(java.awt.Color.black);
        btnSalir.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        btnSalir.setForeground(java.awt.Color.white);
        btnSalir.setText("Salir");
        btnSalir.setMaximumSize(new java.awt.Dimension(100, 25));
        btnSalir.setMinimumSize(new java.awt.Dimension(100, 25));
        btnSalir.setPreferredSize(new java.awt.Dimension(100, 25));
        btnSalir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel4.add(btnSalir);

        // Placing jPanel4 at LINE_END keeps the Salir button right-aligned in the bottom bar.
        pnlBottom.add(jPanel4, java.awt.BorderLayout.LINE_END);

        // The content pane keeps its default BorderLayout. pnlBottom goes SOUTH, pnlTitulo goes
        // PAGE_START and the editor panel goes CENTER, so only the editor area absorbs extra
        // height when the dialog is resized.
        getContentPane().add(pnlBottom, java.awt.BorderLayout.SOUTH);

        pnlTitulo.setBackground(new java.awt.Color(0, 0, 0));
        pnlTitulo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlTitulo.setMaximumSize(new java.awt.Dimension(600, 30));
        pnlTitulo.setMinimumSize(new java.awt.Dimension(600, 30));
        pnlTitulo.setPreferredSize(new java.awt.Dimension(600, 30));
        pnlTitulo.setLayout(new java.awt.BorderLayout());

        jImagePanel2.setImgName("cuboT.png");
        jImagePanel2.setPreferredSize(new java.awt.Dimension(30, 28));

        GroupLayout jImagePanel2Layout = new GroupLayout(jImagePanel2);
        jImagePanel2.setLayout(jImagePanel2Layout);
        // The fixed gaps of 30 by 28 give the image panel a set size inside the title bar's left
        // slot.
        jImagePanel2Layout.setHorizontalGroup(jImagePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 30, Short.MAX_VALUE));
        jImagePanel2Layout.setVerticalGroup(jImagePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 28, Short.MAX_VALUE));

        pnlTitulo.add(jImagePanel2, java.awt.BorderLayout.LINE_START);

        jPanel3.setMaximumSize(new java.awt.Dimension(780, 30));
        jPanel3.setMinimumSize(new java.awt.Dimension(780, 30));
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(450, 30));
        FlowLayout flowLayout1 = new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1);
        flowLayout1.setAlignOnBaseline(true);
        jPanel3.setLayout(flowLayout1);

        lblTitulo.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 24));
        lblTitulo.setForeground(new java.awt.Color(255, 255, 255));
        // The leading spaces push the title text to the right within the left-aligned flow layout.
        lblTitulo.setText("                        Visor de Eventos"); // NOI18N
        jPanel3.add(lblTitulo);

        pnlTitulo.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(105, 28));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 2));

        jButton6.setBackground(new java.awt.Color(153, 153, 153));
        jButton6.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        jButton6.setText("X");
        jButton6.setFocusable(false);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton6);

        pnlTitulo.add(jPanel2, java.awt.BorderLayout.LINE_END);

        getContentPane().add(pnlTitulo, java.awt.BorderLayout.PAGE_START);

        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.setMinimumSize(new java.awt.Dimension(600, 220));
        jPanel1.setPreferredSize(new java.awt.Dimension(600, 220));
        jPanel1.setLayout(new java.awt.BorderLayout());

        pnlEditor.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jScrollPane1.setViewportView(pnlEditor);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // pack uses the dialog's fixed preferred size of 600 by 300, which matches the panel
        // heights of 30 + 220 + 50.
        pack();
    }

    /**
     * The title-bar X stands in for the native close button that setUndecorated removes.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Has the same effect as the X button and as closing the window under DISPOSE_ON_CLOSE.
     */
    private void btnSalirActionPerformed(ActionEvent evt) {
        dispose();
    }

}
