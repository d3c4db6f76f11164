/*
 * Externalizable type that declares no members of its own.
 */
package com.misavan.pdf.reader.sign;

import java.io.Externalizable;

public interface PropBaseSerializable extends Externalizable {
}
