/*
 * Checks DatabaseHelper's two databases. In the region database it walks provinces to cities to
 * districts and back up by parent id. In the business database it checks that user rows, gesture
 * rows, search history and server addresses are updated in place rather than duplicated, and can
 * be deleted.
 */
package com.dalbevio.family.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dalbevio.family.db.entity.RegionInfo;
import com.dalbevio.family.entity.response.embedded.user.User;
import com.dalbevio.family.entity.response.system.CdnListEntity;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Keeps the region names in query order, so assertEquals also checks the order the picker
	 * gets.
	 */
	private static ArrayList<String> names(ArrayList<RegionInfo> regions) {
		ArrayList<String> names = new ArrayList<String>();
		for (RegionInfo region : regions) {
			names.add(region.getRegionName());
		}
		return names;
	}

	@Test
	public void addressPickerQueriesTheShippedRegionDatabase() {
		// REGION opens the region database that ships with the app, so these names and their order
		// come from that file.
		DatabaseHelper region = DatabaseHelper.getInstance(context, DatabaseHelper.REGION);

		// provinces, then the cities and districts under the one picked, in their order
		assertEquals(Arrays.asList("北京市", "上海市", "广东省"), names(region.queryRegionInfoByParentId(0)));
		int shanghai = region.getRegionIdByCityName("上海市");
		assertEquals(Arrays.asList("徐汇区", "浦东新区"), names(region.queryRegionInfoByParentId(shanghai)));
		int guangdong = region.getRegionIdByProvinceName("广东省");
		assertEquals(Arrays.asList("广州市", "深圳市"), names(region.queryRegionInfoByParentId(guangdong)));

		// from a saved district back up to its city and province
		int pudong = region.queryRegionInfoByParentId(shanghai).get(1).getID();
		RegionInfo district = region.queryRegionById(pudong);
		// Levels count down the tree: district 3, city 2, province 1.
		assertEquals(3, district.getRegionLevel());
		RegionInfo city = region.queryRegionById(district.getParentId());
		assertEquals("上海市", city.getRegionName());
		assertEquals(2, city.getRegionLevel());
		assertEquals(1, region.queryRegionById(region.getParentIdByRegionId(city.getID())).getRegionLevel());

		// A district's name does not match as a city, so the lookup answers -1, and querying that
		// id gives null instead of throwing.
		assertEquals(-1, region.getRegionIdByCityName("浦东新区"));
		assertNull(region.queryRegionById(-1));
	}

	@Test
	public void userInfoGestureSearchAndServerTablesKeepWhatIsSaved() throws Exception {
		DatabaseHelper db = DatabaseHelper.getInstance(context, DatabaseHelper.BUSENISS);

		// the user as the sign-in reply carries it
		User user = new User();
		user.fromJSONObject(new JSONObject("{\"userId\":\"tables-user\",\"phoneNo\":\"13800000042\",\"nickName\":\"小明\",\"gender\":2,\"activeFlag\":true}"));
		db.addOrUpdateUserInfo(user);
		user.setNickName("明明");
		// Saving the same user again replaces the row, so the phone-number lookup below finds one
		// user with the new nickname.
		db.addOrUpdateUserInfo(user);
		User saved = db.getUserInfoByPhoneNo("13800000042");
		assertEquals("tables-user", saved.getUserId());
		assertEquals("明明", saved.getNickName());
		assertEquals(2, saved.getGender());
		assertEquals(true, db.getUserInfoById("tables-user").isActiveFlag());

		// Before anything is saved the gesture switch reads 0, and the second save below replaces
		// the pattern "0124" with "3678".
		assertEquals(0, db.getGestureSwitchByID("tables-user"));
		db.addOrUpdateGestureInfoByID("tables-user", 1, "0124");
		db.addOrUpdateGestureInfoByID("tables-user", 1, "3678");
		assertEquals(1, db.getGestureSwitchByID("tables-user"));
		assertEquals("3678", db.getGesturePsdByID("tables-user"));

		db.updateSearchDataByUser("tables-user", "大米", 0);
		db.updateSearchDataByUser("tables-user", "超市", 1);
		// Repeating "大米" does not add a second entry, so the list keeps its first-insert order:
		// "大米", "超市".
		db.updateSearchDataByUser("tables-user", "大米", 0);
		assertEquals(Arrays.asList("大米", "超市"), db.getAllSearchListByUser("tables-user"));
		assertEquals(Arrays.asList("超市"), db.getSearchListByUserAndType("tables-user", 1));
		db.deleteSearchListByUser("tables-user");
		// With no rows left the lookup answers null, not an empty list.
		assertNull(db.getAllSearchListByUser("tables-user"));

		// a server address as checkCdn hands it out
		CdnListEntity app = new CdnListEntity();
		app.fromJSONObject(new JSONObject("{\"name\":\"app\",\"address\":\"127.0.0.1\",\"port\":\"8080\"}"));
		db.updateServiceBaseUrl(app);
		app.setPort("8081");
		ArrayList<CdnListEntity> list = new ArrayList<CdnListEntity>();
		list.add(app);
		// The list update overwrites the row of the same name, changing the port to 8081 and
		// keeping the address.
		db.updateServiceBaseUrlList(list);
		assertEquals("8081", db.getServiceBaseUrl("app").getPort());
		assertEquals("127.0.0.1", db.getServiceBaseUrl("app").getAddress());
		db.deleteServiceBaseUrl("app");
		assertNull(db.getServiceBaseUrl("app"));
	}
}
