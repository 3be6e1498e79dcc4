/*
 * Builds a share intent from the provider's context and share source, keyed by the clicked item's
 * id, and starts it when one is produced.
 */
package com.mivorio.dev160278.app198107;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
	final ShareActionProvider provider;

	ShareMenuItemClickListener(ShareActionProvider provider) {
		this.provider = provider;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		Intent shareIntent = ShareIntentFactory.create(provider.context, provider.shareSource)
				.intentFor(item.getItemId());
		if (shareIntent != null) {
			provider.context.startActivity(shareIntent);
		}
		// True even when no intent is built, so the click always counts as handled.
		return true;
	}
}
