package com.dalbevio.family.entity.response.user;

import com.dalbevio.family.entity.response.NobodyResponse;

/**
 * 退出登陆响应 
 *
 */
public class SignoutResponse extends NobodyResponse {

}
