/*
 * Shows a camera preview for scanning QR codes and turns scan results into navigation. onCreate
 * hooks the preview surface and builds a CaptureActivityHandler, which runs the focus and decode
 * loop. surfaceCreated opens the camera, starts preview and posts the first DECODE message, while
 * surfaceDestroyed stops and closes the camera. Server responses reach handleSuccessResponse,
 * which, for a qrcodeDetail request, picks the next screen from the returned QR code type and then
 * closes this screen. If the camera cannot be opened, a confirm dialog is shown whose button
 * closes the activity.
 */
package com.dalbevio.family.scanner.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.merchant.QrcodeDetailActivity;
import com.dalbevio.family.activity.merchant.StoreDetailActivity;
import com.dalbevio.family.activity.payment.QrcodePayActivity;
import com.dalbevio.family.activity.productvoucher.QrcodeGiftCardActivity;
import com.dalbevio.family.activity.productvoucher.QrcodeProductDetailActivity;
import com.dalbevio.family.activity.webview.DalbevioWebviewActivity;
import com.dalbevio.family.common.utils.MathUtil;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.qrcode.QrcodeDetailResponse;
import com.dalbevio.family.scanner.DecodingConstants;
import com.dalbevio.family.scanner.camera.CameraManager;
import com.dalbevio.family.scanner.decoding.CaptureActivityHandler;
import com.dalbevio.family.view.TitleView;

import java.util.UUID;

/**
 * @package com.dalbevio.family.scanner.activity
 * @description 二维码识别界面
 */
public class CaptureActivity extends HasJSONRequestActivity implements
		SurfaceHolder.Callback, SurfaceHolder.Callback2 {

	private TitleView mTitle = null;
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * Created in onCreate, so it already exists when the surface callbacks send it messages.
	 */
	private CaptureActivityHandler handler = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.scanner_layout);
		
		SurfaceView preview = (SurfaceView)findViewById(R.id.preview);
		mSurfaceHolder = preview.getHolder();
		mSurfaceHolder.addCallback(this);
		// Before API 11 a camera preview surface must be declared push-buffer type; later versions
		// set this automatically.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		    mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		  }
		// Must run before the surface callbacks, which fetch the shared instance through
		// CameraManager.get().
		CameraManager.init(this);
		
		// The mode is passed on to the handler: 1, the default, handles the code here, while 2
		// returns the raw text to the caller through setResult.
		int startType = getIntent().getIntExtra("startCaptureType", 1);
		
		// Building the handler starts its decode thread at once, but decoding waits for the DECODE
		// message that is sent once the camera is open.
		handler = new CaptureActivityHandler(this, null, "utf-8", startType);
		preview.setZOrderOnTop(false);
		// 创建确认对话框
		initConfirmDialog(1);
		// The dialog is shown only when the camera fails to open, so confirming it ends the
		// screen.
		setConfirmDialogOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dismissConfirmDialog();
				CaptureActivity.this.finish();
				
			}
		});
	}

	@Override
	protected int getRootLayoutId() {
		
		return R.id.scanner_root_layout;
	}

	public Handler getHandler() {
		return handler;
	}

	

	@Override
	protected void handleTitleInflated( TitleView title ) {

		mTitle = title;
		
		mTitle.setTitleName("扫描");
		mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
		mTitle.setLButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void handleClicked(View v) {
		
	}
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,BaseResponseEntity response) {
		dismissWaitingDialog();
		// Only responses to the qrcodeDetail request are handled; any other response leaves the
		// screen open.
		if ("qrcodeDetail".equals(header.getRequestId())) {
			QrcodeDetailResponse qrcodeResponse =QrcodeDetailResponse.class.cast(response);
			Intent intent = null;
			switch (qrcodeResponse.getQrcodeTypeId()) {
			case 1:
				intent = new Intent(this, DalbevioWebviewActivity.class);
				intent.putExtra("loadUrl", qrcodeResponse.getUrl());
				intent.putExtra("WebViewTitle", "扫码详情");
				startActivity(intent);
				break;
			case 10:
			case 11:
				// Without payment data the method returns before finish(), so the scanner stays
				// open behind the hint.
				if (qrcodeResponse.getPay() == null) {
					showPopupHint(R.string.string_get_data_failed);
					return;
				}
				// A positive amount goes to payment; an amount of zero or less opens the plain
				// detail page instead.
				if (qrcodeResponse.getPay().getPaymentAmount() > 0) {
					double dTotal = qrcodeResponse.getPay().getPaymentAmount();
					// The discount acts as a multiplier, and with none the full amount is charged.
					// For example, a total of 100 with a discount of 0.9 passes 90.0 through
					// MathUtil.getRountNum as the discounted amount.
					double dDis = 1;
					if (qrcodeResponse.getDiscount() != null) {
						dDis = qrcodeResponse.getDiscount().getDiscount();
					}
					
					intent = new Intent(this, QrcodePayActivity.class);
					intent.putExtra("StartQrcodePay_QrcodeDetailInfo", qrcodeResponse.toBundle());
					intent.putExtra("StartQrcodePay_DiscountAmount", MathUtil.getRountNum(dTotal * dDis));
					intent.putExtra("StartQrcodePay_TotalAmount", dTotal);
					// A new random order id is generated each time this branch runs.
					intent.putExtra("StartQrcodePay_OrderUUID", UUID.randomUUID().toString());
					
					startActivity(intent);
				} else {
					Intent dict = new Intent(this, QrcodeDetailActivity.class);
					dict.putExtra("StartQrcodeDetail_QrcodeInfo", qrcodeResponse.toBundle());
					startActivity(dict);
				}
				break;
			case 20:
				intent = new Intent(this, QrcodeProductDetailActivity.class);
				intent.putExtra("StartQrcodeProduct_QrcodeInfo", qrcodeResponse.toBundle());
				startActivity(intent);
				break;
			case 30:
				intent = new Intent(this, QrcodeGiftCardActivity.class);
				intent.putExtra("StartQrcodeGiftCard_QrcodeInfo", qrcodeResponse.toBundle());
				startActivity(intent);
				break;
			case 40:
				intent = new Intent(this, StoreDetailActivity.class);
				intent.putExtra("SCANNED_STORE_ID", qrcodeResponse.getStoreId());
				startActivity(intent);
				break;
			default:
				// Unknown types only get a toast; the screen still closes below.
				Toast.makeText(this, R.string.toast_content_upgrade_reminder, Toast.LENGTH_SHORT).show();
				break;
			}
			// Every branch reaches this line except the missing-payment return, so the scanner
			// closes once the next screen has been started.
			this.finish();
		}
	}
	@Override
	public void surfaceRedrawNeeded(SurfaceHolder holder) {
		
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		CameraManager cameraManager = CameraManager.get();
		// 打开摄像头,并记录是否成功
		boolean isSucceed = false;
		try {
			// isSucceed becomes true only once openDriver returns. It goes back to false if
			// startPreview or the message send throws, so any failure in this block shows the
			// permission dialog.
			cameraManager.openDriver(mSurfaceHolder);
			// 打开成功后,启动预览
			isSucceed = true;
			cameraManager.startPreview();
			// 请求解码
			handler.sendEmptyMessage(DecodingConstants.DECODE);
		} catch (Exception e) {
			e.printStackTrace();
			isSucceed = false;
		}
		
		if (!isSucceed) {
			
			showConfirmDialog(R.string.dialog_content_camera_permission, R.string.string_ok);
		}
		
		
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		CameraManager cameraManager = CameraManager.get();
		// Preview is stopped before the driver is closed, the reverse of the order used in
		// surfaceCreated.
		cameraManager.stopPreview();
		cameraManager.closeDriver();
		handler.sendEmptyMessage(DecodingConstants.QUIT);
		
	}
}
