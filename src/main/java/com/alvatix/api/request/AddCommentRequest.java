/*
 * Builds a POST to "addComment2/{post_id}/{msg}/{last_id}", filling each slot from the @Key field
 * of the same name, so postId "7", msg "hi" and lastId "3" give addComment2/7/hi/3. Each value is
 * null-checked after the base request is built.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

public class AddCommentRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "addComment2/{post_id}/{msg}/{last_id}";

  protected AddCommentRequest(AlvatixApi api, String postId, String msg, String lastId) {
    super(api, "POST", REST_PATH, null, ApiResponse.class);
    this.postId = Preconditions.checkNotNull(postId, "Required parameter postId must be specified.");
    this.msg = Preconditions.checkNotNull(msg, "Required parameter msg must be specified.");
    this.lastId = Preconditions.checkNotNull(lastId, "Required parameter lastId must be specified.");
  }

  /**
   * These key strings must stay equal to the placeholder names in REST_PATH.
   */
  @com.google.api.client.util.Key("post_id") private String postId;
  @com.google.api.client.util.Key private String msg;
  @com.google.api.client.util.Key("last_id") private String lastId;

  @Override
  public AddCommentRequest set(String parameterName, Object value) {
    return (AddCommentRequest) super.set(parameterName, value);
  }
}
