/*
 * Builds a GET to the fixed path "get_ads_info" from five required values of mixed types, each
 * null-checked in the constructor. With no placeholders, google-api-client sends them as query
 * parameters keyed app_id, d, dev_id, h and w.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

public class GetAdsInfoRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "get_ads_info";

  /**
   * The order matches AlvatixApi.getAdsInfo; swapping appId and devId, or h and w, still compiles.
   */
  protected GetAdsInfoRequest(AlvatixApi api, String appId, Float d, String devId, Integer h, Integer w) {
    super(api, "GET", REST_PATH, null, ApiResponse.class);
    this.appId = Preconditions.checkNotNull(appId, "Required parameter appId must be specified.");
    this.d = Preconditions.checkNotNull(d, "Required parameter d must be specified.");
    this.devId = Preconditions.checkNotNull(devId, "Required parameter devId must be specified.");
    this.h = Preconditions.checkNotNull(h, "Required parameter h must be specified.");
    this.w = Preconditions.checkNotNull(w, "Required parameter w must be specified.");
  }

  @com.google.api.client.util.Key("app_id") private String appId;
  @com.google.api.client.util.Key private Float d;
  @com.google.api.client.util.Key("dev_id") private String devId;
  @com.google.api.client.util.Key private Integer h;
  @com.google.api.client.util.Key private Integer w;

  @Override
  public GetAdsInfoRequest set(String parameterName, Object value) {
    return (GetAdsInfoRequest) super.set(parameterName, value);
  }

}
