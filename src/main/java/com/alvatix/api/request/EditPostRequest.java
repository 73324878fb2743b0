package com.alvatix.api.request;

import com.google.a.a.f.ak;
import com.app.backend.api.client.model.ApiResponse;

public class EditPostRequest extends ApiRequest<ApiResponse> {
  /**
   * Four placeholders, where post_action is an Integer and id, msg and extra are Strings.
   */
  private static final String REST_PATH = "editPost/{post_action}/{id}/{msg}/{extra}";

  protected EditPostRequest(AlvatixApi api, Integer postAction, String id, String msg, String extra) {
    super(api, "POST", REST_PATH, null, ApiResponse.class);
    this.postAction = ak.a(postAction, "Required parameter postAction must be specified.");
    this.id = ak.a(id, "Required parameter id must be specified.");
    this.msg = ak.a(msg, "Required parameter msg must be specified.");
    this.extra = ak.a(extra, "Required parameter extra must be specified.");
  }

  /**
   * post_action matches {post_action}. The other fields match their placeholders as spelled.
   */
  @com.google.a.a.f.ac(a = "post_action") private Integer postAction;
  @com.google.a.a.f.ac private String id;
  @com.google.a.a.f.ac private String msg;
  @com.google.a.a.f.ac private String extra;

  @Override
  public EditPostRequest set(String parameterName, Object value) {
    return (EditPostRequest) super.set(parameterName, value);
  }

}
