/*
 * Backend stand-in (stubs/server): the recharge actions. A merchant of backend.json that takes recharges has a
 * "recharge" entry: its prompt, the most one recharge may be (maxRechargeMoney) and its options per recharge type
 * (1 member card, 2 phone, 3 merchant voucher). A recharge makes an order in the user's "orders" (orderType 4 + the
 * recharge type) that waits for payment (a member card or phone recharge paid in full is then being made, status 7);
 * a merchant voucher recharge paid in full with welfare is done at once and adds to the user's merchant voucher. What
 * the wallet paid is kept in the order's "paidFrom", given back if the order is cancelled.
 */
package com.dalbevio.family.server;

import com.dalbevio.family.server.BackendServer.Access;
import com.dalbevio.family.server.BackendServer.Call;
import com.dalbevio.family.server.BackendServer.Refusal;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RechargeActions {

	private final BackendServer server;

	RechargeActions(BackendServer server) {
		this.server = server;
		server.on("merchant", "getMerchantsByRecharge", Access.USER, this::getMerchantsByRecharge);
		server.on("recharge", "getRechargeOptions", Access.USER, this::getRechargeOptions);
		server.on("recharge", "recharge", Access.USER, call -> recharge(call, 1));
		server.on("recharge", "rechargeForPhone", Access.USER, call -> recharge(call, 2));
		server.on("recharge", "rechargeForMerchantVoucher", Access.USER, this::rechargeForMerchantVoucher);
	}

	/** The merchants that take that type of recharge whose name holds the keyword; recentList those the user recharged lately. */
	JSONObject getMerchantsByRecharge(Call call) throws JSONException {
		String type = String.valueOf(call.body.optInt("rechargeType"));
		JSONArray list = new JSONArray();
		for (JSONObject merchant : BackendServer.each(server.data.getJSONArray("merchants"))) {
			if (merchant.has("recharge") && merchant.getJSONObject("recharge").getJSONObject("options").has(type)
					&& merchant.getString("name").contains(call.body.optString("keyword"))) {
				list.put(summary(merchant));
			}
		}
		Set<Long> recent = new LinkedHashSet<Long>();
		for (JSONObject order : BackendServer.each(WalletActions.newestFirst(BackendServer.list(call.session.user, "orders")))) {
			if (order.has("rechargeInfo") && type.equals(String.valueOf(order.getJSONObject("rechargeInfo").getInt("rechargeType")))) {
				recent.add(order.getLong("merchantId"));
			}
		}
		JSONArray recentList = new JSONArray();
		for (long merchantId : recent) {
			recentList.put(summary(server.merchant(merchantId)));
		}
		return BackendServer.page(list, call.body).put("recentList", recentList);
	}

	JSONObject getRechargeOptions(Call call) throws JSONException {
		JSONObject merchant = server.merchant(call.body.optLong("merchantId"));
		int type = call.body.optInt("rechargeType");
		JSONObject recharge = merchant == null ? null : merchant.optJSONObject("recharge");
		if (recharge == null || !recharge.getJSONObject("options").has(String.valueOf(type))) {
			return new JSONObject().put("list", new JSONArray()).put("cards", new JSONArray());
		}
		return new JSONObject().put("prompt", recharge.getString("prompt")).put("maxRechargeMoney", recharge.getDouble("maxRechargeMoney"))
				.put("list", recharge.getJSONObject("options").getJSONArray(String.valueOf(type)))
				.put("cards", type == 1 ? MemberCardActions.boundCards(server, call.session.user, merchant.getLong("merchantId")) : new JSONArray());
	}

	/** A member card (recharge.do) or phone (rechargeForPhone.do) recharge: an order waiting for payment. */
	JSONObject recharge(Call call, int type) throws Exception {
		JSONObject merchant = server.merchant(call.body.optLong("merchantId"));
		JSONObject option = option(merchant, type, call.body);
		JSONObject rechargeInfo = new JSONObject().put("rechargeType", type).put("rechargeOptionId", option.getInt("rechargeOptionId"))
				.put("memberName", call.body.optString("memberName")).put("prompt", merchant.getJSONObject("recharge").getString("prompt"));
		if (type == 1) {
			JSONObject member = null;
			for (JSONObject card : BackendServer.each(MemberCardActions.boundCards(server, call.session.user, merchant.getLong("merchantId")))) {
				JSONObject candidate = card.getJSONArray("members").getJSONObject(0);
				if (candidate.getString("memberNo").equals(call.body.optString("memberNo"))) {
					member = candidate;
					rechargeInfo.put("memberCardName", card.getJSONObject("card").getString("cardName"));
				}
			}
			if (member == null) {
				throw new Refusal(301, "请选择会员卡");
			}
			rechargeInfo.put("memberNo", member.getString("memberNo"));
		} else {
			if (!call.body.optString("memberPhoneNo").matches("1[0-9]{10}")) {
				throw new Refusal(301, "请输入正确的手机号码");
			}
			rechargeInfo.put("memberPhoneNo", call.body.optString("memberPhoneNo"));
		}
		newOrder(call, merchant, option, type == 1 ? "会员卡充值" : "话费充值", rechargeInfo);
		return new JSONObject();
	}

	/** A merchant voucher recharge paid with welfare (welfarePayAmount) and the rest online. */
	JSONObject rechargeForMerchantVoucher(Call call) throws Exception {
		JSONObject merchant = server.merchant(call.body.optLong("merchantId"));
		JSONObject option = option(merchant, 3, call.body);
		JSONObject wallet = WalletActions.wallet(call);
		double welfare = call.body.optDouble("welfarePayAmount", 0);
		if (welfare < 0 || welfare > wallet.getDouble("welfareTotal") || welfare > option.getDouble("salePrice")) {
			throw new Refusal(301, "福利余额不足");
		}
		JSONObject order = newOrder(call, merchant, option, "商户券充值" + String.format("%.2f", option.getDouble("price")) + "元",
				new JSONObject().put("rechargeType", 3).put("rechargeOptionId", option.getInt("rechargeOptionId"))
						.put("prompt", merchant.getJSONObject("recharge").getString("prompt")));
		WalletActions.entries(order, "paidFrom").put(BackendServer.take(wallet, wallet, "welfareTotal", welfare,
				order.getString("merchantName") + "订单" + order.getLong("orderId")));
		OrderActions.pay(order, welfare, 0);
		if (order.getJSONObject("payInfo").getDouble("nopay") == 0) {
			completeMerchantVoucherRecharge(call.session.user, order);
		}
		return new JSONObject().put("orderId", order.getLong("orderId"));
	}

	/** A paid merchant voucher recharge: the order is done and its amount is on the user's merchant voucher. */
	static void completeMerchantVoucherRecharge(JSONObject user, JSONObject order) throws JSONException {
		JSONObject wallet = user.getJSONObject("wallet");
		String merchantId = String.valueOf(order.getLong("merchantId"));
		JSONObject vouchers = wallet.getJSONObject("merchantVouchers");
		vouchers.put(merchantId, vouchers.optDouble(merchantId, 0) + order.getDouble("totalAmount"));
		order.put("orderStatus", 8).put("handleTime", WalletActions.now());
		// what welfare paid is not invoiced
		JSONObject payInfo = order.getJSONObject("payInfo");
		payInfo.put("payed", payInfo.getDouble("total")).put("nopay", 0).put("paymentTime", order.getString("handleTime"))
				.put("invoiceMoney", (Math.round(payInfo.getDouble("total") * 100) - Math.round(payInfo.getDouble("payedWelfare") * 100)) / 100.0);
		WalletActions.voucherChange(wallet, 6, order.getLong("merchantId"), order.getString("merchantName") + "商户券", "",
				order.getString("merchantName"), order.getDouble("totalAmount"), "充值", order.getString("orderTitle"));
	}

	/** The merchant's option the request names, checked against the request's amounts and the merchant's upper limit. */
	private static JSONObject option(JSONObject merchant, int type, JSONObject request) throws Exception {
		JSONObject recharge = merchant == null ? null : merchant.optJSONObject("recharge");
		JSONArray options = recharge == null ? null : recharge.getJSONObject("options").optJSONArray(String.valueOf(type));
		for (JSONObject option : BackendServer.each(options == null ? new JSONArray() : options)) {
			if (option.getInt("rechargeOptionId") == request.optInt("rechargeOptionId")) {
				if (option.getDouble("price") != request.optDouble("totalAmount")
						|| option.getDouble("salePrice") != request.optDouble("discountAmount")) {
					throw new Refusal(301, "充值金额已变更，请重新选择");
				}
				// a merchant voucher recharge counts its face value against the limit, the others what is paid
				if (option.getDouble(type == 3 ? "price" : "salePrice") > recharge.getDouble("maxRechargeMoney")) {
					throw new Refusal(301, "超出充值上限");
				}
				return option;
			}
		}
		throw new Refusal(301, "该商户没有此充值项");
	}

	private JSONObject newOrder(Call call, JSONObject merchant, JSONObject option, String title, JSONObject rechargeInfo)
			throws JSONException {
		JSONObject user = call.session.user;
		double salePrice = option.getDouble("salePrice");
		JSONObject order = new JSONObject().put("orderId", server.nextOrderId()).put("orderType", 4 + rechargeInfo.getInt("rechargeType"))
				.put("orderStatus", 2).put("bargainStatus", 1).put("orderTitle", title).put("merchantId", merchant.getLong("merchantId"))
				.put("merchantName", merchant.getString("name")).put("totalAmount", option.getDouble("price"))
				.put("discountAmount", salePrice).put("orderTime", WalletActions.now()).put("handleTime", "")
				.put("userFullName", user.optString("fullName")).put("userPhoneNo", user.optString("phoneNo")).put("isPayOnline", true)
				.put("rechargeInfo", rechargeInfo).put("payInfo", new JSONObject().put("total", salePrice).put("payed", 0.0)
						.put("nopay", salePrice).put("minPayIntegral", 0.0).put("maxPayIntegral", 0.0).put("paymentTime", "")
						.put("invoiceMoney", 0.0).put("payedProductVoucher", 0.0).put("payedWelfare", 0.0).put("payedMerchantVoucher", 0.0));
		WalletActions.entries(user, "orders").put(order);
		return order;
	}

	private static JSONObject summary(JSONObject merchant) throws JSONException {
		return new JSONObject(merchant, new String[] {"merchantId", "name", "firstLetter"});
	}
}
