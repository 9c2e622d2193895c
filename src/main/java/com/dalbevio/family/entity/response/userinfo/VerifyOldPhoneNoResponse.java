package com.dalbevio.family.entity.response.userinfo;

import com.dalbevio.family.entity.response.NobodyResponse;

/**
 * 校验原有的账号 
 *
 */
public class VerifyOldPhoneNoResponse extends NobodyResponse {

}
