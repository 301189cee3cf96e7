package kotlinx.coroutines.flow

/**
 * A state flow seen read-only.
 */
class q_2<T>(private val state: MutableStateFlow<T>) : Flow<T> by state
