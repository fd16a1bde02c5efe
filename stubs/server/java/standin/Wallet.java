// Stand-in for the app's backend server (ad-platform.example, wallet): each user's ledger (credits from shares and
// subsidies, debits by withdrawals), from which every wallet figure is computed, the withdrawal accounts, the
// withdrawals and the bank list. Seed: stubs/server/seed-wallet.json. Starts afresh with each new State.
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Wallet {
	/** A ledger line in cents: a credit is positive, a withdrawal negative. */
	static class Line {
		String use;
		long time, cents;
		boolean subsidy;
	}

	/** A withdrawal account, written as the app's BindCardInfo. */
	static class Account {
		int bcar_id, bcar_type, bank_id;
		String bank_name, bank_logo, bcar_name, bcar_bankaccount, bank_city = "";
		transient String owner;
	}

	static class Bank {
		int bank_id;
		String bank_name, bank_logo;
	}

	static class Withdrawal {
		int det_id, bcar_id, amount, status;
		long time;
		String owner, bank_name, bank_logo, batch;
	}

	/** stubs/server/seed-wallet.json. */
	static class Seed {
		List<Bank> banks;
		List<SeedUser> users;
		List<SocialRoutes.News> news;
	}

	static class SeedUser {
		String phone;
		List<SeedLine> ledger, withdrawals;
		List<Account> accounts;
	}

	/** `hours` before the reset; a withdrawal names its `account` (index) and `status`. */
	static class SeedLine {
		String use;
		double amount;
		int hours, status, account;
	}

	private static Wallet current;
	final State state;
	final List<Bank> banks;
	private final Map<String, List<Line>> ledgers = new HashMap<>();
	final List<Account> accounts = new ArrayList<>();
	private final List<Withdrawal> withdrawals = new ArrayList<>();
	private int seq = 1;

	private Wallet(State state) {
		this.state = state;
		Seed seed = seed();
		banks = seed.banks;
		long now = state.now();
		for (SeedUser s : seed.users) {
			User u = state.byPhone(s.phone);
			if (u == null) {
				continue;
			}
			for (SeedLine l : s.ledger) {
				add(u, l.use, Math.round(l.amount * 100), false, now - l.hours * 3600000L);
			}
			for (Account a : s.accounts) {
				bind(u, a.bcar_type, bank(a.bank_id), a.bcar_name, a.bcar_bankaccount, a.bank_city);
			}
			for (SeedLine l : s.withdrawals) {
				withdraw(u, accounts(u).get(l.account), (int) l.amount, now - l.hours * 3600000L).status = l.status;
			}
			ledger(u).sort(Comparator.comparingLong(l -> l.time));
		}
	}

	static Seed seed() {
		try {
			return new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed-wallet.json")),
					StandardCharsets.UTF_8), Seed.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The wallet data of the current State; callers hold the Wallet.class lock. */
	static Wallet get() {
		if (current == null || current.state != State.get()) {
			current = new Wallet(State.get());
		}
		return current;
	}

	static synchronized void credit(User u, String use, double amount) {
		Wallet w = get();
		w.add(u, use, Math.round(amount * 100), false, w.state.now());
	}

	public static synchronized double balance(User u) {
		return get().cents(u, false, false) / 100.0;
	}

	static synchronized double totalHistory(User u) {
		return get().cents(u, true, false) / 100.0;
	}

	/** What u earned from shares (subsidies left out), in cents. */
	static long earned(User u) {
		return get().cents(u, true, true);
	}

	/** Credits a claimed subsidy. */
	static void subsidy(User u, String use, long cents) {
		Wallet w = get();
		w.add(u, use, cents, true, w.state.now());
	}

	static String yuan(long cents) {
		return BigDecimal.valueOf(cents, 2).toPlainString();
	}

	List<Line> ledger(User u) {
		return ledgers.computeIfAbsent(u.ui_id, k -> new ArrayList<>());
	}

	private void add(User u, String use, long cents, boolean subsidy, long time) {
		Line l = new Line();
		l.use = use;
		l.cents = cents;
		l.subsidy = subsidy;
		l.time = time;
		ledger(u).add(l);
	}

	private long cents(User u, boolean creditsOnly, boolean sharesOnly) {
		long sum = 0;
		for (Line l : ledger(u)) {
			if ((!creditsOnly || l.cents > 0) && !(sharesOnly && l.subsidy)) {
				sum += l.cents;
			}
		}
		return sum;
	}

	/** walletStatistics' WalletInfo. */
	Map<String, Object> statistics(User u) {
		LocalDate today = Instant.ofEpochMilli(state.now()).atZone(ZoneId.systemDefault()).toLocalDate();
		long t = 0, y = 0, m = 0;
		for (Line l : ledger(u)) {
			LocalDate d = Instant.ofEpochMilli(l.time).atZone(ZoneId.systemDefault()).toLocalDate();
			if (l.cents > 0) {
				t += d.equals(today) ? l.cents : 0;
				y += d.equals(today.minusDays(1)) ? l.cents : 0;
				m += d.withDayOfMonth(1).equals(today.withDayOfMonth(1)) ? l.cents : 0;
			}
		}
		return Json.map("id", u.au_id, "uiid", u.ui_id, "total_today", yuan(t), "total_yesterday", yuan(y),
				"total_month", yuan(m), "total_history", yuan(cents(u, true, false)), "total_amount",
				yuan(cents(u, false, false)));
	}

	/** Ledger lines, newest first, as TransactionModel. */
	List<Map<String, Object>> details(User u) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Line l : ledger(u)) {
			list.add(0, Json.map("det_use", l.use, "det_time", State.time(l.time), "det_usemone",
					(l.cents > 0 ? "+" : "") + yuan(l.cents)));
		}
		return list;
	}

	Bank bank(int id) {
		for (Bank b : banks) {
			if (b.bank_id == id) {
				return b;
			}
		}
		return null;
	}

	List<Account> accounts(User u) {
		List<Account> list = new ArrayList<>();
		for (Account a : accounts) {
			if (a.owner.equals(u.ui_id)) {
				list.add(a);
			}
		}
		return list;
	}

	Account account(User u, int bcar_id) {
		for (Account a : accounts(u)) {
			if (a.bcar_id == bcar_id) {
				return a;
			}
		}
		return null;
	}

	void bind(User u, int type, Bank bank, String name, String number, String city) {
		Account a = new Account();
		a.owner = u.ui_id;
		a.bcar_id = seq++;
		a.bcar_type = type;
		a.bank_id = bank.bank_id;
		a.bank_name = bank.bank_name;
		a.bank_logo = bank.bank_logo;
		a.bcar_name = name;
		a.bcar_bankaccount = number;
		a.bank_city = city == null ? "" : city;
		accounts.add(a);
	}

	/** Records a withdrawal (status 1 已申请) of whole yuan and its ledger line. */
	Withdrawal withdraw(User u, Account a, int yuan, long time) {
		Withdrawal x = new Withdrawal();
		x.det_id = seq++;
		x.owner = u.ui_id;
		x.bcar_id = a.bcar_id;
		x.bank_name = a.bank_name;
		x.bank_logo = a.bank_logo;
		x.amount = yuan;
		x.status = 1;
		x.time = time;
		x.batch = "TX" + State.time(time).replaceAll("\\D", "") + String.format("%04d", x.det_id);
		withdrawals.add(x);
		add(u, "提现", -yuan * 100L, false, time);
		return x;
	}

	/** u's withdrawals, newest first. */
	List<Withdrawal> withdrawals(User u) {
		List<Withdrawal> list = new ArrayList<>();
		for (Withdrawal x : withdrawals) {
			if (x.owner.equals(u.ui_id)) {
				list.add(x);
			}
		}
		list.sort(Comparator.comparingLong((Withdrawal x) -> x.time).reversed());
		return list;
	}
}
