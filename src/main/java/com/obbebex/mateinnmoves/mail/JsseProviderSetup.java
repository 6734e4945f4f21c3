/*
 * Runs as a PrivilegedAction and points JsseProvider's SSLContext.TLS entry at the class named by
 * the first platform provider that offers it.
 */
package com.obbebex.mateinnmoves.mail;

import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.Security;

/**
 * Fills JsseProvider with the TLS context the SMTP connection may ask for, taken from the
 * platform's own provider of it; registers nothing where the platform has none.
 */
final class JsseProviderSetup implements PrivilegedAction<Void> {
  private final JsseProvider provider;

  JsseProviderSetup(JsseProvider provider) {
    this.provider = provider;
  }

  @Override
  public Void run() {
    // getProviders returns null, not an empty array, when no provider matches, hence the null
    // check.
    Provider[] platform = Security.getProviders("SSLContext.TLS");
    if (platform != null) {
      provider.put("SSLContext.TLS", platform[0].getService("SSLContext", "TLS").getClassName());
    }
    return null;
  }
}
