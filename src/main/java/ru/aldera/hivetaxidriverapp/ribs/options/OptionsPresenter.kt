/*
 * Keeps the options list for the screen. init() registers on the bus and requests the options, and
 * each BusOptions answer either updates the existing items in place or rebuilds the list. In-place
 * changes go out as ids on selectedItemId(), and rebuilds as a signal on itemsChanged(), so the
 * view can redraw one row or the whole list.
 */
package ru.aldera.hivetaxidriverapp.ribs.options

import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOptions
import ru.aldera.hivetaxidriverapp.domain.bus.BusOptions
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import util.guard.BaseInteractor

/**
 * The driver's order options (what the car offers): the list from the server; a toggled option is
 * sent, and its row follows the server's answer.
 */
class OptionsPresenter(private val bus: HiveBus) : BaseInteractor() {

    /** An option; toggle() asks the server to switch it. */
    class OptionItem(val id: Long, val title: String, var selected: Boolean, private val onToggle: (OptionItem) -> Unit) {
        fun toggle() = onToggle(this)
    }

    private val items = mutableListOf<OptionItem>()
    /**
     * Replays the last rebuild to a collector that subscribes late.
     */
    private val changed = MutableSharedFlow<Unit>(replay = 1, extraBufferCapacity = 1)
    /**
     * No replay: ids emitted while nothing collects are lost, and up to 16 can wait for a slow
     * collector.
     */
    private val selected = MutableSharedFlow<Long?>(extraBufferCapacity = 16)

    fun init() {
        bus.register(this)
        WSOptions.request()
    }

    fun items(): List<OptionItem> = items

    fun itemsChanged(): Flow<Unit> = changed

    fun selectedItemId(): Flow<Long?> = selected

    @Subscribe
    fun onBusOptions(event: BusOptions) {
        val known = items.associateBy { it.id }
        // The same size with every id known counts as the same options, so only changed flags are
        // updated; any new or missing option rebuilds the list.
        if (event.options.size == items.size && event.options.all { it.id in known }) {
            event.options.forEach { option ->
                val item = known.getValue(option.id)
                if (item.selected != option.selected) {
                    item.selected = option.selected
                    selected.tryEmit(item.id)
                }
            }
            return
        }
        items.clear()
        // toggle() sends the opposite of the current flag without changing it; the flag changes
        // when the next BusOptions arrives.
        event.options.mapTo(items) { OptionItem(it.id, it.title, it.selected) { item -> WSOptions.set(item.id, !item.selected) } }
        changed.tryEmit(Unit)
    }

    fun onBack() {
        router?.let { Navigation.detach(it) }
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }
}
