/*
 * Decodes one camera preview frame at a time on the thread whose Looper runs this handler, and
 * reports each outcome to the capture screen's handler. A DECODE message carries the frame bytes
 * in obj, with the width in arg1 and the height in arg2. decode turns the luminance plane a
 * quarter turn, binarizes it and passes it to a reader built once from the hints, then posts
 * DECODE_SUCCESS with the Result or DECODE_FAILED. A QUIT message stops the Looper, which ends the
 * thread's loop.
 */
package com.dalbevio.family.scanner.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dalbevio.family.scanner.DecodingConstants;
import com.dalbevio.family.scanner.activity.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * 在解码线程上解码一帧预览数据，结果（DECODE_SUCCESS/DECODE_FAILED）发给CaptureActivity的Handler
 */
final class DecodeHandler extends Handler {
	private static final String TAG = DecodeHandler.class.getSimpleName();

	private final CaptureActivity activity;
	/**
	 * Built once and reused for every frame; it is reset after each attempt so no state carries
	 * into the next frame.
	 */
	private final MultiFormatReader multiFormatReader;

	DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		this.activity = activity;
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DecodingConstants.DECODE:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case DecodingConstants.QUIT:
			// handleMessage runs on the decode thread, so this stops that thread's own loop and no
			// later messages are handled.
			Looper.myLooper().quit();
			break;
		}
	}

	/**
	 * 解码预览帧（YUV，宽width高height）。摄像头画面按竖屏转了90度显示，这里先把亮度数据同样转过来。
	 */
	private void decode(byte[] data, int width, int height) {
		byte[] rotatedData = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Only the first width*height bytes are read, which is the Y plane. Pixel (x, y)
				// goes to row x, column height-1-y of rows that are height long: in a 4x2 frame,
				// (0,0) lands at index 1 and (3,1) at index 6.
				rotatedData[x * height + height - y - 1] = data[x + y * width];
			}
		}
		// Width and height are swapped because the rotated image is height pixels wide and width
		// pixels tall; the crop covers the whole image.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotatedData, height, width,
				0, 0, height, width, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

		Result rawResult = null;
		try {
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// 本帧未识别出
		} finally {
			// Runs whether or not decoding threw, so the reader is ready for the next frame.
			multiFormatReader.reset();
		}

		if (rawResult != null) {
			Log.d(TAG, "Found barcode: " + rawResult.getText());
			Message.obtain(activity.getHandler(), DecodingConstants.DECODE_SUCCESS, rawResult).sendToTarget();
		} else {
			// A frame with no barcode still gets a reply, just without a result object.
			Message.obtain(activity.getHandler(), DecodingConstants.DECODE_FAILED).sendToTarget();
		}
	}
}
