/*
 * Backend stand-in (stubs/server): the app's own backend, which can't be had. An HTTP server on 127.0.0.1 at the
 * app and cdn service ports that src/main/assets/properties names. It reads each CommonRequest (gunzipped when
 * Content-Encoding says gzip), dispatches on the URL's .../{interface}/{action}.do to the action registered for
 * them, and answers {"head": {id, status, exception, beginTime, endTime}, "body": {...}}, gzipped when the client
 * accepts gzip. Its data lives in memory, seeded from backend.json beside this file. Tokens it hands out are
 * checked: an unknown one gets status 302, a guest asking for what needs a user 306; a broken business rule 301
 * with "code:message" from ErrorCode. A path it has no action for gets HTTP 404, an unreadable body HTTP 400, a
 * fault of its own HTTP 500.
 * Tests and the start command run it in-process: BackendServer.start(), then stop(). An action is one on(...)
 * line and one method; the actions of one area of the app may stand in a class of their own beside this one
 * (e.g. CartActions), whose constructor registers them and which this constructor creates.
 */
package com.dalbevio.family.server;

import com.dalbevio.family.entity.ErrorCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

	/** Who may call an action: anyone, a holder of a token it handed out (guest or user), a signed-in user. */
	enum Access { OPEN, TOKEN, USER }

	interface Action {
		JSONObject answer(Call call) throws Exception;
	}

	private static final class Route {
		final Access access;
		final Action action;

		Route(Access access, Action action) {
			this.access = access;
			this.action = action;
		}
	}

	/** A refused request: its status and exception go to the reply's head. */
	static final class Refusal extends Exception {
		final int status;

		Refusal(int status, String exception) {
			super(exception);
			this.status = status;
		}

		Refusal(ErrorCode code) {
			this(301, code.getCode() + ":" + code.toChinese());
		}
	}

	/** A signed-in caller: user is null for a guest. */
	static final class Session {
		final String token;
		final JSONObject user;

		Session(String token, JSONObject user) {
			this.token = token;
			this.user = user;
		}
	}

	/** One request: its head, its body and the caller's session (null when its token is unknown). */
	static final class Call {
		final JSONObject head;
		final JSONObject body;
		final Session session;

		Call(JSONObject head, JSONObject body, Session session) {
			this.head = head;
			this.body = body;
			this.session = session;
		}
	}

	private static final String[] USER_KEYS = {"userId", "userName", "phoneNo", "nickName", "email", "fullName",
			"gender", "birthday", "idType", "idNum", "headPhotoId", "headPhotoUrl", "activeFlag"};

	private final Properties properties = new Properties();
	final JSONObject data;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final List<HttpServer> servers = new ArrayList<HttpServer>();
	private final AccountActions accounts;
	private final MessageActions messages;
	/** The backend's connection to the push server, opened with the first push. */
	private XMPPConnection pushConnection;

	/** Whether the last request came in gzipped, and whether its reply went out gzipped. */
	public volatile boolean lastRequestGzipped;
	public volatile boolean lastReplyGzipped;

	public static BackendServer start() throws IOException {
		return new BackendServer(new File("src/main/assets/properties"),
				new File("stubs/server/com/dalbevio/family/server/backend.json"));
	}

	BackendServer(File propertiesFile, File dataFile) throws IOException {
		try (InputStream in = new FileInputStream(propertiesFile)) {
			properties.load(in);
		}
		try {
			data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(dataFile + ": " + e.getMessage(), e);
		}
		on("cdn", "checkCdn", Access.OPEN, this::checkCdn);
		on("version", "checkUpdate", Access.OPEN, this::checkUpdate);
		on("user", "guestSignin", Access.OPEN, this::guestSignin);
		on("user", "signin", Access.OPEN, this::signin);
		on("userInfo", "signout", Access.TOKEN, this::signout);
		on("system", "getSystemCache", Access.TOKEN, this::getSystemCache);
		on("system", "getMainPageInfo", Access.TOKEN, this::getMainPageInfo);
		on("adv", "getAdvList", Access.TOKEN, this::getAdvList);
		on("report", "getSummaryReport", Access.TOKEN, this::getSummaryReport);
		on("wallet", "getWallet", Access.USER, this::getWallet);
		on("region", "getCitys", Access.TOKEN, this::getCitys);
		new PublicWelfareActions(this);
		messages = new MessageActions(this);
		accounts = new AccountActions(this);
		ShopActions shop = new ShopActions(this);
		new OrderActions(this, shop);
		new WalletActions(this);
		new RechargeActions(this);
		new MemberCardActions(this);
		new StoreActions(this);
		new QrcodeActions(this, shop);
		for (String service : new String[] {"app", "cdn"}) {
			HttpServer server = HttpServer.create(new InetSocketAddress(service(service, "Address"),
					Integer.parseInt(service(service, "Port"))), 0);
			server.createContext("/", this::exchange);
			server.start();
			servers.add(server);
		}
		servers.get(0).createContext("/" + service("app", "Path") + "/console/product/doProductDetailThird.do", this::productDetailThird);
		servers.add(new ImageService(service("image", "Address"), Integer.parseInt(service("image", "Port"))).server);
		servers.add(new H5Service(service("h5", "Address"), Integer.parseInt(service("h5", "Port")), service("h5", "Path"),
				new File("stubs/server/com/dalbevio/family/server/h5")).server);
	}

	public void stop() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
		if (pushConnection != null) {
			pushConnection.disconnect();
		}
	}

	/** The last verification code the server "texted" to the number (the code a user reads on the phone). */
	public String verifyCode(String phoneNo) {
		return accounts.verifyCode(phoneNo);
	}

	/** Uses up the code texted to the number for that verifyCodeType, refusing a wrong one. */
	void checkCode(String phoneNo, int type, String code) throws Refusal {
		accounts.checkCode(phoneNo, type, code);
	}

	/** An operator's message to the user with that name: it joins the user's messages and is pushed to the user. */
	public void sendMessage(String userName, String title, String content) throws Exception {
		messages.send(user(userName), title, content);
	}

	/** The backend's own push account on the XMPP server (name and password as a caller's: md5 of the name). */
	public static final String PUSH_SENDER = "push";

	/** Pushes body to a caller's push account (its openfireUser) as a chat message from the backend over XMPP. */
	synchronized void push(String account, JSONObject body) throws Exception {
		if (pushConnection == null) {
			ConnectionConfiguration config = new ConnectionConfiguration(properties.getProperty("server.pushServerAddr"),
					Integer.parseInt(properties.getProperty("server.pushServerPort")));
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			config.setSASLAuthenticationEnabled(false);
			pushConnection = new XMPPConnection(config);
			pushConnection.connect();
			pushConnection.login(PUSH_SENDER, md5(PUSH_SENDER));
		}
		Message message = new Message(account + "@" + pushConnection.getServiceName(), Message.Type.chat);
		message.setBody(body.toString());
		pushConnection.sendPacket(message);
	}

	void on(String iface, String action, Access access, Action handler) {
		routes.put(iface + "/" + action, new Route(access, handler));
	}

	private String service(String service, String key) {
		return properties.getProperty("server." + service + "Service" + key);
	}

	private synchronized void exchange(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		String action = path[path.length - 1].replace(".do", "");
		Route route = path.length < 2 ? null : routes.get(path[path.length - 2] + "/" + action);
		int httpStatus = 404;
		String reply = "no action at " + exchange.getRequestURI().getPath();
		if (route != null) {
			httpStatus = 400;
			try {
				InputStream in = exchange.getRequestBody();
				lastRequestGzipped = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
				if (lastRequestGzipped) {
					in = new GZIPInputStream(in);
				}
				JSONObject request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				JSONObject head = request.getJSONObject("head");
				httpStatus = 500;
				reply = answer(route, action, head, request.optJSONObject("body"));
				httpStatus = 200;
			} catch (Exception e) {
				reply = (httpStatus == 400 ? "unreadable request: " : "server fault: ") + e;
			}
		}
		System.out.println("BackendServer: " + exchange.getRequestURI().getPath() + " -> " + httpStatus + " "
				+ (reply.length() > 300 ? reply.substring(0, 300) + "..." : reply));
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		String accepted = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		lastReplyGzipped = accepted != null && accepted.contains("gzip");
		if (lastReplyGzipped) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
				gzip.write(bytes);
			}
			bytes = out.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.getResponseHeaders().set("Content-Type",
				(httpStatus == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
		exchange.sendResponseHeaders(httpStatus, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	/**
	 * The app service's page that takes the user to a third-party merchant's site (opened in the web view with
	 * token_user, merchantId and platformUrl): it names the user the token belongs to at that merchant and leads on to
	 * platformUrl, or to the merchant's site when that is empty. A guest or an unknown token is asked to sign in (HTTP
	 * 403), an unknown merchant gets HTTP 404.
	 */
	private synchronized void productDetailThird(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
			String[] parts = pair.split("=", 2);
			query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
					parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
		}
		Session session = sessions.get(query.get("token_user"));
		int httpStatus = 200;
		String page;
		try {
			JSONObject merchant = merchant(Long.parseLong(query.get("merchantId")));
			if (session == null || session.user == null) {
				httpStatus = 403;
				page = "<h1>请先登录</h1>";
			} else if (merchant == null) {
				httpStatus = 404;
				page = "<h1>商户不存在</h1>";
			} else {
				String onward = query.getOrDefault("platformUrl", "").isEmpty() ? h5Url(merchant, "serviceUrl") : query.get("platformUrl");
				page = "<h1>" + merchant.getString("name") + "</h1><p>" + session.user.getString("fullName") + "（"
						+ session.user.getString("phoneNo") + "）已登录</p><p><a href=\"" + onward + "\">继续</a></p>";
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		System.out.println("BackendServer: " + exchange.getRequestURI().getPath() + " -> " + httpStatus);
		byte[] bytes = ("<html><head><meta charset=\"utf-8\"></head><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(httpStatus, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private String answer(Route route, String action, JSONObject head, JSONObject body) throws Exception {
		long beginTime = System.currentTimeMillis();
		Session session = sessions.get(head.optString("token"));
		int status = 200;
		String exception = "";
		try {
			if (route.access != Access.OPEN && session == null) {
				throw new Refusal(302, "token unknown or signed out");
			}
			if (route.access == Access.USER && session.user == null) {
				throw new Refusal(306, "sign in first");
			}
			body = route.action.answer(new Call(head, body == null ? new JSONObject() : body, session));
		} catch (Refusal refusal) {
			status = refusal.status;
			exception = refusal.getMessage();
			body = new JSONObject();
		}
		JSONObject replyHead = new JSONObject().put("id", action).put("status", status).put("exception", exception)
				.put("beginTime", beginTime).put("endTime", System.currentTimeMillis());
		return new JSONObject().put("head", replyHead).put("body", body).toString();
	}

	// ==== the actions

	JSONObject checkCdn(Call call) throws JSONException {
		int verNo = data.getInt("cdnVerNo");
		boolean update = call.body.optInt("verNo") < verNo;
		JSONObject body = new JSONObject().put("verNo", verNo).put("updateFlag", update);
		if (update) {
			JSONArray cdnList = new JSONArray();
			for (String service : new String[] {"app", "cdn", "image"}) {
				// the app looks an entry up by its name and puts the name in the URL as the service path
				cdnList.put(new JSONObject().put("name", service(service, "Path")).put("address", service(service, "Address"))
						.put("port", service(service, "Port")).put("sslPort", ""));
			}
			cdnList.put(new JSONObject().put("name", "push").put("address", properties.getProperty("server.pushServerAddr"))
					.put("port", properties.getProperty("server.pushServerPort")).put("sslPort", ""));
			body.put("cdnList", cdnList);
		}
		return body;
	}

	JSONObject checkUpdate(Call call) throws JSONException {
		JSONObject latest = data.getJSONObject("appVersion");
		String current = call.head.optString("version");
		boolean hasNewVersion = compareVersions(latest.getString("versionNo"), current) > 0;
		return new JSONObject().put("hasNewVersion", hasNewVersion)
				.put("isForce", hasNewVersion && compareVersions(latest.getString("minVersionNo"), current) > 0)
				.put("versionInfo", copy(latest).put("downloadUrl", h5Url(latest, "downloadUrl")));
	}

	JSONObject guestSignin(Call call) throws Exception {
		String name = call.body.optString("userName");
		if (name.isEmpty()) {
			throw new Refusal(ErrorCode.USER_NAME_IS_EMPTY);
		}
		// a guest's name is md5 of the device id, its password md5 of the name (UserUtils)
		if (!md5(name).equals(call.body.optString("password"))) {
			throw new Refusal(ErrorCode.USER_PASSWORD_IS_INCORRECT);
		}
		return newSession(name, null);
	}

	JSONObject signin(Call call) throws Exception {
		String name = call.body.optString("userName");
		if (name.isEmpty()) {
			throw new Refusal(ErrorCode.USER_NAME_IS_EMPTY);
		}
		JSONObject user = user(name);
		if (user == null) {
			throw new Refusal(ErrorCode.USER_UNKNOWN);
		}
		// the app sends md5 of the password
		if (!passwordMD5(user).equals(call.body.optString("password"))) {
			throw new Refusal(ErrorCode.USER_PASSWORD_IS_INCORRECT);
		}
		// switching role signs in again with the employee chosen
		AccountActions.switchEmployee(user, call.body.optLong("employeeId"));
		return withUser(newSession(user.getString("userName"), user), user);
	}

	JSONObject signout(Call call) {
		sessions.remove(call.session.token);
		return new JSONObject();
	}

	JSONObject getSystemCache(Call call) throws JSONException {
		return new JSONObject().put("productCategoryList", categories(0, 1))
				.put("merchantTypeList", data.getJSONArray("merchantTypes"));
	}

	JSONObject getMainPageInfo(Call call) throws Exception {
		JSONObject mainPage = data.getJSONObject("mainPage");
		long cityId = selectedCity(call);
		JSONArray top = new JSONArray();
		for (JSONObject advert : inCity(mainPage.getJSONArray("top"), cityId)) {
			top.put(advert(advert));
		}
		JSONArray middle = new JSONArray();
		for (JSONObject block : inCity(mainPage.getJSONArray("middle"), cityId)) {
			JSONArray adverts = new JSONArray();
			for (JSONObject advert : each(block.getJSONArray("advertList"))) {
				adverts.put(advert(advert));
			}
			middle.put(copy(block).put("moreButtonParam", base64(block.getString("moreButtonParam"))).put("advertList", adverts));
		}
		JSONArray menuItems = new JSONArray();
		for (JSONObject menu : each(mainPage.getJSONArray("menus"))) {
			// a web page menu (type 1) opens its url as is; the others carry their parameters in base64
			menuItems.put(copy(menu).put("icon", imageUrl(menu.getString("icon")))
					.put("url", menu.getInt("type") == 1 ? menu.getString("param") : base64(menu.getString("param"))));
		}
		return new JSONObject().put("advert", new JSONObject().put("top", new JSONObject().put("advertList", top))
				.put("middle", middle)).put("menuItems", menuItems);
	}

	JSONObject getAdvList(Call call) throws Exception {
		String position = call.body.optString("advPosition");
		Map<Integer, JSONArray> byPosition = new TreeMap<Integer, JSONArray>();
		for (JSONObject adv : inCity(data.getJSONArray("advs"), selectedCity(call))) {
			if (position.isEmpty() || position.equals(String.valueOf(adv.getInt("advPosition")))) {
				if (!byPosition.containsKey(adv.getInt("advPosition"))) {
					byPosition.put(adv.getInt("advPosition"), new JSONArray());
				}
				byPosition.get(adv.getInt("advPosition")).put(copy(adv).put("imageUrl", imageUrl(adv.getString("image"))).put("url", h5Url(adv, "url")));
			}
		}
		JSONArray advs = new JSONArray();
		for (Map.Entry<Integer, JSONArray> entry : byPosition.entrySet()) {
			advs.put(new JSONObject().put("advPosition", entry.getKey()).put("list", entry.getValue()));
		}
		return new JSONObject().put("advs", advs);
	}

	JSONObject getSummaryReport(Call call) throws JSONException {
		// a guest has no favourites, cart, messages or orders
		JSONObject owner = call.session.user == null ? new JSONObject() : call.session.user;
		JSONObject favorites = owner.optJSONObject("favorites") == null ? new JSONObject() : owner.getJSONObject("favorites");
		JSONObject body = new JSONObject();
		if (call.body.optInt("containsFavoriteSummary") == 1) {
			body.put("favoriteSummary", new JSONObject().put("favoriteMerchantCount", list(favorites, "merchants").length())
					.put("favoriteStoreCount", list(favorites, "stores").length())
					.put("favoriteProductCount", list(favorites, "products").length()));
		}
		if (call.body.optInt("containsShoppingCartSummary") == 1) {
			body.put("shoppingCartSummary", new JSONObject().put("itemCount", list(owner, "cart").length()));
		}
		if (call.body.optInt("containsMessageSummary") == 1) {
			int newMessages = 0;
			for (JSONObject message : each(list(owner, "messages"))) {
				if (message.getLong("time") > call.body.optLong("cTimeLong")) {
					newMessages++;
				}
			}
			body.put("messageSummary", new JSONObject().put("newMessageCount", newMessages));
		}
		if (call.body.optInt("containsOrderSummary") == 1) {
			int waitPay = 0;
			int waitReceive = 0;
			for (JSONObject order : each(list(owner, "orders"))) {
				// order status 2: 待付款, 6: 待收货
				waitPay += order.getInt("orderStatus") == 2 ? 1 : 0;
				waitReceive += order.getInt("orderStatus") == 6 ? 1 : 0;
			}
			body.put("orderSummary", new JSONObject().put("waitPayOrderCount", waitPay)
					.put("waitReceivOnlineOrderCount", waitReceive));
		}
		return body;
	}

	JSONObject getWallet(Call call) throws JSONException {
		JSONObject wallet = call.session.user.getJSONObject("wallet");
		JSONObject vouchers = wallet.getJSONObject("merchantVouchers");
		long merchantId = call.body.optLong("storeId") > 0 ? StoreActions.merchantOfStore(this, call.body.optLong("storeId")) : call.body.optLong("merchantId");
		double merchantVoucher = 0;
		for (Iterator<String> ids = vouchers.keys(); ids.hasNext();) {
			String id = ids.next();
			if (merchantId == 0 || merchantId == Long.parseLong(id)) {
				merchantVoucher += vouchers.getDouble(id);
			}
		}
		double integral = wallet.getDouble("integral");
		double companyVoucher = WalletActions.companyVoucherTotal(wallet);
		double welfareTotal = wallet.getDouble("welfareTotal");
		return new JSONObject().put("total", integral + companyVoucher + merchantVoucher + welfareTotal)
				.put("integral", integral).put("companyVoucher", companyVoucher).put("merchantVoucher", merchantVoucher)
				.put("welfareTotal", welfareTotal);
	}

	JSONObject getCitys(Call call) throws JSONException {
		JSONArray openCitys = new JSONArray();
		JSONArray hotCitys = new JSONArray();
		for (JSONObject city : each(data.getJSONArray("cities"))) {
			if (city.getInt("isOpen") == 1) {
				JSONObject entry = copy(city);
				entry.remove("districts");
				openCitys.put(entry);
				if (city.optBoolean("hot")) {
					hotCitys.put(entry);
				}
			}
		}
		return new JSONObject().put("openCitys", openCitys).put("hotCitys", hotCitys);
	}

	// ==== helpers

	/** The user with that name or phone number, null when there is none. */
	JSONObject user(String name) throws JSONException {
		for (JSONObject user : each(data.getJSONArray("users"))) {
			if (name.equals(user.getString("userName")) || name.equals(user.getString("phoneNo"))) {
				return user;
			}
		}
		return null;
	}

	/** md5 of the user's password: the seed keeps it plain, one set through the app comes as md5; "" while unset. */
	static String passwordMD5(JSONObject user) throws Exception {
		return user.has("password") ? md5(user.getString("password")) : user.optString("passwordMD5");
	}

	/** Puts in the reply the user's keys that the app reads and, for an employee (activeFlag), the employee it acts as. */
	JSONObject withUser(JSONObject body, JSONObject user) throws JSONException {
		body.put("user", new JSONObject(user, USER_KEYS));
		if (user.optBoolean("activeFlag")) {
			body.put("employee", user.getJSONObject("employee"));
		}
		return body;
	}

	/** Signs the user out everywhere. */
	void endSessions(JSONObject user) {
		sessions.values().removeIf(session -> session.user == user);
	}

	JSONObject newSession(String name, JSONObject user) throws Exception {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, new Session(token, user));
		// the push account (XMPP) of a caller is its name, its password md5 of the name
		return new JSONObject().put("token", token).put("openfireUser", name).put("openfirePwd", md5(name));
	}

	/** The categories under parentId, each with its children, level counted from 1. */
	private JSONArray categories(int parentId, int level) throws JSONException {
		JSONArray result = new JSONArray();
		for (JSONObject category : each(data.getJSONArray("productCategories"))) {
			if (category.getInt("parentId") == parentId) {
				result.put(copy(category).put("level", level)
						.put("children", categories(category.getInt("productCategoryId"), level + 1)));
			}
		}
		return result;
	}

	private JSONObject advert(JSONObject advert) throws JSONException {
		return copy(advert).put("advertParam", advert.getString("param"))
				.put("advertParamB64", base64(advert.getString("param"))).put("image", imageUrl(advert.getString("image")));
	}

	/** The city the header selects (selectCityId), -1 when none. */
	static long selectedCity(Call call) {
		try {
			return Long.parseLong(call.head.optString("selectCityId"));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** The entries for that city and those for every city (cityId 0). */
	private static List<JSONObject> inCity(JSONArray entries, long cityId) throws JSONException {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject entry : each(entries)) {
			if (entry.optLong("cityId") == 0 || entry.optLong("cityId") == cityId) {
				result.add(entry);
			}
		}
		return result;
	}

	String imageUrl(String name) {
		return properties.getProperty("server.imageServiceProtocol", properties.getProperty("server.protocol")) + "://"
				+ service("image", "Address") + ":" + service("image", "Port") + "/" + service("image", "Path")
				+ "/images/" + name;
	}

	String h5Url(String path) {
		return properties.getProperty("server.h5ServiceProtocol") + "://" + service("h5", "Address") + ":"
				+ service("h5", "Port") + "/" + service("h5", "Path") + "/" + path;
	}

	/** The h5 address of the page that the entry's key names (a path on the h5 service), "" when it names none. */
	String h5Url(JSONObject entry, String key) throws JSONException {
		return entry.has(key) ? h5Url(entry.getString(key)) : "";
	}

	/** The entries from startIdx on, pageSize of them (all when pageSize is 0). */
	static JSONArray page(JSONArray entries, int startIdx, int pageSize) throws JSONException {
		JSONArray page = new JSONArray();
		for (int i = startIdx; i < entries.length() && (pageSize <= 0 || i < startIdx + pageSize); i++) {
			page.put(entries.get(i));
		}
		return page;
	}

	/**
	 * Pays amount from the user's wallet, out of the accounts that getWallet counts for merchantId: that merchant's
	 * vouchers (every merchant's when 0, none when -1), then the usable company vouchers, the welfare and the points,
	 * each use written in the wallet's history. Refused when they hold less. Returns what each account gave (take()).
	 */
	static JSONArray spend(JSONObject user, double amount, long merchantId) throws Exception {
		return spend(user, amount, merchantId, "");
	}

	/** spend(), the history saying what was paid (describe). */
	static JSONArray spend(JSONObject user, double amount, long merchantId, String describe) throws Exception {
		JSONObject wallet = user.getJSONObject("wallet");
		JSONObject vouchers = wallet.getJSONObject("merchantVouchers");
		List<JSONObject> owners = new ArrayList<JSONObject>();
		List<String> accounts = new ArrayList<String>();
		for (Iterator<String> ids = vouchers.keys(); ids.hasNext();) {
			String id = ids.next();
			if (merchantId == 0 || merchantId == Long.parseLong(id)) {
				owners.add(vouchers);
				accounts.add(id);
			}
		}
		for (JSONObject voucher : each(list(wallet, "companyVouchers"))) {
			if (WalletActions.status(voucher) == 1) {
				owners.add(voucher);
				accounts.add("money");
			}
		}
		for (String account : new String[] {"welfareTotal", "integral"}) {
			owners.add(wallet);
			accounts.add(account);
		}
		double available = 0;
		for (int i = 0; i < accounts.size(); i++) {
			available += owners.get(i).getDouble(accounts.get(i));
		}
		if (available + 0.005 < amount) {
			throw new Refusal(301, "钱包余额不足");
		}
		JSONArray taken = new JSONArray();
		double rest = amount;
		for (int i = 0; i < accounts.size(); i++) {
			double money = Math.min(rest, owners.get(i).getDouble(accounts.get(i)));
			rest -= money;
			if (money > 0) {
				taken.put(take(wallet, owners.get(i), accounts.get(i), money, describe));
			}
		}
		return taken;
	}

	/**
	 * Takes money out of one account of the wallet (owner's account: the points, the welfare, a merchant's vouchers or a
	 * company voucher's money), or puts it back when negative, written in the wallet's history. Returns where it came
	 * from, as refund() reads it.
	 */
	static JSONObject take(JSONObject wallet, JSONObject owner, String account, double money, String describe) throws JSONException {
		owner.put(account, Math.round((owner.getDouble(account) - money) * 100) / 100.0);
		WalletActions.spent(wallet, owner, account, money, describe);
		return new JSONObject().put("account", account).put("money", money).put("companyVoucherId", owner.opt("companyVoucherId"));
	}

	/** Gives the money that spend() or take() took (what they returned) back to the accounts it came from. */
	static void refund(JSONObject user, JSONArray taken, String describe) throws JSONException {
		JSONObject wallet = user.getJSONObject("wallet");
		for (JSONObject from : each(taken)) {
			String account = from.getString("account");
			JSONObject owner = account.equals("welfareTotal") || account.equals("integral") ? wallet : wallet.getJSONObject("merchantVouchers");
			for (JSONObject voucher : each(list(wallet, "companyVouchers"))) {
				owner = voucher.getString("companyVoucherId").equals(from.optString("companyVoucherId")) ? voucher : owner;
			}
			take(wallet, owner, account, -from.getDouble("money"), describe);
		}
	}

	static List<JSONObject> each(JSONArray array) throws JSONException {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			result.add(array.getJSONObject(i));
		}
		return result;
	}

	/** Compares dotted version names part by part ("1.10" after "1.9"); a missing part counts as 0. */
	static int compareVersions(String first, String second) {
		String[] a = first.split("\\.");
		String[] b = second.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int difference = (i < a.length ? Integer.parseInt(a[i]) : 0) - (i < b.length ? Integer.parseInt(b[i]) : 0);
			if (difference != 0) {
				return difference;
			}
		}
		return 0;
	}

	/** The merchant of backend.json with that id, null when there is none. */
	JSONObject merchant(long merchantId) throws JSONException {
		for (JSONObject merchant : each(data.getJSONArray("merchants"))) {
			if (merchant.getLong("merchantId") == merchantId) {
				return merchant;
			}
		}
		return null;
	}

	/** A new order id: one past the highest of every user's orders and points purchases. */
	long nextOrderId() throws JSONException {
		long orderId = 20150000;
		for (JSONObject user : each(data.getJSONArray("users"))) {
			for (String kind : new String[] {"orders", "integralRecharges"}) {
				for (JSONObject order : each(list(user, kind))) {
					orderId = Math.max(orderId, order.getLong("orderId"));
				}
			}
		}
		return orderId + 1;
	}

	/** {hasMore, list}: the entries the request's startIdx and pageSize ask for. */
	static JSONObject page(JSONArray entries, JSONObject request) throws JSONException {
		int startIdx = request.optInt("startIdx");
		int pageSize = request.optInt("pageSize");
		return new JSONObject().put("hasMore", pageSize > 0 && startIdx + pageSize < entries.length())
				.put("list", page(entries, startIdx, pageSize));
	}

	static JSONArray list(JSONObject owner, String key) {
		return owner.optJSONArray(key) == null ? new JSONArray() : owner.optJSONArray(key);
	}

	static JSONObject copy(JSONObject object) throws JSONException {
		return new JSONObject(object.toString());
	}

	static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
