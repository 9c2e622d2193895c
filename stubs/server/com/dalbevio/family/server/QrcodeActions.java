/*
 * Backend stand-in (stubs/server): what the scanner's QR codes lead to (interfaces qrcode, productVoucher, giftCard).
 * The codes are the "qrcodes" of backend.json: a store's pay code (10/11) with its discount, a product voucher (20),
 * a gift card (30), a store (40). A pay code's payment comes out of the wallet and makes an offline order; a voucher
 * makes an order for its product; a gift card's amount goes into the wallet's points. Each voucher and card serves once.
 */
package com.dalbevio.family.server;

import com.dalbevio.family.server.BackendServer.Access;
import com.dalbevio.family.server.BackendServer.Call;
import com.dalbevio.family.server.BackendServer.Refusal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QrcodeActions {

	/** Where a voucher or card that doesn't serve sends the user for help. */
	private static final String HELP_EMAIL = "service@dalbevio.com";

	private final BackendServer server;
	private final ShopActions shop;

	QrcodeActions(BackendServer server, ShopActions shop) {
		this.server = server;
		this.shop = shop;
		server.on("qrcode", "qrcodeDetail", Access.TOKEN, this::qrcodeDetail);
		server.on("qrcode", "qrcodePay", Access.USER, this::qrcodePay);
		server.on("productVoucher", "getProductVoucher", Access.TOKEN, this::getProductVoucher);
		server.on("productVoucher", "useProductVoucher", Access.USER, this::useProductVoucher);
		server.on("giftCard", "getGiftCard", Access.TOKEN, this::getGiftCard);
		server.on("giftCard", "useGiftCard", Access.USER, this::useGiftCard);
	}

	JSONObject qrcodeDetail(Call call) throws Exception {
		JSONObject qrcode = find("qrcodes", "qrcode", call.body.optString("qrcode"));
		if (qrcode == null) {
			throw new Refusal(301, "无法识别的二维码");
		}
		int type = qrcode.getInt("qrcodeTypeId");
		JSONObject body = new JSONObject().put("qrcodeTypeId", type).put("code", qrcode.getString("qrcode"));
		if (type == 1) {
			body.put("url", qrcode.getString("url"));
		} else if (type == 10 || type == 11) {
			JSONObject store = shop.store(qrcode.getLong("storeId"));
			JSONObject merchant = server.merchant(StoreActions.merchantOfStore(server, store.getLong("storeId")));
			body.put("pay", new JSONObject().put("paymentAmount", qrcode.getDouble("paymentAmount")).put("accountType", 2)
					.put("accountId", store.getLong("storeId")).put("accountName", merchant.getString("name") + store.getString("name"))
					.put("accountFullName", merchant.getString("fullName")).put("accountLogo", server.imageUrl(merchant.getString("logo"))))
					.put("discount", qrcode.getJSONObject("discount"));
		} else if (type == 20) {
			JSONObject voucher = find("productVouchers", "productVoucherId", qrcode.getString("productVoucherId"));
			body.put("productVoucher", new JSONObject(voucher, new String[] {"productVoucherId", "password"}));
		} else if (type == 30) {
			JSONObject card = find("giftCards", "giftCardId", qrcode.getString("giftCardId"));
			body.put("giftCard", new JSONObject(card, new String[] {"giftCardId", "password"}));
		} else if (type == 40) {
			body.put("storeId", qrcode.getLong("storeId"));
		}
		return body;
	}

	/** Pays a store's pay code: the discounted amount, from the wallet's points as far as paymentAmount goes. */
	JSONObject qrcodePay(Call call) throws Exception {
		JSONObject discount = null;
		for (JSONObject qrcode : BackendServer.each(server.data.getJSONArray("qrcodes"))) {
			if (qrcode.has("discount") && qrcode.getLong("storeId") == call.body.optLong("accountId")
					&& qrcode.getJSONObject("discount").getLong("discountId") == call.body.optLong("discountId")) {
				discount = qrcode.getJSONObject("discount");
			}
		}
		double totalAmount = call.body.optDouble("totalAmount", 0);
		if (discount == null || !(totalAmount > 0)) {
			throw new Refusal(301, "付款信息有误，请重新扫码");
		}
		JSONObject store = shop.store(call.body.optLong("accountId"));
		JSONObject merchant = server.merchant(StoreActions.merchantOfStore(server, store.getLong("storeId")));
		double due = OrderActions.round(totalAmount * discount.getDouble("discount"));
		double points = Math.min(call.body.optDouble("paymentAmount", 0), due);
		JSONArray paidFrom = BackendServer.spend(call.session.user, points, merchant.getLong("merchantId"), "扫码付款");
		String now = ShopActions.now();
		long orderId = StoreActions.offlineOrder(server, call.session.user, merchant, store, totalAmount, due, points, now)
				.put("paidFrom", paidFrom).getLong("orderId");
		return new JSONObject().put("orderId", orderId).put("ctime", now)
				.put("tips", "已付款" + String.format("%.2f", points) + "，请向收银员出示此页面");
	}

	JSONObject getProductVoucher(Call call) throws Exception {
		JSONObject voucher = voucher(call);
		if (voucher == null) {
			return new JSONObject().put("error", error(1, "券号或密码错误"));
		}
		if (voucher.has("orderId")) {
			return new JSONObject().put("used", used(voucher));
		}
		JSONObject product = shop.product(voucher.getLong("productId"));
		if (product.getInt("stock") < voucher.getInt("amount")) {
			return new JSONObject().put("error", error(3, "该商品已下架或库存不足"));
		}
		JSONObject body = new JSONObject().put("amount", voucher.getInt("amount")).put("product", shop.productDetail(product))
				.put("images", new JSONArray().put(new JSONObject().put("url", server.imageUrl(product.getString("image")))))
				.put("pickUpSel", new JSONObject(voucher, new String[] {"startDate", "endDate"}));
		JSONObject address = call.session.user == null ? null : shop.defaultAddress(call.session.user);
		if (address != null) {
			body.put("address", BackendServer.copy(address).put("regionFullName", shop.regionFullName(address.getInt("regionId"))));
		}
		return body;
	}

	/**
	 * Exchanges a voucher for its product: an order paid by the voucher, picked up at the post's store on its day (it
	 * then waits for the user with its pickup code) or, when no store is sent, sent to the post's address.
	 */
	JSONObject useProductVoucher(Call call) throws Exception {
		JSONObject voucher = voucher(call);
		JSONObject post = call.body.optJSONObject("post");
		if (voucher == null || voucher.has("orderId")) {
			throw new Refusal(301, voucher == null ? "券号或密码错误" : "该商品券已领取");
		}
		JSONObject product = shop.product(voucher.getLong("productId"));
		int amount = voucher.getInt("amount");
		if (product.getInt("stock") < amount || post == null) {
			throw new Refusal(301, "该商品已下架或库存不足");
		}
		product.put("stock", product.getInt("stock") - amount).put("saleCount", product.getInt("saleCount") + amount);
		JSONObject merchant = shop.merchantOf(product);
		JSONObject stored = new JSONObject();
		boolean pickUp = post.optLong("storeId") != 0;
		if (pickUp) {
			stored.put("pickUpTime", post.optString("pickUpTimeStr"));
		} else {
			for (String key : new String[] {"regionId", "address", "fullName", "phoneNo", "postcode"}) {
				stored.put(key, post.opt(key));
			}
		}
		double worth = OrderActions.round(product.getDouble("price") * amount);
		String now = ShopActions.now();
		long orderId = server.nextOrderId();
		// a standard order (type 1) that the voucher paid, waiting to be sent or picked up
		JSONObject order = new JSONObject();
		WalletActions.entries(call.session.user, "orders").put(order.put("orderId", orderId).put("orderType", 1)
				.put("orderStatus", OrderActions.WAIT_DELIVER).put("merchantId", merchant.getLong("merchantId"))
				.put("merchantName", merchant.getString("name")).put("orderTitle", product.getString("productName"))
				.put("orderTime", now).put("totalAmount", worth).put("discountAmount", worth).put("postMoney", 0.0)
				.put("postType", pickUp ? 2 : 1).put("storeId", post.optLong("storeId")).put("isCashOnDelivery", false)
				.put("isPayOnline", false).put("bargainStatus", 1).put("message", call.body.optString("message")).put("post", stored)
				.put("products", new JSONArray().put(new JSONObject().put("productId", product.getLong("productId"))
						.put("productName", product.getString("productName")).put("image", product.getString("image"))
						.put("price", product.getDouble("price")).put("discountPrice", product.getDouble("price")).put("amount", amount)
						.put("productType", 1).put("introduction", product.getString("introduction"))))
				.put("payInfo", new JSONObject().put("total", worth).put("payed", worth).put("nopay", 0.0).put("minPayIntegral", 0.0)
						.put("maxPayIntegral", 0.0).put("paymentTime", now).put("invoiceMoney", 0.0).put("payedProductVoucher", worth)
						.put("payedWelfare", 0.0).put("payedMerchantVoucher", 0.0)));
		if (pickUp) {
			OrderActions.waitForPickUp(order);
		}
		voucher.put("orderId", String.valueOf(orderId)).put("productImageUrl", server.imageUrl(product.getString("image")))
				.put("message", pickUp ? "商品券已兑换为订单，请凭提货码到门店提货" : "商品券已兑换为订单，请留意发货");
		return used(voucher);
	}

	JSONObject getGiftCard(Call call) throws Exception {
		JSONObject card = giftCard(call);
		if (card == null) {
			return new JSONObject().put("error", error(1, "卡号或密码错误"));
		}
		if (card.has("useTime")) {
			return new JSONObject().put("used", cardUse(card));
		}
		return new JSONObject().put("giftCard", new JSONObject(card, new String[] {"cardName", "paymentType", "paymentName",
				"amount", "userDescription"}).put("displayAmount", display(card)).put("displayUnit", card.getString("paymentName")));
	}

	/** Receives a gift card: its amount goes into the user's points. */
	JSONObject useGiftCard(Call call) throws Exception {
		JSONObject card = giftCard(call);
		if (card == null || card.has("useTime")) {
			throw new Refusal(301, card == null ? "卡号或密码错误" : "该礼品卡已领取");
		}
		WalletActions.changeIntegral(call.session.user.getJSONObject("wallet"), Math.round(card.getDouble("amount") * 100), 1,
				"礼品卡", "领取" + card.getString("cardName"));
		card.put("useTime", ShopActions.now()).put("message", display(card) + card.getString("paymentName") + "已存入您的钱包");
		return cardUse(card);
	}

	// ==== helpers

	private JSONObject voucher(Call call) throws JSONException {
		JSONObject voucher = find("productVouchers", "productVoucherId", call.body.optString("productVoucherId"));
		return voucher != null && voucher.getString("password").equals(call.body.optString("password")) ? voucher : null;
	}

	private JSONObject giftCard(Call call) throws JSONException {
		JSONObject card = find("giftCards", "giftCardId", call.body.optString("giftCardId"));
		return card != null && card.getString("password").equals(call.body.optString("password")) ? card : null;
	}

	private static JSONObject used(JSONObject voucher) throws JSONException {
		return new JSONObject(voucher, new String[] {"orderId", "message", "productImageUrl"});
	}

	private static JSONObject cardUse(JSONObject card) throws JSONException {
		return new JSONObject(card, new String[] {"message", "useTime"}).put("displayAmount", display(card))
				.put("displayUnit", card.getString("paymentName"));
	}

	private static String display(JSONObject card) throws JSONException {
		return String.format("%.0f", card.getDouble("amount"));
	}

	private static JSONObject error(int type, String msg) throws JSONException {
		return new JSONObject().put("type", type).put("msg", msg).put("email", HELP_EMAIL);
	}

	private JSONObject find(String table, String key, String value) throws JSONException {
		for (JSONObject entry : BackendServer.each(server.data.getJSONArray(table))) {
			if (entry.getString(key).equals(value)) {
				return entry;
			}
		}
		return null;
	}
}
