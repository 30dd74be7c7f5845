/*
 * Holds one report entry: reporteId, ser, fechaReporte and adjunto.
 */
package opus.domain.workflow;

import java.util.Date;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class WFReport {

    private String reporteId;
    private String ser;
    /**
     * A Date reference shared with whoever passed it in.
     */
    private Date fechaReporte;
    /**
     * adjunto is a single String per report, unlike WFItemsReq, which keeps a list of WFAdjunto.
     */
    private String adjunto;

    public String getReporteId() {
        return reporteId;
    }

    public void setReporteId(String reporteId) {
        this.reporteId = reporteId;
    }

    public String getSer() {
        return ser;
    }

    public void setSer(String ser) {
        this.ser = ser;
    }

    public Date getFechaReporte() {
        return fechaReporte;
    }

    public void setFechaReporte(Date fechaReporte) {
        this.fechaReporte = fechaReporte;
    }

    public String getAdjunto() {
        return adjunto;
    }

    public void setAdjunto(String adjunto) {
        this.adjunto = adjunto;
    }
}
