/*
 * Hosts the shopping cart screen: onCreate puts a ShoppingTrolleyFragment into the layout and
 * keeps it in a field, and the JSON request callbacks send each result to that fragment by request
 * id. Successful getCartList, delCarts and addFavoriteProduct responses go to the fragment for
 * display, while applyOrderFromOnline opens ConfirmOrderActivity for a result, and a RESULT_OK
 * from it closes this screen. Failed requests are routed the same way. Back presses leave the
 * fragment's edit mode before they close the activity, and every callback casts the fragment field
 * that onCreate sets.
 */
package com.dalbevio.family.activity.shoppingtrolley;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.order.ConfirmOrderActivity;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.favorite.AddFavoriteProductResponse;
import com.dalbevio.family.entity.response.userinfo.GetCartListResponse;
import com.dalbevio.family.fragment.BaseFragment;
import com.dalbevio.family.fragment.ShoppingTrolleyFragment;
import com.dalbevio.family.view.TitleView;

import org.json.JSONObject;

public class ShoppingTrolleyActivity extends HasJSONRequestActivity {

    private final String TAG = "ShoppingTrolleyActivity";

    private final boolean LOG = true;

    /** mFragmentManager */
    private FragmentManager mFragmentManager;

    /** mShoppingTrollyFrament 购物车碎片 */
    private BaseFragment mShoppingTrollyFrament;
    
    /**
     * Request code for ConfirmOrderActivity; onActivityResult compares against it so that only the
     * checkout result can close this screen.
     */
    private int START_CONFIRM_ORDER_REQUEST_CODE = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LOG)
            Log.d(TAG, "onCreate Enter|");
        setContentView(R.layout.shopping_trolley);
        initConfirmDialog(2);
        mFragmentManager = getSupportFragmentManager();
        /** 声明购置单碎片 */
        mShoppingTrollyFrament = new ShoppingTrolleyFragment();
        // replace rather than add, so any fragment already in the container is swapped for the one
        // the field refers to, and the casts in the callbacks act on the fragment actually shown.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(R.id.shopping_trolley_layout_fragment, mShoppingTrollyFrament);
        ft.commit();
    }

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        if (reqCode == this.START_CONFIRM_ORDER_REQUEST_CODE) {
            // Any other result code, such as a cancelled checkout, leaves the cart open.
            if (resCode == RESULT_OK) {
                //去结算成功，关闭本页面，返回
                finish();
            }
        }
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body) {
        dismissWaitingDialog();
        // Ids are matched as exact strings; an id that matches no branch only dismisses the
        // waiting dialog.
        if (header.getRequestId().equals("getCartList")) {
            GetCartListResponse getCartListResponse = (GetCartListResponse) body;

            ((ShoppingTrolleyFragment) mShoppingTrollyFrament)
                    .showShoppingTrolley(getCartListResponse);
        } else if (header.getRequestId().equals("delCarts")) {
            ((ShoppingTrolleyFragment) mShoppingTrollyFrament).deleteShoppingTrolley();
        } else if (header.getRequestId().equals("applyOrderFromOnline")) {
            Intent buyIntent = new Intent(ShoppingTrolleyActivity.this, ConfirmOrderActivity.class);
            // The order response travels to the confirm screen as a Bundle extra produced by
            // toBundle.
            buyIntent.putExtra("ProductDetail_ApplyOrderResponse", body.toBundle());
            startActivityForResult(buyIntent, this.START_CONFIRM_ORDER_REQUEST_CODE);
            
        } else if (header.getRequestId().equals("addFavoriteProduct")) {
            // Class.cast throws ClassCastException when body has another type, just as a plain
            // cast would.
            AddFavoriteProductResponse addFavoriteProductResponse = AddFavoriteProductResponse.class
                    .cast(body);
            ((ShoppingTrolleyFragment) mShoppingTrollyFrament)
                    .favoriteProductResponse(addFavoriteProductResponse);
        }
    }

    @Override
    protected int getRootLayoutId() {
        return R.id.shopping_trolley;
    }

    @Override
    public void onBackPressed() {
        // While the fragment is in edit mode, back only calls keyback and the activity stays open;
        // otherwise the default back handling runs.
        if (((ShoppingTrolleyFragment) mShoppingTrollyFrament).editMode) {
            ((ShoppingTrolleyFragment) mShoppingTrollyFrament).keyback();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void handleClicked(View view) {

    }

    @Override
    protected void handleTitleInflated(TitleView title) {
        ((ShoppingTrolleyFragment) mShoppingTrollyFrament).onTitleFinishedInflateOne(title, true);
    }

    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject response) {
        dismissWaitingDialog();
        // For getCartList and delCarts the method returns true without asking the base class;
        // every other id takes the base class's decision.
        boolean mustFinishActivity = true;
        if (header.getRequestId().equals("getCartList")) {
            ((ShoppingTrolleyFragment) mShoppingTrollyFrament).showNoCartsView();
        } else if (header.getRequestId().equals("delCarts")) {
            ((ShoppingTrolleyFragment) mShoppingTrollyFrament).delCartException();
        } else {
            if (header.getRequestId().equals("applyOrderFromOnline")) {
                showPopupHint(R.string.marked_words_requset_record_fail);
                // 下单失败去结算，回到购物车
            } else if (header.getRequestId().equals("addFavoriteProduct")) {
                AddFavoriteProductResponse addFavoriteProductResponse = new AddFavoriteProductResponse();
                // The favourite result is still parsed from the raw JSON's "body" object, so the
                // fragment gets the same callback as on success; optJSONObject yields null when
                // that key is absent.
                addFavoriteProductResponse.fromJSONObject(response.optJSONObject("body"));
                ((ShoppingTrolleyFragment) mShoppingTrollyFrament)
                        .favoriteProductResponse(addFavoriteProductResponse);
            }
            mustFinishActivity = super.handleExceptionResponse(header, response); 
        }
        return mustFinishActivity;
    }

    @Override
    public void setListChoosePosition(int position) {
    }
}
