/*
 * Plain holder for one title-menu entry, with an int drawable identifier, a title and a message
 * count. The drawable and title have setters, while the count has only a getter and starts at 0.
 */
package com.dalbevio.family.view.dialog;

/**
 * 标题弹出菜单的一项: 图标, 标题, 未读消息数
 */
public class TitleSelectPopupEntity {

    private int drawableID = 0;

    private String title = null;

    private int messageCount = 0;

    public int getDrawableID() {
        return drawableID;
    }

    public void setDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMessageCount() {
        return messageCount;
    }
}
