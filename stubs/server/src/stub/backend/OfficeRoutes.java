// Stands in for the app's backend endpoints of J46–J56 计划、协同、救助、宣传、活动、预警、统计、单位、打卡、识别、媒体: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Map;

import stub.backend.Route.Action;

final class OfficeRoutes {

    static void add(Map<String, Route> t) {
    }
}
