/*
 * Declares no fields or methods, so it carries no state of its own.
 */
package com.pelveno.core.tools;

public class ProgressState {
}
