/*
 * Reads and writes the signed-in user's state as keys in one private shared preferences file,
 * opened through the application context so any Context reaches the same store. Each save method
 * gets an editor, puts its values and calls apply, which returns before the disk write finishes.
 * Most clear methods call the matching save with an empty string rather than removing the key, so
 * getters then return that empty string. When a key was never written, getters fall back to an
 * empty string, false, 0 or 1. Login state, profile, employee data, tokens and message time all
 * share this file.
 */
package com.dalbevio.family.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalbevio.family.entity.response.embedded.user.Employee;
import com.dalbevio.family.entity.response.embedded.user.User;

/**
 * user relative utils
 * 
 */
public class UserUtils {

	/**
	 * 判断用户名是否符合邮箱规则或者手机规则, true: email, false: phone
	 * */
	public static boolean isEmailLogin(String username)
	{
		// Starts true and becomes false for blank input or when Utils.isNotEmail reports a
		// mismatch, so any non-email input returns false.
		boolean result = true;
		if(Utils.isNullText(username)) result = false;
		//不符合规则
		else if(Utils.isNotEmail(username))
		{
			result = false;
		}
		return result;
	}
	
	/**
	 * The user name is stored under the phone-number key, so getSavedPhoneNo is what returns it
	 * later.
	 */
	public static void saveRememberPasswordInfo(Context context, String userName,String passwordMD5)
	{
		saveUserPhoneNo(context, userName);
		savePasswordMD5(context, passwordMD5);
	}
	
	public static void clearRememberPasswordInfo(Context context)
	{
		// Only the stored hash is blanked; the phone-number key written by
		// saveRememberPasswordInfo keeps its value.
		clearSavedPasswordMD5(context);
		
	}
	
	public static void saveUserPhoneNo(Context context, String userName) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("user.user_phoneno", userName);
		editor.apply();
	}
	
	public static void clearSavedPhoneNo(Context context) {
		// An empty string is written instead of removing the key, so getSavedPhoneNo returns an
		// empty string in both cases.
		saveUserPhoneNo(context,"");
	}
	
	public static String getSavedPhoneNo(Context context) {
		return context.getApplicationContext()
						.getSharedPreferences("dalbevio", 0).getString("user.user_phoneno", "");
	}
	
	public static void savePasswordMD5(Context context, String passwordMD5) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("user.passwordmd5", passwordMD5);
		editor.apply();
	}
	
	public static void clearSavedPasswordMD5(Context context) {
		savePasswordMD5(context,"");
	}
	
	public static String getSavedPasswordMD5(Context context) {
		return context.getApplicationContext()
						.getSharedPreferences("dalbevio", 0).getString("user.passwordmd5", "");
	}
	
	/**
	 * Uses a key separate from the hash key, so savePassword and savePasswordMD5 never overwrite
	 * each other.
	 */
	public static void savePassword(Context context, String password) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("user.password", password);
		editor.apply();
	}
	
	public static void clearSavedPassword(Context context) {
		savePassword(context,"");
	}
	
	public static String getSavedPassword(Context context) {
		return context.getApplicationContext()
						.getSharedPreferences("dalbevio", 0).getString("user.password", "");
	}
	
	/**
	 * 加密 Imei获取guest名称
	 * */
	public static String getGuestUserName(Context context)
	{
		// The name depends only on what Utils.getIMEICode returns, so equal device codes give
		// equal guest names on every call.
		return Utils.getMd5(Utils.getIMEICode(context));
	}
	/**
	 * 
	 * 
	 * 加密 Imei获取guest密码
	 * */
	public static String getGuestUserPsd(Context context)
	{
		// Hashes the guest name again, so the password is the hash of the hashed device code and
		// can be rebuilt without being stored.
		return Utils.getMd5(getGuestUserName(context));
	}
	
	public static boolean getIsLogin(Context context)
	{
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		return sp.getBoolean("user.login", false);
	}
	
	public static void saveIsLoginFlag(Context context,boolean islogin)
	{
		// Logging out blanks the user token before the flag is written; logging in leaves the
		// token untouched, so it has to be saved on its own.
		if(!islogin) clearUserToken(context);
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("user.login", islogin);
		editor.apply();
	}
	
	/**
	 * save openfire user-information
	 *  */
	public static void saveOpenfireUser(Context context, String openfireUser, String openfirePass) {
		// Both values go through one editor, so a single apply writes them together.
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("user.openfireuser", openfireUser);
		editor.putString("user.openfirepass", openfirePass);
		editor.apply();
	}
	
	public static String getOpenfireUser(Context context) {
		return context.getApplicationContext()
						.getSharedPreferences("dalbevio", 0).getString("user.openfireuser", "");
	}
	
	public static String getOpenfirePass(Context context) {
		return context.getApplicationContext()
						.getSharedPreferences("dalbevio", 0).getString("user.openfirepass", "");
	}
	
	public static void saveLoggedInUserInfo(User user, Context context) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		SharedPreferences.Editor editor = sp.edit();
		// The id written here is the value getUserID returns; gender is kept as an int.
		editor.putString("user.user_id", user.getUserId());
		editor.putInt("user.my_gender", user.getGender());
		editor.putString("user.my_name", user.getUserName());
		editor.putString("user.my_nickname", user.getNickName());
		editor.apply();
	}
	
	public static void clearLoggedInUserInfo(Context context) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		SharedPreferences.Editor editor = sp.edit();
		// Blanks the same four keys saveLoggedInUserInfo writes; gender becomes 0, which
		// getMyGender then returns in place of its default.
		editor.putString("user.user_id", "");
		editor.putInt("user.my_gender", 0);
		editor.putString("user.my_name", "");
		editor.putString("user.my_nickname", "");
		editor.apply();
	}
	
	public static void saveIsActiveflag(Context context,boolean isActiveflag)
	{
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("user.isactiveflag", isActiveflag);
		editor.apply();
	}
	
	public static boolean getIsActiveflag(Context context)
	{
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		return sp.getBoolean("user.isactiveflag", false);
	}
	
	/**
	 * Shares the user.fullname key with saveEmployeeInfo and getEmployeeInfo, so whichever writes
	 * last wins.
	 */
	public static String getFullName(Context context) {
		return context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0).getString("user.fullname", "");
	}
	
	public static void saveFullName(Context context,String fullname)
	{
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("user.fullname", fullname);
		editor.apply();
	}
	
	/**
	 * Get user id
	 * */
	public static String getUserID(Context context) {
		return context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0).getString("user.user_id", "");
	}
	
	/**
	 * 用户名
	 * */
	public static String getMyName(Context context)
	{
		return context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0).getString("user.my_name", "");
	}
	
	/**
	 * 用户性别
	 * */
	public static int getMyGender(Context context)
	{
		// The default 1 applies only while the key is absent; after clearLoggedInUserInfo the
		// stored 0 is returned.
		return context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0).getInt("user.my_gender", 1);
	}
	
	/**
	 * Save Employee Info
	 * */
	public static void saveEmployeeInfo(Employee employee, Context context) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		SharedPreferences.Editor editor = sp.edit();
		// Writing the employee's full name also replaces any value saved through saveFullName.
		editor.putString("user.fullname", employee.getFullName());
		editor.putString("user.company_email", employee.getEmail());
		editor.putString("user.company_name", employee.getCompanyName());
		editor.putString("user.company_position", employee.getPositionName());
		editor.apply();
	}
	
	public static void clearEmployeeInfo(Context context) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		SharedPreferences.Editor editor = sp.edit();
		// Blanking user.fullname here also clears what saveFullName stored, so getFullName then
		// returns an empty string.
		editor.putString("user.fullname", "");
		editor.putString("user.company_email", "");
		editor.putString("user.company_name", "");
		editor.putString("user.company_position", "");
		editor.apply();
	}
	
	/**
	 * Get Employee Info
	 * 
	 * @param context
	 * @return
	 * */
	public static Employee getEmployeeInfo(Context context) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		// A new Employee is built on each call from the stored strings; fields never saved come
		// back as empty strings.
		Employee employee = new Employee();
		employee.setFullName(sp.getString("user.fullname", ""));
		employee.setEmail(sp.getString("user.company_email", ""));
		employee.setCompanyName(sp.getString("user.company_name", ""));
		employee.setPositionName(sp.getString("user.company_position", ""));
		return employee;
	}
	
	/**
	 * 用户登录之后的token
	 * */
	public static void saveUserToken(Context context, String token) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("user.userToken", token);
		editor.apply();
	}
	
	public static void clearUserToken(Context context) {
		// Stores an empty string, so getUserToken returns an empty string after logout just as it
		// does before any login.
		saveUserToken(context,"");
	}

	public static String getUserToken(Context context) {
		return context.getApplicationContext()
						.getSharedPreferences("dalbevio", 0).getString("user.userToken", "");
	}
	/**
	 * 游客的token
	 * */
	public static void saveGuestToken(Context context, String token) {
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("user.guestToken", token);
		editor.apply();
	}
	
	public static void clearGuestToken(Context context) {
		// Same empty-string approach as clearUserToken, keeping the guest token key present but
		// blank.
		saveGuestToken(context,"");
	}

	public static String getGuestToken(Context context) {
		return context.getApplicationContext()
						.getSharedPreferences("dalbevio", 0).getString("user.guestToken", "");
	}
	
	/**
	 * save last recive message time
	 * 
	 * */
	
	public static void saveLastMessageTime(Context context,long lastTime)
	{
		SharedPreferences sp = context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0);
		// Edit, put and apply are chained in one expression; getLastMessageTime returns 0 until a
		// time has been saved.
		sp.edit().putLong("message.last_time", lastTime).apply();
	}
	
	public static long getLastMessageTime(Context context) {
		return context.getApplicationContext()
				.getSharedPreferences("dalbevio", 0).getLong("message.last_time", 0);
	}
}
