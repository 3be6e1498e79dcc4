/*
 * Answers every image request from HTML rendering with the adapter's shared placeholder drawable,
 * ignoring the source.
 */
package com.mivorio.dev160278.app198107;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter implements Html.ImageGetter {

	PlaceholderImageGetter() {
	}
	
	@Override
	public Drawable getDrawable(String source) {
		return EntryListAdapter.placeholder;
	}
}
