/*
 * Supplies, on each get call, the app-private SharedPreferences file named by prefsName, looked up
 * through the stored Context, as a Firebase injection Provider.
 */
package app.prefs;

import android.content.Context;

import com.google.firebase.inject.Provider;

public final class SharedPreferencesProvider implements Provider {
  public final Context context;
  public final String prefsName;

  public SharedPreferencesProvider(Context context, String prefsName) {
    this.context = context;
    this.prefsName = prefsName;
  }

  @Override
  public final Object get() {
    return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
  }
}
