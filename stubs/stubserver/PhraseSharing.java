/*
 * Phrase-sharing replacement for the app's phrase server, kept in memory: POST /query applies the
 * changes of an <update> to the sender's phrase list; GET /query lists the users' phrase lists
 * (root _SHARED, starred lists first) or one list's phrases, count items from start.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

class PhraseSharing {
	static final String[] PHRASE_FIELDS = {"id", "stem", "displayWord", "foreign", "type", "child", "version"};
	private final SignIn mSignIn;

	PhraseSharing(SignIn signIn) {
		mSignIn = signIn;
	}

	static String phraseItem(Map<String, String> phrase) {
		StringBuilder res = new StringBuilder("<item");
		for (String field : PHRASE_FIELDS) {
			res.append(' ').append(field).append("=\"").append(StubServer.attr(phrase.get(field))).append('"');
		}
		return res.append("/>\n").toString();
	}

	void query(HttpExchange exchange) throws IOException {
		if (exchange.getRequestMethod().equals("POST")) {
			StubServer.replyXml(exchange, update(exchange.getRequestBody()));
		} else {
			StubServer.replyXml(exchange, list(StubServer.query(exchange)));
		}
	}

	private String update(InputStream body) {
		Element root;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(body);
			root = doc.getDocumentElement();
		} catch (Exception e) {
			return "<result code=\"4\" message=\"Unreadable update.\"/>";
		}
		SignIn.User user = mSignIn.find(root.getAttribute("user"), root.getAttribute("pass"));
		if (user == null) {
			return "<result code=\"2\" message=\"Wrong username or password.\"/>";
		}
		NodeList changes = root.getElementsByTagName("change");
		synchronized (mSignIn) {
			for (int i = 0; i < changes.getLength(); i++) {
				Element change = (Element) changes.item(i);
				String id = change.getAttribute("id");
				if (change.getAttribute("changeType").equals("2")) {
					user.phrases.remove(id);
				} else {
					Map<String, String> phrase = new LinkedHashMap<String, String>();
					phrase.put("id", id);
					phrase.put("stem", change.getAttribute("stem"));
					phrase.put("displayWord", change.getAttribute("display"));
					phrase.put("foreign", change.getAttribute("foreign"));
					phrase.put("type", "7");
					phrase.put("child", change.getAttribute("child"));
					phrase.put("version", root.getAttribute("version"));
					user.phrases.put(id, phrase);
				}
			}
		}
		return "<result code=\"0\" message=\"" + changes.getLength() + " changes saved.\"/>";
	}

	private String list(Map<String, String> q) {
		int start = parse(q.get("start"), 0), count = parse(q.get("count"), 15);
		String root = q.get("root");
		List<String> items = new ArrayList<String>();
		synchronized (mSignIn) {
			if ("_SHARED".equals(root)) {
				List<String> fav = Arrays.asList(q.containsKey("fav") ? q.get("fav").split("_") : new String[0]);
				List<String> others = new ArrayList<String>();
				for (SignIn.User user : mSignIn.users()) {
					if (user.phrases.isEmpty()) continue;
					String item = "<item child=\"" + StubServer.attr(user.listCode()) + "\" displayTree=\""
							+ StubServer.attr(user.listName) + "\" userName=\"" + StubServer.attr(user.name)
							+ "\" numItems=\"" + user.phrases.size() + "\"/>\n";
					(fav.contains(user.listCode()) ? items : others).add(item);
				}
				items.addAll(others);
			} else {
				for (SignIn.User user : mSignIn.users()) {
					if (!user.listCode().equals(root)) continue;
					for (Map<String, String> phrase : user.phrases.values()) {
						items.add(phraseItem(phrase));
					}
				}
			}
		}
		StringBuilder res = new StringBuilder("<result code=\"0\" message=\"\">\n");
		for (int i = start; i < items.size() && i < start + count; i++) {
			res.append(items.get(i));
		}
		return res.append("</result>").toString();
	}

	private static int parse(String val, int def) {
		try {
			return Integer.parseInt(val);
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
