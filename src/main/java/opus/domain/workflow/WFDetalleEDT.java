/*
 * Holds one detail entry with id, accion, descripcion and observacionTXXX, all Strings that start
 * null.
 */
package opus.domain.workflow;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class WFDetalleEDT {

    /**
     * No field is checked; each setter keeps the value passed, null or empty included.
     */
    private String id;
    private String accion;
    private String descripcion;
    private String observacionTXXX;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccion() {
        return accion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getObservacionTXXX() {
        return observacionTXXX;
    }

    /**
     * Like the other setters, it replaces the previous text rather than appending to it.
     */
    public void setObservacionTXXX(String observacionTXXX) {
        this.observacionTXXX = observacionTXXX;
    }
}
