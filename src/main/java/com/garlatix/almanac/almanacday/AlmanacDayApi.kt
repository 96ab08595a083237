/*
 * Declares fetchDay, a non-suspending call that returns an AlmanacDayResponse for an
 * AlmanacDayQuery.
 */
package com.garlatix.almanac.almanacday

interface AlmanacDayApi {
    fun fetchDay(query: AlmanacDayQuery): AlmanacDayResponse
}
