/*
 * Holds one chapter record: id, date, the data string, a name with its path and an esNuevo flag.
 */
package opus.domain.workflow;

import java.util.Date;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class WFLegajoRegistro {

    private String id;
    private Date fecha;
    /**
     * data and nombreConPath are set independently; neither setter reads or changes the other.
     */
    private String data;
    private String nombreConPath;
    /**
     * Primitive boolean, so it is false until setEsNuevo(true) runs.
     */
    private boolean esNuevo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getNombreConPath() {
        return nombreConPath;
    }

    public void setNombreConPath(String nombreConPath) {
        this.nombreConPath = nombreConPath;
    }

    public boolean isEsNuevo() {
        return esNuevo;
    }

    public void setEsNuevo(boolean esNuevo) {
        this.esNuevo = esNuevo;
    }
}
