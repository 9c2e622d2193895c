/*
 * Runs a dedicated thread with its own Looper and a DecodeHandler on it, so frame decoding stays
 * off the caller's thread. The constructor turns the formats, character set and result point
 * callback into a hints table. run prepares the Looper, creates the handler and opens a latch
 * before looping. getHandler blocks on that latch, so callers get the handler only after it
 * exists.
 */
package com.dalbevio.family.scanner.decoding;

import android.os.Handler;
import android.os.Looper;

import com.dalbevio.family.scanner.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的Looper上由DecodeHandler解码预览帧
 */
final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	/**
	 * Counted down once in run, right after handler is assigned.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet, ResultPointCallback resultPointCallback) {

		this.activity = activity;
		hints = new Hashtable<DecodeHintType, Object>(3);
		// 未指定格式时，识别所有格式
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// Hashtable rejects null values, so resultPointCallback must be non-null here.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	/**
	 * 等到解码线程的Looper就绪后返回其Handler
	 */
	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			// If the wait is interrupted, the interrupt flag is restored and the returned handler
			// may still be null.
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
