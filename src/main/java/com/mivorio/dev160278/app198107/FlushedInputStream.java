package com.mivorio.dev160278.app198107;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream whose skip() keeps going when the wrapped stream skips nothing
 * before the end is reached.
 */
final class FlushedInputStream extends FilterInputStream {
    public FlushedInputStream(InputStream inputStream) {
        super(inputStream);
    }
    
    /**
     * Returns less than n only at end of stream. When the wrapped stream skips nothing, one byte
     * is read and counted instead, e.g. n=3 with stalls still skips 3.
     */
    public final long skip(long n) throws IOException {
        long totalBytesSkipped = 0L;
        while (totalBytesSkipped < n) {
            long bytesSkipped = in.skip(n - totalBytesSkipped);
            if (bytesSkipped == 0L) {
                // Reading one byte tells a stalled skip apart from true end of stream.
                int bytesRead = read();
                if (bytesRead < 0) {
                    break; // we reached EOF
                } else {
                    bytesSkipped = 1; // we read one byte
                }
            }
            totalBytesSkipped += bytesSkipped;
        }
        return totalBytesSkipped;
    }
}
