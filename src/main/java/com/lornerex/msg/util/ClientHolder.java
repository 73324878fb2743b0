/*
 * Keeps one Tag Manager ContainerHolder in a static field so any code can set it and read it back;
 * getClient returns null until setClient is called.
 */
package com.lornerex.msg.util;

public class ClientHolder {
  private static com.google.android.gms.tagmanager.ContainerHolder client;

  public static com.google.android.gms.tagmanager.ContainerHolder getClient() {
    return client;
  }

  public static void setClient(com.google.android.gms.tagmanager.ContainerHolder client) {
    ClientHolder.client = client;
  }
}
