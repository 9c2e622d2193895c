package com.dalbevio.family.entity.request;

import com.dalbevio.family.entity.JSONField;

/**
 * Common Structure for request parameters, wrapping a request body together with its header.
 */
public class CommonRequest extends BaseRequestEntity {

	@JSONField(key = "head")
	private CommonRequestHeader header;

	@JSONField(key = "body")
	private BaseRequestEntity body; // The Body of the request, which could technically be any class implemented from
	                                // {@link BaseRequestEntity}

	public CommonRequest() {
	}
	
	public CommonRequest(CommonRequestHeader header, BaseRequestEntity body) {
		this.header = header;
		this.body = body;
	}

	/**
	 * @return the header
	 */
	public final CommonRequestHeader getHeader() {
		return header;
	}

	/**
	 * @param header the header to set
	 */
	public final void setHeader(CommonRequestHeader header) {
		this.header = header;
	}

	/**
	 * @return the body
	 */
	public final BaseRequestEntity getBody() {
		return body;
	}

	/**
	 * @param body the body to set
	 */
	public final void setBody(BaseRequestEntity body) {
		this.body = body;
	}

	/* Helper Method */
	public String getInterface() {
		// Interface, action and base URL all come from body, so body must be set before any of
		// these is called, or they throw NullPointerException.
		return body.getInterface();
	}
	
	/**
	 * Returns this so header and body can be chained.
	 */
	public CommonRequest header(CommonRequestHeader header) {
		this.setHeader(header);
		return this;
	}
	
	public CommonRequest body(BaseRequestEntity body) {
		this.setBody(body);
		return this;
	}
	
	public String getAction() {
		return body.getAction();
	}
	
	public String getBaseUrl() {
		return body.getBaseUrl();
	}
}
