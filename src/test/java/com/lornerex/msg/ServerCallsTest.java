package com.lornerex.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvatix.api.request.AlvatixApi;
import com.app.backend.api.client.model.ApiResponse;
import com.lornerex.msg.net.MsgDownloader;
import com.lornerex.msg.util.AppUtils;
import com.lornerex.msg.util.PrefKeys;
import com.lornerex.msg.util.ServiceFactory;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.StubServer;

/**
 * Issue 5: each family of server calls, from the client as ServiceFactory builds it (or the app's own
 * calling code where it runs alone) to the server stand-in, read back as the app's callers read it.
 * Sign-in and the sign-up pages run through the app's screens in SignInTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
  private static final String DEVICE = "a1b2c3d4e5f60718";
  private StubServer server;

  @Before
  public void setUp() throws Exception {
    server = Fixtures.startServer();
    AppUtils.context = Fixtures.context();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** The client of a user signed in with email, as the app builds it for signed-in requests. */
  private static AlvatixApi signedIn(String email) {
    Fixtures.addAccount(email);
    Fixtures.prefs().edit().putString(PrefKeys.acctNameKey, email).commit();
    return ServiceFactory.createApi(Fixtures.context());
  }

  /** The data of a reply whose status is 1, as the callers parse it. */
  private static JSONObject ok(ApiResponse reply) throws Exception {
    assertEquals(reply.getData(), 1, (int) reply.getStatus());
    return new JSONObject(reply.getData());
  }

  @Test
  public void postsAreAddedListedActedOnAndDeleted() throws Exception {
    AlvatixApi me = signedIn("me@example.com");
    ok(me.addPost("شاي / قهوة #صباح", 2, "0", "0").execute());
    JSONObject post = ok(me.getPostsByType(1, "0", "0").execute()).getJSONArray("data").getJSONObject(0);
    assertEquals("شاي / قهوة #صباح", post.getString("msg"));
    assertEquals("me@example.com", post.getString("display_name"));
    assertEquals("2", post.getString("cat"));
    String id = post.getString("id");
    assertEquals("1", ok(me.editPost(2, id, id, "1").execute()).getString("likes"));
    assertEquals("1", ok(me.deleteMessage(id).execute()).getString("likes"));
    assertEquals(id, ok(me.search(id).execute()).getString("id"));
    assertEquals(1, ok(me.getPostsByType(4, "0", "#صباح").execute()).getJSONArray("data").length());
    assertEquals(1, ok(me.requestPage("2", "0").execute()).getJSONArray("data").length());
    JSONArray cats = ok(me.getCategories().execute()).getJSONArray("data");
    assertEquals("1", cats.getJSONObject(1).getString("total"));
    ok(me.editPost(5, id, "tea", "1").execute());
    assertEquals(1, ok(me.getPostsByType(5, "0", "0").execute()).getJSONArray("data").length());
    assertEquals(1, (int) me.deleteRead(id + " 7").execute().getStatus());
    me.deletePost(id).execute();
    assertEquals(0, ok(me.getPostsByType(1, "0", "0").execute()).getJSONArray("data").length());
  }

  @Test
  public void commentsAreAddedListedLikedAndReported() throws Exception {
    AlvatixApi me = signedIn("me@example.com");
    ok(me.addPost("hello", 1, "0", "0").execute());
    JSONArray added = ok(me.addComment("1", "first: a/b", "0").execute()).getJSONArray("data");
    assertEquals("first: a/b", added.getJSONObject(0).getString("text"));
    ok(me.addComment("1", "second", added.getJSONObject(0).getString("id")).execute());
    JSONArray page = ok(me.getAlvatixBeanRead("1", "0", 1, 0).execute()).getJSONArray("data");
    assertEquals(2, page.length());
    assertEquals("second", page.getJSONObject(0).getString("text"));
    assertEquals(1, ok(me.getAlvatixBeanRead("1", "2", 3, 0).execute()).getJSONArray("data").length());
    assertEquals(1, (int) me.editComment(2, "1", "1", "1").execute().getStatus());
    assertEquals("1", ok(me.getAlvatixBeanRead("1", "0", 1, 0).execute()).getJSONArray("data").getJSONObject(1).getString("likes"));
    assertEquals(1, (int) me.getUserPosts(2, "1").execute().getStatus());
    assertEquals(1, server.reports.size());
  }

  @Test
  public void accountsNameListStatusAndBan() throws Exception {
    AlvatixApi me = signedIn("me@example.com");
    ok(me.editDisplayName("Sam Smith").execute());
    JSONObject list = ok(me.getAccounts(2, "Sam S", "2").execute());
    assertEquals(1, list.getInt("count"));
    assertEquals("Sam Smith", list.getJSONArray("data").getJSONObject(0).getString("name"));
    assertEquals("1", ok(me.login(DEVICE).execute()).getString("status"));

    AlvatixApi moderator = signedIn("moderator@example.com");
    assertEquals(1, (int) moderator.getCategory("me@example.com", 6).execute().getStatus());
    me = signedIn("me@example.com");
    assertEquals("0", ok(me.login(DEVICE).execute()).getString("status"));
    assertEquals(0, (int) me.addPost("again", 1, "0", "0").execute().getStatus());
  }

  @Test
  public void deviceAndTokenAreRegistered() throws Exception {
    ApiResponse reply = ServiceFactory.createApi().addAppUser("com.lornerex.msg", "3.0.8", DEVICE, "maker", "model",
        "15 35", "1", "tok:en-1_2").execute();
    assertEquals(1, (int) reply.getStatus());
    assertEquals("tok:en-1_2", server.devices.get(DEVICE).get("token"));
    assertEquals(1, (int) signedIn("me@example.com").getPost("tok:en-1_2").execute().getStatus());
    assertEquals("tok:en-1_2", server.users.get("me@example.com").token);
  }

  @Test
  public void adsInfoNamesTheFourAdUnits() throws Exception {
    JSONObject ads = new JSONObject(ServiceFactory.createApi().getAdsInfo("com.lornerex.msg", 2.625f, DEVICE, 640, 360)
        .execute().getData());
    assertEquals("ca-app-pub-0000000000000000/1000000001", ads.getString("d_l_unit_id"));
    assertEquals("ca-app-pub-0000000000000000/1000000004", ads.getString("n_s_unit_id"));
  }

  @Test
  public void uploadedImageIsServedAtThePostsImageUrl() throws Exception {
    HttpURLConnection get = (HttpURLConnection) new URL(ServiceFactory.url("https://postservice.example/upload")).openConnection();
    String uploadUrl = new Scanner(get.getInputStream()).nextLine();
    HttpURLConnection post = (HttpURLConnection) new URL(uploadUrl).openConnection();
    post.setDoOutput(true);
    post.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
    try (OutputStream out = post.getOutputStream()) {
      out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"myFile\"; filename=\"forest.jpg\"\r\n"
          + "Content-Type: image/jpeg\r\n\r\nJPEGDATA\r\n--XyZ--\r\n").getBytes("ISO-8859-1"));
    }
    String key = new Scanner(post.getInputStream()).nextLine();
    AlvatixApi me = signedIn("me@example.com");
    ok(me.addPost("", 1, key, "0").execute());
    String img = ok(me.getPostsByType(1, "0", "0").execute()).getJSONArray("data").getJSONObject(0).getString("img");
    try (InputStream in = new URL(img).openStream()) {
      assertEquals("JPEGDATA", new Scanner(in).nextLine());
    }
  }

  @Test
  public void storageServesBatchesAndTitles() throws IOException {
    JSONObject batch = MsgDownloader.fetchJson("https://storage.googleapis.com/example-bucket/mbatch/m2.json");
    assertTrue(batch.has("d"));
    assertEquals(3, MsgDownloader.fetchTitles("https://storage.googleapis.com/whatsphotos/mbatch/images4.json").size());
  }
}
