/*
 * Registers an upload handler that rejects coordinates which do not parse as numbers with code 1
 * and otherwise appends the point to points, which is cleared on each registration.
 */
package server.modules;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Reply;
import server.ServiceModule;
import server.StubServer;

/**
 * Track points ("smarthos.track.upload"): each {entityName, latitude, longitude} is kept in order.
 */
public class TrackModule implements ServiceModule {
    public final List<ObjectNode> points = Collections.synchronizedList(new ArrayList<ObjectNode>());

    @Override
    public void register(StubServer server) {
        points.clear();
        server.register("smarthos.track.upload", true, call -> {
            try {
                Double.parseDouble(String.valueOf(call.text("latitude")));
                Double.parseDouble(String.valueOf(call.text("longitude")));
            } catch (NumberFormatException e) {
                return Reply.fail("1", "坐标不正确");
            }
            ObjectNode point = call.body.objectNode();
            point.put("entityName", call.text("entityName"));
            point.put("latitude", call.text("latitude"));
            point.put("longitude", call.text("longitude"));
            points.add(point);
            return Reply.ok("", true);
        });
    }
}
