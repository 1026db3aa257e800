package server.modules;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import server.Call;
import server.Reply;
import server.ServiceModule;
import server.Store;
import server.StubServer;

/**
 * Services of the patients module (mpat): the doctor's followed patients and their groups, a
 * patient's consultations and medical records, and reports by hospital (hospitals, whether the patient is known there,
 * lab tests, examinations, health checks and the doctors who read them). Seed data comes from
 * seed-patient.json ("daysAgo" gives each date relative to today); groups the app adds are kept.
 * Seed patients: pat001 张三 (known at hos001), pat002 李四 (hos001, hos002), pat003 王芳 (known at
 * no hospital); all followed by doc001.
 */
public class PatientModule implements ServiceModule {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final long DAY = 24L * 3600 * 1000;
    private ObjectNode seed;
    private final List<ObjectNode> groups = Collections.synchronizedList(new ArrayList<ObjectNode>());

    @Override
    public void register(StubServer server) {
        try (InputStream in = PatientModule.class.getResourceAsStream("/seed-patient.json")) {
            seed = (ObjectNode) JSON.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("seed-patient.json", e);
        }
        for (JsonNode group : seed.path("groups")) {
            groups.add(group.deepCopy());
        }

        server.register("smarthos.yygh.hospital.list", true, call -> {
            String area = call.text("areaCode");
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode hos : seed.path("hospitals")) {
                if (area == null || area.equals(hos.path("areaCode").asText())) {
                    list.add(hos);
                }
            }
            return Reply.list("", list);
        });
        server.register("smarthos.report.pat.info", true, call -> {
            String idcard = call.text("idcard");
            String yyid = call.text("yyid");
            if (idcard == null || yyid == null) {
                return Reply.fail("1", "缺少医院或身份证号");
            }
            List<ObjectNode> list = new ArrayList<>();
            JsonNode pat = patByIdcard(idcard);
            if (pat != null && contains(pat.path("hospitals"), yyid)) {
                ObjectNode info = JSON.createObjectNode();
                info.put("patId", pat.path("id").asText());
                info.put("name", pat.path("patName").asText());
                info.put("idcard", idcard);
                info.put("yyid", yyid);
                list.add(info);
            }
            return Reply.list("", list);
        });
        server.register("smarthos.report.assay.list", true, call -> Reply.list("", reports(call, "assays", null)));
        server.register("smarthos.report.inspect.list", true,
                call -> Reply.list("", reports(call, "inspects", call.text("inspcettype"))));
        server.register("smarthos.report.assay.details", true, call -> {
            JsonNode assay = find("assays", "assayno", call.text("assayno"), call.text("hosId"));
            return assay == null ? Reply.fail("1", "检验报告不存在") : Reply.list("", list(assay.path("details")));
        });
        server.register("smarthos.report.medical.list", true, call -> Reply.list("", reports(call, "medicals", null)));
        server.register("smarthos.report.medical.details", true, call -> {
            JsonNode medical = find("medicals", "checkcode", call.text("checkcode"), call.text("hosId"));
            if (medical == null) {
                return Reply.fail("1", "体检报告不存在");
            }
            ObjectNode res = JSON.createObjectNode();
            res.set("checkresults", medical.path("checkresults"));
            res.set("checksuggest", medical.path("checksuggest"));
            return Reply.ok("", res);
        });
        server.register("smarthos.report.medical.items", true, call -> {
            JsonNode medical = find("medicals", "checkcode", call.text("checkcode"), call.text("hosId"));
            return medical == null ? Reply.fail("1", "体检报告不存在") : Reply.list("", list(medical.path("items")));
        });
        server.register("smarthos.doc.consult.list", true, call -> {
            List<JsonNode> docs = new ArrayList<>();
            for (JsonNode doc : seed.path("consultDocs")) {
                if (contains(doc.path("consultTypes"), call.text("consultType"))) {
                    docs.add(doc);
                }
            }
            return Reply.page("", docs, call.number("page", 1), call.number("pageSize", 10));
        });
        server.register("smarthos.consult.pat.records", true, call -> {
            List<ObjectNode> records = new ArrayList<>();
            for (JsonNode consult : seed.path("consults")) {
                if (consult.path("patId").asText().equals(call.text("patId"))) {
                    ObjectNode info = consult.deepCopy();
                    info.put("createTime", System.currentTimeMillis() - consult.path("daysAgo").asLong() * DAY);
                    info.remove("daysAgo");
                    ObjectNode record = JSON.createObjectNode();
                    record.set("consultInfo", info);
                    records.add(record);
                }
            }
            records.sort((a, b) -> Long.compare(b.path("consultInfo").path("createTime").asLong(),
                    a.path("consultInfo").path("createTime").asLong()));
            return Reply.page("", records, call.number("page", 1), call.number("pageSize", 10));
        });
        server.register("smarthos.pat.record.list", true, call -> {
            List<ObjectNode> records = new ArrayList<>();
            for (JsonNode record : seed.path("records")) {
                if (!record.path("patId").asText().equals(call.text("patId"))) {
                    continue;
                }
                ObjectNode vo = JSON.createObjectNode();
                ObjectNode history = vo.putObject("medicalHistory");
                history.set("id", record.path("id"));
                history.put("medicalTime", System.currentTimeMillis() - record.path("daysAgo").asLong() * DAY);
                history.set("medContent", record.path("medContent"));
                ArrayNode attas = vo.putArray("attaList");
                for (JsonNode image : record.path("images")) {
                    Store.StoredFile file = StubServer.store().files.get(image.asText());
                    if (file == null) {
                        file = StubServer.store().saveFile(image.asText(), new byte[0], null);
                    }
                    attas.addObject().put("attaFileUrl", server.fileUrl(file));
                }
                records.add(vo);
            }
            return Reply.list("", records);
        });
        server.register("smarthos.follow.docpat.list", true, call -> {
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode pat : seed.path("patients")) {
                if (pat.path("docId").asText().equals(call.account.id())) {
                    list.add(followVo(pat));
                }
            }
            return Reply.list("", list);
        });
        server.register("smarthos.follow.group.list", true, call -> {
            List<ObjectNode> list = new ArrayList<>();
            synchronized (groups) {
                for (ObjectNode group : groups) {
                    if (!group.path("docId").asText().equals(call.account.id())) {
                        continue;
                    }
                    ObjectNode vo = JSON.createObjectNode();
                    ObjectNode docPatGroup = vo.putObject("docPatGroup");
                    docPatGroup.set("id", group.path("id"));
                    docPatGroup.set("groupName", group.path("groupName"));
                    ArrayNode members = vo.putArray("followDocpatDTOs");
                    for (JsonNode patId : group.path("members")) {
                        members.add(followVo(find("patients", "id", patId.asText(), null)));
                    }
                    vo.put("memberCount", members.size());
                    list.add(vo);
                }
            }
            return Reply.list("", list);
        });
        server.register("smarthos.follow.group.add", true, call -> {
            String name = call.text("groupName");
            if (name == null || name.trim().isEmpty()) {
                return Reply.fail("1", "请输入分组名称");
            }
            synchronized (groups) {
                for (ObjectNode group : groups) {
                    if (group.path("docId").asText().equals(call.account.id()) && group.path("groupName").asText().equals(name)) {
                        return Reply.fail("1", "分组已存在");
                    }
                }
                ObjectNode group = JSON.createObjectNode();
                group.put("id", "group" + (groups.size() + 1000));
                group.put("docId", call.account.id());
                group.put("groupName", name);
                group.putArray("members");
                groups.add(group);
                ObjectNode res = JSON.createObjectNode();
                res.set("id", group.path("id"));
                res.put("groupName", name);
                res.put("memberCount", 0);
                return Reply.ok("分组已创建", res);
            }
        });
    }

    /** A followed patient as the app reads it (FollowDocpatVoResult). */
    private ObjectNode followVo(JsonNode pat) {
        ObjectNode vo = JSON.createObjectNode();
        ObjectNode userPat = vo.putObject("userPat");
        userPat.set("id", pat.path("id"));
        userPat.set("patName", pat.path("patName"));
        ObjectNode follow = vo.putObject("followDocpat");
        follow.set("id", pat.path("followId"));
        follow.set("patDisplayname", pat.path("patDisplayname"));
        vo.set("patAge", pat.path("age"));
        vo.put("unreadCount", pat.path("unreadCount").asInt(0));
        if (pat.has("lateMessage")) {
            ObjectNode msg = pat.path("lateMessage").deepCopy();
            msg.put("followId", pat.path("followId").asText());
            msg.put("createTime", System.currentTimeMillis() - msg.path("daysAgo").asLong() * DAY);
            msg.remove("daysAgo");
            vo.set("lateMessage", msg);
        }
        return vo;
    }

    /**
     * The patient's reports of one kind at one hospital dated from beginDate on, newest first, each
     * with its date and the patient's name, sex and age.
     */
    private List<ObjectNode> reports(Call call, String kind, String inspcettype) {
        String idcard = call.text("idcard");
        String begin = call.text("beginDate");
        JsonNode pat = patByIdcard(idcard);
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode report : seed.path(kind)) {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - report.path("daysAgo").asLong() * DAY));
            if (pat == null || !report.path("idcard").asText().equals(idcard)
                    || !report.path("hosId").asText().equals(call.text("hosId"))
                    || (inspcettype != null && !inspcettype.equals(report.path("inspcettype").asText()))
                    || (begin != null && date.compareTo(begin) < 0)) {
                continue;
            }
            ObjectNode res = report.deepCopy();
            res.remove("details");
            res.remove("items");
            res.remove("daysAgo");
            res.set("name", pat.path("patName"));
            res.set("sex", pat.path("sex"));
            res.set("age", pat.path("age"));
            for (String field : new String[]{"checkdate", "assaydate", "collectiondate", "inspectdate", "sjdate", "reportdate", "auditdate"}) {
                res.put(field, date);
            }
            list.add(res);
        }
        list.sort((a, b) -> b.path("checkdate").asText().compareTo(a.path("checkdate").asText()));
        return list;
    }

    private JsonNode patByIdcard(String idcard) {
        return find("patients", "idcard", idcard, null);
    }

    /** The seed entry of the kind whose field has the value (and, when given, at that hospital). */
    private JsonNode find(String kind, String field, String value, String hosId) {
        for (JsonNode node : seed.path(kind)) {
            if (node.path(field).asText().equals(value) && (hosId == null || hosId.equals(node.path("hosId").asText()))) {
                return node;
            }
        }
        return null;
    }

    private static boolean contains(JsonNode array, String value) {
        for (JsonNode node : array) {
            if (node.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonNode> list(JsonNode array) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode node : array) {
            list.add(node);
        }
        return list;
    }
}
