/*
 * Tests the accounts list that Posts opens from its menu, using PostsTestBase for the server,
 * sign-in and view helpers. openAccounts seeds posts from two other accounts, opens Posts as ME,
 * opens the list and waits until three accounts have loaded. The tests then search that list,
 * close it while a search is still running, or swipe its sheet away. windows counts the views in
 * the window manager so that a toast shows up as a change in that number.
 */
package com.lornerex.msg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.lornerex.msg.Fixtures;
import com.lornerex.msg.R;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.PostsPeek;

/** The accounts list of Posts. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends PostsTestBase {
  /**
   * THIRD owns one seeded post, which both the search and the feed it opens look for.
   */
  static final String THIRD = "third@example.com";

  AccountListFragment openAccounts() {
    // After these two posters are seeded, the opened list is expected to hold three accounts.
    PostsPeek.addPost(server, "other@example.com", "good morning", 2);
    PostsPeek.addPost(server, THIRD, "third's post", 3);
    openPosts(ME);
    shadowOf(posts).clickMenuItem(R.id.action_accounts);
    Fixtures.settle();
    // The menu action must have put the accounts list on top of the fragment stack.
    AccountListFragment accounts = (AccountListFragment) top();
    waitFor(() -> accounts.accounts.size() == 3);
    return accounts;
  }

  @Test
  public void searchedAccountOpensItsPosts() {
    AccountListFragment accounts = openAccounts();
    assertEquals("3", ((TextView) accounts.getView().findViewById(R.id.accounts_count)).getText().toString());

    Toolbar bar = posts.findViewById(R.id.tool_bar);
    SearchView search = (SearchView) bar.getMenu().findItem(R.id.action_search_post).getActionView();
    search.setQuery("third", true);
    waitFor(() -> accounts.accounts.size() == 1 && accounts.accounts.get(0).version == 1);
    // laidOut forces a layout pass so view holders exist before one is looked up by position.
    RecyclerView rows = laidOut(accounts.recyclerView);
    TextView name = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.display_name);
    assertEquals(THIRD, name.getText().toString());
    // Tapping the name opens that account's posts as a feed, read back through feed(1).
    name.performClick();
    Fixtures.settle();

    PostListFragment list = feed(1);
    assertEquals("third's post", list.posts.get(0).title);
  }

  @Test
  public void searchLeftRunningShowsNothingOnceTheListIsClosed() throws Exception {
    AccountListFragment accounts = openAccounts();
    SuperToast.cancelAllSuperToasts();
    ShadowLooper.idleMainLooper();
    // Counts the views shown before the search, so any toast the search raises later changes the
    // count.
    int shown = windows();
    Toolbar bar = posts.findViewById(R.id.tool_bar);
    SearchView search = (SearchView) bar.getMenu().findItem(R.id.action_search_post).getActionView();
    search.setQuery("third", true);
    // Closes the list at once, before the search's answer can arrive.
    posts.getSupportFragmentManager().popBackStackImmediate();
    assertFalse(accounts.isAdded());
    // the search's fetch is over once the tasks' serial executor gets to a later task
    FutureTask<Void> after = new FutureTask<>(() -> null);
    AsyncTask.SERIAL_EXECUTOR.execute(after);
    // Waits at most ten seconds; on timeout get throws and the test fails.
    after.get(10, TimeUnit.SECONDS);
    ShadowLooper.idleMainLooper();
    // no "no internet" toast for a list the user has closed
    assertEquals(shown, windows());
  }

  /** The views shown in the window manager (SuperToasts show there). */
  static int windows() {
    WindowManager wm = (WindowManager) Fixtures.context().getSystemService(Context.WINDOW_SERVICE);
    return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size();
  }

  @Test
  public void swipingTheSheetAwayClosesTheList() {
    AccountListFragment accounts = openAccounts();
    BottomSheetBehavior sheet = BottomSheetBehavior.from(accounts.getView().findViewById(R.id.acct_sheet));
    // Hides the sheet as a swipe would; advancing the clock one second lets the sheet's callback
    // and the fragment's removal run.
    sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    Fixtures.settle();
    assertFalse(accounts.isAdded());
    // Once the list is closed, the first fragment is the Posts one again.
    assertTrue(posts.getSupportFragmentManager().getFragments().get(0) instanceof PostsFragment);
  }
}
