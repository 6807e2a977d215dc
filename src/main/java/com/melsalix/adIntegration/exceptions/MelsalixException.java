/*
 * A checked exception with a message only, passed to banner listeners when a load fails.
 */
package com.melsalix.adIntegration.exceptions;

public class MelsalixException extends Exception {
    public MelsalixException(String message) {
        super(message);
    }
}
