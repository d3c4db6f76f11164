/*
 * IDecoratorFactory implementation that declares no members, so it adds nothing beyond the
 * interface itself.
 */
package com.misavan.pdf.reader.controller.render;

import com.misavan.pdf.reader.reader.controller.decorator.IDecoratorFactory;

public final class DecoratorViewFactoryEx implements IDecoratorFactory {
}
