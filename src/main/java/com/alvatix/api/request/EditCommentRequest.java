package com.alvatix.api.request;

import com.google.a.a.f.ak;
import com.app.backend.api.client.model.ApiResponse;

public class EditCommentRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "editComment/{com_action}/{id}/{msg}/{extra}";

  /**
   * Same shape as EditPostRequest: an Integer action, then id, msg and extra. Each matches a path
   * placeholder in that order.
   */
  protected EditCommentRequest(AlvatixApi api, Integer comAction, String id, String msg, String extra) {
    super(api, "POST", REST_PATH, null, ApiResponse.class);
    this.comAction = ak.a(comAction, "Required parameter comAction must be specified.");
    this.id = ak.a(id, "Required parameter id must be specified.");
    this.msg = ak.a(msg, "Required parameter msg must be specified.");
    this.extra = ak.a(extra, "Required parameter extra must be specified.");
  }


  /**
   * com_action matches the {com_action} placeholder. The other three fields carry no name because
   * they match their placeholders as spelled.
   */
  @com.google.a.a.f.ac(a = "com_action") private Integer comAction;
  @com.google.a.a.f.ac private String id;
  @com.google.a.a.f.ac private String msg;
  @com.google.a.a.f.ac private String extra;

  @Override
  public EditCommentRequest set(String parameterName, Object value) {
    return (EditCommentRequest) super.set(parameterName, value);
  }
}
