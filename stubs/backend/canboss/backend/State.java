/*
 * The backend stand-in's in-memory state, seeded from seed.json: users, areas with their stores,
 * messages; plus the sessions and verification codes it hands out, and the messages it writes.
 */
package canboss.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class State {
    public final JsonObject data;
    private final Map<String, String> mSessions = new HashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();

    State(JsonObject data) {
        this.data = data;
    }

    static State seeded() throws IOException {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            return new State(BackendServer.parse(in));
        }
    }

    /** Adds an area's own seed file (seed-AREA.json beside seed.json) to the state. */
    public void seed(String resource) throws IOException {
        try (InputStream in = State.class.getResourceAsStream(resource)) {
            for (Map.Entry<String, JsonElement> entry : BackendServer.parse(in).entrySet()) {
                data.add(entry.getKey(), entry.getValue());
            }
        }
    }

    public JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    /**
     * Writes an event's message, as MsgDialogActivity routes it, to each user who acts on it: who
     * holds the authority (piAuthority), sees the store and works in the department or in none.
     */
    public synchronized void message(int sourceType, long sourceObjectId, String title, long storeId, long departmentId, int authority) {
        for (JsonElement element : array("users")) {
            JsonObject user = element.getAsJsonObject();
            long department = user.get("departmentId").getAsLong();
            if (user.getAsJsonArray("piAuthority").contains(new JsonPrimitive(authority)) && MainApi.sees(user, storeId)
                    && (department == 0 || department == departmentId)) {
                JsonObject message = new JsonObject();
                message.addProperty("id", array("messages").size() + 1);
                message.add("mobile", user.get("mobile"));
                message.addProperty("sourceType", sourceType);
                message.addProperty("sourceObjectId", sourceObjectId);
                message.addProperty("storeId", storeId);
                message.addProperty("title", title);
                message.addProperty("createTime", PurchaseApi.now());
                message.addProperty("processed", false);
                array("messages").add(message);
            }
        }
    }

    /** Marks processed the messages that match; answers whether any did. */
    public synchronized boolean processed(Predicate<JsonObject> which) {
        boolean any = false;
        for (JsonElement element : array("messages")) {
            if (which.test(element.getAsJsonObject())) {
                element.getAsJsonObject().addProperty("processed", true);
                any = true;
            }
        }
        return any;
    }

    /** The id after the largest one under key in the array, and first at the least. */
    public long nextId(String array, String key, long first) {
        long id = first;
        for (JsonElement element : array(array)) {
            id = Math.max(id, element.getAsJsonObject().get(key).getAsLong() + 1);
        }
        return id;
    }

    public JsonObject userByMobile(String mobile) {
        for (JsonElement user : array("users")) {
            if (user.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new session for the user; the one handed out before stops working. */
    public synchronized String openSession(JsonObject user) {
        String mobile = user.get("mobile").getAsString();
        mSessions.values().remove(mobile);
        String session = UUID.randomUUID().toString();
        mSessions.put(session, mobile);
        return session;
    }

    public synchronized JsonObject userOfSession(String session) {
        String mobile = session == null ? null : mSessions.get(session);
        return mobile == null ? null : userByMobile(mobile);
    }

    public synchronized String issueCode(String mobile) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        mCodes.put(mobile, code);
        return code;
    }

    /** The code last sent to the phone, as the phone would show it. */
    public synchronized String codeSentTo(String mobile) {
        return mCodes.get(mobile);
    }

    public synchronized boolean useCode(String mobile, String code) {
        if (code != null && code.equals(mCodes.get(mobile))) {
            mCodes.remove(mobile);
            return true;
        }
        return false;
    }
}
