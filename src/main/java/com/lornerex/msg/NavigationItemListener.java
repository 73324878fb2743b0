/*
 * Handles navigation-drawer item selection for PostsActivity. Every selection first stores the
 * "is_user_learned2" flag and logs the item id. The five posts items replace the container's
 * fragment with a PostListFragment, tag it and add the change to the back stack, which
 * BackStackListener then reacts to. Other items call activity methods for search, accounts,
 * dialogs, settings or sign-out. After the switch, the drawer is closed if it is open; otherwise
 * the item is forwarded to onOptionsItemSelected.
 */
package com.lornerex.msg;

import android.content.Intent;
import android.view.MenuItem;

import com.lornerex.msg.fragment.PostListFragment;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

class NavigationItemListener implements android.support.design.widget.NavigationView.OnNavigationItemSelectedListener {


    final PostsActivity activity;


    NavigationItemListener(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        AppUtils.storeBoolean("is_user_learned2", true);
        AppUtils.logInt("Click", item.getItemId());
        // A transaction is started for every item but committed only in the posts cases; for any
        // other item it is left uncommitted.
        android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        PostListFragment.newInstance(14, "0");


        switch (item.getItemId()) {

            case R.id.posts1:

                // The tag is "msg_list_post_" plus the item id plus "_cats", so each posts item
                // gets its own fragment tag.
                transaction.replace(R.id.container, PostListFragment.newInstance(14, "0"), "msg_list_post_" + Integer.toString(item.getItemId()) + "_cats");

                // Adding to the back stack lets back press return to the previous list. It also
                // raises the entry count that BackStackListener uses to unlock navigation.
                transaction.addToBackStack(null);

                transaction.commit();
                break;
            case R.id.posts2:

                transaction.replace(R.id.container, PostListFragment.newInstance(8, "0"), "msg_list_post_" + Integer.toString(item.getItemId()) + "_cats");

                transaction.addToBackStack(null);

                transaction.commit();
                break;
            case R.id.posts3:

                transaction.replace(R.id.container, PostListFragment.newInstance(12, "0"), "msg_list_post_" + Integer.toString(item.getItemId()) + "_cats");

                transaction.addToBackStack(null);

                transaction.commit();
                break;
            case R.id.posts4:

                // The "post_type_show" flag is stored before the list opens. This is the only
                // posts case that passes the stored account name instead of "0".
                AppUtils.storeBoolean("post_type_show", true);
                transaction.replace(R.id.container, PostListFragment.newInstance(9, AppUtils.getStoredString(PrefKeys.acctNameKey)), "msg_list_post_" + Integer.toString(item.getItemId()) + "_cats");

                transaction.addToBackStack(null);

                transaction.commit();

                break;
            case R.id.posts5:

                transaction.replace(R.id.container, PostListFragment.newInstance(11, "0"), "msg_list_post_" + Integer.toString(item.getItemId()) + "_cats");

                transaction.addToBackStack(null);

                transaction.commit();
                break;


            case R.id.action_search_post2:


                activity.openSearch();
                break;
            case R.id.action_accounts:

                activity.showAccounts();
                break;
            case R.id.action_suggest:
                activity.showMessageDialog(activity.getString(R.string.suggest));
                break;

            case R.id.action_settings: {
                Intent intent = new Intent(activity, SettingsActivity.class);
                activity.startActivity(intent);
            }
            break;
            case R.id.action_contactus:


                activity.showMessageDialog(activity.getString(R.string.send_us));

                break;
            case R.id.action_signout:
                activity.showSignOutDialog();
                break;
            default:
                break;
        }
        // If isDrawerOpen() holds for the drawer view, closeDrawer() is called on it and errors are
        // only printed; otherwise the item goes to onOptionsItemSelected, which sees it as well.
        if (activity.drawerLayout.isDrawerOpen(activity.navigationView)) {
            try {
                activity.drawerLayout.closeDrawer(activity.navigationView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.onOptionsItemSelected(item);
        }
        // In NavigationView, returning false means the tapped item is not shown as the selected
        // item.
        return false;
    }
}
