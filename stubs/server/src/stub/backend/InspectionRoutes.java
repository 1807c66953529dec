// Stands in for the app's backend endpoints of J36–J45 举报、排查、取证、指令、风险、摸排、踏查、化学品、污水、麻精: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Map;

import stub.backend.Route.Action;

final class InspectionRoutes {

    static void add(Map<String, Route> t) {
    }
}
