/*
 * Builds an explicit ACTION_SEND intent that sends the stored title and link to one chosen share
 * target. The target list is queried from the package manager again on every intentFor call. So an
 * item id is an index into the list as it stands at that moment.
 */
package com.mivorio.dev160278.app198107;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Builds the share intents for a title and link. The share targets are the apps that take a
 * shared text; an item id is a target's index.
 */
final class ShareIntentFactory {
	private final Context context;
	private final String[] shareSource;

	private ShareIntentFactory(Context context, String[] shareSource) {
		this.context = context;
		this.shareSource = shareSource;
	}

	/** @param shareSource the title and the link. */
	static ShareIntentFactory create(Context context, String[] shareSource) {
		return new ShareIntentFactory(context, shareSource);
	}

	static List<ResolveInfo> targets(Context context) {
		return context.getPackageManager().queryIntentActivities(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), 0);
	}

	/** @return the intent for the target with this id, or null for an id it does not know. */
	Intent intentFor(int itemId) {
		List<ResolveInfo> targets = targets(context);
		// Ids outside the current list, negatives included, give null rather than an exception.
		// With one target, id 1 gives null.
		if (itemId < 0 || itemId >= targets.size()) return null;
		ActivityInfo activity = targets.get(itemId).activityInfo;
		// The explicit class name sends straight to the chosen app with no chooser. shareSource
		// must hold at least two items, and the text is the title, a space, then the link.
		return new Intent(Intent.ACTION_SEND).setType("text/plain")
				.setClassName(activity.packageName, activity.name)
				.putExtra(Intent.EXTRA_SUBJECT, shareSource[0])
				.putExtra(Intent.EXTRA_TEXT, shareSource[0] + " " + shareSource[1]);
	}
}
