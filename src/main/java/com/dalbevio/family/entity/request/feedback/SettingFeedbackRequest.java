/*
 * Packs a feedback title and comment for the feedback.do action, with SettingFeedbackResponse as
 * the declared reply type. The accessors are final, so a subclass cannot change how the two
 * strings are stored or read.
 */
package com.dalbevio.family.entity.request.feedback;

import com.dalbevio.family.entity.Action;
import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.request.BaseRequestEntity;
import com.dalbevio.family.entity.request.CorrespondingResponse;
import com.dalbevio.family.entity.response.feedback.SettingFeedbackResponse;

/**
 * 请求
 * 
 * @see {@link SettingFeedbackResponse } feedback.do
 */
@Action(action = "feedback.do")
@CorrespondingResponse(responseClass = SettingFeedbackResponse.class)
public class SettingFeedbackRequest extends BaseRequestEntity {
	
	/**
	 * Neither title nor comment is checked for null, emptiness or length; each is kept exactly as
	 * set.
	 */
	@JSONField(key = "title")
	private String title;
	
	@JSONField(key = "comment")
	private String comment;

	/**
	 * @param title
	 *            标题
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return title 标题
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * @param comment
	 *            意见反馈
	 */
	public final void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @return comment 意见反馈
	 */
	public final String getComment() {
		return comment;
	}

}
