/*
 * Reads a whole stream into a string in 4096-byte chunks, then decodes it once at the end with the
 * given charset.
 */
package com.veltevio.sdkf.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTextReader {

    /**
     * Reads the stream to its end and closes it.
     */
    public static String read(InputStream is, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Collecting the raw bytes before decoding keeps multi-byte characters whole even when
            // they straddle two chunks.
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        } finally {
            // The stream is closed even when reading or decoding throws, such as for an unknown
            // charset name.
            is.close();
        }
    }
}
