/*
 * Forwards each background-state change to FirebaseApp's static handler, passing the same app and
 * flag.
 */
package evvarex;

import com.google.firebase.FirebaseApp;

public final class FirebaseAppStateListener implements FirebaseApp.BackgroundStateChangeListener {
  public final FirebaseApp app;

  public FirebaseAppStateListener(FirebaseApp app) {
    this.app = app;
  }

  @Override
  public final void a(boolean isBackground) {
    FirebaseApp.a(this.app, isBackground);
  }
}
