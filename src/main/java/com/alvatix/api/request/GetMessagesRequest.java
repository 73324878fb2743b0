/*
 * Builds a GET to the fixed path "get_messages" with the required, null-checked Strings cat and
 * id. Neither fills a path slot, so google-api-client sends them as query parameters, and cat "3"
 * with id "88" become cat=3 and id=88. AlvatixApi.requestPage also arrives here through
 * getMessages.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

public class GetMessagesRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "get_messages";

  /**
   * Both values are Strings, in the order cat then id, as in AlvatixApi.getMessages.
   */
  protected GetMessagesRequest(AlvatixApi api, String cat, String id) {
    super(api, "GET", REST_PATH, null, ApiResponse.class);
    this.cat = Preconditions.checkNotNull(cat, "Required parameter cat must be specified.");
    this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
  }

  @com.google.api.client.util.Key private String cat;
  @com.google.api.client.util.Key private String id;

  @Override
  public GetMessagesRequest set(String parameterName, Object value) {
    return (GetMessagesRequest) super.set(parameterName, value);
  }

}
