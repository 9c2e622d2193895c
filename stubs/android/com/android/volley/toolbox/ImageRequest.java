/*
 * Stand-in (stubs/android) for Volley's ImageRequest: GETs an image and decodes it, scaled down to fit
 * maxWidth x maxHeight (0 leaves a side free) keeping its aspect, delivered to the two-argument callback.
 */
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

public class ImageRequest extends Request<Bitmap> {

	private final Response.Listener<Bitmap> mListener;

	private final Bitmap.Config mDecodeConfig;

	private final int mMaxWidth;

	private final int mMaxHeight;

	public ImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
			Bitmap.Config decodeConfig, Response.ErrorListener errorListener) {
		// Volley's ImageRequest sets its own retry policy (one-second timeout, two retries,
		// backoff 2) and low priority; this stub keeps the base defaults.
		super(Method.GET, url, errorListener);
		mListener = listener;
		mMaxWidth = maxWidth;
		mMaxHeight = maxHeight;
		mDecodeConfig = decodeConfig;
	}

	@Override
	protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
		int width = options.outWidth;
		int height = options.outHeight;
		double scale = 1;
		if (width > 0 && height > 0 && (mMaxWidth > 0 || mMaxHeight > 0)) {
			scale = Math.min(mMaxWidth > 0 ? (double) mMaxWidth / width : Double.MAX_VALUE,
					mMaxHeight > 0 ? (double) mMaxHeight / height : Double.MAX_VALUE);
		}
		int desiredWidth = Math.max(1, (int) (width * scale));
		int desiredHeight = Math.max(1, (int) (height * scale));
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = mDecodeConfig;
		options.inSampleSize = 1;
		while (options.inSampleSize * 2 <= 1 / scale) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
		if (bitmap == null) {
			return Response.error(new ParseError(new IllegalArgumentException("not an image: " + getUrl())));
		}
		if (bitmap.getWidth() > desiredWidth || bitmap.getHeight() > desiredHeight) {
			bitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
		}
		return Response.success(bitmap, null);
	}

	@Override
	protected void deliverResponse(Bitmap response) {
		mListener.onResponse(this, response);
	}
}
