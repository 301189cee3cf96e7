/*
 * Exposes the builder that creates the main screen's MainComponent.
 */
package app.main

interface MainComponentProvider {
    val builder: MainComponent.Builder
}
