/*
 * Shows the user's shopping cart as one view per merchant group plus one trailing view for expired
 * carts, and drives checkout, deletion and favoriting of the selected carts. Requests go out
 * through the hosting activity's makeJSONRequest; the activity calls back public methods such as
 * showShoppingTrolley, deleteShoppingTrolley, delCartException and favoriteProductResponse. The
 * Cart objects in list and unvalidList carry the select flags shared with the child item views,
 * and the fragment reads those flags to compute totals, build id strings and enable buttons. A
 * static editMode flag switches between the checkout bar and a delete/favorite bar. Because
 * editComplete and showShoppingTrolley use mTitle, onTitleFinishedInflateOne has to run before
 * either of them.
 */
package com.dalbevio.family.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.product.ProductListActivity;
import com.dalbevio.family.activity.shoppingtrolley.ShoppingTrolleyItemView;
import com.dalbevio.family.activity.shoppingtrolley.UnvalidShoppingTrolleyItemView;
import com.dalbevio.family.entity.request.embedded.order.OrderProductReuqestEntity;
import com.dalbevio.family.entity.request.favorite.AddFavoriteProductRequest;
import com.dalbevio.family.entity.request.order.ApplyOrderFromOnlineRequest;
import com.dalbevio.family.entity.request.userInfo.DelCartsRequest;
import com.dalbevio.family.entity.request.userInfo.GetCartListRequest;
import com.dalbevio.family.entity.response.embedded.cart.Cart;
import com.dalbevio.family.entity.response.embedded.cart.MerchantCart;
import com.dalbevio.family.entity.response.favorite.AddFavoriteProductResponse;
import com.dalbevio.family.entity.response.userinfo.GetCartListResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.ListChooseDialog;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Registered in onCreateView as the click listener for the select-all area, delete, favorite and
 * checkout buttons.
 */
public class ShoppingTrolleyFragment extends BaseFragment implements
		OnClickListener {

	private final String TAG = "ShoppingTrolleyFragment";
	private final boolean LOG = true;
	private TitleView mTitle;

	private View view;

	/**
	 * Whether the title's left back button is shown; set in onTitleFinishedInflateOne and
	 * re-applied by editComplete.
	 */
	private boolean left;
	private LinearLayout layout;

	private ImageView deleteSelectView;
	private TextView ckAllCountView;
	private LinearLayout ckButton;
	private TextView ckNum;

	private Button deleteButton;
	private Button favoriteButton;

	private FrameLayout bottomLayout;

	/**
	 * True only while a request to clear all expired carts is pending; deleteShoppingTrolley and
	 * delCartException read it to pick their branch and then reset it.
	 */
	private boolean deleteUnvalidProducts = false;

	/**
	 * Valid carts grouped by merchant, replaced by each cart list response; it may become null, so
	 * every loop over it checks for null first.
	 */
	private ArrayList<MerchantCart> list = new ArrayList<MerchantCart>();
	/**
	 * Edit-mode select-all state behind the delete_select toggle; onClick flips it and
	 * refreshEidtModeSelectView recomputes it from the child views.
	 */
	private boolean selectAll = false;
	/**
	 * Static, so one value is shared by all instances of this fragment; onCreateView resets it to
	 * false.
	 */
	public static boolean editMode = false;
	private PopupWindow mPopUpWindow;
	private RelativeLayout popWindowLayout;

	/**
	 * Always two decimal places and at least one integer digit, e.g. 5 becomes 5.00 and 0.5
	 * becomes 0.50.
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("####0.00");

	/**
	 * Expired carts from the response's time-out list, all shown in a single trailing view.
	 */
	private ArrayList<Cart> unvalidList = new ArrayList<Cart>();

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (LOG) {
			Log.d(TAG, "onCreateView Enter|");
		}
		// Inflated without a parent, so the XML root's layout params are not applied here; the
		// container attaches the returned view.
		view = inflater.inflate(R.layout.shopping_trolley_fragment, null);
		layout = (LinearLayout) view.findViewById(R.id.layout);
		deleteSelectView = (ImageView) view.findViewById(R.id.delete_select);
		ckAllCountView = (TextView) view.findViewById(R.id.ck_allCount);
		ckButton = (LinearLayout) view.findViewById(R.id.ck_button);
		ckNum = (TextView) view.findViewById(R.id.ck_num);
		deleteButton = (Button) view.findViewById(R.id.delete_button);
		favoriteButton = (Button) view.findViewById(R.id.favorite_button);

		bottomLayout = (FrameLayout) view.findViewById(R.id.bottom);

		view.findViewById(R.id.delete_select_layout).setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		ckButton.setOnClickListener(this);

		// Each new view starts in normal (checkout) mode, since the static flag may still be set
		// from an earlier instance.
		editMode = false;
		// The cast requires the host activity to be a BaseActivity.
		mChooseDialog = new ListChooseDialog((BaseActivity) mActivity);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment becomes visible, it leaves edit mode and re-fetches the cart list
		// behind a waiting dialog.
		if (!hidden) {
			editComplete();
			GetCartListRequest request = new GetCartListRequest();
			((HasJSONRequestActivity) this.mActivity)
					.makeJSONRequest(request);
			((BaseActivity) mActivity)
					.showWaitingDialog(R.string.marked_words_loading);
		}
	}

	private ListChooseDialog mChooseDialog = null;

	/**
	 * Fills the dialog with two options, add to favorites and delete, and shows it without a
	 * title.
	 */
	public void showChooseDialog(Cart cart) {
		ArrayList<String> mChooseList = new ArrayList<String>();

		mChooseList.add(getResources().getString(
				R.string.trolley_into_favorite));
		mChooseList.add(getResources().getString(R.string.string_delete));

		mChooseDialog.show();
		mChooseDialog.setTitleVisibility(View.GONE);
		mChooseDialog.setListData(mChooseList, -1);

	}

	/**
	 * Rebuilds the whole list from a cart list response: one ShoppingTrolleyItemView per merchant
	 * group, then one view for all expired carts.
	 */
	public void showShoppingTrolley(GetCartListResponse response) {
		layout.removeAllViews();
		list = response.getMerchantCartList();
		unvalidList = response.getTimeOutCartList();

		// Counts as empty when there are no merchant groups and the expired list is null, empty or
		// starts with a null entry.
		if ((list == null || list.size() <= 0)
				&& (unvalidList == null || unvalidList.isEmpty() || unvalidList
						.get(0) == null)) {
			showNoCartsView();
		} else {
			// The null check sits in the loop condition, so a null merchant list just skips to the
			// expired carts.
			for (int i = 0; list != null && i < list.size(); i++) {
				ShoppingTrolleyItemView view = new ShoppingTrolleyItemView(
						this.mActivity, this);
				view.setMerchantObject(list.get(i));
				addShoppingTrolleyItemView(view);
			}
			if (unvalidList != null && !unvalidList.isEmpty()) {
				// expired carts are shown together in one trailing view
				UnvalidShoppingTrolleyItemView view = new UnvalidShoppingTrolleyItemView(
						this.mActivity, this);
				view.setMerchantObject(unvalidList);
				addShoppingTrolleyItemView(view);
			}
			refreshSelectAllCountView();
			// 0 is View.VISIBLE; the Edit button and the bottom bar come back after an empty-state
			// display hid them.
			mTitle.setRButtonVisibility(0);
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows a failure hint that depends on whether the failed request was the clear-expired
	 * request or a normal delete.
	 */
	public void delCartException() {
		if (this.deleteUnvalidProducts) {
			((BaseActivity) this.mActivity)
					.showPopupHint(R.string.delete_unvalid_carts_failed);
		} else {
			((BaseActivity) this.mActivity)
					.showPopupHint(R.string.delete_carts_failed);
		}
		this.deleteUnvalidProducts = false;
	}

	/**
	 * Applies a successful delete locally. A normal delete drops the selected carts and rebuilds
	 * the views. A clear-expired delete only removes the trailing view and empties unvalidList.
	 */
	public void deleteShoppingTrolley() {
		if (!this.deleteUnvalidProducts) {
			handleDelCarts();
			refreshEidtModeSelectView();
		} else {
			// the expired carts view is always the last child
			layout.removeViewAt(layout.getChildCount() - 1);
			if (unvalidList != null) {
				unvalidList.clear();
			}
			this.deleteUnvalidProducts = false;
		}

		// When the last view is gone, the empty-state view takes its place.
		if (layout.getChildCount() == 0) {
			showNoCartsView();
		}
	}

	/**
	 * The 10 top margin is in raw pixels, not dp.
	 */
	private void addShoppingTrolleyItemView(View item) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = 10;
		layout.addView(item, lp);
	}

	/**
	 * Checks whether the cart can be selected together with the carts already
	 * selected: same merchant, compatible settlement and a common payment way.
	 */
	public boolean canSelect(MerchantCart mc, Cart cart) {
		// Only a cart that is not yet selected, i.e. one being checked, is tested; unchecking
		// always passes. Each selected cart is compared with it in turn, and the first conflict
		// shows its hint and returns false.
		if (list != null && !cart.isSelect()) {
			for (int i = 0; i < list.size(); i++) {
				MerchantCart mc2 = list.get(i);
				for (int j = 0; j < mc2.getCartList()
						.size(); j++) {
					Cart cart2 = mc2.getCartList()
							.get(j);
					// Any selected cart in another merchant group blocks the selection.
					if (mc2 != mc && cart2.isSelect()) {
						tipCanUnSameMerchant();
						return false;
					}
					// Rejects pairing a pickup-only cart (canPickUp 1, canPost 0) with one that
					// cannot be picked up, and a post-only cart (0, 1) with one that cannot be
					// posted. Example: selected cart2 is 1/0 and the new cart has canPickUp 0, so
					// it is rejected.
					if (cart2 != cart && cart2.isSelect()
							&& ((cart2.getProductDetail().getCanPickUp() == 1
									&& cart2.getProductDetail().getCanPost() == 0 && cart
									.getProductDetail().getCanPickUp() == 0)
							|| (cart2.getProductDetail().getCanPickUp() == 0
									&& cart2.getProductDetail().getCanPost() == 1 && cart
									.getProductDetail().getCanPost() == 0))) {
						tipCanUnSameSettle();
						return false;
					}
					// The pair must share at least one payment way among cash on delivery, balance
					// and third party, checked against each selected cart separately. Example: a
					// cash-only cart and a balance-only cart share none, so the selection is
					// rejected.
					if (cart2 != cart
							&& cart2.isSelect()
							&& !((cart2.getProduct().isCashOnDelivery() && cart
									.getProduct().isCashOnDelivery())
									|| (cart2.getProduct().isBalancePayment() && cart
											.getProduct()
											.isBalancePayment()) || (cart2
									.getProduct().isThirdPayment() && cart
									.getProduct().isThirdPayment()))) {
						tipCanUnSamePayment();
						return false;
					}

				}
			}
		}
		return true;
	}

	@SuppressLint("InflateParams")
	private void showPopWindow() {
		// The popup content is inflated once and reused, so later hints only change its text.
		if (popWindowLayout == null) {
			popWindowLayout = (RelativeLayout) ((LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shopping_trolley_popview,null);
		}

		if (mPopUpWindow == null || !mPopUpWindow.isShowing()) {
			// The y offset of minus (bar height + popup height) moves the popup from below the
			// bottom bar to directly above it. Example: a 100px bar and an 80px popup give an
			// offset of -180.
			int layoutHeight = (int) getResources().getDimension(
					R.dimen.dimen40_0dp);
			if (mPopUpWindow == null) {
				mPopUpWindow = new PopupWindow(popWindowLayout,
						LayoutParams.MATCH_PARENT, layoutHeight);
			}

			// shown right above the bottom bar
			mPopUpWindow.showAsDropDown(
					bottomLayout,
					0,
					((bottomLayout.getHeight() + (layoutHeight))) * -1);
			mPopUpWindow.setTouchable(true);
			mPopUpWindow.setFocusable(true);
		} else {
			// The popup is already visible, so the pending dismiss is dropped and the delay below
			// starts again; the newest hint then stays up the full 2000 ms.
			mHandler.removeMessages(1);
		}
		// Message 1 makes PopWindowTimeOutHandler dismiss the popup after two seconds.
		mHandler.sendEmptyMessageDelayed(1, 2000);
	}

	/**
	 * Reached only from the handler's message 1, which showPopWindow posts after creating
	 * mPopUpWindow.
	 */
	private void dismissPopupWindow() {
		mPopUpWindow.dismiss();
	}

	/**
	 * Checks whether carts of the given merchant can be selected, i.e. no cart
	 * of another merchant is selected.
	 */
	public boolean canSelect(MerchantCart mc) {
		// In edit mode, carts from any merchants may be selected together for delete or favorite;
		// otherwise a selection in another merchant group blocks this one.
		if (list != null && !editMode) {
			for (int i = 0; i < list.size(); i++) {
				MerchantCart mc2 = list.get(i);
				for (int j = 0; j < mc2.getCartList()
						.size(); j++) {
					Cart cart2 = mc2.getCartList()
							.get(j);
					if (mc2 != mc && cart2.isSelect()) {
						tipCanUnSameMerchant();
						return false;
					}

				}
			}
		}
		return true;
	}

	/**
	 * Outside edit mode, sums amount times price over the selected valid carts, using the member
	 * price when a discount exists; expired carts are not counted. Example: 2 at 12.50 plus 1 with
	 * member price 8.00 gives 33.00 and 3 pieces.
	 */
	public void refreshSelectAllCountView() {
		if (editMode) {
			refreshEidtModeSelectView();
			return;
		}
		double ret = 0;
		int num = 0;
		for (int i = 0; list != null && i < list.size(); i++) {
			MerchantCart mc = list.get(i);
			for (int j = 0; j < mc.getCartList()
					.size(); j++) {
				Cart productCart = mc.getCartList().get(
						j);
				if (productCart.isSelect()) {
					double price = productCart.getProductDetail()
							.getSalePrice();
					if(productCart.getDiscount() != null){
						price = productCart.getDiscount().getMemberPrice();
					}
					ret += (double) (productCart.getCart()
							.getAmount() * price);
					num += productCart.getCart().getAmount();
				}
			}
		}
		// A total of exactly zero greys out and disables checkout, even when the selected items
		// are priced at 0.
		if (ret == 0) {
			ckButton.setBackgroundResource(R.color.color_text_hint);
			ckButton.setClickable(false);
		} else {
			ckButton.setBackgroundResource(R.color.color_button_bg_normal);
			ckButton.setClickable(true);
		}
		ckNum.setText("(" + num
				+ getResources().getString(R.string.trolley_piece) + ")");
		ckAllCountView.setText(mDecimalFormat.format(ret));
	}

	@SuppressLint("InflateParams")
	public void showNoCartsView() {
		LinearLayout nodataLayout = (LinearLayout) ((LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.trolley_nodata, null);
		((TextView) nodataLayout.findViewById(R.id.trolley_nodata))
				.setText(R.string.trolley_empty);
		((Button) nodataLayout.findViewById(R.id.to_taotao))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								ProductListActivity.class);
						getActivity().startActivity(intent);
					}

				});
		layout.addView(nodataLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		editComplete();
		// INVISIBLE keeps the button's space in the title, unlike GONE.
		mTitle.setRButtonVisibility(View.INVISIBLE);
		bottomLayout.setVisibility(View.GONE);

	}

	/**
	 * Removes the selected carts from the local lists and rebuilds the views.
	 */
	private void handleDelCarts() {
		if (list != null) {
			for (int i = 0; i < list.size();) {
				MerchantCart mc = list.get(i);
				for (int j = 0; j < mc.getCartList()
						.size();) {
					Cart cart = mc.getCartList().get(j);
					if (cart.isSelect()) {
						// remove shifts the later carts down one slot, so j stays put to examine
						// the cart that moved into it; j advances only past carts that are kept.
						mc.getCartList().remove(cart);
					} else {
						j++;
					}
				}
				// The same rule applies one level up: i advances only when the group survives.
				if (mc.getCartList().isEmpty()) {
					list.remove(mc);
				} else {
					i++;
				}
			}
		}

		if (unvalidList != null) {
			for (int i = 0; i < unvalidList.size();) {
				Cart cart = unvalidList.get(i);
				if (cart.isSelect()) {
					unvalidList.remove(cart);
				} else {
					i++;
				}
			}
		}

		resetViewList();
	}

	/**
	 * Recreates the child views from the current lists, with no empty check and no total refresh.
	 */
	private void resetViewList() {
		layout.removeAllViews();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				MerchantCart mc = list.get(i);
				ShoppingTrolleyItemView view = new ShoppingTrolleyItemView(
						this.mActivity, this);
				view.setMerchantObject(mc);
				addShoppingTrolleyItemView(view);
			}
		}
		if (unvalidList != null && !unvalidList.isEmpty()) {
			UnvalidShoppingTrolleyItemView view = new UnvalidShoppingTrolleyItemView(
					this.mActivity, this);
			view.setMerchantObject(unvalidList);
			addShoppingTrolleyItemView(view);
		}
	}

	public void tipCanUnSameSettle() {
		// showPopWindow runs first so popWindowLayout exists before its text is set.
		showPopWindow();
		((TextView) popWindowLayout.findViewById(R.id.warning_desc))
				.setText(R.string.trolley_same_settle);

	}

	public void tipCanUnSamePayment() {
		showPopWindow();
		((TextView) popWindowLayout.findViewById(R.id.warning_desc))
				.setText(R.string.trolley_sigle_payment);
	}

	public void tipCanUnSameMerchant() {
		showPopWindow();
		((TextView) popWindowLayout.findViewById(R.id.warning_desc))
				.setText(R.string.trolley_sigle_store_settle);
	}

	/**
	 * Leaves edit mode and restores normal mode.
	 */
	public void keyback() {
		editComplete();
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds the
	 * fragment.
	 */
	PopWindowTimeOutHandler mHandler = new PopWindowTimeOutHandler(this);

	// dismisses the hint popup when message 1 arrives
	@SuppressLint("HandlerLeak")
	final class PopWindowTimeOutHandler extends Handler {

		/**
		 * A weak reference, so a pending delayed message does not keep the fragment alive.
		 */
		private WeakReference<ShoppingTrolleyFragment> activityRef;

		public PopWindowTimeOutHandler(ShoppingTrolleyFragment activity) {
			activityRef = new WeakReference<ShoppingTrolleyFragment>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			if (activityRef == null || activityRef.get() == null) {
				return;
			}

			// Message 0 is ignored; only message 1 dismisses the popup.
			if (msg.what == 0) {
				return;
			}
			if (msg.what == 1) {
				activityRef.get().dismissPopupWindow();
			}

		}
	}

	/**
	 * Restores normal mode: the Edit label, the left button per left, cleared selection in data
	 * and views, and the checkout bar. editMode is cleared before refreshSelectAllCountView so
	 * that method computes totals instead of delegating to the edit-mode refresh.
	 */
	private void editComplete() {
		mTitle.setRButtonText(R.string.string_edit);
		mTitle.setRButtonTextColor(getResources().getColor(R.color.color_blue));
		if (left) {
			// 0 and 8 are View.VISIBLE and View.GONE.
			mTitle.setLButtonVisibility(0);
		} else {
			mTitle.setLButtonVisibility(8);
		}
		setAllSelect(false);
		selectMerchantAll(false);
		// The checkout bar and delete bar share the same space, so the active one is brought to
		// front and the other is made invisible.
		view.findViewById(R.id.checkout).bringToFront();
		view.findViewById(R.id.checkout).setVisibility(View.VISIBLE);
		view.findViewById(R.id.delete_layout).setVisibility(View.INVISIBLE);
		editMode = false;
		refreshAllView();
		refreshSelectAllCountView();

	}

	/**
	 * Sets the button state and writes the select flag into every cart of both lists.
	 */
	private void setAllSelect(boolean select) {
		if (select) {
			deleteButton.setTextColor(getResources().getColor(
					R.color.color_button_bg_normal));
			deleteButton.setClickable(true);
			favoriteButton.setTextColor(getResources().getColor(
					R.color.color_black));
			favoriteButton.setClickable(true);
		} else {
			deleteButton.setTextColor(getResources().getColor(
					R.color.color_text_hint));
			deleteButton.setClickable(false);
			favoriteButton.setTextColor(getResources().getColor(
					R.color.color_text_hint));
			favoriteButton.setClickable(false);
		}

		for (int i = 0; list != null && i < list.size(); i++) {
			MerchantCart mc = list.get(i);
			for (int j = 0; j < mc.getCartList()
					.size(); j++) {
				Cart productCart = mc.getCartList().get(
						j);
				productCart.setSelect(select);
			}
		}
		if (unvalidList != null) {
			for (Cart cart : unvalidList) {
				cart.setSelect(select);
			}
		}
	}

	/**
	 * Applies the same button state and pushes the flag to each merchant and expired item view;
	 * other children such as the empty-state view are skipped.
	 */
	private void selectMerchantAll(boolean flag) {
		if (flag) {
			deleteButton.setTextColor(getResources().getColor(
					R.color.color_button_bg_normal));
			deleteButton.setClickable(true);
			favoriteButton.setTextColor(getResources().getColor(
					R.color.color_black));
			favoriteButton.setClickable(true);
		} else {
			deleteButton.setTextColor(getResources().getColor(
					R.color.color_text_hint));
			deleteButton.setClickable(false);
			favoriteButton.setTextColor(getResources().getColor(
					R.color.color_text_hint));
			favoriteButton.setClickable(false);
		}
		for (int i = 0; i < layout.getChildCount(); i++) {
			View v = layout.getChildAt(i);
			if (v instanceof ShoppingTrolleyItemView) {
				((ShoppingTrolleyItemView) v).selectAll(flag);
			} else if (v instanceof UnvalidShoppingTrolleyItemView) {
				((UnvalidShoppingTrolleyItemView) v).selectAll(flag);
			}
		}
	}

	/**
	 * Lets each item view redraw its rows from the current cart flags.
	 */
	private void refreshAllView() {
		int childNum = layout.getChildCount();
		for (int i = 0; i < childNum; i++) {
			View v = layout.getChildAt(i);
			if (v instanceof ShoppingTrolleyItemView) {
				((ShoppingTrolleyItemView) v).refreshItemList();
			} else if (v instanceof UnvalidShoppingTrolleyItemView) {
				((UnvalidShoppingTrolleyItemView) v).refreshItemList();
			}

		}
	}

	/**
	 * Switches to edit mode: the Complete label, the hidden left button, cleared selection, the
	 * unticked select-all icon and the delete/favorite bar. Totals are not refreshed because the
	 * checkout bar is hidden.
	 */
	private void enterEditMode() {
		mTitle.setRButtonText(R.string.string_complete);
		mTitle.setRButtonTextColor(getResources().getColor(
				R.color.color_text_label));
		mTitle.setLButtonVisibility(8);
		setAllSelect(false);
		selectMerchantAll(false);
		deleteSelectView.setImageResource(R.drawable.ic_selected_cg);
		view.findViewById(R.id.delete_layout).bringToFront();
		view.findViewById(R.id.checkout).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.delete_layout).setVisibility(View.VISIBLE);
		editMode = true;
		refreshAllView();
	}

	public void longPressEnterEditMode() {
		enterEditMode();
	}

	@Override
	public void onTitleFinishedInflate(TitleView title) {
	}

	/**
	 * Stores the title and the left flag; the left button finishes the activity and the right
	 * button toggles between normal and edit mode.
	 */
	public void onTitleFinishedInflateOne(TitleView title, boolean left) {
		mTitle = title;
		this.left = left;
		title.setTitleName(R.string.main_fourth_tab);
		if (left) {
			title.setLButtonVisibility(0);
			title.setLButtonDrawableResoure(R.drawable.back_vector);
		} else {
			title.setLButtonVisibility(8);
		}

		title.setRButtonVisibility(View.VISIBLE);
		title.setRButtonText(R.string.string_edit);

		title.setLButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		title.setRButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editMode) {
					editComplete();
				} else {
					enterEditMode();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_select_layout:
			if (!selectAll) {
				setAllSelect(true);
				deleteSelectView.setImageResource(R.drawable.ic_selected_cy);
				selectMerchantAll(true);
			} else {
				setAllSelect(false);
				deleteSelectView.setImageResource(R.drawable.ic_selected_cg);
				selectMerchantAll(false);
			}
			// Flips selectAll after the branch above has acted on its old value.
			selectAll = !selectAll ? true : false;
			refreshAllView();
			break;
		case R.id.favorite_button:
			favoritePruducts();
			break;
		case R.id.delete_button:
			tryDeleteCarts();
			break;
		case R.id.ck_button:
			sendApplyOrderRequest();
			break;
		}
	}

	/**
	 * In edit mode, selectAll becomes true only when the first item view seeds it true and every
	 * later view reports all selected; the scan stops at the first merchant view that is not fully
	 * selected. In any mode, delete and favorite are then enabled if any cart in either list is
	 * selected.
	 */
	public void refreshEidtModeSelectView() {
		if (editMode) {
			boolean flag = false;
			selectAll = false;

			for (int i = 0; i < layout.getChildCount(); i++) {
				View v = layout.getChildAt(i);
				if (v instanceof ShoppingTrolleyItemView) {
					if (!flag) {
						selectAll = ((ShoppingTrolleyItemView) v).isAllSelect();
						flag = true;
					} else {
						selectAll = selectAll
								&& ((ShoppingTrolleyItemView) v).isAllSelect();
					}
					if (!selectAll) {
						break;
					}
				} else if (v instanceof UnvalidShoppingTrolleyItemView) {
					if (!flag) {
						selectAll = ((UnvalidShoppingTrolleyItemView) v)
								.isSelected();
						flag = true;
					} else {
						selectAll = selectAll
								&& ((UnvalidShoppingTrolleyItemView) v)
										.isAllSelect();
					}
				}
			}

			if (selectAll) {
				deleteSelectView.setImageResource(R.drawable.ic_selected_cy);
			} else {
				deleteSelectView.setImageResource(R.drawable.ic_selected_cg);
			}
		}

		boolean hasSelected = false;

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				MerchantCart mc = list.get(i);
				for (int j = 0; j < mc.getCartList()
						.size(); j++) {
					Cart cart = mc.getCartList().get(
							j);
					if (cart.isSelect()) {
						hasSelected = true;
						break;
					}
				}
			}
		}

		// Expired carts are checked only if no valid cart was found selected.
		if (unvalidList != null && !hasSelected) {
			for (Cart cart : unvalidList) {
				if (cart.isSelect()) {
					hasSelected = true;
					break;
				}
			}
		}
		if (hasSelected) {
			deleteButton.setTextColor(getResources().getColor(
					R.color.color_button_bg_normal));
			deleteButton.setClickable(true);
			favoriteButton.setTextColor(getResources().getColor(
					R.color.color_black));
			favoriteButton.setClickable(true);
		} else {
			deleteButton.setTextColor(getResources().getColor(
					R.color.color_text_hint));
			deleteButton.setClickable(false);
			favoriteButton.setTextColor(getResources().getColor(
					R.color.color_text_hint));
			favoriteButton.setClickable(false);
		}
	}

	/**
	 * Sends a request deleting the selected carts.
	 */
	private void deleteCarts() {
		String ids = "";
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				MerchantCart mc = list.get(i);
				for (int j = 0; j < mc.getCartList()
						.size(); j++) {
					Cart cart = mc.getCartList().get(
							j);
					if (cart.isSelect()) {
						if (ids.equals("")) {
							ids += cart.getCart().getCartId();
						} else {
							ids += "," + cart.getCart().getCartId();
						}
					}
				}
			}
		}

		if (unvalidList != null) {
			for (Cart cart : unvalidList) {
				if (cart.isSelect()) {
					if (ids.equals("")) {
						ids += cart.getCart().getCartId();
					} else {
						ids += "," + cart.getCart().getCartId();
					}
				}
			}
		}

		if (!ids.equals("")) {
			DelCartsRequest request = new DelCartsRequest();
			request.setCartIds(ids);
			((HasJSONRequestActivity) this.getActivity())
					.makeJSONRequest(request);
			((HasJSONRequestActivity) this.getActivity())
					.showWaitingDialog(R.string.marked_words_loading);
		}
	}

	/**
	 * Builds one order line per selected valid cart, with the member price when a discount exists
	 * and the sale price otherwise; expired carts are never ordered.
	 */
	private void sendApplyOrderRequest() {
		if (list != null) {
			ArrayList<OrderProductReuqestEntity> requestList = new ArrayList<OrderProductReuqestEntity>();
			for (int i = 0; i < list.size(); i++) {
				MerchantCart mc = list.get(i);
				for (int j = 0; j < mc.getCartList()
						.size(); j++) {
					Cart cart = mc.getCartList().get(
							j);
					if (cart.isSelect()) {
						OrderProductReuqestEntity orderProductEntity = new OrderProductReuqestEntity();
						orderProductEntity.setProductId(cart.getProduct().getProductId());
						if(cart.getDiscount() != null){
							orderProductEntity.setDiscountPrice(cart.getDiscount().getMemberPrice());	
						}else{
							orderProductEntity.setDiscountPrice(cart.getProduct().getSalePrice());
						}
						orderProductEntity.setIntegralGivingRule(cart.getProductDetail()
								.getGivingRule());
						orderProductEntity.setIntegralGivingRuleDetail(cart.getProductDetail()
								.getGivingRuleDetail());

						orderProductEntity.setAmount(cart.getCart().getAmount());
						orderProductEntity.setCartId(cart.getCart().getCartId());

						requestList.add(orderProductEntity);
					}
				}
			}

			ApplyOrderFromOnlineRequest request = new ApplyOrderFromOnlineRequest();

			request.setProducts(requestList);

			((HasJSONRequestActivity) this.getActivity())
					.makeJSONRequest(request);
			((HasJSONRequestActivity) this.getActivity())
					.showWaitingDialog(R.string.marked_words_validating_info);
		}
	}

	@SuppressLint("NewApi")
	public void tryClearUnvalidProducts() {
		((BaseActivity) this.getActivity())
				.setConfirmDialogLeftBtnOnClick(new OnClickListener() {

					@Override
					public void onClick(View v) {
						((BaseActivity) ShoppingTrolleyFragment.this
								.getActivity()).dismissConfirmDialog();
						clearUnvalidProducts();
					}

				});
		((BaseActivity) this.getActivity())
				.setConfirmDialogRightBtnOnClick(new OnClickListener() {

					@Override
					public void onClick(View v) {
						((BaseActivity) ShoppingTrolleyFragment.this
								.getActivity()).dismissConfirmDialog();
					}

				});
		((BaseActivity) this.getActivity()).showConfirmDialog(
				R.string.trolley_is_delete_unvaild, R.string.string_confirm);
	}

	@SuppressLint("NewApi")
	public void tryDeleteCarts() {

		((BaseActivity) this.getActivity())
				.setConfirmDialogLeftBtnOnClick(new OnClickListener() {

					@Override
					public void onClick(View v) {
						((BaseActivity) ShoppingTrolleyFragment.this
								.getActivity())
								.dismissConfirmDialog();
						deleteCarts();
					}

				});
		((BaseActivity) this.getActivity())
				.setConfirmDialogRightBtnOnClick(new OnClickListener() {

					@Override
					public void onClick(View v) {
						((BaseActivity) ShoppingTrolleyFragment.this
								.getActivity()).dismissConfirmDialog();
					}

				});
		((BaseActivity) this.getActivity()).showConfirmDialog(
				R.string.trolley_is_delete_product, R.string.string_confirm);

	}

	/**
	 * Collects the ids of all expired carts, selected or not, and marks the pending request as a
	 * clear-expired request so the reply removes the trailing view.
	 */
	private void clearUnvalidProducts() {
		String ids = "";
		if (unvalidList != null && !unvalidList.isEmpty()) {
			for (int i = 0; i < unvalidList.size(); i++) {
				if (ids.equals("")) {
					ids += unvalidList.get(i).getCart()
							.getCartId();
				} else {
					ids += ","
							+ unvalidList.get(i).getCart()
									.getCartId();
				}
			}
		}
		if (!ids.equals("")) {
			this.deleteUnvalidProducts = true;
			DelCartsRequest request = new DelCartsRequest();
			request.setCartIds(ids);
			((HasJSONRequestActivity) this.getActivity())
					.makeJSONRequest(request);
			((HasJSONRequestActivity) this.getActivity())
					.showWaitingDialog(R.string.marked_words_loading);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches only while visible; if the fragment is shown later, onHiddenChanged does the
		// fetch.
		if (!isHidden()) {
			GetCartListRequest request = new GetCartListRequest();
			((HasJSONRequestActivity) this.mActivity)
					.makeJSONRequest(request);
			((BaseActivity) mActivity)
					.showWaitingDialog(R.string.marked_words_loading);
		}
	}

	/**
	 * Joins the product ids, not the cart ids, of the selected carts in both lists with commas,
	 * and sends nothing when none is selected.
	 */
	private void favoritePruducts() {
		String productIds = "";
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				MerchantCart mc = list.get(i);
				for (int j = 0; j < mc.getCartList()
						.size(); j++) {
					Cart cart = mc.getCartList().get(
							j);
					if (cart.isSelect()) {
						if (productIds.equals("")) {
							productIds += cart.getCart().getProductId();
						} else {
							productIds += "," + cart.getCart().getProductId();
						}
					}
				}
			}
		}

		if (unvalidList != null) {
			for (Cart cart : unvalidList) {
				if (cart.isSelect()) {
					if (productIds.equals("")) {
						productIds += cart.getCart().getProductId();
					} else {
						productIds += "," + cart.getCart().getProductId();
					}
				}
			}
		}

		if (!productIds.equals("")) {
			AddFavoriteProductRequest request = new AddFavoriteProductRequest();
			request.setProductIds(productIds);
			((HasJSONRequestActivity) this.getActivity())
					.makeJSONRequest(request);
			((HasJSONRequestActivity) this.getActivity())
					.showWaitingDialog(R.string.marked_words_loading);
		}
	}

	public void favoriteProductResponse(AddFavoriteProductResponse response) {
		// After a successful favorite, the same selected carts are deleted from the cart without a
		// confirmation dialog.
		if (response.isResult()) {
			deleteCarts();
		}
	}

}
