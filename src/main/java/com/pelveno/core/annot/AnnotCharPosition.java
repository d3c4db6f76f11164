/*
 * Empty final class in the annotation package; it declares no members.
 */
package com.pelveno.core.annot;

public final class AnnotCharPosition {
}
