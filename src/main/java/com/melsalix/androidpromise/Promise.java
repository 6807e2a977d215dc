/*
 * Settling copies the waiting callbacks under the lock and posts them outside it; a callback added
 * after settling is posted at once. Posting to the main looper keeps callbacks in the order they
 * were added. then creates a new promise that takes over either the error or the callback's
 * result.
 */
package com.melsalix.androidpromise;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A value that arrives later, from any thread. It settles once, resolved or rejected; every
 * callback runs on the main thread, also when it is added after the promise has settled.
 */
public class Promise<T> {
    private final List<Runnable> waiting = new ArrayList<>();
    /**
     * Guarded by this. Once true, later resolve or reject calls are ignored.
     */
    private boolean settled;
    private T value;
    private Exception error;

    public void resolve(T value) {
        settle(value, null);
    }

    public void reject(Exception error) {
        settle(null, error);
    }

    public Promise<T> done(DoneCallback<T> callback) {
        whenSettled(() -> {
            if (error == null) {
                callback.onDone(value);
            }
        });
        // Returns the same promise, so done and fail can be chained onto one value.
        return this;
    }

    public Promise<T> fail(FailCallback callback) {
        whenSettled(() -> {
            if (error != null) {
                callback.onFail(error);
            }
        });
        return this;
    }

    public <R> Promise<R> then(ThenCallbackWithoutPromise<T, R> callback) {
        Promise<R> next = new Promise<>();
        whenSettled(() -> {
            if (error != null) {
                // An earlier error skips the callback and passes straight down the chain, so a
                // single fail at the end hears it.
                next.reject(error);
                return;
            }
            try {
                next.resolve(callback.onThen(value));
            } catch (Exception e) {
                next.reject(e);
            }
        });
        return next;
    }

    private void settle(T value, Exception error) {
        List<Runnable> ready;
        synchronized (this) {
            if (settled) {
                return;
            }
            settled = true;
            this.value = value;
            this.error = error;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable callback : ready) {
            post(callback);
        }
    }

    private void whenSettled(Runnable callback) {
        synchronized (this) {
            if (!settled) {
                waiting.add(callback);
                return;
            }
        }
        post(callback);
    }

    private static void post(Runnable callback) {
        // Callbacks are posted even when settle runs on the main thread, so they never run inside
        // resolve or reject.
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
