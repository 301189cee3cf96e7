package permissions

import android.Manifest

/**
 * The runtime permissions the app needs to work.
 */
object Permissions {
    /**
     * Fine and coarse location are asked for together.
     */
    val REQUIRED = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
}
