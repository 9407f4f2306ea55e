package com.veltevio.sdkf.tools;

import com.veltevio.sdkf.util.StreamTextReader;

import java.io.IOException;
import java.io.InputStream;

public class StreamTools {

    /**
     * Gives the stream's text as it stands: no decoding is done here.
     */
    public static String decode(InputStream is) throws IOException {
        // Reads as UTF-8 and closes the stream when done.
        return StreamTextReader.read(is, "utf-8");
    }
}
