/*
 * Launcher activity listing the stored entries of one channel. onCreate finds or creates the
 * channel row for the feed URL, queries its entries newest first into an adapter, and starts a
 * fetch at once when nothing is stored; after that, fetches come from pulling the list down.
 * RssService writes through the provider, whose change notices reach this cursor, and its receiver
 * ends the pull. A tap acts according to the configured LinkAction, while a long press always
 * tries the browser first.
 */
package com.mivorio.dev160278.app198107;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The launcher: the stored entries of the feed, refreshed by pulling the list down.
 */
public final class Rss24305 extends NewsScreen implements AdapterView.OnItemClickListener {
	/**
	 * Extra keys that RSSContentActivity reads.
	 */
	static final String EXTRA_TITLE = "title", EXTRA_LINK = "link", EXTRA_CONTENT = "content";

	PullToRefreshListView listView;
	Cursor cursor;
	long channelId;
	LinkAction linkAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setupNavigation();
		// The setting holds the constant's ordinal.
		linkAction = LinkAction.values()[getResources().getInteger(R.integer.link_action)];

		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
		listView.setOnRefreshListener(new RefreshCallback(this));
		ListView list = listView.getRefreshableView();
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(new ItemLongClickListener(this));
		list.setEmptyView(findViewById(R.id.empty));

		// The channel id must be known before the query and before any refresh, which passes it to
		// the service.
		channelId = channelId(feedUrl());
		cursor = getContentResolver().query(EntryColumns.entriesListUri, null, "channel_id=?",
				new String[] { String.valueOf(channelId) }, null);
		list.setAdapter(getResources().getBoolean(R.bool.enable_media)
				? new EntryListAdapter(this, cursor, list, false, (byte) 0)
				: new EntryListAdapter(this, cursor, list, false));
		// A channel with no entries is fetched right away, with no pulled header to complete.
		if (cursor.getCount() == 0) refresh(false);
	}

	@Override
	protected void onDestroy() {
		// The cursor is owned here and closed when the activity is destroyed.
		cursor.close();
		super.onDestroy();
	}

	/** The feed URL setting: the resource, unless the default preferences hold one. */
	final String feedUrl() {
		return PreferenceManager.getDefaultSharedPreferences(this).getString("feed_url", getString(R.string.feed_url));
	}

	/** The channel row of the feed URL, made when there is none. */
	private long channelId(String url) {
		String title = getString(R.string.feed_title);
		// Matching by link or by the configured title means a channel whose URL setting changed is
		// still found by its title and keeps its id and entries.
		Cursor c = getContentResolver().query(ChannelColumns.contentUri, new String[] { "_id", "link" },
				"link=? OR title=?", new String[] { url, title }, null);
		try {
			if (c.moveToFirst()) {
				// When the row was found by title under an old link, its link is updated to the
				// current URL.
				if (!url.equals(c.getString(1))) {
					ContentValues values = new ContentValues();
					values.put("link", url);
					getContentResolver().update(ChannelColumns.contentUri, values, "_id=?",
							new String[] { c.getString(0) });
				}
				return c.getLong(0);
			}
		} finally {
			c.close();
		}
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("link", url);
		// insert returns channels/<id>, so the id is read from the last segment.
		return Long.parseLong(getContentResolver().insert(ChannelColumns.contentUri, values).getLastPathSegment());
	}

	/**
	 * Fetches the feed in RssService.
	 *
	 * @param pulled Whether the list was pulled down: its header completes once the fetch is over.
	 */
	final void refresh(final boolean pulled) {
		Intent intent = new Intent(this, RssService.class);
		intent.putExtra(RssService.EXTRA_URL, feedUrl());
		intent.putExtra(RssService.EXTRA_CHANNEL_ID, channelId);
		// The receiver's Handler is bound to the calling thread's looper, so the result runs
		// there.
		intent.putExtra(RssService.EXTRA_RECEIVER, new ResultReceiver(new Handler()) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				// Only a pull shows the refreshing header, so only then is it completed; the
				// result code is not checked.
				if (pulled) listView.onRefreshComplete();
			}
		});
		startService(intent);
	}

	private String column(int pos, String name) {
		// Moves the shared cursor to the row; each column read repeats the move.
		cursor.moveToPosition(pos);
		return cursor.getString(cursor.getColumnIndexOrThrow(name));
	}

	private void showContent(int pos, boolean stored) {
		Intent intent = new Intent(this, RSSContentActivity.class);
		intent.putExtra(EXTRA_TITLE, column(pos, "title"));
		intent.putExtra(EXTRA_LINK, column(pos, "link"));
		if (stored) intent.putExtra(EXTRA_CONTENT, column(pos, "content"));
		startActivity(intent);
	}

	private void openInBrowser(int pos) {
		try {
			ExternalLinkOpener.open(this, column(pos, "link"));
		} catch (ActivityNotFoundException e) {
			showContent(pos, false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Each LinkAction chooses what is shown: the stored HTML, the page inside the app, or an
		// outside app.
		switch (linkAction) {
			case SHOW_RSS_CONTENT:
				showContent(pos, true);
				break;
			case OPEN_LINK_IN_APP:
				showContent(pos, false);
				break;
			case OPEN_LINK_IN_BROWSER:
				openInBrowser(pos);
				break;
		}
	}

	final void onListItemLongClick(int pos) {
		openInBrowser(pos);
	}
}
