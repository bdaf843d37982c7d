package com.evveza.boosterpro;

import android.text.SpannableString;

/**
 * A drawer entry with a styled title. The icon is R.drawable.down until setIconRes is called.
 */
public class DrawerItem extends b.e.a.a.e {
    private int iconRes;
    private SpannableString title;


    public DrawerItem(SpannableString title) {
        this.title = title;
        iconRes = R.drawable.down;
    }

    /**
     * Set the item's icon resource id
     * @param iconRes the item's icon resource id
     */
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * Gets the item's icon resource id
     * @return the item's icon resource id
     */
    public int getIconRes() {
        return iconRes;
    }
    /**
     * Titles starting with "divider" are drawn as dividers by DrawerListAdapter.
     */
    public SpannableString getTitle(){
        return  title;
    }
}
