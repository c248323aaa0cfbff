// Stand-in for Firebase Authentication's AuthResult: the app reads nothing from it.
package com.google.firebase.auth;

/**
 * Has no getUser, unlike Firebase's AuthResult.
 */
public interface AuthResult {
}
