/*
 * Stand-in servers for this machine: one small HTTP server on a free loopback port that answers
 * the sign-in addresses (/login, /register; see SignIn), the phrase-sharing address (/query; see
 * PhraseSharing) and the speech address (/translate_tts; see Speech). start() points the app's
 * settings (the system properties languagebuilder.account, .phrases and .speech) at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
	private final HttpServer mServer;

	private StubServer() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		SignIn signIn = new SignIn();
		mServer.createContext("/login", signIn::login);
		mServer.createContext("/register", signIn::register);
		mServer.createContext("/query", new PhraseSharing(signIn)::query);
		mServer.createContext("/translate_tts", Speech::speak);
		mServer.start();
	}

	public static StubServer start() throws IOException {
		StubServer server = new StubServer();
		String base = server.getBaseUrl();
		System.setProperty("languagebuilder.account", base);
		System.setProperty("languagebuilder.phrases", base);
		System.setProperty("languagebuilder.speech", base);
		return server;
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> res = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw == null) return res;
		for (String pair : raw.split("&")) {
			int pos = pair.indexOf('=');
			if (pos > 0) res.put(pair.substring(0, pos), decode(pair.substring(pos + 1)));
		}
		return res;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static String attr(String val) {
		return val == null ? "" : val.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static void reply(HttpExchange exchange, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static void replyXml(HttpExchange exchange, String xml) throws IOException {
		reply(exchange, "text/xml; charset=UTF-8",
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
	}
}
