/*
 * The share item is visible only when the provider has an availability object and it reports
 * ready.
 */
package com.mivorio.dev160278.app198107;

final class ShareVisibilityCallback implements VisibilityCallback {
	final ShareActionProvider provider;

	ShareVisibilityCallback(ShareActionProvider provider) {
		this.provider = provider;
	}

	@Override
	public final boolean isVisible() {
		if (provider.availability != null) {
			return provider.availability.isReady();
		}
		return false;
	}
}
