// Stand-in for the Facebook SDK's FacebookException: an error reported to a FacebookCallback.
package com.facebook;

/**
 * An SDK error.
 */
public class FacebookException extends RuntimeException {
}
