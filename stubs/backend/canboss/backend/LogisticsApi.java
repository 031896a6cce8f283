/*
 * Backend stand-in: delivery from a store's warehouse to its stalls and the stalls' returns
 * (DeliverService), seeded from seed-logistics.json.
 */
package canboss.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class LogisticsApi {
    private LogisticsApi() {
    }

    static void register(BackendServer server) throws IOException {
        State state = server.state;
        state.seed("seed-logistics.json");
        server.route("GET", "pi/api/deliver/waiting", request -> {
            long storeId = warehouse(state, request);
            JsonArray stalls = new JsonArray();
            Map<Long, JsonObject> classes = new LinkedHashMap<>();
            for (JsonObject transfer : transfers(state, storeId, 1)) {
                stalls.add(pick(transfer, "transferId", "fromDeptName", "applyMan", "applyDate"));
                for (JsonElement line : transfer.getAsJsonArray("materialList")) {
                    long classId = line.getAsJsonObject().get("materialClassId").getAsLong();
                    JsonObject total = classes.computeIfAbsent(classId, id -> {
                        JsonObject c = new JsonObject();
                        c.addProperty("materialClassId", id);
                        c.addProperty("name", className(state, id));
                        c.addProperty("num", 0);
                        return c;
                    });
                    total.addProperty("num", total.get("num").getAsDouble() + line.getAsJsonObject().get("applyQuantity").getAsDouble());
                }
            }
            JsonObject data = new JsonObject();
            data.add("transferDataList", stalls);
            JsonArray materials = new JsonArray();
            classes.values().forEach(materials::add);
            data.add("materialList", materials);
            return data;
        });
        server.route("GET", "pi/api/deliver/waiting/material_detail", request -> {
            long storeId = warehouse(state, request);
            long classId = request.longParam("classId");
            Map<Long, JsonObject> details = new LinkedHashMap<>();
            for (JsonObject transfer : transfers(state, storeId, 1)) {
                for (JsonElement element : transfer.getAsJsonArray("materialList")) {
                    JsonObject line = element.getAsJsonObject();
                    if (line.get("materialClassId").getAsLong() != classId) {
                        continue;
                    }
                    JsonObject detail = details.computeIfAbsent(line.get("materialId").getAsLong(), id -> {
                        JsonObject d = pick(line, "name", "unit");
                        d.addProperty("num", 0);
                        d.add("deptList", new JsonArray());
                        return d;
                    });
                    double num = line.get("applyQuantity").getAsDouble();
                    detail.addProperty("num", detail.get("num").getAsDouble() + num);
                    JsonObject dept = new JsonObject();
                    dept.add("name", transfer.get("fromDeptName"));
                    dept.addProperty("num", num);
                    dept.add("unit", line.get("unit"));
                    detail.getAsJsonArray("deptList").add(dept);
                }
            }
            JsonArray answer = new JsonArray();
            details.values().forEach(answer::add);
            return answer;
        });
        server.route("GET", "pi/api/deliver/transfer_detail", request ->
                pick(transfer(state, request.longParam("storeId"), request.longParam("transferId")),
                        "state", "applyDate", "fromDeptName", "applyMan", "materialList"));
        server.route("POST", "pi/api/deliver/confirm", request -> {
            JsonObject body = BackendServer.GSON.fromJson(request.body, JsonObject.class);
            JsonObject transfer = transfer(state, request.longParam("storeId"), body.get("transferId").getAsLong());
            if (transfer.get("state").getAsInt() != 1) {
                throw new BackendServer.ApiError(400, 5080020, "调拨单状态已发生改变");
            }
            Map<Long, Double> sent = quantities(body, "请填写发货数量");
            for (JsonElement element : transfer.getAsJsonArray("materialList")) {
                JsonObject line = element.getAsJsonObject();
                Double num = sent.get(line.get("materialId").getAsLong());
                if (num == null) {
                    throw new BackendServer.ApiError(400, 5080021, "请填写" + line.get("name").getAsString() + "的发货数量");
                }
                line.addProperty("sendQuantity", num);
            }
            transfer.addProperty("state", 2);
            transfer.add("sendMan", request.user.get("userName"));
            transfer.addProperty("sendDate", now());
            return pick(transfer, "transferId");
        });
        server.route("GET", "pi/api/deliver/sended", request -> {
            JsonArray answer = new JsonArray();
            for (JsonObject transfer : transfers(state, warehouse(state, request), 2)) {
                answer.add(pick(transfer, "transferId", "fromDeptName", "applyMan", "sendMan", "sendDate"));
            }
            return answer;
        });
        server.route("GET", "pi/api/deliver/returns", request -> {
            long storeId = warehouse(state, request);
            JsonArray answer = new JsonArray();
            for (JsonElement element : state.array("deliverReturns")) {
                JsonObject ret = element.getAsJsonObject();
                if (ret.get("storeId").getAsLong() == storeId) {
                    answer.add(pick(ret, "returnId", "stateId", "deptName", "returnDate", "returnMan", "sendMan"));
                }
            }
            return answer;
        });
        server.route("GET", "pi/api/deliver/return_detail", request ->
                pick(deliverReturn(state, request.longParam("storeId"), request.longParam("returnId")), "materialList"));
        server.route("POST", "pi/api/deliver/return_confirm", request -> {
            JsonObject body = BackendServer.GSON.fromJson(request.body, JsonObject.class);
            JsonObject ret = deliverReturn(state, request.longParam("storeId"), body.get("transferId").getAsLong());
            if (ret.get("stateId").getAsInt() != 1) {
                throw new BackendServer.ApiError(400, 5080030, "退货单状态已发生改变");
            }
            Map<Long, Double> returned = quantities(body, "请填写退货数量");
            for (JsonElement element : ret.getAsJsonArray("materialList")) {
                JsonObject line = element.getAsJsonObject();
                Double num = returned.get(line.get("materialId").getAsLong());
                if (num == null || num > line.get("sendQuantity").getAsDouble()) {
                    throw new BackendServer.ApiError(400, 5080031, line.get("name").getAsString() + "的退货数量不能超过发货数量");
                }
            }
            for (JsonElement element : ret.getAsJsonArray("materialList")) {
                JsonObject line = element.getAsJsonObject();
                line.addProperty("returnQuantity", returned.get(line.get("materialId").getAsLong()));
            }
            ret.addProperty("stateId", 2);
            return MainApi.success();
        });
    }

    /** The store asked about, which must have a warehouse to deliver from (else code 5080014). */
    static long warehouse(State state, BackendServer.Request request) {
        long storeId = request.longParam("storeId");
        for (JsonElement id : state.array("deliverWarehouses")) {
            if (id.getAsLong() == storeId) {
                return storeId;
            }
        }
        throw new BackendServer.ApiError(400, 5080014, "该门店没有仓库，请重新选择门店");
    }

    static Iterable<JsonObject> transfers(State state, long storeId, int transferState) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement element : state.array("transfers")) {
            JsonObject transfer = element.getAsJsonObject();
            if (transfer.get("storeId").getAsLong() == storeId && transfer.get("state").getAsInt() == transferState) {
                list.add(transfer);
            }
        }
        return list;
    }

    static JsonObject transfer(State state, long storeId, long transferId) {
        return find(state.array("transfers"), storeId, "transferId", transferId, "调拨单不存在");
    }

    static JsonObject deliverReturn(State state, long storeId, long returnId) {
        return find(state.array("deliverReturns"), storeId, "returnId", returnId, "退货单不存在");
    }

    static JsonObject find(JsonArray array, long storeId, String key, long id, String missing) {
        for (JsonElement element : array) {
            JsonObject item = element.getAsJsonObject();
            if (item.get(key).getAsLong() == id && item.get("storeId").getAsLong() == storeId) {
                return item;
            }
        }
        throw new BackendServer.ApiError(404, 5080010, missing);
    }

    /** materialId → num of the posted materialList; a missing or negative num is refused. */
    static Map<Long, Double> quantities(JsonObject body, String missing) {
        Map<Long, Double> quantities = new LinkedHashMap<>();
        for (JsonElement element : body.getAsJsonArray("materialList")) {
            JsonObject line = element.getAsJsonObject();
            if (!line.has("num") || line.get("num").isJsonNull() || line.get("num").getAsDouble() < 0) {
                throw new BackendServer.ApiError(400, 5080022, missing);
            }
            quantities.put(line.get("materialId").getAsLong(), line.get("num").getAsDouble());
        }
        return quantities;
    }

    static String className(State state, long classId) {
        for (JsonElement element : state.array("materialClasses")) {
            if (element.getAsJsonObject().get("materialClassId").getAsLong() == classId) {
                return element.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key).deepCopy());
            }
        }
        return to;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
