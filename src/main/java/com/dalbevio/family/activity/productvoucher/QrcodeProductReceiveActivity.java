/*
 * Redeems a product voucher that arrived through a QR code, letting the user take the goods either
 * by delivery or by picking them up at a store. onCreate restores the voucher from the launching
 * intent. Each onResume sends a getProductVoucher lookup. handleSuccessResponse then either
 * forwards to VoucherResultActivity (the voucher is used or has an error) or fills in the product,
 * the allowed receiving modes, a default delivery address and the pick-up date window. Addresses
 * come back from child pickers through onActivityResult, and pick-up dates come from a date
 * dialog. The confirm button checks mIsPickUp and the matching selection before sending
 * useProductVoucher, and the success of that request also forwards to the result screen.
 */
package com.dalbevio.family.activity.productvoucher;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.main.GoodReceiptAddressActivity;
import com.dalbevio.family.activity.product.PickUpAddressListActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.embedded.order.OrderPostReuqestEntity;
import com.dalbevio.family.entity.request.productvoucher.GetProductVoucherRequest;
import com.dalbevio.family.entity.request.productvoucher.UseProductVoucherRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.order.PickUpSelectTime;
import com.dalbevio.family.entity.response.embedded.pickup.PickUpAddressEntity;
import com.dalbevio.family.entity.response.embedded.user.UserAddress;
import com.dalbevio.family.entity.response.productvoucher.GetProductVoucherResponse;
import com.dalbevio.family.entity.response.productvoucher.UseProductVoucherResponse;
import com.dalbevio.family.entity.response.qrcode.QrcodeDetailResponse;
import com.dalbevio.family.view.TitleView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QrcodeProductReceiveActivity extends HasJSONRequestActivity {
    private final String TAG = QrcodeProductReceiveActivity.class.getSimpleName();
    /**
     * Compile-time switch for the debug logging in onCreate and onResume; while it is true, both
     * log on entry.
     */
    private final boolean LOG = true;
    /**
     * Shared by both the delivery-address picker and the pick-up store picker. onActivityResult
     * tells the two apart by resultCode, not by this request code.
     */
    private final int REQUEST_CODE_CHOOSE_ADDRESS = 1200;

    private LinearLayout mProductView = null;
    private TextView mPickUpText = null;
    private TextView mDeliveryText = null;
    private LinearLayout mDeliveryAddressView = null;
    private RelativeLayout mAddressEmptyView = null;
    private RelativeLayout mAddressInfoView = null;
    private TextView mAddressPersonName = null;
    private TextView mAddressPhone = null;
    private TextView mAddressDetail = null;
    private LinearLayout mPickupAddressView = null;
    private TextView mNoPickupAddressText = null;
    private RelativeLayout mPickupDetailView = null;
    private TextView mPickupAddressNameText = null;
    private TextView mPickupAddressPhoneText = null;
    private TextView mPickupOpenTimeText = null;
    private TextView mPickupAddressDetailText = null;
    private LinearLayout mPickupTimeView = null;
    private TextView mPickupTimeText = null;
    private EditText mMessageEdit = null;
    private Button mReceiveButton = null;

    /**
     * Created up front so it is never null. Without the intent bundle it stays empty, and onResume
     * then finds no product voucher and shows a failure hint instead of sending a request.
     */
    private QrcodeDetailResponse mQrcodeDetail = new QrcodeDetailResponse();
    /**
     * Delivery address used when mIsPickUp is false. It is set either from the picker result or
     * from the default address in the voucher response, and setAddressView requires it to be
     * non-null.
     */
    private UserAddress mSelectedOrderPost = null;
    /**
     * Store chosen for pick-up. Only a 1204 picker result sets it, and confirming in pick-up mode
     * is refused while it is null.
     */
    private PickUpAddressEntity mSelectedPickUpAddress = null;
    /**
     * Allowed pick-up date window from the last voucher lookup. While it is null, tapping the
     * pick-up time row does nothing.
     */
    private PickUpSelectTime mPickUpSel = null;
    /**
     * Taken from the looked-up product and forwarded to the pick-up store list; it stays 0 until a
     * response with a product arrives.
     */
    private long mMerchantId = 0;
    /**
     * Current receiving mode: true means pick-up and false means delivery. It drives
     * setPostTypeStatus and the checks on confirm.
     */
    private boolean mIsPickUp = false;
    /**
     * Last chosen pick-up date in yyyy-MM-dd form. Confirm reads the date from mPickupTimeText,
     * which is set to the same value.
     */
    private String mPickUpTime = "";

    /**
     * Binds the views and registers this activity as the click listener on each tappable one;
     * these view ids are the cases of the switch in handleClicked. The voucher lookup itself waits
     * for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LOG) {
            Log.d(TAG, "onCreate Enter|");
        }
        setContentView(R.layout.activity_qrcode_product_receive_layout);

        mProductView = (LinearLayout) findViewById(R.id.qrcode_product_item_view);
        mPickUpText = (TextView) findViewById(R.id.qrcode_product_pick_up_img);
        mPickUpText.setOnClickListener(this);
        mDeliveryText = (TextView) findViewById(R.id.qrcode_product_delivery_img);
        mDeliveryText.setOnClickListener(this);
        mDeliveryAddressView = (LinearLayout) findViewById(R.id.qrcode_product_delivery_address_view);
        mAddressInfoView = (RelativeLayout) findViewById(
                R.id.qrcode_product_delivery_info_view);
        mAddressInfoView.setOnClickListener(this);
        mAddressEmptyView = (RelativeLayout) findViewById(
                R.id.qrcode_product_delivery_empty_view);
        mAddressEmptyView.setOnClickListener(this);
        mAddressPersonName = (TextView) findViewById(R.id.qrcode_product_delivery_person_name);
        mAddressPhone = (TextView) findViewById(R.id.qrcode_product_delivery_person_phone);
        mAddressDetail = (TextView) findViewById(R.id.qrcode_product_delivery_address);

        mPickupAddressView = (LinearLayout) findViewById(R.id.qrcode_product_pickup_address_view);
        mNoPickupAddressText = (TextView) findViewById(R.id.qrcode_product_no_pickup_address);
        mNoPickupAddressText.setOnClickListener(this);
        mPickupDetailView = (RelativeLayout) findViewById(R.id.qrcode_product_pickup_address_detail);
        mPickupDetailView.setOnClickListener(this);
        mPickupAddressNameText = (TextView) findViewById(R.id.qrcode_product_pickup_address_name_text);
        mPickupAddressPhoneText = (TextView) findViewById(R.id.qrcode_product_pickup_address_phone_text);
        mPickupOpenTimeText = (TextView) findViewById(R.id.qrcode_product_pickup_open_time_text);
        mPickupAddressDetailText = (TextView) findViewById(R.id.qrcode_product_pickup_address_detail_text);
        mPickupTimeView = (LinearLayout) findViewById(R.id.qrcode_product_pickup_time_view);
        mPickupTimeView.setOnClickListener(this);
        mPickupTimeText = (TextView) findViewById(R.id.qrcode_product_pickup_time_text);

        mMessageEdit = (EditText) findViewById(R.id.qrcode_product_message_edit);
        mReceiveButton = (Button) findViewById(R.id.qrcode_confirm_receive_btn);
        mReceiveButton.setOnClickListener(this);

        // The QR code details travel as a nested bundle under this key. When it is absent,
        // mQrcodeDetail keeps its empty state.
        Bundle bundle = getIntent().getBundleExtra(
                "StartQrcodeProduct_QrcodeInfo");
        if (null != bundle) {
            mQrcodeDetail.fromBundle(bundle);
        }
    }

    /**
     * Runs on first show and again after every return from a picker or dialog activity, so the
     * voucher is looked up again each time. Android delivers onActivityResult before onResume, so
     * a newly picked address is already set when the new response arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LOG) {
            Log.d(TAG, "onResume Enter|");
        }
        // Confirm stays disabled until a lookup returns a voucher that is neither used nor in
        // error; that branch of handleSuccessResponse turns it back on.
        mReceiveButton.setClickable(false);
        if (mQrcodeDetail.getProductVoucher() != null) {
            ((TextView) findViewById(R.id.qrcode_product_voucher_id)).setText(
                    getResources().getString(R.string.product_voucher_id_label) +
                            mQrcodeDetail.getProductVoucher().getProductVoucherId());

            // The waiting dialog is dismissed at the top of handleSuccessResponse.
            showWaitingDialog(R.string.marked_words_loading);
            GetProductVoucherRequest request = new GetProductVoucherRequest();
            request.setPassword(mQrcodeDetail.getProductVoucher().getPassword());
            request.setProductVoucherId(mQrcodeDetail.getProductVoucher().getProductVoucherId());
            makeJSONRequest(request);
        } else {
            showHintDialog(R.drawable.failure, R.string.string_get_data_failed);
        }
    }

    /**
     * Dispatches on the request id in the response header. getProductVoucher has three outcomes,
     * checked in order: already used, error, or usable. useProductVoucher always forwards to the
     * success result. Every forward sets RESULT_OK and finishes this screen.
     */
    @Override
    protected void handleSuccessResponse(CommonResponseHeader commonHeader,
            BaseResponseEntity bodyEntity) {
        dismissWaitingDialog();
        if ("getProductVoucher".equals(
                commonHeader.getRequestId())) {
            GetProductVoucherResponse response =
                    GetProductVoucherResponse.class.cast(bodyEntity);
            // A voucher counts as used only when the used block carries a non-empty order id. A
            // used block with an empty order id falls through to the error check.
            if (response.getUsed() != null &&
                    !Utils.isNullText(response.getUsed().getOrderId())) {
                Intent intent = new Intent(this, VoucherResultActivity.class);
                intent.putExtra("StartVoucherResult_FromPage",
                        "QrcodeProductVoucher");
                intent.putExtra("StartVoucherResult_ResultStatus",
                        "ResultStatus_HasUsed");
                intent.putExtra("StartVoucherResult_UsedResponse",
                        response.getUsed().toBundle());
                intent.putExtra("StartVoucherResult_VoucherID",
                        mQrcodeDetail.getProductVoucher().getProductVoucherId());
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            } else if (response.getError() != null) {
                Intent intent = new Intent(this, VoucherResultActivity.class);
                // Error types 1 and 2 map to ResultStatus_InvalidCode, and any other type maps to
                // InvalidProduct. For example, type 2 gives InvalidCode and type 5 gives
                // InvalidProduct. Unlike the used case, no FromPage extra is set here.
                if (response.getError().getType() == 1 ||
                        response.getError().getType() == 2) {
                    intent.putExtra("StartVoucherResult_ResultStatus",
                            "ResultStatus_InvalidCode");
                } else {
                    intent.putExtra("StartVoucherResult_ResultStatus",
                            "ResultStatus_InvalidProduct");
                }
                intent.putExtra("StartVoucherResult_ErrorResponse",
                        response.getError().toBundle());
                intent.putExtra("StartVoucherResult_VoucherID",
                        mQrcodeDetail.getProductVoucher().getProductVoucherId());
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            } else {
                // Only this branch re-enables confirm, so a used or failed voucher can never be
                // submitted from this screen.
                mReceiveButton.setClickable(true);
                if (response.getProduct() != null) {
                    getImage(response.getProduct().getImageUrl(),
                            (ImageView) mProductView.findViewById(R.id.confirm_order_product_logo),
                            R.drawable.default_,
                            R.drawable.default_);
                    ((TextView) mProductView.findViewById(R.id.confirm_order_product_name))
                            .setText(response.getProduct().getProductName());
                    ((TextView) mProductView.findViewById(
                            R.id.confirm_order_product_description))
                            .setText(response.getProduct().getIntroduction());
                    ((TextView) mProductView.findViewById(
                            R.id.confirm_order_product_promotion_price))
                            .setText(String.format("%.2f", response.getProduct().getPrice()));
                    ((TextView) mProductView.findViewById(R.id.confirm_order_product_count))
                            .setText("x" + response.getAmount());
                    // Kept so the pick-up store list can be opened with this merchant id later.
                    mMerchantId = response.getProduct().getMerchantId();

                    // With both flags at 1, both toggles show and mIsPickUp keeps its value, which
                    // starts as false, so delivery is preselected. Post-only hides pick-up.
                    // Pick-up-only hides delivery and forces mIsPickUp to true. If neither flag is
                    // 1, the toggle visibility is left as it was.
                    if (response.getProduct().getCanPickUp() == 1 &&
                            response.getProduct().getCanPost() == 1) {
                        mPickUpText.setVisibility(View.VISIBLE);
                        mDeliveryText.setVisibility(View.VISIBLE);
                    } else if (response.getProduct().getCanPost() == 1) {
                        mPickUpText.setVisibility(View.GONE);
                        mDeliveryText.setVisibility(View.VISIBLE);
                    } else if (response.getProduct().getCanPickUp() == 1) {
                        mPickUpText.setVisibility(View.VISIBLE);
                        mDeliveryText.setVisibility(View.GONE);
                        mIsPickUp = true;
                    }
                    setPostTypeStatus();
                }
                // A selection made in the address picker wins over the server default. Without
                // this check, the re-lookup in onResume would overwrite the user's choice.
                if (mSelectedOrderPost != null) {
                    setAddressView();
                } else if (response.getAddress() != null) {
                    mSelectedOrderPost = new UserAddress();
                    // This address gets id -1. It is sent to GoodReceiptAddressActivity as the
                    // current id when the picker opens, whereas having no address at all sends -2.
                    mSelectedOrderPost.setAddressId(-1L);
                    mSelectedOrderPost.setAddress(response.getAddress().getAddress());
                    mSelectedOrderPost.setFullName(response.getAddress().getFullName());
                    mSelectedOrderPost.setPhoneNo(response.getAddress().getPhoneNo());
                    mSelectedOrderPost.setPostcode(response.getAddress().getPostcode());
                    mSelectedOrderPost.setRegionFullName(
                            response.getAddress().getRegionFullName());
                    mSelectedOrderPost.setRegionId(response.getAddress().getRegionId());
                    setAddressView();
                } else {
                    mAddressInfoView.setVisibility(View.GONE);
                    mAddressEmptyView.setVisibility(View.VISIBLE);
                }
                // Replaced on every lookup, so the date window always follows the latest response.
                mPickUpSel = response.getPickUpSel();
            }
        } else if ("useProductVoucher".equals(
                commonHeader.getRequestId())) {
            // The order id, product image and message from the server are passed to the result
            // screen.
            UseProductVoucherResponse response =
                    UseProductVoucherResponse.class.cast(bodyEntity);
            Intent intent = new Intent(this, VoucherResultActivity.class);
            intent.putExtra("StartVoucherResult_FromPage",
                    "QrcodeProductVoucher");
            intent.putExtra("StartVoucherResult_ResultStatus",
                    "ResultStatus_UsedSuccess");
            intent.putExtra("StartVoucherResult_ProductImage",
                    response.getProductImageUrl());
            intent.putExtra("StartVoucherResult_Message",
                    response.getMessage());
            intent.putExtra("StartVoucherResult_OrderId",
                    Long.valueOf(response.getOrderId()));
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.id.activity_qrcode_product_receive_layout;
    }

    /**
     * The back button finishes without calling setResult, unlike the voucher-result and login
     * paths.
     */
    @Override
    protected void handleTitleInflated(TitleView mTitleView) {
        mTitleView.setTitleName(R.string.title_detail);
        mTitleView.setLButtonDrawableResoure(R.drawable.back_vector);
        mTitleView.setLButtonOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * NewApi is suppressed because getDatePicker and setMinDate are used only behind the SDK 11
     * check below.
     */
    @SuppressLint("NewApi")
    @Override
    protected void handleClicked(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.qrcode_confirm_receive_btn:
                // Checks run in a fixed order and only the first failure is shown: pick-up store,
                // then pick-up date, then delivery address. The pick-up date is read from the text
                // view, which is filled only by the date dialogs.
                if (mIsPickUp && mSelectedPickUpAddress == null) {
                    showPopupHint(R.string.popup_hint_choose_pickup_address);
                } else if (mIsPickUp &&
                        (mPickupTimeText.getText().toString() == null ||
                                "".equals(mPickupTimeText.getText().toString()))) {
                    showPopupHint(R.string.popup_hint_choose_pickup_time);
                } else if (!mIsPickUp && mSelectedOrderPost == null) {
                    showPopupHint(R.string.popup_hint_choose_delivery_address);
                } else {
                    UseProductVoucherRequest request = new UseProductVoucherRequest();
                    request.setProductVoucherId(
                            mQrcodeDetail.getProductVoucher().getProductVoucherId());
                    request.setPassword(mQrcodeDetail.getProductVoucher().getPassword());
                    request.setMessage(mMessageEdit.getText().toString().trim());
                    OrderPostReuqestEntity postReuqest = new OrderPostReuqestEntity();
                    if (mIsPickUp) {
                        // Post type 2 sends the store id and the date text. Type 1 copies each
                        // field of the chosen delivery address. Only the fields of the current
                        // mode are filled in.
                        postReuqest.setType(2);
                        postReuqest.setStoreId(mSelectedPickUpAddress.getId());
                        postReuqest.setPickUpTimeStr(mPickupTimeText.getText().toString());
                    } else {
                        postReuqest.setType(1);
                        postReuqest.setRegionId(mSelectedOrderPost.getRegionId());
                        postReuqest.setAddress(mSelectedOrderPost.getAddress());
                        postReuqest.setRegionFullName(mSelectedOrderPost.getRegionFullName());
                        postReuqest.setFullName(mSelectedOrderPost.getFullName());
                        postReuqest.setPhoneNo(mSelectedOrderPost.getPhoneNo());
                        postReuqest.setPostcode(mSelectedOrderPost.getPostcode());
                    }
                    request.setPost(postReuqest);
                    makeJSONRequest(request);
                    // The request is sent before the waiting dialog is shown; its response handler
                    // dismisses the dialog.
                    showWaitingDialog(R.string.marked_words_loading);
                }
                break;
            case R.id.qrcode_product_delivery_img:
                // Switching modes only flips the flag and the visible panel. The address or store
                // chosen in the other mode is kept and comes back when the user switches back.
                mIsPickUp = false;
                setPostTypeStatus();
                break;
            case R.id.qrcode_product_pick_up_img:
                mIsPickUp = true;
                setPostTypeStatus();
                break;
            case R.id.qrcode_product_delivery_info_view:
            case R.id.qrcode_product_delivery_empty_view:
                // Both the filled address card and the empty placeholder open the same picker,
                // passing the current address id, or -2 when nothing is selected yet.
                intent = new Intent(this, GoodReceiptAddressActivity.class);
                if (mSelectedOrderPost != null) {
                    intent.putExtra(
                            "ConfirmOrder_ReceiptAddressId",
                            mSelectedOrderPost.getAddressId());
                } else {
                    intent.putExtra("ConfirmOrder_ReceiptAddressId",
                            -2);
                }
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_ADDRESS);
                break;
            case R.id.qrcode_product_no_pickup_address:
            case R.id.qrcode_product_pickup_address_detail:
                // The page flag 15 and the merchant id go to the store list every time; the
                // current store id is added only once one has been chosen.
                intent = new Intent(this, PickUpAddressListActivity.class);
                intent.putExtra("startPickUpAddressListPage", 15);
                intent.putExtra("ConfirmOrder_MerchantId", mMerchantId);
                if (mSelectedPickUpAddress != null) {
                    intent.putExtra("ConfirmOrder_PickUpId",
                            mSelectedPickUpAddress.getId());
                }
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_ADDRESS);
                break;
            case R.id.qrcode_product_pickup_time_view:
                // getDate returns null when the text is empty or does not parse, and the dialog
                // then opens at the start of the window.
                final Date mDate = getDate(mPickupTimeText.getText().toString());
                Time t = new Time();
                // No window is known until a usable voucher response arrives, so the tap is
                // ignored.
                if (mPickUpSel == null) {
                    break;
                }
                // Keeps the first ten characters, the yyyy-MM-dd part, so getDate can parse it
                // with its pattern. Both strings must therefore be at least ten characters long.
                final String start = mPickUpSel.getStartDate().substring(0, 10);
                final String end = mPickUpSel.getEndDate().substring(0, 10);
                if (mDate == null) {
                    t.set(getDate(start).getTime());
                } else {
                    t.set(mDate.getTime());
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    // The dialog is built once and reused, so the initial date from t applies only
                    // to the first open. The min and max dates are set again on every open.
                    if (mPickerDialog == null) {
                        mPickerDialog = new DatePickerDialog(this,
                                R.style.Time_Dialog, mProbationDateSetListener, t.year,
                                t.month, t.monthDay);
                    }
                    DatePicker mDatePicker = mPickerDialog.getDatePicker();
                    // Bounds are inclusive and fall at local midnight, because getDate parses
                    // day-only strings.
                    mDatePicker.setMinDate(getDate(start).getTime());
                    mDatePicker.setMaxDate(getDate(end).getTime());
                    mPickerDialog.show();
                } else {
                    // Older platforms: pick the date in a plain dialog and check the range by hand
                    final DatePicker datePicker = new DatePicker(this);
                    // The builder is kept, but it gets a new DatePicker and new buttons on each
                    // open.
                    if (mDateBuilder == null) {
                        mDateBuilder = new AlertDialog.Builder(this);
                        mDateBuilder.setTitle(R.string.popup_hint_choose_pickup_time);
                    }
                    mDateBuilder.setPositiveButton(R.string.string_ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    // DatePicker months are zero-based, so one is added before
                                    // padding; for example, month index 2 becomes "03".
                                    String month = LeftPad_Tow_Zero(
                                            datePicker.getMonth() + 1);
                                    String day = LeftPad_Tow_Zero(
                                            datePicker.getDayOfMonth());
                                    String selectTime = new StringBuilder(
                                            String.valueOf(datePicker.getYear()))
                                            .append("-").append(month).append("-")
                                            .append(day).toString();
                                    // Accepts the date only inside the window, ends included, by
                                    // comparing millisecond values of the parsed day strings.
                                    if (getDate(selectTime).getTime() <= getDate(end)
                                            .getTime()
                                            && getDate(selectTime).getTime() >= getDate(
                                            start).getTime()) {
                                        mPickUpTime = selectTime;
                                        mPickupTimeText.setText(mPickUpTime);
                                    } else {
                                        // Shows the allowed range, start to end, when the picked
                                        // date falls outside it; the earlier selection stays.
                                        showPopupHint("自提时间的有效期为" + start + "至"
                                                + end);
                                    }
                                }
                            });
                    mDateBuilder.setNegativeButton(R.string.string_cancel, null);
                    mDateBuilder.setView(datePicker);
                    mDateBuilder.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ignores results without data. Result code 1203 carries a delivery address bundle and 1204
     * carries a pick-up store bundle. Any other code changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && requestCode == REQUEST_CODE_CHOOSE_ADDRESS) {
            // 1203: delivery address chosen, 1204: pick-up address chosen
            if (resultCode == 1203) {
                Bundle Info = data.getBundleExtra(
                        "GoodReceiptAddress_PostInfo");
                if (Info != null) {
                    // The existing object is reused and fromBundle overwrites its fields.
                    if (mSelectedOrderPost == null) {
                        mSelectedOrderPost = new UserAddress();
                    }
                    mSelectedOrderPost.fromBundle(Info);
                    setAddressView();
                } else {
                    // With no bundle, only the views change to the empty placeholder.
                    mAddressInfoView.setVisibility(View.GONE);
                    mAddressEmptyView.setVisibility(View.VISIBLE);
                }
            } else if (resultCode == 1204) {
                Bundle pickUpInfo = data.getBundleExtra(
                        "PickUpAddress_PickUpInfo");
                if (pickUpInfo != null) {
                    // A fresh entity is built for each pick, and the store card replaces the "no
                    // pick-up address" text.
                    mSelectedPickUpAddress = new PickUpAddressEntity();
                    mSelectedPickUpAddress.fromBundle(pickUpInfo);
                    mNoPickupAddressText.setVisibility(View.GONE);
                    mPickupDetailView.setVisibility(View.VISIBLE);
                    mPickupAddressNameText.setText(mSelectedPickUpAddress.getName());
                    mPickupAddressPhoneText.setText(mSelectedPickUpAddress.getPhoneNums());
                    mPickupOpenTimeText.setText(mSelectedPickUpAddress.getOpenTime());
                    // Joins state, city and street address with no separators between them.
                    mPickupAddressDetailText.setText(
                            new StringBuilder(String.valueOf(mSelectedPickUpAddress.getState()))
                                    .append(mSelectedPickUpAddress.getCity())
                                    .append(mSelectedPickUpAddress.getAddress())
                                    .toString());
                }
            }
        }
    }

    /**
     * Requires mSelectedOrderPost to be non-null. A tag is appended in parentheses, for example
     * "name(tag)". The detail line is the region, a space and the address, followed by a space and
     * the postcode when one is present.
     */
    private void setAddressView() {
        mAddressInfoView.setVisibility(View.VISIBLE);
        mAddressEmptyView.setVisibility(View.GONE);
        if (Utils.isNullText(mSelectedOrderPost.getTagName())) {
            mAddressPersonName.setText(mSelectedOrderPost.getFullName());
        } else {
            mAddressPersonName.setText(mSelectedOrderPost.getFullName() + "(" +
                    mSelectedOrderPost.getTagName() + ")");
        }
        mAddressPhone.setText(mSelectedOrderPost.getPhoneNo());
        if (Utils.isNullText(mSelectedOrderPost.getPostcode())) {
            mAddressDetail.setText(mSelectedOrderPost.getRegionFullName() + " " +
                    mSelectedOrderPost.getAddress());
        } else {
            mAddressDetail.setText(mSelectedOrderPost.getRegionFullName() + " " +
                    mSelectedOrderPost.getAddress() + " " + mSelectedOrderPost.getPostcode());
        }
    }

    /**
     * Highlights the chosen toggle and shows only the address panel for that mode.
     */
    private void setPostTypeStatus() {
        if (mIsPickUp) {
            mDeliveryText.setBackgroundResource(R.drawable.ic_btm_white);
            mDeliveryText.setTextColor(getResources().getColor(R.color.color_black));
            mPickUpText.setBackgroundResource(R.drawable.ic_btm_selected);
            mPickUpText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
            mPickupAddressView.setVisibility(View.VISIBLE);
            mDeliveryAddressView.setVisibility(View.GONE);
        } else {
            mDeliveryText.setBackgroundResource(R.drawable.ic_btm_selected);
            mDeliveryText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
            mPickUpText.setBackgroundResource(R.drawable.ic_btm_white);
            mPickUpText.setTextColor(getResources().getColor(R.color.color_black));
            mPickupAddressView.setVisibility(View.GONE);
            mDeliveryAddressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null for empty text or for text that does not match yyyy-MM-dd; the parse exception
     * is only printed. A new formatter is created on each call.
     */
    @SuppressLint("SimpleDateFormat")
    private Date getDate(String strDate) {
        Date date = null;
        if (Utils.isNullText(strDate)) {
            return date;
        } else {
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            try {
                date = format.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        }
    }

    /**
     * Pads a number to at least two digits: 3 becomes "03" and 12 stays "12".
     */
    private String LeftPad_Tow_Zero(int str) {
        DecimalFormat format = new DecimalFormat("00");
        return format.format(str);
    }

    @Override
    public void handleConfirmLogin() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Created on the first tap of the pick-up time row on SDK 11 and above, then reused for later
     * opens.
     */
    private DatePickerDialog mPickerDialog = null;
    /**
     * Builds the yyyy-MM-dd text from the picked day. No range check is done here, because the
     * picker is already bounded by setMinDate and setMaxDate.
     */
    private DatePickerDialog.OnDateSetListener mProbationDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
                    String month = LeftPad_Tow_Zero(monthOfYear + 1);
                    String day = LeftPad_Tow_Zero(dayOfMonth);
                    mPickUpTime = new StringBuilder(String.valueOf(year)).append("-").append(month).append("-")
                            .append(day)
                            .toString();
                    mPickupTimeText.setText(mPickUpTime);
                }
            };
    /**
     * Kept between opens of the older-platform date dialog; its view and buttons are replaced each
     * time.
     */
    private AlertDialog.Builder mDateBuilder = null;
}
