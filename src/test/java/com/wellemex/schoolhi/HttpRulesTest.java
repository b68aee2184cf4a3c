/*
 * Checks TankHttp's get, post and download, and FinalHttp's failure path, against an HttpServer on
 * a free loopback port started fresh for each test. The handler stores the last request's method,
 * URI, headers and body in volatile fields. These are written on the server thread and read on the
 * test thread after await sees the callback. The latch holds a "slow" answer mid-body until a test
 * counts it down. stopServer counts it down too, so a held handler can finish before the server
 * stops.
 */
package com.wellemex.schoolhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wellemex.afinal.FinalHttp;
import com.wellemex.afinal.http.AjaxCallBack;
import com.wellemex.afinal.http.HttpHandler;
import com.wellemex.schoolhi.common.core.TankManager;
import com.wellemex.schoolhi.common.core.http.TankHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * What TankHttp and FinalHttp send and how their answers come back, seen at a small local server
 * that records the last request: "missing" answers 404, "slow" sends 1 KB of 4 KB and waits for
 * the test, anything else answers "ok".
 */
public class HttpRulesTest extends AppTestBase {

	private HttpServer server;
	private String url;
	/**
	 * The latch has a count of one, so once released, any later "slow" request sends its whole
	 * body without waiting.
	 */
	private final CountDownLatch rest = new CountDownLatch(1);
	private volatile String method, uri, body;
	private volatile Headers headers;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port; the real port goes into url once the server has
		// started.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				headers = ex.getRequestHeaders();
				// The body is read before any answer is sent, so a POST form is captured even for
				// a 404.
				body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				method = ex.getRequestMethod();
				uri = ex.getRequestURI().toString();
				OutputStream out = ex.getResponseBody();
				if (uri.startsWith("/missing")) {
					ex.sendResponseHeaders(404, -1);
				} else if (uri.startsWith("/slow")) {
					// The server declares 4096 bytes but sends only 1024 before waiting, so the
					// client reports progress while the download is still open.
					ex.sendResponseHeaders(200, 4096);
					out.write(new byte[1024]);
					out.flush();
					try {
						rest.await();
					} catch (InterruptedException e) {
						// If the held handler thread is interrupted, it returns without sending
						// the rest.
						return;
					}
					out.write(new byte[3072]);
				} else {
					ex.sendResponseHeaders(200, 2);
					out.write("ok".getBytes(StandardCharsets.UTF_8));
				}
				ex.close();
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		// Releasing the latch first lets a held slow handler finish; stop(0) then closes the
		// server without a grace delay.
		rest.countDown();
		server.stop(0);
	}

	@Test
	public void getJoinsParamsAndSendsItsHeaders() {
		// A LinkedHashMap keeps insertion order, so the exact query string page, schoolId, q can
		// be asserted.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("page", 2);
		params.put("schoolId", 1);
		params.put("q", "小 明&x=1");
		Map<String, Object> head = new HashMap<String, Object>();
		head.put("id", 7);
		head.put("askAccess", "k7");
		TankHttp http = TankManager.me().tankHttp();
		final List<String> answers = new ArrayList<String>();
		http.get(url + "news/list", params, head, collect(answers));
		await(count(answers, 1));
		// Values are percent-encoded as UTF-8: the space becomes %20, and the & and = inside the
		// value are escaped, so the value cannot split into extra parameters.
		assertEquals("/news/list?page=2&schoolId=1&q=%E5%B0%8F%20%E6%98%8E%26x%3D1", uri);
		assertEquals("7", headers.getFirst("id"));
		assertEquals("k7", headers.getFirst("askAccess"));
		// no params: the url as it is; the headers of the last call are not sent again
		http.get(url + "school/list", new HashMap<String, Object>(), collect(answers));
		await(count(answers, 2));
		assertEquals("/school/list", uri);
		assertNull(headers.getFirst("id"));
		assertEquals(Arrays.asList("ok", "ok"), answers);
	}

	@Test
	public void postSendsFormParamsAndHeaders() throws Exception {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("nickname", "小明");
		params.put("sex", 1);
		Map<String, Object> head = new HashMap<String, Object>();
		head.put("id", 7);
		final List<String> answers = new ArrayList<String>();
		TankManager.me().tankHttp().post(url + "user/nickname/update", params, head, collect(answers));
		await(count(answers, 1));
		assertEquals("POST", method);
		assertEquals("/user/nickname/update", uri);
		assertTrue(headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));
		// The form body joins parameters in map order as key=value pairs with &, with values
		// URL-encoded as UTF-8.
		assertEquals("nickname=" + URLEncoder.encode("小明", "UTF-8") + "&sex=1", body);
		assertEquals("7", headers.getFirst("id"));
	}

	@Test
	public void failureComesLaterOnTheMainThread() {
		final List<Object> got = new ArrayList<Object>();
		// A 404 reaches onFailure, with errorNo carrying the HTTP status.
		new FinalHttp().get(url + "missing", new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				got.add(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				got.add(errorNo);
				got.add(Looper.myLooper() == Looper.getMainLooper());
			}
		});
		// Nothing is delivered during get itself, because the callback waits for the main looper
		// that only await idles.
		assertTrue(got.isEmpty());
		await(count(got, 2));
		assertEquals(Arrays.asList((Object) 404, true), got);
	}

	@Test
	public void stoppedDownloadLeavesNoFile() throws Exception {
		final File folder = new File(app.getCacheDir(), "tank");
		final List<String> events = new ArrayList<String>();
		HttpHandler<File> handler = TankManager.me().tankHttp().download(url + "slow/radio1.wav",
				new File(folder, "radio1.wav").getPath(), new AjaxCallBack<File>() {
					@Override
					public void onLoading(long count, long current) {
						events.add("loading");
					}

					@Override
					public void onSuccess(File t) {
						events.add("success");
					}
				});
		await(new Callable<Boolean>() {
			public Boolean call() {
				return events.contains("loading");
			}
		});
		// A snapshot of the callbacks so far; any callback arriving after stop() would make the
		// final comparison fail.
		List<String> atStop = new ArrayList<String>(events);
		handler.stop();
		// Releasing the server after stop() lets the rest of the body arrive, yet the folder must
		// still end up empty.
		rest.countDown();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return folder.list().length == 0;
			}
		});
		assertEquals(atStop, events);// no callback after stop(), no onSuccess
		// a folder that can't be made: no download
		File blocker = new File(app.getCacheDir(), "blocker");
		assertTrue(blocker.createNewFile());
		assertNull(TankManager.me().tankHttp().download(url + "radio2.wav",
				new File(blocker, "radio2.wav").getPath(), new AjaxCallBack<File>() {
				}));
	}

	/**
	 * Records each success body in call order; failures are not recorded.
	 */
	private static AjaxCallBack<String> collect(final List<String> answers) {
		return new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				answers.add(t);
			}
		};
	}

	/**
	 * Gives await a condition that holds once the list has exactly size entries.
	 */
	private static Callable<Boolean> count(final List<?> list, final int size) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return list.size() == size;
			}
		};
	}
}
