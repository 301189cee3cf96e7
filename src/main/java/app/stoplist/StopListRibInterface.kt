/*
 * Operations the stop list screen uses: observe the set, refresh it, and leave.
 */
package app.stoplist

import base.BaseRibInterface
import kotlinx.coroutines.flow.Flow

interface StopListRibInterface: BaseRibInterface {

    fun observeStopList(): Flow<Set<String>?>

    fun exitStopList()

    fun refreshStopList()
}
