/*
 * Serializes a DrugsReq with the Jackson mapper that write() sets up and checks the exact JSON,
 * then reads it back with a plain mapper to confirm the escapes decode to the original keyword.
 */
package modulebase.net.http;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mivolia.net.req.drug.DrugsReq;

/** The request body as ApiRequest writes it: null fields left out, emoji and newlines escaped. */
@RunWith(RobolectricTestRunner.class)
public class EscapingJsonSerializerTest {

    private String write(Object o) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        SimpleModule module = new SimpleModule();
        // Registered for String, the serializer handles every string field, service and token
        // included, not only the keyword.
        module.addSerializer(String.class, new EscapingJsonSerializer());
        mapper.registerModule(module);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        return mapper.writeValueAsString(o);
    }

    @Test
    public void writesTheRequestWithEscapedText() throws Exception {
        DrugsReq req = new DrugsReq();
        req.keyword = "a\"b\n\uD83D\uDE00";
        req.setToken("t1");
        String json = write(req);
        assertEquals("{\"service\":\"smarthos.recipe.drug.list.page\",\"token\":\"t1\",\"page\":1,\"pageSize\":10,"
                + "\"keyword\":\"a\\\"b\\n\\uD83D\\uDE00\"}", json);
        // the escaped text reads back as what was sent
        assertEquals(req.keyword, new ObjectMapper().readTree(json).get("keyword").asText());
    }
}
