package server.modules;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import server.Call;
import server.Reply;
import server.ServiceModule;
import server.Store;
import server.StubServer;

/**
 * Services of prescription management (mivolia): the opening doctor's lists by status and counts,
 * recall, one prescription's details, the auditor's lists and pending count, review (approve or
 * refuse with a reason), editing and deleting common prescriptions (kept as sent), and the consult
 * a prescription came from (for reopening). It reads and changes the prescriptions and common
 * prescriptions that PrescribeModule keeps; consults come from seed-consult.json.
 */
public class PresManageModule implements ServiceModule {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final List<ObjectNode> ORDERS = PrescribeModule.ORDERS;
    private static final List<ObjectNode> USED_ORDERS = PrescribeModule.USED_ORDERS;

    private JsonNode consults;

    @Override
    public void register(StubServer server) {
        try (InputStream in = PresManageModule.class.getResourceAsStream("/seed-consult.json")) {
            consults = JSON.readTree(in).path("consults");
        } catch (IOException e) {
            throw new IllegalStateException("seed-consult.json", e);
        }
        // 开方医生：按状态（空 = 全部），新的在前
        server.register("smarthos.recipe.order.opendoc.list.page", true, call -> {
            String status = call.text("status");
            List<JsonNode> found = new ArrayList<>();
            synchronized (ORDERS) {
                for (int i = ORDERS.size() - 1; i >= 0; i--) {
                    ObjectNode order = ORDERS.get(i);
                    if (mine(order, call) && (status == null || status.isEmpty() || status.equals(order.path("status").asText()))) {
                        found.add(view(order));
                    }
                }
            }
            return Reply.page("", found, call.number("page", 1), call.number("pageSize", 10));
        });
        server.register("smarthos.recipe.order.nohandle.count", true, call -> {
            int all = 0, issue = 0, refuse = 0, recall = 0, audit = 0;
            synchronized (ORDERS) {
                for (ObjectNode order : ORDERS) {
                    if (!mine(order, call)) {
                        continue;
                    }
                    all++;
                    switch (order.path("status").asText()) {
                        case "ISSUE":
                            issue++;
                            break;
                        case "REFUSE":
                            refuse++;
                            break;
                        case "RECALL":
                            recall++;
                            break;
                        case "AUDIT":
                            audit++;
                            break;
                        default:
                            break;
                    }
                }
            }
            ObjectNode counts = JSON.createObjectNode();
            counts.put("allRecipeCount", all);
            counts.put("issueRecipeCount", issue);
            counts.put("refuseRecipeCount", refuse);
            counts.put("recallRecipeCount", recall);
            counts.put("auditRecipeCount", audit);
            return Reply.ok("", counts);
        });
        server.register("smarthos.recipe.order.info", true, call -> {
            ObjectNode order = order(call.text("orderId"));
            return order == null ? Reply.fail("1", "处方不存在") : Reply.ok("", view(order));
        });
        // 召回：开方医生本人，审核中或审核通过（未支付）的处方
        server.register("smarthos.recipe.order.recall", true, call -> {
            ObjectNode order = order(call.text("orderId"));
            if (order == null || !mine(order, call)) {
                return Reply.fail("1", "处方不存在");
            }
            String status = order.path("status").asText();
            if (!"ISSUE".equals(status) && !"AUDIT".equals(status)) {
                return Reply.fail("1", "处方当前状态不能召回");
            }
            order.put("status", "RECALL");
            order.put("modifyTime", System.currentTimeMillis());
            return Reply.ok("召回成功", view(order));
        });
        // 审方医生：待审核 = 其他医生审核中的处方；通过 / 拒绝 = 本人审过的
        server.register("smarthos.recipe.order.auditor.list.page", true, call -> {
            String status = call.text("status");
            List<JsonNode> found = new ArrayList<>();
            synchronized (ORDERS) {
                for (int i = ORDERS.size() - 1; i >= 0; i--) {
                    ObjectNode order = ORDERS.get(i);
                    if (status != null && status.equals(order.path("status").asText())
                            && ("ISSUE".equals(status) ? !mine(order, call) : call.account.id().equals(order.path("auditorId").asText()))) {
                        found.add(view(order));
                    }
                }
            }
            return Reply.page("", found, call.number("page", 1), call.number("pageSize", 10));
        });
        server.register("smarthos.recipe.order.noaudit.count", true, call -> {
            int count = 0;
            synchronized (ORDERS) {
                for (ObjectNode order : ORDERS) {
                    if ("ISSUE".equals(order.path("status").asText()) && !mine(order, call)) {
                        count++;
                    }
                }
            }
            return Reply.ok("", count);
        });
        server.register("smarthos.recipe.order.audit", true, call -> {
            ObjectNode order = order(call.text("orderId"));
            if (order == null) {
                return Reply.fail("1", "处方不存在");
            }
            if (!"ISSUE".equals(order.path("status").asText())) {
                return Reply.fail("1", "处方不在待审核状态");
            }
            String status = call.text("status");
            if ("REFUSE".equals(status)) {
                String reason = call.text("reason");
                if (reason == null || reason.trim().isEmpty()) {
                    return Reply.fail("1", "请填写拒绝理由");
                }
                order.put("refuseReason", reason);
            } else if ("AUDIT".equals(status)) {
                order.put("auditUniqueid", "audit-" + order.path("id").asText());
            } else {
                return Reply.fail("1", "审核结果不正确");
            }
            long now = System.currentTimeMillis();
            order.put("status", status);
            order.put("auditorId", call.account.id());
            order.put("auditorName", call.account.doc.path("docName").asText());
            order.put("auditTime", now);
            order.put("modifyTime", now);
            return Reply.ok("审核成功", view(order));
        });
        // 常用方：修改（按发来的保存）与删除，只限本人的
        server.register("smarthos.recipe.usedorder.modify", true, call -> {
            ObjectNode used = usedOrder(call);
            if (used == null) {
                return Reply.fail("1", "常用方不存在");
            }
            String name = call.text("usedName");
            JsonNode drugs = call.body.path("usedOrderInfoList");
            if (name == null || name.trim().isEmpty()) {
                return Reply.fail("1", "请输入常用方名称");
            }
            if (!drugs.isArray() || drugs.size() == 0) {
                return Reply.fail("1", "常用方没有药品");
            }
            for (String field : new String[]{"usedType", "usedName", "usedCode", "dosageForm"}) {
                used.put(field, call.text(field));
            }
            used.set("usedOrderInfoList", drugs);
            return Reply.ok("修改成功", used);
        });
        server.register("smarthos.recipe.usedorder.delete", true, call -> {
            ObjectNode used = usedOrder(call);
            if (used == null) {
                return Reply.fail("1", "常用方不存在");
            }
            USED_ORDERS.remove(used);
            return Reply.ok("删除成功", null);
        });
        // 重新开方时读取处方来自的问诊（续方）
        server.register("smarthos.consult.details", true, call -> {
            JsonNode consult = consult(call.text("consultId"));
            if (consult == null) {
                return Reply.fail("1", "咨询不存在");
            }
            ObjectNode details = JSON.createObjectNode();
            details.set("consultInfo", consult.path("consultInfo"));
            details.set("userDocVo", call.account.doc);
            details.putArray("attaList");
            return Reply.ok("", details);
        });
        server.register("smarthos.continuation.prescription.info", true, call -> {
            JsonNode consult = consult(call.text("id"));
            if (consult == null) {
                return Reply.fail("1", "续方不存在");
            }
            JsonNode info = consult.path("consultInfo");
            ObjectNode continuation = JSON.createObjectNode();
            continuation.put("id", info.path("id").asText());
            continuation.put("remark", info.path("consultContent").asText());
            continuation.put("patId", info.path("patId").asText());
            continuation.put("compatId", info.path("compatId").asText(info.path("patId").asText()));
            continuation.put("commpatName", info.path("consulterName").asText());
            continuation.putArray("attaList");
            return Reply.ok("", continuation);
        });
    }

    /**
     * The order with its doctor (userDoc), as the app reads it; a refused or recalled order is
     * reopened (reopenFlag) once a prescription submitted later names it as its orderId.
     */
    private static ObjectNode view(ObjectNode order) {
        ObjectNode copy = order.deepCopy();
        String status = order.path("status").asText();
        if ("REFUSE".equals(status) || "RECALL".equals(status)) {
            boolean reopened = false;
            synchronized (ORDERS) {
                for (ObjectNode later : ORDERS) {
                    reopened |= later.path("orderId").asText().equals(order.path("id").asText());
                }
            }
            copy.put("reopenFlag", reopened);
        }
        synchronized (StubServer.store().accounts) {
            for (Store.Account account : StubServer.store().accounts) {
                if (account.id().equals(order.path("docId").asText())) {
                    copy.set("userDoc", account.doc);
                }
            }
        }
        return copy;
    }

    private static boolean mine(ObjectNode order, Call call) {
        return call.account.id().equals(order.path("docId").asText());
    }

    private static ObjectNode order(String id) {
        synchronized (ORDERS) {
            for (ObjectNode order : ORDERS) {
                if (order.path("id").asText().equals(id)) {
                    return order;
                }
            }
        }
        return null;
    }

    private static ObjectNode usedOrder(Call call) {
        synchronized (USED_ORDERS) {
            for (ObjectNode used : USED_ORDERS) {
                if (used.path("id").asText().equals(call.text("id")) && used.path("docId").asText().equals(call.account.id())) {
                    return used;
                }
            }
        }
        return null;
    }

    private JsonNode consult(String id) {
        for (JsonNode consult : consults) {
            if (consult.path("consultInfo").path("id").asText().equals(id)) {
                return consult;
            }
        }
        return null;
    }
}
