// Stand-in for Sourcepoint's GDPR consent library (not served): a failure of the consent flow.
package com.sourcepoint.gdpr_cmplibrary;

public class ConsentLibException extends Exception {
    public ConsentLibException(String message) {
        super(message);
    }
}
