package com.umeng.common.compress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

/**
 * DeflateCompressor compress a string into a byte array using Deflater
 */
public class DeflateCompressor {

    /**
     * Byte count of the latest compress output; reset at each call and shared by all callers.
     */
    public static int compressedBytes;

    public static byte[] compress(String msg, String encode) throws IOException {
        if (TextHelper.isEmpty(msg)) {
            return null;
        }

        // Create the compressor with the default compression level
        Deflater compressor = new Deflater();
        compressor.setInput(msg.getBytes(encode));
        // Without finish, finished() never turns true and the loop below would not end.
        compressor.finish();

        // Compress the data
        ByteArrayOutputStream bos = null;
        byte[] buf = new byte[1024 * 8];
        compressedBytes = 0;
        try {
            bos = new ByteArrayOutputStream();
            while (!compressor.finished()) {
                int count = compressor.deflate(buf);
                compressedBytes += count;
                bos.write(buf, 0, count);
            }

            // Get the compressed data
            compressor.end();
        } finally {
            if (bos != null) {
                bos.close();
            }
        }

        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the written
        // data.
        return bos.toByteArray();
    }

}
