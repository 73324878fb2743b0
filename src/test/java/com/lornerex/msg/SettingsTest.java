/*
 * Opens SettingsActivity the way Home's drawer does and drives its preferences through the
 * settings list view. It checks summaries, stored values, confirm dialogs and what each choice
 * starts. It also covers the night theme across every screen and how the update-frequency setting
 * holds back update pushes. openSettings, click and pick carry a test through the screens, while
 * push and waitForNotification send an update push and wait for its notification under id 2.
 * drawerItem is package-visible so PromptsAndLinksTest can tap drawer items the same way.
 */
package com.lornerex.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import com.lornerex.msg.gcm.MyGcmListenerService;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import server.StubServer;

/** The settings screen, opened from the app's menus, and the day/night theme it chooses. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  /**
   * One per test, started in setUp and stopped in tearDown. nameOnServer reads its users.
   */
  private StubServer server;

  @Before
  public void setUp() throws Exception {
    server = Fixtures.startServer();
    // no Play services on this device: the Facebook SDK's advertising-id lookup finds no service
    shadowOf((android.app.Application) Fixtures.context()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void settingsOpenFromHomePostsAndDrawerWithSummaries() {
    Fixtures.addAccount("sara@example.com");
    Fixtures.prefs().edit().putString("ACCT_NAME", "sara@example.com").commit();
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    drawerItem(home, R.id.action_settings);
    // nextStarted consumes the intent it reads, so each route's start is checked separately.
    assertEquals(SettingsActivity.class.getName(), nextStarted(home));

    PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
    Fixtures.settle();
    drawerItem(posts, R.id.action_settings);
    assertEquals(SettingsActivity.class.getName(), nextStarted(posts));
    // The drawer tap started exactly one SettingsActivity, so the toolbar route below is checked
    // on an empty queue.
    assertNull(shadowOf(posts).getNextStartedActivity());
    ((android.support.v7.widget.Toolbar) posts.findViewById(R.id.tool_bar)).getMenu()
        .performIdentifierAction(R.id.action_settings, 0);
    assertEquals(SettingsActivity.class.getName(), nextStarted(posts));

    PreferenceFragment settings = openSettings();
    // Each summary shows its stored or default value. ACCT_NAME shows the signed-in account, and
    // app_ver and batch_ver show versions.
    assertEquals("كل يوم", settings.findPreference("update_times").getSummary());
    assertEquals("نهاري", settings.findPreference("themes").getSummary());
    assertEquals("sara@example.com", settings.findPreference("ACCT_NAME").getSummary());
    assertEquals("1.0", settings.findPreference("app_ver").getSummary());
    assertEquals("1", settings.findPreference("batch_ver").getSummary());
  }

  @Test
  public void nightThemeAsksThenRestartsTheAppInNight() {
    Fixtures.prefs().edit().putBoolean("setting_17", true).commit(); // the first start is behind
    PreferenceFragment settings = openSettings();
    click(settings, "themes");
    // Entry 1 of the themes list is the night theme, stored as "1".
    pick(ShadowAlertDialog.getLatestAlertDialog(), 1);
    // Picking a theme opens a confirm dialog, but the value and its summary are already saved
    // before it is answered.
    android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("1", Fixtures.prefs().getString("themes", null));
    assertEquals("ليلي", settings.findPreference("themes").getSummary());

    // Confirming restarts the app from Splash with CLEAR_TOP and finishes the settings screen. The
    // new Splash then comes up in night mode.
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Fixtures.settle();
    Intent restart = shadowOf(settings.getActivity()).getNextStartedActivity();
    assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    assertTrue(settings.getActivity().isFinishing());
    assertTrue(isNight(Robolectric.buildActivity(SplashActivity.class, restart).setup().get()));
  }

  @Test
  public void displayNameGoesToTheServer() {
    Fixtures.addAccount("sara@example.com");
    Fixtures.prefs().edit().putString("ACCT_NAME", "sara@example.com").commit();
    PreferenceFragment settings = openSettings();
    // The click opens the EditTextPreference dialog. Text is set in its field, then OK is pressed.
    click(settings, "display_name");
    ((EditTextPreference) settings.findPreference("display_name")).getEditText().setText("Sara K");
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The name reaches the server after pending work runs, so this polls up to 20 rounds.
    for (int i = 0; i < 20 && !"Sara K".equals(nameOnServer("sara@example.com")); i++) {
      Fixtures.settle();
    }

    assertEquals("Sara K", nameOnServer("sara@example.com"));
    assertEquals("Sara K", Fixtures.prefs().getString("display_name", null));
  }

  @Test
  public void changingTheAccountAsksThenClearsItAndOpensSignIn() {
    Fixtures.prefs().edit().putString("ACCT_NAME", "sara@example.com").commit();
    PreferenceFragment settings = openSettings();
    click(settings, "ACCT_NAME");
    android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    // Declining leaves ACCT_NAME as it was.
    confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    Fixtures.settle();
    assertEquals("sara@example.com", Fixtures.prefs().getString("ACCT_NAME", null));

    click(settings, "ACCT_NAME");
    ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Fixtures.settle();
    // Confirming clears ACCT_NAME to empty and starts SignInActivity for result.
    assertTrue(Fixtures.prefs().getString("ACCT_NAME", "").isEmpty());
    ShadowActivity.IntentForResult signIn = shadowOf(settings.getActivity()).getNextStartedActivityForResult();
    assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
  }

  @Test
  public void ringtoneAndVibrationGoIntoTheNewMessagesNotification() {
    PreferenceFragment settings = openSettings();
    click(settings, "notifications_new_message_ringtone");
    ShadowActivity.IntentForResult picker = shadowOf(settings.getActivity()).getNextStartedActivityForResult();
    assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
    Uri tone = Uri.parse("content://media/internal/audio/media/7");
    // The picker's result carries the chosen tone, which the app stores for new-message
    // notifications.
    shadowOf(settings.getActivity()).receiveResult(picker.intent, Activity.RESULT_OK,
        new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
    // Tapping the vibrate checkbox turns vibration on; the DEFAULT_VIBRATE check below depends on
    // it.
    click(settings, "notifications_new_message_vibrate");

    // The next update notification is built with the stored tone as its sound and with the vibrate
    // default.
    push("{\"update_all\":\"1\",\"p_version\":\"2\"}");
    Notification n = waitForNotification();
    assertEquals(tone, n.sound);
    assertTrue((n.defaults & Notification.DEFAULT_VIBRATE) != 0);
  }

  @Test
  public void updateFrequencyHoldsBatchDownloadsBackUntilItsDaysHavePassed() {
    PreferenceFragment settings = openSettings();
    click(settings, "update_times");
    // Entry 2 of update_times stores "40" and sets the summary shown below.
    pick(ShadowAlertDialog.getLatestAlertDialog(), 2);
    assertEquals("40", Fixtures.prefs().getString("update_times", null));
    assertEquals("كل 3 أيام", settings.findPreference("update_times").getSummary());

    // The last update was two days ago, which is short of the chosen frequency. The push is
    // handled, but no batch is downloaded.
    Fixtures.prefs().edit().putLong("last_update_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).commit();
    push("{\"update_all\":\"1\",\"p_version\":\"2\",\"contact_us_email\":\"team@example.com\"}");
    // the push's settings are stored before the days are counted
    for (int i = 0; i < 20 && Fixtures.prefs().getString("contact_us_email", null) == null; i++) {
      Fixtures.settle();
    }
    // One more settle after the settings are stored, so any download the push started would have
    // finished before the checks.
    Fixtures.settle();
    assertNull(notifications().getNotification(2));
    // No notification 2, and p_version still reads 1, the default passed here. The batch was not
    // taken.
    assertEquals(1, Fixtures.prefs().getInt("p_version", 1));

    // At three days the interval has passed, so the same push downloads the batch and notifies.
    Fixtures.prefs().edit().putLong("last_update_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3)).commit();
    push("{\"update_all\":\"1\",\"p_version\":\"2\"}");
    assertNotNull(waitForNotification());
    assertEquals(2, Fixtures.prefs().getInt("p_version", 1));
  }

  @Test
  public void storedThemeShowsOnEveryScreen() {
    Fixtures.addAccount("sara@example.com");
    // "1" is the night value of themes. Every screen below reads it on creation.
    Fixtures.prefs().edit().putString("ACCT_NAME", "sara@example.com").putString("themes", "1")
        .putBoolean("setting_17", true).commit();
    assertTrue(isNight(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    assertTrue(isNight(Robolectric.buildActivity(HomeActivity.class).setup().get()));
    assertTrue(isNight(Robolectric.buildActivity(PostsActivity.class).setup().get()));
    assertTrue(isNight(Robolectric.buildActivity(SettingsActivity.class).setup().get()));
    assertTrue(isNight(Robolectric.buildActivity(SignInActivity.class).setup().get()));
    assertTrue(isNight(Robolectric.buildActivity(UpgradeActivity.class).setup().get()));

    // "0" is the day value, and screens built afterwards come up in day mode.
    Fixtures.prefs().edit().putString("themes", "0").commit();
    assertFalse(isNight(Robolectric.buildActivity(HomeActivity.class).setup().get()));
    assertFalse(isNight(Robolectric.buildActivity(UpgradeActivity.class).setup().get()));
  }

  @Test
  public void themePickedOnAListScreenRedrawsThatScreenInNight() {
    // home_page_type 2 opens Home on a list screen whose menu has action_theme.
    Fixtures.prefs().edit().putString("themes", "0").putInt("home_page_type", 2).commit();
    ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
    Fixtures.settle();
    HomeActivity day = home.get();
    assertFalse(isNight(day));
    shadowOf(day).clickMenuItem(R.id.action_theme);
    ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
    Fixtures.settle();

    assertEquals("1", Fixtures.prefs().getString("themes", null));
    // The controller now holds a new Home instance in night mode, and the old one started nothing.
    // The screen is recreated in place rather than restarted through Splash.
    assertTrue(home.get() != day);
    assertTrue(isNight(home.get()));
    assertNull(shadowOf(day).getNextStartedActivity());
  }

  /** Opens the settings as Home's drawer item opens them. */
  private static PreferenceFragment openSettings() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    drawerItem(home, R.id.action_settings);
    // Settings is built from the very intent Home's drawer started, so it gets whatever extras
    // Home puts there.
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
        shadowOf(home).getNextStartedActivity()).setup().get();
    Fixtures.settle();
    // The preferences sit in a framework PreferenceFragment in android.R.id.content, found through
    // the framework fragment manager.
    return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
  }

  /** Opens the drawer and taps one of its items. */
  static void drawerItem(Activity activity, int id) {
    // Settling before the tap lets the screen finish its pending setup. Settling after lets the
    // tap's effects, such as starting an activity or showing a dialog, run before the caller
    // checks.
    Fixtures.settle();
    ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
    ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    Fixtures.settle();
  }

  private String nameOnServer(String email) {
    StubServer.User user = server.users.get(email);
    // Null when the server has no user under that e-mail.
    return user == null ? null : user.name;
  }

  private static String nextStarted(Activity activity) {
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  /** Taps the preference with this key in the settings list. */
  private static void click(PreferenceFragment settings, String key) {
    // Matches the list row by identity with findPreference's object, then settles after the tap.
    // Throws when no row holds that preference.
    ListView list = (ListView) settings.getView().findViewById(android.R.id.list);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (list.getAdapter().getItem(i) == settings.findPreference(key)) {
        list.performItemClick(null, i, i);
        Fixtures.settle();
        return;
      }
    }
    throw new AssertionError("no preference " + key);
  }

  /**
   * Taps an entry of a list preference's dialog. The preference dismisses the dialog through a
   * runnable posted on its window, which this host never runs, so the test dismisses it as that
   * runnable does.
   */
  private static void pick(AlertDialog dialog, int index) {
    shadowOf(dialog).clickOnItem(index);
    dialog.dismiss();
    // Settling after the dismiss lets the preference's change listeners finish before the caller
    // asserts.
    Fixtures.settle();
  }

  private static boolean isNight(Activity activity) {
    // Only the night bits of uiMode are compared, so other mode flags don't affect the result.
    return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
        == Configuration.UI_MODE_NIGHT_YES;
  }

  /** An update push as the GCM stand-in hands it on. */
  private static void push(String message) {
    // Always sent on the update topic, so MyGcmListenerService handles it as an update push.
    Intent intent = new Intent(Fixtures.context(), MyGcmListenerService.class)
        .putExtra("from", "/topics/update_com.lornerex.msg").putExtra("message", message);
    Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
  }

  private static org.robolectric.shadows.ShadowNotificationManager notifications() {
    return shadowOf((NotificationManager) Fixtures.context().getSystemService(Context.NOTIFICATION_SERVICE));
  }

  private static Notification waitForNotification() {
    // Waits up to 100 rounds for notification id 2, and returns null if it never appears.
    for (int i = 0; i < 100 && notifications().getNotification(2) == null; i++) {
      Fixtures.settle();
    }
    return notifications().getNotification(2);
  }
}
