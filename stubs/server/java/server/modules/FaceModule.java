package server.modules;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.Reply;
import server.ServiceModule;
import server.Store;
import server.StubServer;

/**
 * Face check of a doctor ("smarthos.system.doc.authentication"): the picture the app uploaded
 * (imageUrl) is the doctor's face. The first picture a doctor sends is collected as the face on
 * record; later ones must be the same picture.
 */
public class FaceModule implements ServiceModule {
    /** The face on record (SHA-256 of the picture) by doctor id. */
    public final Map<String, String> faces = Collections.synchronizedMap(new HashMap<String, String>());

    @Override
    public void register(StubServer server) {
        faces.clear();
        server.register("smarthos.system.doc.authentication", true, call -> {
            String url = String.valueOf(call.text("imageUrl"));
            Store.StoredFile file = StubServer.store().files.get(url.substring(url.lastIndexOf('/') + 1));
            if (file == null) {
                return Reply.fail("1", "没有找到人脸照片");
            }
            String face = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(file.data));
            String onRecord = faces.putIfAbsent(call.account.id(), face);
            if (onRecord != null && !onRecord.equals(face)) {
                return Reply.fail("1", "人脸验证失败，与采集的人脸不符");
            }
            return Reply.ok("验证成功", true);
        });
    }
}
