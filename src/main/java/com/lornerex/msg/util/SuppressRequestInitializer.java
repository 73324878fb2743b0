package com.lornerex.msg.util;

/**
 * Same body as BackoffRequestInitializer and RetryRequestInitializer: every request gets
 * setDisableGZipContent(true).
 */
final class SuppressRequestInitializer implements com.google.api.client.googleapis.services.GoogleClientRequestInitializer {

  @Override
  public void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> request) {
    request.setDisableGZipContent(true);
  }

}
