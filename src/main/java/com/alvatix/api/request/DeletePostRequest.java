/*
 * Builds an HTTP DELETE to "post/{id}", where the required, null-checked id fills the one slot
 * through its bare @Key, so id "42" targets post/42.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

public class DeletePostRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "post/{id}";

  protected DeletePostRequest(AlvatixApi api, String id) {
    super(api, "DELETE", REST_PATH, null, ApiResponse.class);
    this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
  }

  @com.google.api.client.util.Key private String id;

  @Override
  public DeletePostRequest set(String parameterName, Object value) {
    return (DeletePostRequest) super.set(parameterName, value);
  }

}
