/*
 * Turns each parsed feed item into a row of the entries table when the item's element closes. The
 * opening tag resets the shared FeedItem; the closing tag of a complete item fills empty fields
 * from others, builds a plain-text summary, downloads and shrinks the thumbnail, inserts the row
 * through the item's ContentResolver and writes the bitmap as JPEG to the inserted row's stream.
 */
package com.mivorio.dev160278.app198107;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.NodeType;

final class EntryWriter extends ElementHandler {
	
	final RssItemBuilder builder;
	
	EntryWriter(RssItemBuilder builder, NodeType type, String path, String... attributes) {
		super(type, path, attributes);
		this.builder = builder;
	}
	
	
	
	@Override
	public void onTag(boolean isStart, Object userdata) {
		FeedItem item = (FeedItem) userdata;
		if (isStart) item.reset();
		else if (item.complete) {
			ContentValues cv = new ContentValues();
			// Encoded content stands in for an empty description and for an empty content field.
			if ((item.description == null || item.description.equals(""))
				&& item.encoded != null && item.encoded.equals("") == false)
				item.description = item.encoded;
			if ((item.content == null || item.content.equals("")) 
				&& item.encoded != null && item.encoded.equals("") == false)
				item.content = item.encoded;
			
			// When the publication date still equals the item's fallback date, a non-empty updated
			// value replaces it.
			if (item.pubDate.equals(item.fallbackDate)
					&& item.updated != null && item.updated.equals("") == false) item.pubDate = item.updated;

			cv.put("title", item.title);
			cv.put("link", item.link);
			cv.put("media_link", item.mediaLink);
			cv.put("description", item.description);
			cv.put("content", item.content);
			cv.put("channel_id", item.channelId);
			cv.put("pubdate", item.pubDate);
			cv.put("updated", item.updated);
			cv.put("thumb", item.thumb);

			// The summary is the visible body text of the description, or of the content when
			// description is empty, cut to 300 characters.
			String summary = item.description;
			if (summary == null || summary.equals("")) summary = item.content;
			Document doc = Jsoup.parse(summary);
			if (doc == null) doc = Jsoup.parseBodyFragment(summary);
			if (doc != null) summary = doc.body().text();
			if (summary.length() > 300) summary = summary.substring(0, 300);
			cv.put("summary", summary);

			Bitmap bitmap = null;
			if (item.thumb != null && !item.thumb.equals("")) {
				InputStream inputStream = null;
				BufferedInputStream bufferedInputStream = null;
				
				try {
					// This first pass reads only the image bounds and consumes the stream, so a
					// second connection is opened below for the real decode.
					inputStream = (InputStream) new URL(item.thumb).getContent();
					bufferedInputStream = new BufferedInputStream(inputStream, 4096);
					
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					FullySkippingInputStream wrapper = new FullySkippingInputStream(bufferedInputStream);
					BitmapFactory.decodeStream(wrapper, null, opts);
					if (opts.outWidth != -1 && opts.outHeight != -1) {
						// Subsample along the side farther from 100 pixels: e.g. 800x600 gives
						// |600-100| = 500 < |800-100| = 700, so width is used, 800/100 = 8, log2 8
						// = 3, inSampleSize = 8. Images under 40000 pixels decode at full size.
						boolean scaleByHeight = Math.abs(opts.outHeight - 100) >= Math.abs(opts.outWidth - 100);
						if (opts.outHeight * opts.outWidth >= 40000) {
							// Source image large: subsample by a power of two towards 100 pixels
							opts.inSampleSize = (int) Math.pow(2, Math.floor(Math.log(scaleByHeight ? opts.outHeight / 100 : opts.outWidth / 100) / Math.log(2)));
						}
						opts.inJustDecodeBounds = false;
					}
					else {
						// Bounds could not be read, so the second pass decodes with default
						// options.
						opts = null;
					}
						
					bufferedInputStream.close();
					if (inputStream != null) inputStream.close();

					inputStream = (InputStream) new URL(item.thumb).getContent();
					bufferedInputStream = new BufferedInputStream(inputStream, 4096);
					wrapper = new FullySkippingInputStream(bufferedInputStream);
					bitmap = BitmapFactory.decodeStream(wrapper, null, opts);
					// A failed decode, like a failed download below, stores an empty thumb, so the
					// list shows the default image and starts no load task.
					if (bitmap == null)
						cv.put("thumb", "");
					
					bufferedInputStream.close();
					if (inputStream != null) inputStream.close();
				}
				catch (Exception e) {
					cv.put("thumb", "");
					try {
						if (inputStream != null) inputStream.close();
					} catch (IOException e2) {}
				}
			}

			ContentResolver resolver = item.resolver;
			// The row is inserted even without a bitmap; with one, the returned uri is opened for
			// writing the JPEG at quality 50.
			Uri resultUri = resolver.insert(EntryColumns.entriesUri, cv);
			
			if (bitmap != null) {
				try {
					OutputStream output = resolver.openOutputStream(resultUri, "w");
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
					output.flush();
					output.close();
				} catch (Exception e) { }				
			}			

		}
	}

}
