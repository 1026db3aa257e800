package server.modules;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;

import server.Reply;
import server.ServiceModule;
import server.Store;
import server.StubServer;

/**
 * Services of the program start: password login, the app's config and logout.
 */
public class AppModule implements ServiceModule {

    @Override
    public void register(StubServer server) {
        server.register("smarthos.user.doc.login", false, call -> {
            Store.Account account = StubServer.store().accountByMobile(call.text("docMobile"));
            if (account == null) {
                return Reply.fail("1", "该手机号未注册");
            }
            if (!account.password.equals(call.text("docPassword"))) {
                return Reply.fail("1", "密码错误");
            }
            ObjectNode docPrivate = JsonNodeFactory.instance.objectNode();
            docPrivate.put("docMobile", account.mobile());
            docPrivate.set("docIdcard", account.doc.get("docIdcard"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("doc", account.doc);
            info.put("docPrivate", docPrivate);
            info.put("token", StubServer.store().issueToken(account));
            return Reply.ok("登录成功", info);
        });
        server.register("smarthos.system.app.config", false, call -> {
            // the seed names the launch image by its stored file; the app gets its URL
            ObjectNode config = StubServer.store().seed.path("config").deepCopy();
            Store.StoredFile image = StubServer.store().files.get(config.path("launchImage").asText());
            config.put("launchImage", image == null ? "" : server.fileUrl(image));
            return Reply.ok("", config);
        });
        server.register("smarthos.user.doc.logout", true, call -> {
            StubServer.store().revokeToken(call.text("token"));
            return Reply.ok("已退出登录", null);
        });
    }
}
