package aboutmodel

/**
 * What the about screen's links ask for.
 */
sealed class AboutEvent {
    /**
     * Singletons, so the when in AboutPresenter.onEvent covers every event exhaustively.
     */
    object PrivacyPolicy : AboutEvent()
    object UserAgreement : AboutEvent()
    object Url : AboutEvent()
    object Support : AboutEvent()
}
