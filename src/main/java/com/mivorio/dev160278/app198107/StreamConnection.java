/*
 * Keeps a connected flag that twitter4j's lifecycle callbacks set on connect and clear on
 * disconnect or cleanup. The field is volatile so readers on other threads see the latest
 * callback.
 */
package com.mivorio.dev160278.app198107;

import twitter4j.ConnectionLifeCycleListener;

/**
 * Whether the tweet stream is connected, as twitter4j reports it.
 */
final class StreamConnection implements ConnectionLifeCycleListener {
	private volatile boolean connected;

	boolean isConnected() {
		return connected;
	}

	@Override
	public void onConnect() {
		connected = true;
	}

	@Override
	public void onDisconnect() {
		connected = false;
	}

	@Override
	public void onCleanUp() {
		connected = false;
	}
}
