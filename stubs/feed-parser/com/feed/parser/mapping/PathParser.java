/*
 * Stand-in for the XML path-mapping library that the app's parser handlers use; no registry
 * serves it. Written from its callers in the app.
 */
package com.feed.parser.mapping;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Runs a namespace-aware SAX parse and calls, in list order, each handler whose path is the
 * current element's path.
 */
public final class PathParser extends DefaultHandler {
	private final List<? extends ElementHandler> handlers;
	private final Object userdata;
	private final Deque<String> paths = new ArrayDeque<String>();
	private final Deque<StringBuilder> texts = new ArrayDeque<StringBuilder>();

	private PathParser(List<? extends ElementHandler> handlers, Object userdata) {
		this.handlers = handlers;
		this.userdata = userdata;
	}

	public static void parse(InputStream in, List<? extends ElementHandler> handlers, Object userdata)
			throws IOException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			factory.newSAXParser().parse(new InputSource(in), new PathParser(handlers, userdata));
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}

	static String name(String uri, String localName) {
		return uri == null || uri.isEmpty() ? localName : "[" + uri + "]" + localName;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String path = (paths.isEmpty() ? "" : paths.peek()) + "/" + name(uri, localName);
		paths.push(path);
		texts.push(new StringBuilder());
		for (ElementHandler handler : handlers) {
			if (!handler.path.equals(path)) continue;
			if (handler.type == NodeType.TAG) {
				handler.onTag(true, userdata);
			} else if (handler.type == NodeType.ATTRIBUTE) {
				for (int i = 0; i < handler.names.length; i++) {
					String attribute = handler.names[i];
					int close = attribute.startsWith("[") ? attribute.indexOf(']') : -1;
					handler.onValue(i, close == -1 ? attributes.getValue("", attribute)
							: attributes.getValue(attribute.substring(1, close), attribute.substring(close + 1)),
							userdata);
				}
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (!texts.isEmpty()) texts.peek().append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String path = paths.pop();
		String text = texts.pop().toString();
		// An element's text includes the text of the elements inside it.
		if (!texts.isEmpty()) texts.peek().append(text);
		for (ElementHandler handler : handlers) {
			if (!handler.path.equals(path)) continue;
			if (handler.type == NodeType.CHARACTER) handler.onCharacters(text, userdata);
			else if (handler.type == NodeType.TAG) handler.onTag(false, userdata);
		}
	}
}
