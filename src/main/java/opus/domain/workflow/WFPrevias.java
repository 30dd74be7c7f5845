/*
 * Holds one previas entry: punteroId, punteroDsc and fechaPuntero.
 */
package opus.domain.workflow;

import java.util.Date;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class WFPrevias {

    private String punteroId;
    private String punteroDsc;
    /**
     * fechaPuntero keeps the Date reference passed to its setter, not a copy, and is null until
     * set; the two pointer Strings are likewise unchecked.
     */
    private Date fechaPuntero;

    public String getPunteroId() {
        return punteroId;
    }

    public void setPunteroId(String punteroId) {
        this.punteroId = punteroId;
    }

    public String getPunteroDsc() {
        return punteroDsc;
    }

    public void setPunteroDsc(String punteroDsc) {
        this.punteroDsc = punteroDsc;
    }

    public Date getFechaPuntero() {
        return fechaPuntero;
    }

    public void setFechaPuntero(Date fechaPuntero) {
        this.fechaPuntero = fechaPuntero;
    }
}
