/*
 * Shows one store's detail screen for the store id passed in the starting intent, and lets the
 * user favourite, share, call, map it, pick a member card or agreement, and either pay by flash
 * pay or apply for a discount. Loading runs as a chain: the store-info response sends the card
 * request, and the card response calls refreshIntegralinfo to fetch the wallet balance. Two
 * counters track the first two requests; once both are 0, the waiting dialog closes and the apply
 * button is enabled. chooseMutilCard fills the discount and member fields that the flash-pay
 * launch and the offline order request read later. Broadcasts and onResume flags trigger reloads,
 * at once or when the screen is next on top.
 */
package com.dalbevio.family.activity.merchant;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.map.StoreMapActivity;
import com.dalbevio.family.activity.order.OfflineOrderDetailActivity;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.activity.payment.MixedFlashPayActivity;
import com.dalbevio.family.activity.payment.PointFlashPayActivity;
import com.dalbevio.family.common.utils.MathUtil;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.favorite.AddFavoriteStoreRequest;
import com.dalbevio.family.entity.request.favorite.RemoveFavoriteStoreRequest;
import com.dalbevio.family.entity.request.membercard.GetCardsByStoreIdRequest;
import com.dalbevio.family.entity.request.order.CreateOrderOfflineRequest;
import com.dalbevio.family.entity.request.store.GetStoreInfoByIdRequest;
import com.dalbevio.family.entity.request.wallet.GetWalletRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.membercard.Agreement;
import com.dalbevio.family.entity.response.embedded.membercard.MemberCard;
import com.dalbevio.family.entity.response.embedded.merchant.Store;
import com.dalbevio.family.entity.response.embedded.order.OrderListItem;
import com.dalbevio.family.entity.response.favorite.AddFavoriteStoreResponse;
import com.dalbevio.family.entity.response.favorite.RemoveFavoriteStoreResponse;
import com.dalbevio.family.entity.response.membercard.GetMemberCardsByStoreIdResponse;
import com.dalbevio.family.entity.response.order.CreateOrderOfflineResponse;
import com.dalbevio.family.entity.response.store.GetStoreInfoByIdResponse;
import com.dalbevio.family.entity.response.wallet.GetWalletResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.PopupWindowView;
import com.dalbevio.family.view.dialog.SharePopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Clicks on every view registered with this as listener arrive in handleClicked, which switches on
 * the view id; server replies arrive in handleSuccessResponse or handleExceptionResponse, keyed by
 * request id.
 */
public class StoreDetailActivity extends OrderDetailBaseActivity {

    private final String					TAG								= "StoreDetailActivity";

    /**
     * Gates the debug logs in onCreate and onOrderMightChange; the receiver logs without checking
     * it.
     */
    private final boolean					LOG								= true;

    private View							mTitle							= null;

    private ImageView						mStoreLogoImage					= null;
    private TextView						mStoreNameText					= null;
    private ImageView						mCollectionIcon					= null;
    private TextView						mCollectionText					= null;
    private TextView						mMerchantLebal					= null;
    private TextView						mOpenTime						= null;

    private TextView						mPhoneText						= null;
    private TextView						mAddressText					= null;
    private TextView						mDistanceText					= null;

    private LinearLayout					mCardAndAgreementView			= null;
    private LinearLayout					mMutilCardView					= null;
    private TextView						mVipCardTitle					= null;
    private TextView						mPlatformCardTitle				= null;
    private TextView						mCardDescriptionView			= null;															;

    private LinearLayout					mFlashPayView					= null;
    private LinearLayout					mBalanceView					= null, mBalanceProgress = null;
    private TextView						mBalanceTotle					= null;
    private TextView						mLimitPay						= null;
    private LinearLayout					mOtherPayMoneyView				= null;
    private EditText						mFlashPayEdit					= null;
    private TextView						mFlashPayBtn					= null;
    private TextView						mWantFavorableBtn				= null;

    /**
     * Null until the first getStoreInfo reply; the merchant, address, flash-pay and apply handlers
     * read it without a null check.
     */
    private Store							mStoreInfo						= null;
    private GetMemberCardsByStoreIdResponse	mMemberCardsResponse			= null;
    private GetStoreInfoByIdResponse		mStoreInfoByIdResponse			= null;

    /**
     * Holds the last card in the list with card type 2 whose merchant id equals the store's
     * merchant id.
     */
    private MemberCard						mMerchantCard					= null;
    /**
     * Holds the last card in the list with card type 1.
     */
    private MemberCard						mPlatformCard					= null;
    private ArrayList<Agreement>			mAgreementList					= null;
    /**
     * Starts as an empty Agreement so chooseMutilCard and toBundle always have an object; it is
     * replaced by the first agreement only when a platform card and an agreement both exist.
     */
    private Agreement						mAgreementEntity				= new Agreement();

    /**
     * Taken from the intent extra, -1 when the extra is absent.
     */
    private long							mStoreId						= 0;

    /**
     * True when the store's offline pay type is 2; it selects the flash-pay panel over the
     * apply-discount button.
     */
    private boolean							mIsShanFu						= false;

    /**
     * Multiplier applied to the typed amount: 0.9 turns 100 into 90. It is set from the chosen
     * card or agreement only in flash-pay mode; 1.0 means no discount.
     */
    private double							mDiscount						= 1.0;
    /**
     * Maximum flash-pay amount as a string from the server; the text watcher uses "300.00" when it
     * is still null.
     */
    private String							mQuickpasslimit					= null;
    private String							mShareUrl						= null;

    private boolean							mIsFavorited					= false;

    /**
     * Set when a store reload must wait until the screen is visible again; onResume consumes it.
     */
    private boolean							mNeedRefreshWhenResume			= false;

    /**
     * Each counter is 1 while its request is pending; handleSuccessResponse closes the waiting
     * dialog only when both are 0.
     */
    private int								mRequestingStore				= 0;
    private int								mRequestingCard					= 0;

    /**
     * Once an offline order has been created, this blocks a second create request until
     * refreshStoreInfo clears it.
     */
    private boolean							mRequestCreateOrderSuccess		= false;

    private SharePopupDialog				mShareDialog					= null;

    /**
     * Wallet balance from the getWallet reply; it is 0.0 while loading or after a failure. It is
     * compared with the discounted amount to choose the payment path.
     */
    private double							mUseTotal						= 0.0;
    /**
     * Regenerated on each wallet refresh; the payment intent sends it with the amount appended.
     */
    private String							mOrderUUID						= null;

    /**
     * Set by the receiver when a flash-pay status change arrives while the screen is not on top;
     * onResume then refreshes the wallet.
     */
    private boolean							mNeedRefreshByShanfu			= false;

    /**
     * At most one of these two flags is true; chooseMutilCard sets them and refreshStoreInfo
     * clears both.
     */
    private boolean							mMerchantCardSelect				= false;
    private boolean							mPlatformCardSelect				= false;

    /**
     * The fields from here to mAgreementId are written by chooseMutilCard and forwarded to the
     * payment activity; the member fields change only in flash-pay mode.
     */
    private int								mDiscountType;
    private long							mMemberId;
    private String							mMemberNo;
    private int								mMemberCardId;
    private String							mMemberCardName;
    private int								mAgreementId;
    private String							mMerchantCardDesc				= null;
    private String							mPlatformCardDesc				= null;

    private TitleSelectPopupDialog			mTitlePopUpWindow				= null;
    private ArrayList<TitleSelectPopupEntity>	mTitleData					= new ArrayList<TitleSelectPopupEntity>();

    private PopupWindowView					mDescriptionDialog				= null;
    private TextView						mDescriptionText				= null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Wiring order matters: views and dialogs must exist before the first request, because its
        // reply writes into them.
        super.onCreate(savedInstanceState);
        if (LOG) {
            Log.d(TAG, "onCreate Entre|");
        }

        this.setContentView(R.layout.store_detail_layout);

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        IntentFilter shanfuFilter = new IntentFilter(ACTION_SHANFU_ORDER_STATUS_CHANGE);
        registerReceiver(mShanfuReceiver, shanfuFilter);

        mTitle = findViewById(R.id.store_detail_title);
        mTitle.findViewById(R.id.title_transparent_left_image_button_view).setOnClickListener(this);
        mTitle.findViewById(R.id.title_transparent_right_image_button_view).setOnClickListener(this);

        mStoreLogoImage = (ImageView) findViewById(R.id.store_detail_logo);
        mStoreNameText = (TextView) findViewById(R.id.store_detail_name);
        findViewById(R.id.store_detail_collection_view).setOnClickListener(this);
        mCollectionIcon = (ImageView) findViewById(R.id.store_detail_collection_icon);
        mCollectionText = (TextView) findViewById(R.id.store_detail_collection_text);
        mMerchantLebal = (TextView) findViewById(R.id.store_detail_merchant_label);
        mOpenTime = (TextView) findViewById(R.id.store_detail_open_time);
        // Clicking the label row opens the merchant detail screen.
        findViewById(R.id.store_detail_merchant_view).setOnClickListener(this);// 点击标签选项打开商家详情界面
        findViewById(R.id.store_detail_description_view).setOnClickListener(this);
        
        findViewById(R.id.store_detail_description_view).setOnClickListener(this);

        findViewById(R.id.store_detail_phone_view).setOnClickListener(this);
        mPhoneText = (TextView) findViewById(R.id.store_detail_phone_text);
        findViewById(R.id.store_detail_address_view).setOnClickListener(this);
        mAddressText = (TextView) findViewById(R.id.store_detail_address_text);
        mDistanceText = (TextView) findViewById(R.id.store_detail_distance_text);

        mCardAndAgreementView = (LinearLayout) findViewById(R.id.store_detail_agreements_and_cards_view);
        mMutilCardView = (LinearLayout) findViewById(R.id.store_detail_mutil_card_view);
        mVipCardTitle = (TextView) findViewById(R.id.store_detail_first_card);
        mVipCardTitle.setOnClickListener(this);
        mPlatformCardTitle = (TextView) findViewById(R.id.store_detail_seccond_card);
        mPlatformCardTitle.setOnClickListener(this);

        mCardDescriptionView = (TextView) findViewById(R.id.store_detail_card_description);

        mFlashPayView = (LinearLayout) findViewById(R.id.store_detail_flash_pay_view);
        mBalanceView = (LinearLayout) findViewById(R.id.store_detail_balance_view);
        mBalanceProgress = (LinearLayout) findViewById(R.id.store_detail_balance_progress);
        mBalanceTotle = (TextView) findViewById(R.id.store_detail_balance_total);
        mLimitPay = (TextView) findViewById(R.id.store_detail_pay_limit);
        mOtherPayMoneyView = (LinearLayout) findViewById(R.id.store_detail_other_payment_view);
        mFlashPayEdit = (EditText) findViewById(R.id.store_detail_flash_pay_edit);
        mFlashPayBtn = (TextView) findViewById(R.id.store_detail_flash_pay_btn);
        mFlashPayBtn.setOnClickListener(this);
        mWantFavorableBtn = (TextView) findViewById(R.id.store_detail_want_favorable_btn);
        mWantFavorableBtn.setOnClickListener(this);
        // Stays disabled until both load counters reach 0 in handleSuccessResponse.
        mWantFavorableBtn.setClickable(false);

        mIsShanFu = false;

        mOrderUUID = UUID.randomUUID().toString();

        // The filter allows at most one decimal point and two digits after it. Example: with
        // "12.3" and the cursor at the end, typing "4" builds "12.34"; the dot is at index 2 and 5
        // - 2 = 3, so the input is kept. Typing "5" next builds "12.345"; 6 - 2 = 4 > 3, so it is
        // dropped. When the field is empty any input passes unchecked.
        InputFilter[] arrayOfInputFilter = new InputFilter[1];
        InputFilter localObject = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // source 新输入的字符串
                // start 新输入的字符串起始下标，一般为0
                // end 新输入的字符串终点下标，一般为source长度-1
                // dest 输入之前文本框内容
                // dstart 原内容起始坐标，一般为0
                // dend 原内容终点坐标，一般为dest长度-1

                String temp = mFlashPayEdit.getText().toString();
                if ("".equals(temp)) {
                    return source;
                }

                // Rebuilds the text as it would look after the edit by splicing the new input into
                // the replaced range of the current text.
                String disPrev = temp.substring(0, dstart);
                String disFoll = temp.substring(dend, temp.length());
                String total = disPrev + source + disFoll;

                if (temp.contains(".")) {
                    if (".".equals(source)) {
                        return "";
                    }
                    int indexPoint = total.indexOf(".");
                    if (total.length() - indexPoint > 3) {
                        return "";
                    }
                }
                return source;
            }
        };

        arrayOfInputFilter[0] = localObject;
        mFlashPayEdit.setFilters(arrayOfInputFilter);

        mFlashPayEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Re-evaluates after every edit: it chooses between the balance view and the
            // other-payment view, then sets the pay button state from the limit.
            @Override
            public void afterTextChanged(Editable s) {

                String sText = s.toString();
                if (null == sText) {
                    sText = "";
                } else {
                    sText = sText.trim();
                }
                // An empty field or a lone dot counts as no amount and disables the button.
                if ("".equals(sText) || ".".equals(sText)) {
                    noContentStatus();
                } else {
                    try {
                        double value = Double.parseDouble(sText);
                        if (null == mQuickpasslimit) {
                            mQuickpasslimit = "300.00";
                        }
                        double valuePayment = Double.parseDouble(mQuickpasslimit);

                        // Discounted cost compared with the balance. Example: discount 0.8 and
                        // input 50 give 40; with a balance of 30 the balance view hides and the
                        // other-payment view shows.
                        double x3 = MathUtil.getRountNum(mDiscount * value);
                        double y3 = mUseTotal;
                        if (x3 > y3) {
                            mBalanceView.setVisibility(View.GONE);
                            mOtherPayMoneyView.setVisibility(View.VISIBLE);
                        } else {
                            mBalanceView.setVisibility(View.VISIBLE);
                            mOtherPayMoneyView.setVisibility(View.GONE);
                        }

                        // The limit is checked on the undiscounted input. Zero disables the button
                        // and a positive value within the limit enables it; a negative value
                        // matches no branch, so the button keeps its previous state.
                        if (value > valuePayment) {
                            invalidStatus();
                            showPopupHint(R.string.popup_hint_out_of_payment);
                        } else if (value == 0.0) {
                            noContentStatus();
                        } else if (value > 0.0) {
                            validStatus();
                        }

                    } catch (Exception e) {
                        invalidStatus();
                        e.printStackTrace();
                    }
                }
            }
        });

        mShareDialog = new SharePopupDialog(this);

        initTitlePopwindow();

        initDescriptionDialog();

        // May be null; the request is then sent without coordinates.
        double[] latLng = DatabaseHelper.getInstance(getApplicationContext(), DatabaseHelper.BUSENISS).getLastGeoPos();

        mStoreId = this.getIntent().getLongExtra("SCANNED_STORE_ID", -1);
        GetStoreInfoByIdRequest request = new GetStoreInfoByIdRequest();
        request.setStoreId(mStoreId);
        if (latLng != null) {
            request.setLatitude(String.valueOf(latLng[0]));
            request.setLongitude(String.valueOf(latLng[1]));
        }
        // Only store info is requested here; its reply sends the card request, so both counters
        // start at 1.
        makeJSONRequest(request);
        showWaitingDialog(R.string.marked_words_loading);
        mRequestingCard = 1;
        mRequestingStore = 1;
    }

    /**
     * Adds the cannot-visit layout on top of the root view, with its own title and a back button
     * that finishes the activity. It does nothing unless the root view's parent is a FrameLayout.
     */
    @SuppressLint("InflateParams")
    public void addCanNotVisitPage() {
        View contentLayout = this.getWindow().getDecorView().findViewById(R.id.store_detail_layout);
        if (null == contentLayout) {
            return;
        }
        View extraView = LayoutInflater.from(this).inflate(R.layout.inframe_cannot_visit, null);
        if (null == extraView) {
            return;
        }
        ViewParent viewParent = contentLayout.getParent();
        if (viewParent instanceof FrameLayout) {
            FrameLayout frameLayoutParent = (FrameLayout) viewParent;
            TextView title = (TextView) extraView.findViewById(R.id.type_title_text);
            title.setText(R.string.title_store_detail);
            ImageView leftImageButtonView = (ImageView) extraView.findViewById(R.id.title_left_image_button);
            leftImageButtonView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    StoreDetailActivity.this.finish();
                }
            });
            frameLayoutParent.addView(extraView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mShanfuReceiver);
        // Cleared so no later payment launch reuses this screen's id.
        mOrderUUID = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The store reload runs before the wallet refresh when both are pending.
        if (mNeedRefreshWhenResume) {
            refreshStoreInfo();
            mNeedRefreshWhenResume = false;
        }

        if (mNeedRefreshByShanfu) {
            refreshIntegralinfo();
            mNeedRefreshByShanfu = false;
        }
    }

    private void refreshStoreInfoWhenResume() {
        mNeedRefreshWhenResume = true;
    }

    /**
     * Repeats the onCreate load and clears the order-created flag and both card selections; the
     * card reply selects a card again.
     */
    private void refreshStoreInfo() {

        mRequestCreateOrderSuccess = false;
        GetStoreInfoByIdRequest request = new GetStoreInfoByIdRequest();
        request.setStoreId(mStoreId);

        double[] latLng = DatabaseHelper.getInstance(getApplicationContext(), DatabaseHelper.BUSENISS).getLastGeoPos();

        if (latLng != null) {
            request.setLatitude(String.valueOf(latLng[0]));
            request.setLongitude(String.valueOf(latLng[1]));
        }
        makeJSONRequest(request);
        showWaitingDialog(R.string.marked_words_loading);
        mRequestingCard = 1;
        mRequestingStore = 1;

        mMerchantCardSelect = false;
        mPlatformCardSelect = false;
    }

    /**
     * Asks for the wallet balance and resets the balance display to a spinner until the reply
     * arrives. Clearing the amount field triggers afterTextChanged and disables the pay button. A
     * new UUID means the next payment carries a different order id.
     */
    private void refreshIntegralinfo() {
        GetWalletRequest getIntegralInfoRequest = new GetWalletRequest();
        getIntegralInfoRequest.setStoreId(mStoreId);
        makeJSONRequest(getIntegralInfoRequest);
        mUseTotal = 0.0;

        mBalanceProgress.setVisibility(View.VISIBLE);
        mBalanceTotle.setText("");
        mFlashPayEdit.setText("");

        mOrderUUID = UUID.randomUUID().toString();
    }

    /**
     * Returns true for every request id; only a getWallet failure is handled here, by showing a
     * balance of 0.00.
     */
    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject exceptionData) {
        super.handleExceptionResponse(header, exceptionData);

        if ("getWallet".equals(header.getRequestId())) {
            mUseTotal = 0.0;
            mBalanceProgress.setVisibility(View.GONE);
            mBalanceTotle.setText("0.00");
        }
        return true;
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity response) {
        // For store info: hidden stores stop at the cannot-visit page; otherwise the header and
        // flags are filled and the card request is chained.
        if ("getStoreInfo".equals(header.getRequestId())) {
            mStoreInfoByIdResponse = (GetStoreInfoByIdResponse) response;

            // Returns before the card request, so both counters stay at 1.
            if (!mStoreInfoByIdResponse.isDisplay()) {
                dismissWaitingDialog();
                addCanNotVisitPage();
                return;
            }

            mIsFavorited = mStoreInfoByIdResponse.isFavorited();
            mShareUrl = mStoreInfoByIdResponse.getShareLink();

            mStoreInfo = mStoreInfoByIdResponse.getStore();
            mQuickpasslimit = mStoreInfoByIdResponse.getQuickpasslimit();

            // Pay type 2 shows the flash-pay panel, which stays unclickable until the watcher sees
            // a valid amount. Any other type shows the apply button, which stays unclickable until
            // loading ends.
            if (mStoreInfo.getOfflinePayType() == 2) {
                mIsShanFu = true;
                mFlashPayView.setVisibility(View.VISIBLE);
                mWantFavorableBtn.setVisibility(View.GONE);
                mFlashPayBtn.setClickable(false);

                // quickpasslimit
                if (Utils.isNullText(mQuickpasslimit)) {
                    mLimitPay.setText("");
                } else {
                    mLimitPay.setText(mQuickpasslimit);
                }
            } else {
                mIsShanFu = false;
                mFlashPayView.setVisibility(View.GONE);
                mWantFavorableBtn.setVisibility(View.VISIBLE);
                mWantFavorableBtn.setClickable(false);
            }

            getImage(mStoreInfo.getLogoUrl(), mStoreLogoImage, R.drawable.default_, R.drawable.default_);
            mStoreNameText.setText(mStoreInfo.getName());
            mMerchantLebal.setText(mStoreInfo.getMerchantLabel());
            mOpenTime.setText(getResources().getString(R.string.store_detail_open_time_label) + mStoreInfo.getOpenTime());
            mPhoneText.setText(mStoreInfo.getPhoneNums());
            mAddressText.setText(mStoreInfo.getAddress());
            if (!Utils.isNullText(mStoreInfo.getDistanceDisplay())) {
                mDistanceText.setText(mStoreInfo.getDistanceDisplay());
            } else {
                // Shown when the server gives no distance text.
                mDistanceText.setText("0.00km");
            }

            if (!Utils.isNullText(mStoreInfo.getDescription())) {
                // Kept from earlier text when the new description is empty.
                mDescriptionText.setText(mStoreInfo.getDescription());
            }

            if (mIsFavorited) {
                mCollectionIcon.setImageResource(R.drawable.ic_star_sel);
                mCollectionText.setText(R.string.string_collected);
            } else {
                mCollectionIcon.setImageResource(R.drawable.ic_star);
                mCollectionText.setText(R.string.string_collect);
            }
            GetCardsByStoreIdRequest request = new GetCardsByStoreIdRequest();
            request.setStoreId(mStoreId);

            makeJSONRequest(request);
            // The store step is done; the card step is now pending.
            mRequestingStore = 0;
            mRequestingCard = 1;
        } else if ("getCardsByStoreId".equals(header.getRequestId())) {
            // Runs before the null check, so the wallet request follows even when the card reply
            // casts to null; that path then returns before mRequestingCard is cleared.
            refreshIntegralinfo();
            mMemberCardsResponse = GetMemberCardsByStoreIdResponse.class.cast(response);
            if (null == mMemberCardsResponse) {
                return;
            }
            mAgreementList = mMemberCardsResponse.getAgreements();
            boolean agreementHas = false;
            if (mAgreementList != null && mAgreementList.size() > 0) {
                agreementHas = true;
            }
            boolean hasMerchantCards = false;
            boolean hasPlatformCards = false;
            // Hidden first; shown again below only when a usable card exists.
            mCardAndAgreementView.setVisibility(View.GONE);
            if (mMemberCardsResponse.getCards() != null) {
                // Later matches overwrite earlier ones. A merchant card must also belong to this
                // store's merchant; any other card type is ignored.
                for (MemberCard card : mMemberCardsResponse.getCards()) {
                    if (card.getCardType() == 2 && card.getMerchantId() == mStoreInfo.getMerchantId()) {
                        hasMerchantCards = true;
                        mMerchantCard = card;
                    } else if (card.getCardType() == 1) {
                        hasPlatformCards = true;
                        mPlatformCard = card;
                    }
                }
            }
            // A platform card counts only together with at least one agreement.
            if (!hasMerchantCards && !(hasPlatformCards && agreementHas)) {
                mCardAndAgreementView.setVisibility(View.GONE);
                mMerchantCardSelect = false;
                mPlatformCardSelect = false;
            } else {
                mCardAndAgreementView.setVisibility(View.VISIBLE);
                if (hasMerchantCards) {
                    mMerchantCardDesc = mStoreInfo.getName();
                    // countStr keeps the store name up to the first "(", so "Cafe(North)" becomes
                    // "Cafe", followed by a space, the card name and a full-width colon.
                    mMerchantCardDesc = countStr(mMerchantCardDesc, "(") + " " + mMerchantCard.getName() + "：";
                    if (mIsShanFu && mMerchantCard.getDiscount() < 1.0) {
                        // Discount shown in tenths with one decimal: 0.85 is shown as "8.5".
                        mMerchantCardDesc = mMerchantCardDesc + getResources().getString(R.string.store_detail_card_has_discount_label) +
                                        String.format("%.1f", mMerchantCard.getDiscount() * 10)
                                        +
                                        getResources().getString(R.string.store_detail_card_has_discount);
                    } else if (mIsShanFu && mMerchantCard.getDiscount() == 1.0) {
                        mMerchantCardDesc = mMerchantCardDesc + getResources().getString(R.string.store_detail_card_none_discount_label) +
                                        mMerchantCard.getDescription();
                    }
                    mMerchantCardDesc = mMerchantCardDesc + mMerchantCard.getDescription();
                }

                if (hasPlatformCards && agreementHas) {
                    // Only the first agreement in the list is used.
                    mAgreementEntity = mAgreementList.get(0);
                    mPlatformCardDesc = mAgreementEntity.getName() + "：";
                    if (mIsShanFu && mAgreementEntity.getDiscount() < 1.0) {
                        mPlatformCardDesc = mPlatformCardDesc + getResources().getString(R.string.store_detail_card_has_discount_label) +
                                        String.format("%.1f", mAgreementEntity.getDiscount() * 10)
                                        +
                                        getResources().getString(R.string.store_detail_card_has_discount);
                    } else if (mIsShanFu && mAgreementEntity.getDiscount() == 1.0) {
                        mPlatformCardDesc = mPlatformCardDesc + getResources().getString(R.string.store_detail_card_none_discount_label);
                    }
                    mPlatformCardDesc = mPlatformCardDesc + mAgreementEntity.getContent();
                }

            }

            // With both kinds, the two tabs show, the second titled by agreement type 1, 2 or 3,
            // and the merchant card is selected. With one kind, the tabs hide and that kind is
            // selected.
            if (hasMerchantCards && hasPlatformCards && agreementHas) {
                mCardAndAgreementView.setVisibility(View.VISIBLE);
                mMutilCardView.setVisibility(View.VISIBLE);
                mVipCardTitle.setText(R.string.store_detail_merchant_card_title);
                if (mAgreementEntity.getAgreementType() == 1) {
                    mPlatformCardTitle.setText(R.string.store_detail_company_greement_title);
                } else if (mAgreementEntity.getAgreementType() == 2) {
                    mPlatformCardTitle.setText(R.string.store_detail_system_greement_title);
                } else if (mAgreementEntity.getAgreementType() == 3) {
                    mPlatformCardTitle.setText(R.string.store_detail_platform_greement_title);
                }
                chooseMutilCard(1);
            } else if (hasMerchantCards) {
                mCardAndAgreementView.setVisibility(View.VISIBLE);
                mMutilCardView.setVisibility(View.GONE);
                chooseMutilCard(1);
            } else if (hasPlatformCards && agreementHas) {
                mCardAndAgreementView.setVisibility(View.VISIBLE);
                mMutilCardView.setVisibility(View.GONE);
                chooseMutilCard(2);
            }

            // Marks the card step done, so the counter check below can close the waiting dialog.
            mRequestingCard = 0;
        } else if ("getWallet".equals(header.getRequestId())) {
            GetWalletResponse getIntegralInfoResponse = GetWalletResponse.class.cast(response);
            mUseTotal = getIntegralInfoResponse.getTotal();
            mBalanceProgress.setVisibility(View.GONE);
            if (mUseTotal != 0.0) {
                // Balances strictly between 0 and 1 show unrounded, e.g. 0.5 as "0.5"; others use
                // two decimals, e.g. 12.3 as "12.30".
                if ((mUseTotal < 1) && (mUseTotal > 0)) {
                    mBalanceTotle.setText(String.valueOf(mUseTotal));
                } else {
                    mBalanceTotle.setText(String.format("%.2f", mUseTotal));
                }
            } else {
                mBalanceTotle.setText("0.00");
            }
        } else if ("createOrderFromOffline".equals(header.getRequestId())) {
            CreateOrderOfflineResponse shanfuDirectPayResponse = CreateOrderOfflineResponse.class.cast(response);

            // Broadcasts the new order id so screens listening for order changes can update, then
            // opens that order's detail.
            Intent intent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
            intent.putExtra("OrderStatusChangeBroadcast_OrderId", shanfuDirectPayResponse.getOrderId());
            sendBroadcast(intent);

            Intent startOfflineOrderDetailIntent = new Intent(this, OfflineOrderDetailActivity.class);
            startOfflineOrderDetailIntent.putExtra("ORDER_ID",
                            shanfuDirectPayResponse.getOrderId());
            startActivity(startOfflineOrderDetailIntent);
            // Blocks further create requests; the reload scheduled for onResume clears the flag
            // again.
            mRequestCreateOrderSuccess = true;
            refreshStoreInfoWhenResume();
        } else if ("addFavoriteStore".equals(header.getRequestId())) {
            AddFavoriteStoreResponse addFavoriteStoreResponse = AddFavoriteStoreResponse.class.cast(response);
            // Icon and flag change only when the server reports success; its message is shown
            // either way.
            if (addFavoriteStoreResponse.isResult()) {
                mCollectionIcon.setImageResource(R.drawable.ic_star_sel);
                mCollectionText.setText(R.string.string_collected);
                mIsFavorited = true;
            }
            this.showPopupHint(addFavoriteStoreResponse.getMessage());
        } else if ("removeFavoriteStore".equals(header.getRequestId())) {
            RemoveFavoriteStoreResponse removeFavoriteStoreResponse = RemoveFavoriteStoreResponse.class.cast(response);
            if (removeFavoriteStoreResponse.isResult()) {
                mCollectionIcon.setImageResource(R.drawable.ic_star);
                mCollectionText.setText(R.string.string_collect);
                mIsFavorited = false;
            }
            this.showPopupHint(removeFavoriteStoreResponse.getMessage());
        }

        // Runs after every success reply. Because only the store and card replies clear the
        // counters, it can close the waiting dialog opened for a create-order request once loading
        // has finished.
        if (0 == mRequestingStore && 0 == mRequestingCard) {
            dismissWaitingDialog();
            if (!mIsShanFu) {
                mWantFavorableBtn.setClickable(true);
                mWantFavorableBtn.setTextColor(getResources().getColor(R.color.color_white));
            }
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.id.store_detail_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView titleview) {
        // do nothing.
    }

    private void handleShare() {
        // Sharing needs the share link from the store-info reply; without it only a hint is shown.
        if (!Utils.isNullText(mShareUrl)) {
            mShareDialog.setShareMessage(mStoreInfoByIdResponse.getStore().getName(),
                            getResources().getString(R.string.share_store_content), mShareUrl);
            mShareDialog.showPopupWindow(findViewById(R.id.store_detail_layout));
        } else {
            showPopupHint(R.string.share_get_url_error);
        }
    }

    @Override
    protected void handleClicked(View v) {

        switch (v.getId()) {
            case R.id.title_transparent_left_image_button_view:
                finish();
                break;
            case R.id.title_transparent_right_image_button_view:
                showTitlePopUpWindow();
                break;
            case R.id.store_detail_collection_view:
                // The current favourite state picks add or remove; remove takes the id as a
                // string.
                if (!mIsFavorited) {
                    AddFavoriteStoreRequest request = new AddFavoriteStoreRequest();
                    request.setStoreId(mStoreId);
                    makeJSONRequest(request);
                } else {
                    RemoveFavoriteStoreRequest request = new RemoveFavoriteStoreRequest();
                    request.setStoreIds(String.valueOf(mStoreId));
                    makeJSONRequest(request);
                }
                break;
            case R.id.store_detail_merchant_view: {
                Intent intent = new Intent(this, MerchantDetailActivity.class);
                intent.putExtra("STOREDETAIL_TO_MERCHANTDETAIL", "store_to_merchant");
                intent.putExtra("MERCHANTID", mStoreInfo.getMerchantId());
                startActivity(intent);
            }
                break;
            case R.id.store_detail_description_view:
                if (mStoreInfo != null && !Utils.isNullText(mStoreInfo.getDescription())) {
                    showDescriptionDialog();
                } else {
                    showPopupHint(R.string.store_detail_popup_hint_description_label);
                }
                break;
            case R.id.store_detail_phone_view: {
                // Dials whatever number text is displayed, which may hold the server's phone list
                // unchanged.
                String nowPhone = mPhoneText.getText().toString();
                if (!Utils.isNullText(nowPhone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + nowPhone));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    showPopupHint(R.string.popup_hint_phone_num_empty);
                }
            }
                break;
            case R.id.store_detail_address_view: {
                // Passes a one-store list to the map screen along with a fixed map-type extra.
                Intent intent = new Intent(this, StoreMapActivity.class);
                ArrayList<Store> storeList = new ArrayList<Store>(1);
                storeList.add(mStoreInfo);
                intent.putParcelableArrayListExtra("STORES", storeList);
                intent.putExtra("startMapType", 7);
                startActivity(intent);
            }
                break;

            case R.id.store_detail_flash_pay_btn: {
                // A zero discount is treated as no discount.
                if (mDiscount == 0) {
                    mDiscount = 1.0;
                }

                int k = countStrToInt(mFlashPayEdit.getText().toString(), ".");
                if (k > 1) {
                    showPopupHint(R.string.popup_hint_input_valid_amount);
                    break;
                }

                // The discounted amount decides the payment screen. Example: 100 at 0.9 is 90; a
                // balance of 50 picks the mixed-pay screen, while a balance of 100 picks the
                // points screen. This value is not rounded, unlike the watcher's comparison.
                double x1 = Double.parseDouble(mFlashPayEdit.getText().toString()) * mDiscount;
                double y1 = mUseTotal;
                Intent intent = null;
                if (x1 > y1) {
                    intent = new Intent(this, MixedFlashPayActivity.class);
                    intent.putExtra("StartFlashPay_MixedPay", false);
                } else {
                    intent = new Intent(this, PointFlashPayActivity.class);
                }
                // The undiscounted amount and the discount are sent separately, so the payment
                // screen can apply the discount itself.
                intent.putExtra("StartFlashPay_Discount", mDiscount);
                intent.putExtra("StartFlashPay_TotalAmount", Double.parseDouble(mFlashPayEdit.getText().toString()));
                intent.putExtra("StartFlashPay_MerchantId", mStoreInfo.getMerchantId());
                intent.putExtra("StartFlashPay_DiscountType", mDiscountType);

                intent.putExtra("StartFlashPay_StoreId", mStoreInfo.getStoreId());
                intent.putExtra("StartFlashPay_StoreName", mStoreInfo.getName());
                intent.putExtra("StartFlashPay_MemberID", mMemberId);
                intent.putExtra("StartFlashPay_MemberNO", mMemberNo);
                intent.putExtra("StartFlashPay_CardID", mMemberCardId);
                intent.putExtra("StartFlashPay_CardName", mMemberCardName);
                intent.putExtra("StartFlashPay_AgreementId", mAgreementId);

                // The amount is appended with two decimals: an input of 25 sends the UUID followed
                // by "_25.00".
                intent.putExtra("StartFlashPay_OrderUUID",
                                mOrderUUID + "_" + String.format("%.2f", Double.parseDouble(mFlashPayEdit.getText().toString())));

                startActivity(intent);
            }
                break;
            case R.id.store_detail_first_card:
                chooseMutilCard(1);
                break;
            case R.id.store_detail_seccond_card:
                chooseMutilCard(2);
                break;
            case R.id.store_detail_want_favorable_btn: {
                if (checkLoginStatus()) {
                    if (mStoreInfoByIdResponse == null) {
                        showPopupHint(R.string.popup_hint_get_storeinfo_error);
                        break;
                    }
                    if (mMemberCardsResponse == null) {
                        showPopupHint(R.string.popup_hint_get_member_card_error);
                        break;
                    }
                    // An existing order in any state other than complete, cancelled, refunded or
                    // waiting for refund opens its detail instead of a new application.
                    if (mStoreInfoByIdResponse.getOrder() != null
                                    && mStoreInfoByIdResponse.getOrder().getOrderStatus() != OrderListItem.STATUS_COMPLETE
                                    &&
                                    mStoreInfoByIdResponse.getOrder().getOrderStatus() != OrderListItem.STATUS_CANCELLED
                                    &&
                                    mStoreInfoByIdResponse.getOrder().getOrderStatus() != OrderListItem.STATUS_REFUNDED
                                    &&
                                    mStoreInfoByIdResponse.getOrder().getOrderStatus() != OrderListItem.STATUS_WAIT_FOR_REFUND) {

                        Intent startOfflineOrderDetailIntent = new Intent(this, OfflineOrderDetailActivity.class);
                        startOfflineOrderDetailIntent.putExtra("ORDER_ID", mStoreInfoByIdResponse
                                        .getOrder().getOrderId());
                        startActivity(startOfflineOrderDetailIntent);
                        break;
                    }

                    // Pay type 0 only shows the selected card with the agreement; pay type 1
                    // creates an offline order once.
                    if (mStoreInfo.getOfflinePayType() == 0) {
                        if (mMerchantCardSelect || mPlatformCardSelect) {
                            if (mMerchantCardSelect) {
                                Intent intent = new Intent(this, ShowPlatformCardActivity.class);
                                intent.putExtra("StartShowCard_CardEntity", mMerchantCard.toBundle());
                                intent.putExtra("StartShowCard_AgreementEntity", mAgreementEntity.toBundle());
                                startActivity(intent);
                            } else if (mPlatformCardSelect) {
                                Intent intent = new Intent(this, ShowPlatformCardActivity.class);
                                intent.putExtra("StartShowCard_CardEntity", mPlatformCard.toBundle());
                                intent.putExtra("StartShowCard_AgreementEntity", mAgreementEntity.toBundle());
                                startActivity(intent);
                            }
                        } else {
                            // Shown when no card or agreement is selected.
                            showPopupHint("您还未选择优惠协议，请选择一个后再申请优惠");
                        }
                    } else if (mStoreInfo.getOfflinePayType() == 1 && !mRequestCreateOrderSuccess) {
                        if (mMerchantCardSelect || mPlatformCardSelect) {
                            CreateOrderOfflineRequest orderRequest = new CreateOrderOfflineRequest();
                            orderRequest.setMerchantId(mStoreInfo.getMerchantId());
                            orderRequest.setStoreId(mStoreId);
                            orderRequest.setDiscountType(mDiscountType);
                            // A merchant card sends member data only; a platform card also sends
                            // the agreement id.
                            if (mMerchantCardSelect) {
                                orderRequest.setMemberCardId(mMerchantCard.getMemberCardId());
                                orderRequest.setMemberCardName(mMerchantCard.getName());
                                orderRequest.setMemberNo(mMerchantCard.getMemberNo());
                                orderRequest.setMemberId(mMerchantCard.getMemberId());
                            } else if (mPlatformCardSelect) {
                                orderRequest.setAgreementId(mAgreementEntity.getAgreementId());
                                orderRequest.setMemberCardId(mPlatformCard.getMemberCardId());
                                orderRequest.setMemberCardName(mPlatformCard.getName());
                                orderRequest.setMemberNo(mPlatformCard.getMemberNo());
                                orderRequest.setMemberId(mPlatformCard.getMemberId());
                            }
                            showWaitingDialog(R.string.marked_words_preferential_application);
                            makeJSONRequest(orderRequest);
                        } else {
                            showPopupHint("您还未选择优惠协议，请选择一个后再申请优惠");
                        }
                    } else if (mRequestCreateOrderSuccess) {
                        showPopupHint("您已经申请过优惠了，请耐心等待处理结果");
                    }
                }
            }
                break;
            case R.id.dialog_store_detail_back_btn:
                dismissDescriptionDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Position 1 selects the merchant card and position 2 the platform card with its agreement.
     * Each updates the tab backgrounds, the description and the selection flags. The member, card
     * and discount fields are copied only in flash-pay mode, so elsewhere mDiscount keeps its
     * previous value. Position 1 needs mMerchantCard non-null in flash-pay mode, and position 2
     * needs mPlatformCard non-null there.
     */
    private void chooseMutilCard(int cardPosition) {

        if (cardPosition == 1) {
            mDiscountType = 1;
            if (mIsShanFu) {
                mMemberId = mMerchantCard.getMemberId();
                mMemberNo = mMerchantCard.getMemberNo();
                mMemberCardId = mMerchantCard.getMemberCardId();
                mMemberCardName = mMerchantCard.getName();
                mDiscount = mMerchantCard.getDiscount();
            }
            mVipCardTitle.setBackgroundResource(R.drawable.ic_btm_selected);
            mPlatformCardTitle.setBackgroundResource(R.drawable.ic_btm_white);
            mCardDescriptionView.setText(mMerchantCardDesc);
            mMerchantCardSelect = true;
            mPlatformCardSelect = false;

        } else if (cardPosition == 2) {
            // Agreement types 1, 2 and 3 map to discount types 2, 3 and 4; any other type leaves
            // mDiscountType unchanged.
            if (mAgreementEntity.getAgreementType() == 1) {
                mDiscountType = 2;
            } else if (mAgreementEntity.getAgreementType() == 2) {
                mDiscountType = 3;
            } else if (mAgreementEntity.getAgreementType() == 3) {
                mDiscountType = 4;
            }
            if (mIsShanFu) {
                mMemberId = mPlatformCard.getMemberId();
                mMemberNo = mPlatformCard.getMemberNo();
                mMemberCardId = mPlatformCard.getMemberCardId();
                mMemberCardName = mPlatformCard.getName();
                mDiscount = mAgreementEntity.getDiscount();
                mAgreementId = mAgreementEntity.getAgreementId();
            }
            mVipCardTitle.setBackgroundResource(R.drawable.ic_btm_white);
            mPlatformCardTitle.setBackgroundResource(R.drawable.ic_btm_selected);
            mCardDescriptionView.setText(mPlatformCardDesc);
            mMerchantCardSelect = false;
            mPlatformCardSelect = true;
        }
    }

    /**
     * Refreshes the wallet at once when this screen is on top; otherwise it defers the refresh to
     * onResume.
     */
    private BroadcastReceiver	mShanfuReceiver	= new BroadcastReceiver() {

														@Override
														public void onReceive(Context context, Intent intent) {

															if (null == intent) {
																return;
															}
															if (ACTION_SHANFU_ORDER_STATUS_CHANGE.equals(intent.getAction())) {
																Log.d(TAG, "onReceive Entre| ACTION_SHANFU_ORDER_STATUS_CHANGE");
																if (Utils.isTopActivity(StoreDetailActivity.this)) {
																	// in foreground
																	refreshIntegralinfo();
																} else {
																	mNeedRefreshByShanfu = true;
																}

															}
														}
													};

    @Override
    public void onOrderMightChange(Intent intent) {
        if (LOG) {
            Log.d(TAG, "onOrderMightChange Entre|");
        }
        // Same pattern as the receiver, but for the whole store reload.
        if (Utils.isTopActivity(this)) {
            refreshStoreInfo();
        } else {
            mNeedRefreshWhenResume = true;
        }
    }

    /**
     * Used for an empty or zero amount; it gives the same result as invalidStatus.
     */
    private void noContentStatus() {
        mFlashPayBtn.setTextColor(getResources().getColor(R.color.color_text_invalid_button));
        mFlashPayBtn.setClickable(false);
    }

    private void validStatus() {
        mFlashPayBtn.setTextColor(getResources().getColor(R.color.color_white));
        mFlashPayBtn.setClickable(true);
    }

    /**
     * Used when the amount is over the limit or cannot be parsed.
     */
    private void invalidStatus() {
        mFlashPayBtn.setTextColor(getResources().getColor(R.color.color_text_invalid_button));
        mFlashPayBtn.setClickable(false);
    }

    /**
     * Returns the part before the first occurrence of content, or the whole string when content is
     * absent: ("Cafe(North)", "(") gives "Cafe". A null initStr throws.
     */
    private String countStr(String initStr, String content) {
        if (initStr.indexOf(content) != -1) {
            if (initStr.indexOf(content) != -1) {
                return initStr.substring(0, initStr.indexOf(content));
            } else {
                return null;
            }
        } else {
            return initStr;
        }

    }

    // Returns 1 when content occurs in initStr, otherwise 0.
    private int countStrToInt(String initStr, String content) {
        if (initStr.indexOf(content) != -1) {
            if (initStr.indexOf(content) != -1) {
                int i = 0;
                countStr(initStr.substring(initStr.indexOf(content) + content.length()), content);
                return ++i;
            } else {
                return 0;
            }
        } else {
            return 0;
        }

    }

    /**
     * The order of mTitleData must match the click positions: 0 shares and 1 goes to the home
     * page.
     */
    @SuppressLint("InflateParams")
    private void initTitlePopwindow() {

        TitleSelectPopupEntity entity1 = new TitleSelectPopupEntity();
        entity1.setDrawableID(R.drawable.ic_share_b);
        entity1.setTitle(getResources().getString(R.string.string_share));
        TitleSelectPopupEntity entity2 = new TitleSelectPopupEntity();
        entity2.setDrawableID(R.drawable.ic_home_b);
        entity2.setTitle(getResources().getString(R.string.main_first_tab));

        mTitleData.add(entity1);
        mTitleData.add(entity2);

        mTitlePopUpWindow = new TitleSelectPopupDialog(this);
        mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                mTitlePopUpWindow.dismissTitlePopUpDialog();
                if (position == 0) {
                    handleShare();
                } else if (position == 1) {
                    gotoHomePage();
                }
            }
        });
    }

    private void showTitlePopUpWindow() {
        // Shown anchored to the right title button; the list data is set after showing.
        mTitlePopUpWindow.showTitlePopUpDialogAtLocation(findViewById(R.id.title_transparent_right_image_button_view));
        mTitlePopUpWindow.setListData(mTitleData);
    }

    @SuppressLint("InflateParams")
    private void initDescriptionDialog() {
        // Inflated once; its back button routes through handleClicked to dismissDescriptionDialog.
        View descView = getLayoutInflater().inflate(R.layout.dialog_store_detail_desc_view, null);
        descView.findViewById(R.id.dialog_store_detail_back_btn).setOnClickListener(this);
        mDescriptionText = (TextView) descView.findViewById(R.id.dialog_store_detail_desc_text);
        mDescriptionDialog = new PopupWindowView(this, descView);
        mDescriptionDialog.setDismissViewId(R.id.dialog_store_detail_content_view);
    }

    private void showDescriptionDialog() {
        // Closes any showing instance first, then shows the popup at the bottom centre of the root
        // layout.
        dismissDescriptionDialog();
        mDescriptionDialog.showPopupWindow(findViewById(R.id.store_detail_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private void dismissDescriptionDialog() {
        mDescriptionDialog.dismissPopupWindow();
    }
}
