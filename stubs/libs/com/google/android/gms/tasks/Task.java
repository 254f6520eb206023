// Stand-in for Google Play services' Task: an asynchronous result that its producer completes
// once (setResult) and whose complete-listeners are called on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The pending result of an asynchronous operation.
 *
 * @param <TResult> The result type.
 */
public class Task<TResult> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;

    /**
     * Creates an incomplete task, for its producer to complete.
     */
    public Task() {
    }

    /**
     * Adds a listener, called on the main looper once the task is complete (at once, posted, if
     * it already is).
     *
     * @param listener The listener.
     * @return This task.
     */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        post(listener);
        return this;
    }

    /**
     * @return Whether the task completed with a result.
     */
    public synchronized boolean isSuccessful() {
        // No failure path, so completion means success; a Play services task may complete
        // unsuccessfully.
        return complete;
    }

    /**
     * @return The result.
     * @throws IllegalStateException If the task is not complete.
     */
    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        return result;
    }

    /**
     * Completes the task with a result (called by the task's producer).
     *
     * @param result The result.
     */
    public void setResult(TResult result) {
        // Play services completes tasks through TaskCompletionSource instead.
        List<OnCompleteListener<TResult>> toCall;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : toCall) {
            post(listener);
        }
    }

    private void post(final OnCompleteListener<TResult> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
    }
}
