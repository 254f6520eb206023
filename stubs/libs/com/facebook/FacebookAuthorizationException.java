// Stand-in for the Facebook SDK's FacebookAuthorizationException: a login refused by Facebook.
package com.facebook;

/**
 * A login or permission request failed.
 */
public class FacebookAuthorizationException extends FacebookException {
}
