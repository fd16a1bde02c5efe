// Stand-in for the app's backend server (ad-platform.example): everything the server knows, in memory, built from
// stubs/server/seed.json (users, adverts, comments, shares, banners, channel and area trees, tasks, texts).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {
	/** An advert; the fields are the reply keys of the advert lists. */
	static class Sns {
		String sns_id, sns_name, sns_img, sns_fximage, sns_abstract, sns_visiturl, sns_max_price, sns_addtime;
		int at_id, sns_type, sns_fee_type, sns_sum, sns_comment, sns_praise, sns_forwardcount;
		double sns_price, sns_daymoney, daymoney;
		String channelCode, areaCode;
	}

	/** A comment on an advert; the fields are the reply keys of snscommentlist. */
	static class Comment {
		int asc_id, asc_floor, asc_praise;
		String sns_id, ui_id, asc_username, asc_content, asc_addtime, ui_head;
	}

	/** Something a user did that friends see in their feed: a share (content null) or a comment. */
	static class Act {
		User u;
		Sns s;
		long time;
		String content;
		int chanel;
	}

	/** A channel or area with its children (areas have a position for the location lookup). */
	static class Node {
		String code, name;
		double lat, lon;
		List<Node> subs = new ArrayList<>();
	}

	static class Industry {
		int idt_id, idt_pid;
		String idt_name;
	}

	static class Token {
		User u;
		long until;
	}

	static class Sms {
		String code;
		boolean verified;
	}

	private static class Seed {
		List<JsonObject> users, banners, circles, acts, tasks;
		List<Sns> sns;
		List<Node> channels, areas;
		List<Industry> industries;
		Map<String, String> texts;
	}

	static final long TOKEN_LIFETIME = 86400000L;
	private static State current;

	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, Token> tokens = new HashMap<>();
	final Map<String, String> pictureCodes = new HashMap<>();
	final Map<String, Sms> sms = new HashMap<>();
	final Map<String, String> texts;
	final Map<String, Sns> sns = new LinkedHashMap<>();
	final List<Comment> comments = new ArrayList<>();
	final List<Act> acts = new ArrayList<>();
	final List<JsonObject> banners, circles, tasks;
	final List<Node> channels, areas;
	final List<Industry> industries;
	/** Who praised what ("ui_id/sns_id", "ui_id/#asc_id") and which shares were paid ("ui_id/sns_id/day"). */
	final Set<String> praised = new HashSet<>(), paid = new HashSet<>();
	/** Uploaded files by path (served on static.example). */
	final Map<String, byte[]> files = new HashMap<>();
	int lastUser, lastAuId, lastComment;

	public static synchronized State get() {
		if (current == null) {
			current = load();
		}
		return current;
	}

	static synchronized void reset() {
		current = load();
	}

	private State(Seed seed) {
		texts = seed.texts;
		banners = seed.banners;
		circles = seed.circles;
		tasks = seed.tasks;
		channels = seed.channels;
		areas = seed.areas;
		industries = seed.industries;
	}

	private static State load() {
		try {
			Gson gson = new Gson();
			Seed seed = gson.fromJson(Files.readString(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8), Seed.class);
			State s = new State(seed);
			for (JsonObject o : seed.users) {
				User u = gson.fromJson(o, User.class);
				if (u.paypwd == null) {
					u.paypwd = u.pwd;
				}
				s.fillNames(u);
				s.users.put(u.ui_id, u);
				s.lastUser = Math.max(s.lastUser, Integer.parseInt(u.ui_id));
				s.lastAuId = Math.max(s.lastAuId, u.au_id);
			}
			for (JsonObject o : seed.users) {
				s.byId(o.get("ui_id").getAsString()).inviter = s.byAuId(o.get("au_pid").getAsInt());
			}
			for (Sns a : seed.sns) {
				if (a.sns_img == null) {
					a.sns_img = a.sns_fximage = "http://static.example/images/sns" + a.sns_id + ".png";
				}
				a.sns_visiturl = a.sns_visiturl == null ? s.texts.get("fx_backurl") : a.sns_visiturl;
				s.sns.put(a.sns_id, a);
			}
			for (JsonObject o : seed.acts) {
				User u = s.byId(o.get("ui_id").getAsString());
				Sns a = s.sns.get(o.get("sns_id").getAsString());
				long time = s.now() - o.get("ago").getAsLong() * 60000;
				if (o.has("content")) {
					s.comment(u, a, u.au_nickname, o.get("content").getAsString(), 1, time);
				} else {
					s.act(u, a, null, 11, time);
				}
			}
			return s;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	long now() {
		return System.currentTimeMillis();
	}

	/** A time as the app shows and parses it: yyyy-MM-dd HH:mm:ss. */
	static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	User byId(String ui_id) {
		return ui_id == null ? null : users.get(ui_id);
	}

	User byAuId(int au_id) {
		for (User u : users.values()) {
			if (u.au_id == au_id) {
				return u;
			}
		}
		return null;
	}

	public User byPhone(String phone) {
		for (User u : users.values()) {
			if (u.ui_tel.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	Collection<User> users() {
		return users.values();
	}

	/** Sets duty_name and circle_name from the user's duty_id and au_circle. */
	void fillNames(User u) {
		for (Industry d : industries) {
			if (String.valueOf(d.idt_id).equals(u.duty_id)) {
				u.duty_name = d.idt_name;
			}
		}
		for (JsonObject c : circles) {
			if (c.get("circle_id").getAsString().equals(u.au_circle)) {
				u.circle_name = c.get("circle_name").getAsString();
			}
		}
	}

	String newToken(User u) {
		Token t = new Token();
		t.u = u;
		t.until = now() + TOKEN_LIFETIME;
		String id = java.util.UUID.randomUUID().toString().replace("-", "");
		tokens.put(id, t);
		return id;
	}

	User tokenUser(String key) {
		Token t = key == null ? null : tokens.get(key);
		return t == null || t.until < now() ? null : t.u;
	}

	/** The friends of a user: the inviter and the users the user invited. */
	boolean friends(User a, User b) {
		return a != b && (a.inviter == b || b.inviter == a);
	}

	Act act(User u, Sns s, String content, int chanel, long time) {
		Act a = new Act();
		a.u = u;
		a.s = s;
		a.content = content;
		a.chanel = chanel;
		a.time = time;
		acts.add(a);
		return a;
	}

	Comment comment(User u, Sns s, String name, String content, int floor, long time) {
		Comment c = new Comment();
		c.asc_id = ++lastComment;
		c.sns_id = s.sns_id;
		c.ui_id = u.ui_id;
		c.asc_username = name;
		c.asc_content = content;
		c.asc_floor = floor;
		c.asc_addtime = time(time);
		c.ui_head = u.ui_head;
		comments.add(c);
		s.sns_comment++;
		act(u, s, content, 0, time);
		return c;
	}

	/** The industries under pid (0 and 1 both stand for the top, so they give all). */
	List<Industry> industries(int pid) {
		List<Industry> out = new ArrayList<>();
		for (Industry d : industries) {
			if (pid <= 1 || d.idt_pid == pid) {
				out.add(d);
			}
		}
		return out;
	}

	/** The city of an area code (a district code gives its city; a province code the province), or null. */
	Node city(String area) {
		Node[] n = area == null || area.length() < 4 ? null : find(areas, area.substring(0, 4) + "00");
		return n == null ? null : n[0];
	}

	/** The node with this code and the first-level node above it (or itself), or null. */
	static Node[] find(List<Node> tree, String code) {
		for (Node top : tree) {
			if (top.code.equals(code)) {
				return new Node[] { top, top };
			}
			for (Node sub : top.subs) {
				if (sub.code.equals(code)) {
					return new Node[] { sub, top };
				}
			}
		}
		return null;
	}
}
