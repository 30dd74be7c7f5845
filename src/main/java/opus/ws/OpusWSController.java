/*
 * Base for the remote controllers. call() posts the arguments as one XMLEncoder document to a URL
 * built from the server setting, the subclass's simple name and the method name, then decodes the
 * reply the same way. A non-200 reply and an I/O failure both come out as a RemoteException,
 * carrying either the server's error text or the connection failure.
 */
package opus.ws;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import opus.domain.OpusParameters;

/**
 * Base of the web-service controllers. Each call is a POST to
 * http://&lt;server&gt;/&lt;Controller&gt;/&lt;method&gt; carrying the arguments as XMLEncoder XML; the answer
 * is the result in the same form, or an HTTP error whose message is thrown as a RemoteException.
 */
public abstract class OpusWSController {

    private final OpusParameters params;

    protected OpusWSController(OpusParameters params) {
        this.params = params;
    }

    public OpusParameters getParams() {
        return params;
    }

    protected Object call(String method, Object... args) throws RemoteException {
        try {
            // The path uses the runtime class's simple name, so a subclass name must match the
            // server's controller. For example, MemoControllerNew.getNuevaClave posts to
            // /MemoControllerNew/getNuevaClave.
            URL url = new URL("http://" + params.getServer() + "/" + getClass().getSimpleName() + "/" + method);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/xml; charset=UTF-8");
            // The argument array is encoded as a whole, so the server receives one Object[] in
            // call order.
            connection.getOutputStream().write(encode(args));
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                InputStream error = connection.getErrorStream();
                String message = error == null ? "HTTP " + status : new String(error.readAllBytes(), StandardCharsets.UTF_8);
                throw new RemoteException(message);
            }
            try (InputStream in = connection.getInputStream()) {
                return decode(in.readAllBytes());
            }
        } catch (IOException e) {
            // The RemoteException thrown for an HTTP error is also an IOException, so it is passed
            // on unchanged rather than wrapped again.
            throw e instanceof RemoteException ? (RemoteException) e
                    : new RemoteException("No se pudo conectar con " + params.getServer() + ": " + e.getMessage(), e);
        }
    }

    public static byte[] encode(Object object) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the encoder writes out the finished XML, so toByteArray must come after the try
        // block.
        try (XMLEncoder encoder = new XMLEncoder(out, "UTF-8", true, 0)) {
            encoder.writeObject(object);
        }
        return out.toByteArray();
    }

    public static Object decode(byte[] xml) {
        try (XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(xml))) {
            return decoder.readObject();
        }
    }
}
