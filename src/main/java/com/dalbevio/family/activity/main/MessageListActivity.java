/*
 * Shows the signed-in user's stored messages in a list, merges in messages fetched by a server
 * request, and lets the user delete some or all of them. On create it shows what the local
 * database holds and sends a GetMessageListRequest. handleSuccessResponse then inserts the fetched
 * items and rebuilds the list from the database, and an ACTION_NEED_REFRESH_LIST broadcast repeats
 * the request while this screen is on top. mMessageListData is the one list shared by the adapter,
 * the title buttons and the delete logic, and each item's deleted flag marks whether it is
 * selected. Deleting takes two steps: a click sets mDeleteMsgType and opens the confirm dialog,
 * and the dialog's left button acts on that type.
 */
package com.dalbevio.family.activity.main;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.merchant.MerchantDetailActivity;
import com.dalbevio.family.activity.merchant.MerchantListActivity;
import com.dalbevio.family.activity.merchant.StoreDetailActivity;
import com.dalbevio.family.activity.merchant.StoreListActivity;
import com.dalbevio.family.activity.product.ProductDetailActivity;
import com.dalbevio.family.activity.product.ProductListActivity;
import com.dalbevio.family.activity.webview.DalbevioWebviewActivity;
import com.dalbevio.family.adapter.main.MessageItemAdapter;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.messagecenter.GetMessageListRequest;
import com.dalbevio.family.entity.messagecenter.GetMessageListResponse;
import com.dalbevio.family.entity.messagecenter.GetMessageListResponse.MessageItem;
import com.dalbevio.family.entity.request.version.CheckUpdateRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Requests go out through the inherited makeJSONRequest, and replies come back in
 * handleSuccessResponse or handleExceptionResponse. handleClicked, handleTitleInflated and
 * appUpdateLatestVersion are hooks overridden from the base activity.
 */
public class MessageListActivity extends HasJSONRequestActivity {
    private final String TAG = "MessageListActivity";
    /**
     * Gates the debug logs in onCreate and onDestroy; since it is a constant true, they always
     * log.
     */
    private final boolean LOG = true;

    private final int START_DIALOG_TYPE_DELETE_ALL = 0x01; // 删除全部消息
    private final int START_DIALOG_TYPE_DELETE_SINGLE = 0x02; // 删除选中消息
    /**
     * Zero means no delete is pending. It is set to one of the two constants just before
     * showConfirmDialog, and either dialog button resets it to zero.
     */
    private int mDeleteMsgType = 0x0;

    private TitleView mTitle = null;
    private ListView mMessageList = null;
    private View mNoMessageView = null;
    private RelativeLayout mDeleteView = null;
    /**
     * Whether the title is in selection mode; the title click listeners read it at click time, not
     * when they are attached.
     */
    private boolean mIsDeleteStatus = false;
    /**
     * Whether every item is selected; handleClicked uses it to choose the delete-all path over
     * deleting selected items.
     */
    private boolean mIsDeleteAllSelect = false;

    /**
     * Any component can broadcast this action to ask a visible list to reload; the receiver below
     * is registered for it in onCreate.
     */
    public static final String ACTION_NEED_REFRESH_LIST = "ACTION_REFRESH_LIST";

    private MessageItemAdapter mMessageItemaAdapter;
    /**
     * The same list object is handed to the adapter through updateData, and the selection flags
     * live on its MessageItem objects.
     */
    private List<MessageItem> mMessageListData = new ArrayList<MessageItem>();

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (MessageListActivity.ACTION_NEED_REFRESH_LIST.equals(action)) {
                // When this screen is not on top, the broadcast is dropped and nothing is queued
                // for later.
                if (Utils.isTopActivity(MessageListActivity.this)) {
                    GetMessageListRequest getPushMessageList = new GetMessageListRequest();
                    long messageTime = UserUtils.getLastMessageTime(MessageListActivity.this);
                    getPushMessageList.setCtimeLong(messageTime);
                    showWaitingDialog(R.string.marked_words_loading);
                    makeJSONRequest(getPushMessageList);
                    // The list is shown before any reply arrives; handleSuccessResponse later sets
                    // both views again from the adapter count.
                    mNoMessageView.setVisibility(View.GONE);
                    mMessageList.setVisibility(View.VISIBLE);
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LOG) {
            Log.d(TAG, "onCreate Enter|");
        }
        setContentView(R.layout.message_list_layout);

        mMessageList = (ListView) findViewById(R.id.message_listview);
        mNoMessageView = findViewById(R.id.message_list_nodata);
        ((ImageView) mNoMessageView.findViewById(R.id.inframe_nodata_icon))
        .setImageResource(R.drawable.ic_unorder_gray);
        ((TextView) mNoMessageView.findViewById(R.id.nodata))
                .setText(R.string.message_no_has_data);
        mDeleteView = (RelativeLayout) findViewById(R.id.message_list_delete_view);
        mDeleteView.setOnClickListener(this);
        mMessageItemaAdapter = new MessageItemAdapter(this);
        mMessageList.setAdapter(mMessageItemaAdapter);

        // The request is sent first, then local rows are shown, so the user sees stored messages
        // while waiting for the reply.
        GetMessageListRequest getPushMessageList = new GetMessageListRequest();
        getPushMessageList.setCtimeLong(UserUtils.getLastMessageTime(this));
        makeJSONRequest(getPushMessageList);
        showWaitingDialog(R.string.marked_words_loading);
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS);
        mMessageListData.clear();
        // A null result from queryAllMessages leaves the list empty instead of failing in addAll.
        if (dbHelper.queryAllMessages(UserUtils.getUserID(this)) != null) {
            mMessageListData.addAll(dbHelper.queryAllMessages(UserUtils.getUserID(this)));
        }
        mMessageItemaAdapter.updateData(mMessageListData, false);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(receiver, new IntentFilter(ACTION_NEED_REFRESH_LIST));

        // setDeleteStatus dereferences mTitle, so handleTitleInflated must already have set it by
        // this point.
        setDeleteStatus(false);
        initConfirmDialog(2);
        setConfirmDialogLeftBtnOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissConfirmDialog();
                // Splits the list by each item's flag. Example: with items A, B and C and only B
                // flagged, deleteMessage is [B] and remainMessage is [A, C]; the screen shows A
                // and C, and B is removed from the database for the current user.
                if (mDeleteMsgType == START_DIALOG_TYPE_DELETE_SINGLE) {
                    ArrayList<MessageItem> deleteMessage =
                            new ArrayList<GetMessageListResponse.MessageItem>();
                    ArrayList<MessageItem> remainMessage =
                            new ArrayList<GetMessageListResponse.MessageItem>();
                    for (int i = 0; i < mMessageListData.size(); i++) {
                        if (mMessageListData.get(i).isDeleted()) {
                            deleteMessage.add(mMessageListData.get(i));
                        } else {
                            remainMessage.add(mMessageListData.get(i));
                        }
                    }
                    mMessageListData.clear();
                    mMessageListData.addAll(remainMessage);
                    mMessageItemaAdapter.updateData(mMessageListData, false);
                    DatabaseHelper dbHelper = DatabaseHelper.getInstance(
                            MessageListActivity.this, DatabaseHelper.BUSENISS);
                    dbHelper.deleteMessageByIds(deleteMessage, UserUtils.getUserID(MessageListActivity.this));
                } else if (mDeleteMsgType == START_DIALOG_TYPE_DELETE_ALL) {
                    DatabaseHelper dbHelper = DatabaseHelper.getInstance(
                            MessageListActivity.this, DatabaseHelper.BUSENISS);
                    dbHelper.deleteAllMessage(UserUtils.getUserID(MessageListActivity.this));
                    mMessageListData.clear();
                    mMessageItemaAdapter.updateData(mMessageListData, false);
                    mMessageList.setVisibility(View.GONE);
                    mNoMessageView.setVisibility(View.VISIBLE);
                }
                mDeleteMsgType = 0x00;// 清除类型
                // setDeleteStatus(false) rebuilds the title from the new list size, so an emptied
                // list also hides the clear button.
                setDeleteStatus(false);// 标题恢复
            }
        });
        setConfirmDialogRightBtnOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the selection flags and selection mode stay as they
                // were.
                dismissConfirmDialog();
                mDeleteMsgType = 0x00;// 清除类型
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (LOG) {
            Log.d(TAG, "onDestroy Enter|");
        }
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader commonRspHeader,
            BaseResponseEntity entity) {
        // Dismissed for every successful reply, including replies that are not for the message
        // list.
        dismissWaitingDialog();
        String rspRequestId = commonRspHeader.getRequestId();
        // Only replies tagged with this request id touch the list; any other reply only closes the
        // waiting dialog.
        if ("getPushMessageList".equals(rspRequestId)) {
            DatabaseHelper dbHelper = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS);

            GetMessageListResponse rspEntity = (GetMessageListResponse) entity;
            if (rspEntity != null && rspEntity.getPushMessageList() != null
                    && !rspEntity.getPushMessageList().isEmpty()) {
                List<MessageItem> remoteMsgList = rspEntity.getPushMessageList();
                // After inserting the fetched items, all of the user's messages are read back, so
                // the list shows the merged database contents rather than just the reply.
                dbHelper.insertMessages(this,remoteMsgList);
                // 重新读取数据库中的全部消息
                List<MessageItem> allMessageList = dbHelper.queryAllMessages(UserUtils.getUserID(this));
                // Collects the id of every message just read, as a string, and passes them to
                // deleteMessagesByIds.
                ArrayList<String> messageIds = new ArrayList<String>();
                for(MessageItem messageItem : allMessageList){
                    messageIds.add(messageItem.getMessageId() + "");
                }
                dbHelper.deleteMessagesByIds(messageIds);
                // When getPushMessageCount reports zero, the status-bar notification posted under
                // id 1023 is cancelled.
                if (dbHelper.getPushMessageCount() == 0) {
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.cancel(1023);// Info_ID
                }

                mMessageListData.clear();
                mMessageListData.addAll(allMessageList);
                mMessageItemaAdapter.updateData(mMessageListData, false);
            } else {
                mMessageListData.clear();
                if (dbHelper.queryAllMessages(UserUtils.getUserID(this)) != null) {
                    mMessageListData.addAll(dbHelper.queryAllMessages(UserUtils.getUserID(this)));
                }
                mMessageItemaAdapter.updateData(mMessageListData, false);

            }
            // Visibility comes from the adapter count after updateData, so both branches,
            // including an empty database, end up here.
            if (mMessageList.getAdapter().getCount() == 0) {
                mMessageList.setVisibility(View.GONE);
                mNoMessageView.setVisibility(View.VISIBLE);
            } else {
                mMessageList.setVisibility(View.VISIBLE);
                mNoMessageView.setVisibility(View.GONE);
            }
            // Returning to normal mode after each refresh also clears the selection flags on the
            // reloaded items.
            setDeleteStatus(false);
        }
    }

    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader commonResponseHeader,
            JSONObject jsonObject) {
        return super.handleExceptionResponse(commonResponseHeader, jsonObject);
    }

    @Override
    protected int getRootLayoutId() {
        return R.id.message_list_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView title) {
        mTitle = title;
        mTitle.setTitleName(R.string.title_message);
    }

    /**
     * Shows the waiting dialog after sending; handleSuccessResponse dismisses it, and the request
     * id does not match, so the list is left alone.
     */
    @SuppressWarnings("unused")
    public void checkUpdate() {
        CheckUpdateRequest request = new CheckUpdateRequest();
        request.setOs(1);
        makeJSONRequest(request);
        super.showWaitingDialog(R.string.marked_words_loading);
    }

    // 跳转广告消息
    @SuppressWarnings("unused")
    public void startAdvDetail(int ACTION_TYPE, String Action_Attach) {
        // Opens a screen according to ACTION_TYPE and passes Action_Attach under the extra key
        // that screen reads; a value outside 1 to 7 opens nothing.
        if (ACTION_TYPE == 1) {
            Intent intent = new Intent(this, DalbevioWebviewActivity.class);
            intent.putExtra("loadUrl", Action_Attach);
            intent.putExtra("WebViewTitle",
                    getResources().getString(R.string.title_advert));
            startActivity(intent);
        } else if (ACTION_TYPE == 2) {// 商品ID
            // For numeric types, a non-numeric Action_Attach makes Long.valueOf throw
            // NumberFormatException; it is caught and printed, so no screen starts.
            try {
                Intent mProductDetail_Intent = new Intent(this, ProductDetailActivity.class);
                mProductDetail_Intent.putExtra("startProductDetailId",
                        Long.valueOf(Action_Attach));
                startActivity(mProductDetail_Intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ACTION_TYPE == 3) {// 商品类型搜索关键字
            Intent mProductList_Intent = new Intent(this, ProductListActivity.class);
            mProductList_Intent.putExtra("StartProductList_Keyword", Action_Attach);
            startActivity(mProductList_Intent);
        } else if (ACTION_TYPE == 4) {// 商家ID
            try {
                Intent mMerchantDetail_Intent = new Intent(
                        MessageListActivity.this, MerchantDetailActivity.class);
                mMerchantDetail_Intent.putExtra(
                        "MERCHANTID",
                        Long.valueOf(Action_Attach));
                startActivity(mMerchantDetail_Intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ACTION_TYPE == 5) {// 商家关键字搜索
            Intent mMerchantList_Intent = new Intent(
                    MessageListActivity.this, MerchantListActivity.class);
            mMerchantList_Intent.putExtra(
                    "StartMerchantList_Keyword",
                    Action_Attach);
            startActivity(mMerchantList_Intent);
        } else if (ACTION_TYPE == 6) {// 站点ID
            try {
                Intent mStoreDetail_Intent = new Intent(
                        MessageListActivity.this, StoreDetailActivity.class);
                mStoreDetail_Intent.putExtra(
                        "SCANNED_STORE_ID",
                        Long.valueOf(Action_Attach));
                startActivity(mStoreDetail_Intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ACTION_TYPE == 7) {// 站点关键字搜索
            Intent mStoreList_Intent = new Intent(
                    MessageListActivity.this, StoreListActivity.class);
            // The store list needs both a search-type extra and the keyword itself.
            mStoreList_Intent.putExtra(
                    "StartStoreList_Type",
                    "KeywordSearch");
            mStoreList_Intent.putExtra(
                    "StartStoreList_Keyword", Action_Attach);
            startActivity(mStoreList_Intent);
        }
    }

    /**
     * 设置标题状态
     * @param isDeleteStatus 是否是删除状态
     */
    public void setDeleteStatus(boolean isDeleteStatus) {
        // With true, the delete bar appears and the left and right title buttons become select-all
        // and cancel. With false, the bar hides, the left button becomes a back arrow, and every
        // item's flag is cleared.
        mIsDeleteStatus = isDeleteStatus;
        // 删除状态
        if (mIsDeleteStatus) {
            mDeleteView.setVisibility(View.VISIBLE);
            mTitle.setLButtonText(R.string.string_select_all);
            mTitle.setLButtonTextColor(getResources().getColor(R.color.color_blue));
            mTitle.setRButtonText(R.string.string_cancel);
            mTitle.setRButtonTextColor(getResources().getColor(R.color.color_text_label));
        } else {
            mDeleteView.setVisibility(View.GONE);
            mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
            // With no items, the clear button is hidden because there is nothing to delete.
            if (mMessageListData.size() > 0) {
                mTitle.setRButtonText(R.string.string_clear);
                mTitle.setRButtonTextColor(getResources().getColor(R.color.color_blue));
            } else {
                mTitle.setRButtonVisibility(View.GONE);
            }
            // 恢复数据选中状态
            setDataDeleteStauts(false);
        }
        // Both listeners are replaced on every call and decide their behaviour from
        // mIsDeleteStatus when clicked.
        mTitle.setLButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsDeleteStatus) {
                    finish();
                } else {
                    // The first press flags every item and relabels the button cancel-select-all;
                    // the next press clears all flags and restores the label.
                    if (!mIsDeleteAllSelect) {
                        mIsDeleteAllSelect = true;
                        mTitle.setLButtonText(R.string.string_cancel_select_all);
                    } else {
                        mIsDeleteAllSelect = false;
                        mTitle.setLButtonText(R.string.string_select_all);
                    }
                    setDataDeleteStauts(mIsDeleteAllSelect);
                    mMessageItemaAdapter.updateData(mMessageListData, true);
                }
            }
        });
        mTitle.setRButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In normal mode the right button is clear-all: with items it sets the delete-all
                // type and asks for confirmation, and with none it shows a hint.
                if (!mIsDeleteStatus) {
                    if (mMessageListData.size() > 0) {
                        mDeleteMsgType = START_DIALOG_TYPE_DELETE_ALL;
                        showConfirmDialog(R.string.dialog_content_delete_msg_all, R.string.string_ok);
                    } else {
                        showPopupHint(R.string.message_no_has_data);
                    }
                } else {
                    // In selection mode the right button cancels: the adapter leaves its delete
                    // state, then setDeleteStatus(false) clears every flag.
                    mMessageItemaAdapter.setDeleteStatus(false);
                    setDeleteStatus(false);
                }
            }
        });
    }

    /**
     * 设置数据删除控制属性
     */
    private void setDataDeleteStauts(boolean status) {
        // Only changes the items; the adapter redraws them only after the next updateData.
        for (int i = 0; i < mMessageListData.size(); i++) {
            mMessageListData.get(i).setDeleted(status);
        }
    }

    /**
     * 检查数据多选带你状态
     * @return 被选中的数量
     */
    public int checkDeleteStatus() {
        // Counts flagged items and brings the select-all field and label in line with the result.
        // Example: with 3 items and 2 flagged it returns 2 and turns select-all off. With an empty
        // list, 0 equals 0, so select-all turns on and it returns 0.
        int deleteCount = 0;
        for (int i = 0; i < mMessageListData.size(); i++) {
            if (mMessageListData.get(i).isDeleted()) {
                deleteCount++;
            }
        }
        if (deleteCount == mMessageListData.size()) {
            mIsDeleteAllSelect = true;
            mTitle.setLButtonText(R.string.string_cancel_select_all);
        } else {
            mIsDeleteAllSelect = false;
            mTitle.setLButtonText(R.string.string_select_all);
        }
        return deleteCount;
    }

    /**
     * 设置数据全选状态
     * @param allSelect
     */
    public void setTitleSelectAllStatus(boolean allSelect) {
        // Changes only the field and the label; the item flags are untouched, so the caller must
        // set them itself.
        mIsDeleteAllSelect = allSelect;
        if (!mIsDeleteAllSelect) {
            mTitle.setLButtonText(R.string.string_select_all);
        } else {
            mTitle.setLButtonText(R.string.string_cancel_select_all);
        }
    }

    @Override
    protected void handleClicked(View view) {
        switch (view.getId()) {
            // With select-all on, the delete bar uses the delete-all path, which clears every
            // message the user has stored rather than deleting by id.
            case R.id.message_list_delete_view:
                // 全选状态
                if (mIsDeleteAllSelect) {
                    mDeleteMsgType = START_DIALOG_TYPE_DELETE_ALL;
                    showConfirmDialog(R.string.dialog_content_delete_msg_all, R.string.string_ok);
                } else {
                    // 检测状态
                    int deleteCount = checkDeleteStatus();
                    // checkDeleteStatus also resyncs select-all. So if every item was picked by
                    // hand, the label flips, but this click still takes the delete-selected path
                    // with all items.
                    if (deleteCount > 0) {
                        // 部分选中状态
                        mDeleteMsgType = START_DIALOG_TYPE_DELETE_SINGLE;
                        showConfirmDialog(R.string.dialog_content_delete_msg, R.string.string_ok);
                    } else {
                        // 未选择
                        showPopupHint(R.string.message_no_select_msg);
                    }
                }
                break;
        }
    }

    @Override
    public void appUpdateLatestVersion() {
        // Runs the base handling first, then tells the user the installed version is already the
        // newest.
        super.appUpdateLatestVersion();

        showPopupHint(R.string.toast_content_update_is_new);
    }
}
