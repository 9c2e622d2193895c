/*
 * Shows a product voucher reached through a scanned QR code, with an auto-scrolling image gallery,
 * and leads to QrcodeProductReceiveActivity to claim it. onCreate wires the views and gallery and
 * reads the voucher id and password from the "StartQrcodeProduct_QrcodeInfo" bundle. Each onResume
 * greys out the receive button and sends getProductVoucher. A used or error reply forwards to
 * VoucherResultActivity and closes the page; otherwise the product text, optional web detail and
 * images are shown and the button is enabled. The gallery advances through a delayed
 * GalleryRunnable on mGalleryHandler, gated by mGalleryLoaded and mIsPaused, while touches and
 * selections cancel and re-post it.
 */
package com.dalbevio.family.activity.productvoucher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.webview.DalbevioWebview;
import com.dalbevio.family.adapter.QrcodeProductImageGalleryAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.productvoucher.GetProductVoucherRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.product.ProductImageInfo;
import com.dalbevio.family.entity.response.productvoucher.GetProductVoucherResponse;
import com.dalbevio.family.entity.response.qrcode.QrcodeDetailResponse;
import com.dalbevio.family.view.MainScreenImageGallery;
import com.dalbevio.family.view.MainScreenImageGalleryPrompt;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

public class QrcodeProductDetailActivity extends HasJSONRequestActivity {
	private final String TAG = "QrcodeProductActivity";
	private final boolean LOG = true;
	
	/**
	 * Matched in onActivityResult to recognise the return from QrcodeProductReceiveActivity.
	 */
	private int REQUEST_CODE_PRODUCT_RECEIVE = 1100;
	
	/**
	 * Delay in milliseconds before each automatic gallery step; the same delay is used again after
	 * a touch ends or a new item is selected.
	 */
	private final int GALLERY_DELAY = 4000;
	/**
	 * True while an auto-scroll cycle should run. onItemSelected and touch-up re-post the runnable
	 * only when it is set, and autoScrollGallery starts a cycle only when it is clear. onPause and
	 * setImageView clear it.
	 */
	private boolean mGalleryLoaded = false;
	private MainScreenImageGallery mImageGallery = null;
	private MainScreenImageGalleryPrompt mImageGalleryPrompt = null;
	private QrcodeProductImageGalleryAdapter mImageGalleryAdapter = null;
	private Handler mGalleryHandler = null;
	private GalleryRunnable mGalleryRunnable = null;
    /**
     * When not -1, added to the start selection in initImageView and then reset to -1.
     */
    private int mGalleryPos = -1;
    private int mProductGalleryPos = -1;
	/**
	 * Handed to the adapter at creation; setImageView later swaps in the reply's list and passes
	 * it through updateData.
	 */
	private ArrayList<ProductImageInfo> mImageEntitys = new ArrayList<ProductImageInfo>();
	/**
	 * Set in onPause and cleared in onResume, so autoScrollGallery starts nothing while the page
	 * is paused.
	 */
	private boolean mIsPaused = false;
	
	private LinearLayout mProductInforView = null;
	private TextView mProductName = null;
	private TextView mProductIntro = null;
	private TextView mProductPrice = null;
	private TextView mProductCount = null;
	private LinearLayout mIntroduceView = null;
	private DalbevioWebview mIntroduceWebview = null;
	private Button mReceiveBtn = null;
	private QrcodeDetailResponse mQrcodeDetail = new QrcodeDetailResponse();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG){
			Log.d(TAG, "onCreate Enter|");
		}
		setContentView(R.layout.activity_qrcode_product_detail_layout);
		mProductInforView = (LinearLayout)findViewById(R.id.qrcode_product_detail_infor_view);
		mProductName = (TextView)findViewById(R.id.qrcode_product_detail_name);
		mProductIntro = (TextView)findViewById(R.id.qrcode_product_detail_introduction);
		mProductPrice = (TextView)findViewById(R.id.qrcode_product_detail_real_price);
		mProductCount = (TextView)findViewById(R.id.qrcode_product_detail_count);
		mIntroduceView = (LinearLayout)findViewById(R.id.qrcode_product_detail_introduce_view);
		mIntroduceWebview = (DalbevioWebview)findViewById(R.id.qrcode_product_detail_content_webview);
		mReceiveBtn = (Button)findViewById(R.id.qrcode_product_detail_btn);
		mReceiveBtn.setOnClickListener(this);
		initImageView();
		
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("StartQrcodeProduct_QrcodeInfo");
		if (bundle != null) {
			mQrcodeDetail.fromBundle(bundle);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (LOG){
			Log.d(TAG, "onResume Enter|");
		}
		mIsPaused = false;
		// Restarts scrolling for images already loaded, because onPause cleared mGalleryLoaded; on
		// the first resume the list is empty and nothing is posted.
		autoScrollGallery();
		// The button is greyed and unclickable until a reply carrying a product arrives.
		mReceiveBtn.setBackgroundColor(getResources().getColor(R.color.color_text_label));
		mReceiveBtn.setClickable(false);
		if (mQrcodeDetail.getProductVoucher() != null) {
			GetProductVoucherRequest request = new GetProductVoucherRequest();
			request.setPassword(mQrcodeDetail.getProductVoucher().getPassword());
			request.setProductVoucherId(mQrcodeDetail.getProductVoucher().getProductVoucherId());
			makeJSONRequest(request);
			showWaitingDialog(R.string.marked_words_loading);
		} else {
			showHintDialog(R.drawable.failure, R.string.string_get_data_failed);
			mProductInforView.setVisibility(View.GONE);
			mIntroduceView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mIsPaused = true;
		// Clearing the flag as well as removing the callback keeps the touch and selection
		// handlers from re-posting a step while paused.
		mGalleryLoaded = false;
		if (mGalleryHandler != null) {
			mGalleryHandler.removeCallbacks(mGalleryRunnable);
		}
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		Intent intent = null;
		dismissWaitingDialog();
		if ("getProductVoucher".equals(header.getRequestId())) {
			GetProductVoucherResponse response = (GetProductVoucherResponse)GetProductVoucherResponse.class.cast(body);
			// A used record counts only when it carries a non-empty order id; otherwise the reply
			// falls through to the error check.
			if (response.getUsed() != null && !Utils.isNullText(response.getUsed().getOrderId())) {
				intent = new Intent(this, VoucherResultActivity.class);
				intent.putExtra("StartVoucherResult_FromPage", "QrcodeProductVoucher");
				intent.putExtra("StartVoucherResult_ResultStatus", "ResultStatus_HasUsed");
				intent.putExtra("StartVoucherResult_UsedResponse", response.getUsed().toBundle());
				intent.putExtra("StartVoucherResult_VoucherID", mQrcodeDetail.getProductVoucher().getProductVoucherId());
				startActivity(intent);
				finish();
			} else if (response.getError() != null) {
				intent = new Intent(this, VoucherResultActivity.class);
				// Error types 1 and 2 mean an invalid code; any other type means an invalid
				// product.
				if (response.getError().getType() == 1 
						|| response.getError().getType() == 2) {
					intent.putExtra("StartVoucherResult_ResultStatus", "ResultStatus_InvalidCode");
				} else {
					intent.putExtra("StartVoucherResult_ResultStatus", "ResultStatus_InvalidProduct");
				}
				intent.putExtra("StartVoucherResult_ErrorResponse", response.getError().toBundle());
				intent.putExtra("StartVoucherResult_VoucherID", mQrcodeDetail.getProductVoucher().getProductVoucherId());
				startActivity(intent);
				finish();
			} else {
				if (response.getProduct() != null) {
					mProductInforView.setVisibility(View.VISIBLE);
					mProductName.setText(response.getProduct().getProductName());
					mProductIntro.setText(response.getProduct().getIntroduction());
					// Two decimals, e.g. price 12.5 shows "12.50"; the count shows as "x" plus the
					// amount, e.g. "x2".
					mProductPrice.setText(String.format("%.2f", response.getProduct().getPrice()));
					mProductCount.setText("x" + response.getAmount());
					// The web detail section appears only for a non-empty detail URL.
					if (Utils.isNullText(response.getProduct().getDetailUrl())) {
						mIntroduceView.setVisibility(View.GONE);
					} else {
						mIntroduceView.setVisibility(View.VISIBLE);
						mIntroduceWebview.setUrl(response.getProduct().getDetailUrl());
					}
					
					mReceiveBtn.setBackgroundColor(getResources().getColor(R.color.color_button_bg_normal));
					mReceiveBtn.setClickable(true);
				} else {
					mProductInforView.setVisibility(View.GONE);
					mIntroduceView.setVisibility(View.GONE);
					mReceiveBtn.setBackgroundColor(getResources().getColor(R.color.color_text_label));
					mReceiveBtn.setClickable(false);
				}
				
				// Images are replaced only by a non-empty list; otherwise the gallery keeps what
				// it had.
				if (response.getImages() != null && response.getImages().size() > 0) {
					setImageView(response.getImages());
				}
			}
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.activity_qrcode_product_detail_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView titleView) {
		titleView.setTitleName(R.string.title_detail);
		titleView.setLButtonDrawableResoure(R.drawable.back_vector);
		titleView.setLButtonOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void handleClicked(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.qrcode_product_detail_btn:
			intent = new Intent(this, QrcodeProductReceiveActivity.class);
			// Passes the same QR data on; a RESULT_OK return closes this page in onActivityResult.
			intent.putExtra("StartQrcodeProduct_QrcodeInfo", mQrcodeDetail.toBundle());
			startActivityForResult(intent, REQUEST_CODE_PRODUCT_RECEIVE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == REQUEST_CODE_PRODUCT_RECEIVE) {
			if (resultCode == RESULT_OK) {
				finish();		// Close current page for receive success
			}
		}
	}
	
	@Override
	public void handleConfirmLogin() {
		finish();
	}
	
	/******************Image gallery*************************/
	@SuppressLint("ClickableViewAccessibility") 
	private void initImageView() {
		mImageGallery = (MainScreenImageGallery)findViewById(R.id.qrcode_product_detail_gallery);
		mImageGalleryPrompt = (MainScreenImageGalleryPrompt)findViewById(R.id.qrcode_product_detail_gallery_container);
		// Built over the current list, which is still empty at this point in onCreate.
		mImageGalleryAdapter = new QrcodeProductImageGalleryAdapter(this, mImageEntitys);
		mImageGallery.setAdapter(mImageGalleryAdapter);
		mImageGallery.setOnItemClickListener(null);
		mImageGallery.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touch only matters with more than one image. A press cancels the pending step so
				// the gallery does not move under the finger, and release or cancel re-posts it if
				// a cycle is active. Returning false leaves the gallery's own touch handling in
				// place.
				if (mImageEntitys.size() > 1) {
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						if (mGalleryHandler != null) {
							mGalleryHandler.removeCallbacks(mGalleryRunnable);
						}
					} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						if (mGalleryHandler != null && mGalleryLoaded == true) {
							mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
						}
					}
				}
				return false;
			}
		});
		
		mImageGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Each selection, whether from a swipe or the runnable's key press, cancels the
				// pending step and posts a fresh one when a cycle is active; this re-posting is
				// what keeps auto-scroll going, since GalleryRunnable posts nothing itself.
				if (mImageEntitys.size() > 1) {
					if (mGalleryHandler != null) {
						mGalleryHandler.removeCallbacks(mGalleryRunnable);
					}
					
					int iScroll = 0;
					int iCount = mImageGalleryAdapter.getAvailCount();
					// if the whole adapter count is too big, need to change the position
					if (position != 0 && iCount != 0) {
						iScroll = position % iCount;
					} else {
						iScroll = position;
					}
					
					mImageGalleryPrompt.setPromptIcon(iScroll);
					if (mGalleryHandler != null && mGalleryLoaded == true) {
						mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
					}
					
					// The index is recorded only when the selected view carries a ViewHolder tag.
					if (mImageGallery.getSelectedView() != null) {
						QrcodeProductImageGalleryAdapter.ViewHolder viewHolder = (QrcodeProductImageGalleryAdapter.ViewHolder) mImageGallery
								.getSelectedView().getTag();
						if (viewHolder != null
								&& mProductGalleryPos != iScroll) {
							mProductGalleryPos = iScroll;
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// after refresh, there is no need to change the position again
		if (mImageEntitys.size() > 1) {
			if (mGalleryPos == -1) {
				mImageGallery.setSelection(mImageEntitys.size()* 10000);
			} else {
				mImageGallery.setSelection(mImageEntitys.size()* 10000 + mGalleryPos);
				mGalleryPos = -1;
			}
			
			if (mGalleryLoaded == true) {
				if (mGalleryHandler == null) {
					mGalleryHandler = new Handler();
					mGalleryRunnable = new GalleryRunnable();
					mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
				} else {
					mGalleryHandler.removeCallbacks(mGalleryRunnable);
					mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
				}
			}
		}
	}
	
	/**
	 * Stops any pending step and clears mGalleryLoaded so autoScrollGallery can start a new cycle,
	 * then pushes the list to the adapter. Only with two or more images is the prompt shown, the
	 * selection moved to size times 10000 (e.g. 4 images give 40000) and auto-scroll started. Any
	 * exception is printed and swallowed.
	 */
	private void setImageView(ArrayList<ProductImageInfo> list) {
		try {
			if (list == null) {
				mImageEntitys = new ArrayList<ProductImageInfo>();
			} else {
				mImageEntitys = list;
			}
			
			if (mGalleryHandler != null) {
				mGalleryHandler.removeCallbacks(mGalleryRunnable);
			}
			
			mGalleryLoaded = false;
			mImageGalleryAdapter.updateData(mImageEntitys, true);
			if (mImageEntitys.size() > 0) {
				if (mImageEntitys.size() > 1) {
					mImageGalleryPrompt.setVisibility(View.VISIBLE);
					mImageGalleryPrompt.createGalleryPrompt(this,
							mImageEntitys.size());
					mImageGallery.setSelection(mImageEntitys.size() * 10000);
					autoScrollGallery();
				} else {
					mImageGalleryPrompt.setVisibility(View.GONE);
				}
			} else {
				mImageGalleryPrompt.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * One step sends a right D-pad press to the gallery; the resulting selection change reaches
	 * onItemSelected, which posts the next step.
	 */
	private class GalleryRunnable implements Runnable {
		public void run() {
			mImageGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	}
	
	/**
	 * Starts a cycle only with more than one image, no cycle already flagged and the page not
	 * paused. The handler and runnable are created lazily on first use; otherwise any pending step
	 * is removed before posting, so only one is queued.
	 */
	private void autoScrollGallery() {
		if (LOG){
			Log.d(TAG, "autoScrollGallery Enter| mImageEntitys.size() = " + mImageEntitys.size()
					+ ", mGalleryLoaded = " + mGalleryLoaded);
		}		
		if (mImageEntitys.size() > 1 && mGalleryLoaded == false && mIsPaused == false) {
			if (LOG){
				Log.d(TAG, "autoScrollGallery Debug|postDelayed");
			}
			mGalleryLoaded = true;
			if (mGalleryHandler == null) {
				if (LOG){
					Log.d(TAG, "autoScrollGallery Debug|Handler GalleryRunnable postDelayed");
				}
				mGalleryHandler = new Handler();
				mGalleryRunnable = new GalleryRunnable();
				mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
			} else {
				if (LOG){
					Log.d(TAG, "autoScrollGallery Debug|removeCallbacks postDelayed");
				}
				mGalleryHandler.removeCallbacks(mGalleryRunnable);
				mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
			}
		}
		if (LOG){
			Log.d(TAG, "autoScrollGallery Leave|");
		}		
	}
	
	/**
	 * Width and height of the gallery view in pixels, as reported by the view; both are 0 before
	 * layout.
	 */
	public int getGalleryWidth() {
		return mImageGallery.getWidth();
	}
	
	public int getGalleryHeight() {
		return mImageGallery.getHeight();
	}
}
