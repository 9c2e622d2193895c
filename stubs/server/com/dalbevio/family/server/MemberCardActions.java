/*
 * Backend stand-in (stubs/server): the member card actions. A merchant of backend.json offers its "memberCards"; a
 * user's "memberCardApplies" are the cards the user asked to bind, each with its status: 0 a card of a merchant that
 * is not on the platform (kept as the user entered it), 1 waiting for the merchant's review, 2 bound, 3 refused (with
 * the merchant's comment). A new application waits for the review; the seeded data holds a bound and a refused card.
 */
package com.dalbevio.family.server;

import com.dalbevio.family.entity.ErrorCode;
import com.dalbevio.family.server.BackendServer.Access;
import com.dalbevio.family.server.BackendServer.Call;
import com.dalbevio.family.server.BackendServer.Refusal;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MemberCardActions {

	private static final String[] CARD_KEYS = {"memberCardId", "name", "cardName", "cardLimit", "description", "discount",
			"cardType"};

	private final BackendServer server;

	MemberCardActions(BackendServer server) {
		this.server = server;
		server.on("memberCard", "getCardsOfMerchantStruct", Access.USER, this::getCardsOfMerchantStruct);
		server.on("memberCard", "getCardsByApplyBindCardId", Access.USER, this::getCardsByApplyBindCardId);
		server.on("member", "applyBindCard", Access.USER, this::applyBindCard);
		server.on("member", "deleteMemberInfo", Access.USER, this::deleteMemberInfo);
	}

	JSONObject getCardsOfMerchantStruct(Call call) throws JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject apply : BackendServer.each(BackendServer.list(call.session.user, "memberCardApplies"))) {
			JSONObject merchant = server.merchant(apply.getLong("merchantId"));
			list.put(new JSONObject().put("card", card(server, apply)).put("merchant", merchant == null ? new JSONObject()
					.put("name", apply.getString("merchantName")) : new JSONObject(merchant, new String[] {"merchantId", "name", "fullName"})));
		}
		return new JSONObject().put("hasMore", false).put("list", list);
	}

	JSONObject getCardsByApplyBindCardId(Call call) throws Exception {
		JSONObject apply = apply(call);
		JSONArray images = new JSONArray();
		for (int i = 0; i < apply.getJSONArray("images").length(); i++) {
			images.put(new JSONObject().put("url", server.imageUrl(apply.getJSONArray("images").getString(i))));
		}
		JSONObject progress = new JSONObject(apply, new String[] {"applyBindId", "userFullName", "userPhoneNo", "memberNo", "ctime",
				"status", "comment", "expireTime", "merchantName"}).put("images", images);
		JSONArray memberCards = new JSONArray();
		// a bound card, or the one a refusal was about
		if (apply.getInt("status") >= 2) {
			memberCards.put(card(server, apply));
		}
		return new JSONObject().put("apply", progress).put("memberCards", memberCards);
	}

	/** flag 1: apply to bind a card; 4: take back an application under review; 5: unbind a bound or refused card. */
	JSONObject applyBindCard(Call call) throws Exception {
		int flag = call.body.optInt("flag");
		if (flag == 1) {
			long merchantId = call.body.optLong("merchantId");
			for (JSONObject apply : BackendServer.each(BackendServer.list(call.session.user, "memberCardApplies"))) {
				if (merchantId > 0 && apply.getLong("merchantId") == merchantId && apply.getInt("status") != 3) {
					throw new Refusal(ErrorCode.BIND_CARD_APPLY_EXIST);
				}
			}
			JSONArray images = new JSONArray();
			for (String image : call.body.optString("images").split(",")) {
				images.put(image);
			}
			// a new application takes the place of one the merchant refused
			remove(call, merchantId > 0 ? refused(call, merchantId) : null);
			long applyBindId = 0;
			for (JSONObject user : BackendServer.each(server.data.getJSONArray("users"))) {
				for (JSONObject apply : BackendServer.each(BackendServer.list(user, "memberCardApplies"))) {
					applyBindId = Math.max(applyBindId, apply.getLong("applyBindId"));
				}
			}
			WalletActions.entries(call.session.user, "memberCardApplies").put(new JSONObject().put("applyBindId", applyBindId + 1)
					.put("merchantId", merchantId).put("merchantName", call.body.optString("merchantName"))
					.put("memberCardId", 0).put("memberId", 0).put("memberNo", call.body.optString("memberNo"))
					.put("userFullName", call.body.optString("userFullName")).put("userPhoneNo", call.body.optString("userPhoneNo"))
					.put("images", images).put("status", merchantId > 0 ? 1 : 0).put("ctime", WalletActions.now())
					.put("expireTime", "").put("comment", ""));
			return new JSONObject();
		}
		JSONObject apply = apply(call);
		if (flag == 4 ? apply.getInt("status") != 1 : flag != 5 || apply.getInt("status") < 2) {
			throw new Refusal(ErrorCode.BIND_CARD_CANCEL_ERROR);
		}
		remove(call, apply);
		return new JSONObject();
	}

	/** Deletes a card of a merchant that is not on the platform. */
	JSONObject deleteMemberInfo(Call call) throws Exception {
		JSONObject apply = apply(call);
		if (apply.getInt("status") != 0) {
			throw new Refusal(ErrorCode.BIND_CARD_CANCEL_ERROR);
		}
		remove(call, apply);
		return new JSONObject();
	}

	/** The user's bound cards at a merchant (for a member card recharge). */
	static JSONArray boundCards(BackendServer server, JSONObject user, long merchantId) throws JSONException {
		JSONArray cards = new JSONArray();
		for (JSONObject apply : BackendServer.each(BackendServer.list(user, "memberCardApplies"))) {
			if (apply.getLong("merchantId") == merchantId && apply.getInt("status") == 2) {
				cards.put(new JSONObject().put("isDefault", cards.length() == 0).put("card", card(server, apply))
						.put("members", new JSONArray().put(new JSONObject(apply, new String[] {"memberId", "memberNo", "memberCardId"})
								.put("memberName", apply.getString("userFullName")))));
			}
		}
		return cards;
	}

	/** A card as the app reads it (MemberCard): the merchant's kind of card with the user's number, status and dates. */
	private static JSONObject card(BackendServer server, JSONObject apply) throws JSONException {
		JSONObject card = new JSONObject().put("cardName", apply.getString("merchantName"));
		JSONObject merchant = server.merchant(apply.getLong("merchantId"));
		for (JSONObject kind : BackendServer.each(merchant == null ? new JSONArray() : BackendServer.list(merchant, "memberCards"))) {
			if (kind.getInt("memberCardId") == apply.getInt("memberCardId")) {
				card = new JSONObject(kind, CARD_KEYS).put("cardUrl", server.imageUrl(kind.getString("cardUrl")))
						.put("cardIconUrl", server.imageUrl(kind.getString("cardIconUrl")));
			}
		}
		String expireTime = apply.getString("expireTime");
		return card.put("applyBindId", apply.getLong("applyBindId")).put("status", apply.getInt("status"))
				.put("merchantId", apply.getLong("merchantId")).put("memberNo", apply.getString("memberNo"))
				.put("memberId", apply.getLong("memberId")).put("expireTime", expireTime)
				.put("valid", expireTime.isEmpty() || expireTime.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0);
	}

	private static JSONObject apply(Call call) throws Exception {
		for (JSONObject apply : BackendServer.each(BackendServer.list(call.session.user, "memberCardApplies"))) {
			if (apply.getLong("applyBindId") == call.body.optLong("applyBindId")) {
				return apply;
			}
		}
		throw new Refusal(301, "会员卡不存在");
	}

	private static JSONObject refused(Call call, long merchantId) throws JSONException {
		for (JSONObject apply : BackendServer.each(BackendServer.list(call.session.user, "memberCardApplies"))) {
			if (apply.getLong("merchantId") == merchantId && apply.getInt("status") == 3) {
				return apply;
			}
		}
		return null;
	}

	private static void remove(Call call, JSONObject apply) throws JSONException {
		JSONArray applies = BackendServer.list(call.session.user, "memberCardApplies");
		for (int i = 0; i < applies.length(); i++) {
			if (applies.getJSONObject(i) == apply) {
				applies.remove(i);
			}
		}
	}
}
