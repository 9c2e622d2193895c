/*
 * Adapter for the message center list that also holds the list's delete mode. In normal mode, a
 * tap on an unread item marks it read in the database and in memory. A long press switches both
 * the activity and the adapter into delete mode, where taps toggle the item's deleted flag as a
 * selection mark and ask the activity to check its state. Items are the MessageItem objects passed
 * to updateData and are changed in place, so the caller sees the same flags.
 */
package com.dalbevio.family.adapter.main;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.main.MessageListActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.messagecenter.GetMessageListResponse.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心列表: 点击标记为已读, 长按进入删除状态, 删除状态下点击选中/取消选中
 */
public class MessageItemAdapter extends BaseAdapter {
    private MessageListActivity mActivity = null;
    private LayoutInflater mInflater = null;
    private List<MessageItem> mMessageList = new ArrayList<MessageItem>();
    /**
     * True while the list is in delete mode, which shows the select icons and turns taps into
     * selection toggles.
     */
    private boolean mIsDeleteStatus = false;

    public MessageItemAdapter(MessageListActivity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public void setDeleteStatus(boolean isDeleteStatus) {
        mIsDeleteStatus = isDeleteStatus;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list, treating null as empty, then sets delete mode, which also refreshes
     * the list.
     */
    public void updateData(List<MessageItem> data, boolean isDeleteStatus) {
        mMessageList.clear();
        if (data != null)
            mMessageList.addAll(data);
        setDeleteStatus(isDeleteStatus);
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public MessageItem getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the message id, not the position, as the row id.
        return mMessageList.get(position).getMessageId();
    }

    public class ViewHolder {
        public ImageView mSelectIcon = null;
        public View mUnreadIcon = null;
        public TextView mTitle = null;
        public TextView mTime = null;
        public TextView mContent = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createView();
        }
        bindView(convertView, position);
        return convertView;
    }

    /**
     * The row is inflated without a parent, so the root layout params from the XML are not
     * applied. The ViewHolder is kept in the view tag for bindView.
     */
    @SuppressLint("InflateParams")
    private View createView() {
        View convertView = mInflater.inflate(R.layout.message_list_item, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mSelectIcon = (ImageView) convertView.findViewById(R.id.message_item_select);
        viewHolder.mUnreadIcon = convertView.findViewById(R.id.message_item_unread);
        viewHolder.mTitle = (TextView) convertView.findViewById(R.id.message_item_title);
        viewHolder.mTime = (TextView) convertView.findViewById(R.id.message_item_time);
        viewHolder.mContent = (TextView) convertView.findViewById(R.id.message_item_content);
        convertView.setTag(viewHolder);
        return convertView;
    }

    /**
     * Rebinds every field and both listeners on each call, because recycled rows still hold the
     * previous item's state. Title and content arrive Base64-encoded; they are decoded to bytes
     * and then to a String with the platform default charset.
     */
    private void bindView(View v, int position) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        final MessageItem item = mMessageList.get(position);

        viewHolder.mSelectIcon.setVisibility(mIsDeleteStatus ? View.VISIBLE : View.GONE);
        viewHolder.mSelectIcon.setImageResource(item.isDeleted() ? R.drawable.ic_selected_cy : R.drawable.ic_selected_cg);
        // INVISIBLE rather than GONE keeps the unread dot's space on read items, so the row layout
        // does not shift.
        viewHolder.mUnreadIcon.setVisibility(item.getHasRead() == 0 ? View.VISIBLE : View.INVISIBLE);
        viewHolder.mTitle.setText(new String(Base64.decode(item.getMessageTitleB64(), Base64.DEFAULT)));
        viewHolder.mContent.setText(new String(Base64.decode(item.getMessageContentB64(), Base64.DEFAULT)));
        viewHolder.mTime.setText(item.getCtimeStr());

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In delete mode the deleted flag is only the selection mark; nothing is removed
                // here.
                if (mIsDeleteStatus) {
                    item.setDeleted(!item.isDeleted());
                    mActivity.checkDeleteStatus();
                } else if (item.getHasRead() == 0) {
                    // hasRead 0 means unread. The database update is keyed by the message id and
                    // the current user id, and the in-memory flag is set to 1 so the dot hides on
                    // the refresh below.
                    DatabaseHelper.getInstance(mActivity, DatabaseHelper.BUSENISS).updateMessageReadStatus(item.getMessageId(),
                            UserUtils.getUserID(mActivity));
                    item.setHasRead(1);
                }
                notifyDataSetChanged();
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The long press is always consumed, so it never also fires the click. Once the
                // list is in delete mode, a long press does nothing more.
                if (!mIsDeleteStatus) {
                    mActivity.setDeleteStatus(true);
                    setDeleteStatus(true);
                }
                return true;
            }
        });
    }
}
