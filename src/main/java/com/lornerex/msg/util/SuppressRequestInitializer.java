package com.lornerex.msg.util;

/**
 * Same body as BackoffRequestInitializer and RetryRequestInitializer: every request gets a(true).
 */
final class SuppressRequestInitializer implements com.google.a.a.b.d.e {

  @Override
  public void a(com.google.a.a.b.d.c<?> request) {
    request.a(true);
  }

}
