/*
 * Describes one attachment: its number, date, the adjunto string, a name with its path, and an
 * esNuevo flag.
 */
package opus.domain.workflow;

import java.util.Date;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class WFAdjunto {

    private String numeroAdjunto;
    /**
     * Stored by reference; null until set.
     */
    private Date fechaAdjunto;
    private String adjunto;
    /**
     * Kept apart from adjunto; neither setter touches the other field.
     */
    private String nombreConPath;
    /**
     * esNuevo is a primitive boolean, so it reads false until setEsNuevo(true) is called.
     */
    private boolean esNuevo;

    public String getNumeroAdjunto() {
        return numeroAdjunto;
    }

    public void setNumeroAdjunto(String numeroAdjunto) {
        this.numeroAdjunto = numeroAdjunto;
    }

    public Date getFechaAdjunto() {
        return fechaAdjunto;
    }

    public void setFechaAdjunto(Date fechaAdjunto) {
        this.fechaAdjunto = fechaAdjunto;
    }

    public String getAdjunto() {
        return adjunto;
    }

    public void setAdjunto(String adjunto) {
        this.adjunto = adjunto;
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
