package torrilin;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import opus.domain.OpusParameters;
import opus.domain.workflow.WFItemsReq;
import opus.domain.workflow.WFOrden;
import opus.domain.workflow.WFOrdenes;
import opus.ws.persistence.MemoControllerNew;
import opus.ws.persistence.OpusWorkflowController;
import stubs.WorkflowServer;

/**
 * Drives the program's windows as a user would: buttons clicked, fields typed and left, dialogs
 * answered, against the server replacement started in this JVM.
 */
public final class Ui {

    /**
     * One server for the whole JVM, shared by every test. params() is synchronized so it starts
     * only once.
     */
    private static WorkflowServer server;

    private Ui() {
    }

    /** Starts the server replacement once for the JVM, with its files in a new folder. */
    public static synchronized OpusParameters params() throws Exception {
        // The template is written before the server starts, under the unit0 folder. The plantilla
        // test reads it back as "plantilla".
        if (server == null) {
            Path carpeta = Files.createTempDirectory("opus");
            Files.createDirectories(carpeta.resolve("unit0"));
            Files.writeString(carpeta.resolve("unit0/PlantillaESRE.dotx"), "plantilla");
            // Port 0 lets the server take a free port, which getPort then gives. The catalog path
            // is relative to the working folder.
            server = new WorkflowServer(0, Path.of("stubs/catalogo.txt"), carpeta);
        }
        OpusParameters params = new OpusParameters("127.0.0.1:" + server.getPort(), "/home/servicio", "0000", "USUARIO",
                "124", "99", "Jb");
        params.setLart(4);
        params.setArtNum(true);
        params.setTipoServWS("W");
        return params;
    }

    /** Opens the main window on that expediente, as the program's start does. */
    public static AnalisisUI abrir(String expediente) throws Exception {
        OpusParameters params = params();
        // The window is built on the event thread. Any Throwable is wrapped, because leer passes
        // only Exceptions back to the caller.
        return leer(() -> {
            try {
                return new AnalisisUI(params, expediente);
            } catch (Throwable e) {
                throw new Exception(e);
            }
        });
    }

    /** Opens the main window on a new expediente and leaves its field, as the user starts one. */
    public static AnalisisUI nuevo() throws Exception {
        // The all-zero expediente opens an empty form. Leaving the field is what starts the new
        // one.
        AnalisisUI ui = abrir("000000000000");
        salir(campo(ui, "txtExpediente"), campo(ui, "txtExpedienteDsc"));
        return ui;
    }

    /**
     * Saves an expediente of client 001 on the server: one task with hours 1, 2 and 3, five days
     * promised, and a Tarea memo. Gives its pointer.
     */
    public static String nuevaOrden(String descripcion) throws Exception {
        return nuevaOrden(descripcion, "601");
    }

    /** The same, in that state. */
    public static String nuevaOrden(String descripcion, String estado) throws Exception {
        return nuevaOrden(descripcion, estado, orden -> { });
    }

    /** The same, changed before it is saved. */
    public static String nuevaOrden(String descripcion, String estado, java.util.function.Consumer<WFOrden> cambio) throws Exception {
        OpusParameters params = params();
        MemoControllerNew memos = new MemoControllerNew(params);
        // The memo is saved under a new key before the order points to it.
        String memo = memos.getNuevaClave();
        memos.grabarMemoOpus(memo, "<html><body>Texto de la tarea</body></html>");
        WFOrden orden = new WFOrden();
        // The all-zero pointer makes the server save a new expediente.
        orden.setPuntero("000000000000");
        orden.setDescripcionOrden(descripcion);
        orden.setFecha(new java.util.Date());
        orden.setUsuario("USUARIO");
        orden.setClienteId("001");
        orden.setClienteDsc("ACME SERVICIOS");
        orden.setEstadoId(estado);
        orden.setEstadoDsc("EN ANALISIS");
        orden.setTipoRequerimiento("P");
        orden.setTipoCons("C");
        orden.setNumeroCons("02");
        orden.setNumClienteAprobadorBarraA("0001");
        orden.setNumClienteSolicitante("0002");
        orden.setDiasPrometido(5);
        orden.setNumTareaTXT(memo);
        WFItemsReq item = new WFItemsReq();
        item.setItemId("00");
        item.setTituloTarea("Primera tarea");
        item.setHorasDes(1);
        item.setHorasSop(2);
        item.setHorasTec(3);
        item.setEstaAnulado(false);
        orden.getListItemsReq().add(item);
        // Applied after the defaults and before saving, so it can override any of them.
        cambio.accept(orden);
        WFOrdenes ordenes = new WFOrdenes();
        ordenes.getOrdenes().add(orden);
        String respuesta = new OpusWorkflowController(params).setRequerimiento(ordenes);
        // The reply ends in the pointer, 12 characters like "000000000000".
        return respuesta.substring(respuesta.length() - 12);
    }

    public static <T> T leer(Callable<T> accion) throws Exception {
        // On the event thread the call runs directly, because invokeAndWait there throws an Error.
        if (SwingUtilities.isEventDispatchThread()) {
            return accion.call();
        }
        AtomicReference<T> valor = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                valor.set(accion.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        // A checked exception from the event thread is rethrown on the caller's thread.
        if (error.get() != null) {
            throw error.get();
        }
        return valor.get();
    }

    /** An action that may throw, run on the event thread. */
    public interface Paso {
        void run() throws Exception;
    }

    public static void edt(Paso paso) throws Exception {
        leer(() -> {
            paso.run();
            return null;
        });
    }

    /** Clicks later on the event thread, so that a modal dialog the click opens does not block the test. */
    public static void click(AbstractButton boton) {
        // doClick on a button that opens a modal dialog would not return until that dialog closes.
        SwingUtilities.invokeLater(boton::doClick);
    }

    /**
     * Reads a private field by name, looking through superclasses too. It runs on the caller's
     * thread. A wrong T fails with ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public static <T> T campo(Object objeto, String nombre) throws Exception {
        Class<?> clase = objeto.getClass();
        while (true) {
            try {
                Field field = clase.getDeclaredField(nombre);
                field.setAccessible(true);
                return (T) field.get(objeto);
            } catch (NoSuchFieldException e) {
                clase = clase.getSuperclass();
                if (clase == null) {
                    // No class up to Object declares the field.
                    throw e;
                }
            }
        }
    }

    /** Waits until the condition, read on the event thread, holds. */
    public static void esperar(Callable<Boolean> condicion) throws Exception {
        // 200 tries of 50 ms give about ten seconds.
        for (int i = 0; i < 200; i++) {
            if (leer(condicion)) {
                return;
            }
            Thread.sleep(50);
        }
        fail("La condicion no se cumplio" + captura());
    }

    /** Waits for a shown window of that class, the newest one other than those given. */
    public static <T extends Window> T ventana(Class<T> tipo, Window... menos) throws Exception {
        for (int i = 0; i < 200; i++) {
            Window[] ventanas = Window.getWindows();
            // getWindows lists the newest last, so the search runs backwards.
            for (int j = ventanas.length - 1; j >= 0; j--) {
                if (tipo.isInstance(ventanas[j]) && ventanas[j].isShowing() && !java.util.List.of(menos).contains(ventanas[j])) {
                    // Lets queued events, such as the window filling its fields, finish before the
                    // window is returned.
                    SwingUtilities.invokeAndWait(() -> { });
                    return tipo.cast(ventanas[j]);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No se abrio " + tipo.getSimpleName() + captura());
    }

    /** Waits for a JOptionPane, answers it with its first option (OK, Si) and gives its message. */
    public static String mensaje() throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window ventana : Window.getWindows()) {
                // Only a JOptionPane inside a showing dialog counts.
                JOptionPane pane = ventana instanceof JDialog && ventana.isShowing()
                        ? buscar((Container) ventana, JOptionPane.class) : null;
                if (pane != null) {
                    Object texto = pane.getMessage();
                    Object[] opciones = pane.getOptions();
                    edt(() -> {
                        // Setting the value and disposing ends the modal call that showed the
                        // pane. With no custom options, OK is used.
                        pane.setValue(opciones != null ? opciones[0] : JOptionPane.OK_OPTION);
                        ventana.dispose();
                    });
                    // For an array message, the first element is the text.
                    return texto instanceof Object[] ? String.valueOf(((Object[]) texto)[0]) : String.valueOf(texto);
                }
            }
            Thread.sleep(50);
        }
        fail("No se mostro ningun mensaje" + captura());
        return null;
    }

    /** A picture of the screen in the build folder, to see why a wait failed. */
    private static String captura() throws Exception {
        // The target folder must already exist. The thread dump goes beside the picture, with the
        // same name in .txt.
        java.io.File archivo = java.io.File.createTempFile("pantalla", ".png", new java.io.File("target"));
        javax.imageio.ImageIO.write(new java.awt.Robot().createScreenCapture(
                new java.awt.Rectangle(java.awt.Toolkit.getDefaultToolkit().getScreenSize())), "png", archivo);
        StringBuilder hilos = new StringBuilder();
        Thread.getAllStackTraces().forEach((hilo, pila) -> {
            hilos.append(hilo.getName()).append('\n');
            for (StackTraceElement linea : pila) {
                hilos.append("    ").append(linea).append('\n');
            }
        });
        Files.writeString(Path.of(archivo.getPath().replace(".png", ".txt")), hilos);
        return " (pantalla y hilos: " + archivo + ")";
    }

    /**
     * Depth first, in component order. The first match wins, and the root itself is not checked.
     * Gives null if nothing matches.
     */
    public static <T extends Component> T buscar(Container raiz, Class<T> tipo) {
        for (Component c : raiz.getComponents()) {
            if (tipo.isInstance(c)) {
                return tipo.cast(c);
            }
            if (c instanceof Container) {
                T hallado = buscar((Container) c, tipo);
                if (hallado != null) {
                    return hallado;
                }
            }
        }
        return null;
    }

    /** The button showing that text in the window. */
    public static AbstractButton boton(Container raiz, String texto) {
        for (Component c : raiz.getComponents()) {
            if (c instanceof AbstractButton && texto.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton hallado = boton((Container) c, texto);
                if (hallado != null) {
                    return hallado;
                }
            }
        }
        return null;
    }

    /** Presses Ctrl+A on the component, as its key listeners see it. */
    public static void ctrlA(Component campo) {
        // The event goes straight to the listeners, with no focus and no key bindings involved. It
        // is queued in case a listener opens a modal dialog.
        SwingUtilities.invokeLater(() -> {
            java.awt.event.KeyEvent evento = new java.awt.event.KeyEvent(campo, java.awt.event.KeyEvent.KEY_PRESSED,
                    System.currentTimeMillis(), java.awt.event.InputEvent.CTRL_DOWN_MASK, java.awt.event.KeyEvent.VK_A, 'a');
            for (java.awt.event.KeyListener listener : campo.getKeyListeners()) {
                listener.keyPressed(evento);
            }
        });
    }

    /** Focus goes to the component, and waits there. */
    public static void foco(Component campo) throws Exception {
        esperar(() -> {
            // requestFocus is only a request, so it is repeated until focus arrives or the wait
            // fails.
            if (!campo.isFocusOwner()) {
                campo.requestFocus();
            }
            return campo.isFocusOwner();
        });
    }

    /** Focus leaves the field for another component, as when the user tabs out of it. */
    public static void salir(Component campo, Component hacia) throws Exception {
        // Focus has to be in the field first, or moving it fires no focus lost.
        foco(campo);
        foco(hacia);
    }

    /** Focus leaves later, for a field whose leaving opens a modal dialog. */
    public static void salirLuego(Component campo, Component hacia) {
        SwingUtilities.invokeLater(() -> perder(campo, hacia));
    }

    /**
     * The FOCUS_LOST goes straight to the listeners, not through the focus manager, with hacia as
     * the opposite component.
     */
    private static void perder(Component campo, Component hacia) {
        FocusEvent evento = new FocusEvent(campo, FocusEvent.FOCUS_LOST, false, hacia);
        for (java.awt.event.FocusListener listener : campo.getFocusListeners()) {
            listener.focusLost(evento);
        }
    }

    /** Selects the cell and clicks it (twice for a double click) later on the event thread. */
    public static void clickCelda(JTable tabla, int fila, int columna, int veces) {
        SwingUtilities.invokeLater(() -> {
            // Selects the cell first, because a listener may read the selection. The click lands 2
            // pixels inside the cell.
            tabla.changeSelection(fila, columna, false, false);
            java.awt.Rectangle r = tabla.getCellRect(fila, columna, true);
            tabla.dispatchEvent(new MouseEvent(tabla, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    r.x + 2, r.y + 2, veces, false, MouseEvent.BUTTON1));
        });
    }

    /** Types the text in the HTML editor that is open and confirms it. */
    public static void editarMemo(String texto) throws Exception {
        opus.ui.tools.HTMLEditor.HTMLEditor editor = ventana(opus.ui.tools.HTMLEditor.HTMLEditor.class);
        // The text is wrapped in html and body, as the editor stores it.
        edt(() -> ((JTextComponent) campo(editor, "pnlEditor")).setText("<html><body>" + texto + "</body></html>"));
        click(campo(editor, "btnConfirmar"));
    }

    /** Picks the file in the file chooser that is open. */
    public static void elegirArchivo(Path archivo) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window ventana : Window.getWindows()) {
                // The chooser may be inside any showing window. approveSelection closes it with
                // the file.
                JFileChooser chooser = ventana.isShowing() ? buscar((Container) ventana, JFileChooser.class) : null;
                if (chooser != null) {
                    edt(() -> {
                        chooser.setSelectedFile(archivo.toFile());
                        chooser.approveSelection();
                    });
                    return;
                }
            }
            Thread.sleep(50);
        }
        fail("No se abrio el selector de archivos");
    }

    /** Adds the file in the attachment viewer that is open and confirms it. */
    public static void adjuntar(Path archivo) throws Exception {
        VisorAdjuntos visor = ventana(VisorAdjuntos.class);
        click(campo(visor, "btnAyuArchivo"));
        elegirArchivo(archivo);
        // Insert opens no dialog and runs here. Confirm is queued because it closes the viewer.
        edt(() -> ((AbstractButton) campo(visor, "btnInsertar")).doClick());
        click(campo(visor, "btnConfirmar"));
    }

    /**
     * Where this desktop has no program to open a file, the program shows the error of
     * Desktop.open: that one is closed here, after the file was written.
     */
    public static void sinEscritorio(Path archivo) throws Exception {
        esperar(() -> Files.exists(archivo));
        // Gives the error dialog time to appear once the file is written.
        Thread.sleep(500);
        for (Window ventana : Window.getWindows()) {
            JOptionPane pane = ventana.isShowing() && ventana instanceof JDialog ? buscar((Container) ventana, JOptionPane.class) : null;
            // Only Desktop.open's error is closed. Any other dialog is left for cerrarTodo to
            // report.
            if (pane != null && pane.getMessageType() == JOptionPane.ERROR_MESSAGE
                    && String.valueOf(((Object[]) pane.getMessage())[0]).startsWith("Failed to ")) {
                edt(ventana::dispose);
            }
        }
    }

    /** Closes every window left open; fails when one of them shows an error. */
    public static void cerrarTodo() throws Exception {
        // Flushes queued events, so an error dialog they open is seen below.
        edt(() -> { });
        String error = null;
        for (Window ventana : Window.getWindows()) {
            JOptionPane pane = ventana.isShowing() && ventana instanceof JDialog ? buscar((Container) ventana, JOptionPane.class) : null;
            if (pane != null && pane.getMessageType() == JOptionPane.ERROR_MESSAGE) {
                javax.swing.JTextArea traza = buscar(pane, javax.swing.JTextArea.class);
                // A pane with a text area shows a trace. Otherwise its message is used. With
                // several error panes, the last one found is reported.
                error = traza != null ? traza.getText() : String.valueOf(pane.getMessage());
            }
        }
        // All windows are closed before failing, so none is left for the next test.
        edt(() -> {
            for (Window ventana : Window.getWindows()) {
                ventana.dispose();
            }
        });
        if (error != null) {
            fail("Se mostro un error: " + error);
        }
    }
    /** A new expediente of client 001 with its title, origin, days and a Tarea memo filled in. */
    public static AnalisisUI nuevoCompleto(String titulo) throws Exception {
        return completar(nuevo(), titulo);
    }

    /** The same, in a window whose expediente field was left on the all-zero number. */
    public static AnalisisUI completar(AnalisisUI ui, String titulo) throws Exception {
        JTextComponent cliente = campo(ui, "txtCliente");
        edt(() -> {
            ((JTextComponent) campo(ui, "txtExpedienteDsc")).setText(titulo);
            cliente.setText("001");
        });
        salir(cliente, campo(ui, "txtSectorSolicitante"));
        edt(() -> {
            ((JComboBox<?>) campo(ui, "cmbOrigen")).setSelectedIndex(1);
            ((JRadioButton) campo(ui, "rdb5")).setSelected(true);
        });
        click(campo(ui, "btnEditTareaTXX"));
        editarMemo("Texto de " + titulo);
        // Lets the queued confirm of the memo run before the window is returned.
        edt(() -> { });
        return ui;
    }

    /** Confirms the form and answers its messages; gives the pointer it was saved under. */
    public static String confirmar(AnalisisUI ui) throws Exception {
        click(campo(ui, "btnConfirmar"));
        // The first message must mention that no sessions were entered. It is answered with its
        // first option.
        assertTrue(mensaje().contains("No se ingresaron sesiones adicionales"));
        String grabado = mensaje();
        // Saving opens another main window. This waits for it, so the save has finished before the
        // pointer is used.
        ventana(AnalisisUI.class, ui);
        return grabado.substring(grabado.lastIndexOf(": ") + 2);
    }

}
