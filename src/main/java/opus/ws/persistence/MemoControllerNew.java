package opus.ws.persistence;

import java.rmi.RemoteException;
import opus.domain.OpusParameters;
import opus.ws.OpusWSController;

/**
 * The workflow server's memos: HTML texts kept under a key.
 */
public class MemoControllerNew extends OpusWSController {

    public MemoControllerNew(OpusParameters params) {
        super(params);
    }

    public String getMemoOpus(String clave) throws RemoteException {
        // Each string names the server method to call. It must match the server, not the Java
        // method name.
        return (String) call("getMemoOpus", clave);
    }

    /**
     * HTMLEditor passes a key of its own or one from getNuevaClave.
     */
    public void grabarMemoOpus(String clave, String html) throws RemoteException {
        call("grabarMemoOpus", clave, html);
    }

    /**
     * A key no memo has yet.
     */
    public String getNuevaClave() throws RemoteException {
        return (String) call("getNuevaClave");
    }
}
