package readnews

import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsComponent

/**
 * A component that can build the read-news screen's component.
 */
interface ReadNewsParentComponent {
    /**
     * The read-news screen builds its component from this builder.
     */
    fun readNewsComponentBuilder(): ReadNewsComponent.Builder
}
