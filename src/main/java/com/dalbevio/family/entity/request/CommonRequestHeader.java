package com.dalbevio.family.entity.request;

import android.content.Context;

import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.JSONField;

/**
 * 请求头
 */
public class CommonRequestHeader extends BaseRequestEntity {

	@JSONField(key = "id")
	private String requestId; // generally the action name without ".do", eg : category

	@JSONField(key = "version")
	private String version; // App Version Name

	@JSONField(key = "token")
	private String token; // User token

	@JSONField(key = "appUUID")
	private String appUUID; // APP UUID

	@JSONField(key = "gpsCity")
	private String gpsCity; // GPS Located City

	@JSONField(key = "selectCityId")
	private String selectCityId; // User-selected City Id

	@JSONField(key = "os")
	private int os; // 1 - AND; 2 - IOS;

	@JSONField(key = "uniqueId")
	private String uniqueId;

	@JSONField(key = "uniqueRequired")
	private String uniqueRequired;

	/**
	 * @return the appUUID
	 */
	public final String getAppUUID() {
		return appUUID;
	}

	/**
	 * @param appUUID the appUUID to set
	 */
	public final void setAppUUID(String appUUID) {
		this.appUUID = appUUID;
	}

	/**
	 * @return the uniqueId
	 */
	public final String getUniqueId() {
		return uniqueId;
	}

	/**
	 * @param uniqueId the uniqueId to set
	 */
	public final void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	/**
	 * @return the uniqueRequired
	 */
	public final String getUniqueRequired() {
		return uniqueRequired;
	}

	/**
	 * @param uniqueRequired the uniqueRequired to set
	 */
	public final void setUniqueRequired(String uniqueRequired) {
		this.uniqueRequired = uniqueRequired;
	}

	/**
	 * @return the gpsCity
	 */
	public final String getGpsCity() {
		return gpsCity;
	}

	/**
	 * @param gpsCity the gpsCity to set
	 */
	public final void setGpsCity(String gpsCity) {
		this.gpsCity = gpsCity;
	}

	/**
	 * @return the selectCityId
	 */
	public final String getSelectCityId() {
		return selectCityId;
	}

	/**
	 * @param selectCityId the selectCityId to set
	 */
	public final void setSelectCityId(String selectCityId) {
		this.selectCityId = selectCityId;
	}

	/**
	 * @return the requestId
	 */
	public final String getRequestId() {
		return requestId;
	}

	/**
	 * @param requestId the requestId to set
	 */
	public final void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	/**
	 * @return the token
	 */
	public final String getToken() {
		return token;
	}

	/**
	 * @param token the token to set
	 */
	public final void setToken(String token) {
		this.token = token;
	}

	/**
	 * @return the version
	 */
	public final String getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public final void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the os
	 */
	public int getOs() {
		return os;
	}

	/**
	 * @param os the os to set
	 */
	public void setOs(int os) {
		this.os = os;
	}

	/**
	 * Builds the header for one request id; an empty id throws before any token or database is
	 * read.
	 */
	public static CommonRequestHeader create(Context context, String requestId) {
		CommonRequestHeader result = new CommonRequestHeader();
		if (Utils.isNullText(requestId)) {
			throw new RuntimeException("Request id must NOT be NULL");
		}
		
		result.setRequestId(requestId);
		
		// A non-empty user token takes precedence; otherwise the guest token is sent.
		if (!Utils.isNullText(UserUtils.getUserToken(context))) {
			result.setToken(UserUtils.getUserToken(context));
		} else {
			result.setToken(UserUtils.getGuestToken(context));
		}
		
		result.setVersion(Utils.getAppVersionName(context));
		result.setAppUUID("com.dalbevio.app");
		result.setGpsCity(DatabaseHelper.getInstance(context, DatabaseHelper.BUSENISS).getGPSCity());
		String selectCity = DatabaseHelper.getInstance(context, DatabaseHelper.BUSENISS).getSelectCity();
		// The selected city is stored by name and turned into its region id here; the id is sent
		// as a decimal string, e.g. 310 becomes "310".
		int selectCityId = DatabaseHelper.getInstance(context, DatabaseHelper.REGION).getRegionIdByCityName(selectCity);
		result.setSelectCityId(String.valueOf(selectCityId));
		// These go out as empty strings; toJSONObject would also send "" for null.
		result.setUniqueId("");
		result.setUniqueRequired("");
		// 1 marks Android, per the values listed on the os field.
		result.setOs(1);
		
		return result;
	}
	
	public static CommonRequestHeader create(Context context, BaseRequestEntity requestEntity) {
		// Derives the id the same way the constructor registers responses, e.g.
		// "getPushMessageList.do" becomes "getPushMessageList".
		return CommonRequestHeader.create(context, requestEntity.getAction().replace(".do", ""));
	}

	/* Helper Method */
	public String getInterface() {
		return "";
	}

	public String getAction() {
		return "";
	}
}
