/*
 * Groups stateless StringBuilder and drawing helpers with one instance type that serves as a
 * Firebase version extractor, an androidx Function and a Firebase ComponentFactory. The kind field
 * is fixed at construction and picks which call apply() and create() forward to. extract() ignores
 * kind. The static helpers either build strings in a fixed part order or copy path, line and fill
 * settings from an AutoShape onto an ExtendPath. None of them touch instance state.
 */
package app.pdf.range;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.arch.core.util.Function;

import com.ixbeto.alldocumentreader.xs.common.autoshape.ExtendPath;
import com.ixbeto.alldocumentreader.xs.common.shape.AutoShape;
import com.ixbeto.alldocumentreader.xs.fc.hssf.formula.eval.ValueEval;
import com.applovin.impl.h5;
import com.applovin.impl.k3;
import com.applovin.impl.y2;
import com.google.android.gms.internal.ads.zziaw;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.ai.FirebaseAIRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class ComponentDispatcher implements LibraryVersionComponent.VersionExtractor<Context>, Function, ComponentFactory {

    // Selects which target apply() and create() forward to.
    public final int kind;

    /**
     * Any int is accepted. In apply() only 11 has its own branch, and in create() only 14 and 15
     * do; every other value takes the default branch.
     */
    public ComponentDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Adds the three offsets to the result of zziaw.zzA(value). int addition wraps silently on
     * overflow instead of throwing.
     */
    public static int sumWithOffsets(int value, int first, int second, int third) {
        return zziaw.zzA(value)+(first)+(second)+(third);
    }

    /**
     * Parts come out in the order s1, s2, then c, so ('!', "a", "b") yields "ab!".
     */
    public static String concatWithChar(char c, String s1, String s2) {
        return new StringBuilder(s1).append(s2).append(c).toString();
    }

    /**
     * The int goes after the string, so (7, "page ") yields "page 7".
     */
    public static String concatIntString(int i, String s) {
        return new StringBuilder(s).append(i).toString();
    }

    /**
     * Appends onto the caller's builder, which stays changed after the call. The returned string
     * is sb's earlier content followed by s and then i.
     */
    public static String appendStringAndInt(int i, String s, StringBuilder sb) {
        sb.append(s);
        sb.append(i);
        return sb.toString();
    }

    /**
     * Writes the runtime class name of eval, then s, onto sb. A null eval throws
     * NullPointerException at getClass().
     */
    public static String appendEvalClassName(ValueEval eval, StringBuilder sb, String s) {
        sb.append(eval.getClass().getName());
        sb.append(s);
        return sb.toString();
    }

    public static String concatFive(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5).toString();
    }

    /**
     * s comes first and the builder's current content second. sb itself is only read, not changed.
     */
    public static String concatBuilderToString(StringBuilder sb, String s) {
        return new StringBuilder(s).append((Object) sb).toString();
    }

    /**
     * Mutates sb. With ("row ", 3, ", col ", 5) it appends "row 3, col 5" after whatever sb
     * already held.
     */
    public static String appendMixed(StringBuilder sb, String s1, int i1, String s2, int i2) {
        sb.append(s1);
        sb.append(i1);
        sb.append(s2);
        sb.append(i2);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a string, so callers can keep appending before calling
     * toString().
     */
    public static StringBuilder newBuilderWithParts(int i, String s1, String s2) {
        return new StringBuilder(s1).append(i).append(s2);
    }

    /**
     * Adds a straight segment from the path's current point to x and the rectangle's vertical
     * center shifted by dy. For a rect with top 10 and bottom 30 and dy 5, the end y is 20 + 5 =
     * 25.
     */
    public static void lineToCenterY(Rect rect, float dy, Path path, float x) {
        path.lineTo(x, rect.exactCenterY() + dy);
    }

    /**
     * Sets geometry and the shape's own fill but leaves the ExtendPath's line untouched.
     */
    public static void applyPathAndFill(ExtendPath ePath, Path path, AutoShape autoshape) {
        ePath.setPath(path);
        ePath.setBackgroundAndFill(autoshape.getBackgroundAndFill());
    }

    /**
     * The fill comes from the shape's line, not from the shape. getLine() is called twice, so it
     * must not return null.
     */
    public static void applyLineAndFill(AutoShape autoshape, ExtendPath ePath) {
        ePath.setLine(autoshape.getLine());
        ePath.setBackgroundAndFill(autoshape.getLine().getBackgroundAndFill());
    }

    /**
     * Returns nothing; the caller reads the builder afterwards. Parts are appended in the order
     * s1, v, s2.
     */
    public static void appendLong(StringBuilder stringBuilder, String s1, long v, String s2) {
        stringBuilder.append(s1);
        stringBuilder.append(v);
        stringBuilder.append(s2);
    }

    /**
     * Copies path and line only; any fill already on ePath is kept.
     */
    public static void applyPathAndLine(ExtendPath ePath, Path path, AutoShape autoshape) {
        ePath.setPath(path);
        ePath.setLine(autoshape.getLine());
    }

    @Override
    public Object apply(Object input) {
        int i = this.kind;
        // The cast happens before the switch, so a non-h5 input throws ClassCastException for
        // every kind.
        h5 entry = (h5) input;
        switch (i) {
            case 11:
                return k3.h(entry);
            default:
                return y2.x(entry);
        }
    }

    @Override
    public String extract(Context context) {
        // getInstallerPackageName returns null when the package manager has no installer recorded.
        // That case yields an empty string, and FirebaseCommonRegistrar.a is not called.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public Object create(ComponentContainer container) {
        // Kinds 14 and 15 have their own registrars. Every other value, including the 11 used by
        // apply(), goes to TransportRegistrar.a.
        switch (kind) {
            case 14:
                return FirebaseAIRegistrar.a(container);
            case 15:
                return FirebaseSessionsRegistrar.b(container);
            default:
                return TransportRegistrar.a(container);
        }
    }
}
