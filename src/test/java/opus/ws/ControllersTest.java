package opus.ws;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import opus.domain.OpusParameters;
import opus.domain.stock.RangoPrincipal;
import opus.domain.stock.Rangos;
import opus.domain.workflow.Personas;
import opus.domain.workflow.WFLegajoCapitulo;
import opus.domain.workflow.WFLegajoRegistro;
import opus.domain.workflow.WFOrden;
import opus.domain.workflow.WFOrdenes;
import opus.ws.persistence.MemoControllerNew;
import opus.ws.persistence.OpusBasicController;
import opus.ws.persistence.OpusLegajosController;
import opus.ws.persistence.OpusWorkflowController;
import opus.ws.tools.OpusFileController;
import org.junit.jupiter.api.Test;
import torrilin.Ui;

/** The controllers against the server replacement: the rules the jobs rest on. */
class ControllersTest {

    private static WFOrdenes orden(String puntero, String cliente, String descripcion) {
        WFOrden orden = new WFOrden();
        orden.setPuntero(puntero);
        orden.setClienteId(cliente);
        orden.setDescripcionOrden(descripcion);
        orden.setFecha(new Date());
        WFOrdenes ordenes = new WFOrdenes();
        ordenes.getOrdenes().add(orden);
        return ordenes;
    }

    private static String puntero(String respuesta) {
        return respuesta.substring(respuesta.lastIndexOf(": ") + 2);
    }

    @Test
    void onlyTheAllZeroOrEmptyPointerGetsANewOneAndLoadsGiveMemoKeysNeverNull() throws Exception {
        OpusWorkflowController wf = new OpusWorkflowController(Ui.params());
        String primero = puntero(wf.setRequerimiento(orden("000000000000", "001", "PRIMERO")));
        String segundo = puntero(wf.setRequerimiento(orden("", "001", "SEGUNDO")));
        assertTrue(primero.matches("\\d{12}") && segundo.matches("\\d{12}"));
        assertNotEquals(primero, segundo);
        assertEquals(primero, puntero(wf.setRequerimiento(orden(primero, "001", "PRIMERO CAMBIADO"))));
        WFOrden cargada = wf.getRequerimientos(primero).getOrdenes().get(0);
        assertEquals("PRIMERO CAMBIADO", cargada.getDescripcionOrden());
        assertEquals("", cargada.getNumTareaTXT());
        assertEquals("", cargada.getComercialHorasSopTXT());
        assertTrue(wf.getRequerimientos("999999999999").getOrdenes().isEmpty());
        assertEquals(2, wf.getHistoria(primero).getOrdenes().size());
        assertEquals(primero, wf.getInicioRequerimientos().getListUltimosRequerimientos().get(0).getRequerimientoId());
    }

    @Test
    void expedientesAreFoundByPointerRangeOrByClientWithinTheDates() throws Exception {
        OpusWorkflowController wf = new OpusWorkflowController(Ui.params());
        String a = puntero(wf.setRequerimiento(orden("000000000000", "002", "A")));
        String b = puntero(wf.setRequerimiento(orden("000000000000", "003", "B")));
        RangoPrincipal principal = new RangoPrincipal();
        principal.setPunteroInicial(a);
        principal.setPunteroFinal(b);
        Rangos rangos = new Rangos();
        rangos.setPrincipales(principal);
        assertEquals(List.of(a, b), punteros(wf.getExpedientes(rangos)));

        RangoPrincipal porCliente = new RangoPrincipal();
        porCliente.setClienteInicial("003");
        porCliente.setClienteFinal("003");
        porCliente.setFechaInicial(new Date(System.currentTimeMillis() - 86_400_000L));
        porCliente.setFechaFinal(new Date());
        rangos.setPrincipales(porCliente);
        assertEquals(List.of(b), punteros(wf.getExpedientes(rangos)));
        porCliente.setFechaFinal(porCliente.getFechaInicial());
        assertTrue(wf.getExpedientes(rangos).getOrdenes().isEmpty());
    }

    private static List<String> punteros(WFOrdenes ordenes) {
        return ordenes.getOrdenes().stream().map(WFOrden::getPuntero).collect(Collectors.toList());
    }

    @Test
    void descriptionsOfUnknownKeysAreNullAndTablesArePaged() throws Exception {
        OpusBasicController basic = new OpusBasicController(Ui.params());
        assertEquals("SESION DE RELEVAMIENTO", basic.getDescripcionDeClave("TISE", "02", "TIS", "0001"));
        assertNull(basic.getDescripcionDeClave("TISE", "99", "TIS", "0001"));
        assertNull(basic.getDescripcionDeClave("WFDO", "999999999999", "WFd", "0096"));
        String[][] filas = basic.getTabla("TISE", 1, 1, "0");
        assertEquals(1, filas.length);
        assertArrayEquals(new String[]{"02", "SESION DE RELEVAMIENTO"}, filas[0]);
        assertEquals(1, basic.getTabla("TISE", 0, 0, "03").length);
    }

    @Test
    void filesMemosAndPersonsGoToTheServerAndErrorsComeBackAsTheirMessage() throws Exception {
        OpusParameters params = Ui.params();
        OpusWorkflowController wf = new OpusWorkflowController(params);
        String puntero = puntero(wf.setRequerimiento(orden("000000000000", "001", "CON ARCHIVO")));
        OpusLegajosController legajos = new OpusLegajosController(params);
        String carpeta = params.getOpusPath() + "/wfattach/001/";
        byte[] bytes = "datos".getBytes(StandardCharsets.UTF_8);
        legajos.putFileWF(carpeta, "0000", puntero, "6_00", "001", "mi_archivo.txt", bytes);
        assertArrayEquals(bytes, legajos.getFileWF(carpeta, "0000", puntero, "6_00", "001", "mi archivo.txt"));
        RemoteException falta = assertThrows(RemoteException.class,
                () -> legajos.getFileWF(carpeta, "0000", puntero, "6_00", "002", "otro.txt"));
        assertTrue(falta.getMessage().contains("Archivo no encontrado"));
        assertEquals("plantilla", new String(new OpusFileController(params).getFile(params.getOpusPath() + "/unit0/PlantillaESRE.dotx"),
                StandardCharsets.UTF_8));
        assertThrows(RemoteException.class, () -> new OpusFileController(params).getFile("/etc/passwd"));

        WFOrdenes legajo = orden(puntero, "001", null);
        WFLegajoCapitulo capitulo = new WFLegajoCapitulo();
        capitulo.setCapituloId("6_00");
        WFLegajoRegistro registro = new WFLegajoRegistro();
        registro.setData("mi_archivo.txt");
        registro.setEsNuevo(true);
        capitulo.getRegistros().add(registro);
        legajo.getOrdenes().get(0).getLegajo().getCapitulos().add(capitulo);
        wf.setExpediente(legajo);
        wf.setRequerimiento(orden(puntero, "001", "CON ARCHIVO"));
        WFLegajoRegistro guardado = wf.getRequerimientos(puntero).getOrdenes().get(0).getLegajo().getCapitulos().get(0).getRegistros().get(0);
        assertEquals("mi_archivo.txt", guardado.getData());
        assertTrue(!guardado.isEsNuevo());
        assertThrows(RemoteException.class, () -> wf.setExpediente(orden("999999999999", "001", null)));

        MemoControllerNew memos = new MemoControllerNew(params);
        String clave = memos.getNuevaClave();
        assertNotEquals(clave, memos.getNuevaClave());
        memos.grabarMemoOpus(clave, "<b>nota</b>");
        assertEquals("<b>nota</b>", memos.getMemoOpus(clave));

        Personas persona = new Personas();
        persona.setNombrePersona("OTRA PERSONA");
        persona.setTipoPersona("J");
        assertEquals("0004", wf.crearPersona("001", persona));
        RemoteException sinCliente = assertThrows(RemoteException.class, () -> wf.crearPersona("999", persona));
        assertEquals("Cliente inexistente: 999", sinCliente.getMessage());
    }
}
