/*
 * Drives the post editor end to end against the stub server, using the sign-in and navigation
 * helpers of PostsTestBase. Each test opens Posts or Home and feeds in an image or text, either as
 * a picker result or as a share intent. It then sends the post in a category picked from a list
 * dialog and checks what the server stored, through PostsPeek and CommentsPeek. Images come from
 * galleryImage, which registers a PNG stream under a content URI so the editor reads it through
 * the content resolver. The share and link tests start the activity with an intent and let it
 * start SignInActivity for a result. They then build that screen from the same intent and hand its
 * result code back before looking at the editor or list.
 */
package com.lornerex.msg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.lornerex.msg.Fixtures;
import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.PostsActivity;
import com.lornerex.msg.SignInActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.CommentsPeek;
import server.PostsPeek;

/** Writing a post, sharing text or an image in from another app, and opening a hashtag link. */
@RunWith(RobolectricTestRunner.class)
public class PostWriteTest extends PostsTestBase {

  @Test
  public void postWithCategoryAndImageGoesOutAndListRefreshes() {
    // Two posts already exist, so the new one is the third: the server count goes from 2 to 3 and
    // the list from 2 rows to 3.
    PostsPeek.addPost(server, "other@example.com", "first", 2);
    PostsPeek.addPost(server, "other@example.com", "second", 2);
    openPosts(ME);
    // The hub's category list is laid out first so its rows exist; child 1 is the second category,
    // and its id must be the cat the server stores for the new post.
    laidOut(posts.findViewById(R.id.posts_cats)).getChildAt(1).findViewById(R.id.cv).performClick();
    Fixtures.settle();
    PostListFragment list = (PostListFragment) top();
    // The page loads in the background, so the test waits until both posts are in the list before
    // opening the editor over it.
    waitFor(() -> list.posts.size() == 2);

    // The editor opens on top of the list, so the same list object can be compared with top() once
    // the post has gone out.
    shadowOf(posts).clickMenuItem(R.id.action_add_post);
    Fixtures.settle();
    PostEditorFragment editor = (PostEditorFragment) top();
    editor.msgEditor.setText("hello all");
    posts.findViewById(R.id.add_img).performClick();
    // Robolectric only records the picker start; the test answers it with receiveResult, giving
    // the registered content URI as the picked data.
    ShadowActivity.IntentForResult pick = shadowOf(posts).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
    shadowOf(posts).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryImage()));
    // uploadingImage turns false once the background upload has ended, so posting after this sends
    // the image key.
    waitFor(() -> !editor.uploadingImage);

    shadowOf(posts).clickMenuItem(R.id.action_post2);
    // The send item asks for a category in a list dialog; item 1 is the same category opened in
    // the hub.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    waitFor(() -> CommentsPeek.postCount(server) == 3);
    assertEquals("hello all", PostsPeek.msg(server, 3));
    assertEquals(Integer.parseInt(PostsFragment.postCatList.get(1).name), CommentsPeek.cat(server, 3));
    // The stored image URL is the server's /img/ path joined with the key the editor received for
    // the upload.
    assertEquals(server.url() + "/img/" + editor.imageKey, CommentsPeek.image(server, 3));
    // Posting closes the editor and the list reloads, newest first, so the new text is row 0.
    waitFor(() -> top() == list && list.posts.size() == 3);
    assertEquals("hello all", list.posts.get(0).title);
  }

  /**
   * NATIVE graphics make Bitmap really encode, so the JPEG size checked below is a real size.
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void imageOverOneMegabyteGoesOutWhole() throws Exception {
    openPosts(ME);
    shadowOf(posts).clickMenuItem(R.id.action_add_post);
    Fixtures.settle();
    PostEditorFragment editor = (PostEditorFragment) top();
    posts.findViewById(R.id.add_img).performClick();
    ShadowActivity.IntentForResult pick = shadowOf(posts).getNextStartedActivityForResult();
    // a photo-like picture: noise, so its JPEG is over 1 MB and under the 5 MB limit
    int[] pixels = new java.util.Random(1).ints(1600 * 1600).map(c -> c | 0xff000000).toArray();
    Bitmap photo = Bitmap.createBitmap(pixels, 1600, 1600, Bitmap.Config.ARGB_8888);
    shadowOf(posts).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryImage(photo)));
    // Both conditions are needed: the key must differ from "0" and the upload must have ended
    // before the stored file is read.
    waitFor(() -> !editor.imageKey.equals("0") && !editor.uploadingImage);

    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
    // The editor's bitmap is re-encoded as JPEG at quality 75 to get a byte count; the file stored
    // on the server must have exactly that many bytes.
    editor.bitmap.compress(Bitmap.CompressFormat.JPEG, 75, jpeg);
    assertTrue(jpeg.size() > 1024 * 1024 && jpeg.size() < 5 * 1024 * 1024);
    // The stored file is read back over HTTP from the stub server's /img/ path.
    try (java.io.InputStream stored = new java.net.URL(server.url() + "/img/" + editor.imageKey).openStream()) {
      assertEquals(jpeg.size(), stored.readAllBytes().length);
    }
  }

  @Test
  public void hubComposerFormatsTheTypedTextAndSendsItInTheFirstCategory() {
    openPosts(ME);
    shadowOf(posts).clickMenuItem(R.id.action_add_post);
    Fixtures.settle();
    PostEditorFragment editor = (PostEditorFragment) top();
    editor.msgEditor.setText("one");
    // The format item opens a list dialog; picking item 3 must leave the text that
    // AppUtils.localizeText("one", 3) returns.
    shadowOf(posts).clickMenuItem(R.id.action_format2);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
    assertEquals(AppUtils.localizeText("one", 3), editor.msgEditor.getText().toString());

    shadowOf(posts).clickMenuItem(R.id.action_post2);
    // Item 0 is the first category, which brings up a second dialog before sending.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    // the first category asks whether to change it; the user goes on
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    // The server starts empty here, so the new post is post 1.
    waitFor(() -> CommentsPeek.postCount(server) == 1);
    assertEquals(AppUtils.localizeText("one", 3), PostsPeek.msg(server, 1));
    assertEquals(Integer.parseInt(PostsFragment.postCatList.get(0).name), CommentsPeek.cat(server, 1));
  }

  @Test
  public void imageSharedIntoPostsGoesOutAfterSignIn() {
    signIn(ME);
    // A share from another app: ACTION_SEND with the image URI in EXTRA_STREAM, started straight
    // into PostsActivity.
    Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
        .putExtra(Intent.EXTRA_STREAM, galleryImage());
    posts = Robolectric.buildActivity(PostsActivity.class, share).setup().visible().get();
    Fixtures.settle();
    // Even after signIn, the shared intent makes Posts start SignInActivity for a result, with
    // request code 6.
    ShadowActivity.IntentForResult signIn = shadowOf(posts).getNextStartedActivityForResult();
    assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
    assertEquals(6, signIn.requestCode);
    SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, signIn.intent).setup().get();
    // The sign-in screen finishes without any input here, and its result code is passed back to
    // Posts as the activity result.
    waitFor(screen::isFinishing);
    shadowOf(posts).receiveResult(signIn.intent, shadowOf(screen).getResultCode(), null);
    Fixtures.settle();

    PostEditorFragment editor = (PostEditorFragment) top();
    // After sign-in, the editor is on top with the shared image and uploads it; the test waits for
    // the key and the end of the upload.
    waitFor(() -> !editor.imageKey.equals("0") && !editor.uploadingImage);
    shadowOf(posts).clickMenuItem(R.id.action_post2);
    // Category item 2 here; any listed category keeps the image URL, which is what is checked.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
    waitFor(() -> CommentsPeek.postCount(server) == 1);
    assertEquals(server.url() + "/img/" + editor.imageKey, CommentsPeek.image(server, 1));
  }

  @Test
  public void textSharedIntoHomeOpensEditorWithItAfterSignIn() {
    signIn(ME);
    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words");
    // Shared text goes to HomeActivity, which also asks for sign-in first.
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, share).setup().get();
    Fixtures.settle();
    ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
    SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, signIn.intent).setup().get();
    waitFor(screen::isFinishing);
    shadowOf(home).receiveResult(signIn.intent, shadowOf(screen).getResultCode(), null);
    Fixtures.settle();

    // The editor sits in Home's own container, so it is read from Home's fragment manager; top()
    // reads the posts field, which this test never sets.
    PostEditorFragment editor = (PostEditorFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    assertEquals("shared words", editor.msgEditor.getText().toString());
  }

  @Test
  public void hashtagLinkOpensItsPostsAfterSignIn() {
    PostsPeek.addPost(server, "other@example.com", "sunny #morning", 2);
    PostsPeek.addPost(server, "other@example.com", "quiet evening", 3);
    signIn(ME);
    // the link that a tapped hashtag of a post or notification makes
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.lornerex.msg.tagdetailsactivity/#morning"));
    posts = Robolectric.buildActivity(PostsActivity.class, link).setup().visible().get();
    Fixtures.settle();
    ShadowActivity.IntentForResult signIn = shadowOf(posts).getNextStartedActivityForResult();
    assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
    SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, signIn.intent).setup().get();
    waitFor(screen::isFinishing);
    shadowOf(posts).receiveResult(signIn.intent, shadowOf(screen).getResultCode(), null);
    Fixtures.settle();

    // Only the post carrying the tag is listed, so the feed has one row.
    PostListFragment list = feed(1);
    assertEquals("sunny #morning", list.posts.get(0).title);
  }

  /** A picture as a gallery app hands it out: a content URI whose stream is a PNG. */
  static Uri galleryImage() {
    // A plain 20×20 picture in one colour is enough for tests that only need some image to upload.
    Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(0xff3366cc);
    return galleryImage(bitmap);
  }

  static Uri galleryImage(Bitmap bitmap) {
    // Every call uses the same content URI, and the stream registered for it is what the resolver
    // opens.
    Uri image = Uri.parse("content://com.example.gallery/images/1");
    shadowOf(Fixtures.context().getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png(bitmap)));
    return image;
  }

  static byte[] png(Bitmap bitmap) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // PNG is lossless, so the quality argument has no effect; the bytes hold the bitmap's pixels
    // exactly.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }
}
