/*
 * Backend stand-in (stubs/server): the order actions. An order is built from the products the app sends (from the
 * cart or a product's detail), kept in the user's "orders" in memory and listed, shown, cancelled, received and
 * deleted from there; points paid for it leave the user's wallet (its welfare points, then the merchant's vouchers, or the
 * other way round), and what is left to pay goes to Alipay, whose stand-in answers unpaid; a finance product's order
 * waits for the merchant, its deposit paid from the wallet. A stored order holds the order's own fields (the app's
 * Order), its "payInfo" (OrderPayInfo), its "products", its "post" (address or pickup time and code, invoice), the
 * pickup or offline "storeId" and "paidFrom", what the wallet's accounts paid of it.
 */
package com.dalbevio.family.server;

import com.dalbevio.family.entity.ErrorCode;
import com.dalbevio.family.server.BackendServer.Access;
import com.dalbevio.family.server.BackendServer.Call;
import com.dalbevio.family.server.BackendServer.Refusal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.dalbevio.family.server.BackendServer.each;
import static com.dalbevio.family.server.BackendServer.list;
import static com.dalbevio.family.server.ShopActions.ids;
import static com.dalbevio.family.server.ShopActions.now;

class OrderActions {

	/** Order statuses: waiting for payment, paid and waiting for delivery, delivered, a paid recharge being made, completed, cancelled. */
	static final int WAIT_PAY = 2, WAIT_DELIVER = 5, WAIT_RECEIVE = 6, RECHARGING = 7, COMPLETE = 8, CANCELLED = 100;
	/** The statuses of finished orders (completed, cancelled, refunded, waiting for the refund): these may be deleted. */
	private static final List<Integer> FINISHED = Arrays.asList(COMPLETE, CANCELLED, 101, 102);
	/** How long an order waits for its payment. */
	private static final long PAY_WINDOW_SECONDS = 30 * 60;

	private static final Random RANDOM = new Random();

	private final BackendServer server;
	private final ShopActions shop;

	OrderActions(BackendServer server, ShopActions shop) {
		this.server = server;
		this.shop = shop;
		server.on("order", "applyOrderFromOnline", Access.USER, this::applyOrderFromOnline);
		server.on("order", "calculatePostMoney", Access.USER, this::calculatePostMoney);
		server.on("order", "createOrderFromOnline", Access.USER, this::createOrderFromOnline);
		server.on("order", "getMyOrders", Access.USER, this::getMyOrders);
		server.on("order", "getOrderDetailById", Access.USER, this::getOrderDetailById);
		server.on("order", "invalidOrder", Access.USER, this::invalidOrder);
		server.on("order", "confirmReceive", Access.USER, this::confirmReceive);
		server.on("order", "deleteOrder", Access.USER, this::deleteOrder);
		server.on("order", "doOrderPaymentByIntegral", Access.USER, this::doOrderPaymentByIntegral);
		server.on("order", "doBargainPaymentByIntegral", Access.USER, this::doBargainPaymentByIntegral);
		server.on("pickup", "quickPickup", Access.USER, this::quickPickup);
		server.on("payment", "getPaymentTypes", Access.TOKEN, this::getPaymentTypes);
		server.on("payment", "getPayParameter", Access.USER, this::getPayParameter);
		server.on("integral", "createIntegralRecharge", Access.USER, this::createIntegralRecharge);
	}

	// ==== placing an order

	JSONObject applyOrderFromOnline(Call call) throws Exception {
		JSONObject order = draft(call.body.optJSONArray("products"));
		JSONObject address = shop.defaultAddress(call.session.user);
		JSONObject body = new JSONObject();
		if (address != null && order.getInt("postType") != 2) {
			order.put("postMoney", postMoney(order, address.getInt("regionId")));
			body.put("address", BackendServer.copy(address).put("regionFullName", shop.regionFullName(address.getInt("regionId"))));
		}
		JSONArray types = new JSONArray();
		for (int i = 0; i < server.data.getJSONObject("invoice").getJSONArray("types").length(); i++) {
			types.put(new JSONObject().put("name", server.data.getJSONObject("invoice").getJSONArray("types").getString(i)));
		}
		JSONArray contents = new JSONArray();
		for (int i = 0; i < server.data.getJSONObject("invoice").getJSONArray("contents").length(); i++) {
			contents.put(new JSONObject().put("name", server.data.getJSONObject("invoice").getJSONArray("contents").getString(i)));
		}
		// pickup from tomorrow on, for a week
		return body.put("order", orderFields(order)).put("orderProducts", orderProducts(order))
				.put("receipt", new JSONObject().put("receiptTypeList", types).put("receiptContentList", contents))
				.put("pickUpSel", new JSONObject().put("startDate", day(1) + " 00:00:00").put("endDate", day(7) + " 23:59:59"));
	}

	JSONObject calculatePostMoney(Call call) throws Exception {
		return new JSONObject().put("postMoney", postMoney(draft(call.body.optJSONArray("products")), call.body.optInt("regionId")));
	}

	JSONObject createOrderFromOnline(Call call) throws Exception {
		JSONObject info = call.body.optJSONObject("orderInfo");
		JSONObject sent = info.optJSONObject("order");
		JSONObject post = info.optJSONObject("post");
		JSONObject order = draft(info.optJSONArray("products"));
		JSONObject stored = new JSONObject();
		if (order.getInt("orderType") == 4) {
			// a finance product is neither sent nor picked up: the merchant gets in touch, with the details the user gave
			AccountActions.update(call.session.user, call.body.optJSONObject("userInfo"));
		} else if (sent.optInt("postType") == 2) {
			if (order.getInt("postType") == 1) {
				throw new Refusal(301, "所选商品不支持自提");
			}
			JSONObject store = shop.store(post.optLong("storeId"));
			if (!merchantStores(order.getLong("merchantId")).contains(store.getLong("storeId"))) {
				throw new Refusal(301, "请选择该商户的自提点");
			}
			String pickUpTime = post.optString("pickUpTimeStr");
			if (pickUpTime.compareTo(day(1)) < 0 || pickUpTime.compareTo(day(7)) > 0) {
				throw new Refusal(301, "自提时间的有效期为" + day(1) + "至" + day(7));
			}
			order.put("postType", 2).put("postMoney", 0.0).put("storeId", store.getLong("storeId"));
			stored.put("pickUpTime", pickUpTime);
		} else {
			if (order.getInt("postType") == 2) {
				throw new Refusal(301, "所选商品只支持自提");
			}
			int regionId = post.optInt("regionId");
			shop.regionFullName(regionId);
			order.put("postType", 1).put("postMoney", postMoney(order, regionId));
			for (String key : new String[] {"regionId", "address", "fullName", "phoneNo", "postcode"}) {
				stored.put(key, post.opt(key));
			}
		}
		if (sent.optInt("receipt") == 2) {
			JSONObject receipt = info.optJSONObject("receipt");
			for (String key : new String[] {"receiptType", "receiptTitle", "receiptContent"}) {
				stored.put(key, receipt.optString(key));
			}
		}
		if (sent.optBoolean("isCashOnDelivery") && !order.getBoolean("isCashOnDelivery")) {
			throw new Refusal(301, "所选商品不支持货到付款");
		}
		JSONArray orders = shop.owned(call, "orders");
		// cash on delivery goes to the merchant straight away; the others wait for their payment, a finance product for
		// the merchant (1), its deposit unpaid (bargain status 2) if it has one
		order.put("orderId", server.nextOrderId()).put("orderTime", now()).put("message", sent.optString("message"))
				.put("isCashOnDelivery", sent.optBoolean("isCashOnDelivery")).put("bargainStatus", order.getDouble("bargain") > 0 ? 2 : 1)
				.put("orderStatus", order.getInt("orderType") == 4 ? 1 : sent.optBoolean("isCashOnDelivery") ? WAIT_DELIVER : WAIT_PAY)
				.put("post", stored);
		order.put("payInfo", newPayInfo(order));
		orders.put(order);
		List<Long> cartIds = new ArrayList<Long>();
		for (JSONObject product : each(order.getJSONArray("products"))) {
			JSONObject catalogued = shop.product(product.getLong("productId"));
			catalogued.put("stock", catalogued.getInt("stock") - product.getInt("amount"))
					.put("saleCount", catalogued.getInt("saleCount") + product.getInt("amount"));
			cartIds.add(product.optLong("cartId"));
		}
		shop.removeCarts(call, cartIds);
		return new JSONObject().put("orderInfo", detail(order, call.session.user));
	}

	/**
	 * The order the products sent would make: one merchant's products in stock, priced from the catalogue, with the
	 * delivery ways (postType 1 delivery, 2 pickup, 3 both) and payment ways all of them allow; of the products' type
	 * (a finance product's order is of type 4), with their deposits (bargain).
	 */
	private JSONObject draft(JSONArray sent) throws Exception {
		if (sent == null || sent.length() == 0) {
			throw new Refusal(301, "请选择商品");
		}
		JSONObject merchant = null;
		JSONArray products = new JSONArray();
		double total = 0;
		double discount = 0;
		double bargain = 0;
		int type = 1;
		boolean post = true, pickUp = true, balance = true, third = true, cash = true;
		List<String> names = new ArrayList<String>();
		for (JSONObject line : each(sent)) {
			JSONObject product = shop.product(line.optLong("productId"));
			shop.checkAmount(product, line.optInt("amount"));
			if (merchant != null && merchant != shop.merchantOf(product)) {
				throw new Refusal(301, "只能结算同一商户的商品");
			}
			merchant = shop.merchantOf(product);
			int amount = line.optInt("amount");
			total += product.getDouble("price") * amount;
			discount += product.getDouble("salePrice") * amount;
			bargain += product.optDouble("hardMoney", 0) * amount;
			type = product.optInt("productType", 1);
			post &= product.getInt("canPost") == 1;
			pickUp &= product.getInt("canPickUp") == 1;
			balance &= product.getBoolean("isBalancePayment");
			third &= product.getBoolean("isThirdPayment");
			cash &= product.getBoolean("isCashOnDelivery");
			names.add(product.getString("productName"));
			products.put(new JSONObject().put("productId", product.getLong("productId")).put("cartId", line.optLong("cartId"))
					.put("productName", product.getString("productName")).put("image", product.getString("image"))
					.put("price", product.getDouble("price")).put("discountPrice", product.getDouble("salePrice"))
					.put("amount", amount).put("productType", type).put("introduction", product.optString("introduction"))
					.put("isBalancePayment", product.getBoolean("isBalancePayment"))
					.put("isThirdPayment", product.getBoolean("isThirdPayment")));
		}
		if (!post && !pickUp && type == 1) {
			throw new Refusal(301, "所选商品的配送方式不同，请分开结算");
		}
		return new JSONObject().put("orderType", type).put("bargain", round(bargain)).put("merchantId", merchant.getLong("merchantId"))
				.put("merchantName", merchant.getString("name")).put("orderTitle", String.join("、", names))
				.put("totalAmount", round(total)).put("discountAmount", round(discount)).put("postMoney", 0.0)
				.put("postType", post && pickUp ? 3 : post ? 1 : 2).put("isPayOnline", balance || third)
				.put("isCashOnDelivery", cash).put("products", products);
	}

	/** Delivery is free in a city where the merchant has a store, else it costs the postMoney of backend.json. */
	private double postMoney(JSONObject order, int regionId) throws Exception {
		shop.regionFullName(regionId);
		for (JSONObject merchant : each(server.data.getJSONArray("merchants"))) {
			if (merchant.getLong("merchantId") == order.getLong("merchantId")) {
				for (JSONObject store : each(merchant.getJSONArray("stores"))) {
					if (store.getInt("cityId") == shop.cityOf(regionId)) {
						return 0.0;
					}
				}
			}
		}
		return server.data.getDouble("postMoney");
	}

	// ==== the order list and an order's detail

	JSONObject getMyOrders(Call call) throws Exception {
		int status = call.body.optInt("orderStatus");
		int complete = call.body.optInt("complete");
		int days = call.body.optInt("days");
		List<Long> types = ids(call.body.optString("orderTypes"));
		String merchantTypeId = call.body.optString("merchantTypeId");
		String since = days == 0 ? "" : time(-days * 24L * 3600);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject order : each(list(call.session.user, "orders"))) {
			int orderStatus = order.getInt("orderStatus");
			if ((status == 0 || orderStatus == status)
					&& (complete == 0 || FINISHED.contains(orderStatus) == (complete == 2))
					&& order.getString("orderTime").compareTo(since) >= 0
					&& (types.isEmpty() || types.contains(order.getLong("orderType")))
					&& (merchantTypeId.isEmpty() || merchantTypeId.equals(String.valueOf(merchant(order).getInt("merchantTypeId"))))) {
				found.add(order);
			}
		}
		// the latest first
		found.sort((a, b) -> b.optString("orderTime").compareTo(a.optString("orderTime")));
		JSONArray page = new JSONArray();
		int start = call.body.optInt("startIdx");
		int end = Math.min(found.size(), start + Math.max(call.body.optInt("pageSize"), 1));
		for (JSONObject order : found.subList(Math.min(start, end), end)) {
			page.put(new JSONObject(orderFields(order), new String[] {"orderId", "orderTitle", "merchantName", "orderTime",
					"orderStatus", "totalAmount", "discountAmount", "bargainStatus", "postType", "postMoney", "orderType"}));
		}
		return new JSONObject().put("list", page).put("hasMore", end < found.size());
	}

	JSONObject getOrderDetailById(Call call) throws Exception {
		return detail(order(call), call.session.user);
	}

	/** An order as GetOrderDetailByIdResponse reads it (also the orderInfo of a created order). */
	private JSONObject detail(JSONObject order, JSONObject user) throws Exception {
		JSONObject merchant = merchant(order);
		JSONObject post = order.optJSONObject("post") == null ? new JSONObject() : BackendServer.copy(order.getJSONObject("post"));
		if (post.has("regionId")) {
			post.put("regionFullName", shop.regionFullName(post.getInt("regionId")));
		}
		JSONObject detail = new JSONObject().put("orderId", order.getLong("orderId")).put("order", orderFields(order))
				.put("merchant", new JSONObject().put("label", merchant.optString("description")).put("phoneNo", merchant.optString("phoneNo")))
				.put("orderPost", post).put("orderProducts", orderProducts(order)).put("payInfo", payInfo(order))
				.put("payments", payments(order)).put("rechargeInfo", order.opt("rechargeInfo"))
				.put("orderDiscount", order.opt("orderDiscount")).put("agreement", order.opt("agreement"));
		if (order.optLong("storeId") != 0) {
			JSONObject store = shop.store(order.getLong("storeId"));
			if (order.optInt("postType") == 2) {
				detail.put("pickUp", shop.pickUpPoint(store));
			}
			// offline orders are checked at the store's till
			JSONObject orderStore = new JSONObject().put("storeId", store.getLong("storeId")).put("storeName", store.getString("name"))
					.put("address", store.getString("address")).put("phoneNums", store.getString("phoneNums"))
					.put("httpImageUrl", server.imageUrl(merchant.getString("logo"))).put("receiptNo", "")
					.put("tips", "请向收银员出示订单号" + order.getLong("orderId") + "完成核对");
			detail.put("orderStore", orderStore).put("store", orderStore);
		}
		detail.getJSONObject("order").put("userFullName", user.optString("fullName")).put("userPhoneNo", user.optString("phoneNo"));
		return detail;
	}

	/** The order's own fields (the app's Order entity), with the seconds left to pay it. */
	private JSONObject orderFields(JSONObject order) throws Exception {
		JSONObject fields = BackendServer.copy(order);
		for (String key : new String[] {"products", "post", "payInfo", "storeId", "paidFrom", "orderDiscount", "agreement"}) {
			fields.remove(key);
		}
		long left = 0;
		if (order.optInt("orderStatus") == WAIT_PAY) {
			left = Math.max(0, PAY_WINDOW_SECONDS - (System.currentTimeMillis() - parse(order.getString("orderTime"))) / 1000);
		}
		for (String key : new String[] {"totalAmount", "discountAmount", "postMoney", "bargain"}) {
			fields.put(key, order.optDouble(key, 0));
		}
		return fields.put("payRemainingTime", left);
	}

	private JSONArray orderProducts(JSONObject order) throws JSONException {
		JSONArray products = new JSONArray();
		for (JSONObject product : each(list(order, "products"))) {
			String url = server.imageUrl(product.getString("image"));
			products.put(BackendServer.copy(product).put("imageUrl", url).put("httpImageUrl", url));
		}
		return products;
	}

	/**
	 * What the order costs (its products' prices and the delivery), nothing paid yet, and what points may pay:
	 * nothing unless every product takes points, all of it when none may be paid online.
	 */
	private JSONObject newPayInfo(JSONObject order) throws JSONException {
		double total = round(order.getDouble("discountAmount") + order.getDouble("postMoney"));
		boolean balance = true, third = true;
		for (JSONObject product : each(list(order, "products"))) {
			balance &= product.getBoolean("isBalancePayment");
			third &= product.getBoolean("isThirdPayment");
		}
		return new JSONObject().put("total", total).put("payed", 0.0).put("nopay", total)
				.put("minPayIntegral", balance && !third ? total : 0.0).put("maxPayIntegral", balance ? total : 0.0)
				.put("paymentTime", "").put("invoiceMoney", total).put("payedProductVoucher", 0.0).put("payedWelfare", 0.0)
				.put("payedMerchantVoucher", 0.0);
	}

	private static JSONObject payInfo(JSONObject order) throws JSONException {
		return order.getJSONObject("payInfo");
	}

	/** Records a payment from the wallet: points (welfare) and merchant vouchers; what they pay is not invoiced. */
	static void pay(JSONObject order, double points, double vouchers) throws JSONException {
		JSONObject payInfo = payInfo(order);
		payInfo.put("payedWelfare", round(payInfo.optDouble("payedWelfare", 0) + points))
				.put("payedMerchantVoucher", round(payInfo.optDouble("payedMerchantVoucher", 0) + vouchers))
				.put("payed", round(payInfo.getDouble("payed") + points + vouchers))
				.put("nopay", round(payInfo.getDouble("nopay") - points - vouchers))
				.put("invoiceMoney", round(payInfo.optDouble("invoiceMoney", 0) - points - vouchers))
				.put("paymentTime", points + vouchers > 0 ? now() : "");
	}

	/** The payments made: points (payment type 1) and merchant vouchers (2). */
	private static JSONArray payments(JSONObject order) throws JSONException {
		JSONArray payments = new JSONArray();
		String[] keys = {"payedWelfare", "payedMerchantVoucher"};
		for (int i = 0; i < keys.length; i++) {
			if (payInfo(order).optDouble(keys[i], 0) > 0) {
				payments.put(new JSONObject().put("paymentType", i + 1).put("money", payInfo(order).getDouble(keys[i])));
			}
		}
		return payments;
	}

	// ==== what the user does with an order

	JSONObject invalidOrder(Call call) throws Exception {
		JSONObject order = order(call);
		int status = order.getInt("orderStatus");
		if (status != 1 && status != WAIT_PAY) {
			throw new Refusal(ErrorCode.ORDER_CHANGED);
		}
		// what was paid (a deposit too, given back: bargain status 4) goes back where it came from in the wallet, the
		// products back to the stock
		BackendServer.refund(call.session.user, list(order, "paidFrom"), order.getString("merchantName") + "订单" + order.getLong("orderId") + "取消");
		pay(order, -payInfo(order).optDouble("payedWelfare", 0), -payInfo(order).optDouble("payedMerchantVoucher", 0));
		for (JSONObject product : each(list(order, "products"))) {
			for (JSONObject catalogued : shop.products()) {
				if (catalogued.getLong("productId") == product.getLong("productId")) {
					catalogued.put("stock", catalogued.getInt("stock") + product.getInt("amount"));
				}
			}
		}
		order.put("orderStatus", CANCELLED).put("handleTime", now())
				.put("bargainStatus", order.getInt("bargainStatus") == 3 ? 4 : order.getInt("bargainStatus"));
		return new JSONObject();
	}

	JSONObject confirmReceive(Call call) throws Exception {
		JSONObject order = order(call);
		if (order.getInt("orderStatus") != WAIT_RECEIVE) {
			throw new Refusal(ErrorCode.ORDER_CHANGED);
		}
		order.put("orderStatus", COMPLETE).put("handleTime", now());
		return detail(order, call.session.user);
	}

	JSONObject deleteOrder(Call call) throws Exception {
		JSONArray orders = list(call.session.user, "orders");
		List<Long> ids = ids(call.body.optString("orderIds"));
		for (long id : ids) {
			order(call.session.user, id);
			if (!FINISHED.contains(order(call.session.user, id).getInt("orderStatus"))) {
				throw new Refusal(ErrorCode.ORDER_EXIST_NO_COMPELET);
			}
		}
		for (int i = orders.length() - 1; i >= 0; i--) {
			if (ids.contains(orders.getJSONObject(i).getLong("orderId"))) {
				orders.remove(i);
			}
		}
		return new JSONObject();
	}

	/** The user at the pickup store types the store's verification code: the order is picked up. */
	JSONObject quickPickup(Call call) throws Exception {
		JSONObject order = order(call);
		if (order.getInt("orderStatus") != WAIT_RECEIVE || order.getInt("postType") != 2) {
			throw new Refusal(ErrorCode.ORDER_CHANGED);
		}
		JSONObject store = shop.store(order.getLong("storeId"));
		if (!store.optString("verifyCode").equals(call.body.optString("verifyCode"))) {
			throw new Refusal(ErrorCode.VERIFY_CODE_NO_SAME);
		}
		order.put("orderStatus", COMPLETE).put("handleTime", now());
		return new JSONObject().put("tips", "提货成功").put("handleTime", order.getString("handleTime"))
				.put("storeName", store.getString("name"));
	}

	// ==== paying

	/**
	 * Pays money of the order from the wallet: type 1 takes the merchant's vouchers first, then points; otherwise
	 * points first, then vouchers. Points pay no more than the order lets them. When nothing is left to pay the order
	 * goes on: to delivery, or, for pickup, waits for the user with a pickup code; a recharge (none is sent) is being made.
	 */
	JSONObject doOrderPaymentByIntegral(Call call) throws Exception {
		JSONObject order = order(call);
		if (order.getInt("orderStatus") != WAIT_PAY) {
			throw new Refusal(ErrorCode.ORDER_CHANGED);
		}
		JSONObject payInfo = payInfo(order);
		double money = round(call.body.optDouble("money", 0));
		if (money <= 0 || money > payInfo.getDouble("nopay")) {
			throw new Refusal(301, "支付金额有误");
		}
		JSONObject wallet = call.session.user.getJSONObject("wallet");
		// the points an order takes are the wallet's welfare points (福分), the balance the pay screens offer
		double integral = wallet.getDouble("welfareTotal");
		double voucher = wallet.getJSONObject("merchantVouchers").optDouble(String.valueOf(order.getLong("merchantId")), 0);
		double pointsAllowed = round(payInfo.optDouble("maxPayIntegral", 0) - payInfo.optDouble("payedWelfare", 0));
		double fromVoucher = call.body.optInt("type") == 1 ? Math.min(money, voucher)
				: round(money - Math.min(money, Math.min(integral, pointsAllowed)));
		double fromPoints = round(money - fromVoucher);
		if (fromPoints > integral || fromPoints > pointsAllowed || fromVoucher > voucher) {
			throw new Refusal(301, "可用积分不足");
		}
		// the wallet's history tells what paid the order, the order where its money came from (for a refund)
		String describe = order.getString("merchantName") + "订单" + order.getLong("orderId");
		JSONArray paidFrom = WalletActions.entries(order, "paidFrom");
		if (fromPoints > 0) {
			paidFrom.put(BackendServer.take(wallet, wallet, "welfareTotal", fromPoints, describe));
		}
		if (fromVoucher > 0) {
			paidFrom.put(BackendServer.take(wallet, wallet.getJSONObject("merchantVouchers"), String.valueOf(order.getLong("merchantId")),
					fromVoucher, describe));
		}
		pay(order, fromPoints, fromVoucher);
		if (payInfo(order).getDouble("nopay") == 0) {
			if (order.optInt("postType") == 2) {
				waitForPickUp(order);
			} else {
				order.put("orderStatus", order.has("rechargeInfo") ? RECHARGING : WAIT_DELIVER);
			}
		}
		return new JSONObject().put("order", orderFields(order)).put("payInfo", payInfo(order));
	}

	/** Pays a finance product's deposit (the order's bargain, while unpaid) from the wallet, as getWallet counts it at the merchant. */
	JSONObject doBargainPaymentByIntegral(Call call) throws Exception {
		JSONObject order = order(call);
		if (order.getInt("orderType") != 4 || order.getInt("orderStatus") != 1 || order.getInt("bargainStatus") != 2) {
			throw new Refusal(ErrorCode.ORDER_CHANGED);
		}
		if (round(call.body.optDouble("money", 0)) != order.getDouble("bargain")) {
			throw new Refusal(301, "支付金额有误");
		}
		order.put("paidFrom", BackendServer.spend(call.session.user, order.getDouble("bargain"), order.getLong("merchantId"),
				order.getString("merchantName") + "订单" + order.getLong("orderId") + "定金")).put("bargainStatus", 3);
		return new JSONObject().put("order", orderFields(order)).put("payInfo", payInfo(order));
	}

	JSONObject getPaymentTypes(Call call) throws JSONException {
		JSONArray types = new JSONArray();
		for (JSONObject type : each(server.data.getJSONArray("paymentTypes"))) {
			types.put(BackendServer.copy(type).put("payIconUrl", server.imageUrl(type.getString("payIcon"))));
		}
		return new JSONObject().put("paymentTypes", types).put("hasMore", false);
	}

	/** The order string Alipay is called with, for what is left to pay of an order (business type 0, 3) or a points purchase (1). */
	JSONObject getPayParameter(Call call) throws Exception {
		long orderId = call.body.optLong("orderId");
		String subject;
		double fee;
		if (call.body.optInt("businessType") == 1) {
			JSONObject recharge = null;
			for (JSONObject candidate : each(list(call.session.user, "integralRecharges"))) {
				recharge = candidate.getLong("orderId") == orderId ? candidate : recharge;
			}
			if (recharge == null) {
				throw new Refusal(ErrorCode.ORDER_NOT_EXSIT);
			}
			subject = "购买积分";
			fee = recharge.getDouble("rechargeAmount");
		} else {
			JSONObject order = order(call.session.user, orderId);
			fee = payInfo(order).getDouble("nopay");
			if (order.getInt("orderStatus") != WAIT_PAY || fee <= 0) {
				throw new Refusal(ErrorCode.ORDER_CHANGED);
			}
			subject = order.getString("orderTitle");
		}
		return new JSONObject().put("parameter", "service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"&payment_type=\"1\""
				+ "&out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&total_fee=\"" + String.format("%.2f", fee) + "\"");
	}

	/** A points purchase waiting for its Alipay payment (a yuan buys 100 points). */
	JSONObject createIntegralRecharge(Call call) throws Exception {
		double amount = round(call.body.optDouble("rechargeAmount", 0));
		if (amount <= 0) {
			throw new Refusal(301, "请输入有效的金额");
		}
		long orderId = server.nextOrderId();
		shop.owned(call, "integralRecharges").put(new JSONObject().put("orderId", orderId).put("rechargeAmount", amount)
				.put("time", now()));
		return new JSONObject().put("orderId", orderId).put("businessType", 1);
	}

	// ==== helpers

	private JSONObject order(Call call) throws Exception {
		return order(call.session.user, call.body.optLong("orderId"));
	}

	private JSONObject order(JSONObject user, long orderId) throws Exception {
		for (JSONObject order : each(list(user, "orders"))) {
			if (order.getLong("orderId") == orderId) {
				return order;
			}
		}
		throw new Refusal(ErrorCode.ORDER_NOT_EXSIT);
	}

	private JSONObject merchant(JSONObject order) throws JSONException {
		return server.merchant(order.getLong("merchantId"));
	}

	private List<Long> merchantStores(long merchantId) throws JSONException {
		List<Long> stores = new ArrayList<Long>();
		for (JSONObject merchant : each(server.data.getJSONArray("merchants"))) {
			for (JSONObject store : each(merchant.getJSONArray("stores"))) {
				if (merchant.getLong("merchantId") == merchantId) {
					stores.add(store.getLong("storeId"));
				}
			}
		}
		return stores;
	}

	/** A pickup order paid in full waits for the user at the store (status 6), with the code to pick it up by. */
	static void waitForPickUp(JSONObject order) throws JSONException {
		order.put("orderStatus", WAIT_RECEIVE);
		order.getJSONObject("post").put("pickUpCode", String.format("%06d", RANDOM.nextInt(1000000)));
	}

	static double round(double money) {
		return Math.round(money * 100) / 100.0;
	}

	/** The date days from today, yyyy-MM-dd. */
	private static String day(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/** The time seconds from now, yyyy-MM-dd HH:mm:ss. */
	private static String time(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + seconds * 1000);
	}

	private static long parse(String time) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
	}
}
