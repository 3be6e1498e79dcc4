package com.mivorio.dev160278.app198107;

import java.util.ArrayList;
import java.util.Map;

import com.feed.parser.mapping.ElementHandler;
import com.feed.parser.mapping.NodeType;

/**
 * Registers Media RSS handlers below the path from getBasePath. Subclasses supply that path and
 * the element path of each field.
 */
abstract class MediaEntry {
	public abstract Map<String, String> getFieldPaths();

	public void addCustomEntries(ArrayList<ElementHandler> mappings) {
	}

	/**
	 * With withGroupThumbnail set, a thumbnail inside media:group is mapped too. Both handlers write the same
	 * thumb field, so whichever value is set last is kept.
	 */
	public void addMediaEntries(ArrayList<ElementHandler> mappings, boolean withGroupThumbnail) {
		mappings.add(
				new ThumbnailUrlMapping(
						this,
						NodeType.ATTRIBUTE,
						getBasePath() + "/[http://search.yahoo.com/mrss/]thumbnail",
						new String[] { "url" }));
		if (withGroupThumbnail) {
			mappings.add(
					new GroupThumbnailMapping(
							this,
							NodeType.ATTRIBUTE,
							getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail",
							new String[] { "url" }));
		}
	}

	public abstract String getBasePath();

	public void addExtendedEntries(ArrayList<ElementHandler> mappings) {
		mappings.add(
				new MediaThumbnailMapping(
						this,
						NodeType.ATTRIBUTE,
						getGroupPath() + "/[http://search.yahoo.com/mrss/]thumbnail",
						new String[] { "url" }));
		mappings.add(
				new MediaContentMapping(
						this,
						NodeType.ATTRIBUTE,
						getGroupPath() + "/[http://search.yahoo.com/mrss/]content",
						new String[] { "url", "[http://gdata.youtube.com/schemas/2007]format" }));
		RssItemBuilder.addTextElement(
				mappings,
				"updated",
				getGroupPath() + "/[http://gdata.youtube.com/schemas/2007]uploaded");
		RssItemBuilder.addTextElement(
				mappings,
				"description",
				getGroupPath() + "/[http://search.yahoo.com/mrss/]description");
	}

	public String getGroupPath() {
		return getBasePath() + "/[http://search.yahoo.com/mrss/]group";
	}
}
