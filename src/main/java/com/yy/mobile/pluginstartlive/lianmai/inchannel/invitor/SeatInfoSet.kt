/*
 * Holds LineSeatInfo seats without duplicates, judged by equals. Backed by a CopyOnWriteArraySet,
 * so iteration runs over a snapshot while other calls add or remove seats.
 */
package com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor

import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo

import java.util.concurrent.CopyOnWriteArraySet

class SeatInfoSet : Iterable<LineSeatInfo> {

    /**
     * Every write copies the backing array, so each change costs time linear in the set's size.
     */
    private val seatInfos = CopyOnWriteArraySet<LineSeatInfo>()

    operator fun contains(info: LineSeatInfo): Boolean {
        return seatInfos.contains(info)
    }

    fun addSeat(info: LineSeatInfo) {
        seatInfos.add(info)
    }

    fun addSeats(list: List<LineSeatInfo>) {
        seatInfos.addAll(list)
    }

    fun removeSeat(info: LineSeatInfo) {
        seatInfos.remove(info)
    }

    fun removeSeats(list: List<LineSeatInfo>) {
        seatInfos.removeAll(list)
    }

    fun clearSeats(){
        seatInfos.clear()
    }

    override fun iterator(): Iterator<LineSeatInfo> {
        return seatInfos.iterator()
    }
}
