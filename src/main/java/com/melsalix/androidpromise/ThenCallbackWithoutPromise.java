package com.melsalix.androidpromise;

/**
 * Turns a promise's value into the next promise's value; a throw rejects the next promise.
 */
public interface ThenCallbackWithoutPromise<T, R> {
    R onThen(T value) throws Exception;
}
