/*
 * Builds a GET to the fixed path "get_accounts" from one Integer and two Strings, all required and
 * null-checked. No path slots exist, so google-api-client sends all three as query parameters.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

public class GetAccountsRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "get_accounts";

  protected GetAccountsRequest(AlvatixApi api, Integer acctType, String extra, String extra2) {
    super(api, "GET", REST_PATH, null, ApiResponse.class);
    this.acctType = Preconditions.checkNotNull(acctType, "Required parameter acctType must be specified.");
    this.extra = Preconditions.checkNotNull(extra, "Required parameter extra must be specified.");
    this.extra2 = Preconditions.checkNotNull(extra2, "Required parameter extra2 must be specified.");
  }

  /**
   * Only acctType needs an explicit key, acct_type; extra and extra2 go out under their field
   * names.
   */
  @com.google.api.client.util.Key("acct_type") private Integer acctType;
  @com.google.api.client.util.Key private String extra;
  @com.google.api.client.util.Key private String extra2;

  @Override
  public GetAccountsRequest set(String parameterName, Object value) {
    return (GetAccountsRequest) super.set(parameterName, value);
  }

}
