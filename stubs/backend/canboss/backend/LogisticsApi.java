/*
 * Backend stand-in: delivery from a store's warehouse to its stalls and the stalls' returns
 * (DeliverService), returns to suppliers and uploaded images (ReturnService), seeded from
 * seed-logistics.json.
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
        registerReturns(server, state);
    }

    static void registerReturns(BackendServer server, State state) {
        server.route("GET", "pi/api/return/depts", request -> {
            long storeId = request.longParam("storeId");
            JsonArray answer = new JsonArray();
            for (JsonElement dept : state.array("returnDepts")) {
                if (dept.getAsJsonObject().get("storeId").getAsLong() == storeId) {
                    answer.add(pick(dept.getAsJsonObject(), "id", "title"));
                }
            }
            return answer;
        });
        server.route("GET", "pi/api/return/material_classes", request -> {
            JsonArray answer = new JsonArray();
            for (JsonElement element : state.array("materialClasses")) {
                JsonObject c = pick(element.getAsJsonObject(), "materialClassId");
                c.add("materialClassName", element.getAsJsonObject().get("name"));
                answer.add(c);
            }
            return answer;
        });
        server.route("GET", "pi/api/return/materials", request -> {
            String classId = request.query.get("classId");
            String name = request.query.get("name");
            JsonArray answer = new JsonArray();
            for (JsonElement element : state.array("returnMaterials")) {
                JsonObject material = element.getAsJsonObject();
                if ((classId == null || material.get("materialClassId").getAsString().equals(classId))
                        && (name == null || material.get("materialName").getAsString().contains(name))) {
                    JsonObject m = pick(material, "materialId", "materialName", "unitName");
                    JsonArray suppliers = new JsonArray();
                    for (JsonElement id : material.getAsJsonArray("supplierIds")) {
                        JsonObject supplier = pick(byId(state, "returnSuppliers", "supplierId", id.getAsLong()), "supplierId", "supplierName");
                        supplier.addProperty("isSelected", suppliers.size() == 0);
                        suppliers.add(supplier);
                    }
                    m.add("suppliers", suppliers);
                    answer.add(m);
                }
            }
            return answer;
        });
        server.route("GET", "pi/api/return/reasons", request -> state.array("returnReasons").deepCopy());
        server.route("GET", "pi/api/return/suppliers", request -> state.array("returnSuppliers").deepCopy());
        server.route("POST", "pi/api/file/upload", request -> {
            // the multipart body's file part: its name from Content-Disposition, the rest kept as it came
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(request.body);
            if (!name.find()) {
                throw new BackendServer.ApiError(400, 5090001, "没有上传文件");
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("path", "upload/" + request.param("type") + "/" + (state.array("uploads").size() + 1) + "-" + name.group(1));
            upload.addProperty("bytes", request.body.length());
            state.array("uploads").add(upload);
            return pick(upload, "path");
        });
        server.route("POST", "pi/api/return/submit", request -> {
            JsonObject body = BackendServer.GSON.fromJson(request.body, JsonObject.class);
            JsonObject material = byId(state, "returnMaterials", "materialId", body.get("materialId").getAsLong());
            double num;
            try {
                num = Double.parseDouble(body.get("returnNum").getAsString());
            } catch (RuntimeException e) {
                num = 0;
            }
            if (num <= 0) {
                throw new BackendServer.ApiError(400, 5090002, "请输入退货数量");
            }
            long supplierId = body.get("supplierId").getAsLong();
            boolean supplies = false;
            for (JsonElement id : material.getAsJsonArray("supplierIds")) {
                supplies |= id.getAsLong() == supplierId;
            }
            if (!supplies) {
                throw new BackendServer.ApiError(400, 5090003, "请选择供应商");
            }
            long reasonId = body.get("reasonId").getAsLong();
            String note = body.has("returnNote") && !body.get("returnNote").isJsonNull() ? body.get("returnNote").getAsString() : "";
            if (reasonId == 0 ? note.trim().isEmpty() : byId(state, "returnReasons", "reasonId", reasonId) == null) {
                throw new BackendServer.ApiError(400, 5090004, "请选择退货原因");
            }
            JsonArray pictures = body.has("pictureList") && body.get("pictureList").isJsonArray() ? body.getAsJsonArray("pictureList") : new JsonArray();
            for (JsonElement picture : pictures) {
                boolean uploaded = false;
                for (JsonElement upload : state.array("uploads")) {
                    uploaded |= upload.getAsJsonObject().get("path").equals(picture);
                }
                if (!uploaded) {
                    throw new BackendServer.ApiError(400, 5090005, "图片未上传");
                }
            }
            JsonObject ret = new JsonObject();
            long id = 8001;
            for (JsonElement r : state.array("supplierReturns")) {
                id = Math.max(id, r.getAsJsonObject().get("returnDetailId").getAsLong() + 1);
            }
            ret.addProperty("returnDetailId", id);
            ret.addProperty("storeId", request.longParam("storeId"));
            ret.add("departmentId", body.get("departmentId"));
            ret.addProperty("supplierId", supplierId);
            ret.add("materialId", body.get("materialId"));
            ret.addProperty("returnNum", num);
            ret.addProperty("status", 1);
            ret.addProperty("reasonId", reasonId);
            ret.addProperty("returnNote", note);
            ret.add("pictureList", pictures);
            ret.addProperty("returnDate", now());
            ret.add("userName", request.user.get("userName"));
            state.array("supplierReturns").add(ret);
            return id;
        });
        server.route("GET", "pi/api/return/history", request -> {
            long storeId = request.longParam("storeId");
            long departmentId = request.longParam("departmentId");
            long status = request.longParam("status");
            int dateType = (int) request.longParam("dateType");
            int pageIndex = (int) request.longParam("pageIndex");
            int pageSize = (int) request.longParam("pageSize");
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement element : state.array("supplierReturns")) {
                JsonObject ret = returnView(state, element.getAsJsonObject());
                if (ret.get("storeId").getAsLong() == storeId
                        && (departmentId == 0 || ret.get("departmentId").getAsLong() == departmentId)
                        && (status == 0 || ret.get("status").getAsLong() == status)
                        && within(ret.get("returnDate").getAsString(), dateType)) {
                    found.add(ret);
                }
            }
            found.sort((a, b) -> b.get("returnDate").getAsString().compareTo(a.get("returnDate").getAsString()));
            JsonObject page = new JsonObject();
            page.addProperty("pages", (found.size() + pageSize - 1) / pageSize);
            JsonArray result = new JsonArray();
            for (int i = pageIndex * pageSize; i < Math.min(found.size(), (pageIndex + 1) * pageSize); i++) {
                result.add(found.get(i));
            }
            page.add("result", result);
            return page;
        });
        server.route("GET", "pi/api/return/detail", request -> {
            JsonObject ret = find(state.array("supplierReturns"), request.longParam("storeId"), "returnDetailId",
                    request.longParam("returnDetailId"), "退货单不存在");
            return returnView(state, ret);
        });
    }

    /** A return as the history and detail show it: the names of its department, supplier, material and reason. */
    static JsonObject returnView(State state, JsonObject ret) {
        if (!ret.has("returnDate")) {
            ret.addProperty("returnDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                    new Date(System.currentTimeMillis() - ret.get("daysAgo").getAsLong() * 86_400_000L)));
        }
        JsonObject view = ret.deepCopy();
        JsonObject dept = byId(state, "returnDepts", "id", ret.get("departmentId").getAsLong());
        view.add("departmentName", dept == null ? null : dept.get("title"));
        view.add("supplierName", byId(state, "returnSuppliers", "supplierId", ret.get("supplierId").getAsLong()).get("supplierName"));
        JsonObject material = byId(state, "returnMaterials", "materialId", ret.get("materialId").getAsLong());
        view.add("materialName", material.get("materialName"));
        view.add("unitName", material.get("unitName"));
        long reasonId = ret.get("reasonId").getAsLong();
        view.addProperty("reasonName", reasonId == 0 ? "其他原因"
                : byId(state, "returnReasons", "reasonId", reasonId).get("reasonName").getAsString());
        return view;
    }

    /** Whether the date falls in the period: 0 any time, 1 today, 2 yesterday, 3/4/5 the last 3 days, 7 days, month. */
    static boolean within(String date, int dateType) {
        java.time.LocalDate day = java.time.LocalDate.parse(date.substring(0, 10));
        java.time.LocalDate today = java.time.LocalDate.now();
        switch (dateType) {
            case 1:
                return day.equals(today);
            case 2:
                return day.equals(today.minusDays(1));
            case 3:
                return !day.isBefore(today.minusDays(2));
            case 4:
                return !day.isBefore(today.minusDays(6));
            case 5:
                return !day.isBefore(today.minusMonths(1));
            default:
                return true;
        }
    }

    static JsonObject byId(State state, String array, String key, long id) {
        for (JsonElement element : state.array(array)) {
            if (element.getAsJsonObject().get(key).getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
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
