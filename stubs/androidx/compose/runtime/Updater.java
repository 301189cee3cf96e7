// Stand-in for Jetpack Compose's Updater, under the name the app
// calls: it applies a value to the composer's current node.
package androidx.compose.runtime;

import kotlin.jvm.functions.Function2;

public final class Updater {
    private Updater() {
    }

    public static <T, V> void set_impl_2(Composer composer, V value, Function2<? super T, ? super V, kotlin.Unit> block) {
        // Always applies, unlike Compose, which skips an unchanged value.
        composer.apply(value, block);
    }
}
