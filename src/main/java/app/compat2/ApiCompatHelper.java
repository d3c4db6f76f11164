/*
 * Three static wrappers that pass a shortcut's people array, a window-insets builder's stable
 * insets and an SSL socket's session-ticket setting straight to the platform setters.
 */
package app.compat2;

import android.app.Person;
import android.content.pm.ShortcutInfo;
import android.graphics.Insets;
import android.net.ssl.SSLSockets;
import android.view.WindowInsets;

import javax.net.ssl.SSLSocket;

public final class ApiCompatHelper {
    public static void setPersons(ShortcutInfo.Builder builder, Person[] personArr) {
        builder.setPersons(personArr);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    /**
     * The flag is always true, so this wrapper can turn session tickets on but never off.
     */
    public static void enableSessionTickets(SSLSocket sSLSocket) {
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }
}
