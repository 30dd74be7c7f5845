/*
 * Drives the expediente search dialog that is opened from the analysis window. One test finds an
 * order by its pointer, and then by client and date range, and carries the chosen order back to
 * the window. The other checks the message given by each kind of search that finds nothing usable.
 * Each test saves its orders first, opens a new AnalisisUI, and reaches the dialogs' private
 * components by their field names.
 */
package opus.ui.tools.expediente;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static torrilin.Ui.campo;
import static torrilin.Ui.edt;

import java.util.Date;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import opus.domain.workflow.WFOrden;
import opus.ui.components.JOpusCalendar;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import torrilin.AnalisisUI;
import torrilin.SpecialHelp;
import torrilin.Ui;

class AyudaExpedienteTest {

    @AfterEach
    void cerrar() throws Exception {
        Ui.cerrarTodo();
    }

    /**
     * Reads one grid column as strings, with String.valueOf turning a null cell into "null", for
     * the containment checks below.
     */
    private static List<String> columna(JTable tabla, int columna) throws Exception {
        return Ui.leer(() -> {
            List<String> valores = new java.util.ArrayList<>();
            for (int i = 0; i < tabla.getRowCount(); i++) {
                valores.add(String.valueOf(tabla.getValueAt(i, columna)));
            }
            return valores;
        });
    }

    @Test
    void anExpedienteFoundByPointerOrByClientAndDatesIsLoaded() throws Exception {
        String buscada = Ui.nuevaOrden("BUSCADA");
        // Saved with "700"; the later assertions require that this order never shows in the search
        // results.
        String cerrada = Ui.nuevaOrden("CERRADA", "700");
        AnalisisUI ui = Ui.nuevo();
        Ui.click(campo(ui, "btnAyuExpediente"));
        AyudaExpediente ayuda = Ui.ventana(AyudaExpediente.class);
        edt(() -> ((JTextComponent) campo(ayuda, "txtExpediente")).setText(buscada));
        JTable grilla = campo(ayuda, "tblExpediente");
        // The search's worker fills the grid on the event thread.
        List<Boolean> enEventos = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Records, for each model change, whether it ran on the event thread. The assertion after
        // the load needs at least one change and none made off that thread.
        edt(() -> grilla.getModel().addTableModelListener(e -> enEventos.add(SwingUtilities.isEventDispatchThread())));
        edt(() -> ((AbstractButton) campo(ayuda, "btnCargar")).doClick());
        Ui.esperar(() -> grilla.getRowCount() == 1);
        assertTrue(!enEventos.isEmpty() && !enEventos.contains(false));
        edt(() -> grilla.setRowSelectionInterval(0, 0));
        Ui.click(campo(ayuda, "btnConfirmar"));
        // Confirming the selected row must copy the pointer and description into the window and
        // then load its single task.
        Ui.esperar(() -> buscada.equals(((JTextComponent) campo(ui, "txtExpediente")).getText()));
        assertEquals("BUSCADA", ((JTextComponent) campo(ui, "txtExpedienteDsc")).getText());
        Ui.esperar(() -> ((JTable) campo(ui, "tblTareas")).getRowCount() == 1);

        Ui.ctrlA(campo(ui, "txtExpediente"));
        // A second AyudaExpediente, other than the first one, is expected to open from the
        // expediente field.
        AyudaExpediente porCliente = Ui.ventana(AyudaExpediente.class, ayuda);
        // Index 1 of the mode combo switches to search by client and dates, which brings the
        // client help button into use.
        edt(() -> ((JComboBox<?>) campo(porCliente, "cmbModoConsulta")).setSelectedIndex(1));
        Ui.click(campo(porCliente, "btnAyuCliente"));
        SpecialHelp clientes = Ui.ventana(SpecialHelp.class);
        edt(() -> ((AbstractButton) campo(clientes, "btnBuscar")).doClick());
        JTable lista = campo(clientes, "grdHelp");
        edt(() -> lista.setRowSelectionInterval(1, 1));
        // Row 1 of the client list is client 001, the client of the orders saved above.
        assertEquals("001", lista.getValueAt(1, 0));
        Ui.click(campo(clientes, "btnSeleccionar"));
        Ui.esperar(() -> "ACME SERVICIOS".equals(((JTextComponent) campo(porCliente, "txtClienteDsc")).getText()));
        edt(() -> ((AbstractButton) campo(porCliente, "btnCargar")).doClick());
        JTable encontradas = campo(porCliente, "tblExpediente");
        Ui.esperar(() -> encontradas.getRowCount() > 0);
        // Searching by client finds the pointer order but leaves out the order saved with "700".
        assertTrue(columna(encontradas, 0).contains(buscada) && !columna(encontradas, 0).contains(cerrada));
        // Column 4 of every row found must be one of these five codes, so the "700" order is
        // filtered out.
        assertTrue(List.of("600", "601", "602", "617", "647").containsAll(columna(encontradas, 4)));
        int fila = columna(encontradas, 0).indexOf(buscada);
        // The last argument, 2, together with the wait for the dialog to close, expects a double
        // click to pick the row without pressing Confirmar.
        Ui.clickCelda(encontradas, fila, 0, 2);
        Ui.esperar(() -> !porCliente.isDisplayable());
        assertEquals(buscada, ((JTextComponent) campo(ui, "txtExpediente")).getText());
    }

    @Test
    void searchesThatFindNothingValidAreToldSo() throws Exception {
        String cerrada = Ui.nuevaOrden("SOLO CERRADA", "700");
        AnalisisUI ui = Ui.nuevo();
        Ui.click(campo(ui, "btnAyuExpediente"));
        AyudaExpediente ayuda = Ui.ventana(AyudaExpediente.class);
        Ui.click(campo(ayuda, "btnCargar"));
        // Searching with the field left at its starting text gives the invalid-expediente message,
        // with that text in it.
        assertEquals("Expediente 000000000000 Invalido", Ui.mensaje());
        edt(() -> ((JTextComponent) campo(ayuda, "txtExpediente")).setText(cerrada));
        Ui.click(campo(ayuda, "btnCargar"));
        // An existing pointer whose order has only the "700" code is found but filtered out, which
        // gives a different message from the not-found case.
        assertEquals("No hay ordenes con estados validos para mostrar", Ui.mensaje());
        edt(() -> ((JTextComponent) campo(ayuda, "txtExpediente")).setText("999999999999"));
        Ui.click(campo(ayuda, "btnCargar"));
        // A pointer with no saved order gives the no-data message instead.
        assertEquals("No hay datos para mostrar para estos rangos", Ui.mensaje());
        edt(() -> {
            ((JComboBox<?>) campo(ayuda, "cmbModoConsulta")).setSelectedIndex(1);
            ((JOpusCalendar) campo(ayuda, "txtFechaIni")).setDate(new Date(System.currentTimeMillis() + 86_400_000L * 2));
        });
        Ui.click(campo(ayuda, "btnCargar"));
        assertEquals("Rango de fechas invalido", Ui.mensaje());
        Ui.click(campo(ayuda, "btnSalir"));
        Ui.esperar(() -> !ayuda.isDisplayable());
        // Salir leaves the window's field at "000000000000" and the dialog's orden field null, so
        // nothing is carried back.
        assertEquals("000000000000", ((JTextComponent) campo(ui, "txtExpediente")).getText());
        assertTrue(campo(ayuda, "orden") == (WFOrden) null);
    }
}
