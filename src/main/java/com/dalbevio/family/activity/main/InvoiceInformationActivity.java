/*
 * Lets the user switch invoicing on or off and choose an invoice type, content and title from
 * options that the order confirmation page passes in a Bundle. onCreate rebuilds an OrderReceipt
 * from that Bundle, fills two lists with the option names and, when ConfirmOrder_IsInvoice is
 * true, restores the earlier choices. confirmListPosition stores each list selection. The right
 * title button returns the choices with result code 1201, and the back button closes the page
 * without setting a result.
 */
package com.dalbevio.family.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.adapter.InvoiceInformationAdapter;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.order.OrderReceipt;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

public class InvoiceInformationActivity extends HasJSONRequestActivity {

	private final String TAG = "InvoiceInformationActivity";
	private final boolean LOG = true;

	private ImageView mMakeInvoiceImg = null;
	private LinearLayout mMakeInvoiceView = null;
	private ListView mInvoiceTypeListView = null;
	private TextView mInvoiceTypeNoData = null;
	private EditText mInvoiceTitleText = null;
	private ListView mInvoiceContentListView = null;
	private TextView mInvoiceContentNoData = null;
	private InvoiceInformationAdapter mInvoiceTypeAdapter = null;
	private InvoiceInformationAdapter mInvoiceContentAdapter = null;
	/**
	 * Names of the receipt types in their original order; stays null when the receipt has no
	 * types.
	 */
	private ArrayList<String> mInvoiceTypeList = null;
	private ArrayList<String> mInvoiceContentList = null;
	/**
	 * Index into the type list, defaulting to 0; it is sent back as InvoiceType.
	 */
	private int mInvoiceTypePosition = 0;
	/**
	 * Index into the content list, defaulting to 0; it is sent back as InvoiceContent.
	 */
	private int mInvoiceContentPosition = 0;
	private boolean mMakeInvoice = false;
	/**
	 * Stays empty when no Bundle is passed, in which case both lists show their no-data text.
	 */
	private OrderReceipt mOrderReceipt = new OrderReceipt();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(LOG) Log.d(TAG, "onCreate Entre|");
		
		this.setContentView(R.layout.invoice_information_layout);
		mMakeInvoiceImg = (ImageView) this.findViewById(R.id.make_invoice_img);
		mMakeInvoiceImg.setOnClickListener(this);
		mMakeInvoiceView = (LinearLayout) this.findViewById(R.id.make_invoice_view);
		mInvoiceTypeListView = (ListView) this.findViewById(R.id.invoice_type_list);
		mInvoiceTypeNoData = (TextView) this.findViewById(R.id.invoice_type_nodata);
		mInvoiceTitleText = (EditText) this.findViewById(R.id.invoice_title_text);
		mInvoiceContentListView = (ListView) this.findViewById(R.id.invoice_content_list);
		mInvoiceContentNoData = (TextView) this.findViewById(R.id.invoice_content_nodata);
		mInvoiceTypeAdapter = new InvoiceInformationAdapter(this, 1);
		mInvoiceTypeListView.setAdapter(mInvoiceTypeAdapter);
		mInvoiceContentAdapter = new InvoiceInformationAdapter(this, 2);
		mInvoiceContentListView.setAdapter(mInvoiceContentAdapter);
		
		//获取发票信息
		Bundle bundle = this.getIntent().getBundleExtra("ConfirmOrder_InvoiceInfo");
		if(bundle != null){
			mOrderReceipt.fromBundle(bundle);
		}
		
		//设置发票类型
		if(mOrderReceipt.getReceiptTypeList() == null || mOrderReceipt.getReceiptTypeList().size() == 0){
			mInvoiceTypeNoData.setVisibility(View.VISIBLE);
			mInvoiceTypeListView.setVisibility(View.GONE);
		}else {
			mInvoiceTypeList = new ArrayList<String>();
			// Only names are shown, so a position in the adapter matches the same index in
			// getReceiptTypeList.
			for(int i=0;i<mOrderReceipt.getReceiptTypeList().size();i++){
				mInvoiceTypeList.add(mOrderReceipt.getReceiptTypeList().get(i).getName());
			}
			mInvoiceTypeAdapter.updateData(mInvoiceTypeList);
			mInvoiceTypeListView.setVisibility(View.VISIBLE);
			mInvoiceTypeNoData.setVisibility(View.GONE);
		}
		
		//设置发票具体内容
		if(mOrderReceipt.getReceiptContentList() == null || mOrderReceipt.getReceiptContentList().size() == 0){
			mInvoiceContentListView.setVisibility(View.GONE);
			mInvoiceContentNoData.setVisibility(View.VISIBLE);
		}else {
			mInvoiceContentList = new ArrayList<String>();
			// Same name copying as for types, so content positions line up with
			// getReceiptContentList.
			for(int i=0;i<mOrderReceipt.getReceiptContentList().size();i++){
				mInvoiceContentList.add(mOrderReceipt.getReceiptContentList().get(i).getName());
			}
			mInvoiceContentAdapter.updateData(mInvoiceContentList);
			mInvoiceContentListView.setVisibility(View.VISIBLE);
			mInvoiceContentNoData.setVisibility(View.GONE);
		}
		
		//初始化是否开具发票
		if(this.getIntent().getBooleanExtra("ConfirmOrder_IsInvoice", false)){
			mMakeInvoice = true;
			mMakeInvoiceImg.setImageResource(R.drawable.switch_on);
			mMakeInvoiceView.setVisibility(View.VISIBLE);
			
			// Earlier positions are passed to the adapters so the same rows appear selected; a
			// missing extra gives row 0.
			mInvoiceTypePosition = this.getIntent().getIntExtra("ConfirmOrder_InvoiceType", 0);
			mInvoiceTypeAdapter.updateDataPosition(mInvoiceTypePosition);
			mInvoiceContentPosition = this.getIntent().getIntExtra("ConfirmOrder_InvoiceContent", 0);
			mInvoiceContentAdapter.updateDataPosition(mInvoiceContentPosition);
			
			mInvoiceTitleText.setText(this.getIntent().getStringExtra("ConfirmOrder_InvoiceTitle"));
		}else {
			mMakeInvoice = false;
			mMakeInvoiceImg.setImageResource(R.drawable.switch_off);
			mMakeInvoiceView.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.invoice_information_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setTitleName("发票信息");
		title.setLButtonVisibility(View.VISIBLE);
		title.setRButtonVisibility(View.VISIBLE);
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		title.setRButtonText(R.string.string_ok);
		title.setLButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InvoiceInformationActivity.this.finish();
			}
		});
		title.setRButtonOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// MakeInvoice is always returned, but the title, type and content only when
				// invoicing is on.
				intent.putExtra("MakeInvoice", mMakeInvoice);
				if(mMakeInvoice){
					// An empty title keeps the page open with a hint and returns nothing.
					if(mInvoiceTitleText.getText().toString() == null || "".equals(mInvoiceTitleText.getText().toString())) {
						showPopupHint("请输入发票抬头");
						return ;
					}
					intent.putExtra("InvoiceTitle", mInvoiceTitleText.getText().toString());
					intent.putExtra("InvoiceType", mInvoiceTypePosition);
					intent.putExtra("InvoiceContent", mInvoiceContentPosition);
				}
				// result code expected by the order confirmation page
				InvoiceInformationActivity.this.setResult(1201, intent);
				InvoiceInformationActivity.this.finish();
			}
		});
	}

	@Override
	protected void handleClicked(View view) {
		switch (view.getId()) {
		case R.id.make_invoice_img:
			// Toggling changes only the flag and the visibility, so the positions and title
			// survive being switched off and on again.
			if(mMakeInvoice){
				mMakeInvoice = false;
				mMakeInvoiceImg.setImageResource(R.drawable.switch_off);
				mMakeInvoiceView.setVisibility(View.GONE);
			}else {
				mMakeInvoice = true;
				mMakeInvoiceImg.setImageResource(R.drawable.switch_on);
				mMakeInvoiceView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
	// mode 1: invoice type list, mode 2: invoice content list
	public void confirmListPosition(int mode, int position){
		// Any mode other than 1 or 2 is ignored.
		if(mode == 1){
			mInvoiceTypePosition = position;
		}else if(mode == 2){
			mInvoiceContentPosition = position;
		}
	}
	
}
