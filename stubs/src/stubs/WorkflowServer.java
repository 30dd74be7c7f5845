/*
 * STAND-IN: a small working replacement of the workflow server that the program's web-service
 * controllers (opus.ws.*) talk to. The real server can't be had here. It speaks the controllers'
 * wire form (POST /<Controller>/<method>, arguments and result as XMLEncoder XML, an error as HTTP
 * 500 with its message), reads its catalogue from stubs/catalogo.txt, keeps orders, memos, added
 * persons and the history of saves in memory while it runs, and keeps files on disk under its
 * folder (stubs/opus/ by default), where the opus path of a call resolves.
 *
 * Start (after mvn compile): java -cp target/classes stubs/src/stubs/WorkflowServer.java [port] [folder]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import opus.domain.stock.RangoPrincipal;
import opus.domain.stock.Rangos;
import opus.domain.workflow.ClienteServicio;
import opus.domain.workflow.Consultor;
import opus.domain.workflow.InicioRequerimientos;
import opus.domain.workflow.Personas;
import opus.domain.workflow.Producto;
import opus.domain.workflow.Requerimiento;
import opus.domain.workflow.WFAdjunto;
import opus.domain.workflow.WFFlecha;
import opus.domain.workflow.WFItemsReq;
import opus.domain.workflow.WFLegajo;
import opus.domain.workflow.WFLegajoCapitulo;
import opus.domain.workflow.WFLegajoRegistro;
import opus.domain.workflow.WFOrden;
import opus.domain.workflow.WFOrdenes;
import opus.domain.workflow.WFTipoReq;
import opus.ws.OpusWSController;

public class WorkflowServer {

    private final HttpServer http;
    private final Path carpeta;
    private String ruta = "";
    private final List<ClienteServicio> clientes = new ArrayList<>();
    private final List<Consultor> consultores = new ArrayList<>();
    private final List<Producto> productos = new ArrayList<>();
    private final Map<String, WFTipoReq> tipos = new LinkedHashMap<>();
    private final Map<String, TreeMap<String, String>> tablas = new TreeMap<>();
    /** Saved orders by pointer, in the order of their last save. */
    private final LinkedHashMap<String, WFOrden> ordenes = new LinkedHashMap<>();
    private final Map<String, List<WFOrden>> historia = new TreeMap<>();
    private final Map<String, String> memos = new TreeMap<>();
    private long ultimoPuntero;
    private long ultimoMemo;

    /** Serves on 127.0.0.1 at the port (0: any free one). */
    public WorkflowServer(int port, Path catalogo, Path carpeta) throws IOException {
        this.carpeta = carpeta;
        leerCatalogo(catalogo);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::atender);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        Path carpeta = Path.of(args.length > 1 ? args[1] : "stubs/opus");
        WorkflowServer server = new WorkflowServer(port, Path.of("stubs/catalogo.txt"), carpeta);
        System.out.println("Workflow server replacement on 127.0.0.1:" + server.getPort() + ", files in " + carpeta);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void leerCatalogo(Path catalogo) throws IOException {
        for (String linea : Files.readAllLines(catalogo, StandardCharsets.UTF_8)) {
            if (linea.isBlank() || linea.startsWith("#")) {
                continue;
            }
            String[] f = linea.split("\\|");
            switch (f[0]) {
                case "ruta" -> ruta = f[1];
                case "cliente" -> {
                    ClienteServicio cliente = new ClienteServicio();
                    cliente.setClienteServId(f[1]);
                    cliente.setClienteServDsc(f[2]);
                    clientes.add(cliente);
                }
                case "persona" -> cliente(f[1]).getListPersonas().add(persona(f[2], f[3], f[4]));
                case "consultor" -> {
                    Consultor consultor = new Consultor();
                    consultor.setNumeroConsultor(f[1]);
                    consultor.setTipoConsultor(f[2]);
                    consultor.setNombreConsultor(f[3]);
                    consultor.setUsuarioConsultor(f[4]);
                    consultores.add(consultor);
                }
                case "producto" -> {
                    Producto producto = new Producto();
                    producto.setProductoId(f[1]);
                    producto.setProductoDsc(f[2]);
                    productos.add(producto);
                }
                case "tipo" -> {
                    WFTipoReq tipo = tipos.computeIfAbsent(f[1], k -> new WFTipoReq());
                    tipo.setTipoRequerimiento(f[1]);
                    WFFlecha flecha = new WFFlecha();
                    flecha.setEstadoDestinoId(f[2]);
                    flecha.setEstadoDestinoDsc(f[3]);
                    tipo.getListWFFlechas().add(flecha);
                }
                case "tabla" -> tablas.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], f[3]);
                default -> throw new IOException("Registro desconocido en " + catalogo + ": " + linea);
            }
        }
    }

    private static Personas persona(String id, String nombre, String tipo) {
        Personas persona = new Personas();
        persona.setPersonaId(id);
        persona.setNombrePersona(nombre);
        persona.setTipoPersona(tipo);
        return persona;
    }

    private ClienteServicio cliente(String id) {
        for (ClienteServicio cliente : clientes) {
            if (cliente.getClienteServId().equals(id)) {
                return cliente;
            }
        }
        return null;
    }

    private void atender(HttpExchange exchange) throws IOException {
        byte[] respuesta;
        int status = 200;
        try {
            String[] partes = exchange.getRequestURI().getPath().split("/");
            Object[] args = (Object[]) OpusWSController.decode(exchange.getRequestBody().readAllBytes());
            synchronized (this) {
                respuesta = OpusWSController.encode(ejecutar(partes[1] + "." + partes[2], args));
            }
        } catch (Exception e) {
            status = 500;
            respuesta = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, respuesta.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(respuesta);
        }
    }

    private Object ejecutar(String llamada, Object[] a) throws Exception {
        return switch (llamada) {
            case "OpusWorkflowController.getInicioRequerimientos" -> getInicioRequerimientos();
            case "OpusWorkflowController.getRequerimientos" -> getRequerimientos((String) a[0]);
            case "OpusWorkflowController.setRequerimiento" -> setRequerimiento((WFOrdenes) a[0], (String) a[1]);
            case "OpusWorkflowController.setExpediente" -> setExpediente((WFOrdenes) a[0]);
            case "OpusWorkflowController.getExpedientes" -> getExpedientes(((Rangos) a[0]).getPrincipales());
            case "OpusWorkflowController.crearPersona" -> crearPersona((String) a[0], (Personas) a[1]);
            case "OpusWorkflowController.getHistoria" -> lista(historia.getOrDefault((String) a[0], List.of()));
            case "OpusBasicController.getDescripcionDeClave" -> getDescripcionDeClave((String) a[0], (String) a[1]);
            case "OpusBasicController.getTabla" -> getTabla((String) a[0], (Integer) a[1], (Integer) a[2], (String) a[3]);
            case "MemoControllerNew.getMemoOpus" -> memos.getOrDefault((String) a[0], "");
            case "MemoControllerNew.grabarMemoOpus" -> grabarMemo((String) a[0], (String) a[1]);
            case "MemoControllerNew.getNuevaClave" -> String.format("%08d", ++ultimoMemo);
            case "OpusLegajosController.putFileWF" -> escribir(archivoWF(a), (byte[]) a[6]);
            case "OpusLegajosController.getFileWF" -> leer(archivoWF(a));
            case "OpusFileController.getFile" -> leer(resolver((String) a[0]));
            default -> throw new IllegalArgumentException("Llamada desconocida: " + llamada);
        };
    }

    private InicioRequerimientos getInicioRequerimientos() {
        InicioRequerimientos inicio = new InicioRequerimientos();
        inicio.getListClientesServicio().addAll(clientes);
        inicio.getListConsultores().addAll(consultores);
        inicio.getListTipoRequerimientos().addAll(tipos.values());
        inicio.getListProductos().addAll(productos);
        List<WFOrden> guardadas = new ArrayList<>(ordenes.values());
        for (int i = guardadas.size() - 1; i >= 0; i--) {
            WFOrden orden = guardadas.get(i);
            Requerimiento req = new Requerimiento();
            req.setRequerimientoId(orden.getPuntero());
            req.setRequerimientoDsc(orden.getDescripcionOrden());
            req.setClienteId(orden.getClienteId());
            req.setClienteDsc(orden.getClienteDsc());
            req.setFechaReq(orden.getFecha());
            inicio.getListUltimosRequerimientos().add(req);
        }
        return inicio;
    }

    private WFOrdenes getRequerimientos(String puntero) {
        WFOrden orden = ordenes.get(puntero);
        return orden == null ? new WFOrdenes() : lista(List.of(orden));
    }

    /** Copies of the orders, as the server's tables would give them: memo keys never null. */
    private static WFOrdenes lista(List<WFOrden> lista) {
        WFOrdenes copia = new WFOrdenes();
        for (WFOrden orden : lista) {
            WFOrden c = (WFOrden) OpusWSController.decode(OpusWSController.encode(orden));
            c.setNumTareaTXT(vacio(c.getNumTareaTXT()));
            c.setPrioridadTXT(vacio(c.getPrioridadTXT()));
            c.setConceptoWeb(vacio(c.getConceptoWeb()));
            c.setNumPlanTXT(vacio(c.getNumPlanTXT()));
            c.setComercialHorasDesTXT(vacio(c.getComercialHorasDesTXT()));
            c.setComercialHorasSopTXT(vacio(c.getComercialHorasSopTXT()));
            c.setNumCantDiasTXT(vacio(c.getNumCantDiasTXT()));
            copia.getOrdenes().add(c);
        }
        return copia;
    }

    private static String vacio(String texto) {
        return texto == null ? "" : texto;
    }

    private String setRequerimiento(WFOrdenes recibidas, String usuario) {
        StringBuilder texto = new StringBuilder();
        for (WFOrden recibida : recibidas.getOrdenes()) {
            WFOrden orden = (WFOrden) OpusWSController.decode(OpusWSController.encode(recibida));
            String puntero = orden.getPuntero();
            if (puntero == null || puntero.isEmpty() || puntero.equals("000000000000")) {
                do {
                    puntero = String.format("%012d", ++ultimoPuntero);
                } while (ordenes.containsKey(puntero));
                orden.setPuntero(puntero);
            }
            // The legajo is the server's: only setExpediente adds to it.
            WFOrden anterior = ordenes.remove(puntero);
            orden.setLegajo(anterior == null ? new WFLegajo() : anterior.getLegajo());
            for (WFItemsReq item : orden.getListItemsReq()) {
                for (WFAdjunto adjunto : item.getListAdjuntos()) {
                    adjunto.setEsNuevo(false);
                }
            }
            ordenes.put(puntero, orden);
            WFOrden grabacion = new WFOrden();
            grabacion.setPuntero(puntero);
            grabacion.setFecha(new Date());
            grabacion.setUsuario(usuario);
            grabacion.setEstadoId(orden.getEstadoId());
            grabacion.setEstadoDsc(orden.getEstadoDsc());
            grabacion.setDescripcionOrden(orden.getDescripcionOrden());
            historia.computeIfAbsent(puntero, k -> new ArrayList<>()).add(grabacion);
            texto.append("Requerimiento grabado correctamente. Expediente: ").append(puntero);
        }
        return texto.toString();
    }

    private String setExpediente(WFOrdenes recibidas) {
        StringBuilder texto = new StringBuilder();
        for (WFOrden recibida : recibidas.getOrdenes()) {
            WFOrden orden = ordenes.get(recibida.getPuntero());
            if (orden == null) {
                throw new IllegalArgumentException("Expediente inexistente: " + recibida.getPuntero());
            }
            int registros = 0;
            for (WFLegajoCapitulo capitulo : recibida.getLegajo().getCapitulos()) {
                WFLegajoCapitulo destino = null;
                for (WFLegajoCapitulo existente : orden.getLegajo().getCapitulos()) {
                    if (existente.getCapituloId().equals(capitulo.getCapituloId())) {
                        destino = existente;
                    }
                }
                if (destino == null) {
                    destino = new WFLegajoCapitulo();
                    destino.setCapituloId(capitulo.getCapituloId());
                    destino.setCapituloDsc(capitulo.getCapituloDsc());
                    orden.getLegajo().getCapitulos().add(destino);
                }
                for (WFLegajoRegistro registro : capitulo.getRegistros()) {
                    registro.setEsNuevo(false);
                    registro.setFecha(registro.getFecha() == null ? new Date() : registro.getFecha());
                    destino.getRegistros().add(registro);
                    registros++;
                }
            }
            texto.append("Expediente ").append(orden.getPuntero()).append(": ").append(registros).append(" registros agregados al legajo");
        }
        return texto.toString();
    }

    private WFOrdenes getExpedientes(RangoPrincipal rango) {
        List<WFOrden> encontradas = new ArrayList<>();
        for (WFOrden orden : ordenes.values()) {
            boolean entra = rango.getPunteroInicial() != null
                    ? entre(orden.getPuntero(), rango.getPunteroInicial(), rango.getPunteroFinal())
                    : entre(orden.getClienteId(), rango.getClienteInicial(), rango.getClienteFinal())
                    && !orden.getFecha().before(rango.getFechaInicial())
                    && orden.getFecha().before(diaSiguiente(rango.getFechaFinal()));
            if (entra) {
                encontradas.add(orden);
            }
        }
        encontradas.sort((x, y) -> x.getPuntero().compareTo(y.getPuntero()));
        return lista(encontradas);
    }

    private static boolean entre(String valor, String desde, String hasta) {
        return valor != null && valor.compareTo(desde) >= 0 && valor.compareTo(hasta) <= 0;
    }

    private static Date diaSiguiente(Date fecha) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(fecha);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    private String crearPersona(String clienteId, Personas nueva) {
        ClienteServicio cliente = cliente(clienteId);
        if (cliente == null) {
            throw new IllegalArgumentException("Cliente inexistente: " + clienteId);
        }
        int ultimo = 0;
        for (Personas persona : cliente.getListPersonas()) {
            ultimo = Math.max(ultimo, Integer.parseInt(persona.getPersonaId()));
        }
        String id = String.format("%04d", ultimo + 1);
        cliente.getListPersonas().add(persona(id, nueva.getNombrePersona(), nueva.getTipoPersona()));
        return id;
    }

    private String getDescripcionDeClave(String tabla, String clave) {
        if (tabla.equals("WFDO")) {
            WFOrden orden = ordenes.get(clave);
            return orden == null ? null : orden.getDescripcionOrden();
        }
        return tablas.getOrDefault(tabla, new TreeMap<>()).get(clave);
    }

    private String[][] getTabla(String tabla, int desde, int cantidad, String claveInicial) {
        List<String[]> filas = new ArrayList<>();
        tablas.getOrDefault(tabla, new TreeMap<>()).tailMap(claveInicial, true)
                .forEach((clave, descripcion) -> filas.add(new String[]{clave, descripcion}));
        List<String[]> pagina = filas.subList(Math.min(desde, filas.size()),
                cantidad > 0 ? Math.min(desde + cantidad, filas.size()) : filas.size());
        return pagina.toArray(new String[0][]);
    }

    private String grabarMemo(String clave, String html) {
        if (clave == null || clave.isEmpty()) {
            throw new IllegalArgumentException("Memo sin clave");
        }
        memos.put(clave, html == null ? "" : html);
        return clave;
    }

    /** The file of an expediente: <path>/<enterprise>/<pointer>/<chapter>/<number>_<name>. */
    private Path archivoWF(Object[] a) {
        String nombre = a[4] + "_" + ((String) a[5]).replace(' ', '_');
        return resolver((String) a[0]).resolve((String) a[1]).resolve((String) a[2]).resolve((String) a[3]).resolve(nombre);
    }

    private Path resolver(String path) {
        if (!path.startsWith(ruta)) {
            throw new IllegalArgumentException("Ruta fuera del servidor: " + path);
        }
        return carpeta.resolve(path.substring(ruta.length()).replaceFirst("^/+", ""));
    }

    private static String escribir(Path archivo, byte[] bytes) throws IOException {
        Files.createDirectories(archivo.getParent());
        Files.write(archivo, bytes);
        return archivo.getFileName().toString();
    }

    private static byte[] leer(Path archivo) throws IOException {
        try {
            return Files.readAllBytes(archivo);
        } catch (NoSuchFileException e) {
            throw new NoSuchFileException("Archivo no encontrado: " + archivo.getFileName());
        }
    }
}
