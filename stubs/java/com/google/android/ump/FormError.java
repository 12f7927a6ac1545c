/* Stand-in for Google's User Messaging Platform (UMP, not served here): only the members the app calls.
   No consent is required on this machine: the consent info updates at once and no form is ever shown. */
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }
}
