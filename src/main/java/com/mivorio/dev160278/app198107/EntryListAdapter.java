/*
 * Binds rows of an entry cursor to list rows showing title, summary, publication date and, in the
 * media variant, a thumbnail. newView inflates a row and stores an EntryViewHolder as its tag, and
 * bindView fills that holder from column indexes resolved once in the constructor. Thumbnails come
 * from the static bitmapCache or from a ThumbnailLoadTask that the row's ImageView tag points to.
 * When the data changes, onContentChanged requeries and then scrolls so the entry that was at the
 * top stays at the top.
 */
package com.mivorio.dev160278.app198107;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class EntryListAdapter extends CursorAdapter {

	/**
	 * Used in bindView for plural and date resources, and read by ThumbnailLoadTask to reach a
	 * content resolver.
	 */
	Context context;
	private final LayoutInflater inflater;

	/**
	 * The indexes below are looked up once in a constructor, so they stay valid only while the
	 * cursor keeps the same columns.
	 */
	private int layoutId;
	private int idColumn;
	private int titleColumn;
	private int summaryColumn;
	private int linkColumn;
	private int contentColumn;
	private int pubdateColumn;
	private int thumbColumn;

	/**
	 * View ids inside the row layout; thumbnailViewId is set only by the media constructor.
	 */
	private int titleViewId;
	private int descriptionViewId;
	private int dateViewId;
	private int thumbnailViewId;

	/**
	 * listView and hasHeader serve only onContentChanged; a header row shifts list positions one
	 * past cursor positions.
	 */
	private ListView listView;
	private boolean hasHeader;

	private boolean showThumbnails = false;

	/**
	 * Shared by every adapter instance and filled by ThumbnailLoadTask: maps an entry uri string
	 * to a soft reference, so the collector may free bitmaps under memory pressure; 15 is only the
	 * initial capacity.
	 */
	static final ConcurrentHashMap<String,SoftReference<Bitmap>> bitmapCache
		= new ConcurrentHashMap<String,SoftReference<Bitmap>>(15);

	/**
	 * Returned for every image in an HTML title, so inline images are never loaded.
	 */
	static ColorDrawable placeholder = new ColorDrawable(0x00000000);

	static Html.ImageGetter imageGetter = new PlaceholderImageGetter();



	/**
	 * Plain-row variant without thumbnails. autoRequery is true, so content changes reach
	 * onContentChanged. Throws IllegalArgumentException when the cursor lacks any of the seven
	 * named columns.
	 */
	public EntryListAdapter(Context context, Cursor c, ListView lv, boolean hasHeaderView) {
		super(context, c, true);
		this.context = context;
		inflater = LayoutInflater.from(context);

		layoutId = R.layout.rss_entry_row;

		idColumn = c.getColumnIndexOrThrow("_id");
		titleColumn = c.getColumnIndexOrThrow("title");
		summaryColumn = c.getColumnIndexOrThrow("summary");
		linkColumn = c.getColumnIndexOrThrow("link");
		contentColumn = c.getColumnIndexOrThrow("content");
		pubdateColumn = c.getColumnIndexOrThrow("pubdate");
		thumbColumn = c.getColumnIndexOrThrow("thumb");

		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;
		
		listView = lv;
		hasHeader = hasHeaderView;
	}

	/**
	 * Media variant: the extra byte only tells the signatures apart; it selects the media row
	 * layout and thumbnail view id and turns thumbnails on.
	 */
	public EntryListAdapter(Context context, Cursor c, ListView lv, boolean hasHeaderView, byte unused) {
		super(context, c, true);
		this.context = context;
		inflater = LayoutInflater.from(context);

		layoutId = R.layout.rss_media_entry_row;

		idColumn = c.getColumnIndexOrThrow("_id");
		titleColumn = c.getColumnIndexOrThrow("title");
		summaryColumn = c.getColumnIndexOrThrow("summary");
		linkColumn = c.getColumnIndexOrThrow("link");
		contentColumn = c.getColumnIndexOrThrow("content");
		pubdateColumn = c.getColumnIndexOrThrow("pubdate");
		thumbColumn = c.getColumnIndexOrThrow("thumb");

		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;
		thumbnailViewId = R.id.thumbnail;

		showThumbnails = true;
		listView = lv;
		hasHeader = hasHeaderView;
	}
	
	
	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		if (view != null && cursor != null) {

			EntryViewHolder holder = (EntryViewHolder) view.getTag();
			if (holder != null) {

				// Stored so onContentChanged can find which entry sits in the first visible row.
				holder.entryId = cursor.getInt(idColumn);

				if (showThumbnails && holder.thumbView != null) {

					// Clearing the tag first makes any task still running for this recycled view
					// ignore its result, since a task draws only when the tag is itself.
					holder.thumbView.setTag(null);
					try {
						// The key is entriesUri with the _id appended, e.g. entry 42 gives
						// entriesUri followed by /42; the same string keys bitmapCache in
						// ThumbnailLoadTask.
						Uri entryUri = ContentUris.withAppendedId(EntryColumns.entriesUri,
								cursor.getInt(idColumn));
						if (entryUri != null) {
							Bitmap thumb = null;
							String uriString = entryUri.toString();
							SoftReference<Bitmap> cachedReference = bitmapCache.get(uriString);
							if (cachedReference != null) {
								thumb = cachedReference.get();
								// The collector cleared the soft reference, so the stale map entry
								// is dropped and the image is loaded again.
								if (thumb == null) bitmapCache.remove(uriString);
							}
							if (thumb != null) {
								holder.thumbView.setImageBitmap(thumb);
								holder.thumbView.setTag(null);
							}
							else {
								String thumbUrl = cursor.getString(thumbColumn);
								// An entry with no thumb url shows the default drawable and starts
								// no task.
								if (thumbUrl == null || thumbUrl.equals(""))
									holder.thumbView.setImageResource(R.drawable.rss_feed_default);
								else {
									// Blank the view so a recycled row does not show another
									// entry's image while the task runs, then tag it with the task
									// so the result can be matched.
									holder.thumbView.setImageBitmap(null);
									ThumbnailLoadTask task = new ThumbnailLoadTask(this, holder.thumbView);
									holder.thumbView.setTag(task);
									task.execute(entryUri);
								}
							}
						}
					}
					catch (Exception ex) {}
				}

				if (holder.titleView != null) {
					String title = cursor.getString(titleColumn);
					// Title text is rendered as HTML; img tags get the placeholder drawable
					// instead of a loaded image.
					if (title != null) holder.titleView.setText(Html.fromHtml(title, imageGetter, null));
					else holder.titleView.setText("");
				}

				if (holder.summaryView != null) {
					String summary = cursor.getString(summaryColumn);
					if (summary != null) {
						// The summary is hidden when it is empty or equals the title, so the same
						// text never shows twice; otherwise leading whitespace is stripped.
						if (summary.equals(cursor.getString(titleColumn)) == false && summary.equals("") == false)
						{
							holder.summaryView.setText(summary.replaceAll("^\\s+", ""));
							if (holder.summaryView.getVisibility() != View.VISIBLE)
								holder.summaryView.setVisibility(View.VISIBLE);
						}
						else holder.summaryView.setVisibility(View.GONE);
					}
					else holder.summaryView.setVisibility(View.GONE);
				}

				if (holder.dateView != null) {
					String pubDateString = cursor.getString(pubdateColumn);
					if (pubDateString != null && !pubDateString.equals("")) {
						// When DateParser returns null the date text is cleared.
						Date pubDate = DateParser.parse(pubDateString);
						Date now = new Date();
						if (pubDate != null) {
							String dateText = null;
							if (this.context != null) {
								// relative text for entries up to three days old
								long age = now.getTime() - pubDate.getTime();
								// A pubdate in the future gives a negative age and falls through
								// to the absolute format below.
								if (age >= 0) {
									// Thresholds are one minute, one hour, one day and three days
									// in milliseconds; e.g. an age of 7,200,000 ms passes the
									// first two tests, gives hours = 2 and the hours plural string
									// with quantity 2.
									if (age < 60000L) {
										long seconds = age / 1000L;
										dateText = this.context.getResources().getQuantityString(
												R.plurals.seconds_ago, (int) seconds, seconds);
									}
									else if (age < 3600000L) {
										long minutes = age / 60000L;
										dateText = this.context.getResources().getQuantityString(
												R.plurals.minutes_ago, (int) minutes, minutes);
									}
									else if (age < 86400000L) {
										long hours = age / 3600000L;
										dateText = this.context.getResources().getQuantityString(
												R.plurals.hours_ago, (int) hours, hours);
									}
									else if (age < 259200000L) {
										// From one to three days old the day count is followed by
										// the short clock time; e.g. an age of 30 hours gives days
										// = 1.
										long days = age / 86400000L;
										dateText = this.context.getResources().getQuantityString(
												R.plurals.days_ago, (int) days, days)
												+ " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(pubDate);
									}
								}
							}
							// Reached for entries three days old or more, future dates, or a null
							// context: medium date plus short time.
							if (dateText == null)
								dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(pubDate)
										+ " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(pubDate);
							holder.dateView.setText(dateText);
						}
						else holder.dateView.setText("");
					}
					else holder.dateView.setText("");
				}

			}

		}
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Views are looked up once per inflated row and reused by every later bindView; without
		// showThumbnails thumbView stays null, so bindView skips the image branch.
		View view = inflater.inflate(layoutId, parent, false);
		if (view != null) {
			EntryViewHolder holder = new EntryViewHolder();
			holder.titleView = (TextView) view.findViewById(titleViewId);
			holder.summaryView = (TextView) view.findViewById(descriptionViewId);
			holder.dateView = (TextView) view.findViewById(dateViewId);

			if (showThumbnails)
				holder.thumbView = (ImageView) view.findViewById(thumbnailViewId);
			else
				holder.thumbView = null;

			view.setTag(holder);
		}

		return view;
	}

	@Override
	protected final void onContentChanged() {
		// Before requerying, record the entry in the first visible row; keepEntryId stays -1 when
		// there is no list, the first visible row is the header, or the child has no holder.
		int keepPosition = 0;
		int keepEntryId = -1;
		if (listView != null) {
			keepPosition = listView.getFirstVisiblePosition();
			if (hasHeader) keepPosition--;
			if (keepPosition >= 0) {
				View child = listView.getChildAt(0);
				if (child != null) {
					EntryViewHolder currentHolder = (EntryViewHolder) child.getTag();
					if (currentHolder != null) {
						keepEntryId = currentHolder.entryId;
					}
				}
			}
		}
			
		// Requeries the cursor; rows inserted above the kept entry would otherwise push it down
		// the list.
		super.onContentChanged();

		// keep the current visible item the same after change in data set
		if (keepEntryId != -1 && listView != null) {
			Cursor cursor = getCursor();
			if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
				int currentPosition = 0;
				do {
					// Walks the new cursor until it finds the kept entry; currentPosition is then
					// its cursor index.
					if (cursor.getInt(idColumn) == keepEntryId) {
						if (currentPosition != keepPosition) {
							// Shift the first visible position by how far the entry moved: e.g.
							// with a header, keepPosition 5 (list position 6) and the entry now at
							// cursor index 8 give 8 - 5 + 6 = 9, the list position of cursor row
							// 8; the first child's top offset is kept.
							int newPosition = currentPosition - keepPosition + listView.getFirstVisiblePosition();
							View firstView = listView.getChildAt(0);
							int newVisibleTop = firstView != null ? firstView.getTop() : 0;
							listView.setSelectionFromTop(newPosition, newVisibleTop);
						}
						break;
					}
					currentPosition++;
				} while (cursor.moveToNext());
			}
		}
	}

	
}
