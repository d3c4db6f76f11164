/* Stand-in for Cloud Functions for Firebase (firebase-functions, not served): only the members the program calls. The callables run on this machine (stubs.convert.CloudFunctions). */
package com.google.firebase.functions;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name, 70_000);
    }
}
