/* Stand-in for Cloud Storage for Firebase (firebase-storage, not served): the `Firebase.storage` entry the program calls. */
package com.google.firebase.storage

import com.google.firebase.Firebase

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
