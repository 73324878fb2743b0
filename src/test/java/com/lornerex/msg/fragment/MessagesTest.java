/*
 * Tests the messages half of Home: tab and category lists with paging, search marking, the card
 * buttons, favourites, the pager's menu, and the row animator. The tests run on the first-install
 * database that MessagesTestBase imports, with the messages and categories it holds. They compare
 * the rows the lists show, joined by ids(), with what the database and preferences hold after each
 * tap. page() reads the pager's current page, which is found by its position tag.
 */
package com.lornerex.msg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornerex.msg.Fixtures;
import com.lornerex.msg.R;
import com.lornerex.msg.adapter.MessageCardViewHolder;
import com.lornerex.msg.data.MsgModel;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The messages half of Home: tabs and categories, search, the card's actions and favourites. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends MessagesTestBase {

  @Test
  public void tabsAndCategoryListTheirMessagesAndLoadOlderOnesToTheEnd() {
    // a batch brought 48 more love messages (ids 100-147) besides the two of the first install
    List<MsgModel> batch = new ArrayList<>();
    // 48 messages with ids 100 to 147 are added to category "1" before Home opens, so the category
    // holds 50 in all.
    for (int i = 100; i < 148; i++) {
      MsgModel m = new MsgModel();
      m.id = Integer.toString(i);
      m.message = "حب " + i;
      m.category = "1";
      batch.add(m);
    }
    MessageDao.saveMessages(batch, Fixtures.context());
    openHome();

    drawer(R.id.top_msg);
    // The top tab lists messages 3, 1 and 5 in that order.
    assertEquals("3 1 5", ids(shown()));
    home().onBackPressed();
    idle();

    openCategory(0);
    // The first page holds 30 messages with the newest, 147, on top.
    assertEquals(30, shown().size());
    assertEquals("حب 147", text(card(0), R.id.label));
    // scrolled to the end twice: 20 older ones come, then none, and the list ends
    for (int i = 0; i < 2; i++) {
      // Each scroll to the last row loads older ones. The first adds 20, making 50; the second
      // finds none.
      list().scrollToPosition(list().getAdapter().getItemCount() - 1);
      idle();
    }
    List<MsgModel> all = shown();
    assertEquals(50, all.size());
    assertEquals("1", all.get(49).id);
    // The item count equals the message count, so no loading row is left once the list has ended.
    assertEquals(all.size(), list().getAdapter().getItemCount());
  }

  @Test
  public void categoryOfTwoShowsTheRateRowBeforeItsLoadingRow() {
    // A stored time of 0 makes the rate row due now.
    Fixtures.prefs().edit().putLong("show_rate", 0).commit(); // the rate row is due
    openHome();
    openCategory(0);
    assertEquals(2, shown().size());
    // laid out without a fault: the rate row after the two, then the loading row
    List<MsgModel> rows = ((com.lornerex.msg.adapter.MsgAdapter) list().getAdapter()).messages;
    // After the two messages come the rate row (priority 2) and then the loading row (priority 9).
    assertEquals(2, rows.get(2).priority);
    assertEquals(9, rows.get(3).priority);
  }

  @Test
  public void searchListsMatchesWithTheQueryMarked() {
    openHome();
    menu(R.id.action_search);
    // The search field is the action view of the filter item. Passing true submits the query.
    SearchView search = (SearchView) bar().getMenu().findItem(R.id.action_filter).getActionView();
    search.setQuery("ورد", true);
    idle();

    assertEquals("4", ids(shown()));
    Spanned title = (Spanned) ((TextView) card(0).findViewById(R.id.label)).getText();
    // The first foreground span covers exactly the query inside the matched title.
    ForegroundColorSpan mark = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
    assertEquals("ورد", title.subSequence(title.getSpanStart(mark), title.getSpanEnd(mark)).toString());
  }

  @Test
  public void cardCopiesSharesBookmarksAndOpens() {
    install("com.whatsapp");
    openHome();
    openCategory(1);
    assertEquals("21222 4 3", ids(shown()));

    card(1).findViewById(R.id.btn_copy).performClick();
    assertEquals("صباحك ورد وفرح", clipboard());

    // Share asks first. The negative button sends the text through the chooser, while the positive
    // one (below) opens it in a ShareFragment to edit.
    card(1).findViewById(R.id.btn_share).performClick();
    idle();
    press(DialogInterface.BUTTON_NEGATIVE);
    assertEquals("صباحك ورد وفرح", chosen().getStringExtra(Intent.EXTRA_TEXT));

    card(0).findViewById(R.id.btn_share_whats).performClick();
    idle();
    press(DialogInterface.BUTTON_NEGATIVE);
    Intent whats = started();
    assertEquals("com.whatsapp", whats.getPackage());
    assertEquals("صباح جديد وأمل جديد", whats.getStringExtra(Intent.EXTRA_TEXT));

    card(1).findViewById(R.id.btn_bookmark).performClick();
    idle();
    // The bookmark stores 4, the id of card 1's message, under the key "1_2".
    assertEquals(4, Fixtures.prefs().getInt("1_2", 0));

    card(2).findViewById(R.id.btn_share).performClick();
    idle();
    press(DialogInterface.BUTTON_POSITIVE);
    ShareFragment edit = (ShareFragment) top();
    assertEquals("صباح الخير يا أجمل ما في يومي", edit.messageEditor.getText().toString());
    home().onBackPressed();
    idle();

    card(1).findViewById(R.id.cv).performClick();
    idle();
    MessagePagerFragment pager = (MessagePagerFragment) top();
    // Tapping a card's body opens the pager on that card's message id.
    assertEquals("4", pager.msgId);
  }

  @Test
  public void favouriteFromListShowsInFavouritesAndUnsetsInPager() {
    openHome();
    openCategory(3);
    card(0).findViewById(R.id.set_fav).performClick();
    idle();
    // The favourite set from the list is at once in the database's favourites, and the favourites
    // list then shows it.
    assertEquals("21223", ids(MessageDao.getFavoriteMessages(Fixtures.context())));
    home().onBackPressed();
    idle();

    drawer(R.id.action_fav);
    assertEquals("21223", ids(shown()));
    card(0).findViewById(R.id.cv).performClick();
    idle();
    // The pager's favourite action view clears it again.
    bar().getMenu().findItem(R.id.action_fav).getActionView().performClick();
    idle();
    assertEquals("", ids(MessageDao.getFavoriteMessages(Fixtures.context())));
  }

  @Test
  public void pagerReadsOneByOneAndActsOnTheShownMessage() {
    openHome();
    openCategory(1);
    card(0).findViewById(R.id.cv).performClick();
    idle();
    MessagePagerFragment pager = (MessagePagerFragment) top();
    View page = pager.getView();
    assertEquals("صباح جديد وأمل جديد", page(pager));
    // The counter shows the position and the total of three.
    assertEquals("1 من 3", text(page, R.id.total_imgs));

    pager.pager.setCurrentItem(1);
    idle();
    assertEquals("صباحك ورد وفرح", page(pager));
    assertEquals("2 من 3", text(page, R.id.total_imgs));
    assertEquals("(1 غير مقروءة)", text(page, R.id.unseen_imgs));
    // Moving to message 4 in the pager leaves its shared flag set in the database.
    assertTrue(MessageDao.getMessageById(Fixtures.context(), "4").shared);

    menu(R.id.action_goto);
    NumberPicker number = inDialog(NumberPicker.class);
    // The down key moves the picker one step, and OK then goes to item 2, the third message.
    number.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
    idle();
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(2, pager.pager.getCurrentItem());
    assertEquals("صباح الخير يا أجمل ما في يومي", page(pager));

    menu(R.id.action_size1);
    inDialog(SeekBar.class).setProgress(30);
    idle();
    assertEquals(30, Fixtures.prefs().getInt("font_size", 0));
    // The current page's view is found by the tag that holds its position.
    TextView shown = pager.pager.findViewWithTag(pager.pager.getCurrentItem()).findViewById(R.id.msg_text);
    assertEquals(30 * shown.getResources().getDisplayMetrics().scaledDensity, shown.getTextSize(), 0.01);

    menu(R.id.action_format);
    pick(0);
    String decorated = AppUtils.localizeText("صباح الخير يا أجمل ما في يومي", 0);
    assertEquals(decorated, page(pager));
    menu(R.id.action_copy);
    assertEquals(decorated, clipboard());
    menu(R.id.action_share);
    press(DialogInterface.BUTTON_NEGATIVE);
    assertEquals(decorated, chosen().getStringExtra(Intent.EXTRA_TEXT));

    menu(R.id.action_theme);
    pick(1);
    assertEquals("1", Fixtures.prefs().getString("themes", ""));
    assertEquals(Configuration.UI_MODE_NIGHT_YES,
        home().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    // top() is read again after the theme change, and the decoration is kept on the page shown.
    assertEquals(decorated, page((MessagePagerFragment) top()));
  }

  @Test
  public void rowRemovedUnderTheRotateAnimatorLeavesTheList() {
    openHome();
    final List<String> rows = new ArrayList<>(java.util.Arrays.asList("أ", "ب", "ت"));
    // A stand-alone list with the rotate animator and three rows, added at a fixed 480 by 2000
    // size so all rows lay out.
    android.support.v7.widget.RecyclerView list = new android.support.v7.widget.RecyclerView(home());
    list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(home()));
    list.setItemAnimator(new com.lornerex.msg.adapter.ItemRotateAnimator());
    list.setAdapter(new android.support.v7.widget.RecyclerView.Adapter<MessageCardViewHolder>() {
      @Override public MessageCardViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
        return new MessageCardViewHolder(android.view.LayoutInflater.from(home())
            .inflate(R.layout.message_list_item2, parent, false));
      }
      @Override public void onBindViewHolder(MessageCardViewHolder holder, int position) {
        holder.title.setText(rows.get(position));
      }
      @Override public int getItemCount() {
        return rows.size();
      }
    });
    home().addContentView(list, new android.view.ViewGroup.LayoutParams(480, 2000));
    idle();
    rows.remove(0);
    // Removing row 0 and running the animation must leave exactly two child views.
    list.getAdapter().notifyItemRemoved(0);
    idle();
    assertEquals(2, list.getChildCount());
  }

  static String page(MessagePagerFragment pager) {
    // Pages are tagged with their position, so the current item's tag finds the shown page.
    View v = pager.pager.findViewWithTag(pager.pager.getCurrentItem());
    TextView t = v.findViewById(R.id.msg_text);
    return t.getText().toString();
  }

  /**
   * Joins ids with single spaces; an empty list gives "".
   */
  static String ids(List<MsgModel> messages) {
    StringBuilder b = new StringBuilder();
    for (MsgModel m : messages) {
      b.append(b.length() > 0 ? " " : "").append(m.id);
    }
    return b.toString();
  }
}
