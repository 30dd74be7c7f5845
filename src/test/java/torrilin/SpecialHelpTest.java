/*
 * Tests the client help's search and its case mode, which is saved per user in a configuration
 * file. abrirAyuda opens the help from the main window. buscar sets the "desde" and pattern
 * fields, searches and returns the codes in grid order. ctrlA sends real key presses and reads the
 * mode button. The configuration file is deleted at the start and after the test, so saved state
 * does not leak between runs.
 */
package torrilin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static torrilin.Ui.campo;
import static torrilin.Ui.edt;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SpecialHelpTest {

    /**
     * The file that btnGrabar writes. The test reads it back and deletes it.
     */
    private static final Path CONFIGURACION = Path.of("/home/opus/bin/Save Case Sensitive Configuration usuario.ini");

    @AfterEach
    void cerrar() throws Exception {
        Files.deleteIfExists(CONFIGURACION);
        Ui.cerrarTodo();
    }

    private static SpecialHelp abrirAyuda(AnalisisUI ui) throws Exception {
        Ui.click(campo(ui, "btnAyuCliente"));
        return Ui.ventana(SpecialHelp.class);
    }

    private static List<String> buscar(SpecialHelp ayuda, String desde, String patron) throws Exception {
        // The search runs inside edt, so the grid read below already holds its results.
        edt(() -> {
            ((JTextComponent) campo(ayuda, "txtDesde")).setText(desde);
            ((JTextComponent) campo(ayuda, "txtPatron")).setText(patron);
            ((AbstractButton) campo(ayuda, "btnBuscar")).doClick();
        });
        JTable grilla = campo(ayuda, "grdHelp");
        return Ui.leer(() -> {
            List<String> codigos = new java.util.ArrayList<>();
            for (int i = 0; i < grilla.getRowCount(); i++) {
                codigos.add((String) grilla.getValueAt(i, 0));
            }
            return codigos;
        });
    }

    /** Presses Ctrl+A on the keyboard while the dialog's field has the focus; gives the mode shown then. */
    private static String ctrlA(SpecialHelp ayuda) throws Exception {
        Ui.foco(campo(ayuda, "txtDesde"));
        // Robot sends keys through the operating system, so this needs a screen and real focus on
        // txtDesde. The result joins isSelected with the button text, for example "falsea".
        java.awt.Robot teclado = new java.awt.Robot();
        teclado.keyPress(java.awt.event.KeyEvent.VK_CONTROL);
        teclado.keyPress(java.awt.event.KeyEvent.VK_A);
        teclado.keyRelease(java.awt.event.KeyEvent.VK_A);
        teclado.keyRelease(java.awt.event.KeyEvent.VK_CONTROL);
        teclado.waitForIdle();
        AbstractButton mayus = campo(ayuda, "btnMayus");
        return Ui.leer(() -> mayus.isSelected() + mayus.getText());
    }

    @Test
    void searchesAndTheCaseModeSavedForTheUser() throws Exception {
        Files.deleteIfExists(CONFIGURACION);
        AnalisisUI ui = Ui.abrir("000000000000");
        SpecialHelp ayuda = abrirAyuda(ui);
        // Empty fields list every client. "desde" matches the start of the description ("BETA"
        // finds 002, "ALTA" finds none). The pattern matches anywhere ("ALTA" finds 003). Both
        // given must hold together.
        assertEquals(List.of("000", "001", "002", "003"), buscar(ayuda, "", ""));
        assertEquals(List.of("002"), buscar(ayuda, "BETA", ""));
        assertEquals(List.of("003"), buscar(ayuda, "", "ALTA"));
        assertEquals(List.of("003"), buscar(ayuda, "CUOTA", "SRL"));
        assertEquals(List.of(), buscar(ayuda, "ALTA", ""));

        AbstractButton mayus = campo(ayuda, "btnMayus");
        // With the button selected it shows "A", and text searched in lower case is turned to
        // upper: "acme" becomes "ACME" in the field and finds 001.
        edt(mayus::doClick);
        assertEquals("A", mayus.getText());
        assertEquals(List.of("001"), buscar(ayuda, "acme", ""));
        assertEquals("ACME", ((JTextComponent) campo(ayuda, "txtDesde")).getText());
        // Each Ctrl+A toggles the mode, first to false and "a", then back to true and "A".
        assertEquals("falsea", ctrlA(ayuda));
        assertEquals("trueA", ctrlA(ayuda));
        Ui.click(campo(ayuda, "btnGrabar"));
        assertEquals("Configuraci\u00f3n Guardada con exito", Ui.mensaje());
        // Grabar stores the mode that is selected at that moment, here upper case.
        assertEquals("CaseConfiguration: TRUE", Files.readString(CONFIGURACION));
        Ui.click(campo(ayuda, "btnCancelar"));
        Ui.esperar(() -> !ayuda.isDisplayable());

        SpecialHelp otra = abrirAyuda(ui);
        // The new help reads the saved file and opens in upper case.
        assertTrue(((AbstractButton) campo(otra, "btnMayus")).isSelected());
        assertEquals("A", ((AbstractButton) campo(otra, "btnMayus")).getText());
        assertEquals("falsea", ctrlA(otra));
        // In lower-case mode, text set in the pattern field is left as it was given.
        edt(() -> ((JTextComponent) campo(otra, "txtPatron")).setText("minusculas"));
        assertEquals("minusculas", ((JTextComponent) campo(otra, "txtPatron")).getText());
        Ui.click(campo(otra, "btnCancelar"));
        Ui.esperar(() -> !otra.isDisplayable());

        // On a system with no configuration folder of its own, the help opens in lower case.
        String sistema = System.getProperty("os.name");
        // The property is restored in finally so later tests see the real system name. With SunOS
        // the help opens unselected, and "ACME" still finds 001.
        System.setProperty("os.name", "SunOS");
        try {
            SpecialHelp sinCarpeta = abrirAyuda(ui);
            assertTrue(!((AbstractButton) campo(sinCarpeta, "btnMayus")).isSelected());
            assertEquals(List.of("001"), buscar(sinCarpeta, "ACME", ""));
        } finally {
            System.setProperty("os.name", sistema);
        }
    }
}
