package com.misavan.pdf.reader.shell.convert;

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
            ShellManagerFactory factory = shellManager();
            // The picture preview's route (showConvert2PicPreview(null)); it opens once that
            // screen is in the build.
            if (factory != null) {
                factory.openTool("pdf.pro_pdfPic");
            }
        } else {
            // The written file's path: back from the convert screen, then its end screen.
            ProgressDialog dialog = new ProgressDialog(fragment.requireActivity(), this.conversionType, path -> {
                if (fragment.getActivity() != null) {
                    fragment.requireActivity().onBackPressed();
                }
                ShellManagerFactory factory = shellManager();
                if (factory != null) {
                    factory.showConvertEnd(path);
                }
                return Unit.INSTANCE;
            });

            dialog.show();
        }

        return Unit.INSTANCE;
    }

    /** The shell's factory, made on first use. */
    private static ShellManagerFactory shellManager() {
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
            }
        }

        // Read back from the shared instance; if it is still null, the caller skips its screen.
        return ShellManagerFactory.getInstance();
    }
}
