/*
 * Pairs a service client's id and description with the list of Personas linked to it.
 */
package opus.domain.workflow;

import java.util.ArrayList;

/**
 * JavaBean of the workflow server; it crosses the wire as XML.
 */
public class ClienteServicio {

    private String clienteServId;
    private String clienteServDsc;
    /**
     * Starts as an empty list rather than null; the getter hands out this same list, so adding to
     * it changes the bean, and the setter swaps in whatever list is passed, null included.
     */
    private ArrayList<Personas> listPersonas = new ArrayList<>();

    public String getClienteServId() {
        return clienteServId;
    }

    public void setClienteServId(String clienteServId) {
        this.clienteServId = clienteServId;
    }

    public String getClienteServDsc() {
        return clienteServDsc;
    }

    public void setClienteServDsc(String clienteServDsc) {
        this.clienteServDsc = clienteServDsc;
    }

    public ArrayList<Personas> getListPersonas() {
        return listPersonas;
    }

    public void setListPersonas(ArrayList<Personas> listPersonas) {
        this.listPersonas = listPersonas;
    }
}
