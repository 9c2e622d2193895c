/*
 * Extends NobodyResponse and adds only a public final TAG string holding this class's fully
 * qualified name.
 */
package com.dalbevio.family.entity.response.member;

import com.dalbevio.family.entity.response.NobodyResponse;

/**
 * 删除会员信息返回
 */
public class DeleteMemberInfoResponse extends NobodyResponse {

	public final String TAG = "com.dalbevio.family.entity.response.member.DeleteMemberInfoResponse";

}
