/*
 * Groups stateless static helpers for string building, arithmetic and logging with one instance
 * type that implements several callback interfaces. Each callback does a single job: listing a
 * registrar's components, reporting the app's minimum SDK as text, logging a permission error,
 * creating a transport component, or turning an App Check token task into a completed result. Only
 * apply reads the kind field, which chooses between two conversions, and the other callbacks
 * ignore it. The static helpers share no state.
 */
package app.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import androidx.arch.core.util.Function;
import androidx.fragment.app.Fragment;

import com.applovin.impl.h5;
import com.applovin.impl.x4;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzar;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.internal.DefaultAppCheckTokenResult;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class CommonHelper implements PermissionRequestErrorListener, LibraryVersionComponent.VersionExtractor, Continuation, Function, ComponentRegistrarProcessor, ComponentFactory, SuccessContinuation {
    /**
     * Set once at construction and final after that. In apply, 12 picks the z conversion and any
     * other value picks D.
     */
    public final int kind;

    public CommonHelper(int i) {
        this.kind = i;
    }

    /**
     * The first three values are multiplied before dividing, so 2, 3, 4 and 8 give 24 / 8 = 3.0. A
     * zero divisor gives infinity or NaN instead of throwing.
     */
    public static float toFloatMath(float f2, float f3, float f4, float f5) {
        return ((f2 * f3) * f4) / f5;
    }

    /**
     * Counts the characters in i's decimal form, including a minus sign, and then adds i2. For -42
     * and 5 the result is 3 + 5 = 8.
     */
    public static int lengthPrefix(int i, int i2) {
        return String.valueOf(i).length() + i2;
    }

    /**
     * Integer.hashCode returns the value itself, so (7, 3, 2) gives (7 + 3) * 2 = 20. Overflow
     * wraps around without an error.
     */
    public static int hashMultiply(int i, int i2, int i3) {
        return (Integer.hashCode(i) + i2) * i3;
    }

    /**
     * Integer division truncates before the offset and the floor apply. (7, 3, 2, 1, 5) gives 21 /
     * 2 = 10, then 11, and max with 5 leaves 11. If i4 is zero, ArithmeticException is thrown.
     */
    public static int clampedScale(int i, int i3, int i4, int i5, int i6) {
        return Math.max(((i * i3) / i4) + i5, i6);
    }

    /**
     * The duration is converted to milliseconds before it is passed on, so 2 seconds becomes 2000.
     */
    public static x4 toTimedResult(String str, long j, TimeUnit timeUnit) {
        return x4.a(str, Long.valueOf(timeUnit.toMillis(j)));
    }

    /**
     * The builder passed in is changed as well as used, because the property is added to it before
     * build.
     */
    public static FieldDescriptor encodeField(int i, FieldDescriptor.Builder builder) {
        zzar protobuf = new zzar();
        protobuf.zza(i);
        builder.withProperty(protobuf.zzb());
        return builder.build();
    }

    /**
     * Removes i2 characters from the front and i from the end. For example, (2, 1, "abcdef")
     * returns "bcd". If the bounds cross or go past the length, substring throws.
     */
    public static String substringTrim(int i, int i2, String str) {
        return str.substring(i2, str.length() - i);
    }

    public static String concatWithFragment(String str, Fragment fragment, String str2) {
        // The fragment is appended through its toString form, between the two strings.
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    public static String concat(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }

    /**
     * The builder is changed in place, and the returned string holds all text accumulated so far,
     * not only the new part.
     */
    public static String appendCharLine(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    /**
     * The list is appended through its toString form, such as [a, b], followed by the char.
     */
    public static String appendListChar(StringBuilder sb, List list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    /**
     * The builder is returned without calling toString, so callers can keep appending.
     */
    public static StringBuilder appendLong(long j, String str, String str2) {
        return new StringBuilder(str).append(j).append(str2);
    }

    public static JSONObject parseJsonWith(String str, h5 config) {
        // A new empty JSONObject is created on every call and passed along with the string.
        return config.a(str, new JSONObject());
    }

    public static void logMessage(zzic services, String str) {
        services.a().n().a(str);
    }

    /**
     * Appends in the fixed order text, number, text, number. For example, ("w=", 3, ",h=", 4)
     * produces w=3,h=4.
     */
    public static void appendAll(StringBuilder sb, String str, int i, String str2, int i2) {
        sb.append(str);
        sb.append(i);
        sb.append(str2);
        sb.append(i2);
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 12:
                return com.applovin.impl.sdk.ad.b.z((h5) obj);
            default:
                return com.applovin.impl.sdk.ad.b.D((h5) obj);
        }
    }

    @Override
    public void onError(DexterError dexterError) {
        Log.e("FileRadar Helper", dexterError.toString());
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        return TransportRegistrar.c(componentContainer);
    }

    @Override
    public Task then(Object obj) {
        ConfigContainer configContainer = (ConfigContainer) obj;
        return Tasks.forResult(null);
    }

    @Override
    public Object then(Task task) {
        Task forResult;
        if (task.isSuccessful()) {
            forResult = Tasks.forResult(DefaultAppCheckTokenResult.c((AppCheckToken) task.getResult()));
        } else {
            FirebaseException firebaseException = new FirebaseException(task.getException().getMessage(), task.getException());
            forResult = Tasks.forResult(new DefaultAppCheckTokenResult("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", firebaseException));
        }
        return forResult;
    }
}
