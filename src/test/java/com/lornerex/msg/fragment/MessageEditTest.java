/*
 * Drives Home's message editors through Robolectric, using MessagesTestBase to open screens, tap
 * views, run the looper and read back what the screens leave behind: started intents, the
 * clipboard and dialogs. Each test follows one path. A message is decorated through the format
 * list dialog, and the expected text comes from AppUtils.localizeText with the same style index.
 * The text is then copied or sent to WhatsApp, the share chooser or Facebook, sometimes with a
 * picture attached. Set-up such as fake package installs and Facebook SDK start comes first in
 * each test, before Home is opened.
 */
package com.lornerex.msg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import com.lornerex.msg.Fixtures;
import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Editing a message before it is shared: decorate it, put it on an image, send it. */
@RunWith(RobolectricTestRunner.class)
public class MessageEditTest extends MessagesTestBase {

  @Test
  public void writtenMessageIsDecoratedPutOnAnImageAndShared() throws Exception {
    // Registers both packages with the shadow package manager, since the WhatsApp and Facebook
    // checks below expect intents aimed at them.
    install("com.whatsapp");
    install("com.facebook.katana");
    openHome();
    drawer(R.id.action_edit_main);
    // The drawer's edit item leaves a ShareFragment in the container; top() reads whatever
    // fragment holds R.id.container at the moment.
    ShareFragment edit = (ShareFragment) top();
    EditText editor = edit.getView().findViewById(R.id.msg_editor);
    editor.setText("مساء الخير");

    // The format button opens a list dialog. idle lets it show, so pick(3) can tap its fourth
    // item.
    edit.getView().findViewById(R.id.btn_format).performClick();
    idle();
    pick(3);
    // The expected text is computed with the same style index, so the test holds for whatever
    // decoration style 3 applies.
    String decorated = AppUtils.localizeText("مساء الخير", 3);
    assertEquals(decorated, editor.getText().toString());
    // Copy puts the decorated text, not the original one, on the clipboard.
    edit.getView().findViewById(R.id.btn_copy).performClick();
    assertEquals(decorated, clipboard());

    // The WhatsApp button starts a direct intent with its package set, not a chooser, so started()
    // reads it without unwrapping.
    edit.getView().findViewById(R.id.btn_whats).performClick();
    Intent whats = started();
    assertEquals("com.whatsapp", whats.getPackage());
    assertEquals(decorated, whats.getStringExtra(Intent.EXTRA_TEXT));

    // the gallery answers with a picture
    edit.getView().findViewById(R.id.img).performClick();
    // The image button starts an activity for a result, which the test answers by hand below.
    ShadowActivity.IntentForResult gallery = shadowOf(home()).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
    // A real 40 by 30 PNG is served, so that decoding the saved file later has a known width to
    // check.
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
    Uri picture = Uri.parse("content://com.example.gallery/pictures/7");
    // The shadow content resolver returns these bytes when the fragment opens the picture URI.
    shadowOf(home().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
    // Hands the fragment the URI as the gallery's answer; idle then lets it load the picture.
    shadowOf(home()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
    idle();
    edit.getView().findViewById(R.id.btn_share).performClick();
    Intent shared = chosen();
    // With a picture attached the share goes out as image/jpeg. Its stream is a file whose decoded
    // width is still 40, so the picture was saved at its own size.
    assertEquals("image/jpeg", shared.getType());
    assertEquals(decorated, shared.getStringExtra(Intent.EXTRA_TEXT));
    File sent = new File(((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    assertEquals(40, android.graphics.BitmapFactory.decodeFile(sent.getPath()).getWidth());

    edit.getView().findViewById(R.id.btn_facebook).performClick();
    Intent facebook = started();
    assertEquals("com.facebook.katana", facebook.getPackage());
    // Facebook gets the same file but no text, and the clipboard still holds the decorated text.
    assertNull(facebook.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals(sent.getPath(), ((Uri) facebook.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    assertEquals(decorated, clipboard());

    // After undo the share falls back to text/plain, so the picture no longer goes with it.
    edit.getView().findViewById(R.id.undo_btn).performClick();
    edit.getView().findViewById(R.id.btn_share).performClick();
    assertEquals("text/plain", chosen().getType());
  }

  @Test
  public void linkedMessageOpensInTheEditorAndSharesToWhatsAppAndFacebook() {
    install("com.whatsapp");
    // the device has no Play services to tell the Facebook SDK its advertising id
    shadowOf(RuntimeEnvironment.getApplication())
        .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    // granted at install, as a normal permission of the manifest
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
    // the splash starts the Facebook SDK before it opens Home
    com.facebook.FacebookSdk.sdkInitialize(Fixtures.context());
    // the splash passes the id of a shared link's message on to Home
    openHome(new Intent(Fixtures.context(), HomeActivity.class).putExtra("id", "7"));
    // Home opened with the extra id "7" shows a MessageEditFragment already holding the stored
    // message with that id.
    MessageEditFragment edit = (MessageEditFragment) top();
    assertEquals("اشتقت إليك كثيراً", edit.messageEditor.getText().toString());

    edit.getView().findViewById(R.id.btn_format).performClick();
    idle();
    pick(12);
    String decorated = AppUtils.localizeText("اشتقت إليك كثيراً", 12);
    assertEquals(decorated, edit.messageEditor.getText().toString());
    edit.getView().findViewById(R.id.btn_whats).performClick();
    // WhatsApp alone opens, with no chooser beside it
    Intent whats = started();
    assertEquals("com.whatsapp", whats.getPackage());
    assertEquals(decorated, whats.getStringExtra(Intent.EXTRA_TEXT));
    // Reading null here proves the WhatsApp tap started exactly one activity.
    assertNull(started());

    // the picture screen answers with one of the served pictures
    edit.getView().findViewById(R.id.img).performClick();
    ShadowActivity.IntentForResult pictures = shadowOf(home()).getNextStartedActivityForResult();
    // Here the image button asks for ACTION_PICK, and the answer carries an "img" URL and an "id"
    // extra rather than a data URI.
    assertEquals(Intent.ACTION_PICK, pictures.intent.getAction());
    // The URL points at the stub server, so the picture is fetched during idle.
    String url = server.url() + "/intro2.png";
    shadowOf(home()).receiveResult(pictures.intent, Activity.RESULT_OK,
        new Intent().putExtra("img", url).putExtra("id", "2"));
    idle();
    edit.getView().findViewById(R.id.btn_share).performClick();
    Intent shared = chosen();
    assertEquals("image/jpeg", shared.getType());
    assertTrue(new File(((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    assertEquals(decorated, shared.getStringExtra(Intent.EXTRA_TEXT));

    edit.getView().findViewById(R.id.btn_facebook).performClick();
    // idle lets the SDK build its dialog. Its arguments sit under METHOD_ARGS and then under
    // "params".
    idle();
    // the served SDK's share dialog, through its web feed dialog on a device without the app
    Bundle feed = started().getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
    // The link carries message id 7 and picture id 2 from the picker's answer. The picture field
    // is the served URL, and the description is the decorated text.
    assertEquals("http://share.example/Msg/Msg3.aspx?app=com.lornerex.msg&id=7&img=2", feed.getString("link"));
    assertEquals(url, feed.getString("picture"));
    assertEquals("رسائل شوق", feed.getString("name"));
    assertEquals(decorated, feed.getString("description"));
  }

  @Test
  public void freeTextFromALinkSharesToFacebook() {
    shadowOf(RuntimeEnvironment.getApplication())
        .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
    com.facebook.FacebookSdk.sdkInitialize(Fixtures.context());
    // "0" names no stored message: the editor starts empty
    openHome(new Intent(Fixtures.context(), HomeActivity.class).putExtra("id", "0"));
    MessageEditFragment edit = (MessageEditFragment) top();
    edit.messageEditor.setText("مساء الخير");

    edit.getView().findViewById(R.id.btn_facebook).performClick();
    idle();
    Bundle feed = started().getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
    // No stored message and no picture were chosen, so both ids in the link are 0.
    assertEquals("http://share.example/Msg/Msg3.aspx?app=com.lornerex.msg&id=0&img=0", feed.getString("link"));
    assertEquals("مساء الخير", feed.getString("description"));
  }

  @Test
  public void freeTextEditorOpensWithAStyle() {
    openHome();
    // The editor is put in directly with id "0" and style 3. commitNow makes it the top fragment
    // at once, and it still starts empty.
    home().getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, MsgEditFragment.newInstance("0", 3)).commitNow();
    idle();
    assertEquals("", ((MsgEditFragment) top()).editor.getText().toString());
  }

  @Test
  public void pagerMessageIsRestyledAndSharedFromItsEditor() {
    openHome();
    openCategory(5);
    // Tapping the first card's body opens the pager. The edit menu item then shows that message in
    // a MsgEditFragment.
    card(0).findViewById(R.id.cv).performClick();
    idle();
    menu(R.id.action_edit);
    MsgEditFragment edit = (MsgEditFragment) top();
    assertEquals("الشوق إليك لا ينتهي", edit.editor.getText().toString());

    // In this editor the format button is button2.
    edit.getView().findViewById(R.id.button2).performClick();
    idle();
    pick(15);
    String decorated = AppUtils.localizeText("الشوق إليك لا ينتهي", 15);
    assertEquals(decorated, edit.editor.getText().toString());
    menu(R.id.action_copy);
    assertEquals(decorated, clipboard());
    menu(R.id.action_share);
    assertEquals(decorated, chosen().getStringExtra(Intent.EXTRA_TEXT));
  }
}
