package com.alvatix.api.request;

import com.google.api.client.http.HttpTransport;

public final class AlvatixApiBuilder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

  /**
   * Creates a builder for the v1 service.
   *
   * @param transport HTTP transport
   * @param jsonFactory JSON factory
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public AlvatixApiBuilder(HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
                          com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // Both the root URL and the service path "alvatixApi/v1/" end in "/". Keep the trailing slash
    // if either literal changes.
    super(
        transport,
        jsonFactory,
        "https://api-host.example/_ah/api/",
        "alvatixApi/"+"v1/",
        httpRequestInitializer,
        false);
  }

  /** Builds a new instance of {@link AlvatixApi}. */
  @Override
  public AlvatixApi build() {
    // Each call returns a new AlvatixApi that uses this builder's current settings.
    return new AlvatixApi(this);
  }

  /**
   * Each setter casts the parent's return back to this type so calls can be chained. The cast
   * fails at run time if the parent returns another type.
   */
  public AlvatixApiBuilder setRootUrl(String rootUrl) {
    return (AlvatixApiBuilder) super.setRootUrl(rootUrl);
  }

  public AlvatixApiBuilder setServicePath(String servicePath) {
    return (AlvatixApiBuilder) super.setServicePath(servicePath);
  }

  public AlvatixApiBuilder setApplicationName(String applicationName) {
    return (AlvatixApiBuilder) super.setApplicationName(applicationName);
  }

  public AlvatixApiBuilder setGoogleClientRequestInitializer(com.google.api.client.googleapis.services.GoogleClientRequestInitializer apiRequestInitializer) {
    return (AlvatixApiBuilder) super.setGoogleClientRequestInitializer(apiRequestInitializer);
  }
}
