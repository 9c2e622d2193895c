package com.dalbevio.family.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.activity.merchant.FlashSuccessActivity;
import com.dalbevio.family.activity.merchant.QrcodeDetailActivity;
import com.dalbevio.family.activity.merchant.StoreDetailActivity;
import com.dalbevio.family.activity.order.StandardOrderDetailActivity;
import com.dalbevio.family.activity.payment.QrcodePayActivity;
import com.dalbevio.family.activity.productvoucher.QrcodeGiftCardActivity;
import com.dalbevio.family.activity.productvoucher.QrcodeProductDetailActivity;
import com.dalbevio.family.activity.productvoucher.QrcodeProductReceiveActivity;
import com.dalbevio.family.activity.productvoucher.VoucherResultActivity;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.scanner.activity.CaptureActivity;
import com.dalbevio.family.scanner.camera.CameraManager;
import com.dalbevio.family.start.AppDriver;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The scanner: camera frames decoded by the app, and what the codes lead to (store pay, product voucher, gift card). */
@RunWith(RobolectricTestRunner.class)
public class QrcodeScanTest {

	/**
	 * A company code is this address followed by the code's id.
	 */
	private static final String CODE_URL = "http://127.0.0.1:18083/h5/qrcode/detail?qrcode=";

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void signIn() throws Exception {
		app.signIn();
	}

	/** The scanner's camera: focuses, then gives the frame it is asked for, a picture of a QR code of this text. */
	private Camera showCamera(String text) throws Exception {
		app.settle(200);
		// The camera is read from the manager's field, so that its shadow's callbacks can be
		// driven.
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		// Lets the scanner ask for a preview frame after the focus.
		app.settle(1700);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A 4:2:0 YUV frame: width × height luminance bytes, then half as many again for colour.
		// For example, 640 × 480 gives 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		// 128 in the colour bytes means no colour, so the frame is grey-scale.
		Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
		if (text != null) {
			// The code is drawn 40 px smaller than the short side, leaving a 20 px white margin.
			// For example, a height of 480 gives side 440, drawn at rows 20 to 459.
			int side = Math.min(size.width, size.height) - 40;
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
			for (int y = 0; y < side; y++) {
				for (int x = 0; x < side; x++) {
					// Only the luminance plane is written: 0 for a dark module, 255 for a light
					// one.
					frame[(y + 20) * size.width + x + 20] = (byte) (code.get(x, y) ? 0 : 255);
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		return camera;
	}

	/** Opens the scanner from the main screen's middle tab; its camera's surface comes up. */
	private CaptureActivity openScanner() throws Exception {
		// Each scan starts from the main screen, since the scanner opens from its middle tab.
		while (!(app.current() instanceof DalbevioMainActivity)) {
			app.back();
		}
		// the scanner's laser sweeps without end: the screen draws a frame each 16 ms as time goes, as a phone's does
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		app.current().findViewById(R.id.main_third_tab_view).performClick();
		CaptureActivity capture = (CaptureActivity) app.follow(5000);
		// The surface is reported by hand; the scanner's camera, which showCamera reads, needs it.
		capture.surfaceCreated(preview(capture));
		return capture;
	}

	private static SurfaceHolder preview(CaptureActivity capture) {
		return ((SurfaceView) capture.findViewById(R.id.preview)).getHolder();
	}

	/** Points the scanner's camera at a QR code of this text and follows where it leads. */
	private List<String> scan(String text) throws Exception {
		CaptureActivity capture = openScanner();
		showCamera(text);
		app.follow(5000);
		// the scanner is gone from the screen, and its surface with it
		capture.surfaceDestroyed(preview(capture));
		app.settle(1000);
		return app.texts();
	}

	@Test
	public void aStoresPayCodeIsDecodedAndPaidWithPointsAtItsDiscount() throws Exception {
		List<String> texts = scan(CODE_URL + "PAY1011");
		assertEquals(QrcodeDetailActivity.class, app.current().getClass());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("达贝维奥超市浦东店", "上海达贝维奥超市有限公司", "店内优惠：扫码付款九五折")));
		((EditText) app.current().findViewById(R.id.qrcode_detail_pay_amount_edit)).setText("100");
		app.tap("95.00  确认支付");
		app.follow(5000);
		app.settle(1000);
		assertEquals(QrcodePayActivity.class, app.current().getClass());
		// every account of the wallet: 1280.50 points, 200 company, 50 merchant and 10 welfare vouchers
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("95.00", "100.00", "1540.50")));
		app.tap("确认支付");
		app.follow(5000);
		assertEquals(FlashSuccessActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().contains("已付款95.00，请向收银员出示此页面"));
	}

	@Test
	public void aProductVoucherBecomesAnOrderAndAGiftCardPointsEachOnlyOnce() throws Exception {
		List<String> texts = scan(CODE_URL + "PV20150001");
		assertEquals(QrcodeProductDetailActivity.class, app.current().getClass());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("坚果礼盒", "六种坚果", "128.00", "x1")));
		texts = openByTapping("立即领取");
		assertEquals(QrcodeProductReceiveActivity.class, app.current().getClass());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张达", "上海市上海市浦东新区 世纪大道100号 200120")));
		// taken at a pickup point instead (the merchant's stores in the phone's chosen city), on the voucher's first day
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), DatabaseHelper.BUSENISS).setSelectCity("上海市");
		app.tap("门店自提");
		app.tap("请选择自提门店");
		app.follow(5000);
		app.settle(1000);
		app.tap("浦东店");
		// Picking a store closes the list and returns here.
		app.awaitReturn(3000);
		app.tap(R.id.qrcode_product_pickup_time_view);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		texts = openByTapping("确认领取");
		assertEquals(VoucherResultActivity.class, app.current().getClass());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("兑换成功", "商品券已兑换为订单，请凭提货码到门店提货")));
		// its order waits at the store on that day with the code to pick it up by, the product at its price
		texts = openByTapping("查看订单");
		assertEquals(StandardOrderDetailActivity.class, app.current().getClass());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待收货", "浦东店", "2015-01-01")));
		// The pickup code's digits vary; only the form is checked.
		assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.matches("提货码：\\d{6}")));
		// The product's texts show together, in this order.
		assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList("坚果礼盒", "六种坚果", "128.00", "x1")) >= 0);
		// the voucher serves once: scanned again, it shows as received
		scan(CODE_URL + "PV20150001");
		// A second scan leads one screen further, to the result.
		app.follow(5000);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("该提货券已领取", "商品券已兑换为订单，请凭提货码到门店提货")));

		texts = scan(CODE_URL + "GC20150001");
		assertEquals(QrcodeGiftCardActivity.class, app.current().getClass());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("100积分", "新春礼品卡", "领取后100积分存入您的钱包")));
		texts = openByTapping("立即领取");
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("兑换成功", "100积分", "100积分已存入您的钱包")));
		scan(CODE_URL + "GC20150001");
		app.follow(5000);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("该提货券已领取", "100积分")));
	}

	@Test
	public void theScannerTakesOnlyTheCompanysCodesAndLooksAgainAtAnythingElse() throws Exception {
		CaptureActivity capture = openScanner();
		showCamera("http://example.com/");
		assertShows("这不是合法的商户门店识别码");
		// it focuses again a second later (showCamera needs that), and a frame with no code in it is looked at again too
		app.settle(1000);
		showCamera(null);
		app.settle(1000);
		showCamera(CODE_URL + "NOSUCHCODE");
		assertShows("无法识别的二维码");
		capture.surfaceDestroyed(preview(capture));

		// a store's own code opens that store
		scan("com.dalbevio_2_1011");
		assertEquals(StoreDetailActivity.class, app.current().getClass());
		assertEquals(1011L, app.current().getIntent().getLongExtra("SCANNED_STORE_ID", 0));
	}

	@Test
	public void aStoreCodeWithoutItsStoreClosesTheScanner() throws Exception {
		CaptureActivity capture = openScanner();
		// With no id, the scanner closes and the main screen is back.
		showCamera("com.dalbevio_2_");
		assertTrue(app.awaitReturn(5000) instanceof DalbevioMainActivity);
		capture.surfaceDestroyed(preview(capture));
	}

	/** Waits (3 s at most) for a hint with this text to show. */
	private void assertShows(String hint) throws Exception {
		// Polls in 20 ms steps, since a hint shows only for a while.
		for (long end = System.currentTimeMillis() + 3000; !app.texts().contains(hint) && System.currentTimeMillis() < end; ) {
			app.settle(20);
		}
		assertTrue(app.texts().toString(), app.texts().contains(hint));
	}

	private List<String> openByTapping(String text) throws Exception {
		app.tap(text);
		app.follow(5000);
		app.settle(1000);
		return app.texts();
	}
}
