package presentation

/**
 * A value a view shows: the view observes it, getting the value now and each new one; clear()
 * drops the observers when the view goes.
 */
class ViewState<T>(initial: T) {
    private val observers = mutableListOf<(T) -> Unit>()

    var value: T = initial
        set(value) {
            field = value
            // Copies the list first, so an observer may add or remove observers while it is being
            // notified. Every set notifies, even an equal value.
            observers.toList().forEach { it(value) }
        }

    fun observeOnResume(observer: (T) -> Unit) {
        // An observer added twice is called twice for each set.
        observers.add(observer)
        observer(value)
    }

    fun clear() = observers.clear()
}
