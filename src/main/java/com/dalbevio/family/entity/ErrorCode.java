/*
 * Lists server error codes, each pairing a number with English and Chinese text; findByCode maps a
 * number back to a constant by scanning in declaration order, and toString shows the number with
 * the English text.
 */
package com.dalbevio.family.entity;

public enum ErrorCode {
	UNKNOWN_ERROR(100000, "unknown error","网络连接不可用，请稍后重试"),
	APPUUID_IS_EMPTY(100001, "appUUID is empty","appUUID为空"), //AppUUID 为空
	
	USER_NAME_IS_EMPTY(200101, "User name is empty","用户名为空"), //登录用户名为空
	USER_PASSWORD_IS_EMPTY(200102, "User password is empty","密码为空"), //密码为空
	USER_DEVICEID_IS_EMPTY(200103, "User deviceId is empty","设备ID为空"), //设备标识为空
	USER_OS_IS_EMPTY(200104, "User OS is empty","操作系统为空"), //操作系统为空
	USER_Type_IS_EMPTY(200105, "User type is empty","用户类型为空"),//账号类型为空
	USER_OSVERSION_IS_EMPTY(200106, "User osversion is empty","系统版本号为空"),//操作系统版本号为空
	USER_DEVICETOKEN_IS_EMPTY(200107, "User deviceToken is empty","设备推送ID为空"),//推送Token为空
	
	USER_IS_ILLEGAL(200108, "User is illegal","非法用户"),//非法用户
	
	USER_UNKNOWN(200109, "No user account","没有这个用户"), //没有这个用户
	USER_PASSWORD_IS_INCORRECT(200110, "User password is incorrect","密码错误"), //用户密码不正确，无法登录
	USER_TYPE_IS_NOT_SUITABLE(200111, "User type is not suitable","用户类型非法"),//用户类型不匹配，无法登录
	USER_EXTENDS(200201, "user has extended","用户已存在"), //此名称的用户已经存在
	SAVE_USER_OR_DEVIDE_FALSE(200202, "save user or device false","不能保存用户信息"),
	VERIFY_CODE_NO_SAME(200203, "VERIFY_CODE_NO_SAME","验证码错误"), 
	OLD_PASSWORD_NOT_CORRECT(200204, "Old password is not correct!","旧密码不正确"),
	
	APP_USER_NAME_IS_EMPTY(200205, "User name is empty","用户名为空"), //登录用户名为空
	APP_USER_PASSWORD_IS_EMPTY(200206, "User password is empty","密码为空"), //密码为空
	APP_USER_DEVICEID_IS_EMPTY(200207, "User deviceId is empty","设备ID为空"), //设备标识为空
	APP_USER_OS_IS_EMPTY(200208, "User OS is empty","操作系统为空"), //操作系统为空
	APP_USER_Type_IS_EMPTY(200209, "User type is empty","用户类型为空"),//账号类型为空
	APP_USER_OSVERSION_IS_EMPTY(200210, "User osversion is empty","系统版本为空"),
	
	APP_USER_IS_ILLEGAL(200211, "User is illegal","非法用户"),//非法用户
	
	APP_USER_UNKNOWN(200212, "No user account","没有这个用户"), //没有这个用户
	APP_USER_PASSWORD_IS_INCORRECT(200213, "User password is incorrect","密码错误"), //用户密码不正确，无法登录
	
	APP_USER_ACTIVATE_USER_ALL_PARAM_NULL(200221, "all parameter is null","用户参数为空"), 
	APP_USER_ACTIVATE_USER_NOT_EXIST(200222, "user not exsit","用户不存在"),
	APP_USER_ACTIVATE_REPEAT(200223, "user activate repeat","重复激活用户"),
	
	/**
	 * Shares 200223 with APP_USER_ACTIVATE_REPEAT, which is declared first, so findByCode(200223)
	 * returns that constant and never this one.
	 */
	APP_USER_ACTIVATE_EMPLOYEE_REPEAT(200223, "employee activate repeat","员工激活重复"),
	
	MERCHANT_OPERATE(300101, "The request has been executed","请求已被执行"),
	
	/**
	 * 订单不存在
	 */
	ORDER_NOT_EXSIT(360001, "The order is not exsit","订单不存在"), //订单不存在
	ORDER_CHANGED(360002, "The order is changed","订单状态已改变"),
	/**
	 * Shares 360002 with ORDER_CHANGED, so findByCode(360002) resolves to ORDER_CHANGED.
	 */
	ORDER_EXIST_NO_COMPELET(360002, "sorry,you exist no compelete orders","订单没有完成"),
	
	BIND_CARD_APPLY_EXIST(370101, "sorry,you exist bind apply","已绑定"),
	BIND_CARD_CANCEL_ERROR(370102, "sorry,bind apply could not be canceled","会员卡申请不能取消"),
	
	/**
	 * Carries the same Chinese text as UNKNOWN_ERROR, so toChinese gives one message for both.
	 */
	END(999999, "it's the end","网络连接不可用，请稍后重试");

	private final int code;
	private final String description;
	/**
	 * Returned only by toChinese; getDescription and toString use the English description.
	 */
	private final String chineseDescription;

	/**
	 * Each field is final and set once here, so a constant's values never change.
	 */
	private ErrorCode(int code, String description,String chineseDescription) {
		this.code = code;
		this.description = description;
		this.chineseDescription = chineseDescription;
	}

	public String getDescription() {
		return description;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Joins number and English text; for example, USER_UNKNOWN prints as "200109: No user
	 * account".
	 */
	public String toString() {
		return code + ": " + description;
	}
	
	public String toChinese(){
		return chineseDescription;
	}

	/**
	 * Linear scan over values() where the first matching constant wins; an unmatched number such
	 * as 0 returns null, which callers must check before use.
	 */
	public static ErrorCode findByCode(int code) {
		for (ErrorCode c : values()) {
			if (c.code == code)
				return c;
		}
		return null;
	}
}
