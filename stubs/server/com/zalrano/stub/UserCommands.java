/*
 * Stand-in for the app's JSON-RPC server, written from the app's callers (see StubServer).
 * Requests as built by ApiJsonClient; replies as read by LoginModel.parseLoginResponse,
 * UpgradeModel.checkUpgrade, LcsManager.loadConfig and UpdateBirthdayCallback.
 */
package com.zalrano.stub;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Commands of the user area: login, logout and profile.
 */
public final class UserCommands {

	private static final Pattern DATE = Pattern.compile("(\\d{4})\\D*(\\d{1,2})\\D*(\\d{1,2})");

	// The twelve signs from Capricorn on, two characters each, each followed by "\u5ea7".
	private static final String SIGNS = "\u6469\u7faf\u6c34\u74f6\u53cc\u9c7c\u767d\u7f8a"
			+ "\u91d1\u725b\u53cc\u5b50\u5de8\u87f9\u72ee\u5b50\u5904\u5973\u5929\u79e4\u5929\u874e\u5c04\u624b";
	// Day of the month on which the next sign begins, per month (January: Aquarius from the 20th).
	private static final int[] SIGN_START = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	private UserCommands() {
	}

	public static void register(Registry registry) {
		registry.addOpen("user_loginsina", UserCommands::loginSina);
		registry.add("user_logout", UserCommands::logout);
		registry.add("user_updatebirth", UserCommands::updateBirth);
	}

	/**
	 * Params uid, access_token, expires_in, remind_in (iphonetoken, wptoken unused). The uid is the
	 * Weibo uid; LoginModel.relogin sends the app's user id instead, accepted with the same token.
	 */
	static Object loginSina(Request req) throws RpcException {
		State state = req.state;
		String uid = req.required("uid");
		String token = req.required("access_token");
		State.User user = state.userByWeibo(uid);
		if (user == null && uid.matches("\\d{1,18}")) {
			State.User byId = state.user(Long.parseLong(uid));
			if (byId != null && token.equals(byId.accessToken)) {
				user = byId;
			}
		}
		String refused = state.refusal(user == null ? uid : user.weiboUid);
		if (refused != null) {
			throw new RpcException(refused);
		}
		boolean first = user == null;
		if (first) {
			user = state.createUser(uid);
		}
		user.accessToken = token;
		user.expiresIn = req.param("expires_in", "");
		user.remindIn = req.param("remind_in", "");

		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("user_id", user.id);
		data.put("sid", state.openSession(user));
		data.put("is_first_login", first ? 1 : 0);
		data.put("gender", user.gender);
		data.put("profile_image_url", state.imageUrl(user.avatar));
		data.put("message_notice", user.messageNotice);
		data.put("imdata", imData(state, user));
		data.put("checkindata", new LinkedHashMap<String, Object>(state.checkinConfig));
		data.put("location", new ArrayList<Object>(state.locationProviders));
		Map<String, Object> upgrade = state.upgrade();
		if (upgrade != null && isNewer((String) upgrade.get("VERSION"), req.clientVersion())) {
			data.put("upgrade", upgrade);
		}
		return data;
	}

	/**
	 * Read by ImData(JSONObject): "server", "domain", "password". The stub's XMPP login name for a
	 * user is the user id.
	 */
	private static Map<String, Object> imData(State state, State.User user) {
		Map<String, Object> im = new LinkedHashMap<String, Object>();
		im.put("server", state.imServer);
		im.put("domain", state.imDomain);
		im.put("password", user.imPassword);
		return im;
	}

	/** Compares dotted numbers ("1.10" is newer than "1.9"). An unknown client version is older. */
	static boolean isNewer(String offered, String client) {
		if (client == null || client.isEmpty()) {
			return true;
		}
		String[] a = offered.split("\\D+");
		String[] b = client.split("\\D+");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
			long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	/** LogoutModel sends the session as sid and the user id as "mid". */
	static Object logout(Request req) throws RpcException {
		String mid = req.param("mid");
		if (mid != null && !mid.equals(String.valueOf(req.user.id))) {
			throw new RpcException("mid does not match the session");
		}
		req.state.closeSession(req.sid);
		return new LinkedHashMap<String, Object>();
	}

	/** Params birthday (year, month and day in any separators) and uid. */
	static Object updateBirth(Request req) throws RpcException {
		String uid = req.param("uid");
		if (uid != null && !uid.equals(String.valueOf(req.user.id))) {
			throw new RpcException("uid does not match the session");
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		LocalDate date = parseDate(req.param("birthday", ""));
		if (date == null || date.isAfter(LocalDate.now())) {
			data.put("is_success", "fail");
			data.put("message", "invalid birthday");
			return data;
		}
		req.user.birthday = date.toString();
		data.put("is_success", "success");
		data.put("age", String.valueOf(Period.between(date, LocalDate.now()).getYears()));
		data.put("constellation", constellation(date));
		return data;
	}

	static LocalDate parseDate(String text) {
		Matcher m = DATE.matcher(text);
		if (!m.find()) {
			return null;
		}
		try {
			return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
					Integer.parseInt(m.group(3)));
		} catch (DateTimeException e) {
			return null;
		}
	}

	static String constellation(LocalDate date) {
		int month = date.getMonthValue() - 1;
		int sign = date.getDayOfMonth() >= SIGN_START[month] ? month + 1 : month;
		return SIGNS.substring(sign % 12 * 2, sign % 12 * 2 + 2) + "\u5ea7";
	}
}
