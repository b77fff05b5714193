/*
 * Sign-in stand-in for the app's account server: /register keeps a user in memory with the
 * password hash the app sends, /login checks that hash and hands back the user's shared phrases.
 * Answers are the <result code message username listName> documents the register page reads.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

class SignIn {
	static class User {
		String name;
		String passHash;
		String listName;
		/** The user's shared phrases by ID, in the order they were sent. */
		final Map<String, Map<String, String>> phrases = new LinkedHashMap<String, Map<String, String>>();

		String listCode() {
			return "list" + name.toLowerCase();
		}
	}

	private final Map<String, User> mUsers = new LinkedHashMap<String, User>();

	synchronized User find(String name, String passHash) {
		User user = name == null ? null : mUsers.get(name.toUpperCase());
		return (user != null && user.passHash.equals(passHash)) ? user : null;
	}

	synchronized User[] users() {
		return mUsers.values().toArray(new User[0]);
	}

	void register(HttpExchange exchange) throws IOException {
		Map<String, String> q = StubServer.query(exchange);
		String name = q.get("user"), pass = q.get("pass"), list = q.get("list");
		String res;
		synchronized (this) {
			if (name == null || name.isEmpty() || pass == null || list == null) {
				res = "<result code=\"3\" message=\"Missing user, password or list name.\"/>";
			} else if (mUsers.containsKey(name.toUpperCase())) {
				res = "<result code=\"1\" message=\"Username " + StubServer.attr(name) + " is already taken.\"/>";
			} else {
				User user = new User();
				user.name = name;
				user.passHash = pass;
				user.listName = list;
				mUsers.put(name.toUpperCase(), user);
				res = "<result code=\"0\" message=\"Registered " + StubServer.attr(name) + ".\" username=\""
						+ StubServer.attr(name) + "\" listName=\"" + StubServer.attr(list) + "\"/>";
			}
		}
		StubServer.replyXml(exchange, res);
	}

	void login(HttpExchange exchange) throws IOException {
		Map<String, String> q = StubServer.query(exchange);
		StringBuilder res = new StringBuilder();
		synchronized (this) {
			User user = find(q.get("user"), q.get("pass"));
			if (user == null) {
				res.append("<result code=\"2\" message=\"Wrong username or password.\"/>");
			} else {
				res.append("<result code=\"0\" message=\"Logged in as ").append(StubServer.attr(user.name))
					.append(".\" username=\"").append(StubServer.attr(user.name))
					.append("\" listName=\"").append(StubServer.attr(user.listName)).append("\">\n");
				for (Map<String, String> phrase : user.phrases.values()) {
					res.append(PhraseSharing.phraseItem(phrase));
				}
				res.append("</result>");
			}
		}
		StubServer.replyXml(exchange, res.toString());
	}
}
