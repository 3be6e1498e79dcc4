/*
 * Starts an implicit ACTION_VIEW intent so the system picks the app; callers must catch the no-app
 * case, as Rss24305 does by falling back to its own viewer.
 */
package com.mivorio.dev160278.app198107;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a link to the app that views it, such as the browser.
 */
final class ExternalLinkOpener {
	private ExternalLinkOpener() {
	}

	/** @throws android.content.ActivityNotFoundException when no app views the link. */
	static void open(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
