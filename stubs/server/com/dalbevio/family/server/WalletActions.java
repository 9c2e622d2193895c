/*
 * Backend stand-in (stubs/server): the actions of the points wallet, its coupons and its history, and the transfer
 * of points to another user. They work on the signed-in user's "wallet" in backend.json: integral (points, in
 * yuan), companyVouchers (each with its merchants, money, dates and an optional paused flag), merchantVouchers
 * (merchant id -> balance), welfareTotal, integralRecords (the points history, amounts in fen) and voucherChanges
 * (the coupon history).
 */
package com.dalbevio.family.server;

import com.dalbevio.family.entity.ErrorCode;
import com.dalbevio.family.server.BackendServer.Access;
import com.dalbevio.family.server.BackendServer.Call;
import com.dalbevio.family.server.BackendServer.Refusal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WalletActions {

	/** The verifyCodeType of the code a points transfer is confirmed with. */
	private static final int TRANSFER_CODE = 7;

	private final BackendServer server;

	WalletActions(BackendServer server) {
		this.server = server;
		server.on("integral", "getIntegralRecordList", Access.USER, this::getIntegralRecordList);
		server.on("integral", "toIntegralTransferVerify", Access.USER, this::toIntegralTransferVerify);
		server.on("integral", "toIntegralTransfer", Access.USER, this::toIntegralTransfer);
		server.on("wallet", "getCompanyVoucherStat", Access.USER, this::getCompanyVoucherStat);
		server.on("wallet", "getCompanyVoucherList", Access.USER, this::getCompanyVoucherList);
		server.on("wallet", "getMerchantVoucherList", Access.USER, this::getMerchantVoucherList);
		server.on("wallet", "getWalletItemChangeList", Access.USER, this::getWalletItemChangeList);
	}

	JSONObject getIntegralRecordList(Call call) throws JSONException {
		return new JSONObject().put("integralRecords",
				BackendServer.page(newestFirst(entries(wallet(call), "integralRecords")), call.body));
	}

	/** The person points would go to: a user with that phone number and that name, not the caller. */
	JSONObject toIntegralTransferVerify(Call call) throws Exception {
		receiver(call);
		return new JSONObject();
	}

	/** Moves integral (fen) from the caller's points to the receiver's, confirmed by the code texted to the caller. */
	JSONObject toIntegralTransfer(Call call) throws Exception {
		JSONObject receiver = receiver(call);
		JSONObject user = call.session.user;
		long fen = call.body.optLong("integral");
		JSONObject wallet = wallet(call);
		if (fen <= 0) {
			throw new Refusal(301, "请输入有效的积分数量");
		}
		if (fen > Math.round(wallet.getDouble("integral") * 100)) {
			throw new Refusal(301, "可用积分不足");
		}
		server.checkCode(user.getString("phoneNo"), TRANSFER_CODE, call.body.optString("verifyCode"));
		String message = call.body.optString("message");
		changeIntegral(wallet, -fen, 3, "积分转出", "转给" + receiver.getString("fullName") + (message.isEmpty() ? "" : "：" + message));
		changeIntegral(receiver.getJSONObject("wallet"), fen, 3, "积分转入",
				"来自" + user.getString("fullName") + (message.isEmpty() ? "" : "：" + message));
		return new JSONObject();
	}

	JSONObject getCompanyVoucherStat(Call call) throws JSONException {
		int usable = 0;
		int unable = 0;
		for (JSONObject voucher : BackendServer.each(entries(wallet(call), "companyVouchers"))) {
			if (status(voucher) == 1) {
				usable++;
			} else {
				unable++;
			}
		}
		return new JSONObject().put("usableCount", usable).put("unableCount", unable);
	}

	/** type 1: the usable vouchers, 0: the others (paused, expired, not yet started). */
	JSONObject getCompanyVoucherList(Call call) throws JSONException {
		boolean usable = call.body.optInt("type") == 1;
		JSONArray list = new JSONArray();
		for (JSONObject voucher : BackendServer.each(entries(wallet(call), "companyVouchers"))) {
			if ((status(voucher) == 1) == usable) {
				JSONArray merchants = new JSONArray();
				for (int i = 0; i < voucher.getJSONArray("merchants").length(); i++) {
					JSONObject merchant = server.merchant(voucher.getJSONArray("merchants").getLong(i));
					merchants.put(new JSONObject(merchant, new String[] {"merchantId", "name", "firstLetter"}));
				}
				JSONObject companyVoucher = new JSONObject(voucher, new String[] {"companyVoucherId", "companyVoucherName",
						"userDescribe", "pauseDescribe", "companyName"}).put("merchants", merchants);
				list.put(new JSONObject().put("companyVoucher", companyVoucher).put("walletItem", walletItem(voucher.getDouble("money"),
						status(voucher), voucher.getString("startTimeStr"), voucher.getString("endTimeStr"))));
			}
		}
		return BackendServer.page(list, call.body);
	}

	JSONObject getMerchantVoucherList(Call call) throws JSONException {
		JSONObject vouchers = wallet(call).getJSONObject("merchantVouchers");
		JSONArray list = new JSONArray();
		for (Iterator<String> ids = vouchers.keys(); ids.hasNext();) {
			JSONObject merchant = server.merchant(Long.parseLong(ids.next()));
			JSONObject recharge = merchant.optJSONObject("recharge");
			list.put(new JSONObject().put("merchantId", merchant.getLong("merchantId")).put("merchantName", merchant.getString("name"))
					.put("prompt", recharge == null ? "" : recharge.getString("prompt")).put("walletItem",
							walletItem(vouchers.getDouble(merchant.getString("merchantId")), 1, "", "")));
		}
		return BackendServer.page(list, call.body);
	}

	/** The coupon history: paymentType 5 the company vouchers, 6 the merchant vouchers (of merchantId, or all for 0). */
	JSONObject getWalletItemChangeList(Call call) throws JSONException {
		long merchantId = call.body.optLong("merchantId");
		JSONArray list = new JSONArray();
		for (JSONObject change : BackendServer.each(entries(wallet(call), "voucherChanges"))) {
			if (change.getInt("paymentType") == call.body.optInt("paymentType")
					&& (merchantId == 0 || merchantId == change.optLong("merchantId"))) {
				list.put(change);
			}
		}
		return BackendServer.page(newestFirst(list), call.body);
	}

	private JSONObject receiver(Call call) throws Exception {
		JSONObject receiver = server.user(call.body.optString("phoneNo"));
		if (receiver == null || !receiver.getString("fullName").equals(call.body.optString("fullName"))) {
			throw new Refusal(ErrorCode.USER_UNKNOWN);
		}
		if (receiver == call.session.user) {
			throw new Refusal(ErrorCode.USER_IS_ILLEGAL);
		}
		return receiver;
	}

	// ==== the wallet's rules, shared with the other actions

	static JSONObject wallet(Call call) throws JSONException {
		return call.session.user.getJSONObject("wallet");
	}

	/** The owner's array under key, made empty when it has none yet. */
	static JSONArray entries(JSONObject owner, String key) throws JSONException {
		if (!owner.has(key)) {
			owner.put(key, new JSONArray());
		}
		return owner.getJSONArray(key);
	}

	/** A company voucher's state: 0 paused, -3 not started yet, -2 expired, 1 usable. */
	static int status(JSONObject voucher) throws JSONException {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (voucher.optBoolean("paused")) {
			return 0;
		}
		if (today.compareTo(voucher.getString("startTimeStr")) < 0) {
			return -3;
		}
		return today.compareTo(voucher.getString("endTimeStr")) > 0 ? -2 : 1;
	}

	/** What the usable company vouchers hold together. */
	static double companyVoucherTotal(JSONObject wallet) throws JSONException {
		double total = 0;
		for (JSONObject voucher : BackendServer.each(entries(wallet, "companyVouchers"))) {
			total += status(voucher) == 1 ? voucher.getDouble("money") : 0;
		}
		return total;
	}

	/** Changes a wallet's points by fen (positive in, negative out) and writes the change in its history. */
	static void changeIntegral(JSONObject wallet, long fen, int type, String typeStr, String describe) throws JSONException {
		wallet.put("integral", (Math.round(wallet.getDouble("integral") * 100) + fen) / 100.0);
		entries(wallet, "integralRecords").put(new JSONObject().put("igcgTime", now()).put("igcgIntegral", Math.abs(fen))
				.put("igcgType", type).put("igcgInout", fen > 0 ? 1 : 0).put("igcgDescribe", describe).put("igcgTypeStr", typeStr));
	}

	/**
	 * Writes in the wallet's history that money was paid out of one of its accounts (BackendServer.spend), or given
	 * back to it when negative: the points, a company voucher (its "money") or a merchant's voucher (merchantVouchers'
	 * entry for that merchant).
	 */
	static void spent(JSONObject wallet, JSONObject owner, String account, double money, String describe) throws JSONException {
		String typeStr = money > 0 ? "消费" : "退还";
		if (owner == wallet && account.equals("integral")) {
			entries(wallet, "integralRecords").put(new JSONObject().put("igcgTime", now()).put("igcgIntegral", Math.round(Math.abs(money) * 100))
					.put("igcgType", 2).put("igcgInout", money > 0 ? 0 : 1).put("igcgDescribe", describe).put("igcgTypeStr", "积分" + typeStr));
		} else if (owner == wallet.getJSONObject("merchantVouchers")) {
			voucherChange(wallet, 6, Long.parseLong(account), "商户券", "", "", -money, typeStr, describe);
		} else if (owner != wallet) {
			voucherChange(wallet, 5, 0, owner.getString("companyVoucherName"), owner.getString("companyVoucherId"),
					owner.getString("companyName"), -money, typeStr, describe);
		}
	}

	/** Writes a change of a coupon in the wallet's history: paymentType 5 a company voucher, 6 a merchant's voucher. */
	static void voucherChange(JSONObject wallet, int paymentType, long merchantId, String voucherName, String voucherId,
			String issuerName, double money, String typeStr, String description) throws JSONException {
		entries(wallet, "voucherChanges").put(new JSONObject().put("paymentType", paymentType).put("merchantId", merchantId)
				.put("voucherName", voucherName).put("voucherId", voucherId).put("issuerName", issuerName).put("typeStr", typeStr)
				.put("inoutMoney", money).put("ctime", now()).put("description", description));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static JSONObject walletItem(double money, int status, String start, String end) throws JSONException {
		return new JSONObject().put("money", money).put("status", status).put("startTimeStr", start).put("endTimeStr", end);
	}

	/** The entries in the order they were added, the last first. */
	static JSONArray newestFirst(JSONArray entries) throws JSONException {
		List<JSONObject> list = BackendServer.each(entries);
		JSONArray result = new JSONArray();
		for (int i = list.size() - 1; i >= 0; i--) {
			result.put(list.get(i));
		}
		return result;
	}
}
