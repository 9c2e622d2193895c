/*
 * Data holder for one pushed message, extending the response entity base so it can be filled from
 * JSON. Each annotated field names the JSON key it maps to. The accessors are plain final getters
 * and setters with no checks, so null strings and zero ints pass through unchanged.
 */
package com.dalbevio.family.entity.pushmessage;

import com.dalbevio.family.entity.JSONField;
import com.dalbevio.family.entity.response.BaseResponseEntity;

public class PushMessage extends BaseResponseEntity {

    @JSONField(key = "messageTitle")
    private String messageTitle;

    @JSONField(key = "messageId")
    private int messageId;

    @JSONField(key = "appUUID")
    private String appUUID;

    /**
     * linkType and linkCode are kept as bare ints, and this class gives them no meaning of its
     * own.
     */
    @JSONField(key = "linkType")
    private int linkType;

    @JSONField(key = "linkCode")
    private int linkCode;

    @JSONField(key = "content")
    private String content;

    public final String getMessageTitle() {
        return messageTitle;
    }

    public final void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public final int getMessageId() {
        return messageId;
    }

    public final void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public final String getAppUUID() {
        return appUUID;
    }

    public final void setAppUUID(String appUUID) {
        this.appUUID = appUUID;
    }

    public final int getLinkType() {
        return linkType;
    }

    public final void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public final int getLinkCode() {
        return linkCode;
    }

    public final void setLinkCode(int linkCode) {
        this.linkCode = linkCode;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

}
