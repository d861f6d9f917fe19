package com.fenneno.task;

/**
 * Hears a task's result on the main thread.
 */
public interface ApiListener {
    /**
     * Receives the original task, not the worker copy, once results are copied in.
     */
    void onSuccess(ApiTask task);

    void onFailure(ApiTask task);
}
