/*
 * Builds a GET to "mersalbean/{post_id}/{id}/{read_mode}/{dum}" from two Strings and two Integers,
 * all required and null-checked, each filling the slot named by its @Key. postId "p1", id "u2",
 * readMode 1 and dum 0 give mersalbean/p1/u2/1/0.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

public class GetAlvatixBeanReadRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "mersalbean/{post_id}/{id}/{read_mode}/{dum}";

  protected GetAlvatixBeanReadRequest(AlvatixApi api, String postId, String id, Integer readMode, Integer dum) {
    super(api, "GET", REST_PATH, null, ApiResponse.class);
    this.postId = Preconditions.checkNotNull(postId, "Required parameter postId must be specified.");
    this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    this.readMode = Preconditions.checkNotNull(readMode, "Required parameter readMode must be specified.");
    this.dum = Preconditions.checkNotNull(dum, "Required parameter dum must be specified.");
  }

  @com.google.api.client.util.Key("post_id") private String postId;
  @com.google.api.client.util.Key private String id;
  /**
   * post_id and read_mode need explicit keys because their field names are camel case; id and dum
   * already match.
   */
  @com.google.api.client.util.Key("read_mode") private Integer readMode;
  @com.google.api.client.util.Key private Integer dum;

  @Override
  public GetAlvatixBeanReadRequest set(String parameterName, Object value) {
    return (GetAlvatixBeanReadRequest) super.set(parameterName, value);
  }

}
