/*
 * Gathers stateless static helpers for arithmetic, path drawing, string building, parcel and JSON
 * reading and spreadsheet cell-format setup, next to one object that acts as several callback
 * types. An instance holds an int kind set at construction. The then and apply methods consult it,
 * while a and handle do not.
 */
package app.pdf.bridge;

import android.content.ContentResolver;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Parcel;
import android.provider.Settings;

import androidx.arch.core.util.Function;

import com.ixbeto.alldocumentreader.xs.fc.hssf.record.ExtendedFormatRecord;
import com.applovin.impl.h5;
import com.applovin.impl.sdk.l;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.y2;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appcheck.internal.AppCheckTokenResponse;
import com.google.firebase.appcheck.internal.DefaultAppCheckToken;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// One class serving several callback interfaces; kind selects the behaviour where it matters.
public final class DispatchingCallback implements SuccessContinuation, Function, l.d, Deferred.DeferredHandler, Transformer {
    /**
     * Fixed for the life of the instance; apply sends 11, 13 and 14 to their own conversions and
     * every other value to the crash-report conversion.
     */
    public final int kind;

    public DispatchingCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Shifts opacity by q, scales by angle, then adds a3; for example (5 - 3) * 2 + 1 gives 5.
     */
    public static double subtractMultiplyAdd(double opacity, double q, double angle, double a3) {return (opacity - q) * angle + a3;}

    public static float multiplyDivideMultiply(float percentWidth, float imageWidth, float numberWidth, float height) { return (percentWidth * imageWidth / numberWidth) * height; }

    /**
     * Changes the caller's path before returning, drawing a line to the point (startX, lineY -
     * y1). The result is Rect's integer midpoint, so left 10 and right 31 give 20.
     */
    public static int lineToAndCenterX(float lineY, float y1, Path ptrLine, float startX, Rect rect) {
        ptrLine.lineTo(startX, lineY - y1);
        return rect.centerX();
    }

    /**
     * The boxed opacity is unboxed first, so null throws NullPointerException; Math.round rounds
     * halves up, so 0.5 times 3 gives 2.
     */
    public static int roundProduct(Float opacity, float scale) {return Math.round(opacity * scale);}

    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper objectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled only after the binder has been read, and the caller must not
        // touch it after this call.
        parcel.recycle();
        return objectWrapper;
    }

    public static Object checkArgsAndGet(zzbk operation, int position, List list, int index) {
        zzh.zza(operation.name(), position, list);
        return list.get(index);
    }

    /**
     * Output order differs from parameter order: prefix, first, separator, second, so (3, 4, "size
     * ", "x") gives "size 3x4".
     */
    public static String formatTwoInts(int first, int second, String prefix, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String formatTwoIntsWithSuffix(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString();
    }

    /**
     * Appends to the caller's builder and returns its whole content, so earlier text is kept: a
     * builder holding "n=" with 5 and ';' gives "n=5;".
     */
    public static String appendIntAndChar(StringBuilder sb, int value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendBooleanAndChar(StringBuilder sb, boolean value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Returns the builder so callers can keep appending; a null sC throws in the StringBuilder
     * constructor, while later nulls append the text "null".
     */
    public static StringBuilder concatFive(String sC, String wildcardList, String bg, String topp, String leftright) {
        return new StringBuilder(sC).append(wildcardList).append(bg).append(topp).append(leftright);
    }

    public static JSONArray getJsonArrayOrEmpty(JSONObject json, String key) {
        return JsonUtils.getJSONArray(json, key, new JSONArray());
    }

    public static void setFormatRecordOptions(ExtendedFormatRecord rc, short fontIndex, short formatIndex, short cellOptions, short alignmentOptions) {
        rc.setFontIndex(fontIndex);
        rc.setFormatIndex(formatIndex);
        rc.setCellOptions(cellOptions);
        rc.setAlignmentOptions(alignmentOptions);
    }

    @Override
    public String a(ContentResolver contentResolver, String str) {
        // Reads a value from the secure system settings table; the platform returns null when the
        // name has no entry.
        return Settings.Secure.getString(contentResolver, str);
    }

    @Override
    public Task then(Object obj) {

        // Kind 7 and every other kind take the same path: the token response becomes a
        // DefaultAppCheckToken wrapped in an already completed Task.
        switch (this.kind) {
            case 7:
                return Tasks.forResult(DefaultAppCheckToken.constructFromAppCheckTokenResponse((AppCheckTokenResponse) obj));
            default:
                return Tasks.forResult(DefaultAppCheckToken.constructFromAppCheckTokenResponse((AppCheckTokenResponse) obj));
        }
    }

    @Override
    public Object apply(Object input) {
        // The input must match the kind: 11, 13 and 14 expect an h5 and the rest a
        // CrashlyticsReport, otherwise the cast throws ClassCastException.
        switch (this.kind) {
            case 11:
                return com.applovin.impl.sdk.ad.b.u((h5) input);
            case 13:
                return AppLovinNativeAdImpl.t((h5) input);
            case 14:
                return y2.t((h5) input);
            default:
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) input);
        }
    }

    @Override
    public void handle(Provider provider) {
    }
}
