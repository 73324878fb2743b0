/*
 * A base class for Home tests. Before each test it starts the stub server and imports the
 * first-install messages. openHome then builds HomeActivity through a controller kept in a field,
 * and every helper goes through home() to use the activity that controller holds now. idle()
 * stands in for time passing: it runs the main looper, lets other threads post back, and draws the
 * window and the latest dialog. Helpers that touch home() need openHome to have run first.
 */
package com.lornerex.msg.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lornerex.msg.Fixtures;
import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.adapter.MsgAdapter;
import com.lornerex.msg.data.MsgModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The way into the messages half: the first install's database, then Home as the launcher's splash opens it. */
public abstract class MessagesTestBase {
  StubServer server;
  /**
   * Stays null until openHome runs, which tearDown uses to tell whether a Home was ever built.
   */
  ActivityController<HomeActivity> controller;

  @Before
  public void setUp() throws Exception {
    server = Fixtures.startServer();
    Fixtures.importFirstInstallMessages();
  }

  @After
  public void tearDown() {
    server.stop();
    // the theme outlives the test in the process: leave the day theme to the next one
    if (controller != null && !"0".equals(Fixtures.prefs().getString("themes", "0"))) {
      Fixtures.prefs().edit().putString("themes", "0").commit();
      com.lornerex.msg.util.ThemeManager.applyTheme(home());
    }
  }

  void openHome() {
    openHome(new Intent(Fixtures.context(), HomeActivity.class));
  }

  void openHome(Intent intent) {
    // setup() runs the activity through create, start and resume, and visible() attaches its
    // window so its views lay out.
    controller = Robolectric.buildActivity(HomeActivity.class, intent).setup().visible();
    idle();
  }

  /** Home as it is now: a theme change recreates it. */
  HomeActivity home() {
    return controller.get();
  }

  /** Lets time pass as on a screen: the looper runs, background work lands, windows draw their frames. */
  void idle() {
    // Eight rounds of 300 ms looper time, 2.4 s in all. Each round also sleeps 10 ms of real time
    // so that work on other threads can post back. An interrupt ends the rounds early.
    for (int i = 0; i < 8; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        return;
      }
      // Drawing the decor views runs the views' draw passes, for the latest dialog too while it
      // shows.
      draw(home().getWindow().getDecorView());
      if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
        draw(ShadowDialog.getLatestDialog().getWindow().getDecorView());
      }
    }
  }

  private static void draw(View v) {
    // Width and height are at least 1, because createBitmap rejects a zero size, which a view that
    // has not been laid out has.
    v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
        Bitmap.Config.ARGB_8888)));
  }

  /** Opens Home's drawer and taps one of its items. */
  void drawer(int id) {
    DrawerLayout layout = home().findViewById(R.id.drawer_layout);
    layout.openDrawer(GravityCompat.START);
    idle();
    NavigationView nav = home().findViewById(R.id.nav_view);
    // performIdentifierAction runs the item as a tap would, with the drawer open as a user would
    // have it.
    nav.getMenu().performIdentifierAction(id, 0);
    idle();
  }

  Toolbar bar() {
    return home().findViewById(R.id.tool_bar);
  }

  /** Taps an item of the toolbar's menu. */
  void menu(int id) {
    bar().getMenu().performIdentifierAction(id, 0);
    idle();
  }

  /** Taps the category card at index in Home's grid. */
  void openCategory(int index) {
    RecyclerView cats = home().findViewById(R.id.posts_cats);
    // The card must already be bound, because findViewHolderForAdapterPosition gives null for rows
    // that are not laid out.
    cats.findViewHolderForAdapterPosition(index).itemView.performClick();
    idle();
  }

  Fragment top() {
    return home().getSupportFragmentManager().findFragmentById(R.id.container);
  }

  RecyclerView list() {
    return top().getView().findViewById(R.id.msg_id);
  }

  /** The messages of the list on top, without its promo, ad and loading rows. */
  List<MsgModel> shown() {
    List<MsgModel> result = new ArrayList<>();
    for (MsgModel m : ((MsgAdapter) list().getAdapter()).messages) {
      // Priority 1 marks a message row; every other value is a promo, ad or loading row.
      if (m.priority == 1) {
        result.add(m);
      }
    }
    return result;
  }

  View card(int position) {
    return list().findViewHolderForAdapterPosition(position).itemView;
  }

  String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  static android.app.Dialog dialog() {
    return ShadowDialog.getLatestDialog();
  }

  /** The first view of type t in the latest dialog, such as its seek bar. */
  static <T extends View> T inDialog(Class<T> t) {
    // A breadth-first walk over the dialog's views that returns the first match, or null when none
    // matches.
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

  void press(int button) {
    android.app.Dialog d = dialog();
    (d instanceof AlertDialog ? ((AlertDialog) d).getButton(button)
        : ((android.app.AlertDialog) d).getButton(button)).performClick();
    idle();
  }

  /** Picks item which of the latest list dialog. */
  void pick(int which) {
    android.app.Dialog d = dialog();
    (d instanceof AlertDialog ? ((AlertDialog) d).getListView()
        : ((android.app.AlertDialog) d).getListView()).performItemClick(null, which, which);
    idle();
  }

  String clipboard() {
    ClipboardManager clip = (ClipboardManager) home().getSystemService(Context.CLIPBOARD_SERVICE);
    // Something must have been copied first; the first clip item's text is returned.
    return clip.getPrimaryClip().getItemAt(0).getText().toString();
  }

  Intent started() {
    // Each call takes the next started activity off the shadow's queue, so a second call gives the
    // one after, or null.
    return shadowOf(home()).getNextStartedActivity();
  }

  /** The share that went through the chooser. */
  Intent chosen() {
    // Fails unless the next started activity is a chooser, and returns the intent it wraps.
    Intent chooser = started();
    org.junit.Assert.assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }

  static void install(String pkg) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = pkg;
    // Registers the package with the shadow package manager, carrying an ApplicationInfo with the
    // same name.
    shadowOf(Fixtures.context().getPackageManager()).installPackage(info);
  }
}
