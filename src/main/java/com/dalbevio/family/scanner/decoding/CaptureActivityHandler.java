/*
 * Runs the scan loop on the thread that created it, tying together the camera, a background
 * DecodeThread and CaptureActivity. A DECODE message asks the camera to autofocus, and a
 * successful focus sends one preview frame to the decode thread. Decode failures and unusable
 * codes return to the PREVIEW state and retry after one second. The state field gates both
 * requests, so focus and frame requests are issued only while previewing. A decoded text is either
 * returned to the caller, opened as a store page, sent to the server as a detail request, or
 * rejected with a hint.
 */
package com.dalbevio.family.scanner.decoding;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.merchant.StoreDetailActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.qrcode.QrcodeDetailRequest;
import com.dalbevio.family.scanner.DecodingConstants;
import com.dalbevio.family.scanner.activity.CaptureActivity;
import com.dalbevio.family.scanner.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.Vector;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {

	// 在指定的时间之后，重试解码
	private final int RESTART_DECODE_INTERVAL_MS = 1000;
	/**
	 * The second underscore-separated field of a company code; this value marks a store code.
	 */
	private final String SCANN_RESULT_STORE = "2";

	private CaptureActivity activity = null;
	private DecodeThread decodeThread = null;
	/**
	 * Starts in PREVIEW, becomes DECODING while a frame is out, and becomes SUCCESS once a result
	 * is handled, which blocks further focus and frame requests.
	 */
	private State state = null;
	private int mStartType = 0;

	public CaptureActivityHandler(CaptureActivity activity,
			Vector<BarcodeFormat> decodeFormats, String characterSet, int startType) {
		
		this.activity = activity;

		// The decode thread starts here, during the activity's onCreate, before any frame can
		// arrive.
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet, new ResultPointCallback() {
			// 此处只做占位，暂无使用
			public void foundPossibleResultPoint(ResultPoint point) {
				
			}
		});
		decodeThread.start();

		state = State.PREVIEW;
		
		mStartType = startType;
	}

	@Override
	public void handleMessage(Message message) {
		
		switch (message.what) {
		
		// 开始解码，先请求自动对焦
		case DecodingConstants.DECODE:
			requestAutoFocus();
			break;

		// 自动对焦完成后的回调
		case DecodingConstants.AUTO_FOCUS:
			// The camera posts the focus outcome as a Boolean. False requests focus again, and a
			// null flag issues no new request.
			Boolean param = (Boolean) message.obj;
			if (param != null) {
				if (param) {
					requestFrameAndDecode();
				} else {
					requestAutoFocus();
				}
			}
			break;

		// 解码完成
		case DecodingConstants.DECODE_SUCCESS:
			// Set first so that no queued DECODE restarts focusing while the text is handled.
			state = State.SUCCESS;
			Result result = (Result) message.obj;
			// 解码成功，获取的数据
			if (result != null) {
				
				String rawString = result.getText();
				// In mode 2 the raw text is handed back under the extra codeResult, with the
				// result code DECODE (1000), and all parsing is skipped.
				if (rawString != null && mStartType == 2) {
					Intent intent =  new Intent();
					intent.putExtra("codeResult", rawString);
					activity.setResult(DecodingConstants.DECODE, intent);
					activity.finish();
					return;
				}
				
				// 判断是否为公司二维码
				boolean isFitQrcode  = (rawString != null && rawString.startsWith("com.dalbevio"));
				if (isFitQrcode) {
					// For example, com.dalbevio_2_12345 splits into com.dalbevio, 2 and 12345,
					// giving type 2 and store id 12345.
					String[] resultString = rawString.split("_");
					// 商户二维码，com.dalbevio_2_xxxxxxxxxx
					String qrcodeType = resultString.length > 1 ? resultString[1] : null;
					if (SCANN_RESULT_STORE.equals(qrcodeType)) {
						long storeId;
						try {
							// A missing or non-numeric id, such as in com.dalbevio_2_ab, throws
							// here, and the scan simply ends.
							storeId = Long.parseLong(resultString.length > 2 ? resultString[2] : "");
						} catch (NumberFormatException e) {
							activity.finish();
							quitSynchronously();
							break;
						}
						Intent intent = new Intent(activity, StoreDetailActivity.class);
						intent.putExtra("SCANNED_STORE_ID", storeId);
						activity.startActivity(intent);
						activity.finish();
						quitSynchronously();
					} else {//在此逻辑内进行扩展，新增二维码类型
						activity.finish();
						quitSynchronously();
					}	
				} else if (!Utils.isNullText(rawString) && (rawString.contains("qrcode/detail"))) {
					// For example, .../qrcode/detail?code=AB12 yields AB12 as the code. With
					// several '=' signs, only the text between the first and second '=' is sent.
					String[] resultString = rawString.split("=");
					if (resultString != null && resultString.length >= 2) {
						QrcodeDetailRequest qrcodeRequest = new QrcodeDetailRequest();
						qrcodeRequest.setQrcode(resultString[1]);
						activity.makeJSONRequest(qrcodeRequest);
						activity.showWaitingDialog(R.string.marked_words_loading);
					}
				} else {
					activity.showPopupHint("这不是合法的商户门店识别码");
					// The state must return to PREVIEW; otherwise requestAutoFocus would ignore
					// the delayed DECODE.
					state = State.PREVIEW;
					CaptureActivityHandler.this.sendEmptyMessageDelayed(
					DecodingConstants.DECODE, RESTART_DECODE_INTERVAL_MS);
				}
			} else {
				// 解码失败，再次请求解码
				state = State.PREVIEW;
				CaptureActivityHandler.this.sendEmptyMessageDelayed(
						DecodingConstants.DECODE, RESTART_DECODE_INTERVAL_MS);
			}
			break;

		// 解码失败，再次请求解码
		case DecodingConstants.DECODE_FAILED:
			state = State.PREVIEW;
			CaptureActivityHandler.this.sendEmptyMessageDelayed(
					DecodingConstants.DECODE, RESTART_DECODE_INTERVAL_MS);
			break;
		}
	}

	/**
	 * Ends scanning: the SUCCESS state blocks pending retries, preview stops, and QUIT goes to the
	 * decode thread's handler. join then blocks the calling thread until the decode thread ends,
	 * and an interrupt just stops the wait.
	 */
	public void quitSynchronously() {
		
		state = State.SUCCESS;
		CameraManager.get().stopPreview(); // 停止预览
		Message quit = Message.obtain(decodeThread.getHandler(), DecodingConstants.QUIT);
		quit.sendToTarget();
		
		try {
			decodeThread.join();
		} catch (InterruptedException e) {

		}
	}

	private void requestAutoFocus() {
		
		// Focus is requested only in PREVIEW, and the camera answers this handler with AUTO_FOCUS.
		if (state == State.PREVIEW) {
			CameraManager.get().requestAutoFocus(this, DecodingConstants.AUTO_FOCUS);
		}
	}

	private void requestFrameAndDecode() {
		
		if (state == State.PREVIEW) {
			// Switching to DECODING before the request keeps a second focus success from sending
			// another frame.
			state = State.DECODING;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DecodingConstants.DECODE);
		}
	}
	
	private enum State {
		
		/** 预览状态 */
		PREVIEW,
		/** 解码中 */
		DECODING,
		/** 解码失败 */
		FAILED,
		/** 解码完成[成功或失败] */
		SUCCESS, 
	}
}
