package server.modules;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import server.Call;
import server.Reply;
import server.ServiceModule;
import server.Store;
import server.StubServer;

/**
 * Services of prescribing (mivolia): the drug usage and frequency dictionary, drug and diagnosis
 * search, common prescriptions, a patient's history, submitting a prescription, the doctor's
 * signing account, and consultation records (门诊病历). Drugs, dictionaries, diagnoses and the first
 * prescriptions come from seed-prescribe.json ("hoursAgo" gives the creation time relative to now,
 * "handledHoursAgo" the time it was recalled or reviewed); submitted prescriptions, common
 * prescriptions and records are kept in the public lists below for the prescription-management
 * services to read. Seed: doc001's R001 approved, R002 refused, R003 recalled, R004 under review;
 * doc002's R005 and R006 under review.
 */
public class PrescribeModule implements ServiceModule {
    private static final ObjectMapper JSON = new ObjectMapper();

    /** Submitted prescriptions (RecipeOrderVO fields), oldest first. */
    public static final List<ObjectNode> ORDERS = Collections.synchronizedList(new ArrayList<ObjectNode>());
    /** Common prescriptions (RecipeUsedOrder fields). */
    public static final List<ObjectNode> USED_ORDERS = Collections.synchronizedList(new ArrayList<ObjectNode>());
    /** Consultation records (RecordConRes fields), id = the consultation's id. */
    public static final List<ObjectNode> RECORDS = Collections.synchronizedList(new ArrayList<ObjectNode>());

    private ObjectNode seed;

    @Override
    public void register(StubServer server) {
        ORDERS.clear();
        USED_ORDERS.clear();
        RECORDS.clear();
        try (InputStream in = PrescribeModule.class.getResourceAsStream("/seed-prescribe.json")) {
            seed = (ObjectNode) JSON.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("seed-prescribe.json", e);
        }
        long now = System.currentTimeMillis();
        for (JsonNode node : seed.path("orders")) {
            ObjectNode order = node.deepCopy();
            order.put("createTime", now - order.remove("hoursAgo").asLong() * 3600000L);
            order.set("createDate", order.get("createTime"));
            if (order.has("handledHoursAgo")) {
                order.put("modifyTime", now - order.remove("handledHoursAgo").asLong() * 3600000L);
                if (order.has("auditorId")) {
                    order.set("auditTime", order.get("modifyTime"));
                }
            }
            ORDERS.add(order);
        }
        server.register("smarthos.system.dict.drug.list", true, call -> {
            ObjectNode dict = JSON.createObjectNode();
            dict.set("drugFrequencyList", seed.path("drugFrequencyList"));
            dict.set("drugAdmissionList", seed.path("drugAdmissionList"));
            dict.set("westernDrugAdmissionList", seed.path("westernDrugAdmissionList"));
            return Reply.ok("", dict);
        });
        server.register("smarthos.recipe.drug.list.page", true, call -> {
            String keyword = lower(call.text("keyword"));
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode drug : seed.path("drugs")) {
                if (drug.path("drugType").asText().equals(call.text("orderType"))
                        && (lower(drug.path("drugName").asText()).contains(keyword)
                        || lower(drug.path("speedyCodePinyin").asText()).contains(keyword))) {
                    found.add(drug);
                }
            }
            return page(call, found);
        });
        server.register("smarthos.recipe.drug.info", true, call -> {
            for (JsonNode drug : seed.path("drugs")) {
                if (drug.path("id").asText().equals(call.text("drugId"))) {
                    return Reply.ok("", drug);
                }
            }
            return Reply.fail("1", "药品不存在");
        });
        server.register("smarthos.recipe.diagnosis.list.page", true, call -> {
            String keyword = lower(call.text("diagnosis"));
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode ill : seed.path("diagnoses")) {
                if (lower(ill.path("diagnosis").asText()).contains(keyword)
                        || lower(ill.path("diagnosisCode").asText()).contains(keyword)) {
                    found.add(ill);
                }
            }
            return page(call, found);
        });
        server.register("smarthos.recipe.usedorder.insert", true, call -> {
            String name = call.text("usedName");
            JsonNode drugs = call.body.path("usedOrderInfoList");
            if (name == null || name.trim().isEmpty()) {
                return Reply.fail("1", "请输入常用方名称");
            }
            if (!drugs.isArray() || drugs.size() == 0) {
                return Reply.fail("1", "常用方没有药品");
            }
            ObjectNode used = JSON.createObjectNode();
            used.put("id", UUID.randomUUID().toString());
            used.put("docId", call.account.id());
            used.put("usedType", call.text("usedType"));
            used.put("usedName", name);
            used.put("dosageForm", call.text("dosageForm"));
            used.set("usedOrderInfoList", drugs);
            USED_ORDERS.add(used);
            return Reply.ok("保存成功", used);
        });
        server.register("smarthos.recipe.usedorder.list.page", true, call -> {
            String name = lower(call.text("usedName"));
            List<JsonNode> found = new ArrayList<>();
            synchronized (USED_ORDERS) {
                for (ObjectNode used : USED_ORDERS) {
                    if (used.path("docId").asText().equals(call.account.id())
                            && (call.text("usedType") == null || used.path("usedType").asText().equals(call.text("usedType")))
                            && lower(used.path("usedName").asText()).contains(name)) {
                        found.add(used);
                    }
                }
            }
            return page(call, found);
        });
        server.register("smarthos.recipe.order.pat.history.list", true, call -> {
            List<JsonNode> found = new ArrayList<>();
            synchronized (ORDERS) {
                for (int i = ORDERS.size() - 1; i >= 0; i--) {
                    ObjectNode order = ORDERS.get(i);
                    if (same(order, call, "patId") && same(order, call, "compatId")
                            && (call.text("orderType") == null || same(order, call, "orderType"))) {
                        found.add(order);
                    }
                }
            }
            return page(call, found);
        });
        server.register("smarthos.recipe.order.add", true, this::submit);
        server.register("smarthos.user.doc.yiwnag.info", true, call -> {
            ObjectNode info = JSON.createObjectNode();
            info.put("openId", call.account.id());
            info.put("phoneNum", call.account.mobile());
            Store.StoredFile stamp = StubServer.store().files.get("stamp-" + call.account.id() + ".png");
            info.put("stamp", stamp == null ? "" : server.fileUrl(stamp));
            return Reply.ok("", info);
        });
        server.register("smarthos.continuation.medical.submit", true, call -> {
            if (call.text("id") == null) {
                return Reply.fail("1", "缺少复诊");
            }
            if (call.text("diagnosisName") == null || call.text("diagnosisName").isEmpty()) {
                return Reply.fail("1", "请选择诊断");
            }
            ObjectNode record = call.body.deepCopy();
            record.remove("service");
            record.remove("token");
            record.remove("random");
            record.remove("version");
            record.put("docId", call.account.id());
            record.put("docName", call.account.doc.path("docName").asText());
            record.put("deptName", call.account.doc.path("deptName").asText());
            record.put("outpatientTime", System.currentTimeMillis());
            synchronized (RECORDS) {
                RECORDS.removeIf(old -> old.path("id").asText().equals(call.text("id")));
                RECORDS.add(record);
            }
            return Reply.ok("提交成功", record);
        });
        server.register("smarthos.continuation.medical.info", true, call -> {
            synchronized (RECORDS) {
                for (ObjectNode record : RECORDS) {
                    if (record.path("id").asText().equals(call.text("id"))) {
                        return Reply.ok("", record);
                    }
                }
            }
            return Reply.fail("1", "病历不存在");
        });
    }

    /** A prescription needs a patient, a diagnosis, drugs (each with an amount) and, for herbs, the number of doses. */
    private Reply submit(Call call) {
        JsonNode drugs = call.body.path("drugList");
        if (call.text("patId") == null) {
            return Reply.fail("1", "缺少患者");
        }
        if (call.text("diagnosis") == null || call.text("diagnosis").isEmpty()) {
            return Reply.fail("1", "请填写诊断");
        }
        if (!drugs.isArray() || drugs.size() == 0) {
            return Reply.fail("1", "处方没有药品");
        }
        boolean chinese = "CHINESE_RECIPE".equals(call.text("orderType"));
        if (chinese && call.number("tcmDosage", 0) <= 0) {
            return Reply.fail("1", "请填写贴数");
        }
        int total = 0;
        for (JsonNode drug : drugs) {
            if (drug.path("drugTotalPrice").asInt() <= 0 && drug.path("drugUnitPrice").asInt() > 0) {
                return Reply.fail("1", drug.path("drugName").asText() + "用量不正确");
            }
            total += drug.path("drugTotalPrice").asInt();
        }
        if (chinese) {
            total *= call.number("tcmDosage", 1);
        }
        ObjectNode order = call.body.deepCopy();
        for (String field : new String[]{"service", "token", "random", "version"}) {
            order.remove(field);
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        order.put("id", id);
        order.put("orderNo", "CF" + (100000 + ORDERS.size() + 1));
        order.put("status", "ISSUE");
        order.put("totalPrice", total);
        order.put("drugCount", drugs.size());
        order.put("docId", call.account.id());
        order.put("docName", call.account.doc.path("docName").asText());
        order.put("docMobile", call.account.mobile());
        order.put("deptId", call.account.doc.path("deptId").asText());
        order.put("deptName", call.account.doc.path("deptName").asText());
        order.put("createTime", System.currentTimeMillis());
        order.put("createDate", System.currentTimeMillis());
        order.put("openUniqueid", "sign-" + id);
        StringBuilder names = new StringBuilder();
        for (JsonNode drug : drugs) {
            names.append(names.length() == 0 ? "" : ",").append(drug.path("drugName").asText());
        }
        order.put("drugNameStr", names.toString());
        ORDERS.add(order);
        return Reply.ok("提交成功", order);
    }

    /** Marks the prescription whose opening or review carries the unique id as signed, with the signer's stamp. */
    public static void signed(String uniqueId, String stamp) {
        synchronized (ORDERS) {
            for (ObjectNode order : ORDERS) {
                for (String step : new String[]{"open", "audit"}) {
                    if (uniqueId.equals(order.path(step + "Uniqueid").asText())) {
                        order.put(step + "Signature", true);
                        order.put(step + "Stamp", stamp);
                    }
                }
            }
        }
    }

    private static Reply page(Call call, List<JsonNode> all) {
        return Reply.page("", all, call.number("page", 1), call.number("pageSize", 10));
    }

    private static boolean same(JsonNode order, Call call, String field) {
        return order.path(field).asText().equals(String.valueOf(call.text(field)));
    }

    private static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }
}
