package com.misavan.pdf.reader.reader.controller.decorator;

/**
 * Declares no members, so implementing it requires nothing.
 */
public interface IDecoratorFactory {
}
