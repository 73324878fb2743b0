/*
 * Shared test setup. startServer runs the stub server and sets the msg.server system property and
 * ANDROID_ID, so it must be called before the app makes requests. settle drives the main looper
 * while background threads run. The other helpers give the application context, its default
 * preferences, a Google account, the first-install data and a blocked advertising-id service.
 */
package com.lornerex.msg;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.preference.PreferenceManager;
import java.io.File;
import java.io.IOException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the server stand-in on a free port, and a device with a Google account. */
public final class Fixtures {

  private Fixtures() {
  }

  /** Starts the server stand-in with the data of stubs/server-data and points the app at it. */
  public static StubServer startServer() throws IOException {
    // Port 0 lets the system choose a free port, and url() reports the one chosen.
    StubServer server = new StubServer(0, new File("stubs/server-data")).start();
    System.setProperty("msg.server", server.url());
    // A device has an ANDROID_ID, which the app sends with its requests; Robolectric leaves it unset.
    android.provider.Settings.Secure.putString(context().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    return server;
  }

  /** Adds a Google account to the device, as the sign-in screen finds them. */
  public static void addAccount(String name) {
    shadowOf(AccountManager.get(context())).addAccount(new Account(name, "com.google"));
  }

  public static Context context() {
    return RuntimeEnvironment.getApplication();
  }

  /** Runs what the main looper and the background threads have queued, until both are quiet. */
  public static void settle() {
    // Fifty rounds of idling and then sleeping 20 ms take at least one second. Work that
    // background threads post in the meantime runs at the next idle.
    for (int i = 0; i < 50; i++) {
      ShadowLooper.idleMainLooper();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  /** Fills the messages database as the first install's setup does: categories, welcome messages, top ten. */
  public static void importFirstInstallMessages() {
    Context c = context();
    // Categories go in first, then the welcome messages, then the top ten list read from the
    // msg_top_10 string.
    com.lornerex.msg.database.MessageDao.importCategories(c);
    com.lornerex.msg.database.MessageDao.importWelcomeMessages(c);
    com.lornerex.msg.database.MessageDao.setTopMessages(c.getString(R.string.msg_top_10), c);
  }

  /**
   * A device without Play services' advertising-id service, as here: binding to it fails. (Robolectric would
   * otherwise connect it with a null binder, which the Facebook SDK, started by the splash, chokes on.)
   */
  public static void noAdIdService() {
    shadowOf(RuntimeEnvironment.getApplication())
        .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
  }

  public static android.content.SharedPreferences prefs() {
    return PreferenceManager.getDefaultSharedPreferences(context());
  }
}
