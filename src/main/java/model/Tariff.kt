package model

/**
 * A fleet tariff and the order options it allows.
 */
class Tariff(val id: Long, val name: String, val options: List<TariffOption>)

/** An order option: its id and name. */
class TariffOption(val id: Long, val title: String)
