package com.alvatix.api.request;

import com.google.api.client.util.Preconditions;

/**
 * Client for the alvatixApi service (v1).
 * <p>
 * Every factory method creates its request and initializes it before returning it.
 * </p>
 */
public class AlvatixApi extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  static {
    // Ensure the loaded google-api-client has a compatible version
    Preconditions.checkArgument(com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION.intValue() == 1 && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION.intValue() >= 15,
        "You are currently running with version %s of google-api-client. You need at least version 1.15 of google-api-client to run version 1.22.0 of the alvatixApi library.",
        com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * @param builder builder
   */
  AlvatixApi(AlvatixApiBuilder builder) {
    // Package-private, so code outside this package gets an instance only through
    // AlvatixApiBuilder.build().
    super(builder);
  }

  /**
   * Overrides initialize only to call super.initialize unchanged. Every factory method below passes its new request
   * through here before returning it, so setup added here reaches all of them.
   */
  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Creates a request for "editPost/{post_action}/{id}/{msg}/{extra}".
   *
   * @param postAction
   * @param id
   * @param msg
   * @param extra
   * @return the request
   */
  public EditPostRequest editPost(Integer postAction, String id, String msg, String extra) throws java.io.IOException {
    EditPostRequest result = new EditPostRequest(this, postAction, id, msg, extra);
    // This runs before the return, so callers always get a request that has already gone through
    // initialize(...). Every factory below keeps the same create, then initialize, then return order.
    initialize(result);
    return result;
  }

  /**
   * Creates a request for "get_ads_info".
   *
   * @return the request
   */
  public GetAdsInfoRequest getAdsInfo(String appId, Float d, String devId, Integer h, Integer w) throws java.io.IOException {
    // The arguments go on in the order appId, d, devId, h, w. Since h and w are both Integer,
    // swapping them still compiles.
    GetAdsInfoRequest result = new GetAdsInfoRequest(this, appId, d, devId, h, w);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for "addPost/{msg}/{cat}/{img}/{last_id}".
   *
   * @param msg
   * @param cat
   * @param img
   * @param lastId
   * @return the request
   */
  public AddPostRequest addPost(String msg, Integer cat, String img, String lastId) throws java.io.IOException {
    // cat is the only Integer here. msg, img and lastId are all Strings, so a swap among those
    // three still compiles.
    AddPostRequest result = new AddPostRequest(this, msg, cat, img, lastId);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for "addComment2/{post_id}/{msg}/{last_id}".
   *
   * @param postId
   * @param msg
   * @param lastId
   * @return the request
   */
  public AddCommentRequest addComment(String postId, String msg, String lastId) throws java.io.IOException {
    AddCommentRequest result = new AddCommentRequest(this, postId, msg, lastId);
    initialize(result);
    return result;
  }

  /**
   * Creates a {@link SignUpRequest}.
   *
   * @param name
   * @param email
   * @param password
   * @return the request
   */
  public SignUpRequest signUp(String name, String email, String password) throws java.io.IOException {
    // signUp builds a SignUpRequest from three
    // Strings in the order name, email, password.
    SignUpRequest result = new SignUpRequest(this, name, email, password);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for "login/{dum1}".
   *
   * @param dum1
   * @return the request
   */
  public LoginRequest login(String dum1) throws java.io.IOException {
    LoginRequest result = new LoginRequest(this, dum1);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for "get_messages".
   *
   * @param cat
   * @param id
   * @return the request
   */
  public GetMessagesRequest getMessages(String cat, String id) throws java.io.IOException {
    GetMessagesRequest result = new GetMessagesRequest(this, cat, id);
    initialize(result);
    return result;
  }

  /**
   * Creates a {@link RefreshPostRequest}.
   *
   * @param id
   * @return the request
   */
  public RefreshPostRequest refreshPost(String id) throws java.io.IOException {
    RefreshPostRequest result = new RefreshPostRequest(this, id);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for "read/{ids}".
   *
   * @param ids
   * @return the request
   */
  public DeleteReadRequest deleteRead(String ids) throws java.io.IOException {
    // DeleteReadRequest sends an HTTP DELETE even though its path is "read/{ids}", with no
    // "delete" in it.
    DeleteReadRequest result = new DeleteReadRequest(this, ids);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for "mersalbean".
   *
   * @return the request
   */
  public GetAlvatixBeanRequest getAlvatixBean() throws java.io.IOException {
    GetAlvatixBeanRequest result = new GetAlvatixBeanRequest(this);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for "mersalbean/{post_id}/{id}/{read_mode}/{dum}".
   *
   * @param postId
   * @param id
   * @param readMode
   * @param dum
   * @return the request
   */
  public GetAlvatixBeanReadRequest getAlvatixBeanRead(String postId, String id, Integer readMode, Integer dum) throws java.io.IOException {
    // Four request types share the "mersalbean" path. This one has 4 segments after it,
    // getAlvatixBeanByApp has 2, getPostsByType has 3 and getAlvatixBean has none.
    GetAlvatixBeanReadRequest result = new GetAlvatixBeanReadRequest(this, postId, id, readMode, dum);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for "mersalbean/{app_id}/{dev_id}".
   *
   * @param appId
   * @param devId
   * @return the request
   */
  public GetAlvatixBeanByAppRequest getAlvatixBeanByApp(String appId, String devId) throws java.io.IOException {
    GetAlvatixBeanByAppRequest result = new GetAlvatixBeanByAppRequest(this, appId, devId);
    initialize(result);
    return result;
  }

  /**
   * Creates a {@link RegGcmRequest}.
   *
   * @param id
   * @return the request
   */
  public RegGcmRequest regGcm(String id) throws java.io.IOException {
    RegGcmRequest result = new RegGcmRequest(this, id);
    initialize(result);
    return result;
  }

  /**
   * Creates a DELETE request for "post/{id}".
   *
   * @param id
   * @return the request
   */
  public DeletePostRequest deletePost(String id) throws java.io.IOException {
    // Uses DELETE on "post/{id}", unlike the GET or POST used by every other factory except
    // deleteRead.
    DeletePostRequest result = new DeletePostRequest(this, id);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for "get_accounts".
   *
   * @param acctType
   * @param extra
   * @param extra2
   * @return the request
   */
  public GetAccountsRequest getAccounts(Integer acctType, String extra, String extra2) throws java.io.IOException {
    GetAccountsRequest result = new GetAccountsRequest(this, acctType, extra, extra2);
    initialize(result);
    return result;
  }

  /**
   * Creates a {@link PanUserRequest}.
   *
   * @param email
   * @param catId
   * @return the request
   */
  public PanUserRequest panUser(String email, Integer catId) throws java.io.IOException {
    // panUser builds a PanUserRequest, and its arguments are (String email, Integer catId).
    PanUserRequest result = new PanUserRequest(this, email, catId);
    initialize(result);
    return result;
  }

  /**
   * Creates a {@link ReportItemRequest}.
   *
   * @return the request
   */
  public ReportItemRequest reportItem(Integer itemType, String id) throws java.io.IOException {
    // reportItem builds a ReportItemRequest, and its arguments are (Integer, String). That is
    // the reverse of panUser's order.
    ReportItemRequest result = new ReportItemRequest(this, itemType, id);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for "add_app_user".
   *
   * @param appId
   * @param appVersion
   * @param devId
   * @param devMan
   * @param devModel
   * @param osVersion
   * @param playVersion
   * @param token
   * @return the request
   */
  public AddAppUserRequest addAppUser(String appId, String appVersion, String devId, String devMan, String devModel, String osVersion, String playVersion, String token) throws java.io.IOException {
    // All eight arguments are Strings, so the compiler cannot catch a swap. The order must match
    // the AddAppUserRequest constructor exactly.
    AddAppUserRequest result = new AddAppUserRequest(this, appId, appVersion, devId, devMan, devModel, osVersion, playVersion, token);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for "editComment/{com_action}/{id}/{msg}/{extra}".
   *
   * @param comAction
   * @param id
   * @param msg
   * @param extra
   * @return the request
   */
  public EditCommentRequest editComment(Integer comAction, String id, String msg, String extra) throws java.io.IOException {
    EditCommentRequest result = new EditCommentRequest(this, comAction, id, msg, extra);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for "editDisplayName/{displayName}".
   *
   * @param displayName
   * @return the request
   */
  public EditDisplayNameRequest editDisplayName(String displayName) throws java.io.IOException {
    EditDisplayNameRequest result = new EditDisplayNameRequest(this, displayName);
    initialize(result);
    return result;
  }

  /**
   * Creates a request for "mersalbean/{posts_type}/{id}/{email}".
   *
   * @param postsType
   * @param id
   * @param email
   * @return the request
   */
  public GetPostsByTypeRequest getPostsByType(Integer postsType, String id, String email) throws java.io.IOException {
    GetPostsByTypeRequest result = new GetPostsByTypeRequest(this, postsType, id, email);
    initialize(result);
    return result;
  }

  /**
   * The category posts list's name for {@link #getMessages}: one page of a category after the
   * post id given, "get_messages".
   *
   * @param cat
   * @param id
   * @return the request
   */
  public GetMessagesRequest requestPage(String cat, String id) throws java.io.IOException {
    return getMessages(cat, id);
  }

  /**
   * The posts list's name for {@link #getAlvatixBean}: the post categories, "mersalbean".
   *
   * @return the request
   */
  public GetAlvatixBeanRequest getCategories() throws java.io.IOException {
    return getAlvatixBean();
  }

}
