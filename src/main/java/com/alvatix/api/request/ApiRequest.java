/*
 * Base for typed calls to the alvatix backend, in which the subclass supplies the HTTP method, URI
 * template, body and reply class, and the inherited Google JSON client request performs the call.
 */
package com.alvatix.api.request;

/**
 * Base of every alvatixApi request: the path, method and reply type come from the subclass.
 *
 * @param <T> type of the reply
 */
public abstract class ApiRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  public ApiRequest(AlvatixApi client, String method, String uriTemplate, Object content, Class<T> responseClass) {
    super(client, method, uriTemplate, content, responseClass);
  }

  @Override
  public ApiRequest<T> set(String parameterName, Object value) {
    return (ApiRequest<T>) super.set(parameterName, value);
  }
}
