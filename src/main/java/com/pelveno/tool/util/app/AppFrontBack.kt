/*
 * Holds the shared count of started activities that the lifecycle callbacks update.
 */
package com.pelveno.tool.util.app

object AppFrontBack {
    var activityStartCount = 0

}
