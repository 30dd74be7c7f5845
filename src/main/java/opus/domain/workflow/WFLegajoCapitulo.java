/*
 * Groups the WFLegajoRegistro records of one chapter under its id and description.
 */
package opus.domain.workflow;

import java.util.ArrayList;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class WFLegajoCapitulo {

    /**
     * Id and description are independent Strings; neither is derived from the registros.
     */
    private String capituloId;
    private String capituloDsc;
    /**
     * Starts as an empty list; getRegistros returns this same list for in-place filling, and
     * setRegistros replaces it, null included.
     */
    private ArrayList<WFLegajoRegistro> registros = new ArrayList<>();

    public String getCapituloId() {
        return capituloId;
    }

    public void setCapituloId(String capituloId) {
        this.capituloId = capituloId;
    }

    public String getCapituloDsc() {
        return capituloDsc;
    }

    public void setCapituloDsc(String capituloDsc) {
        this.capituloDsc = capituloDsc;
    }

    public ArrayList<WFLegajoRegistro> getRegistros() {
        return registros;
    }

    public void setRegistros(ArrayList<WFLegajoRegistro> registros) {
        this.registros = registros;
    }
}
