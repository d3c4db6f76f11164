package com.pelveno.core.sign;

/**
 * An object placed on a page that is not in the document yet (a signature, a path); one that is
 * to be removed is neither drawn nor hit.
 */
public interface ITemporaryObject {

        boolean isToBeRemoved();
}
