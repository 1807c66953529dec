// Stands in for the app's backend endpoints of J15–J20 签到、尿检、请假、变更、治疗、社区交流: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Map;

import stub.backend.Route.Action;

final class UserRoutes {

    static void add(Map<String, Route> t) {
    }
}
