// Stands in for the app's backend endpoints of J27–J35 人员、家访、帮扶、谈话、评估、培训、违规、通知书: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Map;

import stub.backend.Route.Action;

final class PersonRoutes {

    static void add(Map<String, Route> t) {
    }
}
