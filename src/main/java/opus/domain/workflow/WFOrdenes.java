package opus.domain.workflow;

import java.util.ArrayList;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class WFOrdenes {

    /**
     * Starts empty; the getter returns this live list, never a copy.
     */
    private ArrayList<WFOrden> ordenes = new ArrayList<>();

    public ArrayList<WFOrden> getOrdenes() {
        return ordenes;
    }

    public void setOrdenes(ArrayList<WFOrden> ordenes) {
        this.ordenes = ordenes;
    }
}
