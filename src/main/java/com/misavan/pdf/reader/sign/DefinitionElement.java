/*
 * Definition elements are ink elements that must expose an id through getId.
 */
package com.misavan.pdf.reader.sign;

public interface DefinitionElement extends InkElement {
    @Override
    String getId();
}
