package com.dalbevio.family.entity.response.user;

import com.dalbevio.family.entity.response.NobodyResponse;

/**
 * 发送验证码的响应格式 
 *
 */
public class GetverifyCodeResponse extends NobodyResponse {

}
