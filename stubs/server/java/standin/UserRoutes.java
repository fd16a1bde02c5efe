// Stand-in for the app's backend server (ad-platform.example /rest/user/, /rest/base/api/ and d.app-server.example
// /rest/user/api/): sign-in, tokens, SMS and picture codes, registration, passwords, profile, avatar upload,
// invitation codes, circles, industries and the text pages.
package standin;

import static standin.Json.map;
import static standin.Json.reply;
import static standin.Json.status;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Pattern;

class UserRoutes {
	static void register() {
		user("melogin", q -> {
			User u = State.get().byPhone(q.param("phone"));
			if (u == null) {
				return status(300, "该手机号未注册");
			}
			return u.pwd.equals(q.param("pwd")) ? login(u) : status(300, "密码错误");
		});
		StandInServer.route("/rest/user/token/s", q -> {
			State s = State.get();
			State.Token t = s.tokens.get(q.param("key"));
			if (t == null || t.u != s.byId(q.param("uiid")) || !t.u.ui_tel.equals(q.param("phone"))) {
				return status(300, "token无效");
			}
			s.tokens.remove(q.param("key"));
			return reply("token更新成功", "token", token(t.u));
		});
		user("meinsertmessage", q -> {
			State s = State.get();
			String phone = q.param("phone"), type = q.param("sendtype"), picture = s.pictureCodes.get(q.param("codeRandom"));
			if (picture == null || !picture.equals(q.param("codeResult"))) {
				return status(300, "图片验证码错误");
			}
			if (phone == null || !phone.matches("1\\d{10}")) {
				return status(300, "请输入正确的手机号码");
			}
			if (type == null || !type.matches("[123]")) {
				return status(300, "短信类型错误");
			}
			boolean known = s.byPhone(phone) != null;
			if ("1".equals(type) == known) {
				return status(300, known ? "该手机号已注册" : "该手机号未注册");
			}
			State.Sms m = new State.Sms();
			m.code = String.format("%06d", StandInServer.RANDOM.nextInt(1000000));
			s.sms.put(phone + "/" + type, m);
			// The code is only printed to standard output, not sent by SMS as the message returned
			// to the app claims, so a tester reads it from the server console to pass
			// getmessagebyphone.
			System.out.println("standin: SMS code for " + phone + " sendtype " + type + ": " + m.code);
			return status(200, "验证码已发送");
		});
		user("getmessagebyphone", q -> {
			State.Sms m = State.get().sms.get(q.param("phone") + "/" + q.param("sendtype"));
			if (m == null || !m.code.equals(q.param("vilidate"))) {
				return status(300, "验证码错误");
			}
			m.verified = true;
			return status(200, "验证成功");
		});
		user("meinsertbaseinfo", q -> {
			State s = State.get();
			String phone = q.param("phone"), pwd = q.param("pwd");
			if (!verified(phone, "1")) {
				return status(300, "请先验证手机号码");
			}
			if (s.byPhone(phone) != null) {
				return status(300, "该手机号已注册");
			}
			if (pwd == null || pwd.isEmpty()) {
				return status(300, "密码不能为空");
			}
			s.sms.remove(phone + "/1");
			User u = new User();
			u.ui_id = String.valueOf(++s.lastUser);
			u.au_id = ++s.lastAuId;
			u.ui_tel = phone;
			u.pwd = u.paypwd = pwd;
			u.au_nickname = q.param("au_nickname") == null ? "guest" : q.param("au_nickname");
			u.au_area = String.valueOf(q.intParam("au_area", 440305));
			u.au_sex = q.intParam("au_sex", 1);
			u.au_age = q.intParam("au_age", 20);
			u.duty_id = q.param("duty_id");
			u.au_circle = q.param("au_circle");
			u.ui_head = "http://static.example/images/head.png";
			u.level_name = "一斗";
			u.au_invitationcode = "YQ" + u.ui_id;
			u.inviter = s.byAuId(q.intParam("au_pid", 0));
			s.fillNames(u);
			s.users.put(u.ui_id, u);
			return status(200, "注册成功");
		});
		user("meupdatepwd", q -> {
			State s = State.get();
			String phone = q.param("phone"), type = q.param("sendtype"), pwd = q.param("pwd");
			User u = s.byPhone(phone);
			if (u == null || !verified(phone, type)) {
				return status(300, "请先验证手机号码");
			}
			if (pwd == null || pwd.isEmpty()) {
				return status(300, "新密码不能为空");
			}
			s.sms.remove(phone + "/" + type);
			if ("3".equals(type)) {
				u.paypwd = pwd;
			} else {
				u.pwd = pwd;
			}
			return status(200, "密码修改成功");
		});
		user("getuserbyid", q -> {
			User me = q.user(), u = q.param("userid") == null ? me : State.get().byId(q.param("userid"));
			if (me == null || u == null) {
				return status(300, me == null ? "请重新登录" : "用户不存在");
			}
			Map<String, Object> data = map("ui_id", u.ui_id, "au_id", String.valueOf(u.au_id), "au_nickname", u.au_nickname,
					"au_invitationcode", u.au_invitationcode, "level_name", u.level_name, "ui_head", u.ui_head,
					"au_pid", u.inviter == null ? 0 : u.inviter.au_id, "au_sex", u.au_sex, "au_age", String.valueOf(u.au_age),
					"au_area", u.au_area, "duty_id", u.duty_id, "duty_name", u.duty_name, "circle_id", u.au_circle,
					"circle_name", u.circle_name);
			State.Node city = State.get().city(u.au_area);
			data.put("ui_address", city == null ? u.au_area : city.name);
			if (u == me) {
				data.put("ui_tel", u.ui_tel);
			}
			Map<String, Object> m = reply("查询成功", "data", data);
			m.put("datalist", map("yq_content", text("yq_content"), "yq_title", text("yq_title"), "myfried",
					u.inviter == null ? "" : u.inviter.au_nickname));
			return m;
		});
		user("meupdateappuser", q -> {
			User u = q.user();
			if (u == null) {
				return status(300, "请重新登录");
			}
			String name = q.param("au_nickname"), area = q.param("au_area");
			if (name != null && name.trim().isEmpty()) {
				return status(300, "昵称不能为空");
			}
			if (area != null && !area.matches("\\d+")) {
				return status(300, "地区错误");
			}
			u.au_nickname = name == null ? u.au_nickname : name.trim();
			u.au_area = area == null ? u.au_area : area;
			u.au_sex = q.intParam("au_sex", u.au_sex);
			u.au_age = q.intParam("au_age", u.au_age);
			u.duty_id = q.param("duty_id") == null ? u.duty_id : q.param("duty_id");
			u.au_circle = q.param("au_circle") == null ? u.au_circle : q.param("au_circle");
			State.get().fillNames(u);
			return status(200, "修改成功");
		});
		user("mephoto", q -> {
			User u = q.user();
			byte[] img = part(q, "fileName");
			if (u == null || img == null || img.length == 0) {
				return status(300, "上传失败");
			}
			State s = State.get();
			String path = "/avatar/" + u.ui_id + "-" + (s.files.size() + 1) + (img[0] == (byte) 0x89 ? ".png" : ".jpg");
			s.files.put(path, img);
			u.ui_head = "http://static.example" + path;
			return status(200, "上传成功");
		});
		user("meupdatenewpwd", q -> {
			User u = q.user();
			if (u == null || !u.pwd.equals(q.param("oldpwd"))) {
				return status(300, "旧密码错误");
			}
			if (q.param("newpwd") == null || q.param("newpwd").isEmpty()) {
				return status(300, "新密码不能为空");
			}
			u.pwd = q.param("newpwd");
			return status(200, "密码修改成功");
		});
		user("meupdatepaypwd", q -> {
			User u = q.user();
			if (u == null || !u.paypwd.equals(q.param("oldpwd"))) {
				return status(300, "旧交易密码错误");
			}
			if (q.param("newpwd") == null || q.param("newpwd").isEmpty()) {
				return status(300, "新密码不能为空");
			}
			u.paypwd = q.param("newpwd");
			return status(200, "交易密码修改成功");
		});
		user("invitationcode", q -> {
			User u = q.user(), owner = null;
			if (u == null) {
				return status(300, "请重新登录");
			}
			for (User x : State.get().users()) {
				if (x.au_invitationcode.equalsIgnoreCase(q.param("code"))) {
					owner = x;
				}
			}
			if (owner == null) {
				return status(300, "邀请码不存在");
			}
			if (owner == u) {
				return status(300, "不能填写自己的邀请码");
			}
			if (u.inviter != null) {
				return status(300, "您已经绑定过邀请人");
			}
			for (User x = owner; x != null; x = x.inviter) {
				if (x == u) {
					return status(300, "不能绑定自己的徒弟");
				}
			}
			u.inviter = owner;
			return status(200, "绑定成功");
		});
		for (String page : new String[] { "us", "readinfo", "regremark", "abaout" }) {
			user(page, q -> Page.html(text(page)));
		}
		StandInServer.route("/rest/base/api/getcircle", q -> reply("查询成功", "datalist", map("datalist", State.get().circles)));
		StandInServer.route("/rest/base/api/getindustry",
				q -> reply("查询成功", "datalist", map("datalist", State.get().industries(q.intParam("pid", 1)))));
	}

	private static void user(String name, StandInServer.Route r) {
		StandInServer.route("/rest/user/api/" + name, r);
	}

	static String text(String key) {
		return State.get().texts.get(key);
	}

	/** A new token for u as the app reads it: id and lifetime in ms. */
	private static Map<String, Object> token(User u) {
		return map("id", State.get().newToken(u), "expirationTime", State.TOKEN_LIFETIME);
	}

	private static Map<String, Object> login(User u) {
		Map<String, Object> m = reply("登录成功", "token", token(u));
		m.put("data", map("ui_id", u.ui_id, "au_id", u.au_id, "ui_tel", u.ui_tel, "au_area", u.au_area, "ui_head", u.ui_head,
				"au_nickname", u.au_nickname, "au_invitationcode", u.au_invitationcode, "level_name", u.level_name));
		m.put("datalist", map("fx_backurl", text("fx_backurl"), "yq_backurl", text("yq_backurl"), "xy_content",
				text("xy_content"), "yq_content", text("yq_content")));
		return m;
	}

	/** Whether (phone, sendtype) passed getmessagebyphone since its code was sent. */
	private static boolean verified(String phone, String type) {
		State.Sms m = State.get().sms.get(phone + "/" + type);
		return m != null && m.verified;
	}

	/** The bytes of a multipart/form-data part by name, or null. */
	private static byte[] part(Req q, String name) {
		String type = q.header("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0) {
			return null;
		}
		String boundary = type.substring(b + 9).split(";")[0].replace("\"", "").trim();
		for (String p : new String(q.body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
			int h = p.indexOf("\r\n\r\n");
			if (h > 0 && p.substring(0, h).contains("name=\"" + name + "\"")) {
				String data = p.substring(h + 4);
				return data.substring(0, data.endsWith("\r\n") ? data.length() - 2 : data.length()).getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		return null;
	}
}
