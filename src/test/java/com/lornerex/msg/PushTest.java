/*
 * Starts the app's GCM services with Robolectric.buildService(...).create().startCommand, as
 * Android would, against a stub server, then checks what they leave behind: device and user
 * records on the server, stored tokens and flags, topic subscriptions, rows in the messages and
 * posts databases, notifications and broadcasts. The results show up only after pending work runs,
 * so tests poll Fixtures.settle through waitFor until their condition holds. push builds the
 * intent the listener service receives, with the topic in "from" and a JSON payload in "message".
 * topics reads GcmPubSub's private subscription set by reflection.
 */
package com.lornerex.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.drawable.LayerDrawable;
import android.provider.Settings;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import com.google.android.gms.gcm.GcmPubSub;
import com.lornerex.msg.fragment.BadgeDrawable;
import com.lornerex.msg.database.MessagesDatabaseHelper;
import com.lornerex.msg.database.PostsDatabaseHelper;
import com.lornerex.msg.gcm.MyGcmListenerService;
import com.lornerex.msg.gcm.MyInstanceIDListenerService;
import com.lornerex.msg.gcm.PublicRegistrationIntentService;
import com.lornerex.msg.gcm.RegistrationIntentService;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.StubServer;

/** The push jobs and the device registration, each started as Android starts its service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
  private StubServer server;
  /**
   * The application context from Fixtures. It is used for services, databases, the notification
   * manager and the package manager.
   */
  private Context context;

  @Before
  public void setUp() throws Exception {
    server = Fixtures.startServer();
    context = Fixtures.context();
    // The fixed ANDROID_ID is the key the server files the device under in server.devices.
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    // a device with Play services, whose version ServerRegistrationTask reports
    PackageInfo gms = new PackageInfo();
    gms.packageName = "com.google.android.gms";
    gms.versionCode = 9452000;
    // The installed package's versionCode is what the device record reports as play_version.
    shadowOf(context.getPackageManager()).installPackage(gms);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void deviceRegistersWithServerAndSubscribesDefaultTopics() {
    // startCommand(0, 1) passes no flags and start id 1.
    Robolectric.buildService(PublicRegistrationIntentService.class,
        new Intent(context, PublicRegistrationIntentService.class)).create().startCommand(0, 1);
    // Waits until the message topic is subscribed, then checks the server record, the stored
    // token, and the update topic.
    waitFor(() -> topics().contains("/topics/message_com.lornerex.msg"));

    Map<String, String> device = server.devices.get("device-1");
    assertNotNull(device);
    assertEquals("9452000", device.get("play_version"));
    assertNotNull(device.get("token"));
    // The token sent to the server is the same one kept in GCM_TOKEN.
    assertEquals(Fixtures.prefs().getString("GCM_TOKEN", null), device.get("token"));
    assertTrue(Fixtures.prefs().getBoolean("REGISTER_TO_SERVER", false));
    assertTrue(topics().contains("/topics/update_com.lornerex.msg"));
  }

  @Test
  public void tokenRefreshSendsTokenOfSignedInUser() {
    Fixtures.addAccount("user@example.com");
    Fixtures.prefs().edit().putString("ACCT_NAME", "user@example.com").commit();
    // A token refresh starts two services in this order: the signed-in registration, then the
    // public one. getNextStartedService hands them back in start order.
    Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
    Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    Intent second = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(RegistrationIntentService.class.getName(), first.getComponent().getClassName());
    assertEquals(PublicRegistrationIntentService.class.getName(), second.getComponent().getClassName());

    // Only the first service runs here. It sends the token for the account in ACCT_NAME and then
    // sets SENT_TOKEN_TO_SERVER.
    Robolectric.buildService(RegistrationIntentService.class, first).create().startCommand(0, 1);
    waitFor(() -> Fixtures.prefs().getBoolean("SENT_TOKEN_TO_SERVER", false));

    String token = server.users.get("user@example.com").token;
    assertNotNull(token);
    assertEquals(Fixtures.prefs().getString("GCM_TOKEN", null), token);
  }

  @Test
  public void updatePushStoresSettingsDownloadsBatchAndNotifies() throws Exception {
    push("/topics/update_com.lornerex.msg", "{\"update_all\":\"1\",\"p_version\":\"2\","
        + "\"contact_us_email\":\"team@example.com\",\"update_title\":\"New messages\"}");
    // The update push posts its notification under id 2.
    waitFor(() -> notification(2) != null);

    assertEquals("team@example.com", Fixtures.prefs().getString("contact_us_email", null));
    assertEquals(2, Fixtures.prefs().getInt("p_version", 0));
    // Row 30002 comes from the batch the update push downloads.
    try (Cursor c = new MessagesDatabaseHelper(context).getReadableDatabase()
        .rawQuery("SELECT MESSAGE FROM MESSAGES WHERE ID=30002", null)) {
      assertTrue(c.moveToFirst());
      assertEquals("صباحك سعادة لا تنتهي", c.getString(0));
    }
    Notification n = notification(2);
    assertEquals("New messages", n.extras.getString(Notification.EXTRA_TITLE));
    // The sub-text's count and the badge count below are both 3, the number of new messages.
    assertEquals("3 رسالة", n.extras.getString(Notification.EXTRA_SUB_TEXT));
    assertEquals(SplashActivity.class.getName(),
        shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    // lastBroadcast returns the most recent matching broadcast, so earlier badge updates don't
    // count.
    Intent badge = lastBroadcast("android.intent.action.BADGE_COUNT_UPDATE");
    assertEquals(3, badge.getIntExtra("badge_count", -1));
    assertEquals(SplashActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
  }

  @Test
  public void messagePushShowsNotificationThatOpensLinkAndDismisses() throws Exception {
    push("/topics/message_com.lornerex.msg", "{\"type\":2,\"title\":\"Eid\",\"text\":\"Eid messages are here\","
        + "\"link\":\"https://example.com/eid\"}");
    waitFor(() -> notifications().size() == 1);

    Notification n = notifications().get(0);
    assertEquals("Eid", n.extras.getString(Notification.EXTRA_TITLE));
    // A push with a link opens that link with ACTION_VIEW rather than an app screen.
    Intent open = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    assertEquals("https://example.com/eid", open.getDataString());

    // the user presses "dismiss": NotificationActivity cancels the notification by its rowid
    n.actions[0].actionIntent.send();
    Intent dismiss = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(NotificationActivity.class.getName(), dismiss.getComponent().getClassName());
    // setup() runs NotificationActivity's lifecycle, which is enough for the notification to be
    // cancelled.
    Robolectric.buildActivity(NotificationActivity.class, dismiss).setup();
    assertTrue(notifications().isEmpty());
  }

  @Test
  public void postPushIsStoredAndBadgesTheOpenPostsScreen() {
    Fixtures.addAccount("me@example.com");
    Fixtures.prefs().edit().putString("ACCT_NAME", "me@example.com").commit();
    PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().visible().get();
    Fixtures.settle();
    Toolbar bar = posts.findViewById(R.id.tool_bar);
    // Before any post push, the notifications item is not forced onto the bar as an action button.
    assertFalse(((MenuItemImpl) bar.getMenu().findItem(R.id.action_notification)).requiresActionButton());

    // The topic and item_id both name post 42.
    push("/topics/posts_42", "{\"item_text\":\"liked your post\",\"date\":\"2024-05-01 10:00:00\","
        + "\"action_type\":3,\"item_id\":\"42\",\"email\":\"friend@example.com\",\"text\":\"nice\","
        + "\"id\":\"7\",\"display_name\":\"Friend\"}");
    Fixtures.settle();

    try (Cursor c = new PostsDatabaseHelper(context).getReadableDatabase()
        .rawQuery("SELECT ITEM_ID, ITEM_TEXT, ACTION_TYPE, READ_STATUS FROM POST_NOTIFICATIONS", null)) {
      assertEquals(1, c.getCount());
      c.moveToFirst();
      assertEquals("42", c.getString(0));
      assertEquals("liked your post", c.getString(1));
      assertEquals("3", c.getString(2));
      // A stored post notification starts unread, with a READ_STATUS of 0.
      assertEquals(0, c.getInt(3));
    }
    // the screen heard it on the bus: its notifications icon, with the unread badge, moves onto the bar
    MenuItem item = bar.getMenu().findItem(R.id.action_notification);
    assertTrue(((MenuItemImpl) item).requiresActionButton());
    assertTrue(((LayerDrawable) item.getIcon()).findDrawableByLayerId(R.id.ic_badge) instanceof BadgeDrawable);
  }

  /** A push as the GCM stand-in hands it on: the listener service started with the message as extras. */
  private void push(String from, String message) {
    Intent intent = new Intent(context, MyGcmListenerService.class);
    intent.putExtra("from", from);
    intent.putExtra("message", message);
    Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
  }

  /**
   * Up to 100 settle rounds. If the condition is still false, it fails with "timed out".
   */
  private static void waitFor(java.util.function.BooleanSupplier done) {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Fixtures.settle();
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  private java.util.List<Notification> notifications() {
    return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
  }

  private Notification notification(int id) {
    return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
  }

  /**
   * Scans every broadcast and keeps the last one whose action matches. The assertion message names
   * the action when none is found.
   */
  private Intent lastBroadcast(String action) {
    Intent found = null;
    for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
      if (action.equals(i.getAction())) {
        found = i;
      }
    }
    assertNotNull(action, found);
    return found;
  }

  @SuppressWarnings("unchecked")
  private static Set<String> topics() {
    // the GCM stand-in keeps the subscriptions in memory, where GCM's servers would keep them
    try {
      // topics is a private field, so it is read by reflection. A missing field becomes an
      // AssertionError.
      Field field = GcmPubSub.class.getDeclaredField("topics");
      field.setAccessible(true);
      return (Set<String>) field.get(GcmPubSub.getInstance(Fixtures.context()));
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }
}
