/*
 * Empty public class with no members; it holds no data or behavior.
 */
package com.pelveno.core;

public class BR {
}
