/*
 * Builds an HTTP DELETE to "read/{ids}", where the required, null-checked ids string fills the one
 * slot, so "12" targets read/12.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

public class DeleteReadRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "read/{ids}";

  protected DeleteReadRequest(AlvatixApi api, String ids) {
    super(api, "DELETE", REST_PATH, null, ApiResponse.class);
    this.ids = Preconditions.checkNotNull(ids, "Required parameter ids must be specified.");
  }

  /**
   * Despite the plural name, this is a single String sent as one segment.
   */
  @com.google.api.client.util.Key private String ids;

  @Override
  public DeleteReadRequest set(String parameterName, Object value) {
    return (DeleteReadRequest) super.set(parameterName, value);
  }

}
