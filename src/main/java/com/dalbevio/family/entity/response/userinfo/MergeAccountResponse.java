package com.dalbevio.family.entity.response.userinfo;

import com.dalbevio.family.entity.response.NobodyResponse;

/**
 * 合并账号 
 *
 */
public class MergeAccountResponse extends NobodyResponse {

}
