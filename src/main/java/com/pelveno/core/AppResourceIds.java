/*
 * Empty final class in the core package; it declares no fields or methods.
 */
package com.pelveno.core;

public final class AppResourceIds {
}
