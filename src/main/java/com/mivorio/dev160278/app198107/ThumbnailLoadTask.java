/*
 * Loads one entry's thumbnail off the main thread for a list row. doInBackground decodes the image
 * the content resolver opens for the entry uri; onPostExecute caches the bitmap in the shared
 * cache under that uri string and draws it only when the view's tag still names this task, so a
 * row recycled for another entry keeps its own image.
 */
package com.mivorio.dev160278.app198107;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoadTask extends AsyncTask<Uri, Integer, Bitmap> {

	final EntryListAdapter adapter;
	/**
	 * A weak reference, so a pending task does not keep a discarded row view alive.
	 */
	private final WeakReference<ImageView> imageViewRef;
	/**
	 * Set in loadBitmap in the background and read later in onPostExecute.
	 */
	private Uri uri;

	public ThumbnailLoadTask(EntryListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		imageViewRef = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(Uri... uris) {
		return loadBitmap(uris);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			adapter.bitmapCache.put(uri.toString(), new SoftReference<Bitmap>(bitmap));
		}
		
		if (imageViewRef != null) {
			ImageView imageView = imageViewRef.get();
			if (imageView != null) {
				ThumbnailLoadTask bmpWorkerTask = (ThumbnailLoadTask) imageView.getTag();
				if (this == bmpWorkerTask) {
					if (bitmap != null)
						imageView.setImageBitmap(bitmap);
					else
						imageView.setImageResource(R.drawable.rss_feed_default);
					// A failed load shows the default drawable; clearing the tag marks the view as
					// settled.
					imageView.setTag(null);
				}
			}
		}
	}

	private Bitmap loadBitmap(Uri... uris) {
		InputStream input = null;
		BufferedInputStream bufferedInput = null;
		Bitmap thumb = null;
		uri = uris[0];
		try {
			ContentResolver resolver = adapter.context.getContentResolver();
			input = resolver.openInputStream(uri);
			bufferedInput = new BufferedInputStream(input, 4096);
			thumb = BitmapFactory.decodeStream(bufferedInput);
			bufferedInput.close();
			input.close();
		}
		catch (Exception ex) {}
		finally {
			try {
				if (input != null) input.close();
			} catch (IOException ex) {}
		}
		return thumb;
	}

}
