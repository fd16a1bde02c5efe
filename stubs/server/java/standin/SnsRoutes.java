// Stand-in for the app's backend server (ad-platform.example /rest/sns/, /rest/adv/, /rest/friend/ and the ranking of
// /rest/wallet/): advert lists with filters and paging, details page, comments, praise, shares (paid per the advert's
// fee), daily tasks, location lookup, banners, channel and area trees, friends feed and ranking.
package standin;

import static standin.Json.map;
import static standin.Json.reply;
import static standin.Json.status;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class SnsRoutes {
	static void register() {
		sns("getShieldingChannels", q -> reply("查询成功", "data", UserRoutes.text("shielding")));
		sns("indexdetails", q -> {
			State s = State.get();
			User u = q.user();
			String today = State.time(s.now()).substring(0, 10);
			List<Map<String, Object>> tasks = new ArrayList<>();
			for (JsonObject t : s.tasks) {
				State.Sns a = s.sns.get(t.get("sns_id").getAsString());
				int down = t.get("edfp_down").getAsInt(), done = 0;
				for (State.Act x : s.acts) {
					if (x.u == u && x.s == a && x.content == null && State.time(x.time).startsWith(today)) {
						done++;
					}
				}
				tasks.add(map("sns_id", a.sns_id, "sns_name", a.sns_name, "edfp_count", Math.min(done, down), "edfp_down", down));
			}
			return reply("查询成功", "datalist", map("datalist", tasks, "tishi", map("yqgz", UserRoutes.text("yqgz"), "yq_title",
					UserRoutes.text("yq_title"), "xy_content", UserRoutes.text("xy_content"), "fx_backurl", UserRoutes.text("fx_backurl"))));
		});
		sns("getAreaCode", q -> {
			State s = State.get();
			double lat = number(q.param("latitude")), lon = number(q.param("longitude")), best = Double.MAX_VALUE;
			State.Node city = null;
			if (lat == 0 && lon == 0) {
				User u = q.user();
				city = u == null ? null : s.city(u.au_area);
			} else {
				for (State.Node p : s.areas) {
					for (State.Node c : p.subs) {
						double d = (c.lat - lat) * (c.lat - lat) + (c.lon - lon) * (c.lon - lon);
						if (d < best) {
							best = d;
							city = c;
						}
					}
				}
			}
			city = city == null ? s.areas.get(0).subs.get(0) : city;
			return reply("查询成功", "datalist", map("areaCode", city.code, "viewName", city.name));
		});
		sns("getSnsSortList", q -> {
			State s = State.get();
			String channel = q.param("channelCode"), area = q.param("areaCode"), gps = q.param("gpsAreaCode");
			String where = area != null && !"0".equals(area) ? area : gps;
			List<State.Sns> local = new ArrayList<>(), rest = new ArrayList<>();
			for (State.Sns a : s.sns.values()) {
				if (under(s.channels, a.channelCode, channel)) {
					("0".equals(a.areaCode) || under(s.areas, a.areaCode, where) ? local : rest).add(a);
				}
			}
			int sort = q.intParam("sortType", 0);
			Comparator<State.Sns> c = sort == 1 || sort == 2 ? Comparator.comparingDouble(SnsRoutes::price)
					: Comparator.comparing((State.Sns a) -> a.sns_addtime);
			c = sort == 2 ? c : c.reversed();
			if (sort == 0) {
				c = Comparator.comparing((State.Sns a) -> a.daymoney <= 0).thenComparing(c);
			}
			local.sort(c);
			rest.sort(c);
			if ("1".equals(q.param("isSupplement"))) {
				local.addAll(rest);
			}
			return reply("查询成功", "datalist", map("datalist", q.page(local)));
		});
		sns("snsread", q -> {
			State.Sns a = State.get().sns.get(q.param("sns_id"));
			if (a == null) {
				return Page.html("<html><body><p>广告不存在</p></body></html>");
			}
			return Page.html("<html><head><meta charset=\"utf-8\"><title>" + a.sns_name + "</title></head><body><h3>"
					+ a.sns_name + "</h3><img src=\"" + a.sns_img + "\" width=\"100%\"/><p>" + a.sns_abstract + "</p><p>转发 "
					+ a.sns_forwardcount + " · 评论 " + a.sns_comment + " · 赞 " + a.sns_praise + "</p></body></html>");
		});
		sns("snsdetails", q -> {
			State.Sns a = State.get().sns.get(q.param("sns_id"));
			return a == null ? status(300, "广告不存在") : reply("查询成功", "data", a);
		});
		sns("snscommentlist", q -> {
			State s = State.get();
			State.Sns a = s.sns.get(q.param("sns_id"));
			if (a == null) {
				return status(300, "广告不存在");
			}
			List<State.Comment> list = new ArrayList<>();
			for (int i = s.comments.size() - 1; i >= 0; i--) {
				if (s.comments.get(i).sns_id.equals(a.sns_id)) {
					list.add(s.comments.get(i));
				}
			}
			return reply("查询成功", "datalist", map("datalist", q.page(list), "sns", map("sns_comment",
					String.valueOf(a.sns_comment), "sns_praise", String.valueOf(a.sns_praise))));
		});
		sns("snspraise", q -> {
			User u = q.user();
			State.Sns a = State.get().sns.get(q.param("sns_id"));
			if (u == null || a == null) {
				return status(300, "广告不存在");
			}
			if (!State.get().praised.add(u.ui_id + "/" + a.sns_id)) {
				return status(300, "您已经赞过了");
			}
			a.sns_praise++;
			return status(200, "点赞成功");
		});
		sns("snscomment", q -> {
			State s = State.get();
			User u = q.user();
			State.Sns a = s.sns.get(q.param("sns_id"));
			String content = q.param("asc_content"), name = q.param("asc_username");
			if (u == null || a == null) {
				return status(300, "广告不存在");
			}
			if (content == null || content.trim().isEmpty()) {
				return status(300, "评论内容不能为空");
			}
			State.Comment c = s.comment(u, a, name == null || name.isEmpty() ? u.au_nickname : name, content,
					q.intParam("asc_floor", 1), s.now());
			return reply("评论成功", "data", map("asc_id", c.asc_id));
		});
		sns("snscommentpraise", q -> {
			State s = State.get();
			User u = q.user();
			for (State.Comment c : s.comments) {
				if (u != null && String.valueOf(c.asc_id).equals(q.param("asc_id"))) {
					if (!s.praised.add(u.ui_id + "/#" + c.asc_id)) {
						return status(300, "您已经赞过了");
					}
					c.asc_praise++;
					return status(200, "点赞成功");
				}
			}
			return status(300, "评论不存在");
		});
		sns("snsforwardvilidate", q -> q.user() != null && State.get().sns.containsKey(q.param("sns_id")) ? status(200, "验证成功")
				: status(300, "广告不存在"));
		sns("snsforward", q -> {
			State s = State.get();
			User u = q.user();
			State.Sns a = s.sns.get(q.param("sns_id"));
			if (u == null || a == null) {
				return status(300, "广告不存在");
			}
			a.sns_forwardcount++;
			s.act(u, a, null, q.intParam("chanel_id", 11), s.now());
			if (a.sns_sum > 0 && a.daymoney > 0 && s.paid.add(u.ui_id + "/" + a.sns_id + "/" + State.time(s.now()).substring(0, 10))) {
				// fee type 0 pays the fixed price, fee type 1 (red envelope) a random amount up to the maximum price
				double pay = a.sns_fee_type == 0 ? a.sns_price : (1 + StandInServer.RANDOM.nextInt((int) Math.round(price(a) * 100))) / 100.0;
				pay = Math.min(pay, a.daymoney);
				a.daymoney = Math.round((a.daymoney - pay) * 100) / 100.0;
				a.sns_sum--;
				Wallet.credit(u, "分享广告：" + a.sns_name, pay);
				return status(200, String.format(Locale.ROOT, "转发成功，获得%.2f元", pay));
			}
			return status(200, "转发成功");
		});
		StandInServer.route("/rest/friend/api/snsdynamics", q -> {
			State s = State.get();
			User u = q.user(), who = s.byAuId(q.intParam("auid", 0));
			u = who == null ? u : who;
			if (u == null) {
				return status(300, "请重新登录");
			}
			List<State.Act> feed = new ArrayList<>();
			for (int i = s.acts.size() - 1; i >= 0; i--) {
				if (s.friends(u, s.acts.get(i).u)) {
					feed.add(s.acts.get(i));
				}
			}
			List<Map<String, Object>> rows = new ArrayList<>();
			for (State.Act x : q.page(feed)) {
				rows.add(map("sns_id", x.s.sns_id, "sns_name", x.s.sns_name, "sns_img", x.s.sns_img, "sns_url", x.s.sns_visiturl,
						"sns_comment", String.valueOf(x.s.sns_comment), "sns_praise", String.valueOf(x.s.sns_praise), "at_id",
						x.s.at_id, "ui_id", x.u.ui_id, "au_id", String.valueOf(x.u.au_id), "au_nickname", x.u.au_nickname,
						"ui_head", x.u.ui_head, "for_time", State.time(x.time), "asc_content", x.content, "chanel_id", x.chanel));
			}
			return reply("查询成功", "data", rows);
		});
		StandInServer.route("/rest/wallet/api/ranking", q -> {
			List<User> users = new ArrayList<>(State.get().users());
			users.sort(Comparator.comparingDouble((User u) -> -Wallet.totalHistory(u)));
			List<Map<String, Object>> rows = new ArrayList<>();
			for (User u : q.page(users)) {
				rows.add(map("ui_id", u.ui_id, "ui_name", u.au_nickname, "ui_head", u.ui_head, "level_name", u.level_name,
						"total_history", String.format(Locale.ROOT, "%.2f", Wallet.totalHistory(u))));
			}
			return reply("查询成功", "datalist", map("datalist", rows));
		});
		adv("getadvert", q -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject b : State.get().banners) {
				if (b.get("posit_id").getAsInt() == q.intParam("posit_id", 0)) {
					list.add(b);
				}
			}
			return list.isEmpty() ? status(300, "暂无广告") : reply("查询成功", "datalist", map("advert", list));
		});
		adv("getadvindustry", q -> reply("查询成功", "datalist", State.get().industries(q.intParam("pid", 0))));
		adv("getadvchannelsum", q -> {
			List<State.Node> tree = State.get().channels;
			return reply("查询成功", "datalist", map("snsChannelSum", sums(tree, tree, true)));
		});
		adv("getadvareacodesum", q -> {
			List<State.Node> tree = State.get().areas;
			return reply("查询成功", "datalist", map("areacodeSum", sums(tree, tree, false)));
		});
	}

	private static void sns(String name, StandInServer.Route r) {
		StandInServer.route("/rest/sns/api/" + name, r);
	}

	private static void adv(String name, StandInServer.Route r) {
		StandInServer.route("/rest/adv/api/" + name, r);
	}

	/** Whether code is the filter or lies under it in the tree; no filter (null or "0") takes everything. */
	private static boolean under(List<State.Node> tree, String code, String filter) {
		if (filter == null || "0".equals(filter) || filter.equals(code)) {
			return true;
		}
		State.Node[] n = State.find(tree, code);
		return n != null && n[1].code.equals(filter);
	}

	private static double price(State.Sns a) {
		return a.sns_fee_type == 0 ? a.sns_price : number(a.sns_max_price);
	}

	private static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** The channel or area tree with the number of adverts placed under each node. */
	private static List<Map<String, Object>> sums(List<State.Node> tree, List<State.Node> nodes, boolean channel) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (State.Node n : nodes) {
			int count = 0;
			for (State.Sns a : State.get().sns.values()) {
				count += under(tree, channel ? a.channelCode : a.areaCode, n.code) ? 1 : 0;
			}
			Map<String, Object> m = channel ? map("channelCode", n.code, "channelName", n.name) : map("areaCode", n.code, "viewName", n.name);
			m.put("snsCount", String.valueOf(count));
			if (nodes == tree) {
				m.put(channel ? "subAdvSnsChannelSums" : "subAdvAreacodeSums", sums(tree, n.subs, channel));
			}
			out.add(m);
		}
		return out;
	}
}
