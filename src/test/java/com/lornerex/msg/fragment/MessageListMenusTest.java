/*
 * Checks what the list screens offer besides the messages: hiding and restoring categories, font
 * size and theme, promo rows, and opening posts. Rows of MsgAdapter carry a priority. Message rows
 * have priority 1, and promo, ad and loading rows have other values. types() and promo() find rows
 * by that priority. Stored settings are read straight from Fixtures.prefs().
 */
package com.lornerex.msg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornerex.msg.Fixtures;
import com.lornerex.msg.R;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the list screens offer besides the messages: categories shown, font and theme, promo rows, posts. */
@RunWith(RobolectricTestRunner.class)
public class MessageListMenusTest extends MessagesTestBase {

  @Test
  public void hiddenCategoryLeavesTheListsAndCheckAllBringsItBack() {
    openHome();
    drawer(R.id.action_cats);
    RecyclerView cats = top().getView().findViewById(R.id.msg_id);
    // The label at position 1 is checked before the tap, so a change in order fails here rather
    // than later.
    CheckBox morning = cats.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox);
    assertEquals("رسائل صباح الخير", morning.getText().toString());
    morning.performClick();
    idle();
    // Unchecking one category leaves 7 of the 8 in the database's category list.
    assertEquals(7, MessageDao.getCategories(Fixtures.context()).size());
    home().onBackPressed();
    idle();
    drawer(R.id.new_msg);
    // The new-messages list then holds only message 21223.
    assertEquals("21223", MessagesTest.ids(shown()));
    home().onBackPressed();
    idle();

    drawer(R.id.action_cats);
    // Check-all restores all 8, and the reopened list shows the box checked again.
    menu(R.id.action_check_all);
    assertEquals(8, MessageDao.getCategories(Fixtures.context()).size());
    cats = top().getView().findViewById(R.id.msg_id);
    assertTrue(((CheckBox) cats.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox)).isChecked());
  }

  @Test
  public void fontSizeAndThemeChangeFromAList() {
    openHome();
    openCategory(1);
    menu(R.id.action_size1);
    // Setting the seek bar applies the size at once. It is stored as "font_size" and shown as the
    // menu item's title.
    inDialog(SeekBar.class).setProgress(26);
    idle();
    assertEquals(26, Fixtures.prefs().getInt("font_size", 0));
    assertEquals("26", bar().getMenu().findItem(R.id.action_size1).getTitle().toString());
    TextView label = card(0).findViewById(R.id.label);
    // The expected pixel size is the stored size times scaledDensity, within 0.01.
    assertEquals(26 * label.getResources().getDisplayMetrics().scaledDensity, label.getTextSize(), 0.01);
    dialog().dismiss();

    menu(R.id.action_theme);
    // Theme 1 is stored as the string "1" and switches the configuration to night mode. The card
    // is then read again through home() and the current list.
    pick(1);
    assertEquals("1", Fixtures.prefs().getString("themes", ""));
    assertEquals(Configuration.UI_MODE_NIGHT_YES,
        home().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    assertEquals("صباح جديد وأمل جديد", text(card(0), R.id.label));
  }

  @Test
  public void promoRowsAskToRateLikeInviteAndRecommendAmongMessages() {
    // the defaults of the first start: promo cards due now, native ad rows in message lists
    for (String key : new String[] {PrefKeys.showRateKey, PrefKeys.showFacebookKey, PrefKeys.showInviteKey,
        PrefKeys.showRecommendKey, PrefKeys.showNativesKey}) {
      // A delay of 0 makes each promo row due at once.
      AppUtils.storeDelayedTime(Fixtures.context(), key, 0);
    }
    Fixtures.prefs().edit().putInt(PrefKeys.showNativeAdsInMsgKey, 1).commit();
    // the Facebook app opens fb:// links
    ComponentName facebookPage = new ComponentName("com.facebook.katana", "com.facebook.katana.UriHandler");
    shadowOf(Fixtures.context().getPackageManager()).addActivityIfNotPresent(facebookPage);
    IntentFilter fb = new IntentFilter(Intent.ACTION_VIEW);
    fb.addDataScheme("fb");
    shadowOf(Fixtures.context().getPackageManager()).addIntentFilterForActivity(facebookPage, fb);
    openHome();

    openCategory(1);
    // The row priorities in order are a type 17 row, three messages, the type 2 rate row and the
    // type 9 loading row.
    assertEquals("17 1 1 1 2 9", types());
    promo(2).itemView.findViewById(R.id.rate_us).performClick();
    // The rate row opens the store page for this app and sets ratedKey.
    assertEquals("market://details?id=com.lornerex.msg", started().getDataString());
    assertTrue(Fixtures.prefs().getBoolean(PrefKeys.ratedKey, false));
    home().onBackPressed();
    idle();

    openCategory(1);
    // Reopened, the list has a type 13 row. Its button opens the page through the component
    // registered above and sets facebookLikedKey.
    promo(13).itemView.findViewById(R.id.rate_us).performClick();
    Intent page = started();
    assertEquals("fb://page/100000000000000", page.getDataString());
    assertEquals(facebookPage, page.getComponent());
    assertTrue(Fixtures.prefs().getBoolean(PrefKeys.facebookLikedKey, false));
    home().onBackPressed();
    idle();

    openCategory(1);
    promo(4).itemView.findViewById(R.id.rate_us).performClick();
    // The type 4 row starts the app invite activity for a result.
    assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", shadowOf(home()).getNextStartedActivityForResult().intent.getAction());
    home().onBackPressed();
    idle();

    openCategory(1);
    // The spaces on both sides mean the type 3 row sits between other rows.
    assertTrue(types().contains(" 3 "));
  }

  @Test
  public void postsOfTheSameCategoryOpenFromItsList() {
    openHome();
    openCategory(1);
    menu(R.id.action_posts);
    // The posts menu first asks. The positive answer stores askToShowPostsKey and opens
    // PostListFragment2 for category "2", the category at grid index 1.
    press(DialogInterface.BUTTON_POSITIVE);
    assertTrue(Fixtures.prefs().getBoolean(PrefKeys.askToShowPostsKey, false));
    PostListFragment2 posts = (PostListFragment2) top();
    assertEquals("msg_post_list", posts.getTag());
    assertEquals(16, posts.msgType);
    assertEquals("2", posts.categoryId);
  }

  /**
   * Joins the priority of every row, including promo, ad and loading rows, with single spaces; no
   * rows gives "".
   */
  String types() {
    StringBuilder b = new StringBuilder();
    for (MsgModel m : ((com.lornerex.msg.adapter.MsgAdapter) list().getAdapter()).messages) {
      b.append(b.length() > 0 ? " " : "").append(m.priority);
    }
    return b.toString();
  }

  RecyclerView.ViewHolder promo(int type) {
    List<MsgModel> rows = ((com.lornerex.msg.adapter.MsgAdapter) list().getAdapter()).messages;
    for (int i = 0; i < rows.size(); i++) {
      if (rows.get(i).priority == type) {
        // The row is scrolled into view first, because findViewHolderForAdapterPosition gives null
        // for a row that is not laid out.
        list().scrollToPosition(i);
        idle();
        return list().findViewHolderForAdapterPosition(i);
      }
    }
    // Fails with the whole priority list, so the rows that were present show in the failure.
    throw new AssertionError("no row of type " + type + " in " + types());
  }
}
