/*
 * Each start runs fetch on a new thread, then posts back to the main thread to send the result to
 * the caller's receiver and stop with that start's id. fetch registers both the RSS item paths and
 * the Atom entry paths in one handler list, so a single parse reads either format, and FeedItem
 * stores what is read through the content resolver. On success the channel's last_update is set to
 * now; any exception becomes a toast and a false result.
 */
package com.mivorio.dev160278.app198107;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.PathParser;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads a feed off the main thread and stores its RSS or Atom entries through the provider.
 * A failure shows a toast; the receiver hears RESULT_OK or RESULT_FAILED when it is over.
 */
public final class RssService extends Service {
	static final String EXTRA_URL = "url";
	static final String EXTRA_CHANNEL_ID = "channel_id";
	static final String EXTRA_RECEIVER = "receiver";
	static final int RESULT_OK = 0, RESULT_FAILED = 1;

	/**
	 * Posts to the main thread, where the toast, the receiver and stopSelf run.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		new Thread() {
			@Override
			public void run() {
				// A missing channel id reads as -1.
				final boolean ok = fetch(intent.getStringExtra(EXTRA_URL), intent.getLongExtra(EXTRA_CHANNEL_ID, -1));
				handler.post(new Runnable() {
					@Override
					public void run() {
						ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
						if (receiver != null) receiver.send(ok ? RESULT_OK : RESULT_FAILED, null);
						// stopSelf with this start id stops the service only if no later start has
						// arrived, so overlapping fetches do not end one another early.
						stopSelf(startId);
					}
				});
			}
		}.start();
		// Not sticky: a killed service is not restarted to finish the fetch.
		return START_NOT_STICKY;
	}

	final boolean fetch(String url, long channelId) {
		boolean media = getResources().getBoolean(R.bool.enable_media);
		boolean sharing = getResources().getBoolean(R.bool.enable_social_sharing);
		ArrayList<ElementHandler> handlers = new ArrayList<ElementHandler>();
		RssItemBuilder builder = new RssItemBuilder();
		builder.addItemElements(handlers, new RssItemSpec(media), media, sharing);
		builder.addItemElements(handlers, new FeedLevelHandlers(), media, sharing);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = new BufferedInputStream(connection.getInputStream());
			try {
				PathParser.parse(in, handlers, new FeedItem(getContentResolver(), channelId));
			} finally {
				in.close();
				// The stream and the connection are closed whether the parse ends normally or
				// throws.
				connection.disconnect();
			}
			ContentValues values = new ContentValues();
			// last_update is written only after a whole parse has succeeded.
			values.put("last_update", FeedDates.defaultDate());
			getContentResolver().update(ChannelColumns.contentUri, values, "_id=?",
					new String[] { String.valueOf(channelId) });
			return true;
		} catch (Exception e) {
			handler.post(new ToastRunnable(this, getString(R.string.feed_error, e.getMessage())));
			return false;
		}
	}
}
