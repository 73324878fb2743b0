/*
 * Checks, without sending anything, that the API client builds each request's HTTP method and full
 * URL from the root URL, the API name and version, and the path parameters.
 */
package com.alvatix.api.request;

import static org.junit.Assert.assertEquals;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import org.junit.Test;

public class AlvatixApiTest {

  private static AlvatixApi api() {
    // null passes no request initializer, which is enough for building URLs.
    return new AlvatixApiBuilder(new NetHttpTransport(), new GsonFactory(), null)
        .setRootUrl("https://backend.example/_ah/api/").build();
  }

  @Test
  public void requestsBuildTheUrlsOfTheirRestPaths() throws Exception {
    AlvatixApi api = api();
    GetPostsByTypeRequest posts = api.getPostsByType(2, "15", "a@b.c");
    assertEquals("GET", posts.getRequestMethod());
    assertEquals("https://backend.example/_ah/api/alvatixApi/v1/mersalbean/2/15/a@b.c",
        posts.buildHttpRequestUrl().build());
    AddCommentRequest comment = api.addComment("7", "hello there", "0");
    assertEquals("POST", comment.getRequestMethod());
    // The space in the comment text is percent-encoded as %20 in the path.
    assertEquals("https://backend.example/_ah/api/alvatixApi/v1/addComment2/7/hello%20there/0",
        comment.buildHttpRequestUrl().build());
  }
}
