package server.modules;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.Call;
import server.Reply;
import server.ServiceModule;
import server.Store;
import server.StubServer;

/**
 * Services of maccount: registration (hospitals, departments), SMS-code login, the doctor's info,
 * phone change, password reset and check, avatar, and the help/agreement news of seed-account.json.
 * Registered doctors are kept as accounts, so they can log in.
 */
public class AccountModule implements ServiceModule {
    private static final ObjectMapper JSON = new ObjectMapper();
    private ObjectNode seed;

    @Override
    public void register(final StubServer server) {
        try (InputStream in = AccountModule.class.getResourceAsStream("/seed-account.json")) {
            seed = (ObjectNode) JSON.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("seed-account.json", e);
        }
        server.register("smarthos.system.hos.list", false,
                call -> Reply.list("", find("hospitals", "hosName", call.text("keyword"), null)));
        server.register("smarthos.system.stddept.list.new", false,
                call -> Reply.list("", find("depts", "deptName", call.text("keyword"), call.text("deptLevel"))));
        server.register("smarthos.user.doc.register", false, this::register);
        server.register("smarthos.user.doc.captcha.login", false, call -> {
            String error = checkCaptcha("smarthos.captcha.doc.login", call.text("cid"), call.text("captcha"), call.text("docMobile"));
            Store.Account account = StubServer.store().accountByMobile(call.text("docMobile"));
            if (error == null && account == null) {
                error = "该手机号未注册";
            }
            if (error != null) {
                return Reply.fail("1", error);
            }
            return Reply.ok("登录成功", userInfo(account, StubServer.store().issueToken(account)));
        });
        server.register("smarthos.user.doc.info", true, call -> Reply.ok("", userInfo(call.account, null)));
        server.register("smarthos.user.doc.mobile.modify", true, call -> {
            String mobile = call.text("docMobile");
            String error = checkCaptcha("smarthos.captcha.doc.mobile.modify", call.text("oldCid"), call.text("oldCaptcha"), call.account.mobile());
            if (error == null) {
                error = checkCaptcha("smarthos.captcha.doc.mobile.modify", call.text("cid"), call.text("captcha"), mobile);
            }
            Store.Account owner = StubServer.store().accountByMobile(mobile);
            if (error == null && owner != null && owner != call.account) {
                error = "该手机号已被使用";
            }
            if (error != null) {
                return Reply.fail("1", error);
            }
            call.account.doc.put("docMobile", mobile);
            return Reply.ok("手机号修改成功", null);
        });
        server.register("smarthos.user.doc.password.reset", false, call -> {
            Store.Captcha captcha = StubServer.store().captcha(call.text("cid"));
            String mobile = captcha == null ? null : captcha.mobile;
            String error = checkCaptcha("smarthos.captcha.doc.password.reset", call.text("cid"), call.text("captcha"), mobile);
            if (error == null && isEmpty(call.text("docPassword"))) {
                error = "请输入您的密码";
            }
            Store.Account account = mobile == null ? null : StubServer.store().accountByMobile(mobile);
            if (error == null && account == null) {
                error = "该手机号未注册";
            }
            if (error != null) {
                return Reply.fail("1", error);
            }
            account.password = call.text("docPassword");
            return Reply.ok("密码修改成功", null);
        });
        server.register("smarthos.user.doc.password.check", true, call -> {
            if (!call.account.password.equals(call.text("docPassword"))) {
                return Reply.fail("1", "密码错误");
            }
            return Reply.ok("", null);
        });
        server.register("smarthos.user.doc.avatar.modify", true, call -> {
            if (isEmpty(call.text("docAvatar"))) {
                return Reply.fail("1", "请上传头像");
            }
            call.account.doc.put("docAvatar", call.text("docAvatar"));
            return Reply.ok("", null);
        });
        // 服务协议、隐私政策、使用说明: one article found by its title
        server.register("smarthos.information.news.system.list", false, call -> {
            ObjectNode news = news(server, "title", call.text("newsTitle"));
            return news == null ? Reply.fail("1", "没有该资讯") : Reply.ok("", news);
        });
        server.register("smarthos.information.news.info", false, call -> {
            ObjectNode news = news(server, "id", call.text("id"));
            return news == null ? Reply.fail("1", "没有该资讯") : Reply.ok("", news);
        });
        server.register("smarthos.information.news.sys.list", false,
                call -> Reply.list("", titles(call.text("moduleName"))));
        server.register("smarthos.information.news.commguide.list", false,
                call -> Reply.list("", titles("COMMGUIDE")));
    }

    private Reply register(Call call) {
        String mobile = call.text("docMobile");
        String error = checkCaptcha("smarthos.captcha.doc.register", call.text("cid"), call.text("captcha"), mobile);
        String[][] required = {{"docName", "请输入您的姓名"}, {"docIdcard", "请输入您的身份证"},
                {"docPassword", "请输入您的密码"}, {"docAvatar", "请上传您的头像"}, {"docLicenceUrl", "请上传您的执业证书"}};
        for (String[] field : required) {
            if (error == null && isEmpty(call.text(field[0]))) {
                error = field[1];
            }
        }
        JsonNode hos = byField("hospitals", "id", call.text("hosId"));
        JsonNode dept = byField("depts", "id", call.text("stdDeptId"));
        if (error == null && (hos == null || !hos.path("hosName").asText().equals(call.text("hosName")))) {
            error = "请选择您所在的医院";
        }
        if (error == null && dept == null) {
            error = "请选择您所在的科室";
        }
        if (error == null && StubServer.store().accountByMobile(mobile) != null) {
            error = "该手机号已注册";
        }
        if (error != null) {
            return Reply.fail("1", error);
        }
        String idcard = call.text("docIdcard");
        ObjectNode doc = JSON.createObjectNode();
        doc.put("id", "doc" + UUID.randomUUID().toString().substring(0, 8));
        doc.put("docName", call.text("docName"));
        doc.put("docGender", (idcard.charAt(16) - '0') % 2 == 1 ? "M" : "F");
        doc.put("docAvatar", call.text("docAvatar"));
        doc.put("deptId", dept.path("id").asText());
        doc.put("deptName", dept.path("deptName").asText());
        doc.put("hosName", hos.path("hosName").asText());
        doc.put("docMobile", mobile);
        doc.put("docIdcard", idcard);
        doc.put("docLicenceUrl", call.text("docLicenceUrl"));
        Store.Account account = StubServer.store().addAccount(doc, call.text("docPassword"));
        return Reply.ok("注册成功", userInfo(account, null));
    }

    /** null when the code was sent for the service to the phone under the cid, else the message. */
    private static String checkCaptcha(String service, String cid, String code, String mobile) {
        Store.Captcha captcha = cid == null ? null : StubServer.store().captcha(cid);
        if (captcha == null || !captcha.service.equals(service) || !captcha.mobile.equals(mobile)) {
            return "请先获取验证码";
        }
        if (!captcha.code.equals(code)) {
            return "验证码错误";
        }
        return null;
    }

    /** The UserInfo of an account: doc, docPrivate and, at login, the token. */
    private static Map<String, Object> userInfo(Store.Account account, String token) {
        ObjectNode docPrivate = JSON.createObjectNode();
        docPrivate.put("docMobile", account.mobile());
        docPrivate.set("docIdcard", account.doc.get("docIdcard"));
        docPrivate.set("docLicenceUrl", account.doc.get("docLicenceUrl"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("doc", account.doc);
        info.put("docPrivate", docPrivate);
        if (token != null) {
            info.put("token", token);
        }
        return info;
    }

    /** Seed entries whose name contains the keyword (all for none), of the level if one is asked. */
    private List<JsonNode> find(String table, String nameField, String keyword, String level) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode item : seed.path(table)) {
            if ((isEmpty(keyword) || item.path(nameField).asText().contains(keyword))
                    && (level == null || level.equals(item.path("deptLevel").asText()))) {
                found.add(item);
            }
        }
        return found;
    }

    private JsonNode byField(String table, String field, String value) {
        for (JsonNode item : seed.path(table)) {
            if (item.path(field).asText().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** One article; a linked file becomes its sourceUrl. */
    private ObjectNode news(StubServer server, String field, String value) {
        JsonNode found = byField("news", field, value);
        if (found == null) {
            return null;
        }
        ObjectNode news = found.deepCopy();
        String file = news.path("sourceFile").asText(null);
        if (file != null) {
            news.put("sourceUrl", server.fileUrl(StubServer.store().files.get(file)));
        }
        return news;
    }

    private List<ObjectNode> titles(String moduleName) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode item : seed.path("news")) {
            if (item.path("moduleName").asText().equals(moduleName)) {
                ObjectNode row = JSON.createObjectNode();
                row.set("id", item.get("id"));
                row.set("title", item.get("title"));
                list.add(row);
            }
        }
        return list;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
