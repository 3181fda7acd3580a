/*
 * One user-center entry. itemIdentifier picks what UserCenterActivity does with it: "naver",
 * "faq", or anything else for the personal page. item is the label, and the two drawable ids are
 * the unselected and selected tab icons.
 */
package com.velvonex.sdk.bean;

import java.io.Serializable;

public class UserCenterItem implements Serializable {

    private String itemIdentifier;
    private String item;
    private int iconResId;
    private int selectIconResId;

    public String getItemIdentifier() {
        return itemIdentifier;
    }

    public void setItemIdentifier(String itemIdentifier) {
        this.itemIdentifier = itemIdentifier;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getSelectIconResId() {
        return selectIconResId;
    }

    public void setSelectIconResId(int selectIconResId) {
        this.selectIconResId = selectIconResId;
    }
}
