/*
 * Records one additional session: its type by id and description, its hours and an observacionTXXX
 * text.
 */
package opus.domain.workflow;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class WFSesionesAdicionales {

    /**
     * tipoId and tipoDsc are set separately, so the description is not checked against the id.
     */
    private String tipoId;
    private String tipoDsc;
    /**
     * A primitive double, so it reads 0.0 until set; nothing rejects negative or fractional
     * values.
     */
    private double horas;
    private String observacionTXXX;

    public String getTipoId() {
        return tipoId;
    }

    public void setTipoId(String tipoId) {
        this.tipoId = tipoId;
    }

    public String getTipoDsc() {
        return tipoDsc;
    }

    public void setTipoDsc(String tipoDsc) {
        this.tipoDsc = tipoDsc;
    }

    public double getHoras() {
        return horas;
    }

    public void setHoras(double horas) {
        this.horas = horas;
    }

    public String getObservacionTXXX() {
        return observacionTXXX;
    }

    public void setObservacionTXXX(String observacionTXXX) {
        this.observacionTXXX = observacionTXXX;
    }
}
