/*
 * On each refresh, disconnects the Twitter11213 instance when its connection reports connected and
 * connects it otherwise.
 */
package com.mivorio.dev160278.app198107;

/**
 * Toggles the connection on refresh.
 */
final class ConnectionToggleCallback implements OnRefreshListener {
	final Twitter11213 twitter;

	ConnectionToggleCallback(Twitter11213 twitter) {
		this.twitter = twitter;
	}

	@Override
	public final void onRefresh() {
		if (twitter.connection.isConnected()) {
			twitter.disconnect();
		} else {
			twitter.connect();
		}
	}
}
