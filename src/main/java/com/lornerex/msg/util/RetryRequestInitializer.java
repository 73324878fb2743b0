package com.lornerex.msg.util;

/**
 * Same body as BackoffRequestInitializer and SuppressRequestInitializer: every request gets
 * setDisableGZipContent(true).
 */
final class RetryRequestInitializer implements com.google.api.client.googleapis.services.GoogleClientRequestInitializer {

  @Override
  public void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> request) {
    request.setDisableGZipContent(true);
  }

}
