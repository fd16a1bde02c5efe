// Stand-in for the app's backend server (ad-platform.example, d.app-server.example, static.example): one request.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Req {
	/** The values the app URL-encodes (UTF-8) before it puts them in the query; the others arrive raw. */
	static final Set<String> ENCODED = Set.of("au_nickname", "asc_content", "asc_username", "bcar_name", "bank_city", "content");

	/** Items per page of the paged lists. */
	static final int PAGE = 10;

	public final String path;
	public final Map<String, String> query = new HashMap<>();
	public final byte[] body;
	private final HttpExchange ex;

	Req(HttpExchange ex) throws IOException {
		this.ex = ex;
		path = ex.getRequestURI().getRawPath();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
				query.put(k, ENCODED.contains(k) ? URLDecoder.decode(v, StandardCharsets.UTF_8) : v);
			}
		}
		body = ex.getRequestBody().readAllBytes();
	}

	public String param(String name) {
		return query.get(name);
	}

	public int intParam(String name, int def) {
		try {
			return Integer.parseInt(query.get(name).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** Page pindex (from 1) of a list; empty past the end. */
	<T> List<T> page(List<T> all) {
		int from = (Math.max(1, intParam("pindex", 1)) - 1) * PAGE;
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
	}

	public String header(String name) {
		return ex.getRequestHeaders().getFirst(name);
	}

	/** The signed-in caller: the user of an unexpired token `key`, else the user `uiid`, else null. */
	public User user() {
		State s = State.get();
		User u = s.tokenUser(param("key"));
		return u != null ? u : s.byId(param("uiid"));
	}
}
