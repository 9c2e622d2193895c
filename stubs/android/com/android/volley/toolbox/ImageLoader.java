/*
 * Stand-in (stubs/android) for the modified Volley's ImageLoader: get() answers from the ImageCache or sends
 * the request made by the createImageRequest hook, one per cache key in flight; the default listeners hand
 * the result to onGetImageSuccess / onGetImageError. Called on the main thread.
 */
package com.android.volley.toolbox;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ImageLoader {

	public interface ImageCache {
		Bitmap getBitmap(String url);

		void putBitmap(String url, Bitmap bitmap);
	}

	public interface ImageListener extends Response.ErrorListener {
		void onResponse(ImageContainer response, boolean isImmediate);
	}

	public class ImageContainer {

		private Bitmap mBitmap;

		private final ImageListener mListener;

		ImageContainer(Bitmap bitmap, ImageListener listener) {
			mBitmap = bitmap;
			mListener = listener;
		}

		public Bitmap getBitmap() {
			return mBitmap;
		}
	}

	private final RequestQueue mRequestQueue;

	private final ImageCache mCache;

	private final HashMap<String, List<ImageContainer>> mInFlightRequests = new HashMap<String, List<ImageContainer>>();

	public ImageLoader(RequestQueue queue, ImageCache imageCache) {
		mRequestQueue = queue;
		mCache = imageCache;
	}

	/**
	 * Volley's ImageLoader throws when called off the main thread and lets a container cancel its
	 * request; this stub checks no thread and has no cancelling.
	 */
	public ImageContainer get(String requestUrl, ImageListener imageListener, int maxWidth, int maxHeight) {
		String cacheKey = getCacheKey(requestUrl, maxWidth, maxHeight);
		ImageContainer container = new ImageContainer(mCache.getBitmap(cacheKey), imageListener);
		imageListener.onResponse(container, true);
		if (container.getBitmap() != null) {
			return container;
		}
		List<ImageContainer> waiting = mInFlightRequests.get(cacheKey);
		if (waiting == null) {
			waiting = new ArrayList<ImageContainer>();
			mInFlightRequests.put(cacheKey, waiting);
			mRequestQueue.add(createImageRequest(requestUrl, null, maxWidth, maxHeight, Bitmap.Config.RGB_565));
		}
		waiting.add(container);
		return container;
	}

	protected ImageRequest createImageRequest(String requestUrl, JSONObject requestBody, int maxWidth,
			int maxHeight, Bitmap.Config decodeConfig) {
		return new ImageRequest(requestUrl, createDefaultSuccessListener(requestUrl, maxWidth, maxHeight), maxWidth,
				maxHeight, decodeConfig, createDefaultErrorListener(requestUrl, maxWidth, maxHeight));
	}

	protected Response.Listener<Bitmap> createDefaultSuccessListener(String requestUrl, int maxWidth, int maxHeight) {
		final String cacheKey = getCacheKey(requestUrl, maxWidth, maxHeight);
		return new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				onGetImageSuccess(cacheKey, response);
			}

			@Override
			public void onResponse(Request<Bitmap> request, Bitmap response) {
				onResponse(response);
			}
		};
	}

	protected Response.ErrorListener createDefaultErrorListener(String requestUrl, int maxWidth, int maxHeight) {
		final String cacheKey = getCacheKey(requestUrl, maxWidth, maxHeight);
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onGetImageError(cacheKey, error);
			}

			@Override
			public void onErrorResponse(Request<?> request, VolleyError error) {
				onErrorResponse(error);
			}
		};
	}

	/**
	 * This stub calls waiting listeners at once, whereas Volley's ImageLoader holds batched
	 * responses for a short delay before delivering them.
	 */
	protected void onGetImageSuccess(String cacheKey, Bitmap response) {
		mCache.putBitmap(cacheKey, response);
		List<ImageContainer> waiting = mInFlightRequests.remove(cacheKey);
		if (waiting != null) {
			for (ImageContainer container : waiting) {
				container.mBitmap = response;
				container.mListener.onResponse(container, false);
			}
		}
	}

	protected void onGetImageError(String cacheKey, VolleyError error) {
		List<ImageContainer> waiting = mInFlightRequests.remove(cacheKey);
		if (waiting != null) {
			for (ImageContainer container : waiting) {
				container.mListener.onErrorResponse(error);
			}
		}
	}

	private static String getCacheKey(String url, int maxWidth, int maxHeight) {
		return "#W" + maxWidth + "#H" + maxHeight + url;
	}
}
