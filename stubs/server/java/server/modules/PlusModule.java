package server.modules;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import server.Call;
import server.Reply;
import server.ServiceModule;
import server.Store;
import server.StubServer;

/**
 * Services of the extra-appointment requests (加号, "smarthos.appointment.plus.*"): a doctor's
 * requests by state, one request (opening marks it read), agree with a visit time, refuse with a
 * reason, and the refuse reasons. Requests start from seed-plus.json and change in memory.
 */
public class PlusModule implements ServiceModule {
    private static final ObjectMapper JSON = new ObjectMapper();
    /** A grey 8x8 PNG: the picture sent with a seed request. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAYAAADED76LAAAAE0lEQVR42mM4c+bMf3yYYWQoAAC3adjB5zyYBAAAAABJRU5ErkJggg==");

    /** All requests, each {id, docId, …, numStatus, createTime, docReadTime (millis)}. */
    public final List<ObjectNode> requests = Collections.synchronizedList(new ArrayList<ObjectNode>());
    private JsonNode seed;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        seed = readSeed();
        requests.clear();
        server.register("smarthos.appointment.plus.list", true, call -> {
            load();
            List<ObjectNode> list = new ArrayList<>();
            synchronized (requests) {
                for (ObjectNode plus : requests) {
                    if (plus.path("docId").asText().equals(call.account.id())
                            && plus.path("numStatus").asText().equals(call.text("numStatus"))) {
                        list.add(plus);
                    }
                }
            }
            list.sort((a, b) -> Long.compare(b.path("createTime").asLong(), a.path("createTime").asLong()));
            return Reply.list("", list);
        });
        server.register("smarthos.appointment.plus.details", true, call -> {
            ObjectNode plus = find(call);
            if (plus == null) {
                return Reply.fail("1", "没有该加号申请");
            }
            if (!plus.has("docReadTime")) {
                plus.put("docReadTime", System.currentTimeMillis());
            }
            return Reply.ok("", plus);
        });
        server.register("smarthos.appointment.plus.agree", true, call -> {
            ObjectNode plus = find(call);
            Reply denied = checkApplying(plus);
            if (denied != null) {
                return denied;
            }
            if (isEmpty(call.text("seeDocTime"))) {
                return Reply.fail("1", "请选择就诊时间");
            }
            plus.put("numStatus", "AGREED");
            plus.put("seeDocTime", call.text("seeDocTime"));
            return Reply.ok("已同意", plus);
        });
        server.register("smarthos.appointment.plus.refuse", true, call -> {
            ObjectNode plus = find(call);
            Reply denied = checkApplying(plus);
            if (denied != null) {
                return denied;
            }
            if (isEmpty(call.text("refuseReason"))) {
                return Reply.fail("1", "请选择拒绝理由");
            }
            plus.put("numStatus", "REFUSED");
            plus.put("refuseReason", call.text("refuseReason"));
            return Reply.ok("已拒绝", plus);
        });
        server.register("smarthos.appointment.plus.refuse.reasons", true, call -> {
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode reason : seed.path("plusRefuseReasons")) {
                list.add(JSON.createObjectNode().put("dicValue", reason.asText()));
            }
            return Reply.list("", list);
        });
    }

    /**
     * Fills the requests from the seed on first use (the store, which keeps their pictures, is
     * there once the stand-in runs).
     */
    private void load() {
        synchronized (requests) {
            if (!requests.isEmpty()) {
                return;
            }
            for (JsonNode item : seed.path("plus")) {
                ObjectNode plus = item.deepCopy();
                plus.put("createTime", millis(item.path("createTime").asText()));
                if (item.has("docReadTime")) {
                    plus.put("docReadTime", millis(item.path("docReadTime").asText()));
                }
                ArrayNode pictures = plus.putArray("attaList");
                for (JsonNode name : item.path("attaFiles")) {
                    Store.StoredFile file = StubServer.store().saveFile(name.asText(), PICTURE, null);
                    pictures.addObject().put("attaFileUrl", server.fileUrl(file));
                }
                plus.remove("attaFiles");
                requests.add(plus);
            }
        }
    }

    /** The calling doctor's request named by the id field, or null. */
    private ObjectNode find(Call call) {
        load();
        synchronized (requests) {
            for (ObjectNode plus : requests) {
                if (plus.path("id").asText().equals(call.text("id"))
                        && plus.path("docId").asText().equals(call.account.id())) {
                    return plus;
                }
            }
        }
        return null;
    }

    private static Reply checkApplying(ObjectNode plus) {
        if (plus == null) {
            return Reply.fail("1", "没有该加号申请");
        }
        if (!"APPLYING".equals(plus.path("numStatus").asText())) {
            return Reply.fail("1", "该加号申请已处理");
        }
        return null;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("seed-plus.json: " + time, e);
        }
    }

    private static JsonNode readSeed() {
        try (InputStream in = PlusModule.class.getResourceAsStream("/seed-plus.json")) {
            return JSON.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("seed-plus.json", e);
        }
    }
}
