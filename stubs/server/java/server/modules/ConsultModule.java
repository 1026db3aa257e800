package server.modules;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Call;
import server.Reply;
import server.ServiceModule;
import server.StubServer;

/**
 * Services of the consults (brirolin): lists by type and status, unread counts, details, replies
 * (kept as sent), accept / department answer / end / cancel choice, refuse, extra replies for the
 * patient, and the illness tag. Consults start from seed-consult.json ("hoursAgo" and "minutesAgo"
 * give times relative to now; "docId" is the doctor the consult is with, none for a department's
 * platform consult) and change in memory.
 * Seed: con001 renewal waiting for doc001, con002 one-to-one in progress, con003 platform waiting
 * (dept001), con004 video waiting, con005 renewal ended, con006 a quick consult (极速) and con007 a
 * report reading (报告解读) waiting for doc001.
 * Status: 1/2 waiting, 3 in progress, 4/6 ended, -1 refused, -3 cancelled.
 */
public class ConsultModule implements ServiceModule {
    private static final ObjectMapper JSON = new ObjectMapper();
    /** The consults' djbxBusinessType by the business type a list asks for ("3" 图文: none). */
    private static final Map<String, String> BUSINESS_TYPES = new HashMap<>();

    static {
        BUSINESS_TYPES.put("1", "SPEED_CONSULT");
        BUSINESS_TYPES.put("3", "");
        BUSINESS_TYPES.put("4", "REPORT_CONSULT");
    }

    private final List<ObjectNode> consults = Collections.synchronizedList(new ArrayList<ObjectNode>());
    private final Map<String, List<ObjectNode>> replies = Collections.synchronizedMap(new HashMap<String, List<ObjectNode>>());
    private int nextReply;

    @Override
    public void register(StubServer server) {
        consults.clear();
        replies.clear();
        JsonNode seed;
        try (InputStream in = ConsultModule.class.getResourceAsStream("/seed-consult.json")) {
            seed = JSON.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("seed-consult.json", e);
        }
        long now = System.currentTimeMillis();
        for (JsonNode node : seed.path("consults")) {
            ObjectNode consult = node.deepCopy();
            ObjectNode info = (ObjectNode) consult.get("consultInfo");
            info.put("createTime", now - consult.path("hoursAgo").asLong() * 3600000L);
            List<ObjectNode> list = Collections.synchronizedList(new ArrayList<ObjectNode>());
            for (JsonNode reply : consult.path("replies")) {
                list.add(reply(info.path("id").asText(), reply.path("replierType").asText(), "USER",
                        "TEXT", reply.path("replyContent").asText(), null,
                        now - reply.path("minutesAgo").asLong() * 60000L));
                if ("PAT".equals(reply.path("replierType").asText())) {
                    list.get(list.size() - 1).set("userPat", consult.get("userPat"));
                }
            }
            consult.remove("replies");
            consult.remove("hoursAgo");
            replies.put(info.path("id").asText(), list);
            consults.add(consult);
        }

        server.register("smarthos.consult.info.list", true, call -> {
            List<ObjectNode> list = new ArrayList<>();
            synchronized (consults) {
                for (ObjectNode consult : consults) {
                    if (listed(consult, call)) {
                        list.add(view(consult));
                    }
                }
            }
            list.sort((a, b) -> Long.compare(b.path("consultInfo").path("createTime").asLong(),
                    a.path("consultInfo").path("createTime").asLong()));
            return Reply.page("", list, call.number("page", 1), call.number("pageSize", 10));
        });
        server.register("smarthos.consult.info.unread", true, call -> {
            int going = 0, noHandle = 0, goingMsg = 0;
            boolean video = "VIDEO".equals(call.text("consultInfoType"));
            synchronized (consults) {
                for (ObjectNode consult : consults) {
                    JsonNode info = consult.path("consultInfo");
                    if (video != "VIDEO".equals(info.path("consultType").asText()) || !visible(consult, call)) {
                        continue;
                    }
                    String status = info.path("consultStatus").asText();
                    if ("3".equals(status)) {
                        going++;
                        goingMsg += consult.path("noReadReplyCount").asInt();
                    } else if ("1".equals(status) || "2".equals(status)) {
                        noHandle++;
                    }
                }
            }
            ObjectNode counts = JSON.createObjectNode();
            counts.put("goingConsultCount", String.valueOf(going));
            counts.put("noHandleConsultCount", String.valueOf(noHandle));
            counts.put("goingConsultMsgCount", String.valueOf(goingMsg));
            return Reply.ok("", counts);
        });
        server.register("smarthos.consult.info.detail", true, call -> {
            ObjectNode consult = consult(call);
            if (consult == null) {
                return Reply.fail("1", "咨询不存在");
            }
            consult.put("noReadReplyCount", "0");
            ((ObjectNode) consult.get("consultInfo")).put("isRead", "true");
            return Reply.ok("", view(consult));
        });
        server.register("smarthos.consult.reply.list", true, call -> {
            ObjectNode consult = consult(call);
            if (consult == null) {
                return Reply.fail("1", "咨询不存在");
            }
            // page 1 holds the newest replies, each page in the order they were sent: the pages are
            // laid out one after the other so that Reply.page cuts out the one asked for
            List<ObjectNode> all = new ArrayList<>(replies.get(id(consult)));
            int size = Math.max(call.number("pageSize", 20), 1);
            List<ObjectNode> pages = new ArrayList<>();
            for (int end = all.size(); end > 0; end -= size) {
                pages.addAll(all.subList(Math.max(end - size, 0), end));
            }
            return Reply.page("", pages, call.number("page", 1), size);
        });
        server.register("smarthos.consult.reply.send", true, call -> {
            ObjectNode consult = consult(call);
            if (consult == null) {
                return Reply.fail("1", "咨询不存在");
            }
            String content = call.text("replyContent");
            if (content == null || content.trim().isEmpty()) {
                return Reply.fail("1", "回复内容不能为空");
            }
            if (!"3".equals(status(consult)) || !call.account.id().equals(consult.path("docId").asText())) {
                return Reply.fail("1", "该咨询不在进行中，不能回复");
            }
            String type = call.text("replyContentType") == null ? "TEXT" : call.text("replyContentType");
            ObjectNode reply = reply(id(consult), "DOC", "USER", type, content, call.text("duration"),
                    System.currentTimeMillis());
            reply.set("userDocVo", call.account.doc);
            replies.get(id(consult)).add(reply);
            ObjectNode info = (ObjectNode) consult.get("consultInfo");
            info.put("replyCount", info.path("replyCount").asInt() + 1);
            info.put("lastReplyTime", System.currentTimeMillis());
            return Reply.ok("", reply);
        });
        server.register("smarthos.consult.info.business", true, call -> {
            ObjectNode consult = consult(call);
            if (consult == null) {
                return Reply.fail("1", "咨询不存在");
            }
            ObjectNode info = (ObjectNode) consult.get("consultInfo");
            String status = status(consult);
            boolean waiting = "1".equals(status) || "2".equals(status);
            String me = call.account.id();
            switch (call.number("type", 0)) {
                case 4: //接诊
                case 1: //科室回答
                    if (!waiting) {
                        return Reply.fail("1", "该咨询已被处理");
                    }
                    if (consult.hasNonNull("docId") && !me.equals(consult.path("docId").asText())) {
                        return Reply.fail("1", "该咨询不是咨询您的");
                    }
                    consult.put("docId", me);
                    info.put("consultStatus", "3");
                    info.put("accepterId", me);
                    info.put("acceptTime", System.currentTimeMillis());
                    ObjectNode follow = JSON.createObjectNode();
                    follow.put("id", "fd-" + id(consult));
                    follow.put("docId", me);
                    follow.put("patId", info.path("patId").asText());
                    consult.set("followDocpat", follow);
                    system(consult, "医生已接诊");
                    break;
                case 2: //结束
                    if (!"3".equals(status) || !me.equals(consult.path("docId").asText())) {
                        return Reply.fail("1", "该咨询不在进行中");
                    }
                    info.put("consultStatus", "4");
                    info.put("completeTime", System.currentTimeMillis());
                    system(consult, "医生已结束本次咨询");
                    break;
                case 3: //取消精选
                    info.put("isChoice", false);
                    break;
                default:
                    return Reply.fail("1", "不支持的操作");
            }
            return Reply.ok("", view(consult));
        });
        server.register("smarthos.consult.info.refuse", true, call -> {
            ObjectNode consult = consult(call);
            if (consult == null) {
                return Reply.fail("1", "咨询不存在");
            }
            String status = status(consult);
            if (!"1".equals(status) && !"2".equals(status)) {
                return Reply.fail("1", "该咨询已被处理");
            }
            ObjectNode info = (ObjectNode) consult.get("consultInfo");
            info.put("consultStatus", "-1");
            info.put("refuseReason", call.text("reason"));
            info.put("refuserId", call.account.id());
            system(consult, "医生已拒绝该咨询，原因：[" + (call.text("reason") == null ? "" : call.text("reason")) + "]");
            return Reply.ok("已拒绝", view(consult));
        });
        server.register("smarthos.consult.reply.give", true, call -> {
            ObjectNode consult = consult(call);
            if (consult == null) {
                return Reply.fail("1", "咨询不存在");
            }
            int num = call.number("replyNum", 0);
            if (num <= 0) {
                return Reply.fail("1", "赠送次数要大于 0");
            }
            if (!call.account.id().equals(consult.path("docId").asText())) {
                return Reply.fail("1", "非负责医生无法赠送");
            }
            ObjectNode info = (ObjectNode) consult.get("consultInfo");
            info.put("patReplyRemainNumber", Math.max(info.path("patReplyRemainNumber").asInt(0), 0) + num);
            return Reply.ok("", view(consult));
        });
        server.register("smarthos.consult.info.tag", true, call -> {
            ObjectNode consult = consult(call);
            String name = call.text("illnessName");
            if (consult == null || name == null || name.trim().isEmpty()) {
                return Reply.fail("1", "请输入疾病名称");
            }
            ((ObjectNode) consult.get("consultInfo")).put("illnessName", name.trim());
            return Reply.ok("", view(consult));
        });
    }

    /** The doctor sees the consults with him and the waiting platform consults of his department. */
    private static boolean visible(ObjectNode consult, Call call) {
        if (consult.hasNonNull("docId")) {
            return call.account.id().equals(consult.path("docId").asText());
        }
        return call.account.doc.path("deptId").asText().equals(consult.path("consultInfo").path("deptId").asText());
    }

    private static boolean listed(ObjectNode consult, Call call) {
        if (!visible(consult, call)) {
            return false;
        }
        JsonNode info = consult.path("consultInfo");
        if (!contains(call.body.get("consultTypeList"), info.path("consultType").asText())
                || !contains(call.body.get("statusList"), info.path("consultStatus").asText())) {
            return false;
        }
        String dept = call.text("deptId");
        if (dept != null && !dept.equals(info.path("deptId").asText())) {
            return false;
        }
        String business = call.text("djbxBusinessType");
        if (business != null && !info.path("djbxBusinessType").asText().equals(BUSINESS_TYPES.get(business))) {
            return false;
        }
        JsonNode openRecipe = call.body.get("openRecipe");
        return openRecipe == null || openRecipe.asBoolean() == info.path("openRecipe").asBoolean(false);
    }

    /** An absent or empty filter lets everything through. */
    private static boolean contains(JsonNode filter, String value) {
        if (filter == null || !filter.isArray() || filter.size() == 0) {
            return true;
        }
        for (JsonNode item : filter) {
            if (item.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private ObjectNode consult(Call call) {
        String id = call.text("consultId");
        synchronized (consults) {
            for (ObjectNode consult : consults) {
                if (id(consult).equals(id)) {
                    return consult;
                }
            }
        }
        return null;
    }

    /** The consult as the app reads it (ConsultsRes), with the doctor's fields in userDocVo. */
    private static ObjectNode view(ObjectNode consult) {
        ObjectNode view = consult.deepCopy();
        view.remove("docId");
        if (consult.hasNonNull("docId")) {
            StubServer.store().accounts.stream()
                    .filter(a -> a.id().equals(consult.path("docId").asText()))
                    .findFirst().ifPresent(a -> view.set("userDocVo", a.doc));
        }
        return view;
    }

    private static String id(ObjectNode consult) {
        return consult.path("consultInfo").path("id").asText();
    }

    private static String status(ObjectNode consult) {
        return consult.path("consultInfo").path("consultStatus").asText();
    }

    private void system(ObjectNode consult, String text) {
        replies.get(id(consult)).add(reply(id(consult), "SYS", "SYS", "TEXT", text, null, System.currentTimeMillis()));
    }

    private synchronized ObjectNode reply(String consultId, String replierType, String level, String type,
                                          String content, String duration, long time) {
        ObjectNode message = JSON.createObjectNode();
        message.put("id", "rep" + (++nextReply));
        message.put("consultId", consultId);
        message.put("replierType", replierType);
        message.put("msgLevel", level);
        message.put("replyContentType", type);
        message.put("replyContent", content);
        if (duration != null) {
            message.put("duration", duration);
        }
        message.put("replyTime", time);
        ObjectNode reply = JSON.createObjectNode();
        reply.set("consultMessage", message);
        return reply;
    }
}
