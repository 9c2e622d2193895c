package com.dalbevio.family.entity.response.favorite;

import com.dalbevio.family.entity.response.BaseResponseEntity;

/**
 * 获取收藏计数返回
 */
public class GetFavoritesCountResponse extends BaseResponseEntity {

}
