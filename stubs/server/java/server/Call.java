package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/** One request to the stand-in: its service, its fields (JSON body or form fields) and any uploaded files. */
public class Call {
    public final String service;
    public final ObjectNode body;
    public final Map<String, Multipart.Part> files;
    /** The account whose token came with the request, or null. */
    public Store.Account account;

    Call(ObjectNode body, Map<String, Multipart.Part> files) {
        this.body = body;
        this.files = files;
        this.service = text("service");
    }

    /** A field as text, or null when absent. */
    public String text(String field) {
        JsonNode node = body.get(field);
        return node == null || node.isNull() ? null : node.asText();
    }

    public int number(String field, int otherwise) {
        JsonNode node = body.get(field);
        return node == null || node.isNull() ? otherwise : node.asInt(otherwise);
    }
}
