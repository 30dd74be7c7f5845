/*
 * Describes one requirement: its id and description, the client it belongs to by id and
 * description, and its date.
 */
package opus.domain.workflow;

import java.util.Date;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class Requerimiento {

    private String requerimientoId;
    private String requerimientoDsc;
    /**
     * clienteId and clienteDsc are set separately, so nothing keeps the description matching the
     * id; callers must set both.
     */
    private String clienteId;
    private String clienteDsc;
    /**
     * Stores the Date reference passed in, not a copy; it is null until setFechaReq is called.
     */
    private Date fechaReq;

    public String getRequerimientoId() {
        return requerimientoId;
    }

    public void setRequerimientoId(String requerimientoId) {
        this.requerimientoId = requerimientoId;
    }

    public String getRequerimientoDsc() {
        return requerimientoDsc;
    }

    public void setRequerimientoDsc(String requerimientoDsc) {
        this.requerimientoDsc = requerimientoDsc;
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

    public Date getFechaReq() {
        return fechaReq;
    }

    public void setFechaReq(Date fechaReq) {
        this.fechaReq = fechaReq;
    }
}
