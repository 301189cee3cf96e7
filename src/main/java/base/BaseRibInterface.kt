package base

/**
 * What an interactor offers its view; a RIB's own interface extends it.
 */
interface BaseRibInterface
