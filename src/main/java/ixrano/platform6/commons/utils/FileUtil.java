package ixrano.platform6.commons.utils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * File and stream helpers.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] InputStreamToByte(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return IOUtils.toByteArray(stream);
        }
    }
}
