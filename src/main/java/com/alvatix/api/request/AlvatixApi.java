package com.alvatix.api.request;

import com.google.a.a.f.ak;

/**
 * Client for the alvatixApi service (v1).
 * <p>
 * Every factory method creates its request and initializes it before returning it.
 * </p>
 */
public class AlvatixApi extends com.google.a.a.b.d.a.a_2 {

  static {
    // Ensure the loaded google-api-client has a compatible version
    ak.b(com.google.a.a.b.a_2.a.intValue() == 1 && com.google.a.a.b.a_2.b.intValue() >= 15,
        "You are currently running with version %s of google-api-client. You need at least version 1.15 of google-api-client to run version 1.22.0 of the alvatixApi library.",
        com.google.a.a.b.a_2.d);
  }

  /**
   * @param builder builder
   */
  AlvatixApi(AlvatixApiBuilder builder) {
    // Package-private, so code outside this package gets an instance only through
    // AlvatixApiBuilder.createApi().
    super(builder);
  }

  /**
   * Overrides a only to call super.a unchanged. Every factory method below passes its new request
   * through here before returning it, so setup added here reaches all of them.
   */
  @Override
  protected void a(com.google.a.a.b.d.c<?> httpClientRequest) {
    super.a(httpClientRequest);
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
  public EditPostRequest editPost(Integer postAction, String id, String msg, String extra) {
    EditPostRequest result = new EditPostRequest(this, postAction, id, msg, extra);
    // This runs before the return, so callers always get a request that has already gone through
    // a(...). Every factory below keeps the same create, then a, then return order.
    a(result);
    return result;
  }

  /**
   * Creates a request for "get_ads_info".
   *
   * @return the request
   */
  public GetAdsInfoRequest getAdsInfo(String appId, Float d, String devId, Integer h, Integer w) {
    // The arguments go on in the order appId, d, devId, h, w. Since h and w are both Integer,
    // swapping them still compiles.
    GetAdsInfoRequest result = new GetAdsInfoRequest(this, appId, d, devId, h, w);
    a(result);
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
  public AddPostRequest addPost(String msg, Integer cat, String img, String lastId) {
    // cat is the only Integer here. msg, img and lastId are all Strings, so a swap among those
    // three still compiles.
    AddPostRequest result = new AddPostRequest(this, msg, cat, img, lastId);
    a(result);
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
  public AddCommentRequest addComment(String postId, String msg, String lastId) {
    AddCommentRequest result = new AddCommentRequest(this, postId, msg, lastId);
    a(result);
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
  public SignUpRequest addUser(String name, String email, String password) {
    // The method name and the request type differ. addUser builds a SignUpRequest from three
    // Strings in the order name, email, password.
    SignUpRequest result = new SignUpRequest(this, name, email, password);
    a(result);
    return result;
  }

  /**
   * Creates a request for "login/{dum1}".
   *
   * @param dum1
   * @return the request
   */
  public LoginRequest login(String dum1) {
    LoginRequest result = new LoginRequest(this, dum1);
    a(result);
    return result;
  }

  /**
   * Creates a request for "get_messages".
   *
   * @param cat
   * @param id
   * @return the request
   */
  public GetMessagesRequest getMessages(String cat, String id) {
    GetMessagesRequest result = new GetMessagesRequest(this, cat, id);
    a(result);
    return result;
  }

  /**
   * Creates a {@link DeleteMessageRequest}.
   *
   * @param id
   * @return the request
   */
  public DeleteMessageRequest deleteMessage(String id) {
    DeleteMessageRequest result = new DeleteMessageRequest(this, id);
    a(result);
    return result;
  }

  /**
   * Creates a request for "read/{ids}".
   *
   * @param ids
   * @return the request
   */
  public DeleteReadRequest deleteRead(String ids) {
    // DeleteReadRequest sends an HTTP DELETE even though its path is "read/{ids}", with no
    // "delete" in it.
    DeleteReadRequest result = new DeleteReadRequest(this, ids);
    a(result);
    return result;
  }

  /**
   * Creates a request for "mersalbean".
   *
   * @return the request
   */
  public GetAlvatixBeanRequest getAlvatixBean() {
    GetAlvatixBeanRequest result = new GetAlvatixBeanRequest(this);
    a(result);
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
  public GetAlvatixBeanReadRequest getAlvatixBeanRead(String postId, String id, Integer readMode, Integer dum) {
    // Four request types share the "mersalbean" path. This one has 4 segments after it,
    // getAlvatixBeanByApp has 2, getPostsByType has 3 and getAlvatixBean has none.
    GetAlvatixBeanReadRequest result = new GetAlvatixBeanReadRequest(this, postId, id, readMode, dum);
    a(result);
    return result;
  }

  /**
   * Creates a request for "mersalbean/{app_id}/{dev_id}".
   *
   * @param appId
   * @param devId
   * @return the request
   */
  public GetAlvatixBeanByAppRequest getAlvatixBeanByApp(String appId, String devId) {
    GetAlvatixBeanByAppRequest result = new GetAlvatixBeanByAppRequest(this, appId, devId);
    a(result);
    return result;
  }

  /**
   * Creates a {@link GetPostRequest}.
   *
   * @param id
   * @return the request
   */
  public GetPostRequest getPost(String id) {
    GetPostRequest result = new GetPostRequest(this, id);
    a(result);
    return result;
  }

  /**
   * Creates a DELETE request for "post/{id}".
   *
   * @param id
   * @return the request
   */
  public DeletePostRequest deletePost(String id) {
    // Uses DELETE on "post/{id}", unlike the GET or POST used by every other factory except
    // deleteRead.
    DeletePostRequest result = new DeletePostRequest(this, id);
    a(result);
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
  public GetAccountsRequest getAccounts(Integer acctType, String extra, String extra2) {
    GetAccountsRequest result = new GetAccountsRequest(this, acctType, extra, extra2);
    a(result);
    return result;
  }

  /**
   * Creates a {@link PanUserRequest}.
   *
   * @param email
   * @param catId
   * @return the request
   */
  public PanUserRequest getCategory(String email, Integer catId) {
    // getCategory builds a PanUserRequest, and its arguments are (String email, Integer catId).
    PanUserRequest result = new PanUserRequest(this, email, catId);
    a(result);
    return result;
  }

  /**
   * Creates a {@link ReportItemRequest}.
   *
   * @return the request
   */
  public ReportItemRequest getUserPosts(Integer subCatId, String email) {
    // getUserPosts builds a ReportItemRequest, and its arguments are (Integer, String). That is
    // the reverse of getCategory's order.
    ReportItemRequest result = new ReportItemRequest(this, subCatId, email);
    a(result);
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
  public AddAppUserRequest addAppUser(String appId, String appVersion, String devId, String devMan, String devModel, String osVersion, String playVersion, String token) {
    // All eight arguments are Strings, so the compiler cannot catch a swap. The order must match
    // the AddAppUserRequest constructor exactly.
    AddAppUserRequest result = new AddAppUserRequest(this, appId, appVersion, devId, devMan, devModel, osVersion, playVersion, token);
    a(result);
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
  public EditCommentRequest editComment(Integer comAction, String id, String msg, String extra) {
    EditCommentRequest result = new EditCommentRequest(this, comAction, id, msg, extra);
    a(result);
    return result;
  }

  /**
   * Creates a request for "editDisplayName/{displayName}".
   *
   * @param displayName
   * @return the request
   */
  public EditDisplayNameRequest editDisplayName(String displayName) {
    EditDisplayNameRequest result = new EditDisplayNameRequest(this, displayName);
    a(result);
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
  public GetPostsByTypeRequest getPostsByType(Integer postsType, String id, String email) {
    GetPostsByTypeRequest result = new GetPostsByTypeRequest(this, postsType, id, email);
    a(result);
    return result;
  }

}
