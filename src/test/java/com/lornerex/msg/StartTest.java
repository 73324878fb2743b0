/*
 * Exercises the first start and the Home screen under Robolectric, each test with a fresh
 * StubServer and Fixtures.noAdIdService in place. launchFirstStart replays a whole first launch.
 * It starts from the launcher intent, goes through the storage dialog and the permission grant,
 * and runs the splash's timer, and other tests reuse it. The tests then check the defaults stored
 * at first start, the database filled at install, the package-name checks, Home's exit
 * confirmation, and which provider's banner Home shows.
 */
package com.lornerex.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import com.lornerex.msg.database.MessagesDatabaseHelper;
import com.lornerex.msg.util.PrefKeys;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import server.StubServer;

/** The start: splash, first-start defaults, first-install database, Home and its exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  private StubServer server;

  @Before
  public void setUp() throws Exception {
    server = Fixtures.startServer();
    Fixtures.noAdIdService();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** Launches the splash as the launcher does; the user presses OK on the storage dialog and grants. */
  static SplashActivity launchFirstStart() {
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    Fixtures.settle();
    // The storage dialog appears only after the splash settles, so the latest dialog is read only
    // after settle.
    AlertDialog storage = (AlertDialog) ShadowDialog.getLatestDialog();
    storage.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Fixtures.settle();
    // the system's permission screen, where the user grants both
    ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
    // Takes one more started intent off the queue, so the peek in the loop below sees only what
    // the splash starts after the grant.
    shadowOf(splash).getNextStartedActivity();
    String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    // Granting at the application shadow makes later permission checks pass, and
    // onRequestPermissionsResult delivers the same answer the system screen would.
    shadowOf(splash.getApplication()).grantPermissions(names);
    splash.onRequestPermissionsResult(asked.requestCode, names,
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    // Up to 20 rounds, each settling background work and advancing the clock one second, until the
    // splash has started its next activity.
    for (int i = 0; i < 20 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
      Fixtures.settle();
      ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the splash's timer
    }
    return splash;
  }

  @Test
  public void firstStartStoresDefaultsAndReachesHome() {
    SplashActivity splash = launchFirstStart();

    assertTrue(Fixtures.prefs().getBoolean("setting_17", false));
    assertEquals("0", Fixtures.prefs().getString("themes", null));
    // First start must store a start-ads time later than now.
    assertTrue(Fixtures.prefs().getLong(PrefKeys.showStartAdsKey, 0) > System.currentTimeMillis());
    assertEquals(1, Fixtures.prefs().getInt(PrefKeys.showNativeAdsInMsgKey, 0));
    Intent home = shadowOf(splash).getNextStartedActivity();
    assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    // The splash finishes itself once it has started Home.
    assertTrue(splash.isFinishing());
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    Fixtures.settle();
    assertFalse(activity.isFinishing());
  }

  @Test
  public void firstInstallFillsDatabaseFromAssetsAndBatch() {
    // a config update had seen batch 3, so the setup fetches batch 2 from the storage stand-in
    Fixtures.prefs().edit().putInt(PrefKeys.pVersionKey, 3).commit();

    launchFirstStart();

    SQLiteDatabase db = new MessagesDatabaseHelper(Fixtures.context()).getReadableDatabase();
    // Counts are read from a fresh helper on the app context after the whole first launch has run.
    assertEquals(8, count(db, "SELECT count(*) FROM MSG_CAT"));
    assertEquals(1, count(db, "SELECT count(*) FROM MESSAGES WHERE MESSAGE = 'قلبي معك أينما كنت'"));
    assertEquals(1, count(db, "SELECT count(*) FROM MESSAGES WHERE id = 30002 AND MSG_CAT = 2"));
    assertEquals(3, count(db, "SELECT count(*) FROM IMAGES_PS"));
    // After setup the stored batch number is 2, the batch fetched, no longer the 3 put in before
    // launch.
    assertEquals(2, Fixtures.prefs().getInt(PrefKeys.pVersionKey, 0));
  }

  @Test
  public void anotherPackageNameFailsThePackageChecks() {
    // A wrapper that differs from the app context only in its package name.
    Context other = new ContextWrapper(Fixtures.context()) {
      @Override
      public String getPackageName() {
        return "com.example.msg";
      }
    };
    // The real context must pass, so the exceptions below can come only from the changed package
    // name.
    NowProvider.getNow(Fixtures.context());
    try {
      // The package check shows itself as a ClassCastException; any other exception, or none,
      // fails the test.
      NowProvider.getNow(other);
      fail("the package check let another package pass");
    } catch (ClassCastException expected) {
    }
    try {
      new MessagesDatabaseHelper(other);
      fail("the database helper let another package pass");
    } catch (ClassCastException expected) {
    }
  }

  @Test
  public void backOnHomeAsksBeforeItExits() {
    ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
    Fixtures.settle();

    // Back must not finish Home at once; it must show a confirmation dialog first.
    home.get().onBackPressed();
    AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(exit.isShowing());
    assertFalse(home.get().isFinishing());
    exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Fixtures.settle();

    assertTrue(home.get().isFinishing());
    // Confirming adds one to the stored exit count, which starts from zero in each test.
    assertEquals(1, Fixtures.prefs().getInt(PrefKeys.EXIT_COUNT, 0));
  }

  @Test
  public void alternatingBannerFollowsFacebookWithAdMob() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // alternating providers, and the last banner came from Facebook
    Fixtures.prefs().edit().putInt(PrefKeys.AD_PROVIDER, 3).putInt(PrefKeys.LAST_AD_PROVIDER, 2).commit();
    // runPendingTask makes Home run its pending work now, after the provider settings above have
    // been stored.
    home.runPendingTask();

    boolean adMob = false;
    for (int i = 0; i < home.adContainer.getChildCount(); i++) {
      // The banner may sit among other children of the container, so any child of the AdMob AdView
      // type passes.
      adMob |= home.adContainer.getChildAt(i) instanceof com.google.android.gms.ads.AdView;
    }
    assertTrue(adMob);
  }

  private static int count(SQLiteDatabase db, String sql) {
    // try-with-resources closes the cursor; each query returns one row with the count in column 0.
    try (Cursor c = db.rawQuery(sql, null)) {
      c.moveToFirst();
      return c.getInt(0);
    }
  }
}
