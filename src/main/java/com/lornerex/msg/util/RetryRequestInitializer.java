package com.lornerex.msg.util;

/**
 * Same body as BackoffRequestInitializer and SuppressRequestInitializer: every request gets
 * a(true).
 */
final class RetryRequestInitializer implements com.google.a.a.b.d.e {

  @Override
  public void a(com.google.a.a.b.d.c<?> request) {
    request.a(true);
  }

}
