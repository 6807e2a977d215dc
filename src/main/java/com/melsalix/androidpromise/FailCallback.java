/*
 * Receives a rejected promise's error, on the main thread.
 */
package com.melsalix.androidpromise;

public interface FailCallback {
    void onFail(Exception error);
}
