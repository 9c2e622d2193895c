/*
 * Drives a home screen that asks the host activity for page data and rebuilds itself whenever a
 * main-page response is passed to updateMainPageInfo. That response feeds three areas: a looping
 * top banner gallery, a vertical stack of middle advert blocks whose layout is chosen by template
 * code, and a grid of menu shortcuts. The banner advances on a timer through a Handler and
 * GalleryRunnable, gated by the shared flags mGalleryLoaded and mIsPaused, which lifecycle
 * callbacks and touch handling set and clear. Taps on banners, advert images, block headers and
 * menu cells all end in startAdvDetail or startFunctionActivity, which choose the target screen
 * from a numeric type or a menu code. The host is cast to DalbevioMainActivity for page requests
 * and to HasJSONRequestActivity for images, hints and the summary request, so it must be both.
 */
package com.dalbevio.family.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.main.CityChooseActivity;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.activity.main.MessageListActivity;
import com.dalbevio.family.activity.main.SearchActivity;
import com.dalbevio.family.activity.merchant.MerchantDetailActivity;
import com.dalbevio.family.activity.merchant.MerchantListActivity;
import com.dalbevio.family.activity.merchant.StoreDetailActivity;
import com.dalbevio.family.activity.merchant.StoreListActivity;
import com.dalbevio.family.activity.product.ProductDetailActivity;
import com.dalbevio.family.activity.product.ProductListActivity;
import com.dalbevio.family.activity.publicwelfare.PublicWelfareActivity;
import com.dalbevio.family.activity.recharge.TransferChargeActivity;
import com.dalbevio.family.activity.webview.DalbevioWebviewActivity;
import com.dalbevio.family.adapter.MainScreenImageGalleryAdapter;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.adv.GetAdvListRequest;
import com.dalbevio.family.entity.request.report.GetSummaryReportRequest;
import com.dalbevio.family.entity.request.system.GetMainPageInfoRequest;
import com.dalbevio.family.entity.response.embedded.adv.MainPageMiddleAdv;
import com.dalbevio.family.entity.response.embedded.adv.MainPageMiddleAdvItem;
import com.dalbevio.family.entity.response.embedded.adv.MainPageTopAdvItem;
import com.dalbevio.family.entity.response.embedded.adv.MenuItems;
import com.dalbevio.family.entity.response.report.GetSummaryReportResponse;
import com.dalbevio.family.entity.response.system.GetMainPageInfoResponse;
import com.dalbevio.family.view.MainScreenImageGallery;
import com.dalbevio.family.view.MainScreenImageGalleryPrompt;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.pullrefresh.PullToRefreshBase;
import com.dalbevio.family.view.pullrefresh.PullToRefreshScrollView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 首页界面fragment
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Tag and switch for debug logging; with LOG true, each lifecycle step and navigation decision
	 * is written to logcat under this tag.
	 */
	private final String TAG = "MainFragment";
	private final boolean LOG = true;
	/**
	 * 跳转修改城市
	 */
	private int OPEN_CITY_REQUEST_CODE = 10001;

	/**
	 * Milliseconds between automatic banner advances; every post of mGalleryRunnable in this class
	 * uses this delay, so it sets the pace of normal rotation and of restarts after touch, resume
	 * or unhide.
	 */
	private final int GALLERY_DELAY = 4000;

	/**
	 * Title-bar badge; this class only toggles its visibility in setSummaryReport and never writes
	 * a count into it, so it works as an unread marker.
	 */
	private TextView mMessageCount = null;
	private TextView mCity = null;
	/**
	 * 首页ScrollView滚动控件
	 **/
	private PullToRefreshScrollView mPullRefreshScrollView = null;
	/**
	 * 首页广告滚动控件
	 */
	private LinearLayout mAdvListView = null;
	/**
	 * 首页控件
	 */
	private View mNewGuideView = null;
	/**
	 * 首页功能列表
	 */
	private LinearLayout mMainFunctionListView = null;
	/**
	 * 首页广告
	 */
	private boolean mGalleryLoaded = false;
	private MainScreenImageGallery mImageGallery = null;
	private MainScreenImageGalleryPrompt mImageGalleryPrompt = null;
	private MainScreenImageGalleryAdapter mImageGalleryAdapter = null;
	/**
	 * Handler and runnable are created lazily the first time rotation starts, in initImageView or
	 * autoScrollGallery, and reused afterwards; every other caller checks mGalleryHandler for
	 * null, so no timer exists until a list of two or more banners has been armed.
	 */
	private Handler mGalleryHandler = null;
	private GalleryRunnable mGalleryRunnable = null;
	/**
	 * mGalleryPos is an offset added to the middle start position when the gallery is set up, with
	 * -1 meaning none, and it is reset to -1 after use; mProductGalleryPos holds the last banner
	 * index seen by the selection listener.
	 */
	private int mGalleryPos = -1;
	private int mProductGalleryPos = -1;
	/**
	 * Current banner list shared with the adapter; setImageView replaces the reference on each
	 * update and substitutes an empty list for null, so it is never null. A size above one is the
	 * condition for looping and auto-scroll throughout the class.
	 */
	private ArrayList<MainPageTopAdvItem> mBannerEntitys = new ArrayList<MainPageTopAdvItem>();
	/**
	 * True while the fragment is paused or hidden; autoScrollGallery will not arm the timer while
	 * it is set, so banners that arrive in the background do not start rotating.
	 */
	private boolean mIsPaused = false;
	/**
	 * 首页中部广告
	 */
	private ArrayList<MainPageMiddleAdv> mMiddleAdvList = null;
	/**
	 * 数据库
	 */
	private DatabaseHelper databaseHelper = null;
	/**
	 * 菜单功能
	 */
	private ArrayList<MenuItems> mMenuItems = new ArrayList<MenuItems>();
	/**
	 * 手机分辨率
	 */
	private DisplayMetrics mDisplayMetrics = null;

	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (LOG)Log.d(TAG, "onCreateView Enter|");
		// The helper is kept for the local unread count in setSummaryReport; the city label below
		// fetches the same instance again with the same key.
		databaseHelper = DatabaseHelper.getInstance(getActivity(), DatabaseHelper.BUSENISS);
		// A blank metrics object; it is filled from the display in updateMainPageInfo before any
		// menu width is computed.
		mDisplayMetrics = new DisplayMetrics();
		View view = inflater.inflate(R.layout.fragment_main_layout, null);
		View title = view.findViewById(R.id.title_main);
		title.findViewById(R.id.title_main_left_view).setOnClickListener(this);
		title.findViewById(R.id.title_main_right_view).setOnClickListener(this);
		title.findViewById(R.id.title_main_middle_view).setOnClickListener(this);
		mMessageCount = (TextView) title.findViewById(R.id.title_main_msg_count);
		mCity = (TextView) title.findViewById(R.id.title_main_city_name);
		mCity.setText(DatabaseHelper.getInstance(getActivity(), DatabaseHelper.BUSENISS).getSelectCity());
		mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.adv_scroll_view);
		// Empty last-updated label plus Chinese pull, refreshing and release prompts; only pulling
		// from the top is enabled, and the content can still scroll while a refresh runs.
		mPullRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel("");
		mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉可以刷新");
		mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在加载…");
		mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("松开后刷新");
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnBothRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull-down sends both the advert list request and the main-page request; the
				// indicator is stopped by onRefreshComplete in updateMainPageInfo, so the refresh
				// ends when the main-page response is applied.
				GetAdvListRequest nobody = new GetAdvListRequest();
				((DalbevioMainActivity) getActivity()).makeJSONRequest(nobody);
				GetMainPageInfoRequest mainPageInfo = new GetMainPageInfoRequest();
				((DalbevioMainActivity) getActivity()).makeJSONRequest(mainPageInfo);
			}

			// Left empty because only PULL_FROM_START is enabled above.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});
		// initImageView must run before any updateMainPageInfo, because setImageView uses the
		// adapter and prompt it sets up; the guide overlay is added to the activity's content, so
		// it covers the whole screen rather than just this fragment.
		initImageView(view);
		addNewGuideView();

		mMainFunctionListView = (LinearLayout) view.findViewById(R.id.main_function_list_view);
		// The menu grid stays hidden until a response carrying at least one menu item makes
		// updateMainPageInfo show it.
		mMainFunctionListView.setVisibility(View.GONE);

		mAdvListView = (LinearLayout) view.findViewById(R.id.main_adv_list_view);
		// The first load asks only for main-page info; the advert list request is sent only on
		// pull-down refresh and on city change.
		GetMainPageInfoRequest mainPageInfo = new GetMainPageInfoRequest();
		((DalbevioMainActivity) getActivity()).makeJSONRequest(mainPageInfo);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (LOG)Log.d(TAG, "onHiddenChanged Enter| hidden = " + hidden);
		// On becoming visible: clear the pause flag, restart the banner timer only if rotation was
		// already armed, redraw the banners, and request the main page and the message summary
		// again; hiding sets the flag and cancels the pending advance, so the gallery does not
		// move off-screen.
		if (!hidden) {
			mIsPaused = false;
			if (mGalleryHandler != null && mGalleryLoaded) {
				mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
			}
			if (mImageGalleryAdapter != null) {
				mImageGalleryAdapter.notifyDataSetChanged();
			}
			GetMainPageInfoRequest mainPageInfo = new GetMainPageInfoRequest();
			((DalbevioMainActivity) getActivity()).makeJSONRequest(mainPageInfo);
			getMessageCount();
		} else {
			mIsPaused = true;
			if (mGalleryHandler != null) {
				mGalleryHandler.removeCallbacks(mGalleryRunnable);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (LOG)Log.d(TAG, "onResume Enter| isHidden = " + isHidden());
		// Hidden fragments still receive onResume from their activity, so the work is skipped
		// while hidden; unlike onHiddenChanged, this path requests only the message summary, not
		// the main page.
		if (!isHidden()) {
			mIsPaused = false;
			if (mGalleryHandler != null && mGalleryLoaded) {
				mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
			}
			if (mImageGalleryAdapter != null) {
				mImageGalleryAdapter.notifyDataSetChanged();
			}
			getMessageCount();
			if (LOG)Log.d(TAG, "onResume Enter|mMenuItems.size = " + mMenuItems.size());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (LOG)Log.d(TAG, "onPause Enter|");
		// With the flag set, a setImageView call that arrives while paused leaves mGalleryLoaded
		// false, so onResume will not re-post; rotation then restarts through a later setImageView
		// run while visible, such as the one that follows the main-page request in
		// onHiddenChanged.
		mIsPaused = true;
		if (mGalleryHandler != null) {
			mGalleryHandler.removeCallbacks(mGalleryRunnable);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (LOG)Log.d(TAG, "onAttach Enter|");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (LOG)Log.d(TAG, "onDetach Enter|");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The city chooser is started through the activity rather than the fragment, so its
			// result with OPEN_CITY_REQUEST_CODE (10001) is delivered to the activity's
			// onActivityResult and not to this class; changeCityRefresh reloads this screen for
			// the new city.
			case R.id.title_main_left_view:
				Intent intent = new Intent(getActivity(), CityChooseActivity.class);
				getActivity().startActivityForResult(intent, OPEN_CITY_REQUEST_CODE);
				break;
			case R.id.title_main_right_view:
				intent = new Intent(getActivity(), MessageListActivity.class);
				startActivity(intent);
				break;
			case R.id.title_main_middle_view:
				intent = new Intent(getActivity(), SearchActivity.class);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Empty; the title views are wired directly in onCreateView.
	 */
	@Override
	public void onTitleFinishedInflate(TitleView title) {
	}

	/**
	 * 设置消息提示
	 * @param mSummaryReportResponse
	 */
	public void setSummaryReport(GetSummaryReportResponse mSummaryReportResponse) {
		// A missing response or missing message summary hides the badge. Otherwise the badge
		// reflects the unread messages stored locally for the current user plus the server's
		// new-message count: 2 local plus 0 new gives 2 and shows it, while 0 plus 0 hides it.
		if (mSummaryReportResponse == null || mSummaryReportResponse.getMessageSummary() == null) {
			mMessageCount.setVisibility(View.GONE);
		} else {
			int mNewMessageCounts = databaseHelper.getUnreadMessageCount(UserUtils.getUserID(getActivity()));
			mNewMessageCounts = mNewMessageCounts + mSummaryReportResponse.getMessageSummary().getNewMessageCount();
			if (mNewMessageCounts > 0) {
				mMessageCount.setVisibility(View.VISIBLE);
			} else {
				mMessageCount.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Wires the banner gallery for each created view: an adapter over mBannerEntitys, touch
	 * handling that holds rotation while a finger is down, a selection listener that moves the
	 * page indicator and schedules the next advance, and a click listener that opens the banner's
	 * target.
	 */
	@SuppressLint("ClickableViewAccessibility") private void initImageView(View view) {
		mImageGallery = (MainScreenImageGallery) view.findViewById(R.id.banner_view_gallery);
		mImageGalleryPrompt = (MainScreenImageGalleryPrompt) view.findViewById(R.id.banner_view_gallery_container);

		mImageGalleryAdapter = new MainScreenImageGalleryAdapter((DalbevioMainActivity) getActivity(), mBannerEntitys);
		mImageGallery.setAdapter(mImageGalleryAdapter);
		mImageGallery.setOnItemClickListener(null);
		mImageGallery.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With zero or one banner there is no rotation to hold. ACTION_DOWN cancels the
				// pending advance, and UP or CANCEL re-arms it for a full GALLERY_DELAY, so a
				// swipe is not followed by an immediate jump; returning false lets the gallery
				// still handle the touch for scrolling and clicks.
				if (mBannerEntitys.size() > 1) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (mGalleryHandler != null) {
							mGalleryHandler.removeCallbacks(mGalleryRunnable);
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
						if (mGalleryHandler != null && mGalleryLoaded) {
							mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
						}
					}
				}
				return false;
			}
		});

		// This listener keeps the rotation going: GalleryRunnable fires once, the simulated key
		// press changes the selection, and this callback cancels and re-posts the runnable. Manual
		// swipes take the same path, so any selection change restarts the 4-second wait.
		mImageGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (mBannerEntitys.size() > 1) {
					if (mGalleryHandler != null) {
						mGalleryHandler.removeCallbacks(mGalleryRunnable);
					}
					// Adapter positions run far past the banner count so the gallery can scroll
					// both ways, and the modulo maps them back to a banner index for the
					// indicator. With 3 banners starting at 30000, one step right gives 30001 % 3
					// = 1. When availCount is 0 the raw position is kept, which avoids dividing by
					// zero.
					int availCount = mImageGalleryAdapter.getAvailCount();
					if (position != 0 && availCount != 0) {
						position = position % availCount;
					}
					mImageGalleryPrompt.setPromptIcon(position);
					if (mGalleryHandler != null && mGalleryLoaded) {
						mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
					}
					// mProductGalleryPos is updated only when the selected child carries a
					// ViewHolder tag.
					if (mImageGallery.getSelectedView() != null) {
						 MainScreenImageGalleryAdapter.ViewHolder viewHolder = (MainScreenImageGalleryAdapter.ViewHolder) mImageGallery.getSelectedView()
								.getTag();
						if (viewHolder != null) {
							if (mProductGalleryPos != position) {
								mProductGalleryPos = position;
							}
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> view) {
			}
		});
		mImageGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped view's ViewHolder carries the advert type and base64 parameter, which
				// startAdvDetail decodes and routes.
				MainScreenImageGalleryAdapter.ViewHolder viewHolder =  (MainScreenImageGalleryAdapter.ViewHolder) view.getTag();
				startAdvDetail(viewHolder.advertType,viewHolder.advertParamB64);
			}
		});

		// Acts only when the list already holds more than one banner, for example when the view is
		// re-created for a fragment instance that kept its data. It jumps to the middle position
		// size*10000, plus mGalleryPos if set, and re-arms the timer if rotation was running; with
		// 4 banners the start is 40000, which leaves ample room to scroll left.
		if (mBannerEntitys.size() > 1) {
			if (mGalleryPos == -1) {
				mImageGallery.setSelection(mBannerEntitys.size() * 10000);
			} else {
				mImageGallery.setSelection(mBannerEntitys.size() * 10000 + mGalleryPos);
				mGalleryPos = -1;
			}
			if (mGalleryLoaded) {
				if (null == mGalleryHandler) {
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
	 * Replaces the banner data for a new response. The timer is cancelled and mGalleryLoaded
	 * cleared first, so autoScrollGallery below treats the list as fresh and arms the advance
	 * again. Zero banners hide the indicator; one banner shows a one-dot indicator with no looping
	 * or timer; two or more jump to the middle position and start rotation. Exceptions are printed
	 * and swallowed, leaving whatever state was reached before them.
	 */
	private void setImageView(ArrayList<MainPageTopAdvItem> arrayList) {
		try {
			if (arrayList == null) {
				mBannerEntitys = new ArrayList<MainPageTopAdvItem>();
			} else {
				mBannerEntitys = arrayList;
			}
			if (mGalleryHandler != null) {
				mGalleryHandler.removeCallbacks(mGalleryRunnable);
			}
			mGalleryLoaded = false;
			// The adapter gets the new list before the selection jump, so the gallery already
			// holds the new items when it is positioned.
			mImageGalleryAdapter.updateData(mBannerEntitys, true);
			if (mBannerEntitys.size() > 0) {
				mImageGalleryPrompt.setVisibility(View.VISIBLE);
				// One indicator dot per banner; the selection listener later picks the dot by
				// position modulo the adapter count.
				mImageGalleryPrompt.createGalleryPrompt(getActivity(), mBannerEntitys.size());
				if (mBannerEntitys.size() > 1) {
					mImageGallery.setSelection(mBannerEntitys.size() * 10000);
					autoScrollGallery();
				}
			} else {
				mImageGalleryPrompt.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Arms the timer only when there are at least two banners, rotation is not already armed
	 * (mGalleryLoaded false), and the fragment is neither paused nor hidden.
	 */
	private void autoScrollGallery() {
		if (LOG)Log.d(TAG, "autoScrollGallery Enter| mImageEntitys.size() = " + mBannerEntitys.size() + ", mGalleryLoaded = " + mGalleryLoaded);
		if (mBannerEntitys.size() > 1) {
			if (!mGalleryLoaded && !mIsPaused) {
				if (LOG)Log.d(TAG, "autoScrollGallery Debug|postDelayed");
				// Setting this true is what later lets onResume, onHiddenChanged, touch release
				// and selection changes re-post the runnable.
				mGalleryLoaded = true;
				if (null == mGalleryHandler) {
					if (LOG)Log.d(TAG, "autoScrollGallery Debug|Handler GalleryRunnable postDelayed");
					mGalleryHandler = new Handler();
					mGalleryRunnable = new GalleryRunnable();
					mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
				} else {
					if (LOG)Log.d(TAG, "autoScrollGallery Debug|removeCallbacks postDelayed");
					mGalleryHandler.removeCallbacks(mGalleryRunnable);
					mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
				}
			}
		}
		if (LOG)Log.d(TAG, "autoScrollGallery Leave|");
	}

	/**
	 * Each run moves the gallery one item by feeding it a right-arrow key event with a null
	 * KeyEvent; it does not re-post itself and relies on the selection listener in initImageView
	 * to schedule the next step.
	 */
	private class GalleryRunnable implements Runnable {
		@Override
		public void run() {
			mImageGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	}

	/**
	 * 设置实时数据
	 * @param result
	 */
	@SuppressLint("InflateParams") public void updateMainPageInfo(GetMainPageInfoResponse result) {
		// Applies a main-page response in this order: stop the pull indicator, drop all middle
		// blocks, rebuild the banners, rebuild the middle blocks in response order, then rebuild
		// the menu grid. Each section is cleared before it is refilled, so repeated responses
		// replace content instead of appending to it.
		if (LOG)Log.d(TAG, "updateMainPageInfo enter|");
		mPullRefreshScrollView.onRefreshComplete();
		if (mMiddleAdvList != null) {
			mMiddleAdvList.clear();
		}
		if (mAdvListView.getChildCount() > 0) {
			mAdvListView.removeAllViews();
		}
		// A response with no advert section, or with no top part in it, empties the banner and
		// hides its indicator.
		if (result.getAdvert() == null || result.getAdvert().getTop() == null) {
			setImageView(null);
		} else {
			setImageView(result.getAdvert().getTop().getAdvertList());
		}
		// Each middle entry becomes one block, appended in list order. Its template code picks the
		// layout and its number of image slots: 11, 10, 9, 8 and 6 have four, 7, 4 and 3 have
		// three, 5 has two, and any other code uses the common layout with one; setMiddleTitleView
		// sets the header for every block.
		if (result.getAdvert() != null && result.getAdvert().getMiddle() != null) {
			mMiddleAdvList = result.getAdvert().getMiddle();
			for (int catCount = 0; catCount < mMiddleAdvList.size(); catCount++) {
				LinearLayout advLayout;
				switch (mMiddleAdvList.get(catCount).getTemplateCode()) {
					case 11:
						advLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.adv_list_top_both_bottom_right_view, null);

						LinearLayout titleView = (LinearLayout) advLayout.findViewById(R.id.adv_top_both_bottom_right_title_view);
						TextView titleText = (TextView) advLayout.findViewById(R.id.adv_top_both_bottom_right_title);
						LinearLayout moreView = (LinearLayout) advLayout.findViewById(R.id.adv_top_both_bottom_right_more_view);
						TextView moreText = (TextView) advLayout.findViewById(R.id.adv_top_both_bottom_right_more);
						mAdvListView.addView(advLayout, mAdvListView.getChildCount(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						setMiddleTitleView(mMiddleAdvList.get(catCount), titleView, titleText, moreView, moreText);

						final ArrayList<ImageView> imageList = new ArrayList<ImageView>();
						imageList.add((ImageView) advLayout.findViewById(R.id.adv_top_both_bottom_right_first_img));
						imageList.add((ImageView) advLayout.findViewById(R.id.adv_top_both_bottom_right_second_img));
						imageList.add((ImageView) advLayout.findViewById(R.id.adv_top_both_bottom_right_third_img));
						imageList.add((ImageView) advLayout.findViewById(R.id.adv_top_both_bottom_right_forth_img));
						// The if chain fills the smaller of the list size and the four slots, in
						// order. With 6 adverts the first four are shown; with 2, only the first
						// two slots get images and listeners and the rest keep their layout
						// defaults; an empty list clears all four listeners. A null advert list
						// skips the call entirely.
						if (mMiddleAdvList.get(catCount).getAdvertList() != null) {
							if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 4) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageList, 4);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 3) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageList, 3);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 2) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageList, 2);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 1) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageList, 1);
							} else {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageList, 0);
							}
						}
						break;
					case 10:
						advLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.adv_list_left_top_both_bottom_view, null);

						titleView = (LinearLayout) advLayout.findViewById(R.id.adv_left_top_both_bottom_title_view);
						titleText = (TextView) advLayout.findViewById(R.id.adv_left_top_both_bottom_title);
						moreView = (LinearLayout) advLayout.findViewById(R.id.adv_left_top_both_bottom_more_view);
						moreText = (TextView) advLayout.findViewById(R.id.adv_left_top_both_bottom_more);
						mAdvListView.addView(advLayout, mAdvListView.getChildCount(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						setMiddleTitleView(mMiddleAdvList.get(catCount), titleView, titleText, moreView, moreText);

						final ArrayList<ImageView> imageLists = new ArrayList<ImageView>();
						imageLists.add((ImageView) advLayout.findViewById(R.id.adv_left_top_both_bottom_first_img));
						imageLists.add((ImageView) advLayout.findViewById(R.id.adv_left_top_both_bottom_second_img));
						imageLists.add((ImageView) advLayout.findViewById(R.id.adv_left_top_both_bottom_third_img));
						imageLists.add((ImageView) advLayout.findViewById(R.id.adv_left_top_both_bottom_forth_img));
						if (mMiddleAdvList.get(catCount).getAdvertList() != null) {
							if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 4) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists, 4);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 3) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists, 3);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 2) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists, 2);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 1) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists, 1);
							} else {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists, 0);
							}
						}
						break;
					case 9:
						advLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.adv_list_four_rectangle_horizontal_view, null);

						titleView = (LinearLayout) advLayout.findViewById(R.id.adv_list_four_rectangle_horizontal_title_view);
						titleText = (TextView) advLayout.findViewById(R.id.adv_list_four_rectangle_horizontal_title);
						moreView = (LinearLayout) advLayout.findViewById(R.id.adv_list_four_rectangle_horizontal_more_view);
						moreText = (TextView) advLayout.findViewById(R.id.adv_list_four_rectangle_horizontal_more);
						mAdvListView.addView(advLayout, mAdvListView.getChildCount(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						setMiddleTitleView(mMiddleAdvList.get(catCount), titleView, titleText, moreView, moreText);

						final ArrayList<ImageView> imageListss = new ArrayList<ImageView>();
						imageListss.add((ImageView) advLayout.findViewById(R.id.adv_list_four_rectangle_horizontal_first_img));
						imageListss.add((ImageView) advLayout.findViewById(R.id.adv_list_four_rectangle_horizontal_second_img));
						imageListss.add((ImageView) advLayout.findViewById(R.id.adv_list_four_rectangle_horizontal_third_img));
						imageListss.add((ImageView) advLayout.findViewById(R.id.adv_list_four_rectangle_horizontal_forth_img));
						if (mMiddleAdvList.get(catCount).getAdvertList() != null) {
							if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 4) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageListss, 4);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 3) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageListss, 3);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 2) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageListss, 2);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 1) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageListss, 1);
							} else {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageListss, 0);
							}
						}
						break;
					case 8:
						advLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.adv_list_four_square_horizontal_view, null);

						titleView = (LinearLayout) advLayout.findViewById(R.id.adv_list_four_square_horizontal_title_view);
						titleText = (TextView) advLayout.findViewById(R.id.adv_list_four_square_horizontal_title);
						moreView = (LinearLayout) advLayout.findViewById(R.id.adv_list_four_square_horizontal_more_view);
						moreText = (TextView) advLayout.findViewById(R.id.adv_list_four_square_horizontal_more);
						mAdvListView.addView(advLayout, mAdvListView.getChildCount(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						setMiddleTitleView(mMiddleAdvList.get(catCount), titleView, titleText, moreView, moreText);

						final ArrayList<ImageView> imageLists2 = new ArrayList<ImageView>();
						imageLists2.add((ImageView) advLayout.findViewById(R.id.adv_list_four_square_horizontal_first_img));
						imageLists2.add((ImageView) advLayout.findViewById(R.id.adv_list_four_square_horizontal_second_img));
						imageLists2.add((ImageView) advLayout.findViewById(R.id.adv_list_four_square_horizontal_third_img));
						imageLists2.add((ImageView) advLayout.findViewById(R.id.adv_list_four_square_horizontal_forth_img));
						if (mMiddleAdvList.get(catCount).getAdvertList() != null) {
							if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 4) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists2, 4);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 3) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists2, 3);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 2) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists2, 2);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 1) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists2, 1);
							} else {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists2, 0);
							}
						}
						break;
					case 7:
						advLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.adv_list_horizontal_view, null);

						titleView = (LinearLayout) advLayout.findViewById(R.id.adv_list_horizontal_title_view);
						titleText = (TextView) advLayout.findViewById(R.id.adv_list_horizontal_title);
						moreView = (LinearLayout) advLayout.findViewById(R.id.adv_list_horizontal_more_view);
						moreText = (TextView) advLayout.findViewById(R.id.adv_list_horizontal_more);
						mAdvListView.addView(advLayout, mAdvListView.getChildCount(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						setMiddleTitleView(mMiddleAdvList.get(catCount), titleView, titleText, moreView, moreText);

						final ArrayList<ImageView> imageLists3 = new ArrayList<ImageView>();
						imageLists3.add((ImageView) advLayout.findViewById(R.id.adv_horizontal_first_img));
						imageLists3.add((ImageView) advLayout.findViewById(R.id.adv_horizontal_second_img));
						imageLists3.add((ImageView) advLayout.findViewById(R.id.adv_horizontal_third_img));
						// Three-slot variant of the same rule: 5 adverts fill all three slots, and
						// 1 advert fills only the first.
						if (mMiddleAdvList.get(catCount).getAdvertList() != null) {
							if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 3) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists3, 3);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 2) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists3, 2);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 1) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists3, 1);
							} else {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists3, 0);
							}
						}
						break;
					case 6:
						advLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.adv_list_top_bottom_left_right_view, null);

						titleView = (LinearLayout) advLayout.findViewById(R.id.adv_list_top_bottom_left_right_title_view);
						titleText = (TextView) advLayout.findViewById(R.id.adv_list_top_bottom_left_right_title);
						moreView = (LinearLayout) advLayout.findViewById(R.id.adv_list_top_bottom_left_right_more_view);
						moreText = (TextView) advLayout.findViewById(R.id.adv_list_top_bottom_left_right_more);
						mAdvListView.addView(advLayout, mAdvListView.getChildCount(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						setMiddleTitleView(mMiddleAdvList.get(catCount), titleView, titleText, moreView, moreText);

						final ArrayList<ImageView> imageLists4 = new ArrayList<ImageView>();
						// Slots are listed first, third, second, fourth, so advert index 1 goes to
						// the third_img view and index 2 to the second_img view.
						imageLists4.add((ImageView) advLayout.findViewById(R.id.adv_top_bottom_left_right_first_img));
						imageLists4.add((ImageView) advLayout.findViewById(R.id.adv_top_bottom_left_right_third_img));
						imageLists4.add((ImageView) advLayout.findViewById(R.id.adv_top_bottom_left_right_second_img));
						imageLists4.add((ImageView) advLayout.findViewById(R.id.adv_top_bottom_left_right_fourth_img));
						if (mMiddleAdvList.get(catCount).getAdvertList() != null) {
							if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 4) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists4, 4);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 3) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists4, 3);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 2) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists4, 2);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 1) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists4, 1);
							} else {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists4, 0);
							}
						}
						break;
					case 5:
						advLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.adv_list_left_right_view, null);

						titleView = (LinearLayout) advLayout.findViewById(R.id.adv_list_left_right_title_view);
						titleText = (TextView) advLayout.findViewById(R.id.adv_list_left_right_title);
						moreView = (LinearLayout) advLayout.findViewById(R.id.adv_list_left_right_more_view);
						moreText = (TextView) advLayout.findViewById(R.id.adv_list_left_right_more);
						mAdvListView.addView(advLayout, mAdvListView.getChildCount(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						setMiddleTitleView(mMiddleAdvList.get(catCount), titleView, titleText, moreView, moreText);

						final ArrayList<ImageView> imageLists5 = new ArrayList<ImageView>();
						imageLists5.add((ImageView) advLayout.findViewById(R.id.adv_left_right_first_img));
						imageLists5.add((ImageView) advLayout.findViewById(R.id.adv_left_right_second_img));
						if (mMiddleAdvList.get(catCount).getAdvertList() != null) {
							// Two-slot layout: adverts 0 and 1 fill the first and second images.
							if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 2) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists5, 2);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 1) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists5, 1);
							} else {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists5, 0);
							}
						}
						break;
					case 4:
						advLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.adv_list_top_bottom_right_view, null);

						titleView = (LinearLayout) advLayout.findViewById(R.id.adv_list_top_bottom_right_title_view);
						titleText = (TextView) advLayout.findViewById(R.id.adv_list_top_bottom_right_title);
						moreView = (LinearLayout) advLayout.findViewById(R.id.adv_list_top_bottom_right_more_view);
						moreText = (TextView) advLayout.findViewById(R.id.adv_list_top_bottom_right_more);
						mAdvListView.addView(advLayout, mAdvListView.getChildCount(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						setMiddleTitleView(mMiddleAdvList.get(catCount), titleView, titleText, moreView, moreText);

						final ArrayList<ImageView> imageLists6 = new ArrayList<ImageView>();
						imageLists6.add((ImageView) advLayout.findViewById(R.id.adv_top_bottom_right_first_img));
						imageLists6.add((ImageView) advLayout.findViewById(R.id.adv_top_bottom_right_second_img));
						imageLists6.add((ImageView) advLayout.findViewById(R.id.adv_left_top_bottom_third_img));
						if (mMiddleAdvList.get(catCount).getAdvertList() != null) {
							if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 3) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists6, 3);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 2) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists6, 2);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 1) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists6, 1);
							} else {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists6, 0);
							}
						}
						break;
					case 3:
						advLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.adv_list_left_top_bottom_view, null);

						titleView = (LinearLayout) advLayout.findViewById(R.id.adv_list_left_top_bottom_title_view);
						titleText = (TextView) advLayout.findViewById(R.id.adv_list_left_top_bottom_title);
						moreView = (LinearLayout) advLayout.findViewById(R.id.adv_list_left_top_bottom_more_view);
						moreText = (TextView) advLayout.findViewById(R.id.adv_list_left_top_bottom_more);
						mAdvListView.addView(advLayout, mAdvListView.getChildCount(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						setMiddleTitleView(mMiddleAdvList.get(catCount), titleView, titleText, moreView, moreText);

						final ArrayList<ImageView> imageLists7 = new ArrayList<ImageView>();
						imageLists7.add((ImageView) advLayout.findViewById(R.id.adv_left_top_bottom_first_img));
						imageLists7.add((ImageView) advLayout.findViewById(R.id.adv_left_top_bottom_second_img));
						imageLists7.add((ImageView) advLayout.findViewById(R.id.adv_left_top_bottom_third_img));
						if (mMiddleAdvList.get(catCount).getAdvertList() != null) {
							if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 3) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists7, 3);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 2) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists7, 2);
							} else if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 1) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists7, 1);
							} else {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists7, 0);
							}
						}
						break;
					// Unknown template codes fall back to the common single-image block, so any
					// code still renders its first advert.
					default:
						advLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.adv_list_common_view, null);

						titleView = (LinearLayout) advLayout.findViewById(R.id.adv_list_common_title_view);
						titleText = (TextView) advLayout.findViewById(R.id.adv_list_common_title);
						moreView = (LinearLayout) advLayout.findViewById(R.id.adv_list_common_more_view);
						moreText = (TextView) advLayout.findViewById(R.id.adv_list_common_more);
						mAdvListView.addView(advLayout, mAdvListView.getChildCount(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						setMiddleTitleView(mMiddleAdvList.get(catCount), titleView, titleText, moreView, moreText);

						final ArrayList<ImageView> imageLists8 = new ArrayList<ImageView>();
						imageLists8.add((ImageView) advLayout.findViewById(R.id.adv_list_common_img));
						if (mMiddleAdvList.get(catCount).getAdvertList() != null) {
							if (mMiddleAdvList.get(catCount).getAdvertList().size() >= 1) {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists8, 1);
							} else {
								setMiddleImageView(mMiddleAdvList.get(catCount).getAdvertList(), imageLists8, 0);
							}
						}
						break;
				}
			}
		}
		// The menu list is cleared and refilled from each response; cell listeners look up
		// mMenuItems by index when tapped, so they read the current list, which matches the cells
		// rebuilt below.
		mMenuItems.clear();
		if (mMainFunctionListView.getChildCount() > 0) {
			mMainFunctionListView.removeAllViews();
		}
		if (mDisplayMetrics == null) {
			mDisplayMetrics = new DisplayMetrics();
		}
		// Display metrics are re-read on every update, so cell widths follow the current screen
		// width.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		if (result.getMenuItems() == null || result.getMenuItems().size() == 0) {
			mMainFunctionListView.setVisibility(View.GONE);
		} else {
			mMainFunctionListView.setVisibility(View.VISIBLE);
			mMenuItems.addAll(result.getMenuItems());
			// Fewer than eight items form a single row of cells with their bottom halves hidden.
			// The width is a quarter of the screen for up to four items and 4/18 of it for five to
			// seven: on a 1080-pixel screen that is 270 against 1080/18*4 = 240. Integer division
			// happens before the multiply, so 1000 pixels gives 55*4 = 220.
			if (mMenuItems.size() < 8) {
				for (int i = 0; i < mMenuItems.size(); i++) {
					final int position = i;
					LinearLayout functionLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.fragment_main_function_item, null);

					LinearLayout mainFunctionTopView = (LinearLayout) functionLayout.findViewById(R.id.main_function_item_top);
					ImageView mainFunctionTopLogo = (ImageView) functionLayout.findViewById(R.id.main_function_item_top_logo);
					TextView mainFunctionTopText = (TextView) functionLayout.findViewById(R.id.main_function_item_top_title);
					LinearLayout mainFunctionButtomView = (LinearLayout) functionLayout.findViewById(R.id.main_function_item_buttom);
					mainFunctionButtomView.setVisibility(View.GONE);
					ViewGroup.LayoutParams topLayoutParams = mainFunctionTopView.getLayoutParams();
					if (mMenuItems.size() > 4) {
						topLayoutParams.width = mDisplayMetrics.widthPixels / 18 * 4;
					} else {
						topLayoutParams.width = mDisplayMetrics.widthPixels / 4;
					}
					mainFunctionTopView.setLayoutParams(topLayoutParams);
					// Each cell is appended at the end, so cells appear in menu order.
					mMainFunctionListView.addView(functionLayout, mMainFunctionListView.getChildCount(),new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					((HasJSONRequestActivity) getActivity()).getImage(mMenuItems.get(position).getIcon(), mainFunctionTopLogo,R.drawable.index_mr, R.drawable.index_mr);
					mainFunctionTopText.setText(mMenuItems.get(position).getName());
					mainFunctionTopView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							MenuItems menuItems = mMenuItems.get(position);
							startFunctionActivity(menuItems);
						}
					});
				}
			} else {
				// Eight or more items form two-row columns. The column count is n/2 + n%2, which
				// is n/2 rounded up, and column i holds item 2i on top and item 2i+1 below. With 9
				// items there are 4 + 1 = 5 columns, and the last has item 8 on top with its
				// bottom hidden. Exactly eight items use quarter-screen widths in four columns;
				// more than eight use the 4/18 width.
				for (int i = 0; i < mMenuItems.size() / 2 + mMenuItems.size() % 2; i++) {
					final int position = i;
					LinearLayout functionLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.fragment_main_function_item, null);

					LinearLayout mainFunctionTopView = (LinearLayout) functionLayout.findViewById(R.id.main_function_item_top);
					ImageView mainFunctionTopLogo = (ImageView) functionLayout.findViewById(R.id.main_function_item_top_logo);
					TextView mainFunctionTopText = (TextView) functionLayout.findViewById(R.id.main_function_item_top_title);
					LinearLayout mainFunctionButtomView = (LinearLayout) functionLayout.findViewById(R.id.main_function_item_buttom);
					ImageView mainFunctionButtomLogo = (ImageView) functionLayout.findViewById(R.id.main_function_item_buttom_logo);
					TextView mainFunctionButtomText = (TextView) functionLayout.findViewById(R.id.main_function_item_buttom_text);
					ViewGroup.LayoutParams topLayoutParams = mainFunctionTopView.getLayoutParams();
					ViewGroup.LayoutParams buttomLayoutParams = mainFunctionButtomView.getLayoutParams();
					if (mMenuItems.size() > 8) {
						topLayoutParams.width = mDisplayMetrics.widthPixels / 18 * 4;
						buttomLayoutParams.width = mDisplayMetrics.widthPixels / 18 * 4;
					} else {
						topLayoutParams.width = mDisplayMetrics.widthPixels / 4;
						buttomLayoutParams.width = mDisplayMetrics.widthPixels / 4;
					}
					mainFunctionTopView.setLayoutParams(topLayoutParams);
					mainFunctionButtomView.setLayoutParams(buttomLayoutParams);
					mMainFunctionListView.addView(functionLayout, mMainFunctionListView.getChildCount(),new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					((HasJSONRequestActivity) getActivity()).getImage(mMenuItems.get(position * 2).getIcon(), mainFunctionTopLogo,R.drawable.index_mr, R.drawable.index_mr);
					mainFunctionTopText.setText(mMenuItems.get(position * 2).getName());
					mainFunctionTopView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							MenuItems menuItems = mMenuItems.get(position * 2);
							startFunctionActivity(menuItems);
						}
					});
					// The bottom cell is shown and wired only when item 2i+1 exists; its listener
					// captures position and reads index 2i+1 when tapped.
					if (position * 2 + 1 < mMenuItems.size()) {
						mainFunctionButtomView.setVisibility(View.VISIBLE);
						((HasJSONRequestActivity) getActivity()).getImage(mMenuItems.get(position * 2 + 1).getIcon(),
								mainFunctionButtomLogo, R.drawable.index_mr, R.drawable.index_mr);
						mainFunctionButtomText.setText(mMenuItems.get(position * 2 + 1).getName());
						mainFunctionButtomView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								MenuItems menuItems = mMenuItems.get(position * 2 + 1);
								startFunctionActivity(menuItems);
							}
						});
					} else {
						mainFunctionButtomView.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * 设置广告标题
	 * @param middleView
	 * @param titleView
	 * @param titleText
	 */
	public void setMiddleTitleView(final MainPageMiddleAdv middleView, final LinearLayout titleView, final TextView titleText, final LinearLayout moreView, TextView moreText) {
		// Blocks without a header hide the whole title row. With a header, a missing title shows
		// as blank, and the more-button type decides the rest: 1, 3, 5 and 7 show the label,
		// defaulting to "更多", and make the whole title row open startAdvDetail with the button
		// type and parameter, which there means the web page and the product, merchant and store
		// keyword lists. Other types hide the label and remove the row listener.
		if (!middleView.isHeader()) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			if (!Utils.isNullText(middleView.getTitle())) {
				titleText.setText(middleView.getTitle());
			} else {
				titleText.setText("");
			}
			switch (middleView.getMoreButtonType()) {
				case 1:
				case 3:
				case 5:
				case 7:
					moreView.setVisibility(View.VISIBLE);
					if (!Utils.isNullText(middleView.getMoreButtonText())) {
						moreText.setText(middleView.getMoreButtonText());
					} else {
						moreText.setText("更多");
					}
					titleView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							startAdvDetail(middleView.getMoreButtonType(), middleView.getMoreButtonParam());
						}
					});
					break;
				default:
					moreView.setVisibility(View.GONE);
					titleView.setOnClickListener(null);
					break;
			}
		}
	}

	/**
	 * The first imgCount slots get images and listeners, pairing slot and advert by the same
	 * index, so imgCount must not exceed either list's size; the callers pass the smaller of the
	 * two. An imgCount of 0 only clears the listeners on all slots. Images load through the
	 * inherited mActivity, with ic_default_image passed for both fallback images.
	 */
	public void setMiddleImageView(ArrayList<MainPageMiddleAdvItem> advlist, ArrayList<ImageView> imageLists, int imgCount) {
		if (imgCount < 1) {
			for (int position = 0; position < imageLists.size(); position++) {
				imageLists.get(position).setOnClickListener(null);
			}
		} else {
			for (int position = 0; position < imgCount; position++) {
				final MainPageMiddleAdvItem advItem = advlist.get(position);
				((HasJSONRequestActivity) mActivity).getImage(advItem.getImage(), imageLists.get(position), R.drawable.ic_default_image, R.drawable.ic_default_image);
				imageLists.get(position).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startAdvDetail(advItem.getAdvertType(),advItem.getAdvertParamB64());
					}
				});
			}
		}
	}

	/**
	 * 广告跳转
	 * @param type
	 * @param b64Url
	 */
	private void startAdvDetail(int type, String b64Url) {
		// The parameter is base64 text, decoded with Base64.DEFAULT into a string in the platform
		// default charset; input that cannot be decoded is logged, and the method returns without
		// opening anything.
		String url = "";
		try {
			url = new String(Base64.decode(b64Url,Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (LOG)Log.d(TAG,"startTopAdvDetail Enter| url = " + url);
		// Routes by type. 1 opens the decoded text as a URL in the web view under the advert title
		// string; 2, 4 and 6 parse it as a numeric id for product, merchant or store detail; 3, 5
		// and 7 parse it as JSON and pass its keyword to the product, merchant or store list.
		// Types outside 1 to 7 do nothing. For example, type 4 with decoded text "105" opens
		// merchant detail with MERCHANTID 105.
		switch (type) {
			case 1:
				Intent intent = new Intent(getActivity(), DalbevioWebviewActivity.class);
				intent.putExtra("loadUrl", url);
				intent.putExtra("WebViewTitle", getActivity().getResources().getString(R.string.title_advert));
				startActivity(intent);
				break;
			case 2:
				// Long.valueOf throws NumberFormatException for non-numeric text, and the catch
				// turns that into no navigation.
				try {
					intent = new Intent(mActivity, ProductDetailActivity.class);
					intent.putExtra("startProductDetailId", Long.valueOf(url));
					mActivity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					// JSONObject.getString throws JSONException when the key is absent, so a
					// missing keyword ends in the catch without opening the list.
					JSONObject myJsonObject = new JSONObject(url);
					String keyword;
					if (myJsonObject.getString("keyword") != null) {
						keyword = myJsonObject.getString("keyword");
					} else {
						keyword = "";
					}
					if (LOG)Log.d(TAG,"startTopAdvDetail Enter| keyword3 = " + keyword);
					intent = new Intent(mActivity, ProductListActivity.class);
					intent.putExtra("StartProductList_Keyword", keyword);
					mActivity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 4:
				try {
					intent = new Intent(mActivity, MerchantDetailActivity.class);
					intent.putExtra("MERCHANTID", Long.valueOf(url));
					mActivity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 5:
				try {
					JSONObject myJsonObject = new JSONObject(url);
					String keyword;
					if (myJsonObject.getString("keyword") != null) {
						keyword = myJsonObject.getString("keyword");
					} else {
						keyword = "";
					}
					if (LOG)Log.d(TAG,"startTopAdvDetail Enter| keyword5 = " + keyword);
					intent = new Intent(mActivity, MerchantListActivity.class);
					intent.putExtra("StartMerchantList_Keyword", keyword);
					mActivity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 6:
				try {
					intent = new Intent(mActivity, StoreDetailActivity.class);
					intent.putExtra("SCANNED_STORE_ID", Long.valueOf(url));
					mActivity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 7:
				try {
					JSONObject myJsonObject = new JSONObject(url);
					String keyword;
					if (myJsonObject.getString("keyword") != null) {
						keyword = myJsonObject.getString("keyword");
					} else {
						keyword = "";
					}
					if (LOG)Log.d(TAG,"startTopAdvDetail Enter| keyword7 = " + keyword);
					intent = new Intent(mActivity, StoreListActivity.class);
					// The store list gets a search type alongside the keyword; the product and
					// merchant lists take the keyword alone.
					intent.putExtra("StartStoreList_Type", "KeywordSearch");
					intent.putExtra("StartStoreList_Keyword", keyword);
					mActivity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * 判断新手广告
	 */
	private void addNewGuideView() {
		// The overlay appears only when the first-start flag from Utils is set, and nothing in
		// this method clears that flag. Tapping the overlay hides it, but it stays attached to the
		// activity's content view.
		if (Utils.getAdvFirstStartFlag(getActivity())) {
			mNewGuideView = View.inflate(getActivity(), R.layout.new_guide_adv_fragment_layout, null);
			getActivity().addContentView(mNewGuideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mNewGuideView.setVisibility(View.VISIBLE);
			mNewGuideView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mNewGuideView.getVisibility() == View.VISIBLE) {
						mNewGuideView.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**
	 * 修改城市
	 */
	public void changeCityRefresh() {
		// Reads the selected city from the database again for the title, then requests the advert
		// list and the main page, as a pull-down refresh does.
		mCity.setText(DatabaseHelper.getInstance(getActivity(), DatabaseHelper.BUSENISS).getSelectCity());
		GetAdvListRequest nobody = new GetAdvListRequest();
		((DalbevioMainActivity) getActivity()).makeJSONRequest(nobody);
		GetMainPageInfoRequest mainPageInfo = new GetMainPageInfoRequest();
		((DalbevioMainActivity) getActivity()).makeJSONRequest(mainPageInfo);
	}

	private void getMessageCount() {
		// Asks for the favorite, message and order summaries but not the shopping cart (1
		// includes, 0 excludes), with os "1", the device IMEI code and the stored last message
		// time. The response is handled outside this class; setSummaryReport accepts that response
		// type.
		GetSummaryReportRequest request = new GetSummaryReportRequest();
		request.setContainsFavoriteSummary(1);
		request.setContainsMessageSummary(1);
		request.setContainsOrderSummary(1);
		request.setContainsShoppingCartSummary(0);
		request.setOs(String.valueOf(1));
		request.setDeviceId(Utils.getIMEICode(getActivity()));
		request.setcTimeLong(UserUtils.getLastMessageTime(getActivity()));
		((HasJSONRequestActivity) getActivity()).makeJSONRequest(request);
	}

	/**
	 * 首页功能模块跳转
	 */
	private void startFunctionActivity(MenuItems menu) {
		// Type 1 items open their url directly in the web view under the item name, without the
		// base64 decoding used by M14. Other items dispatch on code: M10 to M13 open the product
		// list, store list, public welfare and transfer-charge screens with no extras, and unknown
		// codes show the popup_hint_update_app hint.
		if (menu.getType() == 1) {
			Intent intent = new Intent(getActivity(), DalbevioWebviewActivity.class);
			intent.putExtra("WebViewTitle", menu.getName());
			intent.putExtra("loadUrl", menu.getUrl());
			getActivity().startActivity(intent);
		} else if (menu.getCode().equals("M10")) {
			Intent intent = new Intent(getActivity(), ProductListActivity.class);
			getActivity().startActivity(intent);
		} else if (menu.getCode().equals("M11")) {
			Intent intent = new Intent(getActivity(), StoreListActivity.class);
			getActivity().startActivity(intent);
		} else if (menu.getCode().equals("M12")) {
			Intent intent = new Intent(getActivity(), PublicWelfareActivity.class);
			getActivity().startActivity(intent);
		} else if (menu.getCode().equals("M13")) {
			Intent intent = new Intent(getActivity(), TransferChargeActivity.class);
			getActivity().startActivity(intent);
		} else if (menu.getCode().equals("M14")) {
			// M14 opens the merchant list filtered by the base64 JSON in the item url. The
			// defaults are an empty keyword and merchantTypeId "0", used when the url decodes to
			// nothing, cannot be decoded, or lacks a key. If the JSON cannot be parsed,
			// myJsonObject stays null, the second lookup throws and is caught, and merchantTypeId
			// stays "0".
			String keyword = "";
			String merchantTypeId = "0";
			String url;
			try {
				url = new String(Base64.decode(menu.getUrl(),Base64.DEFAULT));
			} catch (Exception e) {
				e.printStackTrace();
				url = "";
			}
			if (LOG)Log.d(TAG,"startFunctionActivity Enter| url = " + url);
			Intent intent = new Intent(getActivity(), MerchantListActivity.class);
			JSONObject myJsonObject = null;
			if (!Utils.isNullText(url)) {
				try {
					 myJsonObject = new JSONObject(url);
					if (myJsonObject.getString("keyword") != null) {
						keyword = myJsonObject.getString("keyword");
					} else {
						keyword = "";
					}
				} catch (Exception e) {
					e.printStackTrace();
					keyword = "";
				}
				try {
					if (myJsonObject.getString("merchantTypeId") != null) {
						merchantTypeId = myJsonObject.getString("merchantTypeId");
					} else {
						merchantTypeId = "0";
					}
				} catch (Exception e) {
					e.printStackTrace();
					merchantTypeId = "0";
				}
			}
			if (LOG)Log.d(TAG,"startFunctionActivity Enter| keyword = " + keyword);
			if (LOG)Log.d(TAG,"startFunctionActivity Enter| merchantTypeId = " + merchantTypeId);
			// Both extras are always set, so the merchant list receives the defaults even when no
			// filter was decoded.
			intent.putExtra("StartMerchantList_Keyword", keyword);
			intent.putExtra("StartMerchantList_MerchantTypeId", merchantTypeId);
			getActivity().startActivity(intent);
		} else {
			((HasJSONRequestActivity) getActivity()).showPopupHint(R.string.popup_hint_update_app);
		}
	}
}
