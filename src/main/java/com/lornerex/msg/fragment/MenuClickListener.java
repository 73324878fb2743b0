/*
 * Forwards clicks on the favourite item's custom action view through performIdentifierAction, so
 * they reach onOptionsItemSelected with the favourite id like a normal item click.
 */
package com.lornerex.msg.fragment;

import android.view.Menu;
import android.view.View;

class MenuClickListener implements View.OnClickListener {
    private final MessagePagerFragment fragment;
    private final Menu menu;

    MenuClickListener(MessagePagerFragment messagePagerFragment, Menu menu) {
        this.fragment = messagePagerFragment;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.performIdentifierAction(fragment.favMenuItem.getItemId(), 0);
    }

}
