/*
 * Stand-in (stubs/android) for the modified Volley the app was written against: the base of every request.
 * Delivery hands the request itself to the two-argument listener callbacks; getElapsedTime and getSequence
 * as the app's callers use them.
 */
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {

	public interface Method {
		int DEPRECATED_GET_OR_POST = -1;
		int GET = 0;
		int POST = 1;
	}

	private final int mMethod;
	private final String mUrl;
	private final Response.ErrorListener mErrorListener;
	private final long mBirthTime = System.nanoTime();
	private Integer mSequence;
	private RetryPolicy mRetryPolicy = new DefaultRetryPolicy();

	@Deprecated
	public Request(String url, Response.ErrorListener listener) {
		this(Method.DEPRECATED_GET_OR_POST, url, listener);
	}

	public Request(int method, String url, Response.ErrorListener listener) {
		mMethod = method;
		mUrl = url;
		mErrorListener = listener;
	}

	public int getMethod() {
		return mMethod;
	}

	public String getUrl() {
		return mUrl;
	}

	public Map<String, String> getHeaders() {
		return Collections.emptyMap();
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	public byte[] getBody() {
		return null;
	}

	public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
		mRetryPolicy = retryPolicy;
		return this;
	}

	public RetryPolicy getRetryPolicy() {
		return mRetryPolicy;
	}

	/** Set by RequestQueue.add. */
	final void setSequence(int sequence) {
		mSequence = sequence;
	}

	/** @throws IllegalStateException until the request has been added to a queue */
	public final int getSequence() {
		if (mSequence == null) {
			throw new IllegalStateException("getSequence called before the request was added");
		}
		return mSequence;
	}

	/** Milliseconds since the request was made. */
	public long getElapsedTime() {
		return (System.nanoTime() - mBirthTime) / 1000000;
	}

	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

	protected abstract void deliverResponse(T response);

	public void deliverError(VolleyError error) {
		if (mErrorListener != null) {
			mErrorListener.onErrorResponse(this, error);
		}
	}
}
