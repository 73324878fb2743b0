/*
 * Static helpers for tests that read a StubServer's posts, comments and users, and add a comment
 * through its api method as a chosen user. Ids are 1-based: id n is looked up at n - 1.
 */
package server;

/** What the comments and post-writing tests read from the server stand-in. */
public final class CommentsPeek {
  private CommentsPeek() {
  }

  public static int postCount(StubServer s) {
    return s.posts.size();
  }

  public static String image(StubServer s, int postId) {
    return s.posts.get(postId - 1).img;
  }

  public static int cat(StubServer s, int postId) {
    return s.posts.get(postId - 1).cat;
  }

  /** Adds a comment as the given user, as the app's comments screen would send it. */
  public static int addComment(StubServer s, String email, int postId, String text) {
    StubServer.User u = new StubServer.User();
    u.email = email;
    u.name = email;
    // putIfAbsent keeps an existing user, with its name and ban; the new User counts only for an
    // email not seen before.
    s.users.putIfAbsent(email, u);
    s.api("POST", "addComment2/" + postId + "/" + text + "/0", new java.util.HashMap<>(), s.users.get(email));
    // Read as the new comment's id; if the request added no comment, this is the previous count.
    return s.comments.size();
  }

  public static int commentCount(StubServer s) {
    return s.comments.size();
  }

  public static String commentText(StubServer s, int id) {
    return s.comments.get(id - 1).text;
  }

  public static boolean commentDeleted(StubServer s, int id) {
    return s.comments.get(id - 1).deleted;
  }

  public static int commentLikes(StubServer s, int id) {
    return s.comments.get(id - 1).likes;
  }

  public static long commentBanUntil(StubServer s, String email) {
    return s.users.get(email).commentBanUntil;
  }
}
