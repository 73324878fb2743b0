/*
 * Builds a GET to "mersalbean/{app_id}/{dev_id}", filling both slots from the required appId and
 * devId, so "a1" and "d2" give mersalbean/a1/d2. Its two segments are all that set it apart from
 * the other "mersalbean" requests, which use zero, three or four.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

public class GetAlvatixBeanByAppRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "mersalbean/{app_id}/{dev_id}";

  protected GetAlvatixBeanByAppRequest(AlvatixApi api, String appId, String devId) {
    super(api, "GET", REST_PATH, null, ApiResponse.class);
    this.appId = Preconditions.checkNotNull(appId, "Required parameter appId must be specified.");
    this.devId = Preconditions.checkNotNull(devId, "Required parameter devId must be specified.");
  }

  @com.google.api.client.util.Key("app_id") private String appId;
  @com.google.api.client.util.Key("dev_id") private String devId;

  @Override
  public GetAlvatixBeanByAppRequest set(String parameterName, Object value) {
    return (GetAlvatixBeanByAppRequest) super.set(parameterName, value);
  }

}
