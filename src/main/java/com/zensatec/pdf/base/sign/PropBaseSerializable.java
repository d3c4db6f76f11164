/*
 * A marker interface that adds no members to Externalizable.
 */
package com.zensatec.pdf.base.sign;

import java.io.Externalizable;

public interface PropBaseSerializable extends Externalizable {

}
