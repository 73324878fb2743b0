package com.alvatix.api.request;

import com.google.a.a.f.ak;
import com.app.backend.api.client.model.ApiResponse;

public class DeleteReadRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "read/{ids}";

  protected DeleteReadRequest(AlvatixApi api, String ids) {
    // DELETE on "read/{ids}". Despite the plural name, ids is a single String that fills one
    // segment.
    super(api, "DELETE", REST_PATH, null, ApiResponse.class);
    this.ids = ak.a(ids, "Required parameter ids must be specified.");
  }

  @com.google.a.a.f.ac private String ids;

  @Override
  public DeleteReadRequest set(String parameterName, Object value) {
    return (DeleteReadRequest) super.set(parameterName, value);
  }

}
