// Stand-in for Google Play services' OnCompleteListener: told when a Task completes.
package com.google.android.gms.tasks;

/**
 * Told when a task completes, on the main looper.
 *
 * @param <TResult> The task's result type.
 */
public interface OnCompleteListener<TResult> {

    /**
     * @param task The completed task.
     */
    void onComplete(Task<TResult> task);
}
