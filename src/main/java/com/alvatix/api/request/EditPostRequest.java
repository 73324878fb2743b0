/*
 * Builds a POST to "editPost/{post_action}/{id}/{msg}/{extra}" from an Integer action and three
 * Strings, each null-checked and placed in the slot named by its @Key. postAction 2, id "p4", msg
 * "hi" and extra "y" give editPost/2/p4/hi/y.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

public class EditPostRequest extends ApiRequest<ApiResponse> {
  private static final String REST_PATH = "editPost/{post_action}/{id}/{msg}/{extra}";

  protected EditPostRequest(AlvatixApi api, Integer postAction, String id, String msg, String extra) {
    super(api, "POST", REST_PATH, null, ApiResponse.class);
    this.postAction = Preconditions.checkNotNull(postAction, "Required parameter postAction must be specified.");
    this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    this.msg = Preconditions.checkNotNull(msg, "Required parameter msg must be specified.");
    this.extra = Preconditions.checkNotNull(extra, "Required parameter extra must be specified.");
  }

  /**
   * Only this field needs an explicit key, because its Java name differs from its placeholder.
   */
  @com.google.api.client.util.Key("post_action") private Integer postAction;
  @com.google.api.client.util.Key private String id;
  @com.google.api.client.util.Key private String msg;
  @com.google.api.client.util.Key private String extra;

  @Override
  public EditPostRequest set(String parameterName, Object value) {
    return (EditPostRequest) super.set(parameterName, value);
  }

}
