// Stand-in for the Facebook SDK's FacebookException: an error reported to a FacebookCallback.
package com.facebook;

/**
 * An SDK error.
 */
public class FacebookException extends RuntimeException {

    /**
     * @param message What went wrong.
     */
    public FacebookException(String message) {
        super(message);
    }
}
