package server.modules;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import server.Call;
import server.Reply;
import server.ServiceModule;
import server.Store;
import server.StubServer;

/**
 * Services of the signing SDK (cn.org.bjca, service names "bjca.*"): SMS code and certificate
 * download for a doctor's phone, the doctor's certificate info, PIN check, signing and the stamp.
 * Certificates, their PINs (as the SDK sends them) and signatures are kept per doctor (userId is
 * the doctor's id, openId too); a signed unique id marks its prescription or review as signed.
 */
public class BjcaModule implements ServiceModule {
    private static final String CODE_SERVICE = "bjca.verifyCode";
    private static final JsonNodeFactory NODES = JsonNodeFactory.instance;

    /** Certificates by userId. */
    public final Map<String, ObjectNode> certs = Collections.synchronizedMap(new HashMap<String, ObjectNode>());
    private final Map<String, String> pins = Collections.synchronizedMap(new HashMap<String, String>());
    /** Signatures by userId, each {uniqueId, clientId, signTime, signValue}. */
    public final Map<String, ArrayNode> signatures = Collections.synchronizedMap(new HashMap<String, ArrayNode>());

    @Override
    public void register(StubServer server) {
        certs.clear();
        pins.clear();
        signatures.clear();
        server.register(CODE_SERVICE, false, call -> {
            Store.Account doc = StubServer.store().accountByMobile(String.valueOf(call.text("phone")));
            if (doc == null) {
                return Reply.fail("1", "该手机号没有医生账号");
            }
            StubServer.store().sendCaptcha(CODE_SERVICE, doc.mobile());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", doc.id());
            return Reply.ok("验证码已发送", data);
        });
        server.register("bjca.certDown", false, call -> {
            Store.Account doc = account(call.text("userId"));
            Store.Captcha captcha = doc == null ? null : lastCode(doc.mobile());
            if (captcha == null || !captcha.code.equals(call.text("code"))) {
                return Reply.fail("1", "验证码错误");
            }
            captcha.checked = true;
            LocalDate today = LocalDate.now();
            ObjectNode cert = NODES.objectNode();
            cert.put("userId", doc.id());
            cert.put("openId", doc.id());
            cert.put("phone", doc.mobile());
            cert.put("name", doc.doc.path("docName").asText());
            cert.put("sex", "F".equals(doc.doc.path("docGender").asText()) ? "女" : "男");
            cert.put("idTypeDes", "身份证");
            cert.put("unit", doc.doc.path("hosName").asText());
            cert.put("startTime", today.toString());
            cert.put("endTime", today.plusYears(1).toString());
            cert.put("certSn", UUID.randomUUID().toString().replace("-", ""));
            certs.put(doc.id(), cert);
            pins.put(doc.id(), call.text("pin"));
            return Reply.ok("证书下载成功", cert);
        });
        // The agreements to accept come from the seed ("bjcaAgreements": [{agreementName, agreementUrl}]).
        server.register("bjca.agreements", false, call -> {
            JsonNode list = StubServer.store().seed.path("bjcaAgreements");
            return Reply.ok("", NODES.objectNode().set("list", list.isArray() ? list : NODES.arrayNode()));
        });
        server.register("bjca.userInfo", false, call -> {
            ObjectNode cert = certs.get(String.valueOf(call.text("userId")));
            if (cert == null) {
                return Reply.fail("004x001", "证书不存在");
            }
            ObjectNode user = cert.deepCopy();
            user.put("certUpdateTipDay", ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(cert.path("endTime").asText())));
            return Reply.ok("", user);
        });
        server.register("bjca.pin", false, call -> {
            Reply denied = checkPin(call);
            return denied != null ? denied : Reply.ok("", null);
        });
        server.register("bjca.sign", false, this::sign);
        server.register("bjca.signList", false, this::sign);
        server.register("bjca.stamp", false, call -> {
            if (account(call.text("userId")) == null) {
                return Reply.fail("1", "没有该用户");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("userId", call.text("userId"));
            StubServer.store().saveFile("stamp-" + call.text("userId") + ".png",
                    Base64.getDecoder().decode(String.valueOf(call.text("stampPic"))), fields);
            return Reply.ok("签章已保存", null);
        });
    }

    private Reply sign(Call call) throws Exception {
        Reply denied = checkPin(call);
        if (denied != null) {
            return denied;
        }
        JsonNode ids = call.body.path("signDataIdList");
        if (!ids.isArray() || ids.size() == 0) {
            return Reply.fail("003x070", "待签数据为空");
        }
        String userId = call.text("userId");
        ArrayNode signed = NODES.arrayNode();
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (JsonNode id : ids) {
            ObjectNode signature = signed.addObject();
            signature.put("uniqueId", id.asText());
            signature.put("clientId", call.text("clientId"));
            signature.put("signTime", System.currentTimeMillis());
            String signedText = certs.get(userId).path("certSn").asText() + id.asText();
            signature.put("signValue", Base64.getEncoder().encodeToString(digest.digest(signedText.getBytes(StandardCharsets.UTF_8))));
        }
        signatures.computeIfAbsent(userId, key -> NODES.arrayNode()).addAll(signed);
        Store.StoredFile stamp = StubServer.store().files.get("stamp-" + userId + ".png");
        for (JsonNode id : ids) {
            PrescribeModule.signed(id.asText(), stamp == null ? "" : StubServer.store().fileUrl(stamp));
        }
        return Reply.ok("签名成功", NODES.objectNode().set("list", signed));
    }

    /** Null when the user has a certificate and the PIN is the one set with it. */
    private Reply checkPin(Call call) {
        String userId = String.valueOf(call.text("userId"));
        if (!certs.containsKey(userId)) {
            return Reply.fail("004x001", "证书不存在");
        }
        if (!Objects.equals(pins.get(userId), call.text("pin"))) {
            return Reply.fail("1", "签名密码错误");
        }
        return null;
    }

    private static Store.Account account(String id) {
        synchronized (StubServer.store().accounts) {
            for (Store.Account account : StubServer.store().accounts) {
                if (account.id().equals(id)) {
                    return account;
                }
            }
        }
        return null;
    }

    private static Store.Captcha lastCode(String mobile) {
        synchronized (StubServer.store().captchas) {
            for (int i = StubServer.store().captchas.size() - 1; i >= 0; i--) {
                Store.Captcha captcha = StubServer.store().captchas.get(i);
                if (captcha.mobile.equals(mobile) && CODE_SERVICE.equals(captcha.service)) {
                    return captcha;
                }
            }
        }
        return null;
    }
}
