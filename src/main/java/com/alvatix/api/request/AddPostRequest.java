/*
 * Builds a POST to "addPost/{msg}/{cat}/{img}/{last_id}", filling each slot from the @Key field of
 * the same name, so msg "hi", cat 2, img "a" and lastId "9" give addPost/hi/2/a/9. The constructor
 * null-checks all four values after the base request is built.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

public class AddPostRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "addPost/{msg}/{cat}/{img}/{last_id}";

  protected AddPostRequest(AlvatixApi api, String msg, Integer cat, String img, String lastId) {
    super(api, "POST", REST_PATH, null, ApiResponse.class);
    this.msg = Preconditions.checkNotNull(msg, "Required parameter msg must be specified.");
    this.cat = Preconditions.checkNotNull(cat, "Required parameter cat must be specified.");
    this.img = Preconditions.checkNotNull(img, "Required parameter img must be specified.");
    this.lastId = Preconditions.checkNotNull(lastId, "Required parameter lastId must be specified.");
  }

  @com.google.api.client.util.Key private String msg;
  /**
   * The Integer goes into its path segment as decimal text.
   */
  @com.google.api.client.util.Key private Integer cat;
  @com.google.api.client.util.Key private String img;
  @com.google.api.client.util.Key("last_id") private String lastId;

  @Override
  public AddPostRequest set(String parameterName, Object value) {
    return (AddPostRequest) super.set(parameterName, value);
  }

}
