package com.misavan.pdf.reader.controller;

import android.content.Intent;
import android.net.Uri;

import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;

/**
 * eg: 超链接类
 */
public final class Hyperlink extends AbsInstance
{
    private static Hyperlink mInstance = null;

    /**
     * Lazily created singleton; after disposeInternal() clears it, the next call builds a new
     * instance.
     */
    public static synchronized Hyperlink getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new Hyperlink();
        }
        return mInstance;
    }

    @Override
    public final void disposeInternal()
    {
        mInstance = null;
    }

    /**
     * uri must be non-null. Only the prefixes below are handled; anything else returns false so
     * the caller can handle it.
     */
    public final boolean openLink(String uri)
    {
        if (uri.startsWith("http") || uri.startsWith("www."))
        {
            if (uri.startsWith("www."))
            {
                uri = "http://" + uri;
            }
            Uri uriPath = Uri.parse(uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uriPath);
            Intent c = Intent.createChooser(intent, this.mActivity.getText(2132017961));
            this.mActivity.startActivity(c);
            return true;
        } else if (uri.startsWith("mailto:"))
        {
            int pos = uri.indexOf("?subject=");
            if (pos == -1)
            {
                Uri.parse(uri);
            } else
            {
                Uri.parse(uri);
                uri.substring(pos + 9);
            }
            return true;
        } else
        {
            return false;
        }
    }
}
