// Stand-in for the app's backend server (ad-platform.example, /rest/snsubsidy/api, /rest/news/api, getmsgs and
// msgsadd): master/apprentice relations from the users' inviter links with the subsidies they bring, system news
// (seeded from stubs/server/seed-wallet.json) and each user's feedback chat. Starts afresh with each new State.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialRoutes {
	static final String S = "/rest/snsubsidy/api/";
	/** The share of what an apprentice (gettype 1) or grand-apprentice (2) earned that goes to the master. */
	static final double[] SHARE = {0, 0.10, 0.05};
	static final List<String> CLASSES = Arrays.asList("一斗", "二斗", "三斗", "四斗", "五斗");

	/** A seeded system news item, `hours` before the reset. */
	static class News {
		String news_title, news_abstract, news_content;
		int hours;
	}

	private static State owner;
	/** "<master ui_id>/<source ui_id>/<gettype>" → cents claimed so far. */
	private static Map<String, Long> claimed;
	/** ui_id → the feedback chat, oldest first. */
	private static Map<String, List<Map<String, Object>>> messages;
	/** Newest first. */
	private static List<Map<String, Object>> news;

	/** Starts afresh when the State is new; callers hold the Wallet.class lock. */
	private static void fresh() {
		if (owner == State.get()) {
			return;
		}
		owner = State.get();
		claimed = new HashMap<>();
		messages = new HashMap<>();
		news = new ArrayList<>();
		List<News> seed = new ArrayList<>(Wallet.seed().news);
		seed.sort(Comparator.comparingInt(n -> n.hours));
		for (News n : seed) {
			news.add(Json.map("news_title", n.news_title, "news_abstract", n.news_abstract, "news_addtime",
					State.time(owner.now() - n.hours * 3600000L), "news_content", n.news_content));
		}
	}

	static void register() {
		StandInServer.route(S + "snsubsidylist", q -> {
			synchronized (Wallet.class) {
				fresh();
				User u = q.user();
				int type = type(q);
				List<Map<String, Object>> rows = new ArrayList<>();
				long all = 0;
				for (User a : relations(u, type)) {
					long c = unclaimed(u, a, type);
					all += c;
					rows.add(Json.map("ass_id", String.valueOf(a.au_id), "ui_head", a.ui_head, "au_nickname", a.au_nickname,
							"au_class", String.valueOf(Math.max(1, CLASSES.indexOf(a.level_name) + 1)),
							"ass_time", lastEarning(a), "sumpmoney", type == 1 ? c / 100.0 : 0, "sumgmoney",
							type == 2 ? c / 100.0 : 0));
				}
				Map<String, Object> r = u == null ? Json.status(300, "请重新登录") : Json.status(200, "查询成功");
				r.put("data", q.page(rows));
				r.put("datalist", Json.map("sumAllMoney", all / 100.0, "isReceive", all > 0));
				return r;
			}
		});
		WalletRoutes.on(S + "getbsidy", (u, q) -> {
			fresh();
			int type = type(q);
			User a = State.get().byAuId(q.intParam("ass_id", 0));
			return a != null && relations(u, type).contains(a) && claim(u, Arrays.asList(a), type) > 0
					? Json.status(200, "领取成功") : Json.status(300, "暂无可领取的补贴");
		});
		WalletRoutes.on(S + "batchReceiving", (u, q) -> {
			fresh();
			int type = type(q);
			return claim(u, relations(u, type), type) > 0 ? Json.status(200, "领取成功") : Json.status(300, "暂无可领取的补贴");
		});
		StandInServer.route("/rest/news/api/sysnews", q -> {
			synchronized (Wallet.class) {
				fresh();
				return Json.reply("查询成功", "data", q.page(news));
			}
		});
		WalletRoutes.on("/rest/user/api/getmsgs", (u, q) -> {
			fresh();
			List<Map<String, Object>> chat = chat(u);
			// page 1 holds the newest ten, each page oldest first
			int p = Math.max(1, q.intParam("pindex", 1)), to = Math.max(0, chat.size() - (p - 1) * Req.PAGE);
			return Json.reply("查询成功", "datalist",
					Json.map("datalist", new ArrayList<>(chat.subList(Math.max(0, to - Req.PAGE), to))));
		});
		WalletRoutes.on("/rest/user/api/msgsadd", (u, q) -> {
			fresh();
			String content = WalletRoutes.trim(q.param("content"));
			if (content.isEmpty()) {
				return Json.status(300, "内容不能为空");
			}
			String now = State.time(State.get().now());
			chat(u).add(Json.map("content", content, "friend", "0", "send_time", now));
			chat(u).add(Json.map("content", "您好，您的反馈我们已经收到，会尽快处理，感谢您的支持！", "friend", "1", "send_time", now));
			return Json.status(200, "发送成功");
		});
	}

	/** gettype: 1 apprentices, 2 grand-apprentices. */
	private static int type(Req q) {
		return q.intParam("gettype", 1) == 2 ? 2 : 1;
	}

	private static List<Map<String, Object>> chat(User u) {
		return messages.computeIfAbsent(u.ui_id, k -> new ArrayList<>());
	}

	/** u's apprentices (gettype 1: users whose inviter is u) or grand-apprentices (2), by au_id. */
	static List<User> relations(User u, int type) {
		List<User> list = new ArrayList<>();
		for (User a : State.get().users()) {
			User master = a.inviter == null || type == 1 ? a.inviter : a.inviter.inviter;
			if (u != null && master == u && a != u) {
				list.add(a);
			}
		}
		list.sort(Comparator.comparingInt(a -> a.au_id));
		return list;
	}

	private static String key(User u, User a, int type) {
		return u.ui_id + "/" + a.ui_id + "/" + type;
	}

	/** The part of a's share earnings due to u and not yet claimed, in cents. */
	static long unclaimed(User u, User a, int type) {
		return Math.max(0, Math.round(Wallet.earned(a) * SHARE[type]) - claimed.getOrDefault(key(u, a, type), 0L));
	}

	/** Credits u with what the given users owe and clears it; returns the cents credited. */
	static long claim(User u, List<User> from, int type) {
		long sum = 0;
		for (User a : from) {
			long c = unclaimed(u, a, type);
			claimed.merge(key(u, a, type), c, Long::sum);
			sum += c;
		}
		if (sum > 0) {
			Wallet.subsidy(u, type == 1 ? "徒儿补贴" : "徒孙补贴", sum);
		}
		return sum;
	}

	private static String lastEarning(User a) {
		long last = 0;
		for (Wallet.Line l : Wallet.get().ledger(a)) {
			last = l.cents > 0 && !l.subsidy ? Math.max(last, l.time) : last;
		}
		return last == 0 ? "" : State.time(last);
	}
}
