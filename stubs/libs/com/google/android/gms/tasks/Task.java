// Stand-in for Google Play services' Task: an asynchronous result that its producer completes
// once (setResult / setException) and whose complete-listeners are called on the main looper.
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
    private Exception exception;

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
        return complete && exception == null;
    }

    /**
     * @return The result.
     * @throws IllegalStateException If the task is not complete.
     * @throws RuntimeException Wrapping the failure, if the task failed.
     */
    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    /**
     * @return The failure, or null if the task succeeded or is not complete.
     */
    public synchronized Exception getException() {
        return exception;
    }

    /**
     * Completes the task with a result (called by the task's producer).
     *
     * @param result The result.
     */
    public void setResult(TResult result) {
        complete(result, null);
    }

    /**
     * Completes the task with a failure (called by the task's producer).
     *
     * @param exception The failure.
     */
    public void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(TResult result, Exception exception) {
        List<OnCompleteListener<TResult>> toCall;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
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
