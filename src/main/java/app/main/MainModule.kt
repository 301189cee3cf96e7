package app.main

import dagger.Module

/**
 * The main screen's module; MainInteractorFactory builds the interactor itself.
 */
@Module
class MainModule
