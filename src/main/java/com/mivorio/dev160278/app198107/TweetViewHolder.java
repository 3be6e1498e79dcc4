/*
 * Caches one tweet row's child views so getView looks them up only when the row is inflated.
 */
package com.mivorio.dev160278.app198107;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps the Tweet row views.
 */
final class TweetViewHolder {
	TextView nameView = null;
	TextView screenNameView = null;
	TextView textView = null;
	TextView dateView = null;
	ImageView thumbView = null;
	int position = 0;
}
