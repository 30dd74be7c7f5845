/*
 * Fetches a file's bytes from the server by path, through a single remote call named getFile.
 */
package opus.ws.tools;

import java.rmi.RemoteException;
import opus.domain.OpusParameters;
import opus.ws.OpusWSController;

/**
 * Files kept on the workflow server.
 */
public class OpusFileController extends OpusWSController {

    public OpusFileController(OpusParameters params) {
        super(params);
    }

    public byte[] getFile(String path) throws RemoteException {
        return (byte[]) call("getFile", path);
    }
}
