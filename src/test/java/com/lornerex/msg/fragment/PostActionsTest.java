/*
 * Exercises what a user does with one post of a feed against the stub server. It uses
 * PostsTestBase's posts activity, feed and row helpers, and PostsPeek to add posts and read back
 * the server's state. Effects on the server are awaited with waitFor, because the requests finish
 * off the main thread. Screen changes that must show before the server answers are checked right
 * after the tap. Each test adds its posts first and then opens a feed, giving the number of rows
 * it expects.
 */
package com.lornerex.msg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lornerex.msg.Fixtures;
import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.SignInActivity;
import com.lornerex.msg.SplashActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.PostsPeek;

/** Posts: what a user does with one post of a feed. */
@RunWith(RobolectricTestRunner.class)
public class PostActionsTest extends PostsTestBase {
  /**
   * The author of the posts that are not the user's own.
   */
  static final String OTHER = "other@example.com";

  /** Posts opened on the latest feed with n rows. */
  PostListFragment latest(String email, int n) {
    // Signs in as email, opens the latest feed from the drawer and returns it, with n as the row
    // count the feed is expected to hold.
    openPosts(email);
    drawer(R.id.posts2);
    return feed(n);
  }

  @Test
  public void copyAndShareAsTextCountsOneShare() {
    // The post goes into category 1, and its server id is kept to read its counters.
    int id = PostsPeek.addPost(server, OTHER, "nice words", 1);
    PostListFragment f = latest(ME, 1);
    row(f.recyclerView, 0).findViewById(R.id.btn_copy).performClick();
    ClipboardManager clip = (ClipboardManager) posts.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("nice words", clip.getPrimaryClip().getItemAt(0).getText().toString());

    row(f.recyclerView, 0).findViewById(R.id.btn_share).performClick();
    // The negative button shares plain text through the chooser.
    press(DialogInterface.BUTTON_NEGATIVE);
    Intent chooser = shadowOf(posts).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("nice words", send.getStringExtra(Intent.EXTRA_TEXT));
    // The first share is counted on the server once.
    waitFor(() -> PostsPeek.shares(server, id) == 1);
    row(f.recyclerView, 0).findViewById(R.id.btn_share).performClick();
    press(DialogInterface.BUTTON_NEGATIVE);
    Fixtures.settle();
    // A second share of the same post, after everything has settled, leaves the count at 1.
    assertEquals(1, PostsPeek.shares(server, id));
  }

  @Test
  public void shareWithImageSendsTheImage() throws Exception {
    PostsPeek.addImagePost(server, OTHER, "look");
    PostsPeek.addImagePost(server, OTHER, "look again");
    PostListFragment f = latest(ME, 2);
    // The posts' images show (the image loader hands on its results a moment apart: time passes).
    waitFor(() -> {
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      return row(f.recyclerView, 0).findViewById(R.id.loading).getVisibility() == View.GONE;
    });
    row(f.recyclerView, 0).findViewById(R.id.btn_share).performClick();
    press(DialogInterface.BUTTON_NEGATIVE);
    Intent send = shadowOf(posts).getNextStartedActivity();
    assertEquals("image/jpeg", send.getType());
    // Row 0 holds the later post, so the feed lists the newest first, and the image goes with that
    // row's own text.
    assertEquals("look again", send.getStringExtra(Intent.EXTRA_TEXT));
    assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    // Another post goes with its own text.
    row(f.recyclerView, 1).findViewById(R.id.btn_share).performClick();
    press(DialogInterface.BUTTON_NEGATIVE);
    assertEquals("look", shadowOf(posts).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void shareEditedFirstGoesToWhatsAppAndFacebook() {
    PostsPeek.addPost(server, OTHER, "edit me", 1);
    // Both apps are registered by package name only.
    for (String app : new String[] {"com.whatsapp", "com.facebook.katana"}) {
      PackageInfo installed = new PackageInfo();
      installed.packageName = app;
      shadowOf(Fixtures.context().getPackageManager()).installPackage(installed);
    }
    PostListFragment f = latest(ME, 1);
    row(f.recyclerView, 0).findViewById(R.id.btn_share).performClick();
    // The positive button opens the post's text in a ShareFragment to edit before sending.
    press(DialogInterface.BUTTON_POSITIVE);
    ShareFragment share = (ShareFragment) top();
    assertEquals("edit me", share.messageEditor.getText().toString());
    share.messageEditor.setText("edit me, edited");
    share.whatsappButton.performClick();
    Fixtures.settle();
    Intent sent = shadowOf(posts).getNextStartedActivity();
    assertEquals("com.whatsapp", sent.getPackage());
    // WhatsApp gets the edited text, not the post's original one.
    assertEquals("edit me, edited", sent.getStringExtra(Intent.EXTRA_TEXT));
    // Facebook takes no text: it goes to the clipboard.
    share.facebookButton.performClick();
    Fixtures.settle();
    assertEquals("com.facebook.katana", shadowOf(posts).getNextStartedActivity().getPackage());
    ClipboardManager clip = (ClipboardManager) posts.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("edit me, edited", clip.getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test
  public void offlineTapsSnackbarGoesWithThePause() {
    // This test builds its own Home and signs in, and reaches the posts from a message category
    // rather than the drawer.
    Fixtures.importFirstInstallMessages();
    signIn(ME);
    ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
    HomeActivity home = controller.get();
    Fixtures.settle();
    laidOut(home.findViewById(R.id.posts_cats)).findViewHolderForAdapterPosition(0).itemView.performClick();
    ShadowLooper.idleMainLooper();
    CatsListFragment messages = (CatsListFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    // The post goes into the category just opened, so that category's posts list holds it.
    PostsPeek.addPost(server, OTHER, "cat post", Integer.parseInt(messages.categoryId));
    ShadowLooper.idleMainLooper();
    ((Toolbar) home.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.action_posts, 0);
    press(DialogInterface.BUTTON_POSITIVE);
    PostListFragment2 list = (PostListFragment2) home.getSupportFragmentManager().findFragmentById(R.id.container);
    // Waits until loading has ended and the single post is in the adapter.
    waitFor(() -> !list.isLoading && list.postAdapter.getItemCount() == 1);
    // The connection goes: a tap on the post's share is told so until the screen goes.
    shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    row(list.recyclerView, 0).findViewById(R.id.btn_share).performClick();
    ShadowLooper.idleMainLooper();
    // The offline tap shows a snackbar, and pausing Home removes it within a second of looper
    // time.
    assertNotNull(home.findViewById(R.id.snackbar_text));
    controller.pause();
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertNull(home.findViewById(R.id.snackbar_text));
  }

  @Test
  public void likeThenUnlike() {
    int id = PostsPeek.addPost(server, OTHER, "like me", 1);
    PostListFragment f = latest(ME, 1);
    row(f.recyclerView, 0).findViewById(R.id.btn_like).performClick();
    // The like shows at once, before the server answers.
    TextView count = row(f.recyclerView, 0).findViewById(R.id.post_likes);
    assertEquals(View.VISIBLE, count.getVisibility());
    assertTrue(count.getText().toString().startsWith("1 "));
    waitFor(() -> PostsPeek.likes(server, id) == 1);
    row(f.recyclerView, 0).findViewById(R.id.btn_like).performClick();
    // Unliking hides the count as INVISIBLE, and the server count falls back to 0.
    assertEquals(View.INVISIBLE, row(f.recyclerView, 0).findViewById(R.id.post_likes).getVisibility());
    waitFor(() -> PostsPeek.likes(server, id) == 0);
  }

  @Test
  public void commentWrittenIsCountedOnTheFeedRow() {
    PostsPeek.addPost(server, OTHER, "talk to me", 1);
    PostListFragment f = latest(ME, 1);
    row(f.recyclerView, 0).findViewById(R.id.btn_comm).performClick();
    ShadowLooper.idleMainLooper();
    CommentsFragment comments = (CommentsFragment) top();
    // The post has no comments yet: the list's loading row goes once that page is in, as a user sees.
    waitFor(() -> comments.comments.isEmpty());
    comments.messageEditor.setText("hello there");
    comments.getView().findViewById(R.id.send_comment).performClick();
    // The post is read again for its count once the comment is in.
    waitFor(() -> f.posts.get(0).views == 1);
    posts.onBackPressed();
    ShadowLooper.idleMainLooper();
    TextView count = row(f.recyclerView, 0).findViewById(R.id.post_shares);
    assertTrue(count.getText().toString().startsWith("1 "));
  }

  @Test
  public void saveUndoReportAndUnsaveFromSaved() {
    int id = PostsPeek.addPost(server, OTHER, "keep me", 1);
    PostListFragment f = latest(ME, 1);
    row(f.recyclerView, 0).findViewById(R.id.btn_more).performClick();
    // Item 0 of the menu on another user's post saves it; the snackbar's action undoes the save on
    // the server.
    pick(0);
    waitFor(() -> PostsPeek.saved(server, ME, id));
    waitFor(() -> posts.findViewById(R.id.snackbar_action) != null);
    posts.findViewById(R.id.snackbar_action).performClick();
    waitFor(() -> !PostsPeek.saved(server, ME, id));

    row(f.recyclerView, 0).findViewById(R.id.btn_more).performClick();
    // Item 1 reports the post; the server records the reporter and the post id in one line.
    pick(1);
    waitFor(() -> PostsPeek.reports(server).size() == 1);
    assertEquals(ME + " reported post " + id, PostsPeek.reports(server).get(0));

    row(f.recyclerView, 0).findViewById(R.id.btn_more).performClick();
    pick(0);
    waitFor(() -> PostsPeek.saved(server, ME, id));
    // Saved again, the post shows in the saved feed, where item 0 unsaves it and removes the row
    // at once.
    drawer(R.id.posts5);
    PostListFragment saved = feed(1);
    row(saved.recyclerView, 0).findViewById(R.id.btn_more).performClick();
    pick(0);
    assertEquals(0, saved.posts.size());
    waitFor(() -> !PostsPeek.saved(server, ME, id));
  }

  @Test
  public void editThenDeleteOwnPost() {
    int id = PostsPeek.addPost(server, ME, "my first words", 1);
    PostListFragment f = latest(ME, 1);
    row(f.recyclerView, 0).findViewById(R.id.btn_more).performClick();
    // On the user's own post, item 0 opens the editor with the post's text.
    pick(0);
    PostEditorFragment editor = (PostEditorFragment) top();
    assertEquals("my first words", editor.msgEditor.getText().toString());
    editor.msgEditor.setText("my better words");
    // The post menu's item 1 sends the edit; both the server and the feed row then hold the new
    // text.
    menu(R.id.action_post2);
    pick(1);
    waitFor(() -> "my better words".equals(PostsPeek.msg(server, id)));
    waitFor(() -> "my better words".equals(f.posts.get(0).title));

    row(f.recyclerView, 0).findViewById(R.id.btn_more).performClick();
    pick(1);
    // Deleting asks first, and the row leaves the feed before the server confirms.
    press(DialogInterface.BUTTON_POSITIVE);
    assertEquals(0, f.posts.size());
    // the author's delete takes the post away for everyone
    waitFor(() -> PostsPeek.deleted(server, id));
  }

  @Test
  public void moderatorBansAuthorAndDeletesPost() throws Exception {
    int id = PostsPeek.addPost(server, OTHER, "bad words", 1);
    PostListFragment f = latest("moderator@example.com", 1);
    row(f.recyclerView, 0).findViewById(R.id.btn_more).performClick();
    // For a moderator, item 2 of the menu opens the ban dialog.
    pick(2);
    // A scroll of the wheel to 12: NumberPicker tells its listener of a change the user makes.
    Method scroll = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
    scroll.setAccessible(true);
    // setValueInternal with true notifies the listener, which setValue does not, so the dialog
    // sees 12.
    scroll.invoke(inDialog(NumberPicker.class), 12, true);
    press(DialogInterface.BUTTON_POSITIVE);
    long now = System.currentTimeMillis();
    waitFor(() -> PostsPeek.banUntil(server, OTHER) > 0);
    // The ban started slightly before now was read, so 12 hours can come to 11 after integer
    // division. The check therefore accepts 11 or 12.
    long hoursBanned = (PostsPeek.banUntil(server, OTHER) - now) / 3600_000L;
    assertTrue("banned " + hoursBanned, hoursBanned >= 11 && hoursBanned <= 12);
    // The banned author's post leaves the feed at once.
    assertEquals(0, f.posts.size());

    drawer(R.id.posts2);
    PostListFragment again = feed(1);
    row(again.recyclerView, 0).findViewById(R.id.btn_more).performClick();
    // Item 3 of the moderator's menu deletes the post for everyone.
    pick(3);
    assertEquals(0, again.posts.size());
    waitFor(() -> PostsPeek.deleted(server, id));
  }

  @Test
  public void profileNameThenSignOut() {
    PostsPeek.addPost(server, OTHER, "hi", 1);
    latest(ME, 1);
    menu(R.id.action_profile);
    // The profile dialog's text field sets the display name that the server stores.
    inDialog(EditText.class).setText("Sami");
    press(DialogInterface.BUTTON_POSITIVE);
    waitFor(() -> "Sami".equals(PostsPeek.name(server, ME)));

    menu(R.id.action_signout);
    press(DialogInterface.BUTTON_POSITIVE);
    // Signing out clears the sign-in, finishes the posts screen and starts SplashActivity again.
    assertFalse(SignInActivity.isSignedIn(posts));
    assertTrue(posts.isFinishing());
    Intent restart = shadowOf(posts).getNextStartedActivity();
    assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
  }
}
