package com.misavan.pdf.reader.shell.convert;

import com.misavan.pdf.reader.DispatchFunction;
import com.misavan.pdf.reader.shell.ShellManagerFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Starts the chosen conversion: IMAGE opens the picture preview, and every other type shows a
 * ProgressDialog.
 */
public final class ConvertAction implements Function0<Unit> {

    public final ConvertFragment.ConversionType conversionType;
    public final ConvertFragment fragment;

    public ConvertAction(ConvertFragment.ConversionType conversionType, ConvertFragment fragment) {
        this.conversionType = conversionType;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        ConvertFragment.ConversionType type = this.conversionType;
        ConvertFragment fragment = this.fragment;
        if (type == ConvertFragment.ConversionType.IMAGE) {
            ShellManagerFactory factory = ShellManagerFactory.getInstance();
            // Second check under the class lock, so concurrent callers create at most one factory
            // on this path.
            if (factory == null) {
                synchronized (ShellManagerFactory.class) {
                    factory = ShellManagerFactory.getInstance();
                    if (factory == null) {
                        factory = new ShellManagerFactory();
                        ShellManagerFactory.setInstance(factory);
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }

            // Read back from the shared instance; if it is still null, the preview is skipped.
            factory = ShellManagerFactory.getInstance();

            if (factory != null) {
                factory.showConvert2PicPreview(null);
            }
        } else {
            ProgressDialog dialog = new ProgressDialog(fragment.x0(), this.conversionType, new DispatchFunction(fragment, 1));

            dialog.show();
        }

        return Unit.INSTANCE;
    }
}
