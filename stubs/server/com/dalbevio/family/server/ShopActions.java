/*
 * Backend stand-in (stubs/server): the shop's actions, carried out on the data of backend.json. Products (list,
 * search, detail), the user's cart, favourite products, delivery addresses and the pickup points (a merchant's
 * stores). The cart, favourites and addresses are the signed-in user's own ("cart", "favorites", "addresses").
 */
package com.dalbevio.family.server;

import com.dalbevio.family.server.BackendServer.Access;
import com.dalbevio.family.server.BackendServer.Call;
import com.dalbevio.family.server.BackendServer.Refusal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.dalbevio.family.server.BackendServer.each;
import static com.dalbevio.family.server.BackendServer.list;

class ShopActions {

	private final BackendServer server;

	ShopActions(BackendServer server) {
		this.server = server;
		server.on("product", "getProducts", Access.TOKEN, this::getProducts);
		server.on("product", "getProductById", Access.TOKEN, this::getProductById);
		server.on("userInfo", "addToCart", Access.USER, this::addToCart);
		server.on("userInfo", "getCartList", Access.USER, this::getCartList);
		server.on("userInfo", "modifyCartAmount", Access.USER, this::modifyCartAmount);
		server.on("userInfo", "delCarts", Access.USER, this::delCarts);
		server.on("favorite", "addFavoriteProduct", Access.USER, this::addFavoriteProduct);
		server.on("favorite", "removeFavoriteProduct", Access.USER, this::removeFavoriteProduct);
		server.on("favorite", "getFavoriteProduct", Access.USER, this::getFavoriteProduct);
		server.on("userInfo", "getUserAddressList", Access.USER, this::getUserAddressList);
		server.on("userInfo", "addUserAddress", Access.USER, this::addUserAddress);
		server.on("userInfo", "updateUserAddress", Access.USER, this::updateUserAddress);
		server.on("userInfo", "delUserAddress", Access.USER, this::delUserAddress);
		server.on("pickup", "getPickUPList", Access.TOKEN, this::getPickUPList);
	}

	// ==== products

	JSONObject getProducts(Call call) throws Exception {
		List<Long> categories = new ArrayList<Long>();
		for (String id : call.body.optString("productCategoryIds").split(",")) {
			if (!id.trim().isEmpty()) {
				categories.add(Long.parseLong(id.trim()));
			}
		}
		String keyword = call.body.optString("keyword").trim();
		long merchantId = call.body.optLong("merchantId");
		double startMoney = call.body.optDouble("startMoney", 0);
		double endMoney = call.body.optDouble("endMoney", 0);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject product : products()) {
			JSONObject merchant = merchantOf(product);
			if ((categories.isEmpty() || inCategories(product.getLong("productCategoryId"), categories))
					&& (keyword.isEmpty() || product.getString("productName").contains(keyword)
							|| product.optString("introduction").contains(keyword) || merchant.getString("name").contains(keyword))
					&& (merchantId == 0 || merchant.getLong("merchantId") == merchantId)
					&& product.getDouble("salePrice") >= startMoney && (endMoney <= 0 || product.getDouble("salePrice") <= endMoney)
					&& (call.body.optInt("pickUp") != 1 || product.getInt("canPickUp") == 1)) {
				found.add(product);
			}
		}
		String orderBy = call.body.optString("orderBy");
		if ("saleCount".equals(orderBy) || "price".equals(orderBy)) {
			String key = "price".equals(orderBy) ? "salePrice" : "saleCount";
			found.sort((a, b) -> Double.compare(a.optDouble(key), b.optDouble(key)));
			if ("desc".equals(call.body.optString("desc"))) {
				Collections.reverse(found);
			}
		}
		return page(found, call.body.optInt("startIdx"), call.body.optInt("pageSize"));
	}

	JSONObject getProductById(Call call) throws Exception {
		JSONObject product = product(call.body.optLong("productId"));
		JSONObject detail = productDetail(product);
		detail.put("isFav", call.session.user != null
				&& ids(favorites(call.session.user)).contains(product.getLong("productId")) ? 1 : 0);
		JSONArray pickUp = new JSONArray();
		if (product.getInt("canPickUp") == 1) {
			for (JSONObject store : each(merchantOf(product).getJSONArray("stores"))) {
				pickUp.put(pickUpPoint(store));
			}
		}
		return new JSONObject().put("display", true).put("product", detail)
				.put("shareLink", server.h5Url("share/product/" + product.getLong("productId") + ".shtml"))
				.put("images", new JSONArray().put(new JSONObject().put("url", server.imageUrl(product.getString("image")))))
				.put("pickUp", pickUp);
	}

	// ==== cart

	JSONObject addToCart(Call call) throws Exception {
		JSONObject product = product(call.body.optLong("productId"));
		int amount = call.body.optInt("amount");
		JSONArray cart = owned(call, "cart");
		JSONObject entry = null;
		for (JSONObject candidate : each(cart)) {
			if (candidate.getLong("productId") == product.getLong("productId")) {
				entry = candidate;
			}
		}
		int total = amount + (entry == null ? 0 : entry.getInt("amount"));
		checkAmount(product, total);
		if (entry == null) {
			entry = new JSONObject().put("cartId", nextId(cart, "cartId")).put("productId", product.getLong("productId"))
					.put("ctime", now());
			cart.put(entry);
		}
		entry.put("amount", total).put("utime", now());
		return new JSONObject();
	}

	JSONObject getCartList(Call call) throws Exception {
		JSONArray merchantCarts = new JSONArray();
		JSONArray timeOut = new JSONArray();
		for (JSONObject entry : each(owned(call, "cart"))) {
			JSONObject product = product(entry.getLong("productId"));
			boolean valid = product.getInt("stock") >= entry.getInt("amount");
			JSONObject cart = new JSONObject().put("cart", copyCart(entry, call)).put("productDetail", productDetail(product))
					.put("product", productItem(product)).put("isvalid", valid)
					.put("description", valid ? "" : "库存不足");
			if (!valid) {
				timeOut.put(cart);
				continue;
			}
			JSONObject merchant = merchantOf(product);
			JSONObject merchantCart = null;
			for (JSONObject candidate : each(merchantCarts)) {
				if (candidate.getString("merchantId").equals(String.valueOf(merchant.getLong("merchantId")))) {
					merchantCart = candidate;
				}
			}
			if (merchantCart == null) {
				merchantCart = new JSONObject().put("merchantId", String.valueOf(merchant.getLong("merchantId")))
						.put("merchantName", merchant.getString("name")).put("cartList", new JSONArray());
				merchantCarts.put(merchantCart);
			}
			merchantCart.getJSONArray("cartList").put(cart);
		}
		return new JSONObject().put("merchantCartList", merchantCarts).put("timeOutCartList", timeOut);
	}

	JSONObject modifyCartAmount(Call call) throws Exception {
		JSONObject entry = cartEntry(call, call.body.optLong("cartId"));
		checkAmount(product(entry.getLong("productId")), call.body.optInt("amount"));
		entry.put("amount", call.body.optInt("amount")).put("utime", now());
		return new JSONObject();
	}

	JSONObject delCarts(Call call) throws Exception {
		removeCarts(call, ids(call.body.optString("cartIds")));
		return new JSONObject();
	}

	void removeCarts(Call call, List<Long> cartIds) throws JSONException {
		JSONArray cart = owned(call, "cart");
		for (int i = cart.length() - 1; i >= 0; i--) {
			if (cartIds.contains(cart.getJSONObject(i).getLong("cartId"))) {
				cart.remove(i);
			}
		}
	}

	// ==== favourite products

	JSONObject addFavoriteProduct(Call call) throws Exception {
		JSONArray favorites = favorites(call.session.user);
		for (long id : ids(call.body.optString("productIds"))) {
			product(id);
			if (!ids(favorites).contains(id)) {
				favorites.put(id);
			}
		}
		return new JSONObject().put("result", true).put("message", "收藏成功");
	}

	JSONObject removeFavoriteProduct(Call call) throws Exception {
		List<Long> removed = ids(call.body.optString("productIds"));
		JSONArray favorites = favorites(call.session.user);
		for (int i = favorites.length() - 1; i >= 0; i--) {
			if (removed.contains(favorites.getLong(i))) {
				favorites.remove(i);
			}
		}
		return new JSONObject().put("result", true).put("message", "已取消收藏");
	}

	JSONObject getFavoriteProduct(Call call) throws Exception {
		String keyword = call.body.optString("keyword") + call.body.optString("productName");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (long id : ids(favorites(call.session.user))) {
			JSONObject product = product(id);
			if (product.getString("productName").contains(keyword)
					&& (call.body.optLong("merchantId") == 0 || merchantOf(product).getLong("merchantId") == call.body.optLong("merchantId"))) {
				found.add(product);
			}
		}
		// the latest favourite first
		Collections.reverse(found);
		return page(found, call.body.optInt("startIdx"), call.body.optInt("pageSize"));
	}

	// ==== delivery addresses

	JSONObject getUserAddressList(Call call) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject address : each(owned(call, "addresses"))) {
			list.put(BackendServer.copy(address).put("regionFullName", regionFullName(address.getInt("regionId"))));
		}
		return new JSONObject().put("list", list);
	}

	JSONObject addUserAddress(Call call) throws Exception {
		JSONArray addresses = owned(call, "addresses");
		JSONObject address = new JSONObject().put("addressId", nextId(addresses, "addressId"));
		addresses.put(address);
		return saveAddress(call, address, addresses.length() == 1);
	}

	JSONObject updateUserAddress(Call call) throws Exception {
		return saveAddress(call, address(call, call.body.optLong("addressId")), false);
	}

	JSONObject delUserAddress(Call call) throws Exception {
		JSONObject address = address(call, call.body.optLong("addressId"));
		JSONArray addresses = owned(call, "addresses");
		for (int i = 0; i < addresses.length(); i++) {
			if (addresses.getJSONObject(i) == address) {
				addresses.remove(i);
			}
		}
		// the first one left becomes the default when the default goes
		if (address.getBoolean("isDefault") && addresses.length() > 0) {
			addresses.getJSONObject(0).put("isDefault", true);
		}
		return getUserAddressList(call);
	}

	private JSONObject saveAddress(Call call, JSONObject address, boolean first) throws Exception {
		regionFullName(call.body.optInt("regionId"));
		for (String key : new String[] {"regionId", "address", "fullName", "phoneNo", "postcode", "tagName"}) {
			address.put(key, call.body.opt(key));
		}
		boolean isDefault = first || call.body.optBoolean("isDefault");
		if (isDefault) {
			for (JSONObject other : each(owned(call, "addresses"))) {
				other.put("isDefault", false);
			}
		}
		address.put("isDefault", isDefault || address.optBoolean("isDefault"));
		return getUserAddressList(call);
	}

	private JSONObject address(Call call, long addressId) throws Exception {
		for (JSONObject address : each(owned(call, "addresses"))) {
			if (address.getLong("addressId") == addressId) {
				return address;
			}
		}
		throw new Refusal(301, "收货地址不存在");
	}

	/** The user's default address, null when there is none. */
	JSONObject defaultAddress(JSONObject user) throws JSONException {
		for (JSONObject address : each(list(user, "addresses"))) {
			if (address.getBoolean("isDefault")) {
				return address;
			}
		}
		return null;
	}

	// ==== pickup points

	JSONObject getPickUPList(Call call) throws Exception {
		long merchantId = call.body.optLong("merchantId");
		int regionId = call.body.optInt("regionId");
		JSONArray pickup = new JSONArray();
		for (JSONObject merchant : each(server.data.getJSONArray("merchants"))) {
			for (JSONObject store : each(merchant.getJSONArray("stores"))) {
				if ((merchantId == 0 || merchant.getLong("merchantId") == merchantId)
						&& (store.getInt("cityId") == regionId || store.getInt("districtId") == regionId)) {
					pickup.put(pickUpPoint(store));
				}
			}
		}
		return new JSONObject().put("pickup", pickup);
	}

	/** A store as the pickup point the app shows. */
	JSONObject pickUpPoint(JSONObject store) throws JSONException {
		int cityId = store.getInt("cityId");
		return new JSONObject().put("id", store.getLong("storeId")).put("name", store.getString("name"))
				.put("state", region(region(cityId).getInt(1)).getString(2)).put("city", region(cityId).getString(2))
				.put("address", store.getString("address")).put("phoneNums", store.getString("phoneNums"))
				.put("openTime", store.getString("openTime"));
	}

	// ==== helpers shared with the order actions

	List<JSONObject> products() throws JSONException {
		List<JSONObject> products = new ArrayList<JSONObject>();
		for (JSONObject merchant : each(server.data.getJSONArray("merchants"))) {
			products.addAll(each(merchant.getJSONArray("products")));
		}
		return products;
	}

	JSONObject product(long productId) throws Exception {
		for (JSONObject product : products()) {
			if (product.getLong("productId") == productId) {
				return product;
			}
		}
		throw new Refusal(301, "商品不存在");
	}

	JSONObject merchantOf(JSONObject product) throws JSONException {
		for (JSONObject merchant : each(server.data.getJSONArray("merchants"))) {
			for (JSONObject candidate : each(merchant.getJSONArray("products"))) {
				if (candidate == product) {
					return merchant;
				}
			}
		}
		return null;
	}

	JSONObject store(long storeId) throws Exception {
		for (JSONObject merchant : each(server.data.getJSONArray("merchants"))) {
			for (JSONObject store : each(merchant.getJSONArray("stores"))) {
				if (store.getLong("storeId") == storeId) {
					return store;
				}
			}
		}
		throw new Refusal(301, "门店不存在");
	}

	/** Refuses an amount below 1, above the stock or above the product's limit (maxCount, 0 for none). */
	void checkAmount(JSONObject product, int amount) throws Exception {
		if (amount < 1 || amount > product.getInt("stock")) {
			throw new Refusal(301, "商品库存不足");
		}
		if (product.getInt("maxCount") > 0 && amount > product.getInt("maxCount")) {
			throw new Refusal(301, "超过限购数量");
		}
	}

	/** A product as a list shows it (ProductList: product and discount). */
	JSONObject productItem(JSONObject product) throws JSONException {
		JSONObject item = new JSONObject();
		for (String key : new String[] {"productId", "productName", "introduction", "price", "salePrice", "saleCount",
				"canPickUp", "canPost", "isBalancePayment", "isThirdPayment", "isCashOnDelivery"}) {
			item.put(key, product.get(key));
		}
		// fixed-price products, of the standard kind (1) unless the product names its type, on sale while in stock
		return item.put("merchantName", merchantOf(product).getString("name")).put("imageUrl", server.imageUrl(product.getString("image")))
				.put("listStyle", 1).put("productType", product.optInt("productType", 1)).put("disabled", product.getInt("stock") > 0 ? 0 : 1);
	}

	/** A product as its detail screen and the cart show it. */
	JSONObject productDetail(JSONObject product) throws JSONException {
		JSONObject detail = productItem(product);
		int stock = product.getInt("stock");
		return detail.put("merchantId", merchantOf(product).getLong("merchantId")).put("amount", stock)
				.put("amountContent", String.valueOf(stock)).put("saleCountContent", String.valueOf(product.getInt("saleCount")))
				.put("minCount", 1).put("maxCount", product.getInt("maxCount")).put("hardMoney", product.optDouble("hardMoney", 0))
				.put("exUrl", server.h5Url(product, "exUrl")).put("productSaleState", stock > 0 ? 1 : 2)
				.put("postContent", product.getInt("canPost") == 1 ? "门店所在城市免运费，其他地区运费" + server.data.getDouble("postMoney") + "元" : "");
	}

	/** The region as [id, parentId, name], from the region table of backend.json. */
	JSONArray region(int regionId) throws JSONException {
		for (int i = 0; i < server.data.getJSONArray("regions").length(); i++) {
			JSONArray region = server.data.getJSONArray("regions").getJSONArray(i);
			if (region.getInt(0) == regionId) {
				return region;
			}
		}
		return null;
	}

	/** Province, city and district names one after the other, as the app's region picker joins them. */
	String regionFullName(int regionId) throws Exception {
		JSONArray region = region(regionId);
		if (region == null) {
			throw new Refusal(301, "地区不存在");
		}
		return (region.getInt(1) == 0 ? "" : regionFullName(region.getInt(1))) + region.getString(2);
	}

	/** The city a region lies in (a district's parent, or the city itself). */
	int cityOf(int regionId) throws JSONException {
		JSONArray region = region(regionId);
		return region != null && region(region.getInt(1)) != null && region(region.getInt(1)).getInt(1) != 0
				? region.getInt(1) : regionId;
	}

	JSONArray owned(Call call, String key) throws JSONException {
		if (call.session.user.optJSONArray(key) == null) {
			call.session.user.put(key, new JSONArray());
		}
		return call.session.user.getJSONArray(key);
	}

	private JSONObject cartEntry(Call call, long cartId) throws Exception {
		for (JSONObject entry : each(owned(call, "cart"))) {
			if (entry.getLong("cartId") == cartId) {
				return entry;
			}
		}
		throw new Refusal(301, "购物车中没有该商品");
	}

	private JSONObject copyCart(JSONObject entry, Call call) throws Exception {
		return BackendServer.copy(entry).put("userId", call.session.user.getLong("userId")).put("delFlag", false)
				.put("discountPrice", product(entry.getLong("productId")).getDouble("salePrice"));
	}

	private JSONArray favorites(JSONObject user) throws JSONException {
		if (user.optJSONObject("favorites") == null) {
			user.put("favorites", new JSONObject());
		}
		if (user.getJSONObject("favorites").optJSONArray("products") == null) {
			user.getJSONObject("favorites").put("products", new JSONArray());
		}
		return user.getJSONObject("favorites").getJSONArray("products");
	}

	private boolean inCategories(long categoryId, List<Long> categories) throws JSONException {
		for (JSONObject category : each(server.data.getJSONArray("productCategories"))) {
			// a product of a second level category is also under its first level one
			if (category.getLong("productCategoryId") == categoryId
					&& (categories.contains(categoryId) || categories.contains(category.getLong("parentId")))) {
				return true;
			}
		}
		return false;
	}

	private JSONObject page(List<JSONObject> found, int startIdx, int pageSize) throws JSONException {
		JSONArray list = new JSONArray();
		int end = pageSize > 0 ? Math.min(found.size(), startIdx + pageSize) : found.size();
		for (int i = startIdx; i < end; i++) {
			list.put(new JSONObject().put("product", productItem(found.get(i))));
		}
		return new JSONObject().put("list", list).put("hasMore", end < found.size());
	}

	static List<Long> ids(String commaSeparated) {
		List<Long> ids = new ArrayList<Long>();
		for (String id : commaSeparated.split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(Long.parseLong(id.trim()));
			}
		}
		return ids;
	}

	static List<Long> ids(JSONArray array) throws JSONException {
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < array.length(); i++) {
			ids.add(array.getLong(i));
		}
		return ids;
	}

	static long nextId(JSONArray entries, String key) throws JSONException {
		long max = 0;
		for (JSONObject entry : each(entries)) {
			max = Math.max(max, entry.getLong(key));
		}
		return max + 1;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
