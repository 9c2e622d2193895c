/*
 * Holds the public welfare home page data. It has a hasMore paging flag, an integer count, a list
 * of banner ads under "advList" and a list of welfare items under "list". The count is kept as its
 * own field, apart from the list, so it need not equal the list size.
 */
package com.dalbevio.family.entity.response.publicwelfare;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.embedded.publicwelfare.PublicWelfareAdv;
import com.dalbevio.family.entity.response.embedded.publicwelfare.PublicWelfareItem;

import java.util.ArrayList;

/***
 * 获取公益首页信息返回数据
 * 
 */

public class GetPublicWelfareHomeResponse extends BaseResponseEntity {
	@JSONField(key = "hasMore")
	private boolean hasMore;// 是否还有更多
	/**
	 * A primitive int read from "count", which is 0 until set. It is separate from list.size(),
	 * which counts only the items in this response.
	 */
	@JSONField(key = "count")
	private int count;// 公益数量
	@JSONField(key = "advList")
	private ArrayList<PublicWelfareAdv> advList;// 公益广告列表
	@JSONField(key = "list")
	private ArrayList<PublicWelfareItem> list;// 公益列表

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<PublicWelfareAdv> getAdvList() {
		return advList;
	}

	public void setAdvList(ArrayList<PublicWelfareAdv> advList) {
		this.advList = advList;
	}

	public ArrayList<PublicWelfareItem> getList() {
		return list;
	}

	public void setList(ArrayList<PublicWelfareItem> list) {
		this.list = list;
	}

}
