/*
 * Declares an empty utility class with no fields or methods.
 */
package com.pelveno.core.common.imageloader.utils;

public class Util {

}
