/*
 * A Callable whose work depends on a mode set at construction. Mode 0 wraps the source in a
 * JavaScriptReplyProxyImpl, and any other mode returns the result of the source's d() method.
 */
package app.compat;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;

import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class ProxyCallable implements Callable {
    public final int mMode;

    /**
     * The source is cast on every call, so its type must match the mode or call() throws
     * ClassCastException.
     */
    public final Object source;

    public ProxyCallable(Object obj, int i) {
        mMode = i;
        source = obj;
    }

    @Override
    public final Object call() throws IOException {
        switch (mMode) {
            case 0:
                return new JavaScriptReplyProxyImpl((JsReplyProxyBoundaryInterface) source);
            default:
                return ((ConfigStorageClient) source).d();
        }
    }
}
