/*
 * Sends a JSONObject as a UTF-8 JSON request body, gzip-compressing it when
 * VolleyWrapper.SUPPORT_GZIP() is true, and lets callers turn off retries before queueing. The
 * body string is taken from the JSONObject at construction, so later edits to that object are not
 * sent. getBody compresses that string once and caches the bytes in body. When
 * PropertyHelper.isDebugOnDevPC() is true, requests get longer timeouts.
 */
package com.dalbevio.family.volleywrapper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class GzipJSONRequest extends JsonObjectRequest {

	private static final String DEFAULT_CHARSET = "utf-8";

	private static final boolean DEBUG = PropertyHelper.isDebugOnDevPC();

	private String mRequestBody;

	public GzipJSONRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		mRequestBody = jsonRequest.toString();
		if (DEBUG) {
			setDebugRetryPolicy();
		}
	}

	public GzipJSONRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
		mRequestBody = jsonRequest.toString();
		if (DEBUG) {
			setDebugRetryPolicy();
		}
	}

	public void setNoRetryOnTimeout() {
		try {
			// Volley's getSequence throws IllegalStateException until the request has been added
			// to a queue, so reaching the next line means the request is already queued and the
			// method refuses by throwing; the catch is the normal path that applies the no-retry
			// policy.
			getSequence();
			throw new RuntimeException("could not set retry policy after addes");
		} catch (IllegalStateException e) {
			setNoRetryPolicy();
		}

	}

	private void setNoRetryPolicy() {
		if (!DEBUG) {
			// Zero retries, so a timeout fails at once instead of resending; the timeout is 5
			// seconds, or 15 seconds when DEBUG is true.
			RetryPolicy p = new DefaultRetryPolicy(5 * 1000, 0, 1.0f);
			setRetryPolicy(p);
		} else {
			RetryPolicy p = new DefaultRetryPolicy(15 * 1000, 0, 1.0f);
			setRetryPolicy(p);
		}
	}

	private void setDebugRetryPolicy() {
		// 15-second initial timeout with up to 3 retries, each retry's timeout grown by the 1.2
		// multiplier.
		RetryPolicy p = new DefaultRetryPolicy(15 * 1000, 3, 1.2f);
		setRetryPolicy(p);
	}

	@Override
	public String getBodyContentType() {
		return String.format("application/json; charset=%s", DEFAULT_CHARSET);
	}

	private byte[] body = null;

	@Override
	public byte[] getBody() {
		byte[] result = null;
		if (VolleyWrapper.SUPPORT_GZIP()) {
			if (body != null) {
				result = body;
			} else if (mRequestBody != null) {

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				GZIPOutputStream gos = null;
				try {
					// gzip output stream
					gos = new GZIPOutputStream(bos);

					gos.write(mRequestBody.getBytes(DEFAULT_CHARSET));
					gos.finish();

					if (body == null) {
						body = bos.toByteArray();
					}
					result = body;
				} catch (IOException ex) {
					ex.printStackTrace();
				} finally {
					try {
						// close the stream
						if (gos != null) {
							gos.close();
						}
					} catch (IOException ignore) {
					}
				}
			}
		} else {
			try {
				result = mRequestBody.getBytes(DEFAULT_CHARSET);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
