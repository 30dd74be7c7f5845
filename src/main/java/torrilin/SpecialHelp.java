/*
 * Shows an undecorated modal or modeless lookup dialog that lists the ClienteServicio and Producto
 * objects from a caller's list in a two-column code and description table, and returns the row the
 * user picks. getSelection builds the dialog, which reads a per-user ini file to restore the
 * upper/lower case mode and registers a global key post-processor before it is shown. Buscar fills
 * the table by prefix, by substring, by both or with everything. Seleccionar or a double click
 * stores the hidden third-column object in reg, and dispose unregisters the key processor. Grabar
 * writes the case mode back to the ini file.
 */
package torrilin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.table.TableColumn;

import opus.domain.workflow.ClienteServicio;
import opus.domain.workflow.Producto;
import opus.lang.tools.GenericJTableModel;
import opus.ui.components.JImagePanel;
import opus.ui.components.JOpusText;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.listeners.MoveMouseListener;
import opus.ui.tools.table.renderers.TableStringRenderer;

public class SpecialHelp extends JDialog{

    /**
     * Built in the constructor from objes, which is still null then, so the table starts with
     * columns and no rows until the first search.
     */
    private final GenericJTableModel model;
    /**
     * One flag per column, all false, so no cell in the grid is editable.
     */
    private final boolean[] canEdit = new boolean[]{false,false,false};
    /**
     * Rows of {id, description, source object}, replaced by a new array on each successful load.
     */
    private Object[][] objes;
    private String[][] cols;
    /**
     * The unnamed third column carries the source object: it stays in the model for selectItem to
     * read at index 2, but is removed from the table's view so the user sees only code and
     * description.
     */
    private String[] columns = new String[] {"Codigo","Descripcion",""};
    private Class[] columnType = new Class[] {String.class, String.class, Object.class};
    /**
     * Set true by the key post-processor and by a saved "true" setting; setMode itself reads the
     * button state, not this flag.
     */
    private boolean mayusPressed = false;
    /**
     * Kept so that dispose can remove the same processor instance from the global focus manager.
     */
    private KeyEventPostProcessor manager;
    /**
     * Raw list of candidate items; only ClienteServicio and Producto entries are turned into rows.
     */
    private ArrayList list;
    /**
     * Used to build the per-user configuration file name both when reading and when saving.
     */
    private String user;
    /**
     * The value getSelection returns: the chosen row's source object, or null after Cancelar or
     * the X button.
     */
    private Object reg;
    private JButton btnGrabar;
    private JButton btnBuscar;
    private JButton btnCancelar;
    private JToggleButton btnMayus;
    private JButton btnSeleccionar;
    private JTable grdHelp;
    private JButton jButton6;
    private JImagePanel jImagePanel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JScrollPane jScrollPane1;
    private JPanel pnlTitlebar;
    private JOpusText txtDesde;
    private JOpusText txtPatron;
        
    /**
     * The order is required: the model must exist before initComponents attaches it to grdHelp,
     * and searchFile needs btnMayus and both text fields already created. The text limits set here
     * (50) replace the 80 set in initComponents. The post-processor is added last.
     */
    public SpecialHelp(Window parent, boolean modal, String user, ArrayList list) throws Throwable {
        super(parent, modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
        this.model = new GenericJTableModel(objes, columns, canEdit, columnType);
        initComponents();
        initComponents2();
        grdHelp.removeColumn(grdHelp.getColumnModel().getColumn(2));
        this.user = user;
        this.list = list;
        txtDesde.setMaxCharacters(50);
        txtPatron.setMaxCharacters(50);
        setLocationRelativeTo(parent);
        btnMayus.setToolTipText("<html>Muestra modo de escritura <br/>actual de mayuscula o minuscula</html>");
        searchFile();
        addManager();
    }
    /**
     * The dialog is undecorated, so this black panel is the only strip along the top; one
     * MoveMouseListener is registered for both press and motion events on it.
     */
    private void initComponents2() throws Throwable{
        MoveMouseListener mm = new MoveMouseListener(pnlTitlebar);
        pnlTitlebar.addMouseListener(mm);
        pnlTitlebar.addMouseMotionListener(mm);        
    }

    /**
     * Loads every item without filtering, after first clearing the model with a null data vector.
     * The array is sized to the whole list, so an entry of any other type leaves a row whose three
     * cells stay null.
     */
    private void cargoGrilla() throws Throwable {
        //Limpio la tabla
        model.setDataVector(null, columns);
        objes = new Object[list.size()][3];

        for(int i = 0; i < list.size(); i++){
            Object objeto = list.get(i);
            if(objeto instanceof ClienteServicio){ //Es un servicio
                String id =((ClienteServicio)objeto).getClienteServId();
                String dsc = ((ClienteServicio)objeto).getClienteServDsc();
                objes[i][0] = id;
                objes[i][1] = dsc;
                objes[i][2] = objeto;
            }else if (objeto instanceof Producto){ //Es un producto
                String id =((Producto)objeto).getProductoId();
                String dsc = ((Producto)objeto).getProductoDsc();
                objes[i][0] = id;
                objes[i][1] = dsc;
                objes[i][2] = objeto;
            } 
        }
        model.setDataVector(objes, columns);
        setProperties();
    }

    //Filtro según corresponda
    private void cargoGrillaByMode(boolean esPatron, String aComparar) throws Throwable {
        //Limpio la tabla
        model.setDataVector(null, columns);
        int cant = 0;
        for(int i = 0; i < list.size(); i++){
            Object objeto = list.get(i);
            if(objeto instanceof ClienteServicio){ //Es un servicio
                String dsc = ((ClienteServicio)objeto).getClienteServDsc();
                if((esPatron && dsc.contains(aComparar)) || (!esPatron && dsc.startsWith(aComparar))){
                    cant++;
                }
            }else if (objeto instanceof Producto){ //Es un producto
                String dsc = ((Producto)objeto).getProductoDsc();
                if((esPatron && dsc.contains(aComparar)) || (!esPatron && dsc.startsWith(aComparar))){
                    cant++;
                }
            } 
        }
        // With no match the table stays cleared, and setProperties is not called.
        if(cant == 0){
            return;
        }
        objes = new Object[cant][3];

        // The count is reused as the write index into the new array for the second pass.
        cant = 0;
        for(int i = 0; i < list.size(); i++){
            Object objeto = list.get(i);
            if(objeto instanceof ClienteServicio){ //Es un servicio
                String dsc = ((ClienteServicio)objeto).getClienteServDsc();
                String id = ((ClienteServicio)objeto).getClienteServId();
                if((esPatron && dsc.contains(aComparar)) || (!esPatron && dsc.startsWith(aComparar))){
                    objes[cant][0] = id;
                    objes[cant][1] = dsc;
                    objes[cant][2] = objeto;
                    cant++;
                }
            }else if (objeto instanceof Producto){ //Es un producto
                String dsc = ((Producto)objeto).getProductoDsc();
                String id = ((Producto)objeto).getProductoId();
                if((esPatron && dsc.contains(aComparar)) || (!esPatron && dsc.startsWith(aComparar))){
                    objes[cant][0] = id;
                    objes[cant][1] = dsc;
                    objes[cant][2] = objeto;
                    cant++;
                }
            } 
        }
        model.setDataVector(objes, columns);
        setProperties();
    }
    //Filtro para dos casos
    private void cargoGrilla2() throws Throwable {
        //Limpio la tabla
        model.setDataVector(null, columns);
        int cant = 0;
        for(int i = 0; i < list.size(); i++){
            Object objeto = list.get(i);
            if(objeto instanceof ClienteServicio){ //Es un servicio
                String dsc = ((ClienteServicio)objeto).getClienteServDsc();
                if(dsc.contains(txtPatron.getText()) && dsc.startsWith(txtDesde.getText())){
                    cant++;
                }
            }else if (objeto instanceof Producto){ //Es un producto
                String dsc = ((Producto)objeto).getProductoDsc();
                if(dsc.contains(txtPatron.getText()) && dsc.startsWith(txtDesde.getText())){
                    cant++;
                }
            } 
        }
        if(cant == 0){
            return;
        }
        objes = new Object[cant][3];

        cant = 0;
        for(int i = 0; i < list.size(); i++){
            Object objeto = list.get(i);
            if(objeto instanceof ClienteServicio){ //Es un servicio
                String dsc = ((ClienteServicio)objeto).getClienteServDsc();
                String id = ((ClienteServicio)objeto).getClienteServId();
                if(dsc.contains(txtPatron.getText()) && dsc.startsWith(txtDesde.getText())){
                    objes[cant][0] = id;
                    objes[cant][1] = dsc;
                    objes[cant][2] = objeto;
                    cant++;
                }
            }else if (objeto instanceof Producto){ //Es un producto
                String dsc = ((Producto)objeto).getProductoDsc();
                String id = ((Producto)objeto).getProductoId();
                if(dsc.contains(txtPatron.getText()) && dsc.startsWith(txtDesde.getText())){
                    objes[cant][0] = id;
                    objes[cant][1] = dsc;
                    objes[cant][2] = objeto;
                    cant++;
                }
            } 
        }
        model.setDataVector(objes, columns);
        setProperties();
    }
    
    /**
     * Registers with the global focus manager, so Ctrl+A toggles upper case even while focus is in
     * a text field. It flips the button and the flag together, then applies the mode. dispose
     * removes it again.
     */
    private void addManager(){
        KeyboardFocusManager kb = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // The processor is stored in manager in the same expression, so dispose can later remove
        // exactly this instance.
        kb.addKeyEventPostProcessor(manager = new KeyEventPostProcessor(){
            public boolean postProcessKeyEvent(KeyEvent e) {
                // Only the key-press event of Ctrl together with A acts; the release and typed
                // events of the same keystroke fall through.
                if(e.getID() == KeyEvent.KEY_PRESSED && e.isControlDown() && e.getKeyCode() == KeyEvent.VK_A){
                    // The new mode is the inverse of the button's current state. The flag and the
                    // button are set to the same value before setMode reads the button.
                    mayusPressed = !btnMayus.isSelected();
                    btnMayus.requestFocus();
                    btnMayus.setSelected(mayusPressed);
                    btnMayus.repaint();
                    setMode();
                }
                // It answers true for every key event, and by the KeyEventPostProcessor contract
                // this stops the event from reaching any later post-processor.
                return true;
            } 
            
        });
    }

    /**
     * Chooses the configuration folder by the os.name system property: one fixed folder on
     * Windows, another on Linux, and an empty path on any other system. It then scans that folder
     * for this user's ini file and applies the saved case mode to btnMayus and both text fields.
     */
    private void searchFile() throws FileNotFoundException, IOException{
        String path = "";
        if (System.getProperty("os.name").toLowerCase().contains("windows")){ //Esto es por si está en windows
            path = "C:\\Windows\\SIG\\";
        } else if(System.getProperty("os.name").toLowerCase().contains("linux")){ //Esto es por si está linux
           path = "/home/opus/bin/";
        } 
        File pfile = new File(path);
        // A folder that is missing, or a system with none, lists nothing.
        File dires[] = Objects.requireNonNullElse(pfile.listFiles(), new File[0]);
        
        for (File g : dires){
          // The file name is lowercased before it is compared, so the saved name may use any case
          // for its fixed prefix and suffix.
          if (g.getName().toLowerCase().equals("save case sensitive configuration " + this.user + ".ini")){
                //buscar el estado del modo
                FileReader fr = new FileReader(g);
                BufferedReader br = new BufferedReader(fr);
                String linea = "";
                while( (linea = br.readLine()) != null){  
                    // Any line containing "caseconfiguration" in any case is parsed, and if
                    // several lines match, the last one decides the mode.
                    if( linea.toLowerCase().contains("caseconfiguration")){
                        // The value starts two characters after ": ". For "CaseConfiguration:
                        // TRUE" the separator sits at index 17, so posi is 19 and value is "TRUE".
                        // Without the separator, indexOf gives -1 and the value starts at index 1.
                        int posi = (linea.indexOf(": ")) + 2;
                        String value = linea.substring(posi);
                        if(value.toLowerCase().equals("true")){
                            mayusPressed = true;
                            btnMayus.setSelected(true);
                            btnMayus.setText("A");
                            txtDesde.setDaVuelta(true);
                            txtPatron.setDaVuelta(true);
                        } else {        
                            btnMayus.setSelected(false);
                            btnMayus.setText("a");
                            txtDesde.setDaVuelta(false);
                            txtPatron.setDaVuelta(false);                            
                        }
                    }
                }
                br.close();
                // Only the first matching file is read.
                break;
            } else if (dires[dires.length -1].equals(g)){
                btnMayus.setSelected(false);
                btnMayus.setText("a");
                txtDesde.setDaVuelta(false);
                txtPatron.setDaVuelta(false);                            
            }
        }
    }
    
    /**
     * With modal true, setVisible blocks until the dialog is disposed, so reg already holds the
     * chosen object or null. With modal false this returns at once, before any choice. parent may
     * be a frame or a dialog.
     */
    public static Object getSelection(Window parent, boolean modal, String user, ArrayList list) throws Throwable{
        // The constructor already reads the case setting and registers the key processor; the
        // table stays empty until Buscar is pressed.
        SpecialHelp frm = new SpecialHelp(parent, modal, user, list);
        frm.setVisible(true);
        return frm.reg;
    }
    
    /**
     * Builds the widgets: a null-layout image panel holds labels, fields, grid and buttons at
     * fixed bounds in the center, and a GroupLayout title bar sits at the top. It finishes with
     * pack.
     */
    private void initComponents() {

        jImagePanel1 = new JImagePanel();
        jLabel1 = new JLabel();
        txtDesde = new JOpusText();
        jLabel2 = new JLabel();
        txtPatron = new JOpusText();
        btnBuscar = new JButton();
        jScrollPane1 = new JScrollPane();
        grdHelp = new JTable();
        btnSeleccionar = new JButton();
        btnCancelar = new JButton();
        btnGrabar = new JButton();
        btnMayus = new JToggleButton();
        pnlTitlebar = new JPanel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jButton6 = new JButton();

        // DISPOSE_ON_CLOSE routes a window close through the overridden dispose, so the key
        // processor is removed on that path too.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Mantenimiento de Negocios");
        setMinimumSize(new Dimension(500, 420));
        // setUndecorated is only allowed before the window becomes displayable, so it has to come
        // before pack.
        setUndecorated(true);
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        jImagePanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jImagePanel1.setImgName("fondo.jpg");
        jImagePanel1.setMinimumSize(new Dimension(500, 390));
        jImagePanel1.setPreferredSize(new Dimension(500, 390));
        // With no layout manager, each child added below is placed only by its setBounds call.
        jImagePanel1.setLayout(null);

        jLabel1.setText("Buscar desde");
        jImagePanel1.add(jLabel1);
        jLabel1.setBounds(10, 14, 120, 14);

        txtDesde.setMaxCharacters(80);
        // Losing focus here moves it to txtPatron, and txtPatron's own listener sends it back, so
        // focus alternates between the two fields.
        txtDesde.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtDesdeFocusLost(evt);
            }
        });
        txtDesde.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtDesdeActionPerformed(evt);
            }
        });
        txtDesde.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDesdeKeyPressed(evt);
            }
        });
        jImagePanel1.add(txtDesde);
        txtDesde.setBounds(140, 10, 200, 25);

        jLabel2.setText("Buscar patrón");
        jImagePanel1.add(jLabel2);
        jLabel2.setBounds(10, 52, 120, 14);

        txtPatron.setMaxCharacters(80);
        txtPatron.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtPatronFocusLost(evt);
            }
        });
        jImagePanel1.add(txtPatron);
        txtPatron.setBounds(140, 48, 200, 25);

        btnBuscar.setIcon(new ImageIcon(getClass().getResource("/imagenes/lupa_1.PNG"))); // NOI18N
        btnBuscar.setText("Buscar");
        btnBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBuscarActionPerformed(evt);
            }
        });
        jImagePanel1.add(btnBuscar);
        btnBuscar.setBounds(360, 50, 130, 25);

        // The grid shares this.model, so every setDataVector call in the loading methods updates
        // it directly.
        grdHelp.setModel(this.model);
        grdHelp.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                grdHelpMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(grdHelp);

        jImagePanel1.add(jScrollPane1);
        jScrollPane1.setBounds(10, 83, 480, 250);

        btnSeleccionar.setFont(new Font("DejaVu Sans", 0, 10)); // NOI18N
        btnSeleccionar.setIcon(new ImageIcon(getClass().getResource("/imagenes/yes-button.png"))); // NOI18N
        btnSeleccionar.setText("Seleccionar");
        btnSeleccionar.setMaximumSize(new Dimension(92, 30));
        btnSeleccionar.setMinimumSize(new Dimension(92, 30));
        btnSeleccionar.setPreferredSize(new Dimension(92, 30));
        btnSeleccionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSeleccionarActionPerformed(evt);
            }
        });
        jImagePanel1.add(btnSeleccionar);
        btnSeleccionar.setBounds(110, 350, 140, 30);

        btnCancelar.setFont(new Font("DejaVu Sans", 0, 10)); // NOI18N
        btnCancelar.setIcon(new ImageIcon(getClass().getResource("/imagenes/no-button.png"))); // NOI18N
        btnCancelar.setText("Cancelar");
        btnCancelar.setMaximumSize(new Dimension(78, 30));
        btnCancelar.setMinimumSize(new Dimension(78, 30));
        btnCancelar.setPreferredSize(new Dimension(78, 30));
        btnCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        jImagePanel1.add(btnCancelar);
        btnCancelar.setBounds(260, 350, 140, 30);

        btnGrabar.setText("Grabar");
        btnGrabar.setPreferredSize(new Dimension(25, 25));
        btnGrabar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGrabarActionPerformed(evt);
            }
        });
        jImagePanel1.add(btnGrabar);
        btnGrabar.setBounds(410, 10, 80, 25);

        btnMayus.setMaximumSize(new Dimension(35, 25));
        btnMayus.setMinimumSize(new Dimension(35, 25));
        btnMayus.setPreferredSize(new Dimension(35, 25));
        btnMayus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnMayusActionPerformed(evt);
            }
        });
        jImagePanel1.add(btnMayus);
        btnMayus.setBounds(360, 10, 40, 25);

        getContentPane().add(jImagePanel1, BorderLayout.CENTER);

        pnlTitlebar.setBackground(new Color(0, 0, 0));
        pnlTitlebar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        pnlTitlebar.setMinimumSize(new Dimension(500, 30));
        pnlTitlebar.setPreferredSize(new Dimension(500, 30));

        jLabel6.setFont(new Font("Arial", 0, 24)); // NOI18N
        jLabel6.setForeground(new Color(204, 204, 204));
        jLabel6.setText("OPUS");

        jLabel7.setFont(new Font("Arial", 0, 24)); // NOI18N
        jLabel7.setForeground(new Color(255, 255, 255));
        jLabel7.setText("Software");

        jLabel8.setFont(new Font("Arial", 0, 24)); // NOI18N
        jLabel8.setForeground(new Color(204, 204, 204));
        jLabel8.setText("ERP");

        jButton6.setBackground(new Color(153, 153, 153));
        jButton6.setFont(new Font("Tahoma", 1, 10)); // NOI18N
        jButton6.setText("X");
        jButton6.setFocusable(false);
        jButton6.setIconTextGap(0);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        GroupLayout pnlTitlebarLayout = new GroupLayout(pnlTitlebar);
        pnlTitlebar.setLayout(pnlTitlebarLayout);
        // The gap after the ERP label can stretch without limit, which pushes the X button to the
        // right edge of the title bar.
        pnlTitlebarLayout.setHorizontalGroup(
            pnlTitlebarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTitlebarLayout.createSequentialGroup()
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 216, Short.MAX_VALUE)
                .addComponent(jButton6)
                .addContainerGap())
        );
        pnlTitlebarLayout.setVerticalGroup(
            pnlTitlebarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTitlebarLayout.createSequentialGroup()
                .addGroup(pnlTitlebarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlTitlebarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                        .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                        .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                    .addGroup(pnlTitlebarLayout.createSequentialGroup()
                        .addComponent(jButton6)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        getContentPane().add(pnlTitlebar, BorderLayout.NORTH);

        pack();
    }

    /**
     * Empty handler; pressing Enter in txtDesde starts no search.
     */
    private void txtDesdeActionPerformed(ActionEvent evt) {
    }

    /**
     * Picks a loader by which fields are empty: both empty loads everything, only desde empty
     * filters by substring, only patrón empty filters by prefix, and both filled applies both
     * tests.
     */
    private void btnBuscarActionPerformed(ActionEvent evt){
        try{
            if(txtDesde.getText().equals("") && txtPatron.getText().equals("")){
                cargoGrilla();
            }else if(txtDesde.getText().equals("")){            
                cargoGrillaByMode(true,txtPatron.getText());
            }else if(txtPatron.getText().equals("")){            
                cargoGrillaByMode(false,txtDesde.getText());
            }else{
                cargoGrilla2();
            }
            // Hides the object column from the view again after the reload, as the constructor
            // does after its first build.
            grdHelp.removeColumn(grdHelp.getColumnModel().getColumn(2));
        } catch(Throwable ex){
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }
    
    private void btnSeleccionarActionPerformed(ActionEvent evt) {
        selectItem();
    }
    
    /**
     * When no row is selected, getSelectedRow is -1, so nothing happens and the dialog stays open.
     * Otherwise the source object is read from model column 2, which the view does not show, and
     * the dialog closes.
     */
    private void selectItem(){
        int fila = grdHelp.getSelectedRow();
        if(fila >= 0){
            this.reg = model.getValueAt(fila, 2);
            dispose();
        }
    }
    
    /**
     * Clears any result and closes the dialog, so getSelection returns null.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {
        this.reg = null;
        dispose();
    }
    
    /**
     * Column indices here are view indices (code and description). Renderers and widths are set on
     * the view's column objects, so they are applied after each load. The code column is fixed at
     * 150 pixels, and the description column gets the remaining width.
     */
    private void setProperties(){
        TableColumn tcol0 = grdHelp.getColumnModel().getColumn(0);
        tcol0.setCellRenderer(new TableStringRenderer());
        tcol0.setPreferredWidth(150);
        tcol0.setMinWidth(150);
        tcol0.setMaxWidth(150);
        TableColumn tcol1 = grdHelp.getColumnModel().getColumn(1);
        tcol1.setCellRenderer(new TableStringRenderer());
        
    }
    
    private void grdHelpMouseClicked(MouseEvent evt) {
        // A single click only selects the row; only a double click confirms it, just like
        // Seleccionar.
        if(evt.getClickCount() == 2){ //Doble click
            selectItem();
        }
    }
    
    /**
     * The title-bar X acts exactly like Cancelar.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        this.reg = null;
        dispose();
    }

    private void txtDesdeKeyPressed(KeyEvent evt) {
        
    }

    private void formKeyPressed(KeyEvent evt) {
    }

    /**
     * Removing the post-processor before closing stops this dialog from handling Ctrl+A in other
     * windows. The focus manager ignores a null processor.
     */
    @Override
    public void dispose() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(manager);
        super.dispose();
    }

    private void btnGrabarActionPerformed(ActionEvent evt) {
        try {
            saveFileConfiguration();
        } catch (Exception ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Uses the same OS-based folder choice as searchFile. It deletes the first file whose
     * lowercased name contains this user's configuration name, then writes a new file. The line it
     * writes has the format that searchFile parses, such as "CaseConfiguration: TRUE" when the
     * toggle is selected.
     */
    private void saveFileConfiguration() throws Exception{
        String path = "";
        if (System.getProperty("os.name").toLowerCase().contains("windows")){ //Esto es por si está en windows
            path = "C:\\Windows\\SIG\\";
        } else if(System.getProperty("os.name").toLowerCase().contains("linux")){ //Esto es por si está linux
           path = "/home/opus/bin/";
        } 
        File pfile = new File(path);
        // A missing folder yields an empty array, so the loop deletes nothing and the write below
        // still runs.
        File dires[] = Objects.requireNonNullElse(pfile.listFiles(), new File[0]);
        
        for (File g : dires){
          if (g.getName().toLowerCase().contains("save case sensitive configuration " + this.user + ".ini")){
                g.delete();
                break;
            } 
        }        
        // The separator is appended even though the chosen folder path already ends with one.
        FileWriter fw = new FileWriter(path + File.separator + "Save Case Sensitive Configuration " + this.user + ".ini");
        String conf = this.btnMayus.isSelected()?"TRUE":"FALSE";
        fw.write("CaseConfiguration: " + conf);
        fw.flush();
        fw.close();
        JOptionPane.showMessageDialog(this, "Configuración Guardada con exito", "Información", JOptionPane.INFORMATION_MESSAGE);        
    }
    
    /**
     * By the time the action fires, the toggle has already changed its selected state, so setMode
     * sees the new value.
     */
    private void btnMayusActionPerformed(ActionEvent evt) {
        setMode();
    }

    /**
     * Together with txtPatronFocusLost, this keeps focus moving between the two search fields.
     */
    private void txtDesdeFocusLost(FocusEvent evt) {
        txtPatron.requestFocus();
    }

    private void txtPatronFocusLost(FocusEvent evt) {
        txtDesde.requestFocus();
    }
    
    /**
     * Derives the mode from the toggle's selected state: selected shows "A" and passes true to
     * setDaVuelta on both fields, and unselected shows "a" and passes false.
     */
    private void setMode(){
        if(btnMayus.isSelected()){
            btnMayus.setText("A");
            txtDesde.setDaVuelta(true);
            txtPatron.setDaVuelta(true);
        }else{
            btnMayus.setText("a");
            txtDesde.setDaVuelta(false);
            txtPatron.setDaVuelta(false);
        }
    }
    
}
