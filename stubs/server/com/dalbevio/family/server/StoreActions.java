/*
 * Backend stand-in (stubs/server), merchants and stores: the merchant list and detail, the store list, detail and
 * member cards, the user's merchant and store favourites, the in-store flash pay (quickPass) that takes points
 * from the user's wallet, and the in-store discount the cashier gives (createOrderFromOffline). Carried out on
 * BackendServer's in-memory data (backend.json's merchants with their stores and agreements, the user's favorites,
 * wallet, bound member cards, platform cards and orders).
 */
package com.dalbevio.family.server;

import com.dalbevio.family.entity.ErrorCode;
import com.dalbevio.family.server.BackendServer.Access;
import com.dalbevio.family.server.BackendServer.Call;
import com.dalbevio.family.server.BackendServer.Refusal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StoreActions {

	private final BackendServer server;

	StoreActions(BackendServer server) {
		this.server = server;
		server.on("merchant", "getMerchantsByCity", Access.TOKEN, this::getMerchantsByCity);
		server.on("merchant", "getMerchantInfo", Access.TOKEN, this::getMerchantInfo);
		server.on("merchant", "getMerchantsByProductOrStore", Access.TOKEN, this::getMerchantsByProductOrStore);
		server.on("store", "getStoresByType", Access.TOKEN, this::getStoresByType);
		server.on("store", "getStoresByMerchant", Access.TOKEN, this::getStoresByMerchant);
		server.on("store", "getStoreInfo", Access.TOKEN, this::getStoreInfo);
		server.on("memberCard", "getCardsByStoreId", Access.TOKEN, this::getCardsByStoreId);
		server.on("order", "createOrderFromOffline", Access.USER, this::createOrderFromOffline);
		server.on("favorite", "addFavoriteMerchant", Access.USER, call -> addFavorite(call, "merchants", "merchantId"));
		server.on("favorite", "removeFavoriteMerchant", Access.USER, call -> removeFavorites(call, "merchants", "merchantIds"));
		server.on("favorite", "getFavoriteMerchant", Access.USER, this::getFavoriteMerchant);
		server.on("favorite", "addFavoriteStore", Access.USER, call -> addFavorite(call, "stores", "storeId"));
		server.on("favorite", "removeFavoriteStore", Access.USER, call -> removeFavorites(call, "stores", "storeIds"));
		server.on("favorite", "getFavoriteStore", Access.USER, this::getFavoriteStore);
		server.on("integral", "quickPass", Access.USER, this::quickPass);
		server.on("payment", "paymentOnlineSyncCallback", Access.USER, this::paymentOnlineSyncCallback);
	}

	// ==== merchants

	JSONObject getMerchantsByCity(Call call) throws Exception {
		long cityId = call.body.optLong("regionId");
		List<String> typeIds = Arrays.asList(call.body.optString("merchantTypeIds").split(","));
		String keyword = call.body.optString("keyword");
		JSONArray list = new JSONArray();
		for (JSONObject merchant : BackendServer.each(server.data.getJSONArray("merchants"))) {
			boolean inCity = cityId == 0;
			for (JSONObject store : BackendServer.each(merchant.getJSONArray("stores"))) {
				inCity |= store.getLong("cityId") == cityId;
			}
			String typeId = merchant.getString("merchantTypeId");
			if (inCity && (call.body.optInt("merchantTypeId") == 0 || typeId.equals(call.body.optString("merchantTypeId")))
					&& (call.body.optString("merchantTypeIds").isEmpty() || typeIds.contains(typeId))
					&& (merchant.getString("name") + merchant.getString("fullName") + merchant.getString("description")).contains(keyword)) {
				list.put(merchantAndDiscount(merchant));
			}
		}
		return page(list, call.body);
	}

	JSONObject getMerchantInfo(Call call) throws Exception {
		JSONObject merchant = server.merchant(call.body.optLong("merchantId"));
		if (merchant == null) {
			return new JSONObject().put("display", false);
		}
		JSONObject body = new JSONObject().put("display", true).put("merchant", merchant(merchant))
				.put("discount", merchant.optJSONObject("discount"))
				.put("favorited", favorites(call.session, "merchants").contains(merchant.getLong("merchantId")))
				.put("shareLink", server.h5Url("share/merchant/" + merchant.getLong("merchantId") + ".shtml"))
				// the merchant takes recharges of its vouchers (recharge type 3)
				.put("isVoucherRecharge", merchant.has("recharge") && merchant.getJSONObject("recharge").getJSONObject("options").has("3"));
		JSONObject vouchers = call.session.user == null ? null
				: call.session.user.getJSONObject("wallet").optJSONObject("merchantVouchers");
		if (vouchers != null && vouchers.has(merchant.getString("merchantId"))) {
			body.put("merchantVoucher", new JSONObject().put("merchantId", merchant.getLong("merchantId"))
					.put("merchantName", merchant.getString("name")).put("prompt", "")
					.put("walletItem", new JSONObject().put("money", vouchers.getDouble(merchant.getString("merchantId"))).put("status", 1)));
		}
		return body;
	}

	/** The merchants that have products (type 1) or stores (type 2), for the filters' merchant choice. */
	JSONObject getMerchantsByProductOrStore(Call call) throws Exception {
		List<JSONObject> merchants = new ArrayList<JSONObject>();
		for (JSONObject merchant : BackendServer.each(server.data.getJSONArray("merchants"))) {
			if (merchant.getJSONArray(call.body.optInt("type") == 2 ? "stores" : "products").length() > 0) {
				merchants.add(new JSONObject().put("merchantId", merchant.getLong("merchantId"))
						.put("name", merchant.getString("name")).put("firstLetter", merchant.getString("firstLetter")));
			}
		}
		merchants.sort(Comparator.comparing(merchant -> merchant.optString("firstLetter")));
		return new JSONObject().put("hasMore", false).put("list", new JSONArray(merchants));
	}

	// ==== stores

	/** The selected city's stores (the header's selectCityId), by district, merchant type, merchant, keyword and flash pay. */
	JSONObject getStoresByType(Call call) throws Exception {
		long cityId = BackendServer.selectedCity(call);
		String keyword = call.body.optString("keyword");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject merchant : BackendServer.each(server.data.getJSONArray("merchants"))) {
			for (JSONObject store : BackendServer.each(merchant.getJSONArray("stores"))) {
				if ((cityId <= 0 || store.getLong("cityId") == cityId)
						&& (call.body.optLong("regionId") == 0 || store.getLong("districtId") == call.body.optLong("regionId"))
						&& (call.body.optInt("merchantTypeId") == 0 || merchant.getInt("merchantTypeId") == call.body.optInt("merchantTypeId"))
						&& (call.body.optLong("merchantId") == 0 || merchant.getLong("merchantId") == call.body.optLong("merchantId"))
						&& (call.body.optInt("offlinePayType", -1) == -1 || store.getInt("offlinePayType") == call.body.optInt("offlinePayType"))
						&& (merchant.getString("name") + store.getString("name") + store.getString("address")).contains(keyword)) {
					found.add(storeAndDiscount(merchant, store, call.body));
				}
			}
		}
		// 2: nearest first
		if (call.body.optInt("orderBy") == 2) {
			found.sort(Comparator.comparingDouble(entry -> entry.optJSONObject("storeBean").optDouble("km")));
		}
		return page(new JSONArray(found), call.body);
	}

	/** A merchant's stores, or with no merchant the stores within distance km of the position; nearest first, the given store left out. */
	JSONObject getStoresByMerchant(Call call) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject merchant : BackendServer.each(server.data.getJSONArray("merchants"))) {
			for (JSONObject store : BackendServer.each(merchant.getJSONArray("stores"))) {
				JSONObject entry = storeAndDiscount(merchant, store, call.body);
				boolean near = call.body.optInt("distance") == 0 || entry.getJSONObject("storeBean").optDouble("km") <= call.body.optInt("distance");
				if (store.getLong("storeId") != call.body.optLong("storeId") && near
						&& (call.body.optLong("merchantId") == 0 || merchant.getLong("merchantId") == call.body.optLong("merchantId"))) {
					found.add(entry);
				}
			}
		}
		found.sort(Comparator.comparingDouble(entry -> entry.optJSONObject("storeBean").optDouble("km")));
		return page(new JSONArray(found), call.body);
	}

	JSONObject getStoreInfo(Call call) throws Exception {
		JSONObject[] found = store(server.data, call.body.optLong("storeId"));
		if (found == null) {
			return new JSONObject().put("display", false);
		}
		JSONObject store = found[1];
		return new JSONObject().put("display", true).put("store", store(found[0], store, call.body))
				.put("storeCount", found[0].getJSONArray("stores").length())
				.put("favorited", favorites(call.session, "stores").contains(store.getLong("storeId")))
				.put("shareLink", server.h5Url("share/store/" + store.getLong("storeId") + ".shtml"))
				.put("quickpasslimit", store.optString("quickpasslimit", null));
	}

	/** The user's member cards at the store's merchant (cards()), and the merchant's agreements with the platform's cards. */
	JSONObject getCardsByStoreId(Call call) throws Exception {
		JSONObject[] found = store(server.data, call.body.optLong("storeId"));
		JSONArray cards = new JSONArray();
		if (found != null && call.session.user != null) {
			for (JSONObject card : cards(call.session.user, found[0])) {
				cards.put(card);
			}
		}
		return new JSONObject().put("cards", cards).put("agreements", found == null ? new JSONArray() : BackendServer.list(found[0], "agreements"))
				.put("isVip", cards.length() > 0);
	}

	/**
	 * Applies for the in-store discount at a store whose cashier gives it (offlinePayType 1), with a member card bound at
	 * the merchant (discount type 1), or a platform card under one of the merchant's agreements (2 to 4 for its
	 * agreement types 1 to 3): an offline order waiting for the cashier (status 1) that keeps the card and agreement.
	 */
	JSONObject createOrderFromOffline(Call call) throws Exception {
		JSONObject[] found = store(server.data, call.body.optLong("storeId"));
		if (found == null || found[1].getInt("offlinePayType") != 1) {
			throw new Refusal(301, "该门店不支持申请优惠");
		}
		JSONObject card = null;
		for (JSONObject candidate : cards(call.session.user, found[0])) {
			card = candidate.getInt("memberCardId") == call.body.optInt("memberCardId") ? candidate : card;
		}
		JSONObject agreement = null;
		for (JSONObject candidate : BackendServer.each(BackendServer.list(found[0], "agreements"))) {
			agreement = candidate.getLong("agreementId") == call.body.optLong("agreementId") ? candidate : agreement;
		}
		// a merchant's card gives its own discount, a platform card one the merchant agreed
		if (card == null || (card.getInt("cardType") == 1) != (agreement != null)) {
			throw new Refusal(301, "请选择会员卡或优惠协议");
		}
		JSONObject order = offlineOrder(server, call.session.user, found[0], found[1], 0, 0, 0, ShopActions.now()).put("orderStatus", 1);
		order.put("orderDiscount", new JSONObject(card, new String[] {"memberCardId", "memberId", "description"})
				.put("memberCardName", card.getString("name")).put("cardNo", card.getString("memberNo"))
				.put("discount", (agreement == null ? card : agreement).getDouble("discount"))
				.put("discountType", agreement == null ? 1 : agreement.getInt("agreementType") + 1));
		if (agreement != null) {
			order.put("agreement", new JSONObject(agreement, new String[] {"agreementId", "discount", "name", "content", "agreementType"})
					.put("orderId", order.getLong("orderId")));
		}
		return new JSONObject().put("orderId", order.getLong("orderId")).put("offlinePayType", 1);
	}

	// ==== favourites

	JSONObject addFavorite(Call call, String kind, String key) throws Exception {
		long id = call.body.optLong(key);
		boolean exists = kind.equals("stores") ? store(server.data, id) != null : server.merchant(id) != null;
		if (!exists) {
			return new JSONObject().put("result", false).put("message", "收藏失败");
		}
		JSONArray ids = favoriteIds(call.session.user, kind);
		if (!favorites(call.session, kind).contains(id)) {
			ids.put(id);
		}
		return new JSONObject().put("result", true).put("message", "收藏成功");
	}

	/** Removes the comma separated ids from the user's favourites of that kind. */
	JSONObject removeFavorites(Call call, String kind, String key) throws Exception {
		List<String> removed = Arrays.asList(call.body.optString(key).split(","));
		JSONArray ids = favoriteIds(call.session.user, kind);
		boolean result = false;
		for (int i = ids.length() - 1; i >= 0; i--) {
			if (removed.contains(ids.getString(i))) {
				ids.remove(i);
				result = true;
			}
		}
		return new JSONObject().put("result", result).put("message", result ? "已取消收藏" : "取消收藏失败");
	}

	JSONObject getFavoriteMerchant(Call call) throws Exception {
		JSONArray list = new JSONArray();
		for (long id : favorites(call.session, "merchants")) {
			if (server.merchant(id) != null) {
				list.put(merchantAndDiscount(server.merchant(id)));
			}
		}
		return page(list, call.body);
	}

	JSONObject getFavoriteStore(Call call) throws Exception {
		JSONArray list = new JSONArray();
		for (long id : favorites(call.session, "stores")) {
			JSONObject[] found = store(server.data, id);
			if (found != null) {
				list.put(storeAndDiscount(found[0], found[1], call.body));
			}
		}
		return page(list, call.body);
	}

	// ==== flash pay

	/**
	 * Pays at a flash pay store: the store's verification code (given at the till) must match, the amount stay within
	 * the store's limit; the user's member card gives its discount. paymentAmount is paid from the wallet (what
	 * getWallet counts at the merchant); what is left is paid online and the order waits for it (status 2), otherwise
	 * it is done (status 8).
	 */
	JSONObject quickPass(Call call) throws Exception {
		JSONObject[] found = store(server.data, call.body.optLong("storeId"));
		if (found == null || found[1].getInt("offlinePayType") != 2) {
			throw new Refusal(301, "该门店不支持闪付");
		}
		JSONObject merchant = found[0];
		JSONObject store = found[1];
		if (!store.getString("verifyCode").equals(call.body.optString("verifyCode"))) {
			throw new Refusal(ErrorCode.VERIFY_CODE_NO_SAME);
		}
		double total = call.body.optDouble("totalAmount");
		if (total <= 0 || total > Double.parseDouble(store.getString("quickpasslimit"))) {
			throw new Refusal(301, "超出闪付限额");
		}
		double discount = 1.0;
		for (JSONObject card : cards(call.session.user, merchant)) {
			if (card.getInt("memberCardId") == call.body.optInt("memberCardId")) {
				discount = card.getDouble("discount");
			}
		}
		double discountAmount = Math.max(0.01, OrderActions.round(total * discount));
		double paid = Math.min(call.body.optDouble("paymentAmount", 0), discountAmount);
		JSONArray paidFrom = BackendServer.spend(call.session.user, paid, merchant.getLong("merchantId"), storeName(merchant, store) + "闪付");
		String now = ShopActions.now();
		long orderId = offlineOrder(server, call.session.user, merchant, store, total, discountAmount, paid, now).put("paidFrom", paidFrom)
				.getLong("orderId");
		return new JSONObject().put("orderId", orderId).put("ctime", now)
				.put("tips", "闪付成功，请向收银员出示本页面，已付" + String.format("%.2f", paid) + "元");
	}

	/** Records a payment at a store as an order (flash pay, a store's pay code, an in-store discount): the order. */
	static JSONObject offlineOrder(BackendServer server, JSONObject user, JSONObject merchant, JSONObject store, double total,
			double discountAmount, double paid, String now) throws JSONException {
		long orderId = server.nextOrderId();
		JSONObject order = new JSONObject();
		// order type 2: 闪付, waiting for the online payment of the rest (2) or done (8)
		WalletActions.entries(user, "orders").put(order.put("orderId", orderId).put("orderType", 2)
				.put("orderStatus", paid < discountAmount ? OrderActions.WAIT_PAY : OrderActions.COMPLETE)
				.put("merchantId", merchant.getLong("merchantId")).put("merchantName", merchant.getString("name"))
				.put("storeId", store.getLong("storeId")).put("orderTitle", storeName(merchant, store)).put("orderTime", now)
				.put("totalAmount", total).put("discountAmount", discountAmount).put("postMoney", 0.0).put("bargainStatus", 1)
				.put("payInfo", new JSONObject().put("total", discountAmount).put("payed", paid)
						.put("nopay", OrderActions.round(discountAmount - paid)).put("minPayIntegral", 0.0)
						.put("maxPayIntegral", discountAmount).put("paymentTime", paid > 0 ? now : "")
						.put("invoiceMoney", discountAmount).put("payedProductVoucher", 0.0).put("payedWelfare", paid)
						.put("payedMerchantVoucher", 0.0)));
		return order;
	}

	/**
	 * What Alipay told the app about paying the rest of an order (outTradeNo, the order id): paid (9000) settles a flash
	 * pay order waiting for it; any other answer leaves the order waiting.
	 */
	JSONObject paymentOnlineSyncCallback(Call call) throws Exception {
		if ("9000".equals(call.body.optString("resultStatus"))) {
			for (JSONObject order : BackendServer.each(BackendServer.list(call.session.user, "orders"))) {
				if (String.valueOf(order.getLong("orderId")).equals(call.body.optString("outTradeNo"))
						&& order.getInt("orderType") == 2 && order.getInt("orderStatus") == OrderActions.WAIT_PAY) {
					JSONObject payInfo = order.getJSONObject("payInfo");
					payInfo.put("payed", payInfo.getDouble("total")).put("nopay", 0.0).put("paymentTime", ShopActions.now());
					order.put("orderStatus", OrderActions.COMPLETE);
				}
			}
		}
		return new JSONObject();
	}

	// ==== helpers

	/** The merchant id of the store (for a wallet asked for at a store), -1 when there is no such store. */
	static long merchantOfStore(BackendServer server, long storeId) throws JSONException {
		JSONObject[] found = store(server.data, storeId);
		return found == null ? -1 : found[0].getLong("merchantId");
	}

	/** The user's cards at the merchant (MemberCard): those bound there, and the platform's cards the user holds. */
	private List<JSONObject> cards(JSONObject user, JSONObject merchant) throws JSONException {
		List<JSONObject> cards = new ArrayList<JSONObject>();
		for (JSONObject bound : BackendServer.each(MemberCardActions.boundCards(server, user, merchant.getLong("merchantId")))) {
			cards.add(bound.getJSONObject("card"));
		}
		cards.addAll(BackendServer.each(BackendServer.list(user, "platformCards")));
		return cards;
	}

	/** {merchant, store} of the store with that id, null when there is none. */
	private static JSONObject[] store(JSONObject data, long storeId) throws JSONException {
		for (JSONObject merchant : BackendServer.each(data.getJSONArray("merchants"))) {
			for (JSONObject store : BackendServer.each(merchant.getJSONArray("stores"))) {
				if (store.getLong("storeId") == storeId) {
					return new JSONObject[] {merchant, store};
				}
			}
		}
		return null;
	}

	/** A merchant as the app reads it (Merchant). */
	private JSONObject merchant(JSONObject merchant) throws JSONException {
		int stores = merchant.getJSONArray("stores").length();
		int products = merchant.getJSONArray("products").length();
		String typeName = "";
		for (JSONObject type : BackendServer.each(server.data.getJSONArray("merchantTypes"))) {
			typeName = type.getInt("merchantTypeId") == merchant.getInt("merchantTypeId") ? type.getString("name") : typeName;
		}
		return new JSONObject().put("merchantId", merchant.getLong("merchantId")).put("name", merchant.getString("name"))
				.put("fullName", merchant.getString("fullName")).put("logoUrl", server.imageUrl(merchant.getString("logo")))
				.put("merchantTypeName", typeName).put("label", merchant.getString("label"))
				.put("description", merchant.getString("description")).put("phoneNo", merchant.getString("phoneNo"))
				.put("storeCount", stores).put("storeCount2", stores).put("existStore", stores > 0)
				.put("productCount", products).put("onlinePayType", products > 0).put("disabled", 0)
				// a merchant with a site of its own: its button opens serviceUrl, or signs the user in there (isAccountForward)
				.put("isExternalForward", merchant.optBoolean("isExternalForward")).put("isAccountForward", merchant.optBoolean("isAccountForward"))
				.put("forwardButtonValue", merchant.optString("forwardButtonValue")).put("serviceUrl", server.h5Url(merchant, "serviceUrl"))
				.put("orderSyncPullUrl", server.h5Url(merchant, "orderSyncPullUrl"));
	}

	private JSONObject merchantAndDiscount(JSONObject merchant) throws JSONException {
		return new JSONObject().put("merchantBean", merchant(merchant)).put("discountBean", merchant.optJSONObject("discount"));
	}

	/** A store as the app reads it (Store), its distance from the request's position; km is the distance as a number. */
	private JSONObject store(JSONObject merchant, JSONObject store, JSONObject request) throws JSONException {
		String district = "";
		for (JSONObject city : BackendServer.each(server.data.getJSONArray("cities"))) {
			for (JSONObject region : BackendServer.each(city.getJSONArray("districts"))) {
				district = region.getLong("regionId") == store.getLong("districtId") ? region.getString("regionName") : district;
			}
		}
		JSONObject entry = new JSONObject().put("storeId", store.getLong("storeId")).put("merchantId", merchant.getLong("merchantId"))
				.put("name", storeName(merchant, store)).put("regionName", district).put("address", store.getString("address"))
				.put("description", merchant.getString("description")).put("phoneNums", store.getString("phoneNums"))
				.put("logoUrl", server.imageUrl(merchant.getString("logo"))).put("longitude", store.getDouble("longitude"))
				.put("latitude", store.getDouble("latitude")).put("openTime", store.getString("openTime"))
				.put("offlinePayType", store.getInt("offlinePayType")).put("merchantLabel", merchant.getString("label"))
				.put("disabled", 0);
		if (!request.optString("latitude").isEmpty() && !request.optString("longitude").isEmpty()) {
			double km = kilometres(request.optDouble("latitude"), request.optDouble("longitude"),
					store.getDouble("latitude"), store.getDouble("longitude"));
			entry.put("km", km).put("distance", String.format("%.1fkm", km));
		}
		return entry;
	}

	private JSONObject storeAndDiscount(JSONObject merchant, JSONObject store, JSONObject request) throws JSONException {
		return new JSONObject().put("storeBean", store(merchant, store, request)).put("discountBean", merchant.optJSONObject("discount"));
	}

	/** A store's name as the app shows it: 商户名(门店名). */
	private static String storeName(JSONObject merchant, JSONObject store) throws JSONException {
		return merchant.getString("name") + "(" + store.getString("name") + ")";
	}

	/** The great-circle distance between two points. */
	static double kilometres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The user's favourite ids of that kind (merchants, stores), kept in the user's favorites. */
	private static JSONArray favoriteIds(JSONObject user, String kind) throws JSONException {
		if (!user.has("favorites")) {
			user.put("favorites", new JSONObject());
		}
		if (!user.getJSONObject("favorites").has(kind)) {
			user.getJSONObject("favorites").put(kind, new JSONArray());
		}
		return user.getJSONObject("favorites").getJSONArray(kind);
	}

	/** The caller's favourite ids of that kind, none for a guest. */
	private static List<Long> favorites(BackendServer.Session session, String kind) throws JSONException {
		List<Long> ids = new ArrayList<Long>();
		if (session.user != null) {
			JSONArray array = favoriteIds(session.user, kind);
			for (int i = 0; i < array.length(); i++) {
				ids.add(array.getLong(i));
			}
		}
		return ids;
	}

	/** {hasMore, list}: the entries from the request's startIdx, pageSize of them (all when pageSize is 0). */
	private static JSONObject page(JSONArray entries, JSONObject request) throws JSONException {
		JSONArray list = BackendServer.page(entries, request.optInt("startIdx"), request.optInt("pageSize"));
		return new JSONObject().put("hasMore", request.optInt("startIdx") + list.length() < entries.length()).put("list", list);
	}
}
