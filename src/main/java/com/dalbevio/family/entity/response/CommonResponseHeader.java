/*
 * Common header of a response, filled by the inherited reflective parser: request id, status,
 * exception text and begin and end times, each read under its annotated JSON key.
 */
package com.dalbevio.family.entity.response;

import com.dalbevio.family.entity.JSONField;

public class CommonResponseHeader extends BaseResponseEntity {
	
	/**
	 * Accessors are final, so subclasses cannot override them.
	 */
	public final String getRequestId() {
		return requestId;
	}

	public final void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final String getExeption() {
		return exeption;
	}

	public final void setExeption(String exeption) {
		this.exeption = exeption;
	}

	public final long getBeginTime() {
		return beginTime;
	}

	public final void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	
	/**
	 * The JSON key is id, not requestId.
	 */
	@JSONField(key = "id")
	private String  requestId;
	
	@JSONField(key = "status")
	private int status;
	
	/**
	 * Read from the key exception.
	 */
	@JSONField(key = "exception")
	private String exeption;
	
	@JSONField(key = "beginTime")
	private long beginTime;
	
	@JSONField(key = "endTime")
	private long endTime;
}
