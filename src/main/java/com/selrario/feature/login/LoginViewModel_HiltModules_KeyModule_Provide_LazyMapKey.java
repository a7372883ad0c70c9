/*
 * Holds the fully qualified class name used as the lazy map key for KeyModule's LoginViewModel
 * entry.
 */
package com.selrario.feature.login;

public final class LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.selrario.feature.login.LoginViewModel";

  static LoginViewModel keepFieldType;
}
