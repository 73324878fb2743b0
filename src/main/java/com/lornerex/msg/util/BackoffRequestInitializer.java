package com.lornerex.msg.util;

/**
 * Same body as RetryRequestInitializer and SuppressRequestInitializer: every request gets a(true).
 */
final class BackoffRequestInitializer implements com.google.a.a.b.d.e {

  @Override
  public void a(com.google.a.a.b.d.c<?> request) {
     request.a(true);
  }

}
