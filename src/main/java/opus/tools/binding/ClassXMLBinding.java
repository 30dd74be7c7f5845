/*
 * Serializes one bean graph to an XML string held in memory.
 */
package opus.tools.binding;

import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes a JavaBean as XML text.
 */
public class ClassXMLBinding {

    public static String getXML(Object object) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (XMLEncoder encoder = new XMLEncoder(out, "UTF-8", true, 0)) {
            encoder.writeObject(object);
        }
        // Read only after the try block has closed the encoder, which flushes the closing XML, and
        // decoded as UTF-8 to match the encoder's charset.
        return out.toString(StandardCharsets.UTF_8);
    }
}
