/*
 * Drives the sign-up, sign-in and sign-out screens through Robolectric against a StubServer that
 * each test starts in setUp and stops in tearDown. Activities are built one at a time. A test
 * reads the intent an activity started for a result, builds the next activity from that intent,
 * and later feeds the result back with receiveResult, so the Home, Signup, SignIn chain and its
 * way back are replayed by hand. pickAccount stands in for the system account chooser, and waitFor
 * pumps the main looper while background work runs. shownTexts reads toast texts from the shadow
 * window manager.
 */
package com.lornerex.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import com.github.johnpersano.supertoasts.SuperToast;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import server.StubServer;

/** Issue 8: sign-up pages, sign-in and sign-out, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
  /**
   * A new server is made for every test, so users, bans and devices recorded in one test never
   * reach the next.
   */
  private StubServer server;

  @Before
  public void setUp() throws Exception {
    server = Fixtures.startServer();
    // Toasts left by an earlier test may still sit in the window manager; cancelling them keeps
    // shownTexts limited to what this test shows.
    SuperToast.cancelAllSuperToasts();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void newUserSignsUpFromHomeAndSignsIn() {
    Fixtures.addAccount("new.user@example.com");
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    NavigationView nav = home.findViewById(R.id.nav_view);
    // While no account is signed in, this drawer item is expected to send Home to Signup for a
    // result rather than straight to Posts.
    nav.getMenu().performIdentifierAction(R.id.posts4, 0);
    ShadowActivity.IntentForResult toSignup = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(SignupActivity.class.getName(), toSignup.intent.getComponent().getClassName());

    SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, toSignup.intent).setup().get();
    ViewPager pager = signup.findViewById(R.id.viewPager);
    // The pager's adapter is set only after background loading, so the looper is pumped until it
    // appears before its count is read.
    waitFor(() -> pager.getAdapter() != null);
    assertEquals(4, pager.getAdapter().getCount());
    assertEquals("مرحبا", signup.metaList.get(0).title);
    // The dots number the pages from one, so a tap on dot 3 must select page index 2.
    signup.findViewById(R.id.dot3).performClick();
    assertEquals(2, pager.getCurrentItem());
    signup.findViewById(R.id.signup_button).performClick();
    ShadowActivity.IntentForResult toSignIn = shadowOf(signup).getNextStartedActivityForResult();

    SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, toSignIn.intent).setup().get();
    pickAccount(signIn, "new.user@example.com");
    assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
    // Sign-in must have registered this device with the server under the chosen account.
    assertEquals("a1b2c3d4e5f60718", server.users.get("new.user@example.com").device);
    assertEquals("new.user@example.com", Fixtures.prefs().getString("ACCT_NAME", null));

    // Results go back down the chain by hand: Signup gets SignIn's OK and finishes with OK, and
    // Home, given Signup's OK, goes on to Posts.
    shadowOf(signup).receiveResult(toSignIn.intent, Activity.RESULT_OK, null);
    assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
    shadowOf(home).receiveResult(toSignup.intent, Activity.RESULT_OK, null);
    assertEquals(PostsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void refusedSignInShowsServerTextAndCancels() throws Exception {
    Fixtures.addAccount("banned@example.com");
    // The ban is placed through the server's HTTP API with a moderator's bearer header before the
    // app signs in, so the refusal comes from the server's own answer.
    HttpURLConnection ban = (HttpURLConnection) new URL(server.url()
        + "/_ah/api/alvatixApi/v1/panUser2/banned@example.com/6").openConnection();
    ban.setRequestMethod("POST");
    ban.setRequestProperty("Authorization", "Bearer moderator@example.com");
    assertEquals(200, ban.getResponseCode());

    SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
    pickAccount(signIn, "banned@example.com");
    // A refused sign-in must finish with CANCELED and leave neither a signed-in state nor a stored
    // display name.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(signIn).getResultCode());
    assertTrue(signIn.isFinishing());
    assertFalse(SignInActivity.isSignedIn(signIn));
    assertEquals("", Fixtures.prefs().getString("display_name", ""));
    // The refusal toast appears after a delay, so the looper is advanced by five seconds before
    // the window manager is read.
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    // The gathered texts are the assertion message, so a failure shows what was actually on
    // screen.
    assertTrue(shownTexts(), shownTexts().contains("هذا الحساب موقوف حتى"));
  }

  @Test
  public void signOutFromPostsDrawerClearsTheAccount() {
    Fixtures.addAccount("user@example.com");
    // Storing the account name makes Posts start out signed in, without going through the picker.
    Fixtures.prefs().edit().putString("ACCT_NAME", "user@example.com").commit();
    PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
    Fixtures.settle();
    NavigationView nav = posts.findViewById(R.id.nav_view);
    nav.getMenu().performIdentifierAction(R.id.action_signout, 0);
    // Sign-out asks for confirmation first; only pressing the dialog's positive button clears the
    // account.
    android.support.v7.app.AlertDialog dialog =
        (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(SignInActivity.isSignedIn(posts));
    // Besides the stored state, the shared account credential must be left with no selected
    // account.
    assertNull(SignInActivity.getCurrentUser().getSelectedAccountName());
  }

  /** Presses sign-in, which offers the accounts, and chooses acctName as the account picker would. */
  private static void pickAccount(SignInActivity signIn, String acctName) {
    // The picker intent is never run; receiveResult hands back an intent carrying
    // KEY_ACCOUNT_NAME, as the system chooser returns.
    signIn.findViewById(R.id.sign_in_button).performClick();
    ShadowActivity.IntentForResult picker = shadowOf(signIn).getNextStartedActivityForResult();
    shadowOf(signIn).receiveResult(picker.intent, Activity.RESULT_OK,
        new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, acctName));
    // Sign-in talks to the server off the main thread, so this returns once the activity finishes,
    // whether with OK or CANCELED.
    waitFor(signIn::isFinishing);
  }

  /** Runs the main looper while the background tasks work, until cond holds or 10 s have passed. */
  private static void waitFor(BooleanSupplier cond) {
    // At most 500 rounds of 20 ms, about ten seconds; the loop stops early once cond holds and
    // returns silently on timeout, leaving the caller's assertions to fail.
    for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        // An interrupt ends the wait at once; the caller's assertions decide the outcome.
        return;
      }
    }
  }

  /** The texts of the views shown in the window manager (SuperToasts show there). */
  private static String shownTexts() {
    WindowManager wm = (WindowManager) Fixtures.context().getSystemService(Context.WINDOW_SERVICE);
    StringBuilder sb = new StringBuilder();
    // getViews lists every view added to the window manager, toasts included.
    for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
      texts(v, sb);
    }
    return sb.toString();
  }

  /**
   * Walks the tree depth first and appends each TextView's text plus a newline; other leaf views
   * add nothing.
   */
  private static void texts(View v, StringBuilder sb) {
    if (v instanceof TextView) {
      sb.append(((TextView) v).getText()).append('\n');
    } else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        texts(((ViewGroup) v).getChildAt(i), sb);
      }
    }
  }
}
