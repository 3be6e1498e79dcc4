package com.mivorio.dev160278.app198107;

import android.widget.Toast;

/**
 * Toast message dispatcher.
 */
final class ToastRunnable implements Runnable {
	/** Reference. */
	final RssService service;
	/** Message text. */
	String message;

	/**
	 * Constructor.
	 *
	 * @param service A service instance.
	 * @param message The text to display.
	 */
	public ToastRunnable(RssService service, String message) {
		this.service = service;
		this.message = message;
	}

	@Override
	public final void run() {
		// Toast needs a thread with a Looper, such as the main thread. The service acts as the
		// toast's context.
		Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
	}
}
