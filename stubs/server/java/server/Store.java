package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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

import javax.imageio.ImageIO;

/**
 * What the stand-in knows: the seed data (seed.json on the class path) and everything the app
 * has sent since the start, in memory. Services read and change it; tests read it. Each doctor's
 * account gets a QR code of his card's address (docQrcode), stored as a file.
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
    private final String root;

    /** root: the stand-in's base address, under which it serves files and H5 pages. */
    Store(String root) {
        this.root = root;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            seed = (ObjectNode) JSON.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        for (JsonNode doc : seed.path("docs")) {
            ObjectNode fields = doc.deepCopy();
            String password = fields.remove("password").asText();
            addAccount(fields, password);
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

    /** Adds a doctor's account (a registration), with the QR code of the doctor's card. */
    public Account addAccount(ObjectNode doc, String password) {
        Account account = new Account(doc, password);
        String card = root + "h5/#/consult/doctor-card/" + account.id();
        doc.put("docQrcode", fileUrl(saveFile("qrcode-" + account.id() + ".png", qrCode(card), null)));
        accounts.add(account);
        return account;
    }

    /** The GET URL of a stored file. */
    public String fileUrl(StoredFile file) {
        return root + "files/" + file.name;
    }

    /** A QR code of the text as a PNG. */
    private static byte[] qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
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
