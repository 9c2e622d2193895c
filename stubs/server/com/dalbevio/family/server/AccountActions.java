/*
 * Backend stand-in (stubs/server): the account actions of the app's backend (verification codes, sign-up and
 * activation, passwords, the profile, the phone number, roles, account merge, feedback), carried out on
 * BackendServer's in-memory data. A verification code the real backend would text is kept here for the caller to
 * read (verifyCode) and printed to the log.
 */
package com.dalbevio.family.server;

import com.dalbevio.family.entity.ErrorCode;
import com.dalbevio.family.server.BackendServer.Access;
import com.dalbevio.family.server.BackendServer.Call;
import com.dalbevio.family.server.BackendServer.Refusal;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountActions {

	/** What a code is sent for (GetVerifyCodeRequest's verifyCodeType); a signup and a new phone need a free number. */
	private static final int SIGNUP = 1, RESET_PASSWORD = 2, NEW_PHONE = 3, MERGE = 9;

	private final BackendServer server;
	private final Random random = new Random();
	/** The codes sent, by phone number and type ("13800138000/2"), and the last one sent to each number. */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> lastCodes = new HashMap<String, String>();

	AccountActions(BackendServer server) {
		this.server = server;
		server.on("user", "getVerifyCode", Access.TOKEN, this::getVerifyCode);
		server.on("user", "signup", Access.TOKEN, this::signup);
		server.on("user", "activateUser", Access.TOKEN, this::activateUser);
		server.on("user", "resetPassword", Access.TOKEN, this::resetPassword);
		server.on("userInfo", "changePassword", Access.USER, this::changePassword);
		server.on("userInfo", "getUserInfo", Access.USER, this::getUserInfo);
		server.on("userInfo", "updateUserInfo", Access.USER, this::updateUserInfo);
		server.on("userInfo", "verifyOldPhoneNo", Access.USER, this::verifyOldPhoneNo);
		server.on("userInfo", "changePhoneNo", Access.USER, this::changePhoneNo);
		server.on("userInfo", "getUserList", Access.USER, this::getUserList);
		server.on("user", "mergeAccount", Access.USER, this::mergeAccount);
		server.on("feedback", "feedback", Access.TOKEN, this::feedback);
	}

	/** The last verification code sent to the number, as the phone would receive it. */
	String verifyCode(String phoneNo) {
		return lastCodes.get(phoneNo);
	}

	JSONObject getVerifyCode(Call call) throws Exception {
		String phoneNo = call.body.optString("phoneNo");
		int type = call.body.optInt("verifyCodeType");
		if (phoneNo.isEmpty()) {
			throw new Refusal(ErrorCode.USER_NAME_IS_EMPTY);
		}
		boolean registered = server.user(phoneNo) != null;
		if ((type == SIGNUP || type == NEW_PHONE) && registered) {
			throw new Refusal(ErrorCode.USER_EXTENDS);
		}
		if (type != SIGNUP && type != NEW_PHONE && !registered) {
			throw new Refusal(ErrorCode.USER_UNKNOWN);
		}
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(phoneNo + "/" + type, code);
		lastCodes.put(phoneNo, code);
		System.out.println("BackendServer: verification code for " + phoneNo + " (type " + type + "): " + code);
		return new JSONObject();
	}

	/** Uses up the code sent to the number for that type, refusing a wrong one. */
	void checkCode(String phoneNo, int type, String code) throws Refusal {
		if (code.isEmpty() || !code.equals(codes.get(phoneNo + "/" + type))) {
			throw new Refusal(ErrorCode.VERIFY_CODE_NO_SAME);
		}
		codes.remove(phoneNo + "/" + type);
	}

	JSONObject signup(Call call) throws Exception {
		String phoneNo = call.body.optString("phoneNo");
		if (server.user(phoneNo) != null) {
			throw new Refusal(ErrorCode.USER_EXTENDS);
		}
		checkCode(phoneNo, SIGNUP, call.body.optString("verifyCode"));
		JSONArray users = server.data.getJSONArray("users");
		long userId = 0;
		for (JSONObject user : BackendServer.each(users)) {
			userId = Math.max(userId, Long.parseLong(user.getString("userId")));
		}
		// signed up, not yet activated: no name and no password until activateUser
		JSONObject user = new JSONObject().put("userId", String.valueOf(userId + 1)).put("userName", phoneNo)
				.put("phoneNo", phoneNo).put("nickName", "").put("email", "").put("fullName", "").put("gender", 0)
				.put("birthday", "").put("idType", 0).put("idNum", "").put("headPhotoId", "").put("headPhotoUrl", "")
				.put("activeFlag", false).put("wallet", new JSONObject().put("integral", 0.0).put("companyVouchers", new JSONArray())
						.put("merchantVouchers", new JSONObject()).put("welfareTotal", 0.0));
		users.put(user);
		// the company employees on record with this number, one of whom the user may activate as
		JSONArray similarEmployees = new JSONArray();
		for (JSONObject employee : BackendServer.each(server.data.getJSONArray("employees"))) {
			if (phoneNo.equals(employee.getString("phoneNo"))) {
				similarEmployees.put(employee);
			}
		}
		return server.newSession(phoneNo, user).put("similarEmployees", similarEmployees);
	}

	JSONObject activateUser(Call call) throws Exception {
		JSONObject user = server.user(call.body.optString("phoneNo"));
		if (user == null) {
			throw new Refusal(ErrorCode.APP_USER_ACTIVATE_USER_NOT_EXIST);
		}
		if (!BackendServer.passwordMD5(user).isEmpty()) {
			throw new Refusal(ErrorCode.APP_USER_ACTIVATE_REPEAT);
		}
		setPassword(user, call.body.optString("password"));
		user.put("fullName", call.body.optString("userFullName"));
		long employeeId = call.body.optLong("employeeId");
		JSONArray employees = server.data.getJSONArray("employees");
		for (int i = 0; i < employees.length(); i++) {
			JSONObject employee = employees.getJSONObject(i);
			if (employeeId != 0 && employeeId == employee.getLong("employeeId")
					&& user.getString("phoneNo").equals(employee.getString("phoneNo"))) {
				employees.remove(i);
				employee.remove("phoneNo");
				user.put("employee", employee.put("isCurrent", true)).put("activeFlag", true);
				break;
			}
		}
		return server.withUser(new JSONObject(), user);
	}

	JSONObject resetPassword(Call call) throws Exception {
		JSONObject user = server.user(call.body.optString("userName"));
		if (user == null) {
			throw new Refusal(ErrorCode.USER_UNKNOWN);
		}
		checkCode(user.getString("phoneNo"), RESET_PASSWORD, call.body.optString("verifyCode"));
		setPassword(user, call.body.optString("newPassword"));
		return new JSONObject();
	}

	JSONObject changePassword(Call call) throws Exception {
		if (!BackendServer.passwordMD5(call.session.user).equals(call.body.optString("oldPassword"))) {
			throw new Refusal(ErrorCode.OLD_PASSWORD_NOT_CORRECT);
		}
		setPassword(call.session.user, call.body.optString("password"));
		return new JSONObject();
	}

	/** The app sends the password's md5; a password set through the app replaces the seed's plain one. */
	private static void setPassword(JSONObject user, String passwordMD5) throws Exception {
		if (passwordMD5.isEmpty()) {
			throw new Refusal(ErrorCode.USER_PASSWORD_IS_EMPTY);
		}
		user.remove("password");
		user.put("passwordMD5", passwordMD5);
	}

	JSONObject getUserInfo(Call call) throws JSONException {
		return server.withUser(new JSONObject(), call.session.user);
	}

	JSONObject updateUserInfo(Call call) throws JSONException {
		JSONObject user = call.session.user;
		update(user, call.body);
		// a new head photo comes as the id the image service gave it, without its address
		if (!call.body.optString("headPhotoId").isEmpty() && call.body.optString("headPhotoUrl").isEmpty()) {
			user.put("headPhotoUrl", server.imageUrl(user.getString("headPhotoId")));
		}
		return server.withUser(new JSONObject(), user);
	}

	/** Keeps the user's details that were sent (the profile's, or those a finance product's order goes with). */
	static void update(JSONObject user, JSONObject sent) throws JSONException {
		for (String key : new String[] {"nickName", "email", "fullName", "gender", "birthday", "idType", "idNum",
				"headPhotoId", "headPhotoUrl"}) {
			if (sent.has(key)) {
				user.put(key, sent.get(key));
			}
		}
	}

	JSONObject verifyOldPhoneNo(Call call) throws Exception {
		String phoneNo = call.body.optString("oldPhoneNo");
		if (!phoneNo.equals(call.session.user.getString("phoneNo"))) {
			throw new Refusal(ErrorCode.USER_IS_ILLEGAL);
		}
		checkCode(phoneNo, call.body.optInt("verifyCodeType"), call.body.optString("verifyCode"));
		return new JSONObject();
	}

	JSONObject changePhoneNo(Call call) throws Exception {
		JSONObject user = call.session.user;
		String newPhoneNo = call.body.optString("newPhoneNo");
		if (!call.body.optString("oldPhoneNo").equals(user.getString("phoneNo"))) {
			throw new Refusal(ErrorCode.USER_IS_ILLEGAL);
		}
		if (server.user(newPhoneNo) != null) {
			throw new Refusal(ErrorCode.USER_EXTENDS);
		}
		checkCode(newPhoneNo, NEW_PHONE, call.body.optString("verifyCode"));
		// the phone number is the account's name
		user.put("phoneNo", newPhoneNo).put("userName", newPhoneNo);
		return server.withUser(new JSONObject(), user);
	}

	JSONObject getUserList(Call call) throws JSONException {
		JSONObject user = call.session.user;
		JSONArray list = new JSONArray();
		if (user.optBoolean("activeFlag")) {
			list.put(user.getJSONObject("employee"));
			for (JSONObject employee : BackendServer.each(BackendServer.list(user, "otherEmployees"))) {
				list.put(employee);
			}
		}
		JSONArray roles = new JSONArray();
		for (JSONObject employee : BackendServer.each(list)) {
			roles.put(new JSONObject(employee, new String[] {"employeeId", "fullName", "companyFullName", "isCurrent"}));
		}
		return new JSONObject().put("list", roles);
	}

	/** Makes the user's employee of that id (one of otherEmployees) the one it acts as; 0 or its current one: no change. */
	static void switchEmployee(JSONObject user, long employeeId) throws JSONException {
		JSONArray others = BackendServer.list(user, "otherEmployees");
		for (int i = 0; i < others.length(); i++) {
			JSONObject chosen = others.getJSONObject(i);
			if (chosen.getLong("employeeId") == employeeId) {
				others.put(i, user.getJSONObject("employee").put("isCurrent", false));
				user.put("employee", chosen.put("isCurrent", true)).put("fullName", chosen.getString("fullName"));
			}
		}
	}

	/** The merged account's points, orders and favourites go to the caller's account, and the merged one is closed. */
	JSONObject mergeAccount(Call call) throws Exception {
		JSONObject main = call.session.user;
		JSONObject merged = server.user(call.body.optString("mergeAccount"));
		if (!call.body.optString("mainAccount").equals(main.getString("phoneNo"))) {
			throw new Refusal(ErrorCode.USER_IS_ILLEGAL);
		}
		if (merged == null || merged == main) {
			throw new Refusal(ErrorCode.USER_UNKNOWN);
		}
		checkCode(merged.getString("phoneNo"), MERGE, call.body.optString("mergeVerifyCode"));
		JSONObject wallet = main.getJSONObject("wallet");
		JSONObject mergedWallet = merged.getJSONObject("wallet");
		for (String key : new String[] {"integral", "welfareTotal"}) {
			wallet.put(key, wallet.getDouble(key) + mergedWallet.getDouble(key));
		}
		wallet.put("companyVouchers", join(BackendServer.list(wallet, "companyVouchers"),
				BackendServer.list(mergedWallet, "companyVouchers"), false));
		JSONObject vouchers = wallet.getJSONObject("merchantVouchers");
		JSONObject mergedVouchers = mergedWallet.getJSONObject("merchantVouchers");
		for (Iterator<String> ids = mergedVouchers.keys(); ids.hasNext();) {
			String id = ids.next();
			vouchers.put(id, vouchers.optDouble(id, 0) + mergedVouchers.getDouble(id));
		}
		main.put("orders", join(BackendServer.list(main, "orders"), BackendServer.list(merged, "orders"), false));
		JSONObject favorites = main.optJSONObject("favorites") == null ? new JSONObject() : main.getJSONObject("favorites");
		JSONObject mergedFavorites = merged.optJSONObject("favorites") == null ? new JSONObject() : merged.getJSONObject("favorites");
		for (String kind : new String[] {"merchants", "stores", "products"}) {
			favorites.put(kind, join(BackendServer.list(favorites, kind), BackendServer.list(mergedFavorites, kind), true));
		}
		main.put("favorites", favorites);
		JSONArray users = server.data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.get(i) == merged) {
				users.remove(i);
			}
		}
		server.endSessions(merged);
		return new JSONObject();
	}

	/** The first list followed by the second's entries (those not in the first when distinct). */
	private static JSONArray join(JSONArray first, JSONArray second, boolean distinct) throws JSONException {
		JSONArray result = new JSONArray(first.toString());
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < first.length(); i++) {
			seen.add(String.valueOf(first.get(i)));
		}
		for (int i = 0; i < second.length(); i++) {
			if (seen.add(String.valueOf(second.get(i))) || !distinct) {
				result.put(second.get(i));
			}
		}
		return result;
	}

	JSONObject feedback(Call call) throws JSONException {
		JSONObject user = call.session.user;
		if (!server.data.has("feedbacks")) {
			server.data.put("feedbacks", new JSONArray());
		}
		server.data.getJSONArray("feedbacks").put(new JSONObject().put("userId", user == null ? "" : user.getString("userId"))
				.put("title", call.body.optString("title")).put("comment", call.body.optString("comment"))
				.put("time", System.currentTimeMillis()));
		return new JSONObject();
	}
}
