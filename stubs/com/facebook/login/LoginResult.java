// Stand-in for the Facebook SDK (a sign-in and posting service that can't run here): a successful login.
package com.facebook.login;

/**
 * Empty here; the SDK's LoginResult holds the token and the granted permissions.
 */
public class LoginResult {
}
