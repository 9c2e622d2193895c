/*
 * Backend stand-in (stubs/server): the charity actions (interface publicWelfare). The projects are the "publicWelfares"
 * of backend.json; a donation is paid from the signed-in user's wallet, counted into the project and kept in the
 * user's "donations".
 */
package com.dalbevio.family.server;

import com.dalbevio.family.server.BackendServer.Access;
import com.dalbevio.family.server.BackendServer.Call;
import com.dalbevio.family.server.BackendServer.Refusal;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PublicWelfareActions {

	private final BackendServer server;

	PublicWelfareActions(BackendServer server) {
		this.server = server;
		server.on("publicWelfare", "getPublicWelfareHome", Access.TOKEN, this::getPublicWelfareHome);
		server.on("publicWelfare", "getPublicWelfareDetail", Access.TOKEN, this::getPublicWelfareDetail);
		server.on("publicWelfare", "createPublicWelfare", Access.USER, this::createPublicWelfare);
		server.on("publicWelfare", "myPublicWelfare", Access.USER, this::myPublicWelfare);
	}

	JSONObject getPublicWelfareHome(Call call) throws JSONException {
		JSONArray advList = new JSONArray();
		JSONArray items = new JSONArray();
		for (JSONObject welfare : BackendServer.each(server.data.getJSONArray("publicWelfares"))) {
			if (welfare.getBoolean("banner")) {
				advList.put(new JSONObject().put("publicWelfareId", welfare.getLong("publicWelfareId"))
						.put("logo", server.imageUrl(welfare.getString("logo"))));
			}
			items.put(new JSONObject(welfare, new String[] {"publicWelfareId", "name", "merchantName", "description",
					"totalUsers"}).put("icon", server.imageUrl(welfare.getString("icon"))));
		}
		JSONArray page = BackendServer.page(items, call.body.optInt("startIdx"), call.body.optInt("pageSize"));
		return new JSONObject().put("count", items.length()).put("advList", advList).put("list", page)
				.put("hasMore", call.body.optInt("startIdx") + page.length() < items.length());
	}

	JSONObject getPublicWelfareDetail(Call call) throws Exception {
		JSONObject welfare = welfare(call.body.optLong("publicWelfareId"));
		JSONArray options = new JSONArray();
		for (int i = 0; i < welfare.getJSONArray("options").length(); i++) {
			options.put(new JSONObject().put("amount", welfare.getJSONArray("options").getDouble(i)));
		}
		JSONObject detail = BackendServer.copy(welfare).put("logo", server.imageUrl(welfare.getString("logo")));
		return new JSONObject().put("publicWelfare", detail).put("optionList", options)
				.put("shareUrl", server.h5Url("publicWelfare/" + welfare.getLong("publicWelfareId")));
	}

	JSONObject createPublicWelfare(Call call) throws Exception {
		JSONObject welfare = welfare(call.body.optLong("publicWelfareId"));
		double amount = call.body.optDouble("amount", 0);
		if (welfare.getInt("status") != 1 || !(amount > 0)) {
			throw new Refusal(301, "公益活动已结束或捐赠金额无效");
		}
		JSONObject user = call.session.user;
		// a donation goes to the project's organisation, not to a merchant: no merchant's vouchers pay it
		BackendServer.spend(user, amount, -1, "公益捐赠：" + welfare.getString("name"));
		JSONArray donations = BackendServer.list(user, "donations");
		boolean donatedBefore = false;
		for (JSONObject donation : BackendServer.each(donations)) {
			donatedBefore |= donation.getLong("publicWelfareId") == welfare.getLong("publicWelfareId");
		}
		donations.put(new JSONObject().put("publicWelfareId", welfare.getLong("publicWelfareId")).put("amount", amount)
				.put("donationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		user.put("donations", donations);
		welfare.put("totalAmount", welfare.getDouble("totalAmount") + amount)
				.put("totalUsers", welfare.getInt("totalUsers") + (donatedBefore ? 0 : 1));
		return new JSONObject().put("userFullName", user.getString("fullName")).put("amount", amount)
				.put("donationCount", donations.length());
	}

	JSONObject myPublicWelfare(Call call) throws Exception {
		JSONObject user = call.session.user;
		JSONArray donations = BackendServer.list(user, "donations");
		JSONArray items = new JSONArray();
		double donationAmount = 0;
		// the latest donation first
		for (int i = donations.length() - 1; i >= 0; i--) {
			JSONObject donation = donations.getJSONObject(i);
			JSONObject welfare = welfare(donation.getLong("publicWelfareId"));
			donationAmount += donation.getDouble("amount");
			items.put(new JSONObject().put("publicWelfareId", welfare.getLong("publicWelfareId"))
					.put("name", welfare.getString("name")).put("icon", server.imageUrl(welfare.getString("icon")))
					.put("amount", String.valueOf(donation.getDouble("amount")))
					.put("donationTime", donation.getString("donationTime")));
		}
		int startIdx = call.body.optInt("startIdx");
		JSONObject body = new JSONObject().put("userFullName", user.getString("fullName"))
				.put("donationAmount", donationAmount);
		// a user who never donated gets no list (the screen then invites to a first donation)
		if (items.length() > 0) {
			JSONArray page = BackendServer.page(items, startIdx, call.body.optInt("pageSize"));
			body.put("list", page).put("hasMore", startIdx + page.length() < items.length());
		}
		return body;
	}

	private JSONObject welfare(long publicWelfareId) throws Exception {
		for (JSONObject welfare : BackendServer.each(server.data.getJSONArray("publicWelfares"))) {
			if (welfare.getLong("publicWelfareId") == publicWelfareId) {
				return welfare;
			}
		}
		throw new Refusal(301, "公益活动不存在");
	}
}
