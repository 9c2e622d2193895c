/*
 * Plain holder for one share option, with an int image identifier and a display name that default
 * to 0 and null.
 */
package com.dalbevio.family.view.dialog;

/**
 * 分享对话框的一项: 图标, 名称
 */
public class SharePopupEntity {

    private int image = 0;

    private String name = null;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
