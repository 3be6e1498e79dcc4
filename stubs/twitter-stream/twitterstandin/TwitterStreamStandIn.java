/*
 * Stand-in for the Twitter streaming server, which can't be had here. It answers the filter
 * endpoint that twitter4j 2.2.6 calls with the statuses of a file (one JSON object a line) whose
 * text holds a tracked term, keeps the stream open until the client leaves, and serves the
 * profile images of a folder. Any OAuth header is taken.
 *
 * Run: java stubs/twitter-stream/twitterstandin/TwitterStreamStandIn.java STATUSES IMAGES PORT
 */
package twitterstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

public final class TwitterStreamStandIn {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), new File(args[1]), Integer.parseInt(args[2]));
		System.out.println("Streaming on http://localhost:" + server.getAddress().getPort() + "/1/");
	}

	/** Port 0 picks a free port. */
	public static HttpServer start(final File statuses, final File images, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/1/statuses/filter.json", exchange -> stream(exchange, statuses));
		server.createContext("/images/", exchange -> {
			File file = new File(images, new File(exchange.getRequestURI().getPath()).getName());
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				exchange.sendResponseHeaders(200, file.length());
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(file.toPath(), out);
				}
			}
			exchange.close();
		});
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	private static void stream(HttpExchange exchange, File statuses) throws IOException {
		String[] terms = new String[0];
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			// Only the track parameter is read here, while the real filter endpoint also selects
			// statuses by its follow and locations parameters, so a request without track gets no
			// statuses from this stub.
			if (pair.startsWith("track=")) {
				terms = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT).split(",");
			}
		}
		List<String> lines = Files.readAllLines(statuses.toPath(), StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, 0);
		OutputStream out = exchange.getResponseBody();
		try {
			for (String line : lines) {
				String text = text(line).toLowerCase(Locale.ROOT);
				for (String term : terms) {
					// Each comma-separated phrase is matched as one substring of the status text
					// here, while the real service matches a phrase when all of its
					// space-separated words appear, in any order.
					if (!term.trim().isEmpty() && text.contains(term.trim())) {
						out.write((line.trim() + "\r\n").getBytes(StandardCharsets.UTF_8));
						break;
					}
				}
			}
			// Keep-alive newlines until the client leaves.
			while (true) {
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
				out.flush();
				Thread.sleep(500);
			}
		} catch (IOException | InterruptedException gone) {
			exchange.close();
		}
	}

	/** The status's own "text": the string value of that key at the object's top level. */
	static String text(String json) {
		int depth = 0;
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (c == '"') {
				int end = stringEnd(json, i);
				int colon = skipSpace(json, end + 1);
				if (depth == 1 && json.substring(i + 1, end).equals("text") && json.charAt(colon) == ':') {
					int value = skipSpace(json, colon + 1);
					if (json.charAt(value) == '"') return unescape(json.substring(value + 1, stringEnd(json, value)));
				}
				i = end;
			} else if (c == '{' || c == '[') {
				depth++;
			} else if (c == '}' || c == ']') {
				depth--;
			}
		}
		return "";
	}

	private static int stringEnd(String json, int quote) {
		int i = quote + 1;
		while (json.charAt(i) != '"') i += json.charAt(i) == '\\' ? 2 : 1;
		return i;
	}

	private static int skipSpace(String json, int i) {
		while (i < json.length() - 1 && Character.isWhitespace(json.charAt(i))) i++;
		return i;
	}

	private static String unescape(String s) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\') {
				out.append(c);
			} else if (s.charAt(++i) == 'u') {
				out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
				i += 4;
			} else {
				char e = s.charAt(i);
				out.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e);
			}
		}
		return out.toString();
	}
}
