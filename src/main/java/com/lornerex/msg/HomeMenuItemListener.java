/*
 * Routes navigation drawer picks to HomeActivity and records in prefs that the user has used the
 * menu.
 */
package com.lornerex.msg;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.lornerex.msg.util.AppUtils;

class HomeMenuItemListener implements NavigationView.OnNavigationItemSelectedListener {

    final HomeActivity activity;

    HomeMenuItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    public boolean onNavigationItemSelected(MenuItem item) {

        // บันทึกว่าผู้ใช้เคยเลือกเมนูแล้ว
        AppUtils.storeBoolean(this.activity, "is_user_learned", true);
        // Hands the tapped drawer item to the activity's options menu handling. Returning false
        // leaves the item unmarked as selected.
        this.activity.onOptionsItemSelected(item);

        return false;
    }
}
