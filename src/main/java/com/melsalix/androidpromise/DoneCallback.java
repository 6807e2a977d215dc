/*
 * Receives a resolved promise's value, on the main thread.
 */
package com.melsalix.androidpromise;

public interface DoneCallback<T> {
    void onDone(T value);
}
