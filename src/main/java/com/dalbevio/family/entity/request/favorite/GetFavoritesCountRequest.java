package com.dalbevio.family.entity.request.favorite;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.request.NobodyRequest;

/**
 * 请求
 * 
 * getFavoritesCount.do
 */
@Action(action = "getFavoritesCount.do")
public class GetFavoritesCountRequest extends NobodyRequest {

}
