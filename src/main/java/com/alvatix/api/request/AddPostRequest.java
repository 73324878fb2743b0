package com.alvatix.api.request;

import com.google.a.a.f.ak;
import com.app.backend.api.client.model.ApiResponse;

public class AddPostRequest extends ApiRequest<ApiResponse> {

  /**
   * Four placeholders, where cat is an Integer and the other three are Strings. The last segment
   * is spelled last_id, matching the annotation on lastId.
   */
  private static final String REST_PATH = "addPost/{msg}/{cat}/{img}/{last_id}";

  protected AddPostRequest(AlvatixApi api, String msg, Integer cat, String img, String lastId) {
    super(api, "POST", REST_PATH, null, ApiResponse.class);
    this.msg = ak.a(msg, "Required parameter msg must be specified.");
    this.cat = ak.a(cat, "Required parameter cat must be specified.");
    this.img = ak.a(img, "Required parameter img must be specified.");
    this.lastId = ak.a(lastId, "Required parameter lastId must be specified.");
  }

  @com.google.a.a.f.ac private String msg;
  @com.google.a.a.f.ac private Integer cat;
  @com.google.a.a.f.ac private String img;
  @com.google.a.a.f.ac(a = "last_id") private String lastId;

  /**
   * Narrows the return type for chaining. The cast fails at run time if super.set returns another
   * type.
   */
  @Override
  public AddPostRequest set(String parameterName, Object value) {
    return (AddPostRequest) super.set(parameterName, value);
  }

}
