/*
 * Binds TweetItem objects to list rows. getView inflates the row layout only for new rows and
 * caches their child views in a TweetViewHolder tag. It then fills in the name, screen name, tweet
 * text, a relative date caption and the thumbnail. Thumbnails are requested from AsyncImageLoader
 * with an ImageViewCallback, and the mention, hashtag and URL ranges of each tweet are coloured
 * with linkColor. Item ids come from the tweet id, which is why hasStableIds returns true.
 */
package com.mivorio.dev160278.app198107;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import twitter4j.HashtagEntity;
import twitter4j.URLEntity;
import twitter4j.UserMentionEntity;

/**
 * Provides adapter services for building Tweet items.
 */
public final class TweetListAdapter extends ArrayAdapter<TweetItem> {
	// Thumbnail image loading.
	private Bitmap placeholder = null;
	private boolean imagesEnabled = false;
	private AsyncImageLoader imageLoader = AsyncImageLoader.create();
	
	private Context context = null;
	private final LayoutInflater inflater;
	private int rowLayout;
	private int descriptionViewId;
	private int dateViewId;
	private int thumbnailViewId;
	private int nameViewId;
	private int screenNameViewId;
	private ListView listView;
	private boolean highlightEntities;
	private int linkColor;

	/**
	 * Constructor.
	 * @param context The current context.
	 * @param items Array of tweet items.
	 * @param owner Owner instance.
	 * @param highlight Stored highlight flag.
	 */
	public TweetListAdapter(Context context, ArrayList<TweetItem> items, ListView owner, boolean highlight) {
		super(context, R.layout.twitter_list_row, R.id.twitter_description, items);
		
		this.context = context;
		inflater = LayoutInflater.from(context);
		rowLayout = R.layout.twitter_list_row;
		descriptionViewId = R.id.twitter_description;
		dateViewId = R.id.twitter_date;
		thumbnailViewId = R.id.thumbnail;
		nameViewId = R.id.twitter_name;
		screenNameViewId = R.id.twitter_screenname;
		listView = owner;
		highlightEntities = highlight;
		
		Resources resources = context.getResources();
		// Fallback ARGB link colour, used when the resources are null or lack
		// R.color.secondary_color.
		int anchorColor = 0xFF0084C1;
		if (resources != null) {
			try {
				anchorColor = resources.getColor(R.color.secondary_color);
			} catch (Resources.NotFoundException nf) {
				// Falls back to the default link color.
			}
		}
		this.linkColor = anchorColor;
	}
	
	// Colorizes a section of text.
	private void highlightRange(Spannable span, int start, int end, int length) {
		// Negative bounds are ignored. When end runs past the text length, both ends shift left by
		// the overshoot: length 10, start 8, end 12 gives offset 2 and a span from 6 to 10. A
		// range that is still out of bounds throws IndexOutOfBoundsException, which is swallowed.
		if (span != null && start >= 0 && end >= 0) {
			int offset = 0;
			if (end > length) {
				offset = end - length;
			}
			
			try {
				span.setSpan(new ForegroundColorSpan(linkColor), start - offset, end - offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (IndexOutOfBoundsException fault) {
				// Ranges outside the text are ignored.
			}
		}
	}

	@Override
	public boolean hasStableIds() {
		// Holds because getItemId derives each id from the tweet, not from the position. Null or
		// invalid items all map to -1.
		return true;
	}
	
	@Override
	public long getItemId(int position) {
		TweetItem item = getItem(position);
		return item != null && item.isValid() ? item.getId() : -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only freshly inflated rows get a new holder. Recycled rows reuse the holder already
		// stored in their tag, which avoids repeated findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(rowLayout, parent, false);
			if (convertView != null) {
				TweetViewHolder holder = new TweetViewHolder();
				holder.nameView = (TextView) convertView.findViewById(nameViewId);
				holder.screenNameView = (TextView) convertView.findViewById(screenNameViewId);
				holder.textView = (TextView) convertView.findViewById(descriptionViewId);
				holder.dateView = (TextView) convertView.findViewById(dateViewId);
				holder.thumbView = (ImageView) convertView.findViewById(thumbnailViewId);
				convertView.setTag(holder);
			}
		}
		
		if (convertView != null) {
			TweetViewHolder holder = (TweetViewHolder) convertView.getTag();
			TweetItem item = getItem(position);
			
			if (holder != null && item != null && item.isValid()) {
				if (holder.thumbView != null) {
					// A null thumbnail URL becomes the empty string for both the loader and the
					// tag.
					String url = item.thumbnailUrl != null ? item.thumbnailUrl : "";
					
					ImageViewCallback callback = new ImageViewCallback(holder.thumbView, url);
					// The tag records which URL this image view awaits. It is cleared when the
					// loader returns a drawable at once, because the image is then already shown.
					holder.thumbView.setTag(url);
					Drawable drawable = imageLoader.load(url, callback);
					if (drawable != null) {
						holder.thumbView.setImageDrawable(drawable);					
						holder.thumbView.setTag(null);
					}
				}
			
				String userName = item.getUserName();
				String screenName = item.getScreenName();
				// Example: an empty user name with screen name abc makes the name view show @abc
				// and the screen name view show nothing.
				if (!screenName.equals("")) {
					screenName = "@" + screenName;
				}
				
				if (userName.equals("")) {
					userName = screenName;
					screenName = "";
				}

				if (holder.nameView != null) {
					holder.nameView.setText(userName);
				}

				if (holder.screenNameView != null) {
					holder.screenNameView.setText(screenName);
				}
				
				if (holder.textView != null) {
					// Entity ranges are clamped against this length in highlightRange.
					int textLength = item.getText().length();
					// The SPANNABLE buffer type makes getText return a Spannable, and the casts
					// below rely on that.
					holder.textView.setText(item.getText(), TextView.BufferType.SPANNABLE);

					// Sweep and highlight mentions.
					UserMentionEntity[] mentions = item.status != null ? item.status.getUserMentionEntities() :
							item.searchTweet != null ? item.searchTweet.getUserMentionEntities() : null;
					// Entities come from status when present and otherwise from searchTweet,
					// matching TweetItem's own order. A null array skips the pass.
					if (mentions != null) {
						Spannable span = (Spannable) holder.textView.getText();
						for (UserMentionEntity entity : mentions) {
							highlightRange(span, entity.getStart(), entity.getEnd(), textLength);
						}
					}
					
					// Sweep and highlight hashtags.
					HashtagEntity[] tags = item.status != null ? item.status.getHashtagEntities() :
							item.searchTweet != null ? item.searchTweet.getHashtagEntities() : null;
					if (tags != null) {
						Spannable span = (Spannable) holder.textView.getText();
						for (HashtagEntity entity : tags) {
							highlightRange(span, entity.getStart(), entity.getEnd(), textLength);
						}
					}

					// Sweep and highlight URLs.
					URLEntity[] urls = item.status != null ? item.status.getURLEntities() :
							item.searchTweet != null ? item.searchTweet.getURLEntities() : null;
					if (urls != null) {
						Spannable span = (Spannable) holder.textView.getText();
						for (URLEntity entity : urls) {
							highlightRange(span, entity.getStart(), entity.getEnd(), textLength);
						}
					}
				}

				if (holder.dateView != null) {
					Date tweetDate = item.status != null ? item.status.getCreatedAt() :
							item.searchTweet != null ? item.searchTweet.getCreatedAt() : null;
					Date currentTime = new Date();
					
					if (tweetDate != null) {
						// Here's where we customize the caption.
						String caption = "";
						if (context != null) {
							// Milliseconds elapsed since the tweet. A negative difference, such as
							// for a future timestamp, leaves the caption empty so the absolute
							// format below is used.
							long timeDiff = currentTime.getTime() - tweetDate.getTime();
							if (timeDiff >= 0) {
								long val = 0;
								// Thresholds are one minute, one hour, one day and three days in
								// milliseconds. Example: 90000 ms reaches the minutes branch with
								// val 1. The count serves as both the plural quantity and the
								// format argument.
								if (timeDiff < 60000) {
									val = timeDiff / 1000;
									caption = context.getResources().getQuantityString(R.plurals.seconds_ago, (int)val, val);
								} else if (timeDiff < 3600000) {
									val = timeDiff / 60000;
									if (val >= 0) {
										caption = context.getResources().getQuantityString(R.plurals.minutes_ago, (int)val, val);
									}
								} else if (timeDiff < 86400000) {
									val = timeDiff / 3600000;
									if (val >= 0) {
										caption = context.getResources().getQuantityString(R.plurals.hours_ago, (int)val, val);
									}
								} else if (timeDiff < 259200000) {
									// 3 days...
									val = timeDiff / 86400000;
									// Between one and three days, the day count is followed by the
									// short time of day.
									if (val >= 0) {
										caption = context.getResources().getQuantityString(R.plurals.days_ago, (int)val, val) +
												" - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(tweetDate);
									}
								}
							}
						}
						
						// Reached for tweets three days old or more, future dates, or a null
						// context, and shows the medium date plus the short time.
						if (caption.equals("")) {
							DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
							caption = dateFormat.format(tweetDate) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(tweetDate);
						}
						
						holder.dateView.setText(caption);
					} else {
						// Clears any date left over from a recycled row when the tweet has none.
						holder.dateView.setText("");						
					}
				}
			}
		}
		
		return convertView;
	}
}
