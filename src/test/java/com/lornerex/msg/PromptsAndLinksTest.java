/*
 * Runs the app's screens under Robolectric against a stub server started fresh for each test, and
 * checks which intents each screen starts: the update prompt and its store link, the contact
 * e-mail, the app-invite request and its result, and view links that reach Splash and Home. Each
 * test seeds shared preferences through Fixtures, builds activities with setup(), and takes
 * started intents off their shadows one at a time, so the order of the getNextStartedActivity
 * calls follows the order the app starts them. Fixtures.settle runs between steps so pending work
 * finishes before anything is asserted. Helpers walk view trees to find an EditText or to gather
 * every TextView's text, including views added to the window manager, where SuperToasts appear.
 */
package com.lornerex.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import com.github.johnpersano.supertoasts.SuperToast;
import com.lornerex.msg.database.MessagesDatabaseHelper;
import com.lornerex.msg.fragment.MessageEditFragment;
import com.lornerex.msg.fragment.PostListFragment;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import server.PostsPeek;
import server.StubServer;

/** The update prompt, contact us, invite friends, and links that open the app. */
@RunWith(RobolectricTestRunner.class)
public class PromptsAndLinksTest {
  /**
   * Started in setUp and stopped in tearDown, so every test gets its own server.
   */
  private StubServer server;

  @Before
  public void setUp() throws Exception {
    server = Fixtures.startServer();
    // Clears any SuperToast still queued, so the window-manager views that shownTexts reads hold
    // only what this test shows.
    SuperToast.cancelAllSuperToasts();
    // no Play services on this device: the Facebook SDK's advertising-id lookup finds no service
    shadowOf((Application) Fixtures.context()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void updatePromptOpensTheStoreListingAtMostEveryThreeDays() {
    signIn();
    // With a current version of 2 and a message stored, Home starts UpgradeActivity on creation,
    // and that screen shows curr_app_msg.
    Fixtures.prefs().edit().putInt("curr_app_ver", 2).putString("curr_app_msg", "Version 2 is out").commit();
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    Intent prompt = shadowOf(home).getNextStartedActivity();
    assertEquals(UpgradeActivity.class.getName(), prompt.getComponent().getClassName());
    UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, prompt).setup().get();
    assertEquals("Version 2 is out", ((TextView) upgrade.findViewById(R.id.update_msg)).getText().toString());

    // The store button starts a VIEW intent for the market listing and finishes the update screen
    // in the same tap.
    upgrade.findViewById(R.id.go_to_play_btn).performClick();
    Intent store = shadowOf(upgrade).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals(Uri.parse("market://details?id=com.lornerex.msg"), store.getData());
    assertTrue(upgrade.isFinishing());

    // A second Home built right away starts nothing, so the prompt is held back after it has just
    // been shown.
    assertNull(shadowOf(Robolectric.buildActivity(HomeActivity.class).setup().get()).getNextStartedActivity());
    // Moving check_update three days into the past makes the prompt due again. PostsActivity shows
    // it too, so both screens run the same check.
    Fixtures.prefs().edit().putLong("check_update", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)).commit();
    PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
    assertEquals(UpgradeActivity.class.getName(), shadowOf(posts).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void contactUsFromHomeAndPostsMailsTheMessageWithDeviceInfo() {
    signIn();
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // drawerItem, shared from SettingsTest, opens the drawer and taps contact us. That shows the
    // dialog that send fills in.
    SettingsTest.drawerItem(home, R.id.action_contactus);
    Intent mail = send(home, "Please add more poems");
    // Home sends this fixed subject, while Posts below uses the send_us string. The two screens
    // differ here.
    assertEquals("راسلنا", mail.getStringExtra(Intent.EXTRA_SUBJECT));

    PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
    SettingsTest.drawerItem(posts, R.id.action_contactus);
    mail = send(posts, "A post does not load");
    assertEquals(posts.getString(R.string.send_us), mail.getStringExtra(Intent.EXTRA_SUBJECT));
  }

  @Test
  public void inviteFromHomeAndPostsGoesThroughAppInvitesAndItsResult() {
    signIn();
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    SettingsTest.drawerItem(home, R.id.action_feedback);
    // Started for result, so the invitation ids come back to the same activity.
    ShadowActivity.IntentForResult invite = shadowOf(home).getNextStartedActivityForResult();
    assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.intent.getAction());
    assertEquals(home.getString(R.string.invitation_title), invite.intent.getStringExtra("com.google.android.gms.appinvite.TITLE"));
    assertEquals("https://play.google.com/store/apps/details?id=com.lornerex.msg",
        String.valueOf(invite.intent.getExtras().get("com.google.android.gms.appinvite.DEEP_LINK")));
    // Starting the invite stores a send_invite time more than six days after now.
    assertTrue(Fixtures.prefs().getLong("send_invite", 0) > System.currentTimeMillis() + TimeUnit.DAYS.toMillis(6));
    // RESULT_OK with invitation ids sets the invite flag.
    shadowOf(home).receiveResult(invite.intent, Activity.RESULT_OK,
        new Intent().putExtra("com.google.android.gms.appinvite.RESULT_INVITATION_IDS", new String[] {"inv-1"}));
    assertTrue(Fixtures.prefs().getBoolean("invite", false));

    PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
    // Pending work runs before the toolbar menu is used to start the invite from Posts.
    Fixtures.settle();
    ((Toolbar) posts.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.action_feedback, 0);
    invite = shadowOf(posts).getNextStartedActivityForResult();
    assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.intent.getAction());
    // A cancelled result with no data makes Posts show send_failed as a SuperToast. shownTexts
    // finds it among the window manager's views.
    shadowOf(posts).receiveResult(invite.intent, Activity.RESULT_CANCELED, null);
    Fixtures.settle();
    assertTrue(shownTexts().contains(posts.getString(R.string.send_failed)));
  }

  @Test
  public void messageLinkOpensThatMessageOnHome() {
    // Storage permissions are granted up front, so launching from the link does not stop at a
    // permission request.
    shadowOf((Application) Fixtures.context()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    String url = "http://share.example/Msg/Msg3.aspx?app=com.lornerex.msg&id=3&img=0";
    Bundle appLinkData = new Bundle();
    appLinkData.putString("target_url", url);
    // The link carries the URL twice: as the intent data and inside an al_applink_data bundle
    // under target_url, the App Links extra.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("al_applink_data", appLinkData);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
    // Polls up to 20 rounds, each settling and moving the main looper 2 seconds ahead, which is up
    // to 40 seconds of looper time. peek leaves the intent queued, so getNextStartedActivity below
    // still returns it.
    for (int i = 0; i < 20 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
      Fixtures.settle();
      ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    Fixtures.settle();
    Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
    assertTrue(shown instanceof MessageEditFragment);
    String text;
    // The expected text is read from the database by id 3, the id in the link's query string, so
    // the test does not hard-code the message.
    try (Cursor c = new MessagesDatabaseHelper(home).getReadableDatabase()
        .rawQuery("SELECT MESSAGE FROM MESSAGES WHERE ID=3", null)) {
      c.moveToFirst();
      text = c.getString(0);
    }
    assertTrue(texts(shown.getView()).contains(text));
  }

  @Test
  public void linkToHomeGoesThroughSignInToThePostsItNames() {
    signIn();
    // The post's hashtag matches the link's path, /roses.
    PostsPeek.addPost(server, "sami@example.com", "Good morning #roses", 1);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("android-app://com.lornerex.msg/roses"))).setup().get();
    // Home asks for sign-in by result before following the link. Only a RESULT_OK lets it go on
    // and start Posts.
    ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
    shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_OK, null);
    Intent toPosts = shadowOf(home).getNextStartedActivity();
    assertEquals(PostsActivity.class.getName(), toPosts.getComponent().getClassName());

    PostsActivity posts = Robolectric.buildActivity(PostsActivity.class, toPosts).setup().get();
    // Posts asks for sign-in again and loads the tagged posts only after that result.
    signIn = shadowOf(posts).getNextStartedActivityForResult();
    shadowOf(posts).receiveResult(signIn.intent, Activity.RESULT_OK, null);
    Fragment shown = null;
    // Up to 30 rounds. shown stays null until the container holds a fragment, so it is fetched
    // again after every settle.
    for (int i = 0; i < 30 && (shown == null || !texts(shown.getView()).contains("Good morning #roses")); i++) {
      Fixtures.settle();
      shown = posts.getSupportFragmentManager().findFragmentById(R.id.container);
    }
    assertTrue(shown instanceof PostListFragment);
    assertTrue(texts(shown.getView()).contains("Good morning #roses"));
  }

  @Test
  public void linkWithNoPathOpensHomeAsItIs() {
    // No account is stored here. A link with no path leaves Home open and starts no sign-in for
    // result.
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("android-app://com.lornerex.msg"))).setup().get();
    assertFalse(home.isFinishing());
    assertNull(shadowOf(home).getNextStartedActivityForResult());
  }

  /**
   * A device account together with a matching ACCT_NAME preference is the signed-in state these
   * tests rely on.
   */
  private static void signIn() {
    Fixtures.addAccount("sara@example.com");
    Fixtures.prefs().edit().putString("ACCT_NAME", "sara@example.com").commit();
  }

  /** Types the message into the open contact dialog and presses send; returns the e-mail offered. */
  private static Intent send(Activity activity, String message) {
    // The latest dialog is the contact dialog that drawerItem opened just before this call.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    editText(dialog.getWindow().getDecorView()).setText(message);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Fixtures.settle();
    // The mail intent arrives wrapped in a chooser titled send_us, so it is read out of
    // EXTRA_INTENT.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals(activity.getString(R.string.send_us), chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    assertEquals("message/rfc822", mail.getType());
    assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    String body = mail.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(body.contains(message));
    assertTrue(body.contains("App: com.lornerex.msg"));
    // The typed message comes before the appended device info in the body.
    assertTrue(body.indexOf(message) < body.indexOf("App: "));
    return mail;
  }

  /**
   * Depth-first in child order: returns the first EditText found, or null when the tree holds
   * none.
   */
  private static EditText editText(View v) {
    if (v instanceof EditText) {
      return (EditText) v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        EditText found = editText(((ViewGroup) v).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Gathers the text of every TextView in the tree, Buttons included, each followed by a newline.
   * contains checks therefore search the whole screen's text.
   */
  private static String texts(View v) {
    StringBuilder sb = new StringBuilder();
    texts(v, sb);
    return sb.toString();
  }

  /**
   * Only TextViews and ViewGroups are read. Any other view adds nothing.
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

  /** The texts of the views shown in the window manager (SuperToasts show there). */
  private static String shownTexts() {
    // The window manager's shadow keeps every view added to it, so toasts can be read here without
    // waiting for them to show.
    WindowManager wm = (WindowManager) Fixtures.context().getSystemService(Context.WINDOW_SERVICE);
    StringBuilder sb = new StringBuilder();
    for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
      texts(v, sb);
    }
    return sb.toString();
  }
}
