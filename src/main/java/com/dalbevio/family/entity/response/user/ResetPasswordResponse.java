package com.dalbevio.family.entity.response.user;

import com.dalbevio.family.entity.response.NobodyResponse;

/**
 * 重置密码的响应参数
 *
 */
public class ResetPasswordResponse extends NobodyResponse {

}
