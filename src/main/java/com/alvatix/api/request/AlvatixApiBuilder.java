package com.alvatix.api.request;

import com.google.a.a.c.z;

public final class AlvatixApiBuilder extends com.google.a.a.b.d.a.b {

  /**
   * Creates a builder for the v1 service.
   *
   * @param transport HTTP transport
   * @param jsonFactory JSON factory
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public AlvatixApiBuilder(z transport, com.google.a.a.d.c jsonFactory,
                          com.google.a.a.c.t httpRequestInitializer) {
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
  public AlvatixApi createApi() {
    // Each call returns a new AlvatixApi that uses this builder's current settings.
    return new AlvatixApi(this);
  }

  /**
   * Each setter casts the parent's return back to this type so calls can be chained. The cast
   * fails at run time if the parent returns another type.
   */
  public AlvatixApiBuilder setRootUrl(String rootUrl) {
    return (AlvatixApiBuilder) super.d(rootUrl);
  }

  public AlvatixApiBuilder setServicePath(String servicePath) {
    return (AlvatixApiBuilder) super.e(servicePath);
  }

  public AlvatixApiBuilder setApplicationName(String applicationName) {
    return (AlvatixApiBuilder) super.f(applicationName);
  }

  public AlvatixApiBuilder setGoogleClientRequestInitializer(com.google.a.a.b.d.e apiRequestInitializer) {
    return (AlvatixApiBuilder) super.b(apiRequestInitializer);
  }
}
