/*
 * Builds a POST to "login/{dum1}", where the one required, null-checked String fills the single
 * slot through the bare @Key on dum1, so "x" gives login/x.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

public class LoginRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "login/{dum1}";

  protected LoginRequest(AlvatixApi api, String dum1) {
    super(api, "POST", REST_PATH, null, ApiResponse.class);
    this.dum1 = Preconditions.checkNotNull(dum1, "Required parameter dum1 must be specified.");
  }

  @com.google.api.client.util.Key private String dum1;

  @Override
  public LoginRequest set(String parameterName, Object value) {
    return (LoginRequest) super.set(parameterName, value);
  }

}
