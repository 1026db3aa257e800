package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What the stand-in knows: the seed data (seed.json on the class path) and everything the app
 * has sent since the start, in memory. Services read and change it; tests read it.
 */
public class Store {
    static final ObjectMapper JSON = new ObjectMapper();

    /** A doctor's account: phone, password hash (PasswordEncoder.encode) and the doctor's fields. */
    public static class Account {
        public final ObjectNode doc;
        public String password;
        public String pushId;

        Account(ObjectNode doc, String password) {
            this.doc = doc;
            this.password = password;
        }

        public String id() {
            return doc.path("id").asText();
        }

        public String mobile() {
            return doc.path("docMobile").asText();
        }
    }

    /** An SMS code the stand-in "sent". */
    public static class Captcha {
        public final String cid;
        public final String service;
        public final String mobile;
        public final String code;
        public boolean checked;

        Captcha(String cid, String service, String mobile, String code) {
            this.cid = cid;
            this.service = service;
            this.mobile = mobile;
            this.code = code;
        }
    }

    /** A stored file, served over GET at /files/{name}. */
    public static class StoredFile {
        public final String name;
        public final byte[] data;
        public final Map<String, String> fields;

        StoredFile(String name, byte[] data, Map<String, String> fields) {
            this.name = name;
            this.data = data;
            this.fields = fields;
        }
    }

    public final ObjectNode seed;
    public final List<Account> accounts = Collections.synchronizedList(new ArrayList<Account>());
    public final List<Captcha> captchas = Collections.synchronizedList(new ArrayList<Captcha>());
    public final Map<String, StoredFile> files = Collections.synchronizedMap(new LinkedHashMap<String, StoredFile>());
    /** Every request body received, in order. */
    public final List<ObjectNode> received = Collections.synchronizedList(new ArrayList<ObjectNode>());
    private final Map<String, Account> tokens = Collections.synchronizedMap(new HashMap<String, Account>());
    private final SecureRandom random = new SecureRandom();

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            seed = (ObjectNode) JSON.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        for (JsonNode doc : seed.path("docs")) {
            ObjectNode fields = doc.deepCopy();
            String password = fields.remove("password").asText();
            accounts.add(new Account(fields, password));
        }
        Iterator<Map.Entry<String, JsonNode>> seedFiles = seed.path("files").fields();
        while (seedFiles.hasNext()) {
            Map.Entry<String, JsonNode> file = seedFiles.next();
            saveFile(file.getKey(), file.getValue().asText().getBytes(java.nio.charset.StandardCharsets.UTF_8), null);
        }
    }

    public Account accountByMobile(String mobile) {
        synchronized (accounts) {
            for (Account account : accounts) {
                if (account.mobile().equals(mobile)) {
                    return account;
                }
            }
        }
        return null;
    }

    /** Adds a doctor's account (a registration). */
    public Account addAccount(ObjectNode doc, String password) {
        Account account = new Account(doc, password);
        accounts.add(account);
        return account;
    }

    /** Issues a new login token for the account. */
    public String issueToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    /** Ends the session of a token (logout). */
    public void revokeToken(String token) {
        tokens.remove(token);
    }

    /** The account a token was issued to, or null for a token the stand-in did not issue. */
    public Account checkToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public Captcha sendCaptcha(String service, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        Captcha captcha = new Captcha(UUID.randomUUID().toString(), service, mobile, code);
        captchas.add(captcha);
        return captcha;
    }

    public Captcha captcha(String cid) {
        synchronized (captchas) {
            for (Captcha captcha : captchas) {
                if (captcha.cid.equals(cid)) {
                    return captcha;
                }
            }
        }
        return null;
    }

    /** The code last sent to the phone, or null (for tests: what the user would read in the SMS). */
    public String lastCaptcha(String mobile) {
        synchronized (captchas) {
            for (int i = captchas.size() - 1; i >= 0; i--) {
                if (captchas.get(i).mobile.equals(mobile)) {
                    return captchas.get(i).code;
                }
            }
        }
        return null;
    }

    /** Stores a file under a new unique name made from its own. */
    public StoredFile saveFile(String name, byte[] data, Map<String, String> fields) {
        String stored = files.containsKey(name) ? UUID.randomUUID().toString().substring(0, 8) + "-" + name : name;
        StoredFile file = new StoredFile(stored, data, fields);
        files.put(stored, file);
        return file;
    }

    /** The bodies received for one service, oldest first. */
    public List<ObjectNode> received(String service) {
        List<ObjectNode> list = new ArrayList<>();
        synchronized (received) {
            for (ObjectNode body : received) {
                if (service.equals(body.path("service").asText())) {
                    list.add(body);
                }
            }
        }
        return list;
    }
}
