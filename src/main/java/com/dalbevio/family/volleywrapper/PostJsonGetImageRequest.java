/*
 * Lets an image download send a JSON object. With a body, the request reports POST and returns the
 * JSON text as UTF-8 bytes. Without one, it stays a GET with no body. Decoding the reply is left
 * to the inherited image request.
 */
package com.dalbevio.family.volleywrapper;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Image request that posts a JSON body when one is given, and is a plain GET otherwise.
 */
public class PostJsonGetImageRequest extends ImageRequest {

	private static final String DEFAULT_CHARSET = "utf-8";

	private JSONObject requestBody;

	public PostJsonGetImageRequest(String url, JSONObject requestBody, Response.Listener<Bitmap> listener, int maxWidth,
			int maxHeight, Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
		super(url, listener, maxWidth, maxHeight, decodeConfig, errorListener);
		this.requestBody = requestBody;
	}

	@Override
	public int getMethod() {
		// The method is chosen from the body on each call, because the image request base gives
		// its own constructor a fixed GET.
		return requestBody == null ? Method.GET : Method.POST;
	}

	@Override
	public String getBodyContentType() {
		return String.format("application/json; charset=%s", DEFAULT_CHARSET);
	}

	@Override
	public byte[] getBody() {
		try {
			return requestBody == null ? null : requestBody.toString().getBytes(DEFAULT_CHARSET);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
}
