/*
 * Lets the user enter a keyword, keeps a per-user search history, and opens the matching list
 * screen for that keyword. onCreate picks one of two title bars from the "StartSearch_FromPage"
 * extra. ProductList, StoreList and ProductCategory callers get a plain search bar with a fixed
 * type; every other caller gets a bar whose popup menu picks product, merchant or store. onResume
 * reloads the history from DatabaseHelper each time the screen returns. The history rows, the
 * search button and the keyboard's search action all call startNextPage, which saves the keyword
 * and then returns a result or starts a list activity.
 */
package com.dalbevio.family.activity.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.merchant.MerchantListActivity;
import com.dalbevio.family.activity.merchant.StoreListActivity;
import com.dalbevio.family.activity.product.ProductListActivity;
import com.dalbevio.family.adapter.SearchAdapter;
import com.dalbevio.family.adapter.SearchPopupMenuAdapter;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;

/**
 * 搜索页面
 */
public class SearchActivity extends HasJSONRequestActivity
{
    private final String TAG = "SearchActivity";
    /**
     * Gates the Log.d calls made on entry to each lifecycle method.
     */
    private final boolean LOG = true;// 是否显示log

    /**
     * These three values double as popup menu row indexes: getMenuName adds 商品, 商户, 门店 in that
     * order, and the menu click handler stores the tapped position straight into mSearchType.
     */
    private final int SEARCH_TYPE_PRODUCT = 0;// 搜索类型为商品
    private final int SEARCH_TYPE_MERCHANT = 1;// 搜索类型为商户
    private final int SEARCH_TYPE_STORES = 2;// 搜索类型为门店

    /**
     * Only one of these two title bars is made visible in onCreate, depending on the calling page.
     */
    private LinearLayout mTypeTitle = null;// 标题栏
    private LinearLayout mNormalTitle = null;
    /**
     * The fields from here to mSearchButton are bound to the views of whichever title bar is
     * shown, so later code uses them without checking which bar is active.
     */
    private ImageView mSearchBackButton = null;// 返回按钮
    private LinearLayout mSearchTypeView = null;// 搜索类型下拉菜单的按钮
    private TextView mSearchTypeText = null;// 显示下拉菜单选中的项目
    private EditText mSearchEditText = null;// 搜索框
    private ImageView mClearButtonSearch = null;// "X"按钮
    private Button mSearchButton = null;// 搜索按钮

    private ScrollView mHistoryView = null;
    private ListView mHistoryListView = null;// 历史记录列表显示
    private Button mClearHistoryBtn = null;// 删除历史记录按钮
    private TextView mNoHistoryView = null;// 没有搜索记录时显示

    private SearchAdapter mSearchAdapter = null;// 历史记录列表adapter
    private DatabaseHelper mHelper = null;
    private String mUserId = null;
    /**
     * The history click handler indexes this list by row position, so it must hold the same list
     * last given to mSearchAdapter.
     */
    private ArrayList<String> mHistoryListData = null;// 历史记录列表

    private ArrayList<String> mMenuNamelist = new ArrayList<String>();// 下拉菜单的内容
    private View mPopupListLayout = null;
    private SearchPopupMenuAdapter mMenuAdapter = null;// 下拉菜单adapter
    private ListView mPopupMenuList = null;// 下拉菜单
    private PopupWindow mTitlePopUpWindow = null;// 下拉菜单窗口对象
    private int mSearchType = SEARCH_TYPE_PRODUCT;// 搜索类型

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (LOG)
        {
            Log.d(TAG, "onCreate Enter|");
        }

        // Must run before any findViewById call below, or those lookups find nothing.
        setContentView(R.layout.search_layout);

        // 获取用户信息
        mUserId = UserUtils.getSavedPhoneNo(this);

        // 初始化数据库帮助类
        mHelper = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS);

        // 初始化标题栏
        mTypeTitle = (LinearLayout) findViewById(R.id.title_search_type);
        mNormalTitle = (LinearLayout) findViewById(R.id.title_search_normal);
        // The three listed callers fix the search type themselves, so they get the plain bar with
        // no type menu.
        if ("ProductList".equals(getIntent().getStringExtra("StartSearch_FromPage")) || "StoreList".equals(getIntent().getStringExtra("StartSearch_FromPage")) || "ProductCategory".equals(getIntent().getStringExtra("StartSearch_FromPage")))
        {
            mTypeTitle.setVisibility(View.GONE);
            mNormalTitle.setVisibility(View.VISIBLE);
            mSearchBackButton = (ImageView) mNormalTitle.findViewById(R.id.title_normal_edit_search_back_button);
            mSearchEditText = (EditText) mNormalTitle.findViewById(R.id.title_normal_edit_search_key_edit);
            mClearButtonSearch = (ImageView) mNormalTitle.findViewById(R.id.title_normal_edit_search_key_clear);
            mSearchButton = (Button) mNormalTitle.findViewById(R.id.title_normal_edit_search_right_text);
        } else
        {
            mTypeTitle.setVisibility(View.VISIBLE);
            mNormalTitle.setVisibility(View.GONE);
            // The type-menu title bar, used when the caller is none of the three pages above.
            mSearchBackButton = (ImageView) mTypeTitle.findViewById(R.id.search_back_button);
            mSearchTypeView = (LinearLayout) mTypeTitle.findViewById(R.id.search_type_view);
            mSearchTypeView.setOnClickListener(this);
            mSearchTypeText = (TextView) mTypeTitle.findViewById(R.id.search_type_text);
            mSearchEditText = (EditText) mTypeTitle.findViewById(R.id.search_key_edit);
            mClearButtonSearch = (ImageView) mTypeTitle.findViewById(R.id.search_key_clear);
            mSearchButton = (Button) mTypeTitle.findViewById(R.id.search_button);

            // The popup is built only in this branch, so mTitlePopUpWindow stays null with the
            // plain bar, which the search_type_view click checks for.
            initPopwindow();
            // Preloads every type of history for the user; onResume reloads the list anyway before
            // it is shown.
            mHistoryListData = mHelper.getAllSearchListByUser(mUserId);

        }
        // Clicks on these views reach handleClicked through the activity acting as listener.
        mSearchBackButton.setOnClickListener(this);
        mClearButtonSearch.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);

        // 初始化历史记录列表
        mHistoryView = (ScrollView) findViewById(R.id.search_history_view);
        mHistoryListView = (ListView) findViewById(R.id.search_history_list);
        mNoHistoryView = (TextView) findViewById(R.id.no_search_history_view);
        mSearchAdapter = new SearchAdapter(this);
        mHistoryListView.setAdapter(mSearchAdapter);
        mHistoryListView.setOnItemClickListener(new OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row position maps directly to the keyword at that index in mHistoryListData.
                startNextPage(mHistoryListData.get(position));
            }
        });
        mClearHistoryBtn = (Button) findViewById(R.id.search_history_clear);
        mClearHistoryBtn.setOnClickListener(this);

        mSearchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Trimming means a text of only spaces counts as empty and hides the clear button.
                String sText = s.toString();
                if (null == sText)
                {
                    sText = "";
                } else
                {
                    sText = sText.trim();
                }
                if ("".equals(sText))
                {
                    mClearButtonSearch.setVisibility(View.GONE);
                } else
                {
                    mClearButtonSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        mSearchEditText.setOnEditorActionListener(new OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the IME search action is consumed; other actions return false so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    // Same empty-keyword rule as the search button: blank or whitespace-only input
                    // shows a hint instead of searching.
                    if (Utils.isNullText(mSearchEditText.getText().toString().trim()))
                    {
                        showPopupHint("请输入关键字搜索");
                    } else
                    {
                        startNextPage(mSearchEditText.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (LOG)
        {
            Log.d(TAG, "onResume Enter|");
        }

        // History is reloaded on every resume, so keywords saved by startNextPage show up when the
        // user comes back. ProductList and ProductCategory callers force the product type, and
        // StoreList forces stores. Other callers list every type and keep the type chosen in the
        // menu.
        if ("ProductList".equals(getIntent().getStringExtra("StartSearch_FromPage")) || "ProductCategory".equals(getIntent().getStringExtra("StartSearch_FromPage")))
        {
            mSearchType = SEARCH_TYPE_PRODUCT;
            mHistoryListData = mHelper.getSearchListByUserAndType(mUserId, SEARCH_TYPE_PRODUCT);
        } else if ("StoreList".equals(getIntent().getStringExtra("StartSearch_FromPage")))
        {
            mSearchType = SEARCH_TYPE_STORES;
            mHistoryListData = mHelper.getSearchListByUserAndType(mUserId, SEARCH_TYPE_STORES);
        } else
        {
            mHistoryListData = mHelper.getAllSearchListByUser(mUserId);
        }

        // 当前用户是否有历史记录
        if (null == mHistoryListData || 0 == mHistoryListData.size())
        {
            mHistoryView.setVisibility(View.GONE);
            mNoHistoryView.setVisibility(View.VISIBLE);
        } else
        {
            mHistoryView.setVisibility(View.VISIBLE);
            mSearchAdapter.updateData(mHistoryListData);
            mNoHistoryView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (LOG)
        {
            Log.d(TAG, "onPause Enter|");
        }
        // Hides the keyboard so it does not stay open over the next screen.
        hideSoftKeyboard();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (LOG)
        {
            Log.d(TAG, "onDestroy Enter|");
        }
    }

    /**
     * The screen sends no JSON requests of its own, so there is no response to handle.
     */
    @Override
    protected void handleSuccessResponse(CommonResponseHeader Header, BaseResponseEntity respEntity)
    {

    }

    @Override
    protected int getRootLayoutId()
    {
        return R.id.search_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView title)
    {

    }

    @Override
    protected void handleClicked(View view)
    {
        switch (view.getId())
        {
            // Each case pairs the ids from both title bars, so one switch serves whichever bar is
            // shown.
            case R.id.title_normal_edit_search_back_button:
            case R.id.search_back_button:
                finish();
                break;
            case R.id.title_normal_edit_search_key_clear:
            case R.id.search_key_clear:
                mSearchEditText.setText("");
                // After clearing, focus returns to the box so the user can type again at once.
                mSearchEditText.setFocusable(true);
                mSearchEditText.requestFocus();
                break;
            case R.id.title_normal_edit_search_right_text:
            case R.id.search_button:
                if (Utils.isNullText(mSearchEditText.getText().toString().trim()))
                {
                    showPopupHint("请输入关键字搜索");
                } else
                {
                    startNextPage(mSearchEditText.getText().toString().trim());
                }
                break;
            case R.id.search_history_clear:
                // Deletes this user's history for all types, then swaps the list for the "no
                // history" text without reloading the adapter.
                mHelper.deleteSearchListByUser(mUserId);
                mHistoryView.setVisibility(View.GONE);
                mNoHistoryView.setVisibility(View.VISIBLE);
                break;
            case R.id.search_type_view:
                // Null when the plain title bar is in use, because initPopwindow was never called.
                if (null != mTitlePopUpWindow)
                {
                    if (mTitlePopUpWindow.isShowing())
                    {
                        // A second tap on the type button closes the open menu, so the button
                        // toggles it.
                        mTitlePopUpWindow.dismiss();
                        mTitlePopUpWindow.update();
                    } else
                    {
                        hideSoftKeyboard();
                        // Anchored to the bottom left of the type title bar with no offset.
                        mTitlePopUpWindow.showAsDropDown(mTypeTitle, 0, 0);
                        mTitlePopUpWindow.update();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 初始化下拉菜单
     */
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    private void initPopwindow()
    {
        // The adapter gets three parallel lists (names, gray icons, yellow icons) whose index i
        // belongs to search type i.
        mMenuAdapter = new SearchPopupMenuAdapter(this, getMenuName(), getMenuNormalLogo(), getMenuSelectedLogo());
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view's only host is the PopupWindow; the lint
        // warning is suppressed above.
        mPopupListLayout = inflater.inflate(R.layout.search_title_popup_listview, null);
        mPopupMenuList = (ListView) mPopupListLayout.findViewById(R.id.popup_list_view);
        mPopupMenuList.setAdapter(mMenuAdapter);
        mPopupMenuList.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The adapter and label update only when the choice changes; the menu is dismissed
                // in either case.
                if (mSearchType != position)
                {
                    mSearchType = position;
                    mMenuAdapter.setItemSelectedIndex(mSearchType);
                    // For example, tapping row 2 sets mSearchType to 2 (SEARCH_TYPE_STORES), marks
                    // that row selected and shows 门店 in the title.
                    mSearchTypeText.setText(mMenuNamelist.get(mSearchType));
                }
                mTitlePopUpWindow.dismiss();
            }
        }
        );
        // Making the layout focusable, also in touch mode, lets the key listener below receive the
        // back key.
        mPopupListLayout.setFocusable(true);
        mPopupListLayout.setFocusableInTouchMode(true);
        mPopupListLayout.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Any touch the layout gets closes the menu; returning false leaves the event
                // unconsumed.
                mTitlePopUpWindow.dismiss();
                return false;
            }
        });
        mPopupListLayout.setOnKeyListener(new OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // The back key closes the menu; returning false leaves the key unconsumed.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && mTitlePopUpWindow.isShowing())
                {
                    mTitlePopUpWindow.dismiss();
                }
                return false;
            }
        });
        // Fills the screen, so the area around the list also belongs to the popup and takes the
        // dismissing touches.
        mTitlePopUpWindow = new PopupWindow(mPopupListLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mTitlePopUpWindow.setTouchable(true);
        mTitlePopUpWindow.setFocusable(true);
        // Together with focusable, this lets a touch outside the window close the menu.
        mTitlePopUpWindow.setOutsideTouchable(true);
    }

    /**
     * 下拉菜单中显示的名字
     */
    private ArrayList<String> getMenuName()
    {
        // The list is cleared first so repeated calls do not add duplicates. The field itself is
        // returned, so the adapter and the menu click handler share one list.
        mMenuNamelist.clear();
        mMenuNamelist.add("商品");
        mMenuNamelist.add("商户");
        mMenuNamelist.add("门店");
        return mMenuNamelist;
    }

    /**
     * 下拉菜单选中图片
     */
    private ArrayList<Integer> getMenuSelectedLogo()
    {
        // The order must match getMenuName; these icons mark the selected row.
        ArrayList<Integer> menuIcon = new ArrayList<Integer>();
        menuIcon.add(R.drawable.ic_sp_yellow);
        menuIcon.add(R.drawable.ic_sh_yellow);
        menuIcon.add(R.drawable.ic_md_yellow);
        return menuIcon;
    }

    /**
     * 下拉菜单未选中图片
     */
    private ArrayList<Integer> getMenuNormalLogo()
    {
        // Same order as getMenuName; these icons mark rows that are not selected.
        ArrayList<Integer> menuIcon = new ArrayList<Integer>();
        menuIcon.add(R.drawable.ic_sp_gray);
        menuIcon.add(R.drawable.ic_sh_gray);
        menuIcon.add(R.drawable.ic_md_gray);
        return menuIcon;

    }

    private void startNextPage(String keyWord)
    {
        // The keyword is saved under the current type before any navigation, so it appears in the
        // history on the next resume.
        mHelper.updateSearchDataByUser(mUserId, keyWord, mSearchType);
        Intent intent;
        // ProductList and StoreList callers get the keyword back as an activity result, and the
        // search screen closes.
        if ("ProductList".equals(getIntent().getStringExtra("StartSearch_FromPage"))
                || "StoreList".equals(getIntent().getStringExtra("StartSearch_FromPage")))
        {
            intent = new Intent();
            intent.putExtra("SetResult_SearchKeyWord", keyWord);
            setResult(RESULT_OK, intent);
            finish();
        } else if ("ProductCategory".equals(getIntent().getStringExtra("StartSearch_FromPage")))
        {
            // ProductCategory callers are sent on to a keyword product list, and the search screen
            // closes so Back skips it.
            intent = new Intent(SearchActivity.this, ProductListActivity.class);
            intent.putExtra("StartProductList_FromPage", "SearchProduct");
            intent.putExtra("StartProductList_Keyword", keyWord);
            startActivity(intent);
            finish();
        } else
        {
            // For other callers the list screen depends on the menu choice, and this activity
            // stays on the stack, so Back returns here with the history refreshed.
            switch (mSearchType)
            {
                case SEARCH_TYPE_MERCHANT:
                    intent = new Intent(SearchActivity.this, MerchantListActivity.class);
                    intent.putExtra("StartMerchantList_Keyword", keyWord);
                    startActivity(intent);
                    break;
                case SEARCH_TYPE_STORES:
                    intent = new Intent(SearchActivity.this, StoreListActivity.class);
                    intent.putExtra("StartStoreList_FromPage", "SearchStore");
                    intent.putExtra("StartStoreList_Type", "KeywordSearch");
                    intent.putExtra("StartStoreList_Keyword", keyWord);
                    startActivity(intent);
                    break;
                // Any value other than merchant or stores falls back to a product search.
                case SEARCH_TYPE_PRODUCT:
                default:
                    intent = new Intent(SearchActivity.this, ProductListActivity.class);
                    intent.putExtra("StartProductList_FromPage", "SearchProduct");
                    intent.putExtra("StartProductList_Keyword", keyWord);
                    startActivity(intent);
                    break;

            }
        }

    }
}
