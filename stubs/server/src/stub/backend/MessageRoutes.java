// Stands in for the app's backend endpoints of J10–J14 消息、推送、咨询、视频通话: routes of this job area (see Routes, Route).
package stub.backend;

import java.util.Map;

import stub.backend.Route.Action;

final class MessageRoutes {

    static void add(Map<String, Route> t) {
    }
}
