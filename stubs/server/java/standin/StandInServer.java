// Stand-in for the app's backend server (ad-platform.example, d.app-server.example and static.example, which the
// hosts file stubs/hosts points at 127.0.0.1): an HTTP server on the JDK's com.sun.net.httpserver with in-memory state
// (State). It also draws the picture codes (/1.jsp) and the images under /images/ with java.awt in headless mode.
// The SMS gateway is not here: each code it would send is logged and readable through smsCode/pictureCode.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {
	interface Route {
		Object handle(Req q) throws Exception;
	}

	private static final Map<String, Route> routes = new HashMap<>();
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final Random RANDOM = new Random();
	private static HttpServer server;

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		System.setProperty("java.awt.headless", "true");
		route("/1.jsp", StandInServer::pictureCode);
		UserRoutes.register();
		SnsRoutes.register();
		WalletRoutes.register();
		SocialRoutes.register();
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/", StandInServer::serve);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
	}

	/** Starts again from the seed: users, codes, tokens, adverts and everything users did are reset. */
	public static synchronized void reset() {
		State.reset();
	}

	static void route(String path, Route r) {
		routes.put(path, r);
	}

	/** The SMS code last issued for (phone, sendtype), or null. */
	public static synchronized String smsCode(String phone, String sendtype) {
		State.Sms m = State.get().sms.get(phone + "/" + sendtype);
		return m == null ? null : m.code;
	}

	/** The picture code last drawn for codeRandom, or null. */
	public static synchronized String pictureCode(String codeRandom) {
		return State.get().pictureCodes.get(codeRandom);
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			Req q = new Req(ex);
			String type;
			byte[] out;
			synchronized (StandInServer.class) {
				Object reply = dispatch(q);
				if (reply == null) {
					type = null;
					out = null;
				} else if (reply instanceof Page) {
					type = ((Page) reply).type;
					out = ((Page) reply).bytes;
				} else {
					type = "application/json;charset=UTF-8";
					out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
				}
			}
			if (out == null) {
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.getResponseHeaders().set("Content-Type", type);
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static Object dispatch(Req q) throws Exception {
		Route r = routes.get(q.path);
		if (r != null) {
			return r.handle(q);
		}
		byte[] file = State.get().files.get(q.path);
		if (file != null) {
			return Page.bytes(file[0] == (byte) 0x89 ? "image/png" : "image/jpeg", file);
		}
		if (q.path.startsWith("/images/") && q.path.endsWith(".png")) {
			String name = q.path.substring(8, q.path.length() - 4);
			return Page.bytes("image/png", png(120, 120, new Color(Math.abs(name.hashCode()) % 0xffffff), name, Color.WHITE));
		}
		return null;
	}

	/** /1.jsp: draws a new 4-digit code for codeRandom (the latest one counts). */
	private static Page pictureCode(Req q) throws IOException {
		String code = String.format("%04d", RANDOM.nextInt(10000));
		State.get().pictureCodes.put(q.param("codeRandom"), code);
		System.out.println("standin: picture code for codeRandom " + q.param("codeRandom") + ": " + code);
		return Page.bytes("image/png", png(100, 40, new Color(0xeef3f8), code, new Color(0x2a4d8f)));
	}

	private static byte[] png(int w, int h, Color bg, String text, Color fg) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(bg);
		g.fillRect(0, 0, w, h);
		g.setColor(fg);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.min(h * 2 / 3, w * 3 / 2 / Math.max(1, text.length()))));
		g.drawString(text, 6, h * 3 / 4);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
