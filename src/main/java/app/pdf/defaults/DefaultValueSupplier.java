/*
 * Produces a value on demand, chosen by kind. The choices are a Locale, a new empty list, the JSON
 * object serializer's descriptor, Unit, or the results of HarmBlockThreshold.Internal.a(),
 * Voices.InternalEnum.a() or CryptoKt.a().
 */
package app.pdf.defaults;

import android.os.LocaleList;

import com.google.firebase.ai.type.HarmBlockThreshold;
import com.google.firebase.ai.type.Voices;

import io.ktor.util.CryptoKt;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonObjectSerializer;

public final class DefaultValueSupplier implements Function0 {
    public final int kind;

    public DefaultValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The default label sits mid-switch, but Java matches by value, so only negative kinds or
        // kinds of 7 and above reach CryptoKt.a(); 5 and 6 both give Unit.
        switch (this.kind) {
            case 6:
                return Unit.INSTANCE;
            default:
                return CryptoKt.a();
            case 3:
                return HarmBlockThreshold.Internal.a();
            case 4:
                return Voices.InternalEnum.a();
            case 5:
                return Unit.INSTANCE;
            case 0:
                // First locale of the default list, falling back to the default locale, then English
                Locale locale2;
                try {
                    LocaleList lc = LocaleList.getDefault();
                    if (lc != null) {
                        // An empty list is folded into the null path so get(0) is never called on
                        // it.
                        if (!(!lc.isEmpty())) {
                            lc = null;
                        }
                        if (lc != null) {
                            locale2 = lc.get(0);
                            if (locale2 == null) {
                                locale2 = Locale.getDefault();
                            }
                        } else {
                            locale2 = Locale.getDefault();
                        }
                    } else {
                        locale2 = Locale.getDefault();
                    }
                    if (locale2 == null) {
                        locale2 = Locale.ENGLISH;
                    }
                    return locale2;
                } catch (Exception e2) {
                    return Locale.ENGLISH;
                }
            case 1:
                // A new list is made on every call, so callers can fill it without affecting each
                // other.
                return new ArrayList();
            case 2:
                return JsonObjectSerializer.INSTANCE.getDescriptor();
        }
    }
}
