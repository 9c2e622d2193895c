package com.dalbevio.family.entity.response.user;

import com.dalbevio.family.entity.response.BaseResponseEntity;

/**
 * 删除会员信息 
 *
 */
public class DeleteMemberInfoResponse extends BaseResponseEntity {

}
