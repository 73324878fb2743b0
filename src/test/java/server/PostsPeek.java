/*
 * Static helpers for posts tests: they read a StubServer's posts, saves, reports and users, and
 * send API requests through as, which creates the user on first use with the email as name. Post
 * ids are 1-based, id n being looked up at n - 1.
 */
package server;

/** What the posts tests read from the server stand-in. */
public final class PostsPeek {
  private PostsPeek() {
  }

  public static String msg(StubServer s, int id) {
    StubServer.Post p = s.posts.get(id - 1);
    // A deleted post gives null instead of its stored text.
    return p.deleted ? null : p.msg;
  }

  public static int likes(StubServer s, int id) {
    return s.posts.get(id - 1).likes;
  }

  public static int shares(StubServer s, int id) {
    return s.posts.get(id - 1).shares;
  }

  public static boolean saved(StubServer s, String email, int id) {
    // containsKey is checked first, so a user with no saves gives false, not a
    // NullPointerException.
    return s.saves.containsKey(email) && s.saves.get(email).contains(id);
  }

  public static java.util.List<String> reports(StubServer s) {
    return s.reports;
  }

  public static String name(StubServer s, String email) {
    return s.users.get(email).name;
  }

  public static long banUntil(StubServer s, String email) {
    return s.users.get(email).banUntil;
  }

  /** Sends one request of the API as the given user, as another device of that user would. */
  public static String as(StubServer s, String email, String path) {
    StubServer.User u = new StubServer.User();
    u.email = email;
    u.name = email;
    s.users.putIfAbsent(email, u);
    return s.api("POST", path, new java.util.HashMap<>(), s.users.get(email));
  }

  /** Adds a post as the given user; returns its id. */
  public static int addPost(StubServer s, String email, String msg, int cat) {
    as(s, email, "addPost/" + msg + "/" + cat + "/0/0");
    // The count stands for the new id only if the request appended a post.
    return s.posts.size();
  }

  /** Adds a post with an image, as the editor sends one after its upload; returns its id. */
  @SuppressWarnings("unchecked")
  public static int addImagePost(StubServer s, String email, String msg) throws Exception {
    java.lang.reflect.Field f = StubServer.class.getDeclaredField("images");
    // images is reached by reflection; key k1, named in the path below, gets a file read relative
    // to the working directory.
    f.setAccessible(true);
    ((java.util.Map<String, byte[]>) f.get(s)).put("k1",
        java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server-data/intro1.png")));
    as(s, email, "addPost/" + msg + "/1/k1/0");
    return s.posts.size();
  }

  /** The date that the post goes out with, as the server stores it. */
  public static void setDate(StubServer s, int id, String date) {
    s.posts.get(id - 1).date = date;
  }

  public static boolean deleted(StubServer s, int id) {
    return s.posts.get(id - 1).deleted;
  }
}
