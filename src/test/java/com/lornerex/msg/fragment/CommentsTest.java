/*
 * Tests the comments screen of a post and the notifications sheet, using PostsTestBase. Each test
 * seeds posts and comments through PostsPeek and CommentsPeek, opens the screen with openComments,
 * and acts through rows, list dialogs and pushes. It then checks the server through the peek
 * helpers or the fragment's own lists. Pushes are replayed by starting MyGcmListenerService with
 * the message as extras. Topic subscriptions are read by reflection from GcmPubSub, which
 * freshDevice empties before each test because its set outlives a single test.
 */
package com.lornerex.msg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.gcm.GcmPubSub;
import com.lornerex.msg.Fixtures;
import com.lornerex.msg.R;
import com.lornerex.msg.UILApplication;
import com.lornerex.msg.adapter.holder2.PostHeaderViewHolder;
import com.lornerex.msg.database.MessageDao;
import com.lornerex.msg.gcm.MyGcmListenerService;

import java.lang.reflect.Field;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.CommentsPeek;
import server.PostsPeek;

/** The comments of a post, and the notifications sheet. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends PostsTestBase {
  /**
   * The author of most seeded posts and comments, so ME sees them as another user's.
   */
  static final String OTHER = "other@example.com";

  @Before
  public void freshDevice() {
    // the GCM stand-in's subscriptions live as long as the test JVM; a device starts with none
    topics().clear();
  }

  /** Signed in as email, opens the list of category 2 and presses the comment button of its only post. */
  CommentsFragment openComments(String email) {
    openPosts(email);
    // The category cards are laid out first so child 1, the second card, exists; tests seed their
    // posts in category 2, which this card is expected to open.
    laidOut(posts.findViewById(R.id.posts_cats)).getChildAt(1).findViewById(R.id.cv).performClick();
    Fixtures.settle();
    PostListFragment list = feed(1);
    // The list's first row is the seeded post, whose comment button puts CommentsFragment on top.
    laidOut(list.getView().findViewById(R.id.msg_id)).getChildAt(0).findViewById(R.id.btn_comm).performClick();
    Fixtures.settle();
    return (CommentsFragment) top();
  }

  /** The row of the comment at position in the list, laid out as the screen shows it. */
  View row(CommentsFragment screen, int position) {
    // findViewHolderForAdapterPosition gives nothing for rows not yet laid out, so the list is
    // laid out before the lookup.
    return laidOut(screen.recyclerView).findViewHolderForAdapterPosition(position).itemView;
  }

  /** Picks an item of the latest list dialog, as a tap on it does. */
  static void choose(int item) {
    ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    // performItemClick needs a row view, so one is made from the adapter as a tap would supply it.
    list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
  }

  /**
   * Presses the positive button of the latest dialog, the step that carries out a delete, ban or
   * notifications change.
   */
  static void confirm() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
  }

  @Test
  public void readsCommentsAndLoadsOlderOnes() {
    int post = PostsPeek.addPost(server, OTHER, "good morning", 2);
    // 25 comments are more than one page, so the first page ends in a loading row.
    for (int i = 1; i <= 25; i++) {
      CommentsPeek.addComment(server, OTHER, post, "c" + i);
    }
    CommentsFragment screen = openComments(ME);
    waitFor(() -> screen.comments.size() > 20);
    // Newest first: c25 leads, and the last entry is the loading row of type 3.
    assertEquals("c25", screen.comments.get(0).text);
    assertEquals(3, screen.comments.get(screen.comments.size() - 1).viewType);
    // Laying out reaches the loading row, which asks for the next page, until c1, the oldest,
    // closes the list.
    laidOut(screen.recyclerView);
    waitFor(() -> "c1".equals(screen.comments.get(screen.comments.size() - 1).text));
  }

  @Test
  public void loadsEveryPageOfALongThread() {
    int post = PostsPeek.addPost(server, OTHER, "good morning", 2);
    for (int i = 1; i <= 41; i++) {
      CommentsPeek.addComment(server, OTHER, post, "c" + i);
    }
    CommentsFragment screen = openComments(ME);
    waitFor(() -> screen.comments.size() > 20);
    laidOut(screen.recyclerView);
    // two pages of 20, with a placeholder in each; c1 is still to come
    waitForComments(screen, 40);
    // Scrolling to the last row reaches the second page's loading row, which brings in the page
    // holding c1.
    screen.recyclerView.scrollToPosition(screen.comments.size() - 1);
    laidOut(screen.recyclerView);
    waitFor(() -> "c1".equals(screen.comments.get(screen.comments.size() - 1).text));
  }

  @Test
  public void writtenCommentGoesOutAndShows() {
    int post = PostsPeek.addPost(server, OTHER, "good morning", 2);
    CommentsPeek.addComment(server, OTHER, post, "first");
    CommentsFragment screen = openComments(ME);
    waitForComments(screen, 1);
    screen.messageEditor.setText("nice one");
    screen.getView().findViewById(R.id.send_comment).performClick();
    // The server then holds the seeded comment and the new one, so a count of 2 means the new one
    // went out.
    waitFor(() -> CommentsPeek.commentCount(server) == 2);
    assertEquals("nice one", CommentsPeek.commentText(server, 2));
    waitFor(() -> screen.comments.get(0).text.equals("nice one"));
  }

  @Test
  public void postWithoutDateShowsItsCards() {
    int post = PostsPeek.addPost(server, OTHER, "good morning", 2);
    // With an empty date, the card must still bind, showing its label and an empty date text.
    PostsPeek.setDate(server, post, "");
    // No comment list adds its type 4 post card today: it is bound here as CommentAdapter binds it.
    CommentsFragment screen = openComments(ME);
    PostHeaderViewHolder card = new PostHeaderViewHolder(LayoutInflater.from(posts).inflate(R.layout.post_list_item2, null),
        posts, null, screen.post);
    card.bind();
    assertEquals("good morning", card.labelView.getText().toString());
    assertEquals("", card.dateView.getText().toString());
  }

  @Test
  public void likeThenUnlike() {
    int post = PostsPeek.addPost(server, OTHER, "good morning", 2);
    int comment = CommentsPeek.addComment(server, OTHER, post, "first");
    CommentsFragment screen = openComments(ME);
    waitForComments(screen, 1);
    // The first click likes and the second, on the same row, unlikes; each waits for the server's
    // like count.
    row(screen, 0).findViewById(R.id.btn_like).performClick();
    waitFor(() -> CommentsPeek.commentLikes(server, comment) == 1);
    row(screen, 0).findViewById(R.id.btn_like).performClick();
    waitFor(() -> CommentsPeek.commentLikes(server, comment) == 0);
  }

  @Test
  public void authorNameOpensTheAuthorsPosts() {
    int post = PostsPeek.addPost(server, OTHER, "good morning", 2);
    CommentsPeek.addComment(server, "third@example.com", post, "first");
    PostsPeek.addPost(server, "third@example.com", "third's post", 3);
    CommentsFragment screen = openComments(ME);
    waitForComments(screen, 1);
    // The author's name opens that author's posts as a feed, whose first post is THIRD's.
    row(screen, 0).findViewById(R.id.author).performClick();
    Fixtures.settle();
    PostListFragment list = feed(1);
    assertEquals("third's post", list.posts.get(0).title);
  }

  @Test
  public void ownCommentsDeletedOneThenAll() {
    int post = PostsPeek.addPost(server, OTHER, "good morning", 2);
    int mine1 = CommentsPeek.addComment(server, ME, post, "mine 1");
    int mine2 = CommentsPeek.addComment(server, ME, post, "mine 2");
    int mine3 = CommentsPeek.addComment(server, ME, post, "mine 3");
    CommentsFragment screen = openComments(ME);
    waitForComments(screen, 3);
    // Newest first, so row 0 is mine 3; item 0 of its menu deletes just that comment, and mine 2
    // moves to the top.
    row(screen, 0).findViewById(R.id.btn_more).performClick();
    choose(0);
    confirm();
    waitFor(() -> CommentsPeek.commentDeleted(server, mine3));
    assertEquals("mine 2", screen.comments.get(0).text);
    assertFalse(CommentsPeek.commentDeleted(server, mine2));
    row(screen, 0).findViewById(R.id.btn_more).performClick();
    // On an own comment, item 1 removes all of ME's comments on the post, so mine 1 goes with mine
    // 2.
    choose(1);
    confirm();
    waitFor(() -> CommentsPeek.commentDeleted(server, mine2) && CommentsPeek.commentDeleted(server, mine1));
  }

  @Test
  public void othersCommentReported() {
    int post = PostsPeek.addPost(server, OTHER, "good morning", 2);
    int comment = CommentsPeek.addComment(server, "third@example.com", post, "rude");
    CommentsFragment screen = openComments(ME);
    waitForComments(screen, 1);
    row(screen, 0).findViewById(R.id.btn_more).performClick();
    // On another user's comment, item 1 reports it with no confirmation, and the server's report
    // log must name ME and the comment id.
    choose(1);
    waitFor(() -> PostsPeek.reports(server).contains(ME + " reported item 2 " + comment));
  }

  @Test
  public void postOwnerBansCommenter() {
    int post = PostsPeek.addPost(server, ME, "my post", 2);
    CommentsPeek.addComment(server, OTHER, post, "rude");
    CommentsFragment screen = openComments(ME);
    waitForComments(screen, 1);
    row(screen, 0).findViewById(R.id.btn_more).performClick();
    // As owner of the post, ME gets a ban item at position 3; confirming sets the commenter's ban
    // time in the future.
    choose(3);
    confirm();
    waitFor(() -> CommentsPeek.commentBanUntil(server, OTHER) > System.currentTimeMillis());
  }

  @Test
  public void notificationsOffUnsubscribesThePost() {
    int post = PostsPeek.addPost(server, OTHER, "good morning", 2);
    CommentsFragment screen = openComments(ME);
    // Opening the comments subscribes to the post's topic, named /topics/posts_ followed by the
    // post id.
    waitFor(() -> topics().contains("/topics/posts_" + post));
    shadowOf(posts).clickMenuItem(R.id.action_notifications_off);
    confirm();
    waitFor(() -> !topics().contains("/topics/posts_" + post));
  }

  @Test
  public void commentPushedWhileOpenShowsAtTop() {
    int post = PostsPeek.addPost(server, OTHER, "good morning", 2);
    CommentsPeek.addComment(server, OTHER, post, "first");
    CommentsFragment screen = openComments(ME);
    waitForComments(screen, 1);
    // The push carries a comment by THIRD on this post, with its own text and display name; the
    // open screen must put it at the top.
    push("/topics/posts_" + post, "{\"item_text\":\"commented on your post\",\"date\":\"2024-05-01 10:00:00\","
        + "\"action_type\":2,\"item_id\":\"" + post + "\",\"post_id\":\"" + post + "\","
        + "\"email\":\"third@example.com\",\"text\":\"pushed words\",\"id\":\"9\","
        + "\"display_name\":\"Third\"}");
    waitFor(() -> screen.comments.get(0).text.equals("pushed words"));
    assertEquals("Third", ((TextView) row(screen, 0).findViewById(R.id.author)).getText().toString());
    // its stored notification is marked read, since the comment was seen
    assertEquals(1, MessageDao.getNotifications(posts).size());
    assertEquals(0, MessageDao.countUnreadNotifications(posts));
  }

  @Test
  public void notificationsSheetListsStoredOnesAndOpensThePost() {
    // Two of ME's own posts, each given a push: a like on the first, then a later comment on the
    // second.
    int liked = PostsPeek.addPost(server, ME, "my morning post", 2);
    int commented = PostsPeek.addPost(server, ME, "my evening post", 3);
    push("/topics/posts_" + liked, "{\"item_text\":\"liked your post\",\"date\":\"2024-05-01 10:00:00\","
        + "\"action_type\":3,\"item_id\":\"" + liked + "\",\"email\":\"" + OTHER + "\"}");
    push("/topics/posts_" + commented, "{\"item_text\":\"commented on your post\",\"date\":\"2024-05-01 11:00:00\","
        + "\"action_type\":2,\"item_id\":\"" + commented + "\",\"email\":\"" + OTHER + "\"}");
    Fixtures.settle();
    openPosts(ME);
    // Stored pushes count as unread until the sheet is opened.
    assertEquals(2, MessageDao.countUnreadNotifications(posts));

    shadowOf(posts).clickMenuItem(R.id.action_notification);
    Fixtures.settle();
    assertEquals(0, MessageDao.countUnreadNotifications(posts));
    HiAllDialog sheet = (HiAllDialog) posts.getSupportFragmentManager().findFragmentByTag("hiAll");
    RecyclerView rows = laidOut(sheet.recyclerView);
    assertEquals(2, rows.getAdapter().getItemCount());
    TextView newest = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.label);
    // The sheet lists newest first, so row 0 is the comment and row 1 the like on the morning
    // post.
    assertEquals("commented on your post", newest.getText().toString());
    // Tapping the like opens the liked post in a feed and dismisses the sheet.
    rows.findViewHolderForAdapterPosition(1).itemView.performClick();
    Fixtures.settle();

    PostListFragment list = feed(1);
    assertEquals("my morning post", list.posts.get(0).title);
    assertTrue(sheet.isRemoving() || !sheet.isAdded());
    // Gone, the sheet no longer hears the bus: there is nothing of it left to unregister.
    assertThrows(IllegalArgumentException.class, () -> UILApplication.bus.unregister(sheet));
  }

  @Test
  public void sheetEditorOpenedFromAListRefreshesIt() {
    PostsPeek.addPost(server, OTHER, "first", 2);
    openPosts(ME);
    laidOut(posts.findViewById(R.id.posts_cats)).getChildAt(1).findViewById(R.id.cv).performClick();
    Fixtures.settle();
    PostListFragment list = feed(1);
    // Added after the list has loaded, so only a refresh can bring this post in.
    PostsPeek.addPost(server, OTHER, "second", 2);

    shadowOf(posts).clickMenuItem(R.id.action_notification);
    Fixtures.settle();
    HiAllDialog sheet = (HiAllDialog) posts.getSupportFragmentManager().findFragmentByTag("hiAll");
    sheet.messageEditor.setText("hi all");
    // Posting from the sheet's editor must make the list open beneath it refresh and pick up the
    // second post.
    shadowOf(posts).clickMenuItem(R.id.action_post2);
    waitFor(() -> list.posts.size() == 2);
  }

  /** Waits until the list shows n comments (1); its loading row (3) stands for a page still on its way. */
  static void waitForComments(CommentsFragment screen, int n) {
    // Loading rows are filtered out, so n counts real comments only.
    waitFor(() -> screen.comments.stream().filter(c -> c.viewType == 1).count() >= n);
  }

  /** A push as the GCM stand-in hands it on: the listener service started with the message as extras. */
  static void push(String from, String message) {
    // The topic travels as the "from" extra and the JSON payload as "message", the extras the
    // listener service reads.
    Intent push = new Intent(Fixtures.context(), MyGcmListenerService.class).putExtra("from", from).putExtra("message", message);
    // A new service is built for each push; startCommand delivers the intent through
    // onStartCommand.
    Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
  }

  @SuppressWarnings("unchecked")
  static Set<String> topics() {
    // the GCM stand-in keeps the subscriptions in memory, where GCM's servers would keep them
    try {
      // If the field is missing or access is refused, the test fails with an AssertionError.
      Field field = GcmPubSub.class.getDeclaredField("topics");
      field.setAccessible(true);
      return (Set<String>) field.get(GcmPubSub.getInstance(Fixtures.context()));
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }
}
