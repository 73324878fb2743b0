/*
 * Checks the refresh that a connectivity broadcast starts. The test reports a connected Wi-Fi
 * network and runs queued work until notification 2 appears, then checks what the refresh stored.
 * It expects ad unit ids and a contact address in the default preferences, container batch 2 in
 * p_version and in the MESSAGES table, and a notification with a fixed title and subtext.
 */
package com.lornerex.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.database.MessagesDatabaseHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import server.StubServer;

/** The background refresh that a network change starts. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
  private StubServer server;
  private Context context;

  @Before
  public void setUp() throws Exception {
    server = Fixtures.startServer();
    context = Fixtures.context();
    // setUp runs this after startServer, so this ANDROID_ID replaces the one Fixtures set.
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    // the categories that the first-install setup puts in the database
    MessageDao.importCategories(context);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void networkChangeRefreshesFromContainerAndNotifies() {
    // The values give a Wi-Fi network, subtype 0, available and connected.
    NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
        .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Each settle lasts at least a second (50 rounds of 20 ms), so the wait is capped near 100
    // seconds; the asserts below then report what is missing.
    for (int i = 0; i < 100 && shadowOf(nm).getNotification(2) == null; i++) {
      Fixtures.settle();
    }

    // the native ad unit ids that get_ads_info answers
    assertEquals("ca-app-pub-0000000000000000/1000000001", Fixtures.prefs().getString("native_large_day_ads", null));
    assertEquals("ca-app-pub-0000000000000000/1000000004", Fixtures.prefs().getString("native_small_night_ads", null));
    assertEquals("contact@example.com", Fixtures.prefs().getString("contact_us_email", null));
    // batch v2 of the container, in the database
    assertEquals(2, Fixtures.prefs().getInt("p_version", 0));
    try (Cursor c = new MessagesDatabaseHelper(context).getReadableDatabase()
        .rawQuery("SELECT MSG_CAT FROM MESSAGES WHERE ID=30003", null)) {
      assertTrue(c.moveToFirst());
      assertEquals(7, c.getInt(0));
    }
    Notification n = shadowOf(nm).getNotification(2);
    assertNotNull(n);
    // Exact strings, so any change to the notification wording fails here.
    assertEquals("رسائل جديدة", n.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("3 رسالة", n.extras.getString(Notification.EXTRA_SUB_TEXT));
  }
}
