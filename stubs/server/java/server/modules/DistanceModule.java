package server.modules;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import server.Reply;
import server.ServiceModule;
import server.StubServer;

/**
 * Services of remote records (远程医疗, "smarthos.distance.*"): the calling doctor's remote patients,
 * one row per hospital stay, from seed-distance.json.
 */
public class DistanceModule implements ServiceModule {
    private static final ObjectMapper JSON = new ObjectMapper();

    @Override
    public void register(StubServer server) {
        JsonNode seed = readSeed();
        server.register("smarthos.distance.emr.list", true, call -> {
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode patient : seed.path("emrPatients")) {
                if (patient.path("docId").asText().equals(call.account.id())) {
                    list.add(patient);
                }
            }
            return Reply.list("", list);
        });
    }

    private static JsonNode readSeed() {
        try (InputStream in = DistanceModule.class.getResourceAsStream("/seed-distance.json")) {
            return JSON.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("seed-distance.json", e);
        }
    }
}
