// Stand-in for the app's backend server (ad-platform.example, /rest/wallet/api and checkWechatByUiid): the wallet
// figures, withdrawal accounts, withdrawals and transaction details, all worked out from Wallet.
package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WalletRoutes {
	static final String W = "/rest/wallet/api/";

	interface Handler {
		Object handle(User u, Req q);
	}

	/** Registers a route for the signed-in user (Req.user), run under the Wallet.class lock. */
	static void on(String path, Handler h) {
		StandInServer.route(path, q -> {
			synchronized (Wallet.class) {
				User u = q.user();
				return u == null ? Json.status(300, "请重新登录") : h.handle(u, q);
			}
		});
	}

	static void register() {
		on(W + "walletStatistics", (u, q) -> Json.reply("查询成功", "datalist",
				Json.map("datalist", List.of(Wallet.get().statistics(u)))));
		on(W + "mebankcard", (u, q) -> {
			List<Wallet.Account> list = Wallet.get().accounts(u);
			return list.isEmpty() ? Json.status(200, "暂无提现账号") : Json.reply("查询成功", "datalist", Json.map("datalist", list));
		});
		on(W + "getbank", (u, q) -> {
			List<Wallet.Bank> list = new ArrayList<>();
			for (Wallet.Bank b : Wallet.get().banks) {
				if (b.bank_id > 2) { // 1 WeChat and 2 Alipay are not banks
					list.add(b);
				}
			}
			return Json.reply("查询成功", "datalist", Json.map("datalist", list));
		});
		on(W + "meboundbankcard", (u, q) -> {
			Wallet w = Wallet.get();
			int type = q.intParam("bcar_type", -1), bankId = type == 0 ? q.intParam("bank_id", 0) : type;
			Wallet.Bank bank = type < 0 || type > 2 || type == 0 && bankId <= 2 ? null : w.bank(bankId);
			String name = trim(q.param("bcar_name")), number = trim(q.param("bcar_bankaccount"));
			if (bank == null) {
				return Json.status(300, "请选择银行");
			}
			if (name.isEmpty() || number.isEmpty()) {
				return Json.status(300, "姓名和账号不能为空");
			}
			for (Wallet.Account a : w.accounts(u)) {
				if (a.bcar_type == type && a.bcar_bankaccount.equals(number)) {
					return Json.status(300, "该账号已绑定");
				}
			}
			w.bind(u, type, bank, name, number, q.param("bank_city"));
			return Json.status(200, "绑定成功");
		});
		on(W + "mebankcarddel", (u, q) -> {
			Wallet w = Wallet.get();
			Wallet.Account a = w.account(u, q.intParam("bcar_id", 0));
			if (a == null) {
				return Json.status(300, "账号不存在");
			}
			w.accounts.remove(a);
			return Json.status(200, "删除成功");
		});
		on(W + "walletdetails", (u, q) -> {
			Wallet w = Wallet.get();
			Wallet.Account a = w.account(u, q.intParam("bcar_id", 0));
			int yuan = wholeYuan(q.param("for_amount"));
			if (!trim(q.param("ui_paypwd")).equals(u.paypwd)) {
				return Json.status(300, "支付密码错误");
			}
			if (a == null) {
				return Json.status(300, "请选择提现账号");
			}
			if (yuan <= 0) {
				return Json.status(300, "提现金额必须为整数元");
			}
			if (yuan * 100L > Math.round(Wallet.balance(u) * 100)) {
				return Json.status(300, "余额不足");
			}
			w.withdraw(u, a, yuan, w.state.now());
			return Json.status(200, "提现申请已提交");
		});
		on(W + "mewalletdetails", (u, q) -> Json.reply("用户钱包查询成功", "datalist",
				Json.map("details", q.page(Wallet.get().details(u)))));
		on(W + "mebapplyfor", (u, q) -> {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Wallet.Withdrawal x : q.page(Wallet.get().withdrawals(u))) {
				list.add(Json.map("det_id", x.det_id, "bank_name", x.bank_name, "bank_logo", x.bank_logo, "for_regtime",
						State.time(x.time), "for_amount", x.amount, "for_status", x.status, "bcar_id", x.bcar_id));
			}
			return list.isEmpty() ? Json.status(200, "暂无提现记录") : Json.reply("查询成功", "datalist", Json.map("datalist", list));
		});
		on(W + "mebapplyfordetail", (u, q) -> {
			for (Wallet.Withdrawal x : Wallet.get().withdrawals(u)) {
				if (x.det_id == q.intParam("detid", 0)) {
					return Json.reply("查询成功", "data", Json.map("for_amount", Wallet.yuan(-x.amount * 100L), "for_regtime",
							State.time(x.time), "bank_name", x.bank_name, "for_batchnumber", x.batch, "for_status", x.status));
				}
			}
			return Json.status(300, "提现记录不存在");
		});
		on("/rest/user/api/checkWechatByUiid", (u, q) -> {
			for (Wallet.Account a : Wallet.get().accounts(u)) {
				if (a.bcar_type == 1) {
					return Json.status(200, "已绑定微信");
				}
			}
			return Json.status(300, "未绑定微信");
		});
	}

	static String trim(String s) {
		return s == null ? "" : s.trim();
	}

	/** The amount as whole yuan, or 0 if it is not a positive whole number. */
	static int wholeYuan(String s) {
		try {
			BigDecimal d = new BigDecimal(trim(s));
			return d.signum() > 0 && d.stripTrailingZeros().scale() <= 0 ? d.intValueExact() : 0;
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
