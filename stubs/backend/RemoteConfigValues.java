// Stand-in for the app's backend server: the Remote Config service the Firebase Remote Config stand-in
// fetches from (remoteconfig/fetch answers {"entries":{key:value},"state":...} as the real fetch does),
// with the values a script sets through the control protocol (POST /stub/config {key:value,...}).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class RemoteConfigValues {

    private RemoteConfigValues() {
    }

    static void register(BackendServer server) {
        server.bare("remoteconfig/fetch", false, r -> {
            JsonObject entries = new JsonObject();
            server.remoteConfig.forEach(entries::addProperty);
            return BackendServer.o("entries", entries, "state", entries.size() == 0 ? "NO_TEMPLATE" : "UPDATE");
        });
    }

    /** Sets the values given (a JSON object of key and value; a null value removes the key); returns them all. */
    static JsonObject set(BackendServer server, JsonObject values) {
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            if (e.getValue().isJsonNull()) server.remoteConfig.remove(e.getKey());
            else server.remoteConfig.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        JsonObject all = new JsonObject();
        server.remoteConfig.forEach(all::addProperty);
        return all;
    }
}
