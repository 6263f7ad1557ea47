/*
 * Test helpers around StubServer and the app's loopj client. freshServer resets the server store
 * and the client between tests; settle and waitFor pump the Robolectric main looper until replies
 * are delivered; page fetches a URL straight from the server. The request pool counts its tasks in
 * the shared running counter, which settle reads together with the main looper's state and a scan
 * of thread stacks. freshServer must run before a test's requests, since it installs the pool they
 * use.
 */
package com.dratelor.kkyouxi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.webkit.WebView;

import com.dratelor.kkyouxi.utils.ApiClient;

import org.apache.http.client.protocol.RequestProxyAuthentication;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.NoopUserTokenHandler;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helper: runs the server stand-in, and waits for the app's replies on the main looper. */
public final class ServerTestSupport {

	private static final AtomicInteger running = new AtomicInteger();
	private static ExecutorService requests = pool();

	private ServerTestSupport() {
	}

	/** The app's request threads (a cached pool, as loopj's own), counting the requests under way. */
	private static ExecutorService pool() {
		// Core size 0 with a SynchronousQueue hands each request to an idle thread or a new one,
		// so requests never wait in a queue.
		return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>()) {
			@Override
			public void execute(Runnable request) {
				// Counted before submission, so settle cannot see zero between execute and the
				// start of the task; the finally block undoes the count even when the request
				// throws.
				running.incrementAndGet();
				super.execute(() -> {
					try {
						request.run();
					} finally {
						running.decrementAndGet();
					}
				});
			}
		};
	}

	/**
	 * Starts the server stand-in once per JVM and reseeds its store, with no session cookie on the app's side.
	 * Requests still running for an earlier test are ended (loopj posts no reply from an interrupted thread) and the
	 * replies posted after that test are dropped, so that none lands in this one.
	 * loopj 1.4.8 shares one HttpContext between its threads, and httpclient 4.5's proxy authentication step and user
	 * token handler read the connection from it: with requests at once they could take another request's released
	 * connection and fail with "Connection has been shut down". No proxy and no user token (TLS/NTLM) are used here:
	 * both are taken out.
	 */
	public static void freshServer() {
		StubServer.start();
		requests.shutdownNow();
		// One 5 s deadline covers both awaitTermination and the polling loop below.
		long end = System.currentTimeMillis() + 5000;
		try {
			requests.awaitTermination(5, TimeUnit.SECONDS);
			while (loopjBusy() && System.currentTimeMillis() < end) {
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Runs only after the old threads have finished, so replies they posted while stopping are
		// removed too.
		dropReplies();
		// A shut-down pool takes no new tasks, so a fresh one is installed on the client.
		requests = pool();
		ApiClient.client.setThreadPool(requests);
		ApiClient.client.setCookieStore(new BasicCookieStore());
		StubServer.reset();
		AbstractHttpClient http = (AbstractHttpClient) ApiClient.client.getHttpClient();
		http.removeRequestInterceptorByClass(RequestProxyAuthentication.class);
		http.setUserTokenHandler(NoopUserTokenHandler.INSTANCE);
	}

	/** Removes what loopj's reply handlers have waiting on the main looper. */
	private static void dropReplies() {
		MessageQueue queue = Looper.getMainLooper().getQueue();
		List<Handler> replies = new ArrayList<>();
		synchronized (queue) {
			// mMessages is the head of the queue's pending message list; it is walked under the
			// queue's lock and the handlers are cleared afterwards, so the list does not change
			// while it is being read.
			Message m = ReflectionHelpers.getField(queue, "mMessages");
			for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
				if (m.getTarget() != null && m.getTarget().getClass().getName().startsWith("com.loopj.")) {
					replies.add(m.getTarget());
				}
			}
		}
		for (Handler reply : replies) {
			reply.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Runs the main looper until no request of the app is under way and no reply waits there (seen twice in a row, as
	 * a reply's JSON is parsed on a thread that its handler starts), for at most 10 s.
	 */
	public static boolean settle() {
		int[] quiet = {0};
		// quiet is an array so the lambda can update it; it grows by one on each quiet poll and
		// drops to 0 on any busy one, e.g. quiet, busy, quiet, quiet returns true on the fourth
		// poll.
		return waitFor(() -> (quiet[0] = running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle() && !loopjBusy()
				? quiet[0] + 1 : 0) >= 2);
	}

	/** Whether a thread runs loopj's code: a request, or the parsing of a reply. */
	private static boolean loopjBusy() {
		// Scans every live thread's stack for a frame of a class under com.loopj.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith("com.loopj.")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Runs the main looper (where loopj delivers its callbacks) until the condition holds, for at most 10 s. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				// An interrupt ends the wait early with false and keeps the thread's interrupt
				// flag set.
				return false;
			}
		}
		return condition.getAsBoolean();
	}

	/** GameDownloadActivicy opened with an ad tap's intent: the stand-in's answer to the page that its WebView loads. */
	public static String adLandingPage(Intent tap) {
		GameDownloadActivicy screen = Robolectric.buildActivity(GameDownloadActivicy.class, tap).setup().get();
		WebView web = screen.findViewById(R.id.game_download_webview);
		// Fails the test if the WebView has loaded no URL within 10 s.
		assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
		return page(shadowOf(web).getLastLoadedUrl());
	}

	/** A GET to the server stand-in: the page's text, which must come with status 200. */
	public static String page(String url) {
		try {
			HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 fails the test with the status and URL; I/O errors come
			// out as UncheckedIOException.
			if (page.getResponseCode() != 200) throw new AssertionError(page.getResponseCode() + " " + url);
			try (InputStream in = page.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
