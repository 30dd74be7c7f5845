/*
 * Describes one item of a requirement: its id, title and type, three hour counts, a cancellation
 * flag, and lists of WFAdjunto attachments and WFDetalleEDT details.
 */
package opus.domain.workflow;

import java.util.ArrayList;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class WFItemsReq {

    private String itemId;
    private String tituloTarea;
    private String tipo;
    /**
     * The three hour counts are primitive doubles, so they read 0.0 until set, and no total across
     * them is kept here.
     */
    private double horasDes;
    private double horasSop;
    private double horasTec;
    /**
     * estaAnulado is a Boolean object, unlike the primitive doubles above, so it starts null; code
     * that unboxes it into a boolean throws NullPointerException until it is set.
     */
    private Boolean estaAnulado;
    /**
     * Both lists start empty and the getters return them directly, so callers add entries in
     * place; the setters replace the reference, null included.
     */
    private ArrayList<WFAdjunto> listAdjuntos = new ArrayList<>();
    private ArrayList<WFDetalleEDT> listDetalleEDT = new ArrayList<>();

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTituloTarea() {
        return tituloTarea;
    }

    public void setTituloTarea(String tituloTarea) {
        this.tituloTarea = tituloTarea;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public double getHorasDes() {
        return horasDes;
    }

    public void setHorasDes(double horasDes) {
        this.horasDes = horasDes;
    }

    public double getHorasSop() {
        return horasSop;
    }

    public void setHorasSop(double horasSop) {
        this.horasSop = horasSop;
    }

    public double getHorasTec() {
        return horasTec;
    }

    public void setHorasTec(double horasTec) {
        this.horasTec = horasTec;
    }

    public Boolean getEstaAnulado() {
        return estaAnulado;
    }

    public void setEstaAnulado(Boolean estaAnulado) {
        this.estaAnulado = estaAnulado;
    }

    public ArrayList<WFAdjunto> getListAdjuntos() {
        return listAdjuntos;
    }

    public void setListAdjuntos(ArrayList<WFAdjunto> listAdjuntos) {
        this.listAdjuntos = listAdjuntos;
    }

    public ArrayList<WFDetalleEDT> getListDetalleEDT() {
        return listDetalleEDT;
    }

    public void setListDetalleEDT(ArrayList<WFDetalleEDT> listDetalleEDT) {
        this.listDetalleEDT = listDetalleEDT;
    }
}
