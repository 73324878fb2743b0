/*
 * Builds a POST to the fixed path "add_app_user" from eight required String values, each stored in
 * an @Key field whose key string is the name the server sees. None of the keys fills a path slot,
 * so google-api-client sends them as query parameters. Instances come from AlvatixApi.addAppUser,
 * which initializes each one before returning it.
 */
package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;
import com.app.backend.api.client.model.ApiResponse;

/**
 * Add App User.
 */
public class AddAppUserRequest extends ApiRequest<ApiResponse> {

  private static final String REST_PATH = "add_app_user";

  /**
   * This order matches AlvatixApi.addAppUser. All eight values are Strings, so any reordering on
   * either side compiles and sends wrong values.
   */
  protected AddAppUserRequest(AlvatixApi api, String appId, String appVersion, String devId, String devMan, String devModel, String osVersion, String playVersion, String token) {
    // Java requires super(...) to run first, so a null argument fails only after the base request
    // exists, with a NullPointerException carrying the message below.
    super(api, "POST", REST_PATH, null, ApiResponse.class);
    // checkNotNull returns its argument, so each line checks and stores in one step; an empty
    // string passes.
    this.appId = Preconditions.checkNotNull(appId, "Required parameter appId must be specified.");
    this.appVersion = Preconditions.checkNotNull(appVersion, "Required parameter appVersion must be specified.");
    this.devId = Preconditions.checkNotNull(devId, "Required parameter devId must be specified.");
    this.devMan = Preconditions.checkNotNull(devMan, "Required parameter devMan must be specified.");
    this.devModel = Preconditions.checkNotNull(devModel, "Required parameter devModel must be specified.");
    this.osVersion = Preconditions.checkNotNull(osVersion, "Required parameter osVersion must be specified.");
    this.playVersion = Preconditions.checkNotNull(playVersion, "Required parameter playVersion must be specified.");
    this.token = Preconditions.checkNotNull(token, "Required parameter token must be specified.");
  }


  /**
   * The request uses the key strings, not the Java field names, so renaming a field does not
   * change what is sent.
   */
  @com.google.api.client.util.Key("app_id")
  private String appId;

  @com.google.api.client.util.Key("app_version")
  private String appVersion;

  @com.google.api.client.util.Key("dev_id")
  private String devId;

  @com.google.api.client.util.Key("dev_man")
  private String devMan;

  @com.google.api.client.util.Key("dev_model")
  private String devModel;

  @com.google.api.client.util.Key("os_version")
  private String osVersion;

  @com.google.api.client.util.Key("play_version")
  private String playVersion;

  @com.google.api.client.util.Key
  private String token;

  /**
   * Narrows the return type so chained set calls keep this subclass; the cast holds only while the
   * base set returns this same object.
   */
  @Override
  public AddAppUserRequest set(String parameterName, Object value) {
    return (AddAppUserRequest) super.set(parameterName, value);
  }

}
