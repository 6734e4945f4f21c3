/*
 * Security Provider named HarmonyJSSE, version 1.0; on construction it hands itself to
 * JsseProviderSetup, run inside AccessController.doPrivileged.
 */
package com.obbebex.mateinnmoves.mail;

import java.security.AccessController;
import java.security.Provider;

public final class JsseProvider extends Provider {
  public JsseProvider() {
    super("HarmonyJSSE", 1.0, "Harmony JSSE Provider");
    //noinspection removal
    AccessController.doPrivileged(new JsseProviderSetup(this));
  }
}
