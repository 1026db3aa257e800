package server.modules;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import server.Multipart;
import server.Reply;
import server.ServiceModule;
import server.Store;
import server.StubServer;

/**
 * Services of modulebase: SMS codes (send and check), app version, system parameter strings,
 * push id upload and file upload.
 */
public class BaseModule implements ServiceModule {
    private static final String[] CAPTCHA_SERVICES = {"smarthos.captcha.doc.login",
            "smarthos.captcha.doc.register", "smarthos.captcha.doc.password.reset", "smarthos.captcha.doc.mobile.modify"};

    @Override
    public void register(final StubServer server) {
        for (final String service : CAPTCHA_SERVICES) {
            server.register(service, service.endsWith("mobile.modify"), call -> {
                String mobile = call.text("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return Reply.fail("1", "请输入正确的手机号");
                }
                Store.Account owner = StubServer.store().accountByMobile(mobile);
                if (service.endsWith("register") && owner != null) {
                    return Reply.fail("1", "该手机号已注册");
                }
                if ((service.endsWith("login") || service.endsWith("password.reset")) && owner == null) {
                    // "-2": not registered (CaptchaApi reports it as 602; code login then offers registering)
                    return Reply.fail("-2", "该手机号未注册");
                }
                if (service.endsWith("mobile.modify") && owner != null && owner != call.account) {
                    return Reply.fail("1", "该手机号已被使用");
                }
                Store.Captcha captcha = StubServer.store().sendCaptcha(service, mobile);
                return Reply.ok("验证码已发送", captchaVo(captcha.cid, null));
            });
        }
        server.register("smarthos.captcha.check", false, call -> {
            Store.Captcha captcha = StubServer.store().captcha(call.text("cid"));
            if (captcha == null) {
                return Reply.fail("-2", "验证码已失效，请重新获取");
            }
            if (!captcha.code.equals(call.text("captcha"))) {
                return Reply.fail("1", "验证码错误");
            }
            captcha.checked = true;
            return Reply.ok("验证成功", captchaVo(captcha.cid, captcha.code));
        });
        // the seed names the newest installer by its stored file; the app gets its URL
        server.register("smarthos.system.app.version", false, call -> {
            ObjectNode app = StubServer.store().seed.path("app").deepCopy();
            Store.StoredFile file = StubServer.store().files.get(app.path("appUrl").asText());
            app.put("appUrl", file == null ? "" : server.fileUrl(file));
            return Reply.ok("", app);
        });
        server.register("smarthos.system.param.string", false, call -> {
            JsonNode value = StubServer.store().seed.path("params").get(call.text("key"));
            if (value != null) {
                return Reply.ok("", value.asText());
            }
            if (call.text("defaultString") != null) {
                return Reply.ok("", call.text("defaultString"));
            }
            return Reply.fail("1", "没有该参数: " + call.text("key"));
        });
        server.register("smarthos.user.doc.push.id", true, call -> {
            call.account.pushId = call.text("deviceId");
            return Reply.ok("", null);
        });
        server.register("smarthos.system.file.upload", false, call -> {
            Multipart.Part part = call.files.get("file");
            if (part == null || part.data.length == 0) {
                return Reply.fail("1", "没有上传文件");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            Iterator<String> names = call.body.fieldNames();
            while (names.hasNext()) {
                String name = names.next();
                fields.put(name, call.text(name));
            }
            String name = call.text("name") != null ? call.text("name") : part.fileName;
            Store.StoredFile file = StubServer.store().saveFile(name, part.data, fields);
            Map<String, Object> atta = new LinkedHashMap<>();
            atta.put("attaFileUrl", server.fileUrl(file));
            return Reply.ok("上传成功", atta);
        });
    }

    private static Map<String, Object> captchaVo(String cid, String value) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("cid", cid);
        vo.put("value", value);
        return vo;
    }
}
