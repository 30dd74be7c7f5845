package opus.io;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class FileTools {

    /**
     * Writes the bytes to the file, replacing what it held.
     */
    public static void saveFileBytes(byte[] bytes, String path) throws IOException {
        // Creates the file, or truncates it first if it exists; the parent directory must already
        // exist.
        Files.write(Path.of(path), bytes);
    }
}
