package com.lornerex.msg.util;

import com.google.a.a.c.r;
import com.google.a.a.c.t;

/**
 * Request initializer used by the no-argument createApi(), which carries no account.
 */
final class NoopHttpRequestInitializer implements t {

  @Override
  public void a(r request) {
    // requests are left unchanged
  }

}
