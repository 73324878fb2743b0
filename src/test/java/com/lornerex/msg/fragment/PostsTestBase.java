/*
 * Shared setup and helpers for the posts tests. A stub server is started before each test and
 * stopped after it. signIn goes through SignInActivity and answers its account picker, and
 * openPosts follows Home's drawer into PostsActivity, storing it in posts. top, drawer, menu and
 * feed all read that field, so openPosts, or a test's own assignment to posts, must come first.
 * waitFor alternates main-looper runs with short sleeps so background tasks can finish, and
 * laidOut gives lists a fixed size so their rows exist. The dialog helpers handle both framework
 * and support AlertDialogs, while shownTexts and pullToRefresh reach into the window manager and
 * SwipeRefreshLayout.
 */
package com.lornerex.msg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornerex.msg.Fixtures;
import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.PostsActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.SignInActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

/** The way into Posts for the posts tests: signed in through the app's own sign-in, then Home's posts item. */
public abstract class PostsTestBase {
  /**
   * The account every test signs in with.
   */
  static final String ME = "me@example.com";
  StubServer server;
  /**
   * Set by openPosts or by a test itself; the helpers that touch the screen read it.
   */
  PostsActivity posts;

  @Before
  public void setUp() throws Exception {
    // A new server per test, stopped in tearDown.
    server = Fixtures.startServer();
    // A device has an Android id; the sign-in sends it.
    android.provider.Settings.Secure.putString(Fixtures.context().getContentResolver(),
        android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** Signs in as email with the sign-in screen: the account picker answers with that account. */
  void signIn(String email) {
    // The account is added first so the picker's answer names an account the device has.
    Fixtures.addAccount(email);
    SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
    signIn.findViewById(R.id.sign_in_button).performClick();
    ShadowActivity.IntentForResult picker = shadowOf(signIn).getNextStartedActivityForResult();
    // Robolectric does not show the picker; its result is given directly, naming the account in
    // KEY_ACCOUNT_NAME.
    shadowOf(signIn).receiveResult(picker.intent, Activity.RESULT_OK,
        new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
    // The screen finishes on its own once sign-in has gone through, and it must report RESULT_OK.
    waitFor(signIn::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
  }

  /** Signed in, Home's posts item opens Posts; returns it with its hub shown. */
  PostsActivity openPosts(String email) {
    signIn(email);
    return openPosts();
  }

  /** Home's posts item opens Posts for the user signed in before. */
  PostsActivity openPosts() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    NavigationView nav = home.findViewById(R.id.nav_view);
    // performIdentifierAction runs the drawer item's handler as a tap would, without opening the
    // drawer.
    nav.getMenu().performIdentifierAction(R.id.posts4, 0);
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(PostsActivity.class.getName(), next.getComponent().getClassName());
    // Robolectric only records the started intent, so PostsActivity is built from it here.
    posts = Robolectric.buildActivity(PostsActivity.class, next).setup().visible().get();
    Fixtures.settle();
    // Clears the recorded starts so later getNextStartedActivity calls see only what the test
    // itself causes.
    shadowOf(posts).clearNextStartedActivities();
    return posts;
  }

  /** Runs the main looper and waits for the background tasks until cond holds. */
  static void waitFor(BooleanSupplier cond) {
    // At most 500 rounds of 20 ms, about ten seconds; an interrupt ends the wait early.
    for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        break;
      }
    }
    ShadowLooper.idleMainLooper();
    // One last looper run, then the condition must hold, or the test fails with "timed out".
    assertTrue("timed out", cond.getAsBoolean());
  }

  Fragment top() {
    // Returns null when the container holds no fragment.
    return posts.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  /** Lays out a list so its rows exist, as a screen would. */
  static RecyclerView laidOut(RecyclerView list) {
    // An exact 480×4000 size: the list binds as many rows as fit in that height. After a scroll it
    // is called again so the rows come into view.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    return list;
  }

  /** Opens an item of the Posts drawer, as a tap on it does. */
  void drawer(int id) {
    NavigationView nav = posts.findViewById(R.id.nav_view);
    nav.getMenu().performIdentifierAction(id, 0);
    // Idling runs the fragment change the item starts.
    ShadowLooper.idleMainLooper();
  }

  /** Taps an item of the toolbar's menu. */
  void menu(int id) {
    // Idles first, so work still posted to the looper has updated the menu before the tap.
    ShadowLooper.idleMainLooper();
    android.support.v7.widget.Toolbar bar = posts.findViewById(R.id.tool_bar);
    bar.getMenu().performIdentifierAction(id, 0);
    ShadowLooper.idleMainLooper();
  }

  /**
   * The post list on top, once its first page has arrived with n rows. Until its task has begun,
   * loadingPage is false and the list holds only its loading row (9), which is no page.
   */
  PostListFragment feed(int n) {
    ShadowLooper.idleMainLooper();
    PostListFragment f = (PostListFragment) top();
    // With n=0, the adapter must be empty and no page may be loading; a list holding only its
    // loading row counts 1, so it never matches.
    waitFor(() -> !f.loadingPage && f.postAdapter.getItemCount() == n && !loading(f));
    return f;
  }

  /** The list still shows its loading row: the page it stands for has not arrived. */
  static boolean loading(PostListFragment f) {
    // One loading row anywhere in the adapter is enough.
    for (com.lornerex.msg.data.PostModel p : f.postAdapter.items) {
      if (p.status == 9) {
        return true;
      }
    }
    return false;
  }

  /** The row of the list at position, laid out as on screen. */
  static View row(RecyclerView list, int position) {
    laidOut(list);
    // If the position is not laid out there is no holder, and this throws.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  static String titles(PostListFragment f) {
    StringBuilder b = new StringBuilder();
    for (com.lornerex.msg.data.PostModel p : f.posts) {
      // The "|" goes only between titles, so an empty list gives "".
      b.append(b.length() > 0 ? "|" : "").append(p.title);
    }
    return b.toString();
  }

  /** The latest dialog the app showed. */
  static android.app.Dialog dialog() {
    ShadowLooper.idleMainLooper();
    return org.robolectric.shadows.ShadowDialog.getLatestDialog();
  }

  /** Picks item which of the latest list dialog. */
  static void pick(int which) {
    android.app.Dialog d = dialog();
    // The app may show either the framework or the support AlertDialog, and both expose their
    // list.
    android.widget.ListView items = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView()
        : ((android.support.v7.app.AlertDialog) d).getListView();
    // Position and id are both which; the view may be null because the list's item listener only
    // needs the position.
    items.performItemClick(null, which, which);
    ShadowLooper.idleMainLooper();
  }

  static void press(int button) {
    android.app.Dialog d = dialog();
    (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(button)
        : ((android.support.v7.app.AlertDialog) d).getButton(button)).performClick();
    ShadowLooper.idleMainLooper();
  }

  /** The first view of type t in the latest dialog, such as its text field. */
  static <T extends View> T inDialog(Class<T> t) {
    // A breadth-first walk from the dialog's decor view; returns null when no view of type t is
    // found.
    java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
    todo.add(dialog().getWindow().getDecorView());
    while (!todo.isEmpty()) {
      View v = todo.poll();
      if (t.isInstance(v)) {
        return t.cast(v);
      }
      if (v instanceof android.view.ViewGroup) {
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
          todo.add(((android.view.ViewGroup) v).getChildAt(i));
        }
      }
    }
    return null;
  }

  /** The texts of the views shown in the window manager (SuperToasts show there). */
  static String shownTexts() {
    android.view.WindowManager wm = (android.view.WindowManager) Fixtures.context().getSystemService(android.content.Context.WINDOW_SERVICE);
    StringBuilder sb = new StringBuilder();
    java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>(
        ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews());
    while (!todo.isEmpty()) {
      View v = todo.poll();
      if (v instanceof android.widget.TextView) {
        // Each TextView's text goes on its own line; the walk only goes down through ViewGroups.
        sb.append(((android.widget.TextView) v).getText()).append('\n');
      } else if (v instanceof android.view.ViewGroup) {
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
          todo.add(((android.view.ViewGroup) v).getChildAt(i));
        }
      }
    }
    return sb.toString();
  }

  /** A pull on the list's swipe layout, as the gesture ends: its refresh listener is told. */
  static void pullToRefresh(View screen) throws Exception {
    android.support.v4.widget.SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeContainer);
    // The private mListener field is read by reflection and its onRefresh is called directly, as
    // at the end of a real pull, without any gesture.
    java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
  }
}
