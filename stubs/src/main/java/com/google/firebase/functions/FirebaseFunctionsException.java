/* Stand-in for Cloud Functions for Firebase (firebase-functions, not served): a callable's error, with its code and details. */
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;

public class FirebaseFunctionsException extends FirebaseException {
    public enum Code { NOT_FOUND, DEADLINE_EXCEEDED, INTERNAL }

    private final Code code;
    private final Object details;

    FirebaseFunctionsException(String message, Code code, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public Code getCode() {
        return code;
    }

    public Object getDetails() {
        return details;
    }
}
