/*
 * Builds a parameterless GET to the bare "mersalbean" path; the constructor only passes the
 * method, path and ApiResponse type to the base request.
 */
package com.alvatix.api.request;

import com.app.backend.api.client.model.ApiResponse;

public class GetAlvatixBeanRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "mersalbean";

  protected GetAlvatixBeanRequest(AlvatixApi api) {
    super(api, "GET", REST_PATH, null, ApiResponse.class);

  }

  @Override
  public GetAlvatixBeanRequest set(String parameterName, Object value) {
    return (GetAlvatixBeanRequest) super.set(parameterName, value);
  }

}
