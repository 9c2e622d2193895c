/*
 * Shows the user's favourites on three pager pages (goods, stores, merchants), with a sliding
 * cursor under the tab labels and a title-bar edit button that toggles a mode with select-all and
 * delete controls. The host activity sends the JSON requests and routes replies into the show and
 * delete methods, which set the edit button and forward data to the page fragment for that reply.
 * mType holds the current page and mState the edit mode, and most actions dispatch to the child
 * for mType. mRightButton and mTitle are assigned only in onTitleFinishedInflate, so it must run
 * before any method that uses them.
 */
package com.dalbevio.family.fragment;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.adapter.FmtPagerAdapter;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.report.GetSummaryReportRequest;
import com.dalbevio.family.entity.response.favorite.GetFavoriteMerchantResponse;
import com.dalbevio.family.entity.response.favorite.GetFavoriteProductResponse;
import com.dalbevio.family.entity.response.favorite.GetFavoriteStoreResponse;
import com.dalbevio.family.entity.response.favorite.RemoveFavoriteMerchantResponse;
import com.dalbevio.family.entity.response.favorite.RemoveFavoriteProductResponse;
import com.dalbevio.family.entity.response.favorite.RemoveFavoriteStoreResponse;
import com.dalbevio.family.entity.response.report.GetSummaryReportResponse;
import com.dalbevio.family.fragment.collection.CollectionBaseFragment;
import com.dalbevio.family.fragment.collection.CollectionGoodsFragment;
import com.dalbevio.family.fragment.collection.CollectionMerchantFragment;
import com.dalbevio.family.fragment.collection.CollectionStoreFragment;
import com.dalbevio.family.view.NoScrollViewPager;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class CollectionFragment extends BaseFragment implements OnClickListener {
	private final boolean LOG = true;
	private final String TAG = CollectionFragment.class.getSimpleName();
	private View view;
	/**
	 * These values are both the "COLLECTIONTYPE" argument values and the pager indices;
	 * COLLECTION_ALL is no page, and with it the title gets no back button and showing the
	 * fragment triggers a refresh.
	 */
	public static final int COLLECTION_ALL = -1;
	public static final int COLLECTION_GOODS = 0;
	public static final int COLLECTION_STORE = 1;
	public static final int COLLECTION_MERCHANT = 2;
	private Button mRightButton;
	private ImageView cursor;// 动画图片
	/**
	 * Left margin in pixels that centres the cursor in the first third of the screen; it is set by
	 * initImageView.
	 */
	private int offset = 0;// 动画图片偏移量
	private TextView mGoodsText, mStoreText, mMerchantText;
	private NoScrollViewPager mPager;// 页卡内容
	private ArrayList<CollectionBaseFragment> listViews;
	private TitleView mTitle;
	/**
	 * Index of the current page, 0 to 2; it is updated only at the end of onPageSelected.
	 */
	private int mType = COLLECTION_GOODS;
	private RelativeLayout mCollectionMenu, mCollectionCancleLayout;
	private ImageView mSelectAll;
	private Button mCancle;
	private int mCollectionType = COLLECTION_GOODS;
	/**
	 * True while edit mode is on.
	 */
	private boolean mState = false;
	private CollectionGoodsFragment mGoodsFragment = null;
	private CollectionStoreFragment mStoreFragment = null;
	private CollectionMerchantFragment mMerchantFragment = null;
	/**
	 * Stays false until the first onResume finishes, so that first resume does not refresh a page.
	 */
	private boolean isInit = false;

	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (LOG)
			Log.d(TAG, "onCreateView Enter|");

		// getArguments() must be non-null; if the key is missing, getInt returns 0, which is
		// COLLECTION_GOODS.
		mCollectionType = this.getArguments().getInt("COLLECTIONTYPE");
		view = inflater.inflate(R.layout.collection_fragment, null);
		mCollectionMenu = (RelativeLayout) view
				.findViewById(R.id.collection_menu);
		mCollectionCancleLayout = (RelativeLayout) view
				.findViewById(R.id.collection_cancle_layout);
		mSelectAll = (ImageView) view.findViewById(R.id.collection_select_all);
		mSelectAll.setOnClickListener(this);
		mCancle = (Button) view.findViewById(R.id.collection_cancle);
		mCancle.setOnClickListener(this);
		mPager = (NoScrollViewPager) view.findViewById(R.id.collection_pager);
		// A limit of 3 keeps all three pages alive, so switching tabs does not rebuild them.
		mPager.setOffscreenPageLimit(3);
		listViews = new ArrayList<CollectionBaseFragment>();
		mGoodsText = (TextView) view.findViewById(R.id.collection_goods);
		// Each listener's index equals the page index it jumps to.
		mGoodsText.setOnClickListener(new MyOnClickListener(0));
		mStoreText = (TextView) view.findViewById(R.id.collection_store);
		mStoreText.setOnClickListener(new MyOnClickListener(1));
		mMerchantText = (TextView) view.findViewById(R.id.collection_merchant);
		mMerchantText.setOnClickListener(new MyOnClickListener(2));
		// Needs view to be inflated already, because it looks up the cursor inside it.
		initImageView();
		mGoodsFragment = new CollectionGoodsFragment();
		// Each child gets a reference back to this fragment.
		mGoodsFragment.setCollFragment(this);
		mStoreFragment = new CollectionStoreFragment();
		mStoreFragment.setCollFragment(this);
		mMerchantFragment = new CollectionMerchantFragment();
		mMerchantFragment.setCollFragment(this);
		// The order of adds fixes the page indices 0, 1 and 2 to match the COLLECTION_* constants.
		listViews.add(mGoodsFragment);
		listViews.add(mStoreFragment);
		listViews.add(mMerchantFragment);
		// 给ViewPager设置适配器
		mPager.setAdapter(new FmtPagerAdapter(getFragmentManager(), listViews));
		// The listener is attached before the initial page is chosen below.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setScanScroll(true);
		// ALL and GOODS both open on page 0; any other argument value leaves the pager on its
		// default page.
		if (mCollectionType == COLLECTION_ALL
				||mCollectionType == COLLECTION_GOODS){
			mPager.setCurrentItem(0);
		}else if (mCollectionType == COLLECTION_STORE){
			mPager.setCurrentItem(1);
		}else if(mCollectionType == COLLECTION_MERCHANT){
			mPager.setCurrentItem(2);
		}
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {// 显示不隐藏
			getSummaryNum();
			if (mCollectionType == COLLECTION_ALL) {// 不是从其他界面过来的
				((HasJSONRequestActivity) mActivity).showWaitingDialog(R.string.marked_words_loading);
				if (mType == COLLECTION_GOODS){
					mGoodsFragment.onRefresh();
					mStoreFragment.isRequest = false;
					mMerchantFragment.isRequest = false;
				}else if (mType == COLLECTION_STORE){
					mStoreFragment.onRefresh();
					mGoodsFragment.isRequest = false;
					mMerchantFragment.isRequest = false;
				}else if (mType == COLLECTION_MERCHANT){
					mMerchantFragment.onRefresh();
					mGoodsFragment.isRequest = false;
					mStoreFragment.isRequest = false;
				}
			}
			isLogin();
		}
	}

	/**
	 * Refreshes the current page on every visible resume except the first; for example, the first
	 * resume after creation only reloads the counts and sets isInit.
	 */
	public void onResume() {
		super.onResume();
		if (!isHidden()) {// 显示不隐藏
			getSummaryNum();
			if (isInit) {// 不是第一次进来的将进行刷新
				if (mType == COLLECTION_GOODS){
					mGoodsFragment.onRefresh();
				}else if (mType == COLLECTION_STORE){
					mStoreFragment.onRefresh();
				}else if (mType == COLLECTION_MERCHANT){
					mMerchantFragment.onRefresh();
				}
				isLogin();
			}
		}
		// This is set after the check, so it takes effect from the next resume.
		isInit = true;
	}

	/**
	 * 判断是否登录显示数据或显示登录布局
	 */
	private void isLogin(){
		if (mType == COLLECTION_GOODS){
			if (!UserUtils.getIsLogin(getActivity())){// 是否登录
				mGoodsFragment.isRequest = false;
				if (mState) {// 判断是否是编辑状态
					editCompletItem();
				}
				mGoodsFragment.showType(2);
			}
			if (mGoodsFragment.getGoodsCount() == 0){
				mRightButton.setVisibility(View.GONE);
			}else{
				mRightButton.setVisibility(View.VISIBLE);
			}
		}else if (mType == COLLECTION_STORE){
			if (!UserUtils.getIsLogin(getActivity())){// 是否登录
				mStoreFragment.isRequest = false;
				if (mState) {// 判断是否是编辑状态
					editCompletItem();
				}
				mStoreFragment.showType(2);
			}
			if (mStoreFragment.getStoreCount() == 0){
				mRightButton.setVisibility(View.GONE);
			}else{
				mRightButton.setVisibility(View.VISIBLE);
			}
		}else if (mType == COLLECTION_MERCHANT){
			if (!UserUtils.getIsLogin(getActivity())){// 是否登录
				mMerchantFragment.isRequest = false;
				if (mState) {// 判断是否是编辑状态
					editCompletItem();
				}
				mMerchantFragment.showType(2);
			}
			if (mMerchantFragment.getMerchantCount() == 0){
				mRightButton.setVisibility(View.GONE);
			}else{
				mRightButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/** 获取数量 */
	private void getSummaryNum() {
		GetSummaryReportRequest request = new GetSummaryReportRequest();
		// Only the favourite summary is asked for (1); the other summaries are passed 0. The reply
		// is handled through the host activity.
		request.setContainsFavoriteSummary(1);
		request.setContainsMessageSummary(0);
		request.setContainsOrderSummary(0);
		request.setContainsShoppingCartSummary(0);
		request.setOs(String.valueOf(1));
		request.setDeviceId(Utils.getIMEICode(getActivity()));
		((HasJSONRequestActivity) getActivity()).makeJSONRequest(request);
	}

	/**
	 * 显示收藏的数量
	 * 
	 * @param response
	 */
	public void showCollectionNum(GetSummaryReportResponse response) {
		// The counts stay 0 when the reply has no favourite summary, so the labels still show a
		// number.
		int goodsNum = 0;
		int storeNum = 0;
		int merchantNum = 0;
		if (response.getFavoriteSummary() != null) {
			goodsNum = response.getFavoriteSummary()
					.getFavoriteProductCount();
			storeNum = response.getFavoriteSummary()
					.getFavoriteStoreCount();
			merchantNum = response.getFavoriteSummary()
					.getFavoriteMerchantCount();
		}
		// For example, a product count of 5 gives the label "商品 （5）" with full-width brackets.
		mGoodsText.setText("商品 " +"（" + String.valueOf(goodsNum) + "）");
		mStoreText.setText("门店 " +"（" + String.valueOf(storeNum) + "）");
		mMerchantText.setText("商户 " +"（" + String.valueOf(merchantNum) + "）");
	}

	/**
	 * 判断是否显示编辑
	 */
	public void isHiddenEdit(boolean flag){
		// true hides the edit button and false shows it.
		if (flag) {
			mRightButton.setVisibility(View.GONE);
		}else{
			mRightButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 收藏商品请求
	 * 
	 * @param response
	 */
	public void showCollectionGoodsView(
			GetFavoriteProductResponse response) {
		((HasJSONRequestActivity) mActivity).dismissWaitingDialog();
		// A non-empty list shows the edit button. A null or empty list first leaves edit mode,
		// then hides the button.
		if (response.getList() != null
				&& response.getList().size() != 0) {
			mRightButton.setVisibility(View.VISIBLE);
		} else {
			if (mState) {// 判断是否是编辑状态
				editCompletItem();
			}
			mRightButton.setVisibility(View.GONE);
		}
		// The data is forwarded after the button state is set.
		mGoodsFragment.showDataListView(response);
	}

	/**
	 * 收藏的门店请求
	 * 
	 * @param response
	 */
	public void showCollectionStoreView(
			GetFavoriteStoreResponse response) {
		((HasJSONRequestActivity) mActivity).dismissWaitingDialog();
		// Same handling as the goods reply, applied to the store page.
		if (response.getList() != null
				&& response.getList().size() != 0) {
			mRightButton.setVisibility(View.VISIBLE);
		} else {
			if (mState) {// 判断是否是编辑状态
				editCompletItem();
			}
			mRightButton.setVisibility(View.GONE);
		}
		mStoreFragment.showDataListView(response);
	}

	/**
	 * 收藏的商户请求
	 * 
	 * @param response
	 */
	public void showCollectionMerchantView(
			GetFavoriteMerchantResponse response) {
		((HasJSONRequestActivity) mActivity).dismissWaitingDialog();
		// Same handling as the goods reply, applied to the merchant page.
		if (response.getList() != null
				&& response.getList().size() != 0) {
			mRightButton.setVisibility(View.VISIBLE);
		} else {
			if (mState) {// 判断是否是编辑状态
				editCompletItem();
			}
			mRightButton.setVisibility(View.GONE);
		}
		mMerchantFragment.showDataListView(response);
	}

	/**
	 * 删除商品的响应数据
	 * 
	 * @param response
	 */
	public void deleteGoodsResponse(
			RemoveFavoriteProductResponse response) {
		// On success it reloads the counts and refreshes the list; this method dismisses the
		// waiting dialog only on failure. The message popup is shown in both cases.
		if (response.isResult()) {
			getSummaryNum();
			mGoodsFragment.onRefresh();
		} else {
			((HasJSONRequestActivity) mActivity).dismissWaitingDialog();
		}
		((HasJSONRequestActivity) mActivity).showPopupHint(response
				.getMessage());
	}

	/**
	 * 删除门店的响应数据
	 * 
	 * @param response
	 */
	public void deleteStoreResponse(
			RemoveFavoriteStoreResponse response) {
		// Same flow as deleteGoodsResponse, for the store page.
		if (response.isResult()) {
			getSummaryNum();
			mStoreFragment.onRefresh();
		} else {
			((HasJSONRequestActivity) mActivity).dismissWaitingDialog();
		}
		((HasJSONRequestActivity) mActivity).showPopupHint(response
				.getMessage());
	}

	/**
	 * 删除商户的响应数据
	 * 
	 * @param response
	 */
	public void deleteMerchantResponse(
			RemoveFavoriteMerchantResponse response) {
		// Same flow as deleteGoodsResponse, for the merchant page.
		if (response.isResult()) {
			getSummaryNum();
			mMerchantFragment.onRefresh();
		} else {
			((HasJSONRequestActivity) mActivity).dismissWaitingDialog();
		}
		((HasJSONRequestActivity) mActivity).showPopupHint(response
				.getMessage());
	}

	/**
	 * 网络连接失败
	 */
	public void networkfail() {
		// For the current page: it leaves edit mode if active, shows showType(3) only when logged
		// in, and always hides the edit button.
		if (mType == COLLECTION_GOODS){
			if (mState) {// 判断是否是编辑状态
				editCompletItem();
			}if (UserUtils.getIsLogin(getActivity())){
				mGoodsFragment.showType(3);
			}
			mRightButton.setVisibility(View.GONE);
		}else if (mType == COLLECTION_STORE){
			if (mState) {// 判断是否是编辑状态
				editCompletItem();
			}if (UserUtils.getIsLogin(getActivity())){
				mStoreFragment.showType(3);
			}
			mRightButton.setVisibility(View.GONE);
		}else if (mType == COLLECTION_MERCHANT){
			if (mState) {// 判断是否是编辑状态
				editCompletItem();
			}if (UserUtils.getIsLogin(getActivity())){
				mMerchantFragment.showType(3);
			}
			mRightButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化动画
	 */
	private void initImageView() {
		cursor = (ImageView) view.findViewById(R.id.collection_cursor);
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Example: a screen 1080 px wide with a cursor 60 px wide gives (360 - 60) / 2 = 150 px.
		offset = (screenW / 3 - cursor.getWidth()) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	@Override
	public void onTitleFinishedInflate(TitleView title) {
		mTitle = title;
		title.setTitleName("收藏");
		if (mCollectionType == COLLECTION_ALL){
			title.setLButtonVisibility(View.GONE);
		}else{
			title.setLButtonVisibility(View.VISIBLE);
			title.setLButtonDrawableResoure(R.drawable.back_vector);
			title.setLButtonOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
		mRightButton = (Button) title.findViewById(R.id.title_right_text_button);
		title.setRButtonVisibility(View.VISIBLE);
		title.setRButtonText("编辑");
		title.setRButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same button enters or leaves edit mode, depending on mState.
				if (!mState) {
					editItem();
				} else {
					editCompletItem();
				}
			}
		});
		mRightButton.setVisibility(View.GONE);
	}

	/**
	 * 进入编辑状态
	 */
	private void editItem() {
		// This is called before mState changes, so it passes the old value false. At every shown
		// call of editCompletItem, mState is true, so that method passes true back.
		mPager.setScanScroll(mState);
		mState = true;
		mTitle.setRButtonText("完成");
		mCollectionMenu.setVisibility(View.GONE);
		mCollectionCancleLayout.setVisibility(View.VISIBLE);
		// Resets the select-all icon to the one onClick uses when selectAll returns false.
		mSelectAll.setBackgroundResource(R.drawable.ic_selected_cg);
		refreshListData(mState);
	}

	/**
	 * 进入不编辑状态
	 */
	public void editCompletItem() {
		mPager.setScanScroll(mState);
		mState = false;
		mTitle.setRButtonText(R.string.string_edit);
		mCollectionMenu.setVisibility(View.VISIBLE);
		mCollectionCancleLayout.setVisibility(View.GONE);
		refreshListData(mState);
	}

	/**
	 * 刷新编辑状态
	 * 
	 * @param state
	 */
	private void refreshListData(boolean state) {
		// Only the current page is switched into or out of edit mode.
		if (mType == COLLECTION_GOODS){
			mGoodsFragment.refreshListData(state);
		}else if (mType == COLLECTION_STORE){
			mStoreFragment.refreshListData(state);
		}else if (mType == COLLECTION_MERCHANT){
			mMerchantFragment.refreshListData(state);
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons act only on the page given by mType.
		switch (v.getId()) {
		case R.id.collection_cancle:// 删除选中的收藏
			if (mType == COLLECTION_GOODS){
				mGoodsFragment.deleteSelectData();
			}else if (mType == COLLECTION_STORE){
				mStoreFragment.deleteSelectData();
			}else if (mType == COLLECTION_MERCHANT){
				mMerchantFragment.deleteSelectData();
			}
			break;
		case R.id.collection_select_all:// 全选或取消全选
			boolean selectAll;
			if (mType == COLLECTION_GOODS){
				// Any mType other than goods or store falls to the merchant page here.
				selectAll = mGoodsFragment.selectAll();
			}else if (mType == COLLECTION_STORE){
				selectAll = mStoreFragment.selectAll();
			}else{
				selectAll = mMerchantFragment.selectAll();
			}
			// The icon follows the value returned by the child's selectAll: true gives
			// ic_selected_cy, false gives ic_selected_cg.
			mSelectAll.setBackgroundResource(selectAll ? R.drawable.ic_selected_cy : R.drawable.ic_selected_cg);
			break;
		default:
			break;
		}
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements OnClickListener {
		/**
		 * The page index this tab label selects.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * The distance between neighbouring tab positions. With the example numbers, 150 * 2 + 60
		 * = 360, which is one third of 1080, so two is 720. These fields are set when the listener
		 * is built in onCreateView, after initImageView has set offset.
		 */
		int one = offset * 2 + cursor.getWidth();// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// State 1 is ViewPager's dragging state, so the edit button cannot be clicked during a
			// drag and becomes clickable again in any other state.
			if(arg0 == 1){// 点击或滑动时将编辑禁止
				mRightButton.setClickable(false);
			}else{
				mRightButton.setClickable(true);
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The animation is chosen from the previous page, still held in mType, to the new one.
			// For example, going from goods to merchants gives TranslateAnimation(offset, two, 0,
			// 0), which moves the cursor from 150 to 720 px.
			Animation animation = null;
			switch (arg0) {
			case 0:
				mGoodsText.setTextColor(getResources().getColor(
						R.color.color_button_bg_normal));
				mStoreText.setTextColor(getResources().getColor(R.color.color_text_label));
				mMerchantText.setTextColor(getResources().getColor(
						R.color.color_text_label));
				if (mType == COLLECTION_STORE){
					animation = new TranslateAnimation(one, 0, 0, 0);
				}else if(mType == COLLECTION_MERCHANT){
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				mGoodsText.setTextColor(getResources().getColor(R.color.color_text_label));
				mStoreText.setTextColor(getResources().getColor(
						R.color.color_button_bg_normal));
				mMerchantText.setTextColor(getResources().getColor(
						R.color.color_text_label));
				if (mType == COLLECTION_GOODS){
					animation = new TranslateAnimation(offset, one, 0, 0);
				}else if(mType == COLLECTION_MERCHANT){
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				mGoodsText.setTextColor(getResources().getColor(R.color.color_text_label));
				mStoreText.setTextColor(getResources().getColor(R.color.color_text_label));
				mMerchantText.setTextColor(getResources().getColor(
						R.color.color_button_bg_normal));
				if (mType == COLLECTION_GOODS){
					animation = new TranslateAnimation(offset, two, 0, 0);
				}else if(mType == COLLECTION_STORE){
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}
			// mType is updated only after the switch, because the switch reads the previous page
			// from it.
			mType = arg0;
			// The cursor stays at its end position after the animation; each move lasts 200 ms.
			animation.setFillAfter(true);// true:图片停在动画结束位置
			animation.setDuration(200);
			cursor.startAnimation(animation);
			// Checks login and the edit button again for the page just selected.
			isLogin();
		}

	};
}
