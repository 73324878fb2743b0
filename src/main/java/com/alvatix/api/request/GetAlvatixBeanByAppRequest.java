package com.alvatix.api.request;

import com.google.a.a.f.ak;
import com.app.backend.api.client.model.ApiResponse;

public class GetAlvatixBeanByAppRequest extends ApiRequest<ApiResponse> {

  /**
   * Two segments after "mersalbean", both Strings. Other requests use the same prefix with 3 and 4
   * segments.
   */
  private static final String REST_PATH = "mersalbean/{app_id}/{dev_id}";

  protected GetAlvatixBeanByAppRequest(AlvatixApi api, String appId, String devId) {
    super(api, "GET", REST_PATH, null, ApiResponse.class);
    this.appId = ak.a(appId, "Required parameter appId must be specified.");
    this.devId = ak.a(devId, "Required parameter devId must be specified.");
  }

  /**
   * The names app_id and dev_id match the path placeholders.
   */
  @com.google.a.a.f.ac(a = "app_id") private String appId;
  @com.google.a.a.f.ac(a = "dev_id") private String devId;

  @Override
  public GetAlvatixBeanByAppRequest set(String parameterName, Object value) {
    return (GetAlvatixBeanByAppRequest) super.set(parameterName, value);
  }

}
