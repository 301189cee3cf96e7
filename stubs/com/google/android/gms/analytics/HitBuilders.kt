// Stand-in for Google Analytics' hit builders (analytics service).
package com.google.android.gms.analytics

class HitBuilders {
    class ScreenViewBuilder {
        /**
         * Compose-free stub key; the real builder stores the type under "&t".
         */
        fun build(): Map<String, String> = mapOf("hitType" to "screenview")
    }
}
