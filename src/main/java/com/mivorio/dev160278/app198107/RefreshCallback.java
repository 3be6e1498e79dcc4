/*
 * Forwards each refresh gesture to Rss24305.refresh with true.
 */
package com.mivorio.dev160278.app198107;

final class RefreshCallback implements OnRefreshListener {
	final Rss24305 rss;

	RefreshCallback(Rss24305 rss) {
		this.rss = rss;
	}

	@Override
	public final void onRefresh() {
		rss.refresh(true);
	}
}
