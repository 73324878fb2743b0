/*
 * Checks the Posts screens against the stub server: the hub's categories and sort, each drawer
 * feed, paging, the refresh ticker, pull to refresh, search, hashtag links, and Home's message
 * category list. Each test seeds posts with PostsPeek.addPost, so ids follow the order of the
 * calls. It then opens Posts through PostsTestBase and reads the list on top with feed(n), which
 * waits for a finished page of exactly n rows. Some tests run code inside synchronized(server) so
 * that requests stay unanswered until the block ends. This lets them act while a page is still on
 * its way. Titles are compared as one string joined with "|", newest first.
 */
package com.lornerex.msg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.SearchView;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.lornerex.msg.Fixtures;
import com.lornerex.msg.HomeActivity;
import com.lornerex.msg.PostsActivity;
import com.lornerex.msg.R;
import com.lornerex.msg.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import server.PostsPeek;

/** Posts: the hub, the feeds, search. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest extends PostsTestBase {
  /**
   * A second author, so the seeded posts are not the signed-in user's own.
   */
  static final String OTHER = "other@example.com";

  @Test
  public void hubOpensCategoryAndSortsIt() {
    PostsPeek.addPost(server, OTHER, "good morning", 2);
    PostsPeek.addPost(server, OTHER, "good evening", 3);
    PostsPeek.addPost(server, OTHER, "morning sun", 2);
    // PostsPeek.as sends this path to the server as OTHER before the screen opens, so the sorts
    // below see its effect.
    PostsPeek.as(server, OTHER, "editPost/2/1/1/1");
    openPosts(ME);
    RecyclerView cats = laidOut(posts.findViewById(R.id.posts_cats));
    // The hub lists 5 categories.
    assertEquals(5, cats.getAdapter().getItemCount());
    cats.getChildAt(1).findViewById(R.id.cv).performClick();
    // Row 1 opens the category holding both category-2 posts, newest first.
    PostListFragment list = feed(2);
    assertEquals("morning sun|good morning", titles(list));

    menu(R.id.action_order_posts);
    // Picking sort item 1 reloads the list; with the request above, only "good morning" remains.
    pick(1);
    PostListFragment liked = feed(1);
    assertEquals("good morning", titles(liked));
    // Back from a post's comments, the sort is still offered, and goes back to the newest first.
    row(liked.recyclerView, 0).findViewById(R.id.btn_comm).performClick();
    ShadowLooper.idleMainLooper();
    posts.onBackPressed();
    ShadowLooper.idleMainLooper();
    Toolbar bar = posts.findViewById(R.id.tool_bar);
    // After coming back from the comments, the sort item must be visible again, and picking item 0
    // brings back both posts, newest first.
    assertTrue(bar.getMenu().findItem(R.id.action_order_posts).isVisible());
    menu(R.id.action_order_posts);
    pick(0);
    assertEquals("morning sun|good morning", titles(feed(2)));
  }

  @Test
  public void drawerOpensEachFeed() {
    PostsPeek.addPost(server, OTHER, "first", 1);
    PostsPeek.addPost(server, ME, "mine", 1);
    PostsPeek.addPost(server, OTHER, "liked", 1);
    PostsPeek.as(server, OTHER, "editPost/2/3/3/1");
    // A second request, sent as ME, which the third to fifth feeds then reflect.
    PostsPeek.as(server, ME, "editPost/5/1/first/1");
    openPosts(ME);
    // posts2 lists all three posts newest first, and posts1 shows the same three the first time it
    // is opened.
    drawer(R.id.posts2);
    assertEquals("liked|mine|first", titles(feed(3)));
    drawer(R.id.posts3);
    assertEquals("liked", titles(feed(1)));
    drawer(R.id.posts4);
    assertEquals("mine", titles(feed(1)));
    drawer(R.id.posts5);
    assertEquals("first", titles(feed(1)));
    drawer(R.id.posts1);
    assertEquals("liked|mine|first", titles(feed(3)));
    // The smart feed shows each post once: what was shown is not offered again.
    drawer(R.id.posts1);
    // feed(0) waits for a finished empty page, so a leftover loading row would make it time out
    // rather than pass.
    assertEquals("", titles(feed(0)));
  }

  @Test
  public void aSingleStoragePermissionResultIsTaken() {
    openPosts(ME);
    // One permission with one grant result, for request code 15; the screen must take it and stay
    // open.
    posts.onRequestPermissionsResult(15, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
        new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
    assertFalse(posts.isFinishing());
  }

  @Test
  public void authorNameOpensTheirPosts() {
    PostsPeek.addPost(server, OTHER, "by other", 1);
    PostsPeek.addPost(server, ME, "by me", 1);
    openPosts(ME);
    drawer(R.id.posts2);
    PostListFragment latest = feed(2);
    // In the latest feed row 0 is ME's newer post, so row 1 is OTHER's; tapping its author lists
    // only OTHER's post.
    row(latest.recyclerView, 1).findViewById(R.id.author).performClick();
    assertEquals("by other", titles(feed(1)));
  }

  @Test
  public void latestFeedLoadsMoreRefreshesAndTicksNewPosts() throws Exception {
    for (int i = 1; i <= 25; i++) {
      PostsPeek.addPost(server, OTHER, "post " + i, 1);
    }
    openPosts(ME);
    drawer(R.id.posts2);
    // 25 posts but a first page of 20 rows, newest first, so "post 25" is row 0.
    PostListFragment latest = feed(20);
    // Scrolling to the end asks for the next page.
    laidOut(latest.recyclerView).scrollToPosition(19);
    // The second layout runs the scroll, which lets the list ask for the next page; the 5 older
    // posts are added after the first 20.
    laidOut(latest.recyclerView);
    waitFor(() -> latest.posts.size() == 25);
    assertEquals("post 1", latest.posts.get(24).title);

    // A minute later the ticker finds a new post and offers it.
    PostsPeek.addPost(server, OTHER, "post 26", 1);
    ((Runnable) PostListFragment.refreshTask).run();
    waitFor(() -> posts.findViewById(R.id.snackbar_action) != null);
    // The ticker offers the new post in a snackbar; tapping its action puts "post 26" at the top,
    // making 26 rows.
    posts.findViewById(R.id.snackbar_action).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("post 26", latest.posts.get(0).title);
    assertEquals(26, latest.posts.size());

    // Pull to refresh reads the first page again.
    PostsPeek.addPost(server, OTHER, "post 27", 1);
    pullToRefresh(latest.getView());
    // Pull to refresh replaces the list with the first page only: 20 rows with the newest, "post
    // 27", on top.
    waitFor(() -> !latest.loadingPage && latest.posts.size() == 20);
    assertEquals("post 27", latest.posts.get(0).title);
  }

  @Test
  public void tickerWhileTheFirstPageIsOnItsWay() {
    PostsPeek.addPost(server, OTHER, "first", 1);
    openPosts(ME);
    // The server is slow to answer: the latest feed holds only its loading row when the ticker runs.
    synchronized (server) {
      drawer(R.id.posts2);
      assertTrue(loading((PostListFragment) top()));
      ((Runnable) PostListFragment.refreshTask).run();
      // The main looper runs the ticker's work while the first page is still held back; once the
      // lock is released the page must still arrive whole.
      ShadowLooper.idleMainLooper();
    }
    assertEquals("first", titles(feed(1)));
  }

  @Test
  public void refreshWhileTheFirstPageIsOnItsWayShowsNoError() throws Exception {
    PostsPeek.addPost(server, OTHER, "first", 1);
    openPosts(ME);
    // Toasts left over from sign-in are cleared, so shownTexts only sees what this test causes.
    SuperToast.cancelAllSuperToasts();
    synchronized (server) {
      drawer(R.id.posts2);
      PostListFragment latest = (PostListFragment) top();
      // The first read must have begun before the pull, so that the two reads overlap.
      waitFor(() -> latest.loadingPage);
      pullToRefresh(latest.getView());
    }
    // The second read starts before the screen has heard of the first.
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... none) {
        return null;
      }
    }.execute().get();
    assertEquals("first", titles(feed(1)));
    // No "try again" message may appear in any window.
    assertFalse(shownTexts().contains(posts.getString(R.string.try_again)));
  }

  @Test
  public void hubAnnouncesEachCategoryItLoads() {
    signIn(ME);
    // postCatList is static, so it is cleared to make this hub fetch its categories from the
    // server.
    PostsFragment.postCatList.clear();
    StringBuilder inserted = new StringBuilder();
    PostsFragment hub;
    // While the lock is held the categories cannot arrive, so the observer is registered before
    // any insert happens.
    synchronized (server) {
      openPosts();
      hub = (PostsFragment) top();
      laidOut(posts.findViewById(R.id.posts_cats));
      hub.catAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int start, int count) {
          inserted.append(start).append('+').append(count);
        }
      });
    }
    waitFor(() -> hub.catAdapter.getItemCount() == 5);
    // All 5 categories must arrive as one insert of 5 at position 0, not one by one.
    assertEquals("0+5", inserted.toString());
    assertEquals(5, laidOut(posts.findViewById(R.id.posts_cats)).getChildCount());
  }

  @Test
  public void searchFindsPostsAndHashtagOpensItsPosts() {
    PostsPeek.addPost(server, OTHER, "hello world", 1);
    PostsPeek.addPost(server, OTHER, "a #tea party", 1);
    PostsPeek.addPost(server, OTHER, "more #tea", 1);
    openPosts(ME);
    drawer(R.id.action_search_post2);
    Toolbar bar = posts.findViewById(R.id.tool_bar);
    ((SearchView) bar.getMenu().findItem(R.id.action_search_post).getActionView()).setQuery("hello", true);
    assertEquals("hello world", titles(feed(1)));

    // A hashtag of a post in the latest feed is a link: it opens Posts with the posts of that tag.
    drawer(R.id.posts2);
    // Latest is newest first: "more #tea", "a #tea party", "hello world", so row 1 holds the #tea
    // link.
    TextView text = row(feed(3).recyclerView, 1).findViewById(R.id.label);
    ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)[0].onClick(text);
    // The link's click only records a started intent; the test builds the new PostsActivity from
    // it, and that activity asks for sign-in again.
    posts = Robolectric.buildActivity(PostsActivity.class, shadowOf(posts).getNextStartedActivity()).setup().get();
    IntentForResult signIn = shadowOf(posts).getNextStartedActivityForResult();
    SignInActivity signedIn = Robolectric.buildActivity(SignInActivity.class, signIn.intent).setup().get();
    waitFor(signedIn::isFinishing);
    shadowOf(posts).receiveResult(signIn.intent, shadowOf(signedIn).getResultCode(), null);
    // The tag's page lists both #tea posts, newest first.
    assertEquals("more #tea|a #tea party", titles(feed(2)));
  }

  @Test
  public void messageCategoryShowsItsPostsWithRefreshAndMore() throws Exception {
    Fixtures.importFirstInstallMessages();
    signIn(ME);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
    Fixtures.settle();
    RecyclerView cats = laidOut(home.findViewById(R.id.posts_cats));
    // Home's first category is the messages list, a CatsListFragment whose categoryId is a number.
    cats.findViewHolderForAdapterPosition(0).itemView.performClick();
    ShadowLooper.idleMainLooper();
    CatsListFragment messages = (CatsListFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    int cat = Integer.parseInt(messages.categoryId);
    for (int i = 1; i <= 22; i++) {
      PostsPeek.addPost(server, OTHER, "cat post " + i, cat);
    }
    // One post in the next category, which only the "all" view may show.
    PostsPeek.addPost(server, OTHER, "elsewhere", cat + 1);
    Toolbar bar = home.findViewById(R.id.tool_bar);
    ShadowLooper.idleMainLooper();
    bar.getMenu().performIdentifierAction(R.id.action_posts, 0);
    // The posts item brings up a dialog; its positive button opens the category's post list.
    press(DialogInterface.BUTTON_POSITIVE);
    PostListFragment2 list = (PostListFragment2) home.getSupportFragmentManager().findFragmentById(R.id.container);
    waitFor(() -> !list.isLoading && list.postAdapter.getItemCount() == 20);
    // First page of 20 rows, newest first, so "cat post 22" is row 0.
    assertEquals("cat post 22", list.posts.get(0).title);
    // The end of the list loads the next page.
    laidOut(list.recyclerView).scrollToPosition(19);
    laidOut(list.recyclerView);
    waitFor(() -> !list.isLoading && list.posts.size() == 22);
    // The next page adds the 2 oldest posts, 22 rows in all, with "cat post 1" last.
    assertEquals("cat post 1", list.posts.get(21).title);
    // Pull to refresh reads the first page again; "all" shows every category.
    pullToRefresh(list.getView());
    waitFor(() -> !list.isLoading && list.posts.size() == 20);
    bar.getMenu().performIdentifierAction(R.id.action_all, 0);
    waitFor(() -> !list.isLoading && list.posts.size() == 20);
    // "all" reads a first page over every category, so "elsewhere", the newest post, comes first.
    assertEquals("elsewhere", list.posts.get(0).title);
  }
}
