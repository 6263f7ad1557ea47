// Stand-in for the app's backend (its user/video API, the ad service on the rtb host, the uploaded images and pages,
// and the video sites' play pages), which can't be had: a plain HTTP server on 127.0.0.1 port 80 that answers every
// path from an in-memory store (Store, seeded from data.json). Host names are mapped to it by stubs/hosts.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class StubServer {
	static final String HANDLE = "stubserver.handle";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final SecureRandom RANDOM = new SecureRandom();
	private static final Object LOCK = new Object();
	private static HttpServer server;
	static Store store;
	static final Map<String, Sess> sessions = new HashMap<>();
	static String lastCaptcha;
	static final List<String> requestLines = new ArrayList<>();

	/** Session state kept under the JSESSIONID cookie, set for the whole .example domain that the backend's hosts share. */
	static class Sess {
		String id;
		int user = -1, random = -1, failures;
		String captcha, resetEmail, resetCode;
		boolean resetVerified;
	}

	/** One request: its path, its parameters (query, form or multipart text), its uploaded files. */
	static class Req {
		HttpExchange ex;
		String path;
		Map<String, String> p = new HashMap<>();
		Map<String, byte[]> files = new HashMap<>();
		Sess sess;

		String get(String key) {
			String v = p.get(key);
			return v == null ? "" : v;
		}

		int num(String key, int fallback) {
			try {
				return Integer.parseInt(get(key).trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}

		Sess session() {
			if (sess == null) {
				sess = new Sess();
				sess.id = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
				sessions.put(sess.id, sess);
				ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sess.id + "; Domain=.example; Path=/");
			}
			return sess;
		}

		Store.User user() {
			return sess == null || sess.user < 0 ? null : store.user(sess.user);
		}
	}

	/** A reply: status, content type and body. */
	static class Reply {
		int status = 200;
		String type;
		byte[] body;

		Reply(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	/** Starts the server; harmless when one already runs in this JVM (possibly loaded by another class loader). */
	public static void start() {
		synchronized (System.getProperties()) {
			if (System.getProperties().get(HANDLE) != null) return;
			try {
				store = Store.load();
				// listens where stubs/hosts points the app's host names (127.0.0.1 in the committed file)
				server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("app.streamhub.example"), 80), 50);
				server.createContext("/", StubServer::exchange);
				server.start();
			} catch (IOException e) {
				throw new IllegalStateException("stub server cannot listen on port 80", e);
			}
			Function<Object[], Object> handle = StubServer::control;
			System.getProperties().put(HANDLE, handle);
		}
	}

	public static void stop() {
		synchronized (System.getProperties()) {
			if (System.getProperties().get(HANDLE) != null) call("stop");
		}
	}

	/** Reseeds the store and forgets every session, code, recorded ad event and request line. */
	public static void reset() {
		call("reset");
	}

	/** Each request's method and URI, as a server's access log keeps them. */
	@SuppressWarnings("unchecked")
	public static List<String> requestLines() {
		return (List<String>) call("requests");
	}

	/** The code shown by the last captcha image (getVerifyCode). */
	public static String captchaCode() {
		return (String) call("captcha");
	}

	/** The last verify code mailed to this address by the password steps. */
	public static String mailedCode(String email) {
		return (String) call("mail", email);
	}

	/** What the ad endpoints recorded, one line an event ("bid ...", "imp ...", "clk ..."). */
	@SuppressWarnings("unchecked")
	public static List<String> adEvents() {
		return (List<String>) call("ads");
	}

	/** Makes every /user/ call answer serviceMaintain with this notice; null title ends the maintenance. */
	public static void setMaintenance(String title, String context) {
		call("maintain", title, context);
	}

	/** Serves this ad switch and public notice version from /user/getClientCfg. */
	public static void setClientConfig(boolean adClose, String noticeVersion) {
		call("client", adClose, noticeVersion);
	}

	/** Serves this update (version, forced or optional) from /user/checkUpdate and /user/getClientCfg. */
	public static void setUpdate(String version, boolean forceUpdate) {
		call("update", version, forceUpdate);
	}

	/** The push channel last registered for this account (/user/registerPushMsg), or null. */
	public static String pushChannel(String email) {
		return (String) call("push", email);
	}

	public static void main(String[] args) {
		start();
		System.out.println("stub server on " + server.getAddress());
	}

	@SuppressWarnings("unchecked")
	private static Object call(Object... args) {
		Function<Object[], Object> handle = (Function<Object[], Object>) System.getProperties().get(HANDLE);
		if (handle == null) throw new IllegalStateException("stub server not started");
		return handle.apply(args);
	}

	private static Object control(Object[] args) {
		if (args[0].equals("stop")) {
			System.getProperties().remove(HANDLE);
			server.stop(0);
			server = null;
			return null;
		}
		synchronized (LOCK) {
			switch ((String) args[0]) {
				case "reset":
					store = Store.load();
					sessions.clear();
					lastCaptcha = null;
					requestLines.clear();
					return null;
				case "requests":
					return new ArrayList<>(requestLines);
				case "captcha":
					return lastCaptcha;
				case "mail":
					return store.outbox.get(((String) args[1]).toLowerCase());
				case "ads":
					return new ArrayList<>(store.adEvents);
				case "push":
					return store.userByEmail((String) args[1]).pushChannel;
				case "client":
					store.config.adClose = (Boolean) args[1];
					store.config.publicNotice.put("version", args[2]);
					return null;
				case "update":
					store.config.update.put("version", args[1]);
					store.config.update.put("forceUpdate", args[2]);
					return null;
				case "maintain":
					store.config.maintain = args[1] == null ? null : Store.map("title", args[1], "context", args[2]);
					return null;
				default:
					throw new IllegalArgumentException((String) args[0]);
			}
		}
	}

	private static void exchange(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			synchronized (LOCK) {
				reply = route(read(ex));
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply("text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			reply.status = 500;
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private static Reply route(Req r) {
		String path = r.path;
		if (path.startsWith("/user/")) {
			Map<String, Object> maintain = store.config.maintain;
			if (maintain != null) return json(Store.map("fail", "serviceMaintain", "maintainInfo", maintain));
			return Api.user(path.substring(6), r);
		}
		switch (path) {
			case "/ad/getAdArgu":
				return Api.adArgs(r);
			case "/bid":
			case "/imp":
			case "/clk":
				return Api.rtb(path.substring(1), r);
			default:
				return Pages.page(r);
		}
	}

	static Reply json(Object value) {
		return new Reply("application/json;charset=UTF-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
	}

	static Reply notFound() {
		Reply reply = new Reply("text/html;charset=UTF-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
		reply.status = 404;
		return reply;
	}

	private static Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.ex = ex;
		r.path = ex.getRequestURI().getRawPath();
		requestLines.add(ex.getRequestMethod() + " " + ex.getRequestURI());
		parseForm(ex.getRequestURI().getRawQuery(), r.p);
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			in.transferTo(buf);
			body = buf.toByteArray();
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.ISO_8859_1), r.p);
		} else if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
		}
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
			for (String cookie : header.split(";")) {
				String[] kv = cookie.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) {
					r.sess = sessions.get(kv[1]);
				}
			}
		}
		return r;
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Req r) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int nameAt = part.indexOf("name=\"");
			if (head < 0 || nameAt < 0 || nameAt > head) continue;
			String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
			String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, head).contains("filename=")) {
				r.files.put(name, bytes);
			} else {
				r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}
}
