/*
 * Builds a POST to "editDisplayName/{displayName}", putting the one required, null-checked name
 * into the path, so "Sam" gives editDisplayName/Sam.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

public class EditDisplayNameRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "editDisplayName/{displayName}";

  protected EditDisplayNameRequest(AlvatixApi api, String displayName) {
    super(api, "POST", REST_PATH, null, ApiResponse.class);
    this.displayName = Preconditions.checkNotNull(displayName, "Required parameter displayName must be specified.");
  }

  @com.google.api.client.util.Key private String displayName;

  @Override
  public EditDisplayNameRequest set(String parameterName, Object value) {
    return (EditDisplayNameRequest) super.set(parameterName, value);
  }
}
