package com.dalbevio.family.entity.messagecenter;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

import java.util.ArrayList;

public class GetMessageListResponse extends BaseResponseEntity {

    /**
     * Has More history
     */
    @JSONField(key = "hasMore")
    private boolean hasMore;

    /**
     * Messages List
     */
    @JSONField(key = "pushMessageList")
    private ArrayList<MessageItem> pushMessageList;

    /**
     * @return the hasMore
     */
    public final boolean isHasMore() {
        return hasMore;
    }

    /**
     * @param hasMore the hasMore to set
     */
    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * @return the pushMessageList
     */
    public final ArrayList<MessageItem> getPushMessageList() {
        // Returns the stored list itself, not a copy, so changes the caller makes show up here;
        // null unless it has been set.
        return pushMessageList;
    }

    /**
     * @param pushMessageList the pushMessageList to set
     */
    public final void setPushMessageList(ArrayList<MessageItem> pushMessageList) {
        this.pushMessageList = pushMessageList;
    }

    public static final class MessageItem extends BaseResponseEntity {
        /* 0:未查看，1:已查看 */
        private int hasRead = 0;
        private boolean isDeleted = false;

        /**
         * Message Id
         */
        @JSONField(key = "messageId")
        private long messageId;

        /**
         * Message Title
         */
        @JSONField(key = "messageTitleB64")
        private String messageTitleB64;

        /**
         * Message Type
         */
        @JSONField(key = "messageType")
        private int messageType;

        /**
         * Message Pic Url
         */
        @JSONField(key = "messagePic")
        private String messagePicUrl;

        /**
         * Message Data B64
         */
        @JSONField(key = "messageDataB64")
        private String messageDataB64;

        /**
         * Message Sender Id
         */
        @JSONField(key = "messageSenderId")
        private int messageSenderId;

        /**
         * Message Sender Name
         */
        @JSONField(key = "messageSenderName")
        private String messageSenderName;

        /**
         * Message Content b64
         */
        @JSONField(key = "messageContentB64")
        private String messageContentB64;

        /**
         * Message SendTime
         */
        @JSONField(key = "ctime")
        private String ctimeStr;

        /**
         * The Date's LongValue of sendtime.
         */
        @JSONField(key = "ctimeLong")
        private long ctimeLong;

        /**
         * Message Expire Time
         */
        @JSONField(key = "expireTime")
        private long expireTime;

        @JSONField(key = "userId")
        private String userId;

        /**
         * 0 means not viewed and 1 means viewed; any other int is stored unchanged.
         */
        public int getHasRead() {
            return hasRead;
        }

        public void setHasRead(int hasRead) {
            this.hasRead = hasRead;
        }

        public boolean isDeleted() {
            return isDeleted;
        }

        public void setDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        /**
         * @return the messageId
         */
        public final long getMessageId() {
            return messageId;
        }

        /**
         * @param messageId the messageId to set
         */
        public final void setMessageId(long messageId) {
            this.messageId = messageId;
        }

        /**
         * @return the messageTitleB64
         */
        public final String getMessageTitleB64() {
            // Title, data and content are kept exactly as received under their B64 keys; nothing
            // in this class decodes them, so callers decode them themselves.
            return messageTitleB64;
        }

        /**
         * @param messageTitleB64 the messageTitleB64 to set
         */
        public final void setMessageTitleB64(String messageTitleB64) {
            this.messageTitleB64 = messageTitleB64;
        }

        /**
         * @return the messageType
         */
        public final int getMessageType() {
            return messageType;
        }

        /**
         * @param messageType the messageType to set
         */
        public final void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        /**
         * @return the messagePicUrl
         */
        public final String getMessagePicUrl() {
            // The JSON key is "messagePic" and not "messagePicUrl"; the annotation, not the field
            // name, decides the key.
            return messagePicUrl;
        }

        /**
         * @param messagePicUrl the messagePicUrl to set
         */
        public final void setMessagePicUrl(String messagePicUrl) {
            this.messagePicUrl = messagePicUrl;
        }

        /**
         * @return the messageDataB64
         */
        public final String getMessageDataB64() {
            return messageDataB64;
        }

        /**
         * @param messageDataB64 the messageDataB64 to set
         */
        public final void setMessageDataB64(String messageDataB64) {
            this.messageDataB64 = messageDataB64;
        }

        /**
         * @return the messageSenderId
         */
        public final int getMessageSenderId() {
            // The sender id is an int while messageId is a long, so the two ids do not share a
            // range.
            return messageSenderId;
        }

        /**
         * @param messageSenderId the messageSenderId to set
         */
        public final void setMessageSenderId(int messageSenderId) {
            this.messageSenderId = messageSenderId;
        }

        /**
         * @return the messageSenderName
         */
        public final String getMessageSenderName() {
            return messageSenderName;
        }

        /**
         * @param messageSenderName the messageSenderName to set
         */
        public final void setMessageSenderName(String messageSenderName) {
            this.messageSenderName = messageSenderName;
        }

        /**
         * @return the messageContentB64
         */
        public final String getMessageContentB64() {
            return messageContentB64;
        }

        /**
         * @param messageContentB64 the messageContentB64 to set
         */
        public final void setMessageContentB64(String messageContentB64) {
            this.messageContentB64 = messageContentB64;
        }

        /**
         * @return the ctimeStr
         */
        public final String getCtimeStr() {
            // The send time as text under the key "ctime"; getCtimeLong holds the same moment as a
            // number, so keep the two in step when setting either one.
            return ctimeStr;
        }

        /**
         * @param ctimeStr the ctimeStr to set
         */
        public final void setCtimeStr(String ctimeStr) {
            this.ctimeStr = ctimeStr;
        }

        /**
         * Filled from the key "ctimeLong"; GetMessageListRequest serializes its own ctimeLong
         * under the same key name.
         */
        public final long getCtimeLong() {
            return ctimeLong;
        }

        public final void setCtimeLong(long ctimeLong) {
            this.ctimeLong = ctimeLong;
        }

        /**
         * @return the expireTime
         */
        public final long getExpireTime() {
            return expireTime;
        }

        /**
         * @param expireTime the expireTime to set
         */
        public final void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        /**
         * @return the userId
         */
        public final String getUserId() {
            return this.userId;
        }

        /**
         * @param value the userId to set
         */
        public final void setUserId(String value) {
            this.userId = value;
        }
    }
}
