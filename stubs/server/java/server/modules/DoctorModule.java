package server.modules;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.Call;
import server.Reply;
import server.ServiceModule;
import server.StubServer;

/**
 * Services of dranodor, the doctor's own jobs: home index, service settings, evaluations,
 * critical values, card, articles, album, income and notices. Each doctor starts from
 * seed-doctor.json: the settings and the hospital's part of the index are every doctor's, the
 * figures and lists under "docs" the named doctor's own (a doctor it does not name has none);
 * settings, card, articles, album and read critical values are kept per doctor for the life of
 * the stand-in, so what is saved is what is shown.
 */
public class DoctorModule implements ServiceModule {
    private static final ObjectMapper JSON = new ObjectMapper();
    /** The lists each doctor has of his own. */
    private static final String[] LISTS = {"evaluates", "crises", "articles", "albums", "incomes", "notices"};
    /** Settings field of each service module id. */
    private static final Map<String, String> SERVES = new HashMap<>();

    static {
        SERVES.put("CONSULT_PIC", "picConsultServe");
        SERVES.put("CONSULT_VIDEO", "videoConsultServe");
        SERVES.put("CONTINUATION_CONSULT", "continuationConsultServe");
        SERVES.put("APPOINTMENT_OUTPATIENT", "appointmentOutpatientConsultServe");
    }

    private ObjectNode seed;
    /** Each doctor's own copy of the seed, by doctor id. */
    private final Map<String, ObjectNode> docs = new HashMap<>();

    @Override
    public void register(StubServer server) {
        try (InputStream in = DoctorModule.class.getResourceAsStream("/seed-doctor.json")) {
            seed = (ObjectNode) JSON.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("seed-doctor.json", e);
        }
        docs.clear();
        server.register("smarthos.user.doc.index", true, call -> {
            ObjectNode data = data(call);
            ObjectNode index = ((ObjectNode) data.get("index")).deepCopy();
            ObjectNode settings = (ObjectNode) data.get("settings");
            index.put("picConsultStatus", settings.path("picConsultServe").path("isUsed").asBoolean());
            index.put("videoConsultStatus", settings.path("videoConsultServe").path("isUsed").asBoolean());
            index.put("continuationConsultStatus", settings.path("continuationConsultServe").path("isUsed").asBoolean());
            index.put("appointmentOutpatientStatus", settings.path("appointmentOutpatientConsultServe").path("isUsed").asBoolean());
            return Reply.ok("", index);
        });
        server.register("smarthos.user.doc.serve.setting", true, call -> Reply.ok("", data(call).get("settings")));
        server.register("smarthos.user.doc.serve.modify", true, this::modifyServe);
        server.register("smarthos.user.doc.silent.modify", true, call -> {
            ObjectNode settings = (ObjectNode) data(call).get("settings");
            boolean open = "true".equals(call.text("isUsed"));
            ((ObjectNode) settings.get("docPri")).put("isSilentUsed", open);
            if (call.text("silentStarttime") != null && call.text("silentEndtime") != null) {
                settings.put("silentStarttime", call.text("silentStarttime"));
                settings.put("silentEndtime", call.text("silentEndtime"));
            }
            return Reply.ok(open ? "免打扰已开启" : "免打扰已关闭", null);
        });
        server.register("smarthos.user.doc.reply.number.modify", true, call -> {
            int number = call.number("replyNumber", -1);
            if (number < 1) {
                return Reply.fail("1", "请输入正确的条数");
            }
            ObjectNode settings = (ObjectNode) data(call).get("settings");
            settings.put("consultReplyNumberStatus", true);
            settings.put("consultPatCanReplyNumber", number);
            return Reply.ok("设置成功", null);
        });
        server.register("smarthos.user.doc.reply.number.close", true, call -> {
            ObjectNode settings = (ObjectNode) data(call).get("settings");
            settings.put("consultReplyNumberStatus", false);
            settings.put("consultPatCanReplyNumber", -1);
            return Reply.ok("", null);
        });
        server.register("smarthos.user.doc.comment.page", true, call ->
                Reply.page("", list(data(call), "evaluates"), call.number("page", 1), call.number("pageSize", 10))
                        .with("userDoc", call.account.doc));
        server.register("smarthos.user.doc.critical.list", true, call -> {
            List<JsonNode> unread = new ArrayList<>();
            for (JsonNode crisis : data(call).get("crises")) {
                if (!crisis.path("isRead").asBoolean()) {
                    unread.add(crisis);
                }
            }
            return Reply.list("", unread);
        });
        server.register("smarthos.user.doc.critical.read", true, call -> {
            ObjectNode crisis = find(data(call), "crises", "criticalNo", call.text("criticalNo"));
            if (crisis == null) {
                return Reply.fail("1", "没有该危急值");
            }
            crisis.put("isRead", true);
            return Reply.ok("", null);
        });
        server.register("smarthos.user.doc.card", true, call -> {
            ObjectNode card = JSON.createObjectNode();
            card.set("userDoc", call.account.doc);
            card.set("userDocAlbums", data(call).get("albums"));
            return Reply.ok("", card);
        });
        server.register("smarthos.user.doc.card.modify", true, call -> {
            String time = call.text("outpatientTime");
            if (time != null && !time.isEmpty() && time.length() < 10) {
                return Reply.fail("1", "医生门诊时间最少10个字");
            }
            for (String field : new String[]{"docAvatar", "docSkill", "docResume", "outpatientTime"}) {
                if (call.text(field) != null) {
                    call.account.doc.put(field, call.text(field));
                }
            }
            return Reply.ok("保存成功", null);
        });
        server.register("smarthos.user.doc.article.page", true, call -> {
            boolean draft = "true".equals(call.text("draft"));
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode article : data(call).get("articles")) {
                if (article.path("draft").asBoolean() == draft) {
                    found.add(articleVo(call, article));
                }
            }
            return Reply.page("", found, call.number("page", 1), call.number("pageSize", 10));
        });
        server.register("smarthos.user.doc.article.detail", true, call -> {
            ObjectNode article = find(data(call), "articles", "id", call.text("id"));
            return article == null ? Reply.fail("1", "文章不存在") : Reply.ok("", articleVo(call, article));
        });
        server.register("smarthos.user.doc.article.delete", true, call ->
                remove(data(call), "articles", call.text("id")) ? Reply.ok("删除成功", null) : Reply.fail("1", "文章不存在"));
        server.register("smarthos.user.doc.album.add", true, call -> {
            JsonNode urls = call.body.get("urls");
            if (urls == null || urls.size() == 0) {
                return Reply.fail("1", "请选择照片");
            }
            ArrayNode albums = (ArrayNode) data(call).get("albums");
            for (JsonNode url : urls) {
                ObjectNode photo = albums.addObject();
                photo.put("id", UUID.randomUUID().toString().substring(0, 8));
                photo.put("url", url.asText());
                photo.put("description", "");
            }
            return Reply.ok("上传成功", null);
        });
        server.register("smarthos.user.doc.album.modify", true, call -> {
            ObjectNode photo = find(data(call), "albums", "id", call.text("id"));
            String description = call.text("description");
            if (photo == null) {
                return Reply.fail("1", "照片不存在");
            }
            if (description != null && description.length() > 50) {
                return Reply.fail("1", "描述最多50个字");
            }
            photo.put("description", description);
            return Reply.ok("保存成功", null);
        });
        server.register("smarthos.user.doc.album.delete", true, call -> {
            JsonNode ids = call.body.get("ids");
            if (ids == null || ids.size() == 0) {
                return Reply.fail("1", "请选择要删除的照片");
            }
            for (JsonNode id : ids) {
                remove(data(call), "albums", id.asText());
            }
            return Reply.ok("删除成功", null);
        });
        server.register("smarthos.user.doc.income.page", true, call ->
                Reply.page("", list(data(call), "incomes"), call.number("page", 1), call.number("pageSize", 10)));
        server.register("smarthos.user.doc.notice.page", true, call ->
                Reply.page("", list(data(call), "notices"), call.number("page", 1), call.number("pageSize", 10)));
    }

    /** The calling doctor's data, first copied from the seed. */
    private synchronized ObjectNode data(Call call) {
        ObjectNode data = docs.get(call.account.id());
        if (data == null) {
            JsonNode own = seed.path("docs").path(call.account.id());
            data = JSON.createObjectNode();
            data.set("settings", seed.get("settings").deepCopy());
            ObjectNode index = seed.get("index").deepCopy();
            if (own.has("index")) {
                index.setAll((ObjectNode) own.get("index").deepCopy());
            }
            data.set("index", index);
            for (String list : LISTS) {
                data.set(list, own.has(list) ? own.get(list).deepCopy() : JSON.createArrayNode());
            }
            docs.put(call.account.id(), data);
        }
        return data;
    }

    private Reply modifyServe(Call call) {
        String field = SERVES.get(call.text("moduleId"));
        if (field == null) {
            return Reply.fail("1", "没有该业务");
        }
        boolean open = "true".equals(call.text("isUsed"));
        String price = call.text("servePrice");
        if (price != null && !price.matches("\\d+")) {
            return Reply.fail("1", "请输入正确的金额");
        }
        ObjectNode serve = (ObjectNode) data(call).get("settings").get(field);
        serve.put("isUsed", open);
        if (price != null) {
            serve.put("servePrice", price);
        }
        return Reply.ok(open ? "已开通" : "已关闭", null);
    }

    private static List<JsonNode> list(ObjectNode data, String name) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode node : data.get(name)) {
            list.add(node);
        }
        return list;
    }

    private static ObjectNode find(ObjectNode data, String name, String field, String value) {
        for (JsonNode node : data.get(name)) {
            if (node.path(field).asText().equals(value)) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    private static synchronized boolean remove(ObjectNode data, String name, String id) {
        Iterator<JsonNode> nodes = data.get(name).iterator();
        while (nodes.hasNext()) {
            if (nodes.next().path("id").asText().equals(id)) {
                nodes.remove();
                return true;
            }
        }
        return false;
    }

    private static ObjectNode articleVo(Call call, JsonNode article) {
        ObjectNode author = JSON.createObjectNode();
        author.set("docAvatar", call.account.doc.get("docAvatar"));
        author.set("docName", call.account.doc.get("docName"));
        ObjectNode vo = JSON.createObjectNode();
        vo.set("docArticle", article);
        vo.set("userDocVO", author);
        return vo;
    }
}
