/*
 * Builds a POST to "editComment/{com_action}/{id}/{msg}/{extra}" from an Integer action and three
 * Strings, each null-checked and placed in the slot named by its @Key. comAction 1, id "c5", msg
 * "ok" and extra "x" give editComment/1/c5/ok/x.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

public class EditCommentRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "editComment/{com_action}/{id}/{msg}/{extra}";

  protected EditCommentRequest(AlvatixApi api, Integer comAction, String id, String msg, String extra) {
    super(api, "POST", REST_PATH, null, ApiResponse.class);
    this.comAction = Preconditions.checkNotNull(comAction, "Required parameter comAction must be specified.");
    this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    this.msg = Preconditions.checkNotNull(msg, "Required parameter msg must be specified.");
    this.extra = Preconditions.checkNotNull(extra, "Required parameter extra must be specified.");
  }


  /**
   * Only this field needs an explicit key, because its Java name differs from its placeholder.
   */
  @com.google.api.client.util.Key("com_action") private Integer comAction;
  @com.google.api.client.util.Key private String id;
  @com.google.api.client.util.Key private String msg;
  @com.google.api.client.util.Key private String extra;

  @Override
  public EditCommentRequest set(String parameterName, Object value) {
    return (EditCommentRequest) super.set(parameterName, value);
  }
}
