package opus.ws.persistence;

import java.rmi.RemoteException;
import opus.domain.OpusParameters;
import opus.domain.stock.Rangos;
import opus.domain.workflow.InicioRequerimientos;
import opus.domain.workflow.Personas;
import opus.domain.workflow.WFOrdenes;
import opus.ws.OpusWSController;

/**
 * The workflow server's requirement (expediente) calls.
 */
public class OpusWorkflowController extends OpusWSController {

    public OpusWorkflowController(OpusParameters params) {
        super(params);
    }

    public InicioRequerimientos getInicioRequerimientos() throws RemoteException {
        return (InicioRequerimientos) call("getInicioRequerimientos");
    }

    public WFOrdenes getRequerimientos(String puntero) throws RemoteException {
        // Domain objects sent or received go through XMLEncoder, so they must keep bean form: a
        // public no-argument constructor with getters and setters.
        return (WFOrdenes) call("getRequerimientos", puntero);
    }

    /**
     * Saves the orders; the answer ends in ": " and the order's 12-digit pointer.
     */
    public String setRequerimiento(WFOrdenes ordenes) throws RemoteException {
        // The user comes from the parameters, not from the caller.
        return (String) call("setRequerimiento", ordenes, getParams().getUser());
    }

    /**
     * Adds the chapters and records of each order's legajo to that order.
     */
    public String setExpediente(WFOrdenes ordenes) throws RemoteException {
        return (String) call("setExpediente", ordenes);
    }

    public WFOrdenes getExpedientes(Rangos rangos) throws RemoteException {
        return (WFOrdenes) call("getExpedientes", rangos);
    }

    /**
     * Adds the person to the client; answers the person's new id.
     */
    public String crearPersona(String clienteId, Personas persona) throws RemoteException {
        return (String) call("crearPersona", clienteId, persona);
    }

    /**
     * The saves of an expediente, oldest first: date, user, state and description of each.
     */
    public WFOrdenes getHistoria(String puntero) throws RemoteException {
        // HistoriaPuntero shows these orders in the order given.
        return (WFOrdenes) call("getHistoria", puntero);
    }
}
