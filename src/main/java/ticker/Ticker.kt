package ticker

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A tick every second, for periodic checks.
 */
object Ticker {
    fun ticks(): Flow<Unit> = flow {
        // Never completes; it stops only when its collector is cancelled.
        while (true) {
            // The first tick comes after one second, not at once.
            delay(1000)
            emit(Unit)
        }
    }
}
