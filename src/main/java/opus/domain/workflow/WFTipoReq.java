/*
 * Associates one requirement type with its list of WFFlecha arrows, each naming a destination
 * state.
 */
package opus.domain.workflow;

import java.util.ArrayList;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class WFTipoReq {

    private String tipoRequerimiento;
    /**
     * Starts empty; the getter returns this list for in-place additions and the setter replaces
     * it, null included.
     */
    private ArrayList<WFFlecha> listWFFlechas = new ArrayList<>();

    public String getTipoRequerimiento() {
        return tipoRequerimiento;
    }

    public void setTipoRequerimiento(String tipoRequerimiento) {
        this.tipoRequerimiento = tipoRequerimiento;
    }

    public ArrayList<WFFlecha> getListWFFlechas() {
        return listWFFlechas;
    }

    public void setListWFFlechas(ArrayList<WFFlecha> listWFFlechas) {
        this.listWFFlechas = listWFFlechas;
    }
}
