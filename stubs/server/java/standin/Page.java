// Stand-in for the app's backend server (ad-platform.example, d.app-server.example, static.example): a reply that is
// not JSON (an HTML page or image bytes).
package standin;

import java.nio.charset.StandardCharsets;

public class Page {
	final String type;
	final byte[] bytes;

	private Page(String type, byte[] bytes) {
		this.type = type;
		this.bytes = bytes;
	}

	static Page html(String html) {
		return new Page("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	static Page bytes(String contentType, byte[] bytes) {
		return new Page(contentType, bytes);
	}
}
