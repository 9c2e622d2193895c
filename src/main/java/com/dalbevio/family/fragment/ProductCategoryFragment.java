/*
 * Shows a two-pane product category browser: the left list holds the first-level categories headed
 * by a built "all categories" entry, and the right list holds each first-level category with its
 * child categories grouped under it. updateProductCategoryData redraws both lists from the local
 * database. If the system cache time is more than an hour old, it also asks the hosting activity
 * to send a GetSystemCacheRequest. Clicks on the left list and scrolling of the right list keep
 * the two panes in step with an offset of one, because left row 0 is the "all" entry. The
 * "StartCategoryFragment" argument decides which title bar shows, and whether picking "all"
 * returns a result or opens the product list.
 */
package com.dalbevio.family.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.main.SearchActivity;
import com.dalbevio.family.activity.product.ProductListActivity;
import com.dalbevio.family.adapter.ProductFirstCategoryAdapter;
import com.dalbevio.family.adapter.ProductSecondCategoryListAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.system.GetSystemCacheRequest;
import com.dalbevio.family.entity.response.embedded.product.ProductCategoryList;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

public class ProductCategoryFragment extends BaseFragment implements OnClickListener {
	private final String TAG = "ProductCategoryFragment";
	private final boolean LOG = true;
	/**刷新分类的时间间隔*/
	private final long REFRASH_CATEGORY_TIME = 1 * 60 * 60 * 1000;
	
	private View mRootView = null;
	/**导航栏*/
	private LinearLayout mSearchTitle = null;
	/**内容*/
	private LinearLayout mCategoryContentView = null;
	/**无数据*/
	private View mNodataView = null;
	/**一级列表*/
	private ListView mFirstLevelListView = null;
	/**二级列表*/
	private ListView mSecondLevelListView = null;
	/**一级分类适配器*/
	private ProductFirstCategoryAdapter mFirstAdapter = null;
	/**二级分类适配器*/
	private ProductSecondCategoryListAdapter mSecondAdapter = null;
	/**全部分类*/
	private ProductCategoryList mAllEntity = null;
	/**全部一级分类*/
	private ArrayList<ProductCategoryList> mAllFirstCategory = new ArrayList<ProductCategoryList>();
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (LOG) {
			Log.d(TAG, "onCreateView Enter|");
		}
		
		// The root is inflated without a parent, which is what the InflateParams lint suppression
		// covers.
		mRootView = inflater.inflate(R.layout.fragment_product_category, null);
		
		mSearchTitle = (LinearLayout)mRootView.findViewById(R.id.product_category_search_keyword);
		mSearchTitle.setOnClickListener(this);
		
		mCategoryContentView = (LinearLayout)mRootView.findViewById(R.id.product_category_content);
		
		mNodataView = mRootView.findViewById(R.id.product_category_nodata);
		((TextView)mNodataView.findViewById(R.id.nodata)).setText(R.string.product_category_data_empty);
		
		mFirstLevelListView = (ListView)mRootView.findViewById(R.id.first_level_list_view);
		mSecondLevelListView = (ListView)mRootView.findViewById(R.id.second_level_list_view);
		
		// The arguments are read without a null check, so they must be set before the fragment is
		// shown; any tag other than "MainActivity", including a missing one, shows the activity
		// title instead of the tab title.
		Bundle bundle = this.getArguments();
		String pageTag = bundle.getString("StartCategoryFragment");
		if ("MainActivity".equals(pageTag)) {
			mRootView.findViewById(R.id.product_category_activity_title).setVisibility(View.GONE);
			mRootView.findViewById(R.id.product_category_tab_title).setVisibility(View.VISIBLE);
		} else {
			mRootView.findViewById(R.id.product_category_activity_title).setVisibility(View.VISIBLE);
			mRootView.findViewById(R.id.product_category_tab_title).setVisibility(View.GONE);
		}
		
		mFirstAdapter = new ProductFirstCategoryAdapter(getActivity());
		mFirstLevelListView.setAdapter(mFirstAdapter);
		mFirstLevelListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Highlights the clicked row before acting on it, so the selection shows even when
				// the click leaves the screen.
				mFirstAdapter.updatePosition(position);
				// Row 0 is mAllEntity. Any other left row n scrolls the right list to row n - 1;
				// for example, left row 3 jumps to right row 2, the third first-level category.
				// This relies on both lists holding the first-level categories in the same order.
				if (0 == position) {
					Bundle bundle = getArguments();
					String pageTag = bundle.getString("StartCategoryFragment");
					// When opened from the category picker, the "all" entity is handed back as the
					// activity result and the picker closes. Otherwise the product list is opened
					// for all categories.
					if ("CategoryActivity".equals(pageTag)) {
						//从分类选择页面进入，一级全部分类 返回一级数据
						Intent intent = new Intent();
						intent.putExtra("StartProductList_CategoryInfo", mAllEntity.toBundle());
						mActivity.setResult(Activity.RESULT_OK, intent);
						mActivity.finish();
					} else {
						Intent intent = new Intent(mActivity, ProductListActivity.class);
						intent.putExtra("StartProductList_CategoryInfo", mAllEntity.toBundle());
						mActivity.startActivity(intent);
					}
				} else {
					mSecondLevelListView.setSelection(position - 1);
				}
			}
		});
		
		// The right-hand adapter gets the same start tag, so its rows can act on where the screen
		// was opened from.
		mSecondAdapter = new ProductSecondCategoryListAdapter(getActivity(), bundle.getString("StartCategoryFragment"));
		mSecondLevelListView.setAdapter(mSecondAdapter);
		mSecondLevelListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					// This is the reverse of the click mapping: if right row 2 is the first
					// visible row when scrolling stops, left row 3 is highlighted and scrolled to
					// the top.
					mFirstAdapter.updatePosition(mSecondLevelListView.getFirstVisiblePosition() + 1);
					//滚动停止时，使一级列表选中二级列表第一个可见项所属的分类
					mFirstLevelListView.setSelectionFromTop(mSecondLevelListView.getFirstVisiblePosition() + 1, 0);
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {}
		});
		
		// The "all" entry uses id 0, parent 0 and level 1. It must be built before
		// updateProductCategoryData runs, because updateProductCategoryView puts it at the head of
		// the left list.
		mAllEntity = new ProductCategoryList();
		mAllEntity.setName(getActivity().getString(R.string.string_all_category));
		mAllEntity.setParentId(0);
		mAllEntity.setLevel(1);
		mAllEntity.setProductCategoryId(0);
		
		updateProductCategoryData();
		
		return mRootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (LOG) {
			Log.d(TAG, "onHiddenChanged Enter| hidden = " + hidden);
		}
		
		// Reloads each time the fragment is shown again, so categories refreshed while it was
		// hidden appear.
		if (!hidden) {
			updateProductCategoryData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_category_search_keyword:
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			// Tags the search screen with the page it was opened from.
			intent.putExtra("StartSearch_FromPage", "ProductCategory");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onTitleFinishedInflate(TitleView title) {
		title.setTitleName(R.string.title_product_category);
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		// The back button in the title closes the hosting activity.
		title.setLButtonOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
	}

	/**更新分类数据*/
	public void updateProductCategoryData() {
		if (LOG) {
			Log.d(TAG, "updateProductCategoryData Enter|");
		}
		
		// Draws whatever is already in the database first, so cached categories show at once while
		// a refresh may still be pending.
		updateProductCategoryView();
		
		//更新分类接口
		if (System.currentTimeMillis() - Utils.getSystemCacheTimeTemp() > REFRASH_CATEGORY_TIME) {
			GetSystemCacheRequest request = new GetSystemCacheRequest();
			request.setTimeStamp(0L);
			((HasJSONRequestActivity)getActivity()).makeJSONRequest(request);
		}
	}
	
	/**更新分类UI*/
	public void updateProductCategoryView() {
		if (LOG) {
			Log.d(TAG, "updateProductCategoryView Enter|");
		}
		
		// Cleared on every call so that repeated refreshes do not stack duplicate rows.
		mAllFirstCategory.clear();
		
		ArrayList<ProductCategoryList> allData = DatabaseHelper.getInstance(getActivity(), DatabaseHelper.BUSENISS).getAllProductCategory();
		// A null or empty table hides the content and shows the no-data text.
		if (null != allData && allData.size() > 0) {
			mCategoryContentView.setVisibility(View.VISIBLE);
			mNodataView.setVisibility(View.GONE);
			
			//一级分类数据
			mAllFirstCategory.add(mAllEntity);
			mAllFirstCategory.addAll(DatabaseHelper.getInstance(getActivity(), DatabaseHelper.BUSENISS).getAllProductCategoryByLevel(1));
			mFirstAdapter.updateData(mAllFirstCategory);
			
			//二级分类数据
			ArrayList<ProductCategoryList> listTemp = new ArrayList<ProductCategoryList>();
			// Picks the level-1 entries out of the full list; these become the group headers of
			// the right list.
			for (int i = 0; i < allData.size(); i++) {
				ProductCategoryList entity = allData.get(i);
				if (1 == entity.getLevel()) {
					listTemp.add(allData.get(i));
				}
			}
			// For each level-1 category, every entry whose parent id equals its id is attached as
			// a child. The children list is created only on the first match, so a category without
			// children keeps null children. The cost is (number of level-1 categories) × (total
			// entries) comparisons.
			for (int i = 0; i < listTemp.size(); i++) {
				for (int j = 0; j < allData.size(); j++) {
					if (allData.get(j).getParentId() == listTemp.get(i).getProductCategoryId()) {
						if (null == listTemp.get(i).getChildren()) {
							listTemp.get(i).setChildren(new ArrayList<ProductCategoryList>());
						}
						listTemp.get(i).getChildren().add(allData.get(j));
					}
				}
			}
			mSecondAdapter.updateData(listTemp);
		} else {
			mCategoryContentView.setVisibility(View.GONE);
			mNodataView.setVisibility(View.VISIBLE);
		}
	}
}
