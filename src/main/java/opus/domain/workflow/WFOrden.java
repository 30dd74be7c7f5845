/*
 * Models one workflow order as a mutable bean: header values such as pointer, date, user, client,
 * state and requirement type, day counts and hours, a set of text fields, and five members holding
 * related beans. Every one of those five starts non-null, four as empty lists and legajo as a new
 * WFLegajo, so a fresh order can be walked without null checks. Numeric values and their TXT text
 * counterparts are separate fields, and no setter updates one from the other. The setters store
 * references as given, so lists and dates passed in are shared with the caller.
 */
package opus.domain.workflow;

import java.util.ArrayList;
import java.util.Date;

/**
 * A workflow order (expediente): its header, memo keys, tasks, sessions and legajo.
 */
public class WFOrden {

    private String puntero;
    private String descripcionOrden;
    private Date fecha;
    private String usuario;
    /**
     * Each id and description pair, cliente and estado, is set by separate setters, so a
     * description can drift from its id unless both are updated together.
     */
    private String clienteId;
    private String clienteDsc;
    private String estadoId;
    private String estadoDsc;
    private String tipoRequerimiento;
    private String sectorSolicitante;
    private String tipoCons;
    private String numeroCons;
    private String numClienteAprobadorBarraA;
    private String numClienteSolicitante;
    private String numCompraAprobada;
    /**
     * diasPrometido and cantidadDias are primitive ints, so they read 0 until set; no check stops
     * negative values.
     */
    private int diasPrometido;
    private int cantidadDias;
    /**
     * esComercial is false by default; its getter is named getEsComercial rather than
     * isEsComercial, which java.beans still accepts as the read method of the property.
     */
    private boolean esComercial;
    /**
     * The comercial hour values are doubles starting at 0.0; they are separate from
     * comercialHorasDesTXT and comercialHorasSopTXT below, and setting one never updates the
     * other.
     */
    private double comercialHorasDes;
    private double comercialHorasSoporte;
    private String articuloId;
    private String articuloDsc;
    /**
     * The TXT fields and conceptoWeb are free Strings; they start null and no setter parses or
     * validates them.
     */
    private String numTareaTXT;
    private String prioridadTXT;
    private String conceptoWeb;
    private String numPlanTXT;
    private String comercialHorasDesTXT;
    private String comercialHorasSopTXT;
    private String numCantDiasTXT;
    /**
     * The four lists start empty, not null; getters return these same lists, so callers add
     * entries in place.
     */
    private ArrayList<WFItemsReq> listItemsReq = new ArrayList<>();
    private ArrayList<WFSesionesAdicionales> listSesionesAdi = new ArrayList<>();
    private ArrayList<WFReport> listReportes = new ArrayList<>();
    private ArrayList<WFPrevias> listPrevias = new ArrayList<>();
    /**
     * legajo starts as its own empty WFLegajo, so getLegajo().getCapitulos() works on a fresh
     * order; setLegajo can replace it with null, after which that chain throws
     * NullPointerException.
     */
    private WFLegajo legajo = new WFLegajo();

    public String getPuntero() {
        return puntero;
    }

    public void setPuntero(String puntero) {
        this.puntero = puntero;
    }

    /**
     * descripcionOrden is independent of the titles held in listItemsReq; neither is derived from
     * the other.
     */
    public String getDescripcionOrden() {
        return descripcionOrden;
    }

    public void setDescripcionOrden(String descripcionOrden) {
        this.descripcionOrden = descripcionOrden;
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * Keeps the Date instance passed in, not a copy.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getClienteId() {
        return clienteId;
    }

    public void setClienteId(String clienteId) {
        this.clienteId = clienteId;
    }

    public String getClienteDsc() {
        return clienteDsc;
    }

    public void setClienteDsc(String clienteDsc) {
        this.clienteDsc = clienteDsc;
    }

    public String getEstadoId() {
        return estadoId;
    }

    public void setEstadoId(String estadoId) {
        this.estadoId = estadoId;
    }

    public String getEstadoDsc() {
        return estadoDsc;
    }

    public void setEstadoDsc(String estadoDsc) {
        this.estadoDsc = estadoDsc;
    }

    public String getTipoRequerimiento() {
        return tipoRequerimiento;
    }

    public void setTipoRequerimiento(String tipoRequerimiento) {
        this.tipoRequerimiento = tipoRequerimiento;
    }

    public String getSectorSolicitante() {
        return sectorSolicitante;
    }

    public void setSectorSolicitante(String sectorSolicitante) {
        this.sectorSolicitante = sectorSolicitante;
    }

    public String getTipoCons() {
        return tipoCons;
    }

    public void setTipoCons(String tipoCons) {
        this.tipoCons = tipoCons;
    }

    public String getNumeroCons() {
        return numeroCons;
    }

    public void setNumeroCons(String numeroCons) {
        this.numeroCons = numeroCons;
    }

    public String getNumClienteAprobadorBarraA() {
        return numClienteAprobadorBarraA;
    }

    public void setNumClienteAprobadorBarraA(String numClienteAprobadorBarraA) {
        this.numClienteAprobadorBarraA = numClienteAprobadorBarraA;
    }

    public String getNumClienteSolicitante() {
        return numClienteSolicitante;
    }

    public void setNumClienteSolicitante(String numClienteSolicitante) {
        this.numClienteSolicitante = numClienteSolicitante;
    }

    public String getNumCompraAprobada() {
        return numCompraAprobada;
    }

    public void setNumCompraAprobada(String numCompraAprobada) {
        this.numCompraAprobada = numCompraAprobada;
    }

    public int getDiasPrometido() {
        return diasPrometido;
    }

    public void setDiasPrometido(int diasPrometido) {
        this.diasPrometido = diasPrometido;
    }

    public int getCantidadDias() {
        return cantidadDias;
    }

    public void setCantidadDias(int cantidadDias) {
        this.cantidadDias = cantidadDias;
    }

    public boolean getEsComercial() {
        return esComercial;
    }

    public void setEsComercial(boolean esComercial) {
        this.esComercial = esComercial;
    }

    public double getComercialHorasDes() {
        return comercialHorasDes;
    }

    public void setComercialHorasDes(double comercialHorasDes) {
        this.comercialHorasDes = comercialHorasDes;
    }

    public double getComercialHorasSoporte() {
        return comercialHorasSoporte;
    }

    public void setComercialHorasSoporte(double comercialHorasSoporte) {
        this.comercialHorasSoporte = comercialHorasSoporte;
    }

    /**
     * articuloId and articuloDsc are set separately, like the cliente and estado pairs, with no
     * check that they match.
     */
    public String getArticuloId() {
        return articuloId;
    }

    public void setArticuloId(String articuloId) {
        this.articuloId = articuloId;
    }

    public String getArticuloDsc() {
        return articuloDsc;
    }

    public void setArticuloDsc(String articuloDsc) {
        this.articuloDsc = articuloDsc;
    }

    public String getNumTareaTXT() {
        return numTareaTXT;
    }

    public void setNumTareaTXT(String numTareaTXT) {
        this.numTareaTXT = numTareaTXT;
    }

    public String getPrioridadTXT() {
        return prioridadTXT;
    }

    public void setPrioridadTXT(String prioridadTXT) {
        this.prioridadTXT = prioridadTXT;
    }

    public String getConceptoWeb() {
        return conceptoWeb;
    }

    public void setConceptoWeb(String conceptoWeb) {
        this.conceptoWeb = conceptoWeb;
    }

    public String getNumPlanTXT() {
        return numPlanTXT;
    }

    public void setNumPlanTXT(String numPlanTXT) {
        this.numPlanTXT = numPlanTXT;
    }

    public String getComercialHorasDesTXT() {
        return comercialHorasDesTXT;
    }

    public void setComercialHorasDesTXT(String comercialHorasDesTXT) {
        this.comercialHorasDesTXT = comercialHorasDesTXT;
    }

    public String getComercialHorasSopTXT() {
        return comercialHorasSopTXT;
    }

    public void setComercialHorasSopTXT(String comercialHorasSopTXT) {
        this.comercialHorasSopTXT = comercialHorasSopTXT;
    }

    public String getNumCantDiasTXT() {
        return numCantDiasTXT;
    }

    public void setNumCantDiasTXT(String numCantDiasTXT) {
        this.numCantDiasTXT = numCantDiasTXT;
    }

    /**
     * Returns the live list, not a copy; adding or removing here changes the order itself.
     */
    public ArrayList<WFItemsReq> getListItemsReq() {
        return listItemsReq;
    }

    /**
     * The list setters replace the reference without copying; the order and the caller then share
     * the list, and passing null makes the getter return null.
     */
    public void setListItemsReq(ArrayList<WFItemsReq> listItemsReq) {
        this.listItemsReq = listItemsReq;
    }

    public ArrayList<WFSesionesAdicionales> getListSesionesAdi() {
        return listSesionesAdi;
    }

    public void setListSesionesAdi(ArrayList<WFSesionesAdicionales> listSesionesAdi) {
        this.listSesionesAdi = listSesionesAdi;
    }

    public ArrayList<WFReport> getListReportes() {
        return listReportes;
    }

    public void setListReportes(ArrayList<WFReport> listReportes) {
        this.listReportes = listReportes;
    }

    public ArrayList<WFPrevias> getListPrevias() {
        return listPrevias;
    }

    public void setListPrevias(ArrayList<WFPrevias> listPrevias) {
        this.listPrevias = listPrevias;
    }

    public WFLegajo getLegajo() {
        return legajo;
    }

    /**
     * Replaces the whole legajo reference; the previous WFLegajo and its chapters are no longer
     * reached through this order.
     */
    public void setLegajo(WFLegajo legajo) {
        this.legajo = legajo;
    }
}
