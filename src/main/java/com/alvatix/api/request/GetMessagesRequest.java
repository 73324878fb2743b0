package com.alvatix.api.request;

import com.google.a.a.f.ak;
import com.app.backend.api.client.model.ApiResponse;

public class GetMessagesRequest extends ApiRequest<ApiResponse> {

  /**
   * No placeholders, so cat and id are not part of the path.
   */
  private static final String REST_PATH = "get_messages";

  /**
   * Both values are Strings, in the order cat then id, as in AlvatixApi.getMessages.
   */
  protected GetMessagesRequest(AlvatixApi api, String cat, String id) {
    super(api, "GET", REST_PATH, null, ApiResponse.class);
    this.cat = ak.a(cat, "Required parameter cat must be specified.");
    this.id = ak.a(id, "Required parameter id must be specified.");
  }

  @com.google.a.a.f.ac private String cat;
  @com.google.a.a.f.ac private String id;

  @Override
  public GetMessagesRequest set(String parameterName, Object value) {
    return (GetMessagesRequest) super.set(parameterName, value);
  }

}
