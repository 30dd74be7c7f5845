package opus.ws.persistence;

import java.rmi.RemoteException;
import opus.domain.OpusParameters;
import opus.ws.OpusWSController;

/**
 * The workflow server's table calls.
 */
public class OpusBasicController extends OpusWSController {

    public OpusBasicController(OpusParameters params) {
        super(params);
    }

    /**
     * The description of the key in the table, or null when the table has no such key.
     */
    public String getDescripcionDeClave(String tabla, String clave, String mascara, String formato) throws RemoteException {
        // The enterprise comes from the parameters; callers never pass it.
        return (String) call("getDescripcionDeClave", tabla, clave, mascara, formato, getParams().getEnterprise());
    }

    /**
     * Rows {code, description} of the table from claveInicial on, skipping desde rows and giving
     * at most cantidad of them.
     */
    public String[][] getTabla(String tabla, int desde, int cantidad, String claveInicial) throws RemoteException {
        // Expects a String[][] from the server; any other answer fails the cast.
        return (String[][]) call("getTabla", tabla, desde, cantidad, claveInicial);
    }
}
