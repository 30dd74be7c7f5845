/*
 * Drives the main AnalisisUI window and the dialogs it opens, the way a user would, and checks
 * what they leave in tables, combos, domain objects and stored memos. The dialogs covered are the
 * client and article helps, item costs, attachments, EDT details, additional sessions, other
 * documents, the template, the history, person creation and cloning. Each test opens the window on
 * a new expediente, or on one saved beforehand with Ui.nuevaOrden. Private fields are reached by
 * name through Ui.campo and touched on the event thread through edt or leer. Clicks that open a
 * modal dialog go through Ui.click, which posts them later, so the test thread can find and answer
 * the dialog with Ui.ventana or Ui.mensaje.
 */
package torrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static torrilin.Ui.campo;
import static torrilin.Ui.edt;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;
import opus.domain.workflow.WFDetalleEDT;
import opus.domain.workflow.WFItemsReq;
import opus.domain.workflow.WFLegajoCapitulo;
import opus.domain.workflow.WFSesionesAdicionales;
import opus.ui.components.JOpusDecimal;
import opus.ui.tools.HTMLEditor.HTMLEditor;
import opus.ui.tools.HistoriaPuntero;
import opus.ui.tools.StandardHelp;
import opus.ws.persistence.MemoControllerNew;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The dialogs the main window opens. */
class DialogosTest {

    /**
     * Runs after every test. Without it, Ui.ventana could find a window left by an earlier test.
     * It also makes the test fail if an error JOptionPane is still showing.
     */
    @AfterEach
    void cerrar() throws Exception {
        Ui.cerrarTodo();
    }

    /**
     * campo looks the field up by its declared name in the window's class and then in its
     * superclasses. getText runs inside Ui.leer, so the value is read on the event thread after
     * the events already queued.
     */
    private static String texto(Object ventana, String campo) throws Exception {
        return Ui.leer(() -> ((JTextComponent) campo(ventana, campo)).getText());
    }

    /**
     * Count and items are read in one event-thread call, so they come from the same state of the
     * combo. Each item is turned into text with String.valueOf, in index order.
     */
    private static ArrayList<String> items(JComboBox<?> combo) throws Exception {
        return Ui.leer(() -> {
            ArrayList<String> items = new ArrayList<>();
            for (int i = 0; i < combo.getItemCount(); i++) {
                items.add(String.valueOf(combo.getItemAt(i)));
            }
            return items;
        });
    }

    /** Searches with empty fields in the SpecialHelp that is open and selects the row with that code. */
    private static void elegirEnAyuda(String codigo) throws Exception {
        // Waits for the newest SpecialHelp that is showing. The caller has just clicked the help
        // button through Ui.click.
        SpecialHelp ayuda = Ui.ventana(SpecialHelp.class);
        // Clicked through edt rather than Ui.click, so doClick has returned before the grid below
        // is read.
        edt(() -> ((AbstractButton) campo(ayuda, "btnBuscar")).doClick());
        JTable grilla = campo(ayuda, "grdHelp");
        edt(() -> {
            // Column 0 must equal the code exactly. With no match nothing is selected. With
            // several matches the last one stays selected, because each setRowSelectionInterval
            // replaces the selection.
            for (int i = 0; i < grilla.getRowCount(); i++) {
                if (codigo.equals(grilla.getValueAt(i, 0))) {
                    grilla.setRowSelectionInterval(i, i);
                }
            }
        });
        // Posted later, so this returns before the help has closed. Callers wait for the chosen
        // code to show up in their field.
        Ui.click(campo(ayuda, "btnSeleccionar"));
    }

    /** Presses the button in that cell, gives the note the editor opens with, and saves the text in it. */
    private static String nota(JTable tabla, int fila, int columna, String texto) throws Exception {
        // The model's cell value is a panel object whose field "componente" is the button. The
        // click is posted later, because it opens the modal HTMLEditor.
        Ui.click(Ui.leer(() -> (AbstractButton) campo(tabla.getModel().getValueAt(fila, columna), "componente")));
        HTMLEditor editor = Ui.ventana(HTMLEditor.class);
        String anterior = Ui.leer(() -> ((JTextComponent) campo(editor, "pnlEditor")).getText());
        // editarMemo wraps the text in html and body tags and posts the editor's confirm click.
        Ui.editarMemo(texto);
        // Waiting for the editor to stop being displayable keeps the next
        // Ui.ventana(HTMLEditor.class) from returning this same editor.
        Ui.esperar(() -> !editor.isDisplayable());
        return anterior;
    }

    @Test
    void aClientIsPickedFromTheHelpOrTyped() throws Exception {
        // Opens on the all-zero expediente and tabs out of its field, as a user starting a new one
        // does.
        AnalisisUI ui = Ui.nuevo();
        Ui.click(campo(ui, "btnAyuCliente"));
        elegirEnAyuda("002");
        // The help's select click was posted later, so the code is polled for.
        Ui.esperar(() -> "002".equals(texto(ui, "txtCliente")));
        assertEquals("BETA INDUSTRIAS", texto(ui, "txtClienteDsc"));
        // Picking client 002 refills all three combos. The approver combo holds only one of the
        // two people.
        assertEquals(java.util.List.of("MARTA SUAREZ", "PEDRO ROJAS"), items(campo(ui, "cmbAprobBarraA")));
        assertEquals(java.util.List.of("MARTA SUAREZ"), items(campo(ui, "cmbUsuarioAprobador")));
        assertEquals(java.util.List.of("MARTA SUAREZ", "PEDRO ROJAS"), items(campo(ui, "cmbSolicitadoPor")));

        JTextComponent cliente = campo(ui, "txtCliente");
        edt(() -> cliente.setText("003"));
        // Real focus moves to the sector field, and the client lookup runs on the client field's
        // focus lost.
        Ui.salir(cliente, campo(ui, "txtSectorSolicitante"));
        assertEquals("CUOTA ALTA SRL", texto(ui, "txtClienteDsc"));
        assertEquals(java.util.List.of("SOFIA LOPEZ"), items(campo(ui, "cmbUsuarioAprobador")));
        edt(() -> cliente.setText("999"));
        // For the unknown code, leaving the field shows a modal message. salirLuego therefore
        // posts a synthetic focus lost instead of moving real focus, and Ui.mensaje answers the
        // message.
        Ui.salirLuego(cliente, campo(ui, "txtSectorSolicitante"));
        assertEquals("Cliente inexistente", Ui.mensaje());
    }

    @Test
    void anArticleIsPickedFromTheHelpOrTyped() throws Exception {
        AnalisisUI ui = Ui.nuevo();
        edt(() -> ((AbstractButton) campo(ui, "chkAprobacion")).doClick());
        Ui.click(campo(ui, "btnAyuArticulo"));
        elegirEnAyuda("0003");
        Ui.esperar(() -> "0003".equals(texto(ui, "txtArticulo")));
        assertEquals("CAPACITACION", texto(ui, "txtArticuloDsc"));
        JTextComponent articulo = campo(ui, "txtArticulo");
        edt(() -> articulo.setText("0002"));
        Ui.salir(articulo, campo(ui, "txtSectorSolicitante"));
        assertEquals("DESARROLLO A MEDIDA", texto(ui, "txtArticuloDsc"));
        edt(() -> articulo.setText("0009"));
        Ui.salirLuego(articulo, campo(ui, "txtSectorSolicitante"));
        assertEquals("Articulo inexistente", Ui.mensaje());
    }

    @Test
    void theHoursOfATaskAreChanged() throws Exception {
        // The saved task has hours 1, 2 and 3, set by Ui.nuevaOrden as HorasDes, HorasSop and
        // HorasTec.
        AnalisisUI ui = Ui.abrir(Ui.nuevaOrden("ORDEN DE HORAS"));
        JTable tareas = campo(ui, "tblTareas");
        // A double click on the hours column of row 0 opens CostosPorItem.
        Ui.clickCelda(tareas, 0, 3, 2);
        CostosPorItem costos = Ui.ventana(CostosPorItem.class);
        JOpusDecimal[] horas = campo(costos, "txtHoras");
        // txtHoras holds one field per hours kind. Index 1 shows the 2 saved as HorasSop.
        assertEquals(2.0, (double) Ui.leer(horas[1]::getValue));
        edt(() -> {
            horas[0].setText("4.5");
            horas[2].setText("12");
        });
        Ui.click(campo(costos, "btnConfirmar"));
        // Column 3 shows the first hours and column 5 the third. Both come back from the dialog
        // only after confirm: 4.5 here and 12.0 on the next line.
        Ui.esperar(() -> Double.valueOf(4.5).equals(tareas.getValueAt(0, 3)));
        assertEquals(12.0, tareas.getValueAt(0, 5));
        // The WFItemsReq is read from the model at column 7, not through the table's view.
        WFItemsReq item = (WFItemsReq) tareas.getModel().getValueAt(0, 7);
        assertEquals(4.5, item.getHorasDes());
        assertEquals(2.0, item.getHorasSop());

        // A second dialog is opened with btnModifHoras, 9 is typed, and it is left with btnSalir.
        // HorasDes stays 4.5, so leaving this way does not change the item.
        Ui.click(campo(ui, "btnModifHoras"));
        CostosPorItem otra = Ui.ventana(CostosPorItem.class);
        edt(() -> ((JOpusDecimal[]) campo(otra, "txtHoras"))[0].setText("9"));
        Ui.click(campo(otra, "btnSalir"));
        Ui.esperar(() -> !otra.isDisplayable());
        assertEquals(4.5, item.getHorasDes());
    }

    @Test
    void attachmentsOfATaskAreAddedAndANewOneDeleted() throws Exception {
        AnalisisUI ui = Ui.nuevo();
        // The new task becomes row 0 of the tasks table.
        edt(() -> ((AbstractButton) campo(ui, "btnNuevaTarea")).doClick());
        JTable tareas = campo(ui, "tblTareas");
        Path carpeta = Files.createTempDirectory("adjuntos");
        Path uno = Files.writeString(carpeta.resolve("uno.txt"), "1");
        Path dos = Files.writeString(carpeta.resolve("dos.txt"), "2");
        Path tres = Files.writeString(carpeta.resolve("tres.txt"), "3");
        // A single click selects the task. btnAdjuntos is enabled only after that, hence the wait.
        Ui.clickCelda(tareas, 0, 0, 1);
        Ui.esperar(() -> ((AbstractButton) campo(ui, "btnAdjuntos")).isEnabled());
        Ui.click(campo(ui, "btnAdjuntos"));
        VisorAdjuntos visor = Ui.ventana(VisorAdjuntos.class);
        // Each file goes through the chooser that btnAyuArchivo opens modally. Insert is clicked
        // synchronously once it is enabled, so the rows are added in the order uno, dos, tres.
        for (Path archivo : new Path[]{uno, dos, tres}) {
            Ui.click(campo(visor, "btnAyuArchivo"));
            Ui.elegirArchivo(archivo);
            Ui.esperar(() -> ((AbstractButton) campo(visor, "btnInsertar")).isEnabled());
            edt(() -> ((AbstractButton) campo(visor, "btnInsertar")).doClick());
        }
        JTable adjuntos = campo(visor, "tblAdjuntos");
        // Attachments are numbered in insertion order, so the third row is "003".
        assertEquals("003", adjuntos.getValueAt(2, 0));
        // Row 0, which holds uno.txt, is selected and deleted. dos.txt and tres.txt are left.
        Ui.clickCelda(adjuntos, 0, 0, 1);
        Ui.esperar(() -> ((AbstractButton) campo(visor, "btnBorrar")).isEnabled());
        edt(() -> ((AbstractButton) campo(visor, "btnBorrar")).doClick());
        // Each row left opens its own file (this desktop can't, so it names it in its error).
        String[] quedan = {"dos.txt", "tres.txt"};
        for (int i = 0; i < quedan.length; i++) {
            // Copied into a final local so the lambda below can use the row index.
            int fila = i;
            Ui.click(Ui.leer(() -> ((VisorAdjuntos.CompCellPanel) adjuntos.getModel().getValueAt(fila, 3)).getComponente()));
            assertTrue(Ui.mensaje().contains(quedan[i]));
        }
        Ui.click(campo(visor, "btnConfirmar"));
        // Column 2 of the task shows the attachment count, "2" after the deletion. It is set only
        // when the viewer is confirmed.
        Ui.esperar(() -> "2".equals(tareas.getValueAt(0, 2)));
        WFItemsReq item = (WFItemsReq) tareas.getModel().getValueAt(0, 7);
        assertEquals("dos.txt", item.getListAdjuntos().get(0).getAdjunto());
        assertTrue(item.getListAdjuntos().get(0).isEsNuevo());
    }

    /** Inserts a detail with that description on the "Insertar" row of the EDT editor. */
    private static void insertarDetalle(EditorEDT editor, String descripcion) throws Exception {
        JTable detalles = campo(editor, "tblDetalles");
        edt(() -> {
            detalles.changeSelection(detalles.getRowCount() - 1, 0, false, false);
            ((JTextComponent) campo(editor, "txtDescripcion")).setText(descripcion);
            ((AbstractButton) campo(editor, "btnInsertar")).doClick();
        });
    }

    @Test
    void edtDetailsAndTheirNotesAreKeptOnTheTask() throws Exception {
        AnalisisUI ui = Ui.abrir(Ui.nuevaOrden("ORDEN CON EDT"));
        JTable tareas = campo(ui, "tblTareas");
        // A single click selects the task. Item 0 of the popup menu then opens EditorEDT modally.
        Ui.clickCelda(tareas, 0, 1, 1);
        JPopupMenu menu = campo(ui, "jPopupMenu1");
        Ui.click((JMenuItem) menu.getComponent(0));
        EditorEDT editor = Ui.ventana(EditorEDT.class);
        JTable detalles = campo(editor, "tblDetalles");
        // An empty editor shows only the "Insertar" row.
        assertEquals("Insertar", detalles.getValueAt(0, 3));
        Ui.clickCelda(detalles, 0, 0, 1);
        edt(() -> {
            ((JComboBox<?>) campo(editor, "cmbAccion")).setSelectedIndex(2);
            ((JTextComponent) campo(editor, "txtDescripcion")).setText("Reporte de ventas");
            ((AbstractButton) campo(editor, "btnInsertar")).doClick();
        });
        // Two rows now: detail 0001, whose column 1 shows 103 for the action at index 2, and the
        // "Insertar" row.
        assertEquals(2, detalles.getRowCount());
        assertEquals("0001", detalles.getValueAt(0, 0));
        assertEquals("103", detalles.getValueAt(0, 1));
        // Inserting with an existing detail selected rewrites that detail. The row count stays the
        // same and the description becomes "Reporte de compras".
        Ui.clickCelda(detalles, 0, 0, 1);
        edt(() -> {
            ((JTextComponent) campo(editor, "txtDescripcion")).setText("Reporte de compras");
            ((AbstractButton) campo(editor, "btnInsertar")).doClick();
        });
        assertEquals("Reporte de compras", detalles.getValueAt(0, 2));
        insertarDetalle(editor, "B");
        insertarDetalle(editor, "C");
        // Each detail gets a note named after its id: "Nota 0001", "Nota 0002" and "Nota 0003".
        // Column 5 holds the note button.
        for (int fila = 0; fila < 3; fila++) {
            nota(detalles, fila, 5, "Nota " + detalles.getValueAt(fila, 0));
        }
        // Kept before anything is deleted, so its memo key can be read from the server at the end.
        WFDetalleEDT detalle = (WFDetalleEDT) detalles.getModel().getValueAt(0, 6);
        // B is deleted: C's "..." still opens C's note, and D gets an id no other detail has.
        Ui.clickCelda(detalles, 1, 0, 1);
        Ui.esperar(() -> ((AbstractButton) campo(editor, "btnBorrar")).isEnabled());
        edt(() -> ((AbstractButton) campo(editor, "btnBorrar")).doClick());
        // Borrar again, with no row selected now, deletes nothing.
        edt(() -> ((AbstractButton) campo(editor, "btnBorrar")).doClick());
        // After deleting B the rows are 0001, 0003 and "Insertar". The second Borrar changed
        // nothing.
        assertEquals(3, detalles.getRowCount());
        assertTrue(nota(detalles, 1, 5, "Nota 0003").contains("Nota 0003"));
        insertarDetalle(editor, "D");
        // With two details left, counting alone would give 0003, which C already has. D gets 0004.
        assertEquals("0004", detalles.getValueAt(2, 0));
        nota(detalles, 2, 5, "Nota 0004");
        Ui.click(campo(editor, "btnConfirmar"));
        WFItemsReq item = (WFItemsReq) tareas.getModel().getValueAt(0, 7);
        // Polled because btnConfirmar was posted later. The item should end up with 0001, 0003 and
        // 0004.
        Ui.esperar(() -> item.getListDetalleEDT().size() == 3);
        assertEquals("Reporte de compras", item.getListDetalleEDT().get(0).getDescripcion());
        // The note was stored on the server under the detail's memo key, not only in the editor.
        assertTrue(new MemoControllerNew(Ui.params()).getMemoOpus(detalle.getObservacionTXXX()).contains("Nota 0001"));

        Ui.click((JMenuItem) menu.getComponent(0));
        // The first editor is excluded, so the newly opened one is returned. It reloads the three
        // saved details plus the "Insertar" row.
        EditorEDT otro = Ui.ventana(EditorEDT.class, editor);
        JTable otros = campo(otro, "tblDetalles");
        assertEquals(4, otros.getRowCount());
        assertTrue(nota(otros, 1, 5, "Nota 0003").contains("Nota 0003"));
        Ui.clickCelda(otros, 0, 0, 1);
        Ui.esperar(() -> ((AbstractButton) campo(otro, "btnBorrar")).isEnabled());
        edt(() -> ((AbstractButton) campo(otro, "btnBorrar")).doClick());
        assertEquals(3, otros.getRowCount());
    }

    @Test
    void additionalSessionsAreTypedOrPickedAndCarryNotes() throws Exception {
        AnalisisUI ui = Ui.nuevo();
        Ui.click(campo(ui, "btnSesionesAdicionales"));
        SesionesAdicionalesUI sesiones = Ui.ventana(SesionesAdicionalesUI.class);
        JTable tabla = campo(sesiones, "tblSesiones");
        JTextComponent tipo = campo(sesiones, "txtTipoSesion");
        // Leaving the type field looks it up and fills its description.
        edt(() -> tipo.setText("01"));
        Ui.salir(tipo, campo(sesiones, "txtHoras"));
        assertEquals("SESION DE CAPACITACION", texto(sesiones, "txtTipoSesionDsc"));
        edt(() -> ((JOpusDecimal) campo(sesiones, "txtHoras")).setText("2.5"));
        // Row 0 is the insert row of the empty table, so btnInsertar adds the session there.
        // Column 0 shows the type and column 2 the hours.
        Ui.clickCelda(tabla, 0, 0, 1);
        edt(() -> ((AbstractButton) campo(sesiones, "btnInsertar")).doClick());
        assertEquals("01", tabla.getValueAt(0, 0));
        assertEquals(2.5, tabla.getValueAt(0, 2));

        Ui.click(campo(sesiones, "btnAyuTipoSesion"));
        StandardHelp ayuda = Ui.ventana(StandardHelp.class);
        JTable filas = campo(ayuda, "tblHelp");
        // The type help lists three types. A double click on row 1 picks "02".
        assertEquals(3, filas.getRowCount());
        Ui.clickCelda(filas, 1, 0, 2);
        Ui.esperar(() -> "02".equals(tipo.getText()));
        assertEquals("SESION DE RELEVAMIENTO", texto(sesiones, "txtTipoSesionDsc"));
        // Sessions 02 and then 03 are added on the insert row, which moves down each time: three
        // sessions plus that row make 4.
        Ui.clickCelda(tabla, 1, 0, 1);
        edt(() -> ((AbstractButton) campo(sesiones, "btnInsertar")).doClick());
        edt(() -> tipo.setText("03"));
        Ui.salir(tipo, campo(sesiones, "txtHoras"));
        Ui.clickCelda(tabla, 2, 0, 1);
        edt(() -> ((AbstractButton) campo(sesiones, "btnInsertar")).doClick());
        assertEquals(4, tabla.getRowCount());
        // The note goes on row 2, the session of type 03.
        nota(tabla, 2, 3, "Nota de la sesion");
        Ui.clickCelda(tabla, 1, 0, 1);
        Ui.esperar(() -> ((AbstractButton) campo(sesiones, "btnBorrar")).isEnabled());
        edt(() -> ((AbstractButton) campo(sesiones, "btnBorrar")).doClick());
        // Deleting the 02 session moves the 03 session to row 1, and its note moves with it.
        assertEquals(3, tabla.getRowCount());
        assertTrue(nota(tabla, 1, 3, "Nota de la sesion").contains("Nota de la sesion"));

        edt(() -> tipo.setText("09"));
        // An unknown type shows a modal message when the field is left, so the focus loss is
        // posted later.
        Ui.salirLuego(tipo, campo(sesiones, "txtHoras"));
        assertEquals("No existe el elemento en la tabla TISE", Ui.mensaje());

        // The first session is updated: its new type and hours are what is returned.
        edt(() -> tipo.setText("02"));
        Ui.salir(tipo, campo(sesiones, "txtHoras"));
        edt(() -> ((JOpusDecimal) campo(sesiones, "txtHoras")).setText("4"));
        // Row 0 is selected, so inserting rewrites the first session with type 02 and 4 hours
        // instead of adding one.
        Ui.clickCelda(tabla, 0, 0, 1);
        edt(() -> ((AbstractButton) campo(sesiones, "btnInsertar")).doClick());
        Ui.click(campo(sesiones, "btnConfirmar"));
        // The window's sessiones field stays null until the dialog is confirmed, hence the wait.
        Ui.esperar(() -> campo(ui, "sesiones") != null);
        ArrayList<WFSesionesAdicionales> guardadas = campo(ui, "sesiones");
        assertEquals(2, guardadas.size());
        assertEquals("02", guardadas.get(0).getTipoId());
        assertEquals("SESION DE RELEVAMIENTO", guardadas.get(0).getTipoDsc());
        assertEquals(4.0, guardadas.get(0).getHoras());
        assertTrue(new MemoControllerNew(Ui.params()).getMemoOpus(guardadas.get(1).getObservacionTXXX()).contains("Nota de la sesion"));
    }

    @Test
    void otherDocumentsAreAddedSavedAndOpenedAgain() throws Exception {
        // nuevoCompleto fills client 001, title, origin, days and the Tarea memo, so confirming
        // saves the expediente.
        AnalisisUI ui = Ui.nuevoCompleto("CON OTROS DOCUMENTOS");
        Path origen = Files.writeString(Files.createTempDirectory("otros").resolve("acta firmada.pdf"), "acta");
        Ui.click(campo(ui, "btnOtrosDocumentos"));
        Ui.adjuntar(origen);
        // otrosDocumentos is set on the window only after the viewer is confirmed.
        Ui.esperar(() -> campo(ui, "otrosDocumentos") != null);
        WFLegajoCapitulo otros = campo(ui, "otrosDocumentos");
        assertEquals("06_2", otros.getCapituloId());
        assertEquals("acta firmada.pdf", otros.getRegistros().get(0).getData());

        Ui.click(campo(ui, "btnConfirmar"));
        // Three messages follow the confirm. The first one is only answered. The second holds the
        // saved pointer after its last ": ". The third reports new files.
        Ui.mensaje();
        String grabado = Ui.mensaje();
        assertTrue(Ui.mensaje().startsWith("Se registraron archivos nuevos"));
        AnalisisUI recargada = Ui.abrir(grabado.substring(grabado.lastIndexOf(": ") + 2));
        Ui.click(campo(recargada, "btnOtrosDocumentos"));
        VisorAdjuntos visor = Ui.ventana(VisorAdjuntos.class);
        JTable documentos = campo(visor, "tblAdjuntos");
        assertEquals(1, documentos.getRowCount());
        // The opened copy lands in the temp folder with the space turned into an underscore.
        // Deleting it first makes sinEscritorio's wait pass only on a fresh write.
        Path copia = Path.of(System.getProperty("java.io.tmpdir"), "acta_firmada.pdf");
        Files.deleteIfExists(copia);
        Ui.click(Ui.leer(() -> ((VisorAdjuntos.CompCellPanel) documentos.getModel().getValueAt(0, 3)).getComponente()));
        Ui.sinEscritorio(copia);
        assertEquals("acta", Files.readString(copia));
    }

    @Test
    void thePlantillaIsFetchedAndSavedInTheTempFolder() throws Exception {
        AnalisisUI ui = Ui.nuevo();
        // Ui.params wrote a template file with the text "plantilla" into the server's unit0
        // folder. The button is expected to copy it here.
        Path plantilla = Path.of(System.getProperty("java.io.tmpdir"), "PlantillaESRE.dotx");
        Files.deleteIfExists(plantilla);
        Ui.click(campo(ui, "btnPlanilla"));
        Ui.sinEscritorio(plantilla);
        assertEquals("plantilla", Files.readString(plantilla));
    }

    @Test
    void theHistoryListsTheSavesOfTheExpediente() throws Exception {
        AnalisisUI ui = Ui.abrir(Ui.nuevaOrden("ORDEN CON HISTORIA"));
        Ui.click(campo(ui, "btnVerHistoriaExpediente"));
        HistoriaPuntero historia = Ui.ventana(HistoriaPuntero.class);
        JTable tabla = Ui.buscar(historia.getContentPane(), JTable.class);
        // One save gives one history row. Column 2 joins state id 601 and its description from
        // Ui.nuevaOrden.
        assertEquals(1, tabla.getRowCount());
        assertEquals("USUARIO", tabla.getValueAt(0, 1));
        assertEquals("601 - EN ANALISIS", tabla.getValueAt(0, 2));
        assertEquals("ORDEN CON HISTORIA", tabla.getValueAt(0, 3));
    }

    @Test
    void aPersonCreatedForTheClientAppearsInTheCombos() throws Exception {
        AnalisisUI ui = Ui.nuevo();
        JTextComponent cliente = campo(ui, "txtCliente");
        edt(() -> cliente.setText("001"));
        Ui.salir(cliente, campo(ui, "txtSectorSolicitante"));
        Ui.click(campo(ui, "btnCrearAprobBarraA"));
        CreacionPersonas creacion = Ui.ventana(CreacionPersonas.class);
        // Confirming with empty name and type shows a message, and no person is created.
        Ui.click(campo(creacion, "btnConfirmar"));
        assertEquals("Ingresar nombre y tipo de la persona", Ui.mensaje());
        edt(() -> {
            ((JTextComponent) campo(creacion, "txtNombre")).setText("NUEVA PERSONA");
            ((JTextComponent) campo(creacion, "txtTipo")).setText("a");
        });
        Ui.click(campo(creacion, "btnConfirmar"));
        // The new person shows up in both combos filled from the client's people.
        Ui.esperar(() -> items(campo(ui, "cmbAprobBarraA")).contains("NUEVA PERSONA"));
        assertTrue(items(campo(ui, "cmbUsuarioAprobador")).contains("NUEVA PERSONA"));
    }

    @Test
    void aClonedRequirementLoadsIntoANewExpedienteAndSavesAsANewOne() throws Exception {
        String original = Ui.nuevaOrden("ORIGINAL");
        AnalisisUI ui = Ui.nuevo();
        Ui.click(campo(ui, "btnClonarReque"));
        ClonarRequeUI clonar = Ui.ventana(ClonarRequeUI.class);
        // An unknown expediente shows a message and loads nothing.
        edt(() -> ((JTextComponent) campo(clonar, "txtExpediente")).setText("999999999999"));
        Ui.click(campo(clonar, "btnConfirmar"));
        assertEquals("Expediente inexistente", Ui.mensaje());
        edt(() -> ((JTextComponent) campo(clonar, "txtExpediente")).setText(original));
        Ui.click(campo(clonar, "btnConfirmar"));
        JTable tareas = campo(ui, "tblTareas");
        Ui.esperar(() -> tareas.getRowCount() == 1);
        assertEquals("Primera tarea", tareas.getValueAt(0, 1));
        // Only the task is copied. The expediente field stays on the all-zero number, so
        // confirming saves a new expediente and leaves the original as it was.
        assertEquals("000000000000", texto(ui, "txtExpediente"));
        edt(() -> ((JTextComponent) campo(ui, "txtExpedienteDsc")).setText("CLONADO"));
        // Ui.confirmar answers the sessions message and gives the pointer taken from the save
        // message.
        String clon = Ui.confirmar(ui);
        assertTrue(!clon.equals(original));
        AnalisisUI recargada = Ui.abrir(clon);
        assertEquals("CLONADO", texto(recargada, "txtExpedienteDsc"));
        assertEquals("Primera tarea", ((JTable) campo(recargada, "tblTareas")).getValueAt(0, 1));
    }
}
