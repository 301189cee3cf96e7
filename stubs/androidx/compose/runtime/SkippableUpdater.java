// Stand-in for Jetpack Compose's SkippableUpdater, with the boxing helpers
// under the names the app calls: it wraps a composer.
package androidx.compose.runtime;

public final class SkippableUpdater {
    private final Composer composer;

    private SkippableUpdater(Composer composer) {
        this.composer = composer;
    }

    public Composer getComposer() {
        return composer;
    }

    public static Composer constructor_impl(Composer composer) {
        return composer;
    }

    public static SkippableUpdater box_impl(Composer composer) {
        return new SkippableUpdater(composer);
    }
}
