// Stands in for the app's backend endpoints of J21–J26 帮扶、问答、关系修复、指导、违规、签名: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Map;

import stub.backend.Route.Action;

final class UserServiceRoutes {

    static void add(Map<String, Route> t) {
    }
}
