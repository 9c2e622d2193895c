/*
 * A process-wide singleton, created by init and fetched by get, that wraps the
 * android.hardware.Camera API. A caller opens the driver on a SurfaceHolder, starts preview, then
 * asks for single frames and auto-focus results, each delivered once as a Message to the Handler
 * passed with the request. Each request stores its Handler and message code in fields that the
 * matching callback reads and then clears, and stopPreview clears both.
 */
package com.dalbevio.family.scanner.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 摄像头管理：打开/关闭摄像头、预览、自动对焦，以及为解码取一帧预览数据
 */
public final class CameraManager {
	private static final String TAG = CameraManager.class.getSimpleName();

	/** 两次自动对焦之间的间隔 */
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	/**
	 * Created once by init; get returns null before that.
	 */
	private static CameraManager cameraManager = null;

	private Camera camera = null;
	private boolean previewing = false;

	private Handler previewHandler = null;
	private int previewMessage = 0;
	private Handler autoFocusHandler = null;
	private int autoFocusMessage = 0;

	/** 一帧预览数据：obj为数据，arg1为宽，arg2为高 */
	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// Reads the current preview size so the receiver knows the frame's width and height.
			Camera.Size size = camera.getParameters().getPreviewSize();
			if (previewHandler != null) {
				previewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
				// Clearing the handler means each request delivers at most one frame; the next
				// frame needs another requestPreviewFrame.
				previewHandler = null;
			} else {
				Log.d(TAG, "Got preview callback, but no handler for it");
			}
		}
	};

	/** 对焦结果：obj为Boolean */
	private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			if (autoFocusHandler != null) {
				// The result is posted after AUTO_FOCUS_INTERVAL_MS, so a handler that asks for
				// focus again on each message refocuses about every 1.5 seconds.
				autoFocusHandler.sendMessageDelayed(
						autoFocusHandler.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
				autoFocusHandler = null;
			} else {
				Log.d(TAG, "Got auto-focus callback, but no handler for it");
			}
		}
	};

	/**
	 * The context argument is not used; repeated calls keep the first instance.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager() {
	}

	/**
	 * 打开摄像头，预览画面显示在holder上（竖屏）
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() opens the first back-facing camera and returns null when there is
			// none, which becomes an IOException here.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No camera");
			}
			camera.setPreviewDisplay(holder);
			// Rotates the on-screen preview by 90 degrees for portrait; the frame bytes given to
			// previewCallback are not rotated by this.
			camera.setDisplayOrientation(90);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			// previewing is not reset here, so stopPreview has to run before closeDriver, or a
			// later startPreview on a reopened camera would be skipped.
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Removing the one-shot callback before stopping keeps a pending frame from reaching a
			// handler after preview ends.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			autoFocusHandler = null;
			previewing = false;
		}
	}

	/**
	 * 取一帧预览数据，发给handler的what消息
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			// A new request overwrites any handler still waiting, so only the latest caller
			// receives the next frame.
			previewHandler = handler;
			previewMessage = what;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * 自动对焦，结果发给handler的what消息
	 */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusHandler = handler;
			autoFocusMessage = what;
			// autoFocus is valid only while preview is active, which is why previewing is checked
			// above.
			camera.autoFocus(autoFocusCallback);
		}
	}
}
