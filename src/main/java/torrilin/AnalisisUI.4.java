package torrilin;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.table.TableColumn;

import opus.domain.OpusParameters;
import opus.domain.workflow.ClienteServicio;
import opus.domain.workflow.InicioRequerimientos;
import opus.domain.workflow.Personas;
import opus.domain.workflow.Producto;
import opus.domain.workflow.WFOrden;
import opus.domain.workflow.WFOrdenes;
import opus.domain.workflow.WFPrevias;
import opus.domain.workflow.WFReport;
import opus.lang.tools.GenericJTableModel;
import opus.ui.components.JOpusArticle;
import opus.ui.components.JOpusDecimal;
import opus.ui.components.JOpusFrame;
import opus.ui.components.JOpusInteger;
import opus.ui.components.JOpusText;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.tools.HistoriaPuntero;
import opus.ui.tools.StandardHelp;
import opus.ui.tools.expediente.AyudaExpediente;
import opus.ui.tools.table.renderers.TableCheckRenderer;
import opus.ui.tools.table.renderers.TableDateRenderer;
import opus.ui.tools.table.renderers.TableDoubleRenderer;
import opus.ui.tools.table.renderers.TableStringRenderer;
import opus.ws.persistence.OpusWorkflowController;

public class AnalisisUI extends JOpusFrame 
{

    /**
     * Variables de entrada a la clase 
     */
    private final OpusParameters params;
    
    /**
     * Variables de uso general necesarias para armado de formulario
     */
    private OpusWorkflowController wfController;
    private TableStringRenderer stringRender;
    private TableDoubleRenderer dblRender;
    private TableDateRenderer dateRender;
    private TableCheckRenderer chkRender;
    private InicioRequerimientos inicioReq;   
    private GenericJTableModel modelPrevias;
    private GenericJTableModel modelReportes;
    
    private final String[] columnsNamePrevias = {"Expediente","Descripción","Fecha"};  
    private final String[] columnsNameReportes = {"Reporte", "Ser.", "Fecha", "Adjunto"};  
    
    private Object[][] objesPrevias;
    private Object[][] objesReportes;
    
    private boolean volver;   
   
    /**
    * Variables de uso particular de la rutina.
    */
    private WFOrdenes requerimientos;
    private GenericJTableModel model;
    private final String[] columnsName = {"#Item","Descripción","Adjuntos.","Horas Desarrollo","Horas Soporte",
                                                                                                                                                                        "Horas Tecnicos","Item Habilitado",""};
    private HashMap<String, String> listHtmls = new HashMap<String, String>();
    private volatile String  prioridadTXX = null;
    private volatile String tareaTXX = null;
    private volatile String planTestTXX = null;
    private volatile String horasDesTXX = null;
    private volatile String horasSopTXX = null;
    private volatile String diasHabTXX = null;
    private final String requerimientoId;
    private JButton btnAdjuntos;
    private JButton btnCambioEstadoExpediente;
    private JButton btnCambioTituloCliente;
    private JButton btnCambioTituloExpediente;
    private JButton btnClonarReque;
    private JButton btnHabilitaTarea;
    private JButton btnModifHoras;
    private JToggleButton btnObsDiasSoporte;
    private JToggleButton btnObsHorasDesarrollo;
    private JToggleButton btnObsHorasSoporte;
    private JButton btnVerHistoriaExpediente;
    private JCheckBox chkAprobacion;
    private JComboBox<String> cmbAprobBarraA;
    private JComboBox<String> cmbDestinoExpediente;
    private JComboBox<String> cmbSolicitadoPor;
    private JComboBox<String> cmbUsuarioAprobador;
    private JTextPane pnlConceptoWeb;
    private JTextPane pnlPrioridadNotas;
    private JTextPane pnlTextoTarea;
    private JRadioButton rdb10;
    private JRadioButton rdb15;
    private JRadioButton rdb2;
    private JRadioButton rdb5;
    private JTable tblOrdenesRelacionadas;
    private JTable tblReportesAsociados;
    private JTable tblTareas;
    private JTable tblUltimosRequerimientos;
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

    /**
     * Column indexes follow the order of columnsName: item, description, attachments, three hour
     * columns shown with the double renderer, and the enabled flag shown as a check.
     */
    private void adjustColumnsItems()
    {
        TableColumn tcol = tblTareas.getColumnModel().getColumn(0);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(50);

        tcol = tblTareas.getColumnModel().getColumn(1);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(520);

        tcol = tblTareas.getColumnModel().getColumn(2);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(60);

        tcol = tblTareas.getColumnModel().getColumn(3);
        tcol.setCellRenderer(dblRender);
        tcol.setPreferredWidth(60);

        tcol = tblTareas.getColumnModel().getColumn(4);
        tcol.setCellRenderer(dblRender);
        tcol.setPreferredWidth(60);

        tcol = tblTareas.getColumnModel().getColumn(5);
        tcol.setCellRenderer(dblRender);
        tcol.setPreferredWidth(60);

        tcol = tblTareas.getColumnModel().getColumn(6);
        tcol.setCellRenderer(chkRender);
        tcol.setPreferredWidth(50);

        // The eighth column has an empty header and is only removed from the view; the model still
        // holds its data. The count check keeps a second call from removing a column that is
        // already gone.
        if (tblTareas.getColumnCount() == 8)
            tblTareas.removeColumn(tblTareas.getColumnModel().getColumn(7));
    }

    private void cargarReportes() throws Throwable
    {
        // Reports are always taken from the first order, so getOrdenes() must hold at least one
        // element or this throws.
        ArrayList<WFReport> listReportes = ((WFOrden) requerimientos.getOrdenes().get(0)).getListReportes();

        // The grid is cleared before the empty check, so an expediente with no reports leaves the
        // table empty instead of showing the rows of the previous one.
        deleteGrid(tblReportesAsociados,modelReportes,columnsNameReportes);

        if(!listReportes.isEmpty()){

            // Each row has four cells in the same order as columnsNameReportes: id, ser, date,
            // attachment.
            objesReportes = new Object[listReportes.size()][4];
                for (int i = 0; i < listReportes.size(); i++)
                {
                    objesReportes[i][0] = listReportes.get(i).getReporteId();
                    objesReportes[i][1] = listReportes.get(i).getSer();
                    objesReportes[i][2] = listReportes.get(i).getFechaReporte();
                    objesReportes[i][3] = listReportes.get(i).getAdjunto();
                }

            //cargar la grilla
            modelReportes.setDataVector(objesReportes,columnsNameReportes);
            // setModel rebuilds the column model, which drops any renderer set before, so
            // adjustColumnsReportes must run after it.
            tblReportesAsociados.setModel(modelReportes);
            adjustColumnsReportes();

        }   
    }
    
    /**
     * Column 2 holds the report date and gets the date renderer; the rest are shown as text.
     */
    private void adjustColumnsReportes() throws Throwable
    {
        TableColumn tcol = tblReportesAsociados.getColumnModel().getColumn(0);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(100);

        tcol = tblReportesAsociados.getColumnModel().getColumn(1);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(80);

        tcol = tblReportesAsociados.getColumnModel().getColumn(2);
        tcol.setCellRenderer(dateRender);
        tcol.setPreferredWidth(80);

        tcol = tblReportesAsociados.getColumnModel().getColumn(3);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(200); 
    }
    
    private void cargarRelacionadas() throws Throwable
    {
        // As with reports, only the first order is read, so the list of orders must not be empty.
        ArrayList<WFPrevias> listPrevias = ((WFOrden) requerimientos.getOrdenes().get(0)).getListPrevias();

        // Cleared first so that an expediente with no related orders shows an empty grid.
        deleteGrid(tblOrdenesRelacionadas,modelPrevias,columnsNamePrevias);

        if(!listPrevias.isEmpty()){

            // Three cells per row, matching columnsNamePrevias: pointer id, description, date.
            objesPrevias = new Object[listPrevias.size()][3];
                for (int i = 0; i < listPrevias.size(); i++)
                {
                    objesPrevias[i][0] = listPrevias.get(i).getPunteroId();
                    objesPrevias[i][1] = listPrevias.get(i).getPunteroDsc();
                    objesPrevias[i][2] = listPrevias.get(i).getFechaPuntero();
                }

            //cargar la grilla
            modelPrevias.setDataVector(objesPrevias,columnsNamePrevias);
            // The renderers are applied after setModel because the new model replaces the old
            // columns and their renderers.
            tblOrdenesRelacionadas.setModel(modelPrevias);
            adjustColumnsPrevias();

        }       
    }  
    
    private void adjustColumnsPrevias() throws Throwable
    {
        TableColumn tcol = tblOrdenesRelacionadas.getColumnModel().getColumn(0);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(100);

        tcol = tblOrdenesRelacionadas.getColumnModel().getColumn(1);
        tcol.setCellRenderer(stringRender);
        tcol.setPreferredWidth(250);

        tcol = tblOrdenesRelacionadas.getColumnModel().getColumn(2);
        tcol.setCellRenderer(dateRender);
        tcol.setPreferredWidth(80);        
    }
    
    
    /**
     * Only these five state codes return true; any other code, including an empty string, returns
     * false. A null estado throws in the switch.
     */
    private boolean esEstadoValido(String estado)
    {
        switch (estado)
        {
            case "600":
            case "601":
            case "602":
            case "617":
            case "647":
                return true;
            default:
                return false;
        }
    }
        
    private void btnAyuActionPerformed(JFormattedTextField text,JFormattedTextField textDsc,String tabla)
    {
        try
        {
            // The returned array is read as code at index 0 and description at index 1; a null
            // result leaves both fields unchanged.
            String[] clave = StandardHelp.getSelection(this,true,params,tabla,0,30,"0");
            
            if (clave != null)
            {
                text.setText(clave[0]);
                textDsc.setText(clave[1]);
            }
        }
        catch(Throwable ex)
        {
            // On any failure both fields are cleared so a code is never left next to a description
            // that does not belong to it.
            text.setText("");
            textDsc.setText("");
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }                                                  

    private void btnAyuExpedienteActionPerformed(ActionEvent evt) 
    { 
    	try 
        { 
            // The same lookup is reached with Ctrl+A in txtExpedienteKeyPressed; both paths fill
            // number and description and then load the expediente.
            WFOrden orden = AyudaExpediente.getOrden(this,true,inicioReq.getListClientesServicio(),wfController);
            
            if (orden != null)
            {
                txtExpediente.setText(orden.getPuntero());
                txtExpedienteDsc.setText(orden.getDescripcionOrden());
                getRequerimiento(orden.getPuntero());
            }                
        }
        catch(Throwable ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex); 
        }
    }                                                  

    private void btnAyuArticuloActionPerformed(ActionEvent evt) 
    {
    	try 
        {
            // The user name is passed in lower case.
            Object  selection = SpecialHelp.getSelection(this, true, params.getUser().toLowerCase(), inicioReq.getListProductos());
            
            if (selection != null)
            {
                txtArticulo.setText(((Producto)selection).getProductoId());
                txtArticuloDsc.setText(((Producto)selection).getProductoDsc());
            }
        }
        catch(Throwable ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }        
    }                                              

    private void txtExpedienteFocusLost(FocusEvent evt)
    {
    	try 
        {
            // getOppositeComponent is null when focus leaves the window, so a lookup only runs
            // when focus moves to another component inside the form and the number is not the
            // all-zero value.
            if (evt.getOppositeComponent() != null && !txtExpediente.getText().equals("000000000000"))
            {
                //oculto clonar requerimiento para un expediente existente
                btnClonarReque.setVisible(false);
                txtFocusLost(evt,txtExpediente,txtExpedienteDsc,"WFDO","WFd",true,true);
            }
            else
            {
                // The all-zero value and an empty field both reset the form to its defaults and
                // show the clone button.
                if (txtExpediente.getText().equals("000000000000") || txtExpediente.getText().equals(""))
                {
                    btnClonarReque.setVisible(true);
                    cargoTodosDefectos();
                }
            }

            // The description is editable only for the all-zero number or when focus left the
            // window; the four expediente buttons follow the opposite rule.
            txtExpedienteDsc.setEnabled(evt.getOppositeComponent() == null || txtExpediente.getText().equals("000000000000"));
            btnCambioTituloExpediente.setEnabled(evt.getOppositeComponent() != null && !txtExpediente.getText().equals("000000000000"));
            btnCambioTituloCliente.setEnabled(evt.getOppositeComponent() != null && !txtExpediente.getText().equals("000000000000"));
            btnVerHistoriaExpediente.setEnabled(evt.getOppositeComponent() != null && !txtExpediente.getText().equals("000000000000"));
            btnCambioEstadoExpediente.setEnabled(evt.getOppositeComponent() != null && !txtExpediente.getText().equals("000000000000"));
        } 
        catch (Throwable ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }               
    }                                             

    /**
     * Resets every field to its default state. The client is set to "000" before cargarConsultores
     * and initComponents3 run, because they read txtCliente; initComponents3 runs last so it
     * refills the three person combos cleared just above.
     */
    private void cargoTodosDefectos()throws Throwable
    {
        txtExpedienteDsc.setText(""); 
        txtExpedienteDsc.requestFocus();
        // These cached texts go back to null so nothing from the previous expediente is carried
        // into a new one.
        prioridadTXX = null;
        tareaTXX = null;
        planTestTXX = null;
        horasDesTXX = null;
        horasSopTXX = null;
        diasHabTXX = null;
        btnHabilitaTarea.setText("Borrar");
        pnlPrioridadNotas.setText("");
        pnlConceptoWeb.setText("");
        txtClienteDsc.setText(""); 
        pnlTextoTarea.setText("");
        btnAdjuntos.setEnabled(false);
        btnModifHoras.setEnabled(false);
        deleteGrid(tblTareas,model,columnsName);
        //borrar los html guardados
        listHtmls = new HashMap<>();
        // desactivo todos los chk (flechitas para agregar descripciones de horas)
        btnObsHorasDesarrollo.setSelected(false);
        btnObsHorasSoporte.setSelected(false);
        btnObsDiasSoporte.setSelected(false);        
        //fin desactivo flechitas            
        txtCliente.setText("000");
        //cargar los combos que se actualizan automatico a traves del campo cliente
        cargarConsultores();
        cargarOpciones("N");
        enableComponent(false);//INICIO LOS COMPONENTES
        cargarGrillaRequerimientos();
        cargarProducto();
        OCULTARCOMPONENTES();
        cmbAprobBarraA.removeAllItems();
        cmbSolicitadoPor.removeAllItems();
        cmbUsuarioAprobador.removeAllItems();                
        txtHorasDesarrollo.setValue(0.0);
        txtHorasSoporte.setValue(0.0);
        txtDiasSoporte.setText("00000");            
        chkAprobacion.setSelected(false);
        rdb2.setSelected(false);
        rdb2.setEnabled(true);
        rdb5.setSelected(false);
        rdb5.setEnabled(true);
        rdb10.setSelected(false);
        rdb10.setEnabled(true);
        rdb15.setSelected(false);
        rdb15.setEnabled(true);       
        initComponents3();    //cargar cliente y combos de personas
    }
    
    private void txtExpedienteKeyPressed(KeyEvent evt)
    {
        // Ctrl+A opens the expediente lookup; any other key is ignored here.
        if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_A)
        {
            try
            {
                WFOrden orden = AyudaExpediente.getOrden(this,true,inicioReq.getListClientesServicio(),wfController);
                if (orden != null)
                {
                    txtExpediente.setText(orden.getPuntero());
                    txtExpedienteDsc.setText(orden.getDescripcionOrden());
                    getRequerimiento(orden.getPuntero());
                }                     
            }
            catch (Throwable ex)
            {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }        
    }                                             

    private void txtClienteFocusLost(FocusEvent evt) 
    {                                             
        // Skipped when focus left the window or the field is empty, so the "Cliente inexistente"
        // warning does not show for those cases.
        if (evt.getOppositeComponent() != null && !txtCliente.getText().equals(""))
            initComponents3();
    }      

    /***
    * Metodo para cargar los combos dinamicos a patir de que se ingresa en el campo cliente
    */
    private void initComponents3()
    {
        ClienteServicio cliente = null;
        ArrayList<ClienteServicio> listClientesServicio = inicioReq.getListClientesServicio();

        //verifica si se encuentra el cliente en el arrayList
        for (int i = 0; i < listClientesServicio.size(); i++)
        {
            // The loop has no break, so if a client id appears more than once the last match is
            // used.
            if (listClientesServicio.get(i).getClienteServId().equals(txtCliente.getText()))
            {
                cliente = listClientesServicio.get(i);
            }
        }

        if (cliente != null)
        {
            txtClienteDsc.setText(cliente.getClienteServDsc());
            // The combos are cleared only when the client exists; for an unknown client they keep
            // their previous items.
            cmbAprobBarraA.removeAllItems();
            cmbSolicitadoPor.removeAllItems();
            cmbUsuarioAprobador.removeAllItems();

            ArrayList<Personas> listPersonas = cliente.getListPersonas();
            //carga las personas del cliente
            for (int i = 0; i < listPersonas.size(); i++)
            {
                cmbAprobBarraA.addItem(listPersonas.get(i).getNombrePersona());
                cmbSolicitadoPor.addItem(listPersonas.get(i).getNombrePersona());

                // Approver combo takes persons of type "A" or "J". The Ctrl+A path in
                // txtClienteKeyPressed adds only type "A", so the approver list can differ
                // depending on how the client was chosen.
                if (listPersonas.get(i).getTipoPersona().equals("A") || listPersonas.get(i).getTipoPersona().equals("J"))
                    cmbUsuarioAprobador.addItem(listPersonas.get(i).getNombrePersona());
            }
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Cliente inexistente", "Atención!!", JOptionPane.WARNING_MESSAGE);
        }
    }    

    private void txtClienteKeyPressed(KeyEvent evt) 
    {                                      
        if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_A)
        {
            try
            {
                Object  selection = SpecialHelp.getSelection(this, true, params.getUser().toLowerCase(),inicioReq.getListClientesServicio());
                
                if (selection != null)
                {
                    // Unlike the focus-lost path, this sets the client and rebuilds the combos
                    // directly from the selection without searching the list again.
                    txtCliente.setText(((ClienteServicio)selection).getClienteServId());
                    txtClienteDsc.setText(((ClienteServicio)selection).getClienteServDsc());

                    cmbAprobBarraA.removeAllItems();
                    cmbSolicitadoPor.removeAllItems();
                    cmbUsuarioAprobador.removeAllItems();

                    ArrayList<Personas> listPersonas = ((ClienteServicio)selection).getListPersonas();

                    for (int i = 0; i < listPersonas.size(); i++)
                    {
                        cmbAprobBarraA.addItem(listPersonas.get(i).getNombrePersona());
                        cmbSolicitadoPor.addItem(listPersonas.get(i).getNombrePersona());

                        if (listPersonas.get(i).getTipoPersona().equals("A"))
                            cmbUsuarioAprobador.addItem(listPersonas.get(i).getNombrePersona());
                    }                                                    
                }
            }
            catch (Throwable ex)
            {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }        
    }                                     

    private void btnVerHistoriaExpedienteActionPerformed(ActionEvent evt)
    {
        // History is only opened for a real expediente number, not for an empty field or the
        // all-zero value.
        if (!txtExpediente.getText().equals("") && !txtExpediente.getText().equals("000000000000"))
        {
            try 
            {
                new HistoriaPuntero(this,true,params,txtExpediente.getText());
            }
            catch (Exception ex) 
            {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }
    }                                                    

    private void chkAprobacionActionPerformed(ActionEvent evt)
    {
        // Checking the approval box enables the dependent components; unchecking disables them.
        enableComponent(chkAprobacion.isSelected());
    }

    private void btnCrearAprobBarraAActionPerformed(ActionEvent evt) 
    {                                                    
    	try
        {
            // crearPersonas returns true only when persons were created; in that case the start
            // data is reloaded so initComponents3 sees the new persons.
            boolean crearPersonas = CreacionPersonas.crearPersonas(this,true,wfController,txtCliente.getText(),inicioReq.getListClientesServicio());
            if (crearPersonas)
            {
                inicioReq = wfController.getInicioRequerimientos();
                initComponents3();
            }
        }
        catch(Throwable ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    public boolean ejecutor()
    {
        setVisible(true);
        // Returns volver as it stands once setVisible returns.
        return volver;
    }

    private void formWindowClosed(WindowEvent evt)
    {
        // While volver is true the form is reopened with the same params and requerimientoId, and
        // the result of the new instance replaces volver, so reopening repeats until one instance
        // ends with volver false.
        if (volver)
        {
            try 
            {
                this.finalize();
                AnalisisUI opui = new AnalisisUI(params,requerimientoId);
                volver = opui.ejecutor();
            } catch (Throwable ex)
            {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }        
        }
    }                                       

    private void txtArticuloFocusLost(FocusEvent evt)
    {
        ArrayList<Producto> listProductos = inicioReq.getListProductos();

        // The first product with a matching id wins; if none matches, including an empty field,
        // the warning below is shown.
        for (int i = 0; i < listProductos.size(); i++)
        {
            if (listProductos.get(i).getProductoId().equals(txtArticulo.getText()))
            {
                txtArticuloDsc.setText(listProductos.get(i).getProductoDsc());
                return;
            }
        }

        JOptionPane.showMessageDialog(this, "Articulo inexistente", "Atención!!", JOptionPane.WARNING_MESSAGE);
    }                                           

    private void txtArticuloKeyPressed(KeyEvent evt)
    {
        if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_A)
        {
            try
            {
                Object  selection = SpecialHelp.getSelection(this, true, params.getUser().toLowerCase(),inicioReq.getListProductos());
                
                if (selection != null)
                {
                    txtArticulo.setText(((Producto)selection).getProductoId());
                    txtArticuloDsc.setText(((Producto)selection).getProductoDsc());
                }
            }
            catch (Throwable ex)
            {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }        
    }                                    

    private void btnCargarRequerimientoActionPerformed(ActionEvent evt) 
    {                                                              
        // getSelectedRow returns -1 when no row is selected, so nothing is loaded then.
        if (tblUltimosRequerimientos.getSelectedRow() >= 0)
        {
            try
            {
                // Columns 0 and 1 of the grid must hold Strings with the expediente number and its
                // description.
                txtExpediente.setText((String) tblUltimosRequerimientos.getValueAt(tblUltimosRequerimientos.getSelectedRow(), 0));
                txtExpedienteDsc.setText((String) tblUltimosRequerimientos.getValueAt(tblUltimosRequerimientos.getSelectedRow(), 1));
                getRequerimiento(txtExpediente.getText());
            }
            catch(Throwable ex)
            {
                OpusErrorTraceDialog.showErrorDialog(ex);    
            }                
        }
    }

    
    
    private void txtExpedienteDscFocusLost(FocusEvent evt) 
    {                                             
        // Once focus leaves, the description stays editable only for the all-zero number.
        txtExpedienteDsc.setEnabled(txtExpediente.getText().equals("000000000000"));
    }                                             

    private void btnCambioTituloExpedienteActionPerformed(ActionEvent evt)
    {
        // Enables editing of the title; txtExpedienteDscFocusLost disables it again unless the
        // number is all zeros.
        txtExpedienteDsc.setEnabled(true);
    }                                                              

    private void btnCambioTituloClienteActionPerformed(ActionEvent evt)
    {
        txtClienteDsc.setEnabled(true);
    }                                                          

    private void txtClienteDscFocusLost(FocusEvent evt) 
    {                                             
        // Any edit window opened by btnCambioTituloCliente closes as soon as the field loses
        // focus.
        txtClienteDsc.setEnabled(false);
    }                                            

    private void cmbDestinoExpedienteItemStateChanged(ItemEvent evt)
    {
        // Only the SELECTED event is handled, since a change of selection also fires a DESELECTED
        // event for the old item.
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
            // Items must look like "code - description"; for "12 - Texto" the state field gets
            // "12" and the description "Texto". An item without a dash makes aux[1] throw.
            String[] aux = cmbDestinoExpediente.getItemAt(cmbDestinoExpediente.getSelectedIndex()).split("-");
            txtEstadoActual.setText(aux[0].trim());
            txtEstadoActualDsc.setText(aux[1].trim());
        }
    }                                              

    private void btnCrearPorUsuarioAprobadorActionPerformed(ActionEvent evt)
    {
        try
        {
            // Same flow as btnCrearAprobBarraAActionPerformed: reload start data only when persons
            // were created, then rebuild the combos.
            boolean crearPersonas = CreacionPersonas.crearPersonas(this,true,wfController,txtCliente.getText(),inicioReq.getListClientesServicio());
            if (crearPersonas)
            {
                inicioReq = wfController.getInicioRequerimientos();
                initComponents3();
            }
        }
        catch(Throwable ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }                                                            
    
        

}
