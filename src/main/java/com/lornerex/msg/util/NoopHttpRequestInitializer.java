/*
 * Supplies an HttpRequestInitializer for API builders that require one, while adding no
 * per-request setup.
 */
package com.lornerex.msg.util;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

final class NoopHttpRequestInitializer implements HttpRequestInitializer {

  @Override
  public void initialize(HttpRequest request) {
    // requests are left unchanged
  }

}
