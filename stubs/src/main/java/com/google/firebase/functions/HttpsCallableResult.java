/* Stand-in for Cloud Functions for Firebase (firebase-functions, not served): what a callable returned. */
package com.google.firebase.functions;

public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
