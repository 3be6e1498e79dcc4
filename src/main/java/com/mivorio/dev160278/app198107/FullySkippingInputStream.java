package com.mivorio.dev160278.app198107;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class FullySkippingInputStream extends FilterInputStream {
	public FullySkippingInputStream(InputStream is) {
		super(is);
	}

	@Override
	public final long skip(long n) throws IOException {
		long total = 0;
		// Loops because a single in.skip may skip fewer bytes than asked. The loop stops early
		// only at end of stream.
		while (total < n) {
			long skip = in.skip(n - total);
			if (skip == 0) {
				// Nothing skipped: read one byte to detect the end of the stream.
				int one = read();
				if (one < 0) {
					break;
				}
				// The byte read by the probe counts toward the total skipped.
				skip = 1;
			}
			total += skip;
		}
		return total;
	}
}
