package com.yymobile.core.statistic;

/** Stand-in for the host's statistics service. */
public interface StatisticService {

    void report(String eventId, String eventParam);
}
