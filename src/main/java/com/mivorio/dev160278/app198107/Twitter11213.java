/*
 * Shows tweets from a twitter4j filter stream in a pull-to-refresh list, inserting each new one at
 * the top. One stream object is created on the first connect and then reused. It is connected on
 * resume, cleaned up on pause and shut down on destroy, and a pull goes through
 * ConnectionToggleCallback. Tweets arrive on the stream's own thread and are handed to the UI
 * thread before the adapter is touched.
 */
package com.mivorio.dev160278.app198107;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import twitter4j.FilterQuery;
import twitter4j.Status;
import twitter4j.StatusDeletionNotice;
import twitter4j.StatusListener;
import twitter4j.TwitterStream;
import twitter4j.TwitterStreamFactory;

/**
 * A live stream of the tweets for the screen's query, newest on top. Pulling the list down
 * disconnects or reconnects. twitter4j takes its stream URL and keys from its own settings.
 */
public final class Twitter11213 extends NewsScreen implements StatusListener {
	final StreamConnection connection = new StreamConnection();
	PullToRefreshListView listView;
	TweetListAdapter adapter;
	private TwitterStream stream;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setupNavigation();

		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
		listView.setOnRefreshListener(new ConnectionToggleCallback(this));
		ListView list = listView.getRefreshableView();
		list.setEmptyView(findViewById(R.id.empty));
		adapter = new TweetListAdapter(this, new ArrayList<TweetItem>(), list, true);
		list.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		connect();
	}

	@Override
	protected void onPause() {
		disconnect();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (stream != null) stream.shutdown();
		super.onDestroy();
	}

	final void connect() {
		// Created lazily so that repeated resume cycles reuse one stream, and its two listeners
		// are added only once.
		if (stream == null) {
			stream = new TwitterStreamFactory().getInstance();
			stream.addListener(this);
			stream.addConnectionLifeCycleListener(connection);
		}
		// The screen's query string is the only track term.
		stream.filter(new FilterQuery().track(new String[] { getString(R.string.twitter_query) }));
		// Ends the list's loading state whether connect came from onResume or from a pull.
		listView.onRefreshComplete();
	}

	final void disconnect() {
		// cleanUp stops the connection but keeps the stream and its listeners for the next
		// connect, unlike shutdown in onDestroy.
		if (stream != null) stream.cleanUp();
		listView.onRefreshComplete();
	}

	@Override
	public void onStatus(final Status status) {
		// Runs on the stream's thread. A missing user or profile image URL gives a null image
		// rather than an exception.
		final String image = status.getUser() != null && status.getUser().getProfileImageURL() != null
				? status.getUser().getProfileImageURL().toString() : null;
		// Adapter changes must happen on the UI thread, and inserting at 0 keeps the newest tweet
		// first.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.insert(new TweetItem(status, image), 0);
			}
		});
	}

	@Override
	public void onDeletionNotice(StatusDeletionNotice notice) {
	}

	@Override
	public void onTrackLimitationNotice(int limitedStatuses) {
	}

	@Override
	public void onScrubGeo(long userId, long upToStatusId) {
	}

	@Override
	public void onException(Exception e) {
	}
}
