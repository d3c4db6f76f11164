/*
 * Adapts a Kotlin one-argument callback for the picture menu: when invoked with true it hands the
 * held bitmap to the controller's saveBitmap, otherwise it does nothing, and it always returns
 * Unit.
 */
package com.misavan.pdf.reader.shell.imgpreview.picturemenu;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PictureMenuBitmapCallback implements Function1<Boolean, Unit> {

    public final PictureMenuController controller;
    public final Bitmap bitmap;

    public PictureMenuBitmapCallback(PictureMenuController controller, Bitmap bitmap) {
        this.controller = controller;
        this.bitmap = bitmap;
    }


    @Override
    public final Unit invoke(Boolean aBoolean) {
        if (aBoolean) {
            controller.saveBitmap(bitmap);
        }
        return Unit.INSTANCE;
    }
}
