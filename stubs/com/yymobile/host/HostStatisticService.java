package com.yymobile.host;

import com.yymobile.core.statistic.StatisticService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host's statistics service: keeps every report as "eventId/eventParam". */
public class HostStatisticService implements StatisticService {

    private final List<String> reports = new CopyOnWriteArrayList<>();

    @Override
    public void report(String eventId, String eventParam) {
        reports.add(eventId + "/" + eventParam);
    }

    /** Control: what has been reported, in order. */
    public List<String> getReports() {
        return reports;
    }
}
