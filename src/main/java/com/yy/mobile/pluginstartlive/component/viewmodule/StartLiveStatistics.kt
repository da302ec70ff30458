/*
 * Reports two start-live statistics events, the start attempt and its result, through the
 * StatisticService from ServiceManager. Each event is a fixed event id sent with the same
 * parameter.
 */
package com.yy.mobile.pluginstartlive.component.viewmodule

import com.yymobile.core.ServiceManager
import com.yymobile.core.statistic.StatisticService

object StartLiveStatistics {

    /**
     * 上报发起开播动作
     */
    fun reportStartLiveEntry() {
        reportEvent("10301", "0001")
    }

    /**
     * 开播结果
     */
    fun reportStartLiveResult() {
        reportEvent("10302", "0001")
    }
    /**
     * 上报
     */
    private fun reportEvent(eventId: String, eventParam: String) {
        // The service is looked up on every report and called without a null check.
        ServiceManager.getService(StatisticService::class.java).report(eventId, eventParam)
    }

}
