package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The answer of a service: {"code","msg","obj","list","page":{"pageNum","pages"}}. */
public class Reply {
    /** The code of a token the stand-in did not issue (or none where login is needed). */
    public static final String TOKEN_INVALID = "00000010";

    final Map<String, Object> json = new LinkedHashMap<>();

    private Reply(String code, String msg) {
        json.put("code", code);
        json.put("msg", msg);
    }

    public static Reply ok(String msg, Object obj) {
        Reply reply = new Reply("0", msg);
        reply.json.put("obj", obj);
        return reply;
    }

    public static Reply list(String msg, List<?> list) {
        Reply reply = new Reply("0", msg);
        reply.json.put("list", list);
        return reply;
    }

    /** One page (numbered from 1) of all, with the page number asked for and the page count. */
    public static Reply page(String msg, List<?> all, int pageNum, int pageSize) {
        int size = Math.max(pageSize, 1);
        int from = Math.min(Math.max(pageNum - 1, 0) * size, all.size());
        Reply reply = list(msg, new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNum", pageNum);
        page.put("pages", (all.size() + size - 1) / size);
        reply.json.put("page", page);
        return reply;
    }

    /** Adds a field beside code, msg, obj and list (an answer that carries more at its top). */
    public Reply with(String field, Object value) {
        json.put(field, value);
        return this;
    }

    public static Reply fail(String code, String msg) {
        return new Reply(code, msg);
    }
}
