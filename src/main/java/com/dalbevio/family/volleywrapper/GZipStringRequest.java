/*
 * Sends an entity as a JSON POST through Volley, gzip-compressing the body when
 * VolleyWrapper.SUPPORT_GZIP() returns true. The constructor turns the entity into a JSON string
 * once. getBody encodes that string as UTF-8 and gzips it when compression is on, caching the
 * compressed bytes so later calls reuse them.
 */
package com.dalbevio.family.volleywrapper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.dalbevio.family.entity.request.BaseRequestEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

public class GZipStringRequest extends StringRequest {

	private static final String DEFAULT_CHARSET = "utf-8";

	private static final boolean DEBUG = false;

	private String requestBody;

	public GZipStringRequest(BaseRequestEntity requestEntity, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		this(Method.POST, url, listener, errorListener);
		requestBody = requestEntity.toJSONObject().toString();
		if (DEBUG) {
			setMyRetryPolicy();
		}
	}

	private GZipStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	private GZipStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
	}

	private void setMyRetryPolicy() {
		// Starts with a 5000 ms timeout, allows 3 retries, and grows the timeout by a backoff
		// factor of 1.2 per retry.
		RetryPolicy p = new DefaultRetryPolicy(5000, 3, 1.2f);
		setRetryPolicy(p);
	}

	@Override
	public String getBodyContentType() {
		return String.format("application/json; charset=%s", DEFAULT_CHARSET);
	}

	/**
	 * Holds the gzip output; it is set only on the compressed path, so it stays null when
	 * compression is off.
	 */
	private byte[] body = null;

	@Override
	public byte[] getBody() {
		byte[] result = null;
		
		if (body != null) {
			result = body;
		} else if (requestBody != null) {
			try {
				result = requestBody.getBytes(DEFAULT_CHARSET);
				// With gzip off, the raw UTF-8 bytes are returned and are rebuilt on each call.
				if (!VolleyWrapper.SUPPORT_GZIP()) {
					return result;
				}

				if (result != null) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					GZIPOutputStream gos = null;
					try {
						// gzip output stream
						gos = new GZIPOutputStream(bos);

						gos.write(result);
						// finish() flushes the gzip trailer into bos, so toByteArray returns
						// complete data.
						gos.finish();

						if (body == null) {
							body = bos.toByteArray();
						}
						result = body;
					} catch (IOException ex) {
						ex.printStackTrace();
						// A compression failure yields a null body.
						result = null;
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
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}
		}

		return result;
	}

}
