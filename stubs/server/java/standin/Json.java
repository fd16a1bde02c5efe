// Stand-in for the app's backend server (ad-platform.example): helpers that build JSON replies.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

public class Json {
	static Map<String, Object> status(int status, String message) {
		return map("status", status, "message", message);
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}
}
