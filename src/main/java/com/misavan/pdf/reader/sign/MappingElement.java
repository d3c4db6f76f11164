/*
 * Definition element that can produce a copy of itself through clone.
 */
package com.misavan.pdf.reader.sign;

public interface MappingElement extends DefinitionElement {

  MappingElement clone();
}
