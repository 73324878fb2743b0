/*
 * Walks the app's start through Robolectric as one scripted test, stepping the main looper and the
 * background work between user actions. Each screen is captured with show, which draws the decor
 * view into a bitmap and prints its visible texts. The dialog, the permission request and the
 * started activities are read from Robolectric's shadows. The stub server is stopped in finally,
 * even when a step fails.
 */
package com.lornerex.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import server.StubServer;

/**
 * The start as a user sees it: the server stand-in, the launcher's start of SplashActivity, the storage
 * dialog (OK, then grant), the first-install setup, then HomeActivity. Prints the texts of each screen and
 * saves a PNG of each under target/screens/. Run: ./run-tests.sh -Dtest=AppTour (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppTour {

  @Test
  public void startToHome() throws IOException {
    StubServer server = Fixtures.startServer();
    System.out.println("server stand-in at " + server.url());
    // Must come before the splash is built, since the splash's startup binds to that service.
    Fixtures.noAdIdService();
    try {
      Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
      SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
      // Half a second of looper time lets the splash show its storage dialog, which
      // getLatestDialog then picks up.
      ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
      Dialog storage = ShadowDialog.getLatestDialog();
      show("1-splash", splash.getWindow().getDecorView());
      show("2-storage-dialog", storage.getWindow().getDecorView());

      ((AlertDialog) storage).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      Fixtures.settle();
      // the system's permission screen, where the user grants both
      ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
      shadowOf(splash).getNextStartedActivity();
      String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
      System.out.println("the user grants " + String.join(", ", names));
      shadowOf(splash.getApplication()).grantPermissions(names);
      // The callback is called directly with two grants, one for each name the test expects the
      // splash to ask for.
      splash.onRequestPermissionsResult(asked.requestCode, names,
          new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
      show("3-splash-setup", splash.getWindow().getDecorView());
      // Waits at most 30 rounds for the splash to start its next screen. Each round is at least a
      // second of settle plus a second of looper time.
      for (int i = 0; i < 30 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
        Fixtures.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
      }

      Intent next = shadowOf(splash).getNextStartedActivity();
      System.out.println("splash starts " + next);
      assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
      // Built from the splash's own intent, so the home screen gets the extras the splash put
      // there.
      Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
      for (int i = 0; i < 3; i++) {
        Fixtures.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
      }
      show("4-home", home.getWindow().getDecorView());

      // the user taps the second category: its messages from the first install
      android.support.v7.widget.RecyclerView cats = home.findViewById(R.id.posts_cats);
      // Adapter position 1 is the second card. If it is not laid out, the holder is null and the
      // test fails here.
      cats.findViewHolderForAdapterPosition(1).itemView.performClick();
      for (int i = 0; i < 3; i++) {
        Fixtures.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
      }
      show("5-category", home.getWindow().getDecorView());

      // the user taps the toolbar's menu button: the drawer
      ViewGroup toolbar = home.findViewById(R.id.tool_bar);
      for (int i = 0; i < toolbar.getChildCount(); i++) {
        // Clicks every image button in the toolbar, and the menu button is one of them.
        if (toolbar.getChildAt(i) instanceof ImageButton) {
          toolbar.getChildAt(i).performClick();
        }
      }
      for (int i = 0; i < 3; i++) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
      }
      show("6-home-drawer", home.getWindow().getDecorView());
    } finally {
      server.stop();
    }
  }

  /** Prints the texts that the screen shows and saves it as target/screens/NAME.png. */
  private static void show(String name, View root) throws IOException {
    File dir = new File("target/screens");
    dir.mkdirs();
    // The qualifiers give 360 by 640 dp at xxhdpi, three pixels per dp, so the decor view is
    // captured at 1080 by 1920 pixels.
    Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(b));
    System.out.println("== screen " + name);
    printTexts(root);
    try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
      b.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("   saved target/screens/" + name + ".png");
  }

  private static void printTexts(View v) {
    // isShown is false when the view or any ancestor is hidden, so hidden subtrees print nothing.
    // Visible texts print in depth-first order.
    if (!v.isShown()) {
      return;
    }
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      System.out.println("   " + ((TextView) v).getText());
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        printTexts(((ViewGroup) v).getChildAt(i));
      }
    }
  }
}
