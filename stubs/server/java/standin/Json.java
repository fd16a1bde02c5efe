// Stand-in for the app's backend server (ad-platform.example): helpers that build JSON replies.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

public class Json {
	static Map<String, Object> status(int status, String message) {
		return map("status", status, "message", message);
	}

	/** Status 200 with the message and one more key. */
	static Map<String, Object> reply(String message, String key, Object value) {
		return map("status", 200, "message", message, key, value);
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}
}
