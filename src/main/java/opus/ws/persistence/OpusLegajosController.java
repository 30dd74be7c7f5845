/*
 * Remote calls that store and fetch the bytes of a legajo file, addressed by path, enterprise,
 * puntero, capitulo, numero and nombre. Each call passes its arguments unchanged, in that order,
 * to the server method of the same name.
 */
package opus.ws.persistence;

import java.rmi.RemoteException;
import opus.domain.OpusParameters;
import opus.ws.OpusWSController;

/**
 * The workflow server's files of an expediente's legajo.
 */
public class OpusLegajosController extends OpusWSController {

    public OpusLegajosController(OpusParameters params) {
        super(params);
    }

    public void putFileWF(String path, String enterprise, String puntero, String capitulo, String numero, String nombre,
            byte[] bytes) throws RemoteException {
        call("putFileWF", path, enterprise, puntero, capitulo, numero, nombre, bytes);
    }

    public byte[] getFileWF(String path, String enterprise, String puntero, String capitulo, String numero, String nombre)
            throws RemoteException {
        return (byte[]) call("getFileWF", path, enterprise, puntero, capitulo, numero, nombre);
    }
}
