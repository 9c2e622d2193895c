package com.dalbevio.family.entity.response.user;

import com.dalbevio.family.entity.response.NobodyResponse;

/**
 * 修改密码 
 *
 */
public class ChangePasswordResponse extends NobodyResponse {

}
