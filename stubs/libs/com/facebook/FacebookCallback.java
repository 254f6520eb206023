// Stand-in for the Facebook SDK's FacebookCallback: how a login's outcome is reported.
package com.facebook;

/**
 * Told the outcome of an SDK operation, on the main looper.
 *
 * @param <RESULT> The result type.
 */
public interface FacebookCallback<RESULT> {

    /**
     * @param result The result.
     */
    void onSuccess(RESULT result);

    /**
     * The person cancelled.
     */
    void onCancel();

    /**
     * @param error What went wrong.
     */
    void onError(FacebookException error);
}
