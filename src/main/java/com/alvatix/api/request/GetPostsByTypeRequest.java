/*
 * Builds a GET to "mersalbean/{posts_type}/{id}/{email}" from an Integer type and two required
 * Strings, so postsType 2, id "9" and email "x" give mersalbean/2/9/x. Its three segments are all
 * that tell it apart from the other "mersalbean" requests.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

public class GetPostsByTypeRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "mersalbean/{posts_type}/{id}/{email}";

  protected GetPostsByTypeRequest(AlvatixApi api, Integer postsType, String id, String email) {
    super(api, "GET", REST_PATH, null, ApiResponse.class);
    this.postsType = Preconditions.checkNotNull(postsType, "Required parameter postsType must be specified.");
    this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    this.email = Preconditions.checkNotNull(email, "Required parameter email must be specified.");
  }

  @com.google.api.client.util.Key("posts_type") private Integer postsType;
  @com.google.api.client.util.Key private String id;
  @com.google.api.client.util.Key private String email;

  @Override
  public GetPostsByTypeRequest set(String parameterName, Object value) {
    return (GetPostsByTypeRequest) super.set(parameterName, value);
  }

}
