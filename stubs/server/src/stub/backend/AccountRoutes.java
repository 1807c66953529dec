// Stands in for the app's backend endpoints of J3–J9 账号、我的: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Map;

import stub.backend.Route.Action;

final class AccountRoutes {

    static void add(Map<String, Route> t) {
    }
}
