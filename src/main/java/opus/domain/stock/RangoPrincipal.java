/*
 * Carries three pairs of bounds, for pointers, clients and dates, each with an initial and a final
 * value; all start null.
 */
package opus.domain.stock;

import java.util.Date;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class RangoPrincipal {

    /**
     * Bounds are plain Strings, with no check that the initial value comes before the final one.
     */
    private String punteroInicial;
    private String punteroFinal;
    private String clienteInicial;
    private String clienteFinal;
    /**
     * The date setters keep the Date object passed in, not a copy, so changing that Date later
     * also changes this range.
     */
    private Date fechaInicial;
    private Date fechaFinal;

    public String getPunteroInicial() {
        return punteroInicial;
    }

    public void setPunteroInicial(String punteroInicial) {
        this.punteroInicial = punteroInicial;
    }

    public String getPunteroFinal() {
        return punteroFinal;
    }

    public void setPunteroFinal(String punteroFinal) {
        this.punteroFinal = punteroFinal;
    }

    public String getClienteInicial() {
        return clienteInicial;
    }

    public void setClienteInicial(String clienteInicial) {
        this.clienteInicial = clienteInicial;
    }

    public String getClienteFinal() {
        return clienteFinal;
    }

    public void setClienteFinal(String clienteFinal) {
        this.clienteFinal = clienteFinal;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it alters this bean.
     */
    public Date getFechaInicial() {
        return fechaInicial;
    }

    public void setFechaInicial(Date fechaInicial) {
        this.fechaInicial = fechaInicial;
    }

    public Date getFechaFinal() {
        return fechaFinal;
    }

    public void setFechaFinal(Date fechaFinal) {
        this.fechaFinal = fechaFinal;
    }
}
