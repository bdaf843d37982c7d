/*
 * Receives an item index and sets the icon of that row in the main fragment's items. The icon is
 * up when the row's e() returns true, otherwise down, and the index must be in range.
 */
package com.evveza.boosterpro;

class ItemToggleCallback implements b.e.a.a.d{
    final MainFragment owner;
    ItemToggleCallback(MainFragment fragment) {
        owner = fragment;
    }

    public void a(int i) {
        DrawerItem item = owner.items.get(i);
        if (item.e()) {
            item.setIconRes(R.drawable.up);
        } else {
            item.setIconRes(R.drawable.down);
        }

    }
}
