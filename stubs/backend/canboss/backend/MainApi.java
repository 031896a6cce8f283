/*
 * Backend stand-in: sign-in, password reset, store lists and messages (MainService).
 */
package canboss.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Registers handlers on the BackendServer for mobile sign-in, SMS-code password reset,
 * unread-message counts, marking messages processed and store lists, all reading and changing the
 * shared in-memory State. Sign-in compares the Base64-decoded password with the stored one and
 * opens a session. The reset code is only printed to standard output. Store lists group the
 * visible stores by area, and a user with an empty storeIds sees every store. The login answer
 * fills storeId only when exactly one store is visible; otherwise storeId is empty and userStoreId
 * is 0.
 */
final class MainApi {
    private MainApi() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        server.openRoute("POST", "pi/api/user/login", request -> {
            JsonObject user = state.userByMobile(request.param("mobile"));
            if (user == null || !user.get("password").getAsString().equals(decode(request.param("password")))) {
                throw new BackendServer.ApiError(400, 1001, "手机号或密码错误");
            }
            return loginBean(state, user, state.openSession(user));
        });
        server.openRoute("POST", "pi/api/user/verification_code", request -> {
            String mobile = request.param("mobile");
            if (state.userByMobile(mobile) == null) {
                throw new BackendServer.ApiError(400, 1002, "该手机号尚未注册");
            }
            System.out.println("[backend] SMS to " + mobile + ": 验证码 " + state.issueCode(mobile));
            return success();
        });
        server.openRoute("POST", "pi/api/user/forget_pwd", request -> {
            String mobile = request.param("mobile");
            JsonObject user = state.userByMobile(mobile);
            if (user == null) {
                throw new BackendServer.ApiError(400, 1002, "该手机号尚未注册");
            }
            if (!state.useCode(mobile, request.param("code"))) {
                throw new BackendServer.ApiError(400, 1003, "验证码错误");
            }
            user.addProperty("password", decode(request.param("password")));
            return success();
        });
        server.route("GET", "pi/api/message/unread_count", request -> {
            int unread = 0;
            for (JsonElement message : state.array("messages")) {
                JsonObject m = message.getAsJsonObject();
                if (m.get("mobile").getAsString().equals(request.user.get("mobile").getAsString())
                        && !m.get("processed").getAsBoolean()) {
                    unread++;
                }
            }
            return unread;
        });
        server.route("GET", "pi/api/store/list", request -> storeList(state, request.user));
        server.route("GET", "pi-report/api/report/manager/app/store_list", request -> storeList(state, request.user));
        server.route("POST", "pi/api/message/processed", request -> {
            long id = request.longParam("msgId");
            if (state.processed(m -> m.get("id").getAsLong() == id)) {
                return success();
            }
            throw new BackendServer.ApiError(404, 1004, "消息不存在");
        });
    }

    static JsonObject success() {
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        return result;
    }

    /** The app sends the password Base64-encoded (android.util.Base64.DEFAULT, with a line break). */
    static String decode(String base64) {
        try {
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The stores the user may see: all of them for a user of the whole tenant (storeIds empty). */
    static boolean sees(JsonObject user, long storeId) {
        JsonArray storeIds = user.getAsJsonArray("storeIds");
        if (storeIds.size() == 0) {
            return true;
        }
        for (JsonElement id : storeIds) {
            if (id.getAsLong() == storeId) {
                return true;
            }
        }
        return false;
    }

    static JsonArray storeList(State state, JsonObject user) {
        JsonArray areas = new JsonArray();
        for (JsonElement element : state.array("areas")) {
            JsonObject area = element.getAsJsonObject();
            JsonArray stores = new JsonArray();
            for (JsonElement store : area.getAsJsonArray("stores")) {
                if (sees(user, store.getAsJsonObject().get("storeId").getAsLong())) {
                    JsonObject s = new JsonObject();
                    s.addProperty("storeId", store.getAsJsonObject().get("storeId").getAsString());
                    s.addProperty("storeName", store.getAsJsonObject().get("storeName").getAsString());
                    stores.add(s);
                }
            }
            if (stores.size() > 0) {
                JsonObject a = new JsonObject();
                a.addProperty("areaId", area.get("areaId").getAsString());
                a.addProperty("areaName", area.get("areaName").getAsString());
                a.add("storeList", stores);
                areas.add(a);
            }
        }
        return areas;
    }

    static JsonObject loginBean(State state, JsonObject user, String session) {
        JsonObject bean = new JsonObject();
        bean.addProperty("sessionId", session);
        bean.addProperty("tenantId", state.data.get("tenantId").getAsLong());
        for (String field : new String[]{"userId", "userName", "mobile", "roleId", "departmentId", "departmentType"}) {
            bean.add(field, user.get(field));
        }
        for (String field : new String[]{"operatingAuthority", "piAuthority", "reimbursementAuthority"}) {
            bean.add(field, user.get(field));
        }
        bean.addProperty("haveAccount", true);
        bean.addProperty("financeFileUrl", state.data.get("financeFileUrl").getAsString());
        JsonArray piStores = new JsonArray();
        JsonArray areaList = new JsonArray();
        for (JsonElement element : storeList(state, user)) {
            JsonObject area = element.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.add("areaId", area.get("areaId"));
            a.add("areaName", area.get("areaName"));
            areaList.add(a);
            for (JsonElement store : area.getAsJsonArray("storeList")) {
                JsonObject s = new JsonObject();
                s.addProperty("storeId", store.getAsJsonObject().get("storeId").getAsLong());
                s.add("storeName", store.getAsJsonObject().get("storeName"));
                piStores.add(s);
            }
        }
        bean.add("piStoreList", piStores);
        bean.add("areaList", areaList);
        String storeId = piStores.size() == 1 ? piStores.get(0).getAsJsonObject().get("storeId").getAsString() : "";
        bean.addProperty("storeId", storeId);
        bean.addProperty("userStoreId", storeId.isEmpty() ? 0L : Long.parseLong(storeId));
        return bean;
    }
}
