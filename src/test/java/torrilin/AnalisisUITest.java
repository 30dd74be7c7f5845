/*
 * End-to-end checks of AnalisisUI against the server named in the test parameters. They cover the
 * start-up data; loading an expediente by a typed pointer, by the recent grid or by the pointer
 * given to the window; and saving it with tasks, memos and attachments. They also cover task
 * editing, the order of the validation messages, approval fields and the title-bar controls. The
 * tests reach private fields and components by name and assert on what the window shows, often
 * reopening a saved pointer to see what the server kept. The shared read helpers are
 * muestraLaOrden, filas, texto and abiertas.
 */
package torrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static torrilin.Ui.campo;
import static torrilin.Ui.edt;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import opus.domain.workflow.WFItemsReq;
import opus.domain.workflow.WFOrden;
import opus.domain.workflow.WFSesionesAdicionales;
import opus.ws.persistence.MemoControllerNew;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;
import opus.domain.OpusParameters;
import opus.ui.components.JOpusArticle;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AnalisisUITest {

    @AfterEach
    void cerrar() throws Exception {
        Ui.cerrarTodo();
    }

    @Test
    void mainOpensTheWindowWithTheStartUpData() throws Exception {
        OpusParameters params = Ui.params();
        // main gets no arguments here; the server from the test parameters reaches it through the
        // opus.server property.
        System.setProperty("opus.server", params.getServer());
        PrintStream salida = System.out;
        ByteArrayOutputStream impreso = new ByteArrayOutputStream();
        // System.out is swapped to capture what main prints and is restored in finally, even when
        // opening the window fails.
        System.setOut(new PrintStream(impreso, true));
        AnalisisUI ui;
        try {
            AnalisisUI.main(new String[0]);
            ui = Ui.ventana(AnalisisUI.class);
        } finally {
            System.setOut(salida);
        }
        assertTrue(impreso.toString().contains("opus.domain.workflow.InicioRequerimientos"));
        assertEquals("0000 Jb/USUARIO/124", ((JLabel) campo(ui, "lblDatosLogueo")).getText());
        JComboBox<String> consultor = campo(ui, "cmbConsultor");
        assertEquals("LAURA MENDEZ", consultor.getSelectedItem());
        // Leaving the expediente field twice must not add consultants again: the combo still holds
        // 3 items and keeps LAURA MENDEZ selected.
        for (int i = 0; i < 2; i++) {
            Ui.salir(campo(ui, "txtExpediente"), campo(ui, "txtCliente"));
        }
        assertEquals(3, consultor.getItemCount());
        assertEquals("LAURA MENDEZ", consultor.getSelectedItem());
        JComboBox<String> destino = campo(ui, "cmbDestinoExpediente");
        // Only two destination entries are listed, each shown as code, " - " and description.
        assertEquals(2, destino.getItemCount());
        assertEquals("600 - INGRESADO", destino.getItemAt(0));
        assertEquals("601 - EN ANALISIS", destino.getItemAt(1));
        assertEquals("0001", ((JOpusArticle) campo(ui, "txtArticulo")).getText());
        assertEquals(7, Ui.leer(() -> ((JTable) campo(ui, "tblUltimosRequerimientos")).getColumnCount()));
    }

    /** What the window shows of the expediente saved by Ui.nuevaOrden. */
    private static void muestraLaOrden(AnalisisUI ui, String puntero, String descripcion) throws Exception {
        // The order saved for these tests has client 001 (ACME SERVICIOS), approver A JUAN PEREZ,
        // requester ANA GOMEZ, consultant LAURA MENDEZ, state 601, origin Proyecto, a task text
        // memo and one task.
        edt(() -> { });
        assertEquals(puntero, ((JTextComponent) campo(ui, "txtExpediente")).getText());
        assertEquals(descripcion, ((JTextComponent) campo(ui, "txtExpedienteDsc")).getText());
        assertEquals("001", ((JTextComponent) campo(ui, "txtCliente")).getText());
        assertEquals("ACME SERVICIOS", ((JTextComponent) campo(ui, "txtClienteDsc")).getText());
        assertEquals("JUAN PEREZ", ((JComboBox<?>) campo(ui, "cmbAprobBarraA")).getSelectedItem());
        assertEquals("ANA GOMEZ", ((JComboBox<?>) campo(ui, "cmbSolicitadoPor")).getSelectedItem());
        assertEquals("LAURA MENDEZ", ((JComboBox<?>) campo(ui, "cmbConsultor")).getSelectedItem());
        assertEquals("601", ((JTextComponent) campo(ui, "txtEstadoActual")).getText());
        assertEquals("Proyecto", String.valueOf(((JComboBox<?>) campo(ui, "cmbOrigen")).getSelectedItem()));
        // rdb5 reflects the order's prometido days: the second order in
        // loadsAnExpedienteTypedInTheField, with zero days, expects it unselected.
        assertTrue(((JRadioButton) campo(ui, "rdb5")).isSelected());
        assertTrue(((JTextComponent) campo(ui, "pnlTextoTarea")).getText().contains("Texto de la tarea"));
        JTable tareas = campo(ui, "tblTareas");
        assertEquals(1, tareas.getRowCount());
        assertEquals("Primera tarea", tareas.getValueAt(0, 1));
        // Column 4 of the task grid is the task's hours as a Double, 2.0 for the saved task.
        assertEquals(2.0, tareas.getValueAt(0, 4));
    }

    @Test
    void loadsAnExpedienteTypedInTheField() throws Exception {
        String puntero = Ui.nuevaOrden("ORDEN TIPEADA");
        AnalisisUI ui = Ui.abrir("000000000000");
        JTextComponent expediente = campo(ui, "txtExpediente");
        edt(() -> expediente.setText(puntero));
        Ui.salir(expediente, campo(ui, "txtCliente"));
        muestraLaOrden(ui, puntero, "ORDEN TIPEADA");

        // A second order, with no memo, task or prometido, shows none of the first one's.
        String segunda = Ui.nuevaOrden("ORDEN VACIA", "601", orden -> {
            orden.setNumTareaTXT("");
            orden.getListItemsReq().clear();
            orden.setDiasPrometido(0);
        });
        edt(() -> expediente.setText(segunda));
        Ui.salir(expediente, campo(ui, "txtCliente"));
        Ui.esperar(() -> "ORDEN VACIA".equals(texto(ui, "txtExpedienteDsc")));
        assertTrue(!texto(ui, "pnlTextoTarea").contains("Texto de la tarea"));
        // With the second order's task key blanked, the private tareaTXX must be null rather than
        // still hold the first order's key.
        assertEquals(null, (String) campo(ui, "tareaTXX"));
        assertEquals(0, ((JTable) campo(ui, "tblTareas")).getRowCount());
        assertTrue(!((JRadioButton) campo(ui, "rdb5")).isSelected());
    }

    @Test
    void loadsARecentRequirementWithCargar() throws Exception {
        String puntero = Ui.nuevaOrden("ORDEN RECIENTE");
        AnalisisUI ui = Ui.abrir("000000000000");
        JTable recientes = campo(ui, "tblUltimosRequerimientos");
        // The newest saved order sits in row 0 of the recent grid, and Cargar loads the selected
        // row.
        assertEquals(puntero, recientes.getValueAt(0, 0));
        edt(() -> recientes.setRowSelectionInterval(0, 0));
        Ui.click(campo(ui, "btnCargarRequerimiento"));
        muestraLaOrden(ui, puntero, "ORDEN RECIENTE");
    }

    @Test
    void loadsTheExpedienteGivenToTheWindow() throws Exception {
        String puntero = Ui.nuevaOrden("ORDEN DADA");
        AnalisisUI ui = Ui.abrir(puntero);
        muestraLaOrden(ui, puntero, "ORDEN DADA");
        // When a pointer is given to the window, the expediente is loaded and its field is
        // disabled so it cannot be changed.
        assertTrue(!((JTextComponent) campo(ui, "txtExpediente")).isEnabled());
    }

    @Test
    void confirmSavesTheExpedienteItsAttachmentsAndReopensTheForm() throws Exception {
        // Started after a loaded order, reset with the all-zero number, it takes nothing of that order.
        MemoControllerNew memos = new MemoControllerNew(Ui.params());
        String concepto = memos.getNuevaClave();
        memos.grabarMemoOpus(concepto, "<html><body>Concepto cargado</body></html>");
        // The loaded order differs from a new one in its user, its concept memo and an extra
        // session. The checks after the reload prove that the reset drops all three.
        String cargada = Ui.nuevaOrden("ORDEN CARGADA", "601", orden -> {
            orden.setUsuario("OTRO");
            orden.setConceptoWeb(concepto);
            WFSesionesAdicionales sesion = new WFSesionesAdicionales();
            sesion.setTipoId("02");
            sesion.setHoras(4);
            orden.getListSesionesAdi().add(sesion);
        });
        AnalisisUI ui = Ui.abrir("000000000000");
        JTextComponent expediente = campo(ui, "txtExpediente");
        edt(() -> expediente.setText(cargada));
        Ui.salir(expediente, campo(ui, "txtCliente"));
        // Waiting for the concept memo to show proves that the load finished before the field is
        // reset.
        Ui.esperar(() -> texto(ui, "pnlConceptoWeb").contains("Concepto cargado"));
        edt(() -> expediente.setText("000000000000"));
        Ui.salir(expediente, campo(ui, "txtExpedienteDsc"));
        Ui.completar(ui, "NUEVO EXPEDIENTE");
        JTable tareas = campo(ui, "tblTareas");
        Ui.click(campo(ui, "btnNuevaTarea"));
        edt(() -> tareas.setValueAt("Tarea uno", 0, 1));
        // A temporary file with a space in its name is attached to task 0. Column 2 of the task
        // grid counts attachments and must reach "1".
        Path origen = Files.createTempDirectory("origen").resolve("informe final.txt");
        Files.writeString(origen, "contenido del informe");
        Ui.clickCelda(tareas, 0, 0, 1);
        edt(() -> { });
        Ui.click(campo(ui, "btnAdjuntos"));
        Ui.adjuntar(origen);
        Ui.esperar(() -> "1".equals(tareas.getValueAt(0, 2)));

        Ui.click(campo(ui, "btnConfirmar"));
        // Confirm first warns that there are no extra sessions and then reports the saved pointer
        // after the last ": "; that pointer must be 12 characters long.
        assertTrue(Ui.mensaje().contains("No se ingresaron sesiones adicionales"));
        String grabado = Ui.mensaje();
        String puntero = grabado.substring(grabado.lastIndexOf(": ") + 2);
        assertEquals(12, puntero.length());
        // An event viewer must report the upload as saved on the server before the new-files
        // message appears.
        VisorEventos eventos = Ui.ventana(VisorEventos.class);
        Ui.esperar(() -> ((JTextComponent) campo(eventos, "pnlEditor")).getText().contains("guardado en el servidor"));
        assertTrue(Ui.mensaje().startsWith("Se registraron archivos nuevos"));
        // After a save, a fresh AnalisisUI opens on "000000000000" and the old window is disposed.
        AnalisisUI otra = Ui.ventana(AnalisisUI.class, ui);
        assertTrue(!ui.isDisplayable());
        assertEquals("000000000000", ((JTextComponent) campo(otra, "txtExpediente")).getText());

        AnalisisUI recargada = Ui.abrir(puntero);
        assertEquals("NUEVO EXPEDIENTE", ((JTextComponent) campo(recargada, "txtExpedienteDsc")).getText());
        assertTrue(((JTextComponent) campo(recargada, "pnlTextoTarea")).getText().contains("Texto de NUEVO EXPEDIENTE"));
        JTable guardadas = campo(recargada, "tblTareas");
        assertEquals("Tarea uno", guardadas.getValueAt(0, 1));
        assertEquals("1", guardadas.getValueAt(0, 2));
        // The reloaded order has no concept key and no extra session, and it has USUARIO instead
        // of OTRO. Meanwhile the loaded order's concept memo still exists on the server.
        WFOrden guardada = campo(recargada, "currentOrder");
        assertEquals("", guardada.getConceptoWeb());
        assertEquals(0, guardada.getListSesionesAdi().size());
        assertEquals("USUARIO", guardada.getUsuario());
        assertTrue(memos.getMemoOpus(concepto).contains("Concepto cargado"));
        // The attachment is expected back in java.io.tmpdir under its own name. Deleting any
        // earlier copy first makes the read below prove a fresh fetch.
        Path copia = Path.of(System.getProperty("java.io.tmpdir"), "informe final.txt");
        Files.deleteIfExists(copia);
        Ui.clickCelda(guardadas, 0, 2, 2);
        VisorAdjuntos visor = Ui.ventana(VisorAdjuntos.class);
        JTable adjuntos = campo(visor, "tblAdjuntos");
        // Column 3 of the attachment grid holds a CompCellPanel, and clicking its component
        // fetches the file.
        Ui.click(Ui.leer(() -> ((VisorAdjuntos.CompCellPanel) adjuntos.getModel().getValueAt(0, 3)).getComponente()));
        Ui.sinEscritorio(copia);
        assertEquals("contenido del informe", Files.readString(copia));
    }

    @Test
    void tasksAreAddedEditedMovedAndDeletedWithRenumbering() throws Exception {
        AnalisisUI ui = Ui.abrir("000000000000");
        JTable tareas = campo(ui, "tblTareas");
        for (String descripcion : new String[]{"A", "B", "C"}) {
            edt(() -> ((AbstractButton) campo(ui, "btnNuevaTarea")).doClick());
            edt(() -> tareas.setValueAt(descripcion, tareas.getRowCount() - 1, 1));
        }
        // Only the description column (1) is editable; the id in column 0 and column 3 are not.
        assertTrue(tareas.isCellEditable(0, 1) && !tareas.isCellEditable(0, 0) && !tareas.isCellEditable(0, 3));
        Ui.clickCelda(tareas, 2, 0, 1);
        edt(() -> ((AbstractButton) campo(ui, "btnArriba")).doClick());
        // Moving the third row up swaps B and C, and the ids are renumbered by position as two
        // digits from 00, so C becomes 01 and B becomes 02.
        assertEquals(List.of("00A", "01C", "02B"), filas(tareas));
        Ui.clickCelda(tareas, 0, 0, 1);
        edt(() -> ((AbstractButton) campo(ui, "btnAbajo")).doClick());
        // Moving row 0 down swaps it with row 1, so A and C trade places and the ids again follow
        // row order.
        assertEquals(List.of("00C", "01A", "02B"), filas(tareas));
        Ui.clickCelda(tareas, 1, 0, 1);
        AbstractButton habilita = campo(ui, "btnHabilitaTarea");
        edt(() -> { });
        // For a task not yet saved, the button reads Borrar and removes the row; the remaining
        // rows renumber to 00 and 01.
        assertEquals("Borrar", habilita.getText());
        edt(habilita::doClick);
        assertEquals(List.of("00C", "01B"), filas(tareas));
    }

    /** Each row's id and description, checked against the item the row carries. */
    private static List<String> filas(JTable tareas) throws Exception {
        // Joins each row's id and description, so "00" and "A" give "00A". The item in model
        // column 7 must also carry the same id as the visible column 0.
        return Ui.leer(() -> {
            List<String> filas = new ArrayList<>();
            for (int i = 0; i < tareas.getRowCount(); i++) {
                WFItemsReq item = (WFItemsReq) tareas.getModel().getValueAt(i, 7);
                assertEquals(item.getItemId(), tareas.getValueAt(i, 0));
                filas.add(item.getItemId() + tareas.getValueAt(i, 1));
            }
            return filas;
        });
    }

    @Test
    void aTaskOfASavedExpedienteIsDisabledAndEnabledInstead() throws Exception {
        AnalisisUI ui = Ui.abrir(Ui.nuevaOrden("ORDEN CON TAREA"));
        JTable tareas = campo(ui, "tblTareas");
        AbstractButton habilita = campo(ui, "btnHabilitaTarea");
        Ui.clickCelda(tareas, 0, 0, 1);
        edt(() -> { });
        // For a saved task, the same button disables the task instead of deleting it. The row
        // stays, model column 6 turns false, the label changes to Habilitar and Adjuntos is
        // disabled; a second click sets the flag back to true.
        assertEquals("Inhabiliar", habilita.getText());
        edt(habilita::doClick);
        assertEquals(1, tareas.getRowCount());
        assertEquals(false, tareas.getModel().getValueAt(0, 6));
        assertEquals("Habilitar", habilita.getText());
        assertTrue(!((AbstractButton) campo(ui, "btnAdjuntos")).isEnabled());
        edt(habilita::doClick);
        assertEquals(true, tareas.getModel().getValueAt(0, 6));
    }

    @Test
    void resetReopensAnEmptyFormAndCancelOrXCloseIt() throws Exception {
        AnalisisUI ui = Ui.nuevoCompleto("PARA RESETEAR");
        Ui.click(campo(ui, "btnResetar"));
        AnalisisUI otra = Ui.ventana(AnalisisUI.class, ui);
        assertEquals("", ((JTextComponent) campo(otra, "txtExpedienteDsc")).getText());
        // The reopened form has an empty title and client "000".
        assertEquals("000", ((JTextComponent) campo(otra, "txtCliente")).getText());
        edt(() -> ((AbstractButton) campo(otra, "btnCancelar")).doClick());
        edt(() -> { });
        // Cancelar and jButton6 must each close the window, leaving no AnalisisUI showing.
        assertTrue(!otra.isDisplayable() && abiertas() == 0);
        AnalisisUI tercera = Ui.abrir("000000000000");
        edt(() -> ((AbstractButton) campo(tercera, "jButton6")).doClick());
        edt(() -> { });
        assertEquals(0, abiertas());
    }

    private static long abiertas() {
        // Counts every AnalisisUI still showing among all windows, whatever test opened it, so a
        // leftover window makes the count nonzero.
        return java.util.Arrays.stream(java.awt.Window.getWindows()).filter(w -> w instanceof AnalisisUI && w.isShowing()).count();
    }

    @Test
    void titleBarMinimiseDestinationAndDescriptionButtons() throws Exception {
        AnalisisUI ui = Ui.abrir("000000000000");
        JPanel titulo = campo(ui, "pnlTitulo");
        // The normal state and fixed bounds keep maximising from fixing the frame in place during
        // the drag.
        edt(() -> ui.setExtendedState(java.awt.Frame.NORMAL));
        edt(() -> ui.setBounds(10, 10, 1300, 750));
        java.awt.Point antes = Ui.leer(ui::getLocation);
        edt(() -> {
            for (java.awt.event.MouseListener l : titulo.getMouseListeners()) {
                // A press at screen point (100,100) and a drag to (130,120) must move the frame by
                // the same 30 and 20, so pnlTitulo's listeners shift the frame by the pointer's
                // movement.
                l.mousePressed(new MouseEvent(titulo, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 100, 100, 1, false, MouseEvent.BUTTON1));
            }
            for (java.awt.event.MouseMotionListener l : titulo.getMouseMotionListeners()) {
                l.mouseDragged(new MouseEvent(titulo, MouseEvent.MOUSE_DRAGGED, 0, 0, 35, 25, 130, 120, 0, false, MouseEvent.BUTTON1));
            }
        });
        assertEquals(new java.awt.Point(antes.x + 30, antes.y + 20), Ui.leer(ui::getLocation));

        JComboBox<?> destino = campo(ui, "cmbDestinoExpediente");
        // Choosing index 1, "601 - EN ANALISIS", fills the state fields with the code 601 and the
        // description apart.
        edt(() -> destino.setSelectedIndex(1));
        assertEquals("601", ((JTextComponent) campo(ui, "txtEstadoActual")).getText());
        assertEquals("EN ANALISIS", ((JTextComponent) campo(ui, "txtEstadoActualDsc")).getText());

        JTextComponent titulo2 = campo(ui, "txtClienteDsc");
        edt(() -> ((AbstractButton) campo(ui, "btnCambioTituloCliente")).doClick());
        // Each title-change button enables its description field, and leaving the client one
        // disables it again.
        assertTrue(titulo2.isEnabled());
        Ui.salir(titulo2, campo(ui, "txtCliente"));
        assertTrue(!titulo2.isEnabled());
        JTextComponent expedienteDsc = campo(ui, "txtExpedienteDsc");
        edt(() -> ((AbstractButton) campo(ui, "btnCambioTituloExpediente")).doClick());
        assertTrue(expedienteDsc.isEnabled());

        edt(() -> ((AbstractButton) campo(ui, "jButton1")).doClick());
        // jButton1 minimises the frame.
        assertEquals(java.awt.Frame.ICONIFIED, (int) Ui.leer(ui::getState));
    }

    @Test
    void aprobacionEnablesItsFieldsAndLocksThePrometidoRadios() throws Exception {
        AnalisisUI ui = Ui.nuevoCompleto("CON APROBACION");
        JRadioButton rdb5 = campo(ui, "rdb5");
        assertTrue(rdb5.isSelected());
        edt(() -> ((AbstractButton) campo(ui, "chkAprobacion")).doClick());
        for (String nombre : new String[]{"txtArticulo", "btnAyuArticulo", "cmbUsuarioAprobador", "txtHorasDesarrollo",
            "btnObsHorasDesarrollo", "txtHorasSoporte", "txtDiasSoporte", "btnObsDiasSoporte"}) {
            assertTrue(((java.awt.Component) campo(ui, nombre)).isEnabled(), nombre);
        }
        // Checking Aprobacion enables the approval fields and disables and clears rdb5. Unchecking
        // it disables the fields again and re-enables rdb5 but leaves it unselected.
        assertTrue(!rdb5.isEnabled() && !rdb5.isSelected());
        edt(() -> ((AbstractButton) campo(ui, "chkAprobacion")).doClick());
        assertTrue(!((java.awt.Component) campo(ui, "txtArticulo")).isEnabled() && rdb5.isEnabled() && !rdb5.isSelected());
    }

    private static String texto(AnalisisUI ui, String panel) throws Exception {
        return Ui.leer(() -> ((JTextComponent) campo(ui, panel)).getText());
    }

    @Test
    void memosAreEditedShownSavedWithTheOrderAndShownAgain() throws Exception {
        AnalisisUI ui = Ui.nuevoCompleto("CON MEMOS");
        Ui.click(campo(ui, "btnEditNotasTXX"));
        Ui.editarMemo("Notas J7");
        Ui.esperar(() -> texto(ui, "pnlPrioridadNotas").contains("Notas J7"));
        Ui.click(campo(ui, "btnEditConceptoWeb"));
        Ui.editarMemo("Concepto J7");
        Ui.esperar(() -> texto(ui, "pnlConceptoWeb").contains("Concepto J7"));
        edt(() -> ((AbstractButton) campo(ui, "chkAprobacion")).doClick());
        Ui.click(campo(ui, "btnObsHorasDesarrollo"));
        Ui.editarMemo("Horas desarrollo J7");
        Ui.esperar(() -> ((AbstractButton) campo(ui, "btnObsHorasDesarrollo")).isSelected());
        Ui.click(campo(ui, "btnObsHorasSoporte"));
        Ui.editarMemo("Horas soporte J7");
        Ui.esperar(() -> ((AbstractButton) campo(ui, "btnObsHorasSoporte")).isSelected());
        String tarea = campo(ui, "tareaTXX");
        String notas = campo(ui, "prioridadTXX");
        // The task memo and the notes memo each get a key of their own.
        assertTrue(tarea != null && notas != null && !tarea.equals(notas));

        // The order is confirmed and reopened by its pointer to check that the memos and
        // observation toggles persisted; the days-support memo was never edited, so its toggle
        // stays off.
        AnalisisUI recargada = Ui.abrir(Ui.confirmar(ui));
        assertTrue(texto(recargada, "pnlTextoTarea").contains("Texto de CON MEMOS"));
        assertTrue(texto(recargada, "pnlPrioridadNotas").contains("Notas J7"));
        assertTrue(texto(recargada, "pnlConceptoWeb").contains("Concepto J7"));
        assertTrue(((AbstractButton) campo(recargada, "chkAprobacion")).isSelected());
        assertTrue(((AbstractButton) campo(recargada, "btnObsHorasDesarrollo")).isSelected());
        assertTrue(((AbstractButton) campo(recargada, "btnObsHorasSoporte")).isSelected());
        assertTrue(!((AbstractButton) campo(recargada, "btnObsDiasSoporte")).isSelected());

        // The days memo of an order that has none gets a key of its own.
        Ui.click(campo(recargada, "btnObsDiasSoporte"));
        Ui.editarMemo("Dias J7");
        Ui.esperar(() -> ((AbstractButton) campo(recargada, "btnObsDiasSoporte")).isSelected());
        String horasSoporte = campo(recargada, "horasSopTXX");
        // That new key must differ from the hours-support key, which still reads its earlier memo
        // from the server.
        assertTrue(!horasSoporte.equals(campo(recargada, "diasHabTXX")));
        assertTrue(new MemoControllerNew(Ui.params()).getMemoOpus(horasSoporte).contains("Horas soporte J7"));
    }

    @Test
    void confirmShowsEachValidationMessageOnItsMissingField() throws Exception {
        AnalisisUI ui = Ui.nuevo();
        Ui.click(campo(ui, "btnConfirmar"));
        // Confirm shows one message per press in a fixed order: title, approver A, task text, task
        // descriptions, origin, prometido days, and then the article when approval is on. Each
        // step fixes only the field just named.
        assertEquals("Titulo no debe estar vacio", Ui.mensaje());
        edt(() -> ((JTextComponent) campo(ui, "txtExpedienteDsc")).setText("VALIDADO"));
        Ui.click(campo(ui, "btnConfirmar"));
        assertEquals("Seleccionar aprobador _A", Ui.mensaje());
        JTextComponent cliente = campo(ui, "txtCliente");
        edt(() -> cliente.setText("001"));
        // Entering client 001 is enough to pass the approver check, so the next message concerns
        // the task.
        Ui.salir(cliente, campo(ui, "txtSectorSolicitante"));
        Ui.click(campo(ui, "btnConfirmar"));
        assertEquals("No se ingreso nada en el campo Tarea", Ui.mensaje());
        Ui.click(campo(ui, "btnEditTareaTXX"));
        Ui.editarMemo("Tarea validada");
        Ui.esperar(() -> campo(ui, "tareaTXX") != null);
        edt(() -> ((AbstractButton) campo(ui, "btnNuevaTarea")).doClick());
        Ui.click(campo(ui, "btnConfirmar"));
        // From here on, each Confirmar first gives the no-sessions notice, which is read and
        // dropped before the message that is asserted.
        assertTrue(Ui.mensaje().contains("No se ingresaron sesiones adicionales"));
        assertEquals("Descripciones de casos de uso no deben quedar vacias", Ui.mensaje());
        edt(() -> ((JTable) campo(ui, "tblTareas")).setValueAt("Caso", 0, 1));
        Ui.click(campo(ui, "btnConfirmar"));
        Ui.mensaje();
        assertEquals("Debe seleccionar un origen v\u00e1lido", Ui.mensaje());
        // Index 3 is accepted as a valid origin.
        edt(() -> ((JComboBox<?>) campo(ui, "cmbOrigen")).setSelectedIndex(3));
        Ui.click(campo(ui, "btnConfirmar"));
        Ui.mensaje();
        assertEquals("Debe seleccionar d\u00edas de prometido", Ui.mensaje());
        edt(() -> {
            ((AbstractButton) campo(ui, "chkAprobacion")).doClick();
            ((JTextComponent) campo(ui, "txtArticulo")).setText("");
        });
        Ui.click(campo(ui, "btnConfirmar"));
        assertEquals("Seleccionar articulo", Ui.mensaje());
    }

    @Test
    void theRecentGridShowsTheTenLatestRequirementsNewestFirst() throws Exception {
        String ultima = null;
        // Eleven orders are saved so that the grid's limit of ten is exceeded. The newest,
        // "RECIENTE 10", must come first, and the oldest drops out.
        for (int i = 0; i < 11; i++) {
            ultima = Ui.nuevaOrden("RECIENTE " + i);
        }
        AnalisisUI ui = Ui.abrir("000000000000");
        JTable recientes = campo(ui, "tblUltimosRequerimientos");
        assertEquals(10, recientes.getRowCount());
        assertEquals(ultima, recientes.getValueAt(0, 0));
        assertEquals("RECIENTE 10", recientes.getValueAt(0, 1));
        // Column 1 holds the description and column 3 holds the client's name.
        assertEquals("ACME SERVICIOS", recientes.getValueAt(0, 3));
    }
}
