package rib

/**
 * A RIB's presenter: what its view draws from.
 */
interface RibPresenter
