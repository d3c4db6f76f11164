/* Stand-in for Cloud Storage for Firebase (firebase-storage, not served): only the members the program calls. The bucket is a folder of this machine (stubs.convert.CloudFunctions.storageFile). */
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The bucket's root. */
    public StorageReference getReference() {
        return new StorageReference("");
    }
}
