/*
 * Declares no methods; native merge and split calls take it as their progress parameter.
 */
package com.pelveno.core.tools;

public interface IPDFProgressInfo {
}
