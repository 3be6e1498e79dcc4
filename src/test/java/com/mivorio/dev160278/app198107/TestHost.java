/*
 * Serves byte arrays by path from a local HTTP server on a free port and rewrites feed fixtures to
 * point at it. It also drives what Robolectric leaves to the test: running started services and
 * advancing the main looper while background threads work. The Twitter setup is static and done
 * once per JVM, while each instance has its own server.
 */
package com.mivorio.dev160278.app198107;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Serves feeds and a thumbnail on this machine, and does the host's part for the tests. */
final class TestHost {
	/**
	 * Concurrent because the server's thread reads it while tests replace paths.
	 */
	final Map<String, byte[]> files = new ConcurrentHashMap<>();
	final HttpServer server;
	final String base;

	TestHost() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		base = "http://localhost:" + server.getAddress().getPort();
		// Sent as application/octet-stream: on the JVM, URL.getContent() of an image/* is no stream.
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			// A missing path answers 404 with length -1, which means no body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
			exchange.close();
		});
		server.start();
		// Every instance serves the thumbnail at /thumb, which the feed fixtures point to. The
		// path is read relative to the working directory.
		files.put("/thumb", Files.readAllBytes(Paths.get("example/thumb1")));
	}

	/** A feed of src/test/resources/feeds with HOST made this server. */
	String feed(String name) throws Exception {
		// Also relative to the working directory, so tests must run from the module root.
		return new String(Files.readAllBytes(Paths.get("src/test/resources/feeds", name)), StandardCharsets.UTF_8)
				.replace("HOST", base);
	}

	void put(String path, String text) {
		files.put(path, text.getBytes(StandardCharsets.UTF_8));
	}

	private static String twitterBase;

	/** Starts the Twitter stand-in once and points twitter4j at it, before twitter4j reads its settings. */
	static synchronized void twitterStandIn() throws Exception {
		// Only the first call starts the server. Later calls return at once, so all test classes
		// share it and twitter4j keeps the first settings.
		if (twitterBase != null) return;
		java.io.File statuses = java.io.File.createTempFile("statuses", ".json");
		com.sun.net.httpserver.HttpServer server = twitterstandin.TwitterStreamStandIn.start(statuses,
				new java.io.File("stubs/twitter-stream/example/images"), 0);
		twitterBase = "http://localhost:" + server.getAddress().getPort();
		// The statuses file's fixed base URL is rewritten to this server's port.
		Files.write(statuses.toPath(), Files.readAllLines(Paths.get("stubs/twitter-stream/example/statuses.json"))
				.stream().map(line -> line.replace("http://localhost:8089", twitterBase)).toList());
		// twitter4j reads its stream URL and OAuth settings from these system properties.
		System.setProperty("twitter4j.streamBaseURL", twitterBase + "/1/");
		System.setProperty("twitter4j.oauth.consumerKey", "key");
		System.setProperty("twitter4j.oauth.consumerSecret", "secret");
		System.setProperty("twitter4j.oauth.accessToken", "1-token");
		System.setProperty("twitter4j.oauth.accessTokenSecret", "secret");
	}

	/** Runs the services that the app started. */
	static void runServices() {
		Intent intent;
		// Drains the queue until no started service is left. Every intent is run as RssService,
		// whatever its component, through onCreate then onStartCommand with start id 1.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Robolectric.buildService(RssService.class, intent).create().startCommand(0, 1);
		}
	}

	/** Lets the main looper run until the condition holds. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 rounds of 25 ms real sleep plus 25 ms of looper time, about 5 s of wall time,
		// so HTTP and image threads can progress.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		}
		// Checks once more after the loop, so a condition met in the last round still passes.
		if (!condition.getAsBoolean()) throw new AssertionError("timed out");
	}
}
