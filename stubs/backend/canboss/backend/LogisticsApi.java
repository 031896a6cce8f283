/*
 * Backend stand-in: delivery from a store's warehouse to its stalls and the stalls' returns
 * (DeliverService), returns to suppliers and uploaded images (ReturnService), receiving
 * suppliers' goods line by line (ReceivingService), seeded from seed-logistics.json.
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
        registerReceiving(server, state);
    }

    static void registerReceiving(BackendServer server, State state) {
        server.route("GET", "pi/api/receiving/departments", request -> {
            long storeId = request.longParam("storeId");
            JsonArray answer = new JsonArray();
            for (JsonElement dept : state.array("receivingDepartments")) {
                if (dept.getAsJsonObject().get("storeId").getAsLong() == storeId) {
                    answer.add(dept.deepCopy());
                }
            }
            return answer;
        });
        server.route("GET", "pi/api/receiving/wait_suppliers", request -> {
            Map<Long, JsonObject> suppliers = new LinkedHashMap<>();
            for (JsonObject purchase : pending(state, request.longParam("storeId"), request.longParam("departmentId"), null)) {
                long supplierId = purchase.get("supplierId").getAsLong();
                JsonObject s = suppliers.computeIfAbsent(supplierId, id -> {
                    JsonObject supplier = pick(byId(state, "returnSuppliers", "supplierId", id), "supplierId", "supplierName", "phone");
                    supplier.addProperty("getPaper", papers(state, purchase) != null);
                    supplier.addProperty("purchaseNum", 0);
                    return supplier;
                });
                s.addProperty("purchaseNum", s.get("purchaseNum").getAsInt() + 1);
                s.add("receiptId", purchase.get("purchaseId"));
            }
            JsonArray answer = new JsonArray();
            suppliers.values().forEach(answer::add);
            return answer;
        });
        server.route("GET", "pi/api/receiving/wait_purchases", request -> {
            JsonArray answer = new JsonArray();
            for (JsonObject purchase : pending(state, request.longParam("storeId"), request.longParam("departmentId"), request.longParam("supplierId"))) {
                JsonObject p = pick(purchase, "receiptDate", "isReplenish");
                JsonObject receipt = purchase.has("receiptId") ? byId(state, "receipts", "receiptId", purchase.get("receiptId").getAsLong()) : null;
                p.addProperty("status", receipt == null ? 0 : 1);
                boolean receiving = false;
                for (JsonElement line : receipt == null ? new JsonArray() : receipt.getAsJsonArray("lines")) {
                    receiving |= line.getAsJsonObject().get("status").getAsInt() != 0;
                }
                p.addProperty("receiptStatus", receiving);
                JsonArray ids = new JsonArray();
                ids.add(purchase.get("purchaseId"));
                p.add("purchaseId", ids);
                answer.add(p);
            }
            return answer;
        });
        server.route("POST", "pi/api/receiving/merge", request -> {
            JsonArray ids = BackendServer.GSON.fromJson(request.body, JsonObject.class).getAsJsonArray("purchasesId");
            if (ids == null || ids.size() == 0) {
                throw new BackendServer.ApiError(400, 5100002, "请选择要合并的收货单");
            }
            java.util.List<JsonObject> purchases = new java.util.ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject purchase = byId(state, "purchases", "purchaseId", id.getAsLong());
                if (purchase == null || purchase.has("received")) {
                    throw new BackendServer.ApiError(400, ReceivingErrors.CHANGED, "收货单状态已发生改变");
                }
                purchases.add(purchase);
            }
            JsonObject merged = purchases.get(0).has("receiptId") ? byId(state, "receipts", "receiptId", purchases.get(0).get("receiptId").getAsLong()) : null;
            for (JsonObject purchase : purchases) {
                if (merged == null ? purchase.has("receiptId") : !purchase.has("receiptId")
                        || purchase.get("receiptId").getAsLong() != merged.get("receiptId").getAsLong()) {
                    throw new BackendServer.ApiError(400, ReceivingErrors.CHANGED, "收货单状态已发生改变");
                }
            }
            if (merged == null) {
                merged = new JsonObject();
                merged.addProperty("receiptId", 7100 + state.array("receipts").size() + 1);
                for (String key : new String[]{"storeId", "departmentId", "supplierId"}) {
                    merged.add(key, purchases.get(0).get(key));
                }
                merged.addProperty("status", 0);
                // the same material from several purchases becomes one line, split again on demand
                Map<Long, JsonObject> lines = new LinkedHashMap<>();
                for (JsonObject purchase : purchases) {
                    purchase.add("receiptId", merged.get("receiptId"));
                    for (JsonElement element : purchase.getAsJsonArray("lines")) {
                        JsonObject part = element.getAsJsonObject();
                        JsonObject line = lines.computeIfAbsent(part.get("materialId").getAsLong(), id -> {
                            JsonObject l = part.deepCopy();
                            l.remove("purchaseDetailId");
                            l.addProperty("purchaseNum", 0);
                            l.addProperty("status", 0);
                            l.addProperty("receiptNum", 0);
                            l.addProperty("slipt", false);
                            l.add("purchaseDetailId", new JsonArray());
                            l.add("parts", new JsonArray());
                            return l;
                        });
                        line.addProperty("purchaseNum", line.get("purchaseNum").getAsDouble() + part.get("purchaseNum").getAsDouble());
                        line.getAsJsonArray("purchaseDetailId").add(part.get("purchaseDetailId"));
                        line.getAsJsonArray("parts").add(part.deepCopy());
                    }
                }
                JsonArray receiptLines = new JsonArray();
                lines.values().forEach(receiptLines::add);
                merged.add("lines", receiptLines);
                state.array("receipts").add(merged);
            }
            return pick(merged, "receiptId");
        });
        server.route("POST", "pi/api/receiving/papers", request -> {
            JsonObject body = BackendServer.GSON.fromJson(request.body, JsonObject.class);
            for (JsonElement path : body.getAsJsonArray("paperPath")) {
                boolean uploaded = false;
                for (JsonElement upload : state.array("uploads")) {
                    uploaded |= upload.getAsJsonObject().get("path").equals(path);
                }
                if (!uploaded) {
                    throw new BackendServer.ApiError(400, 5090005, "图片未上传");
                }
            }
            JsonObject papers = new JsonObject();
            papers.addProperty("storeId", request.longParam("storeId"));
            papers.addProperty("departmentId", request.longParam("departmentId"));
            papers.add("supplierId", body.get("supplierId"));
            papers.add("paperPath", body.get("paperPath"));
            state.array("receivingPapers").add(papers);
            return MainApi.success();
        });
        server.route("GET", "pi/api/receiving/materials", request -> {
            Map<Long, JsonObject> materials = new LinkedHashMap<>();
            for (JsonElement element : receipt(state, request).getAsJsonArray("lines")) {
                JsonObject line = element.getAsJsonObject();
                JsonObject m = materials.computeIfAbsent(line.get("materialId").getAsLong(), id -> {
                    JsonObject material = pick(line, "materialId", "materialName");
                    material.addProperty("receiptStatus", "");
                    return material;
                });
                String statuses = m.get("receiptStatus").getAsString();
                m.addProperty("receiptStatus", statuses.isEmpty() ? line.get("status").getAsString() : statuses + "," + line.get("status").getAsString());
            }
            JsonArray list = new JsonArray();
            materials.values().forEach(list::add);
            JsonObject answer = new JsonObject();
            answer.add("materialList", list);
            return answer;
        });
        server.route("GET", "pi/api/receiving/material_detail", request -> {
            long materialId = request.longParam("materialId");
            JsonArray answer = new JsonArray();
            for (JsonElement line : receipt(state, request).getAsJsonArray("lines")) {
                if (line.getAsJsonObject().get("materialId").getAsLong() == materialId) {
                    JsonObject l = line.getAsJsonObject().deepCopy();
                    l.remove("parts");
                    answer.add(l);
                }
            }
            return answer;
        });
        server.route("GET", "pi/api/receiving/reject_reasons", request -> state.array("receivingRejectReasons").deepCopy());
        server.route("POST", "pi/api/receiving/line", request -> {
            JsonObject receipt = receipt(state, request);
            JsonObject body = BackendServer.GSON.fromJson(request.body, JsonObject.class);
            JsonObject line = null;
            for (JsonElement element : receipt.getAsJsonArray("lines")) {
                JsonObject l = element.getAsJsonObject();
                if (l.get("materialId").equals(body.get("materialId")) && l.get("purchaseDetailId").equals(body.get("purchaseDetailId"))) {
                    line = l;
                }
            }
            if (line == null || receipt.get("status").getAsInt() != 0) {
                throw new BackendServer.ApiError(400, ReceivingErrors.CHANGED, "收货单状态已发生改变");
            }
            String action = request.param("action");
            if (action.equals("again")) {
                line.addProperty("status", 0);
                line.addProperty("receiptNum", 0);
                line.remove("reason");
            } else if (action.equals("split")) {
                JsonArray lines = receipt.getAsJsonArray("lines");
                if (line.getAsJsonArray("parts").size() < 2 || line.get("status").getAsInt() != 0) {
                    throw new BackendServer.ApiError(400, 5100005, "该物料不能拆分");
                }
                lines.remove(line);
                for (JsonElement part : line.getAsJsonArray("parts")) {
                    JsonObject split = part.getAsJsonObject().deepCopy();
                    JsonArray ids = new JsonArray();
                    ids.add(split.remove("purchaseDetailId"));
                    split.add("purchaseDetailId", ids);
                    split.addProperty("status", 0);
                    split.addProperty("receiptNum", 0);
                    split.addProperty("slipt", true);
                    JsonArray parts = new JsonArray();
                    parts.add(part.deepCopy());
                    split.add("parts", parts);
                    lines.add(split);
                }
            } else {
                if (line.get("status").getAsInt() != 0) {
                    throw new BackendServer.ApiError(400, 5100006, "该物料已处理");
                }
                int type = body.has("receiptType") ? body.get("receiptType").getAsInt() : 0;
                if (type == 0) {
                    double quantity = body.get("quantity").getAsDouble();
                    if (quantity <= 0) {
                        throw new BackendServer.ApiError(400, 5100007, "请输入实收数量");
                    }
                    line.addProperty("status", 1);
                    line.addProperty("receiptNum", quantity);
                    line.add("price", body.get("price"));
                } else {
                    if (!body.has("reason") || body.get("reason").getAsString().trim().isEmpty()) {
                        throw new BackendServer.ApiError(400, 5100008, type == 1 ? "请选择拒收原因" : "请选择缺货原因");
                    }
                    line.addProperty("status", type == 1 ? 2 : 3);
                    line.add("reason", body.get("reason"));
                }
            }
            return MainApi.success();
        });
        server.route("POST", "pi/api/receiving/replenish", request -> {
            JsonObject replenishment = BackendServer.GSON.fromJson(request.body, JsonObject.class);
            JsonObject receipt = receipt(state, request);
            replenishment.add("receiptId", receipt.get("receiptId"));
            replenish(state, receipt, replenishment);
            state.array("replenishments").add(replenishment);
            return MainApi.success();
        });
        server.route("POST", "pi/api/receiving/complete", request -> {
            JsonObject receipt = receipt(state, request);
            for (JsonElement line : receipt.getAsJsonArray("lines")) {
                if (line.getAsJsonObject().get("status").getAsInt() == 0) {
                    throw new BackendServer.ApiError(400, 5100009, "还有未收货的物料");
                }
            }
            // finished: it waits for the inspector (待确认) before it counts as received
            receipt.addProperty("status", 1);
            receipt.add("receiptName", request.user.get("userName"));
            receipt.addProperty("receiptDate", now());
            for (JsonElement purchase : state.array("purchases")) {
                if (purchase.getAsJsonObject().has("receiptId") && purchase.getAsJsonObject().get("receiptId").equals(receipt.get("receiptId"))) {
                    purchase.getAsJsonObject().addProperty("received", true);
                }
            }
            return MainApi.success();
        });
        server.route("GET", "pi/api/receiving/received", request -> {
            long storeId = request.longParam("storeId");
            long departmentId = request.longParam("departmentId");
            JsonArray result = new JsonArray();
            for (JsonElement element : state.array("receipts")) {
                JsonObject receipt = element.getAsJsonObject();
                if (receipt.get("storeId").getAsLong() == storeId && receipt.get("departmentId").getAsLong() == departmentId
                        && receipt.get("status").getAsInt() >= 1) {
                    JsonObject r = pick(receipt, "receiptId", "receiptDate", "receiptName", "examineName", "status");
                    JsonObject supplier = byId(state, "returnSuppliers", "supplierId", receipt.get("supplierId").getAsLong());
                    r.add("supplierName", supplier.get("supplierName"));
                    r.add("phone", supplier.get("phone"));
                    result.add(r);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            return answer;
        });
        server.route("GET", "pi/api/receiving/received_detail", request -> {
            JsonObject receipt = receipt(state, request);
            JsonObject answer = pick(receipt, "receiptDate", "receiptName", "examineName", "status", "deliveryName");
            answer.add("supplierName", byId(state, "returnSuppliers", "supplierId", receipt.get("supplierId").getAsLong()).get("supplierName"));
            JsonArray materials = new JsonArray();
            for (JsonElement element : receipt.getAsJsonArray("lines")) {
                JsonObject line = element.getAsJsonObject();
                JsonObject m = pick(line, "materialName", "purchaseUnitName", "purchaseNum", "status", "receiptNum", "reason");
                m.add("unitName", line.get("receiptUnitName"));
                m.add("unitPrice", line.get("price"));
                m.addProperty("price", line.get("receiptNum").getAsDouble() * line.get("price").getAsDouble());
                m.add("receiptDetailId", line.getAsJsonArray("purchaseDetailId").get(0));
                materials.add(m);
            }
            answer.add("receiptMaterialList", materials);
            return answer;
        });
        server.route("POST", "pi/api/receiving/examine", request -> {
            JsonObject receipt = receipt(state, request);
            if (receipt.get("status").getAsInt() != 1) {
                throw new BackendServer.ApiError(400, ReceivingErrors.CHANGED, "收货单状态已发生改变");
            }
            JsonArray examined = BackendServer.GSON.fromJson(request.body, JsonArray.class);
            for (JsonElement element : examined) {
                JsonObject material = element.getAsJsonObject();
                for (JsonElement line : receipt.getAsJsonArray("lines")) {
                    JsonObject l = line.getAsJsonObject();
                    if (l.get("status").getAsInt() == 1 && l.getAsJsonArray("purchaseDetailId").get(0).equals(material.get("receiptMaterialId"))) {
                        if (material.get("quantity").getAsDouble() <= 0) {
                            throw new BackendServer.ApiError(400, 5100007, "请输入实收数量");
                        }
                        l.add("receiptNum", material.get("quantity"));
                    }
                }
            }
            receipt.addProperty("status", 2);
            receipt.add("examineName", request.user.get("userName"));
            return MainApi.success();
        });
        server.route("POST", "pi/api/receiving/delivery_name", request -> {
            JsonObject body = BackendServer.GSON.fromJson(request.body, JsonObject.class);
            JsonObject receipt = byId(state, "receipts", "receiptId", body.get("receiptId").getAsLong());
            if (receipt == null) {
                throw new BackendServer.ApiError(404, 5100010, "收货单不存在");
            }
            receipt.add("deliveryName", body.get("deliveryName"));
            return MainApi.success();
        });
    }

    /** The answer codes the receiving screens tell apart. */
    static final class ReceivingErrors {
        /** The receipts changed meanwhile (merged or received by someone else). */
        static final int CHANGED = 5100003;
    }

    static JsonObject receipt(State state, BackendServer.Request request) {
        JsonObject receipt = byId(state, "receipts", "receiptId", request.longParam("receiptId"));
        if (receipt == null) {
            throw new BackendServer.ApiError(404, 5100010, "收货单不存在");
        }
        return receipt;
    }

    /** The department's purchases not received yet, of one supplier or all. */
    static java.util.List<JsonObject> pending(State state, long storeId, long departmentId, Long supplierId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement element : state.array("purchases")) {
            JsonObject purchase = element.getAsJsonObject();
            if (purchase.get("storeId").getAsLong() == storeId && purchase.get("departmentId").getAsLong() == departmentId
                    && !purchase.has("received") && (supplierId == null || purchase.get("supplierId").getAsLong() == supplierId)) {
                list.add(purchase);
            }
        }
        return list;
    }

    /** The supplier's certificates handed in at the purchase's department, or null. */
    static JsonObject papers(State state, JsonObject purchase) {
        for (JsonElement element : state.array("receivingPapers")) {
            JsonObject papers = element.getAsJsonObject();
            if (papers.get("supplierId").equals(purchase.get("supplierId")) && papers.get("departmentId").equals(purchase.get("departmentId"))) {
                return papers;
            }
        }
        return null;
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
            long id = state.nextId("supplierReturns", "returnDetailId", 8001);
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

    /**
     * A replenishment asked for at receiving: the supplier owes the quantity (in purchase units) of
     * the line's material, a new purchase awaiting receipt at the delivery date, marked 补货.
     */
    static void replenish(State state, JsonObject receipt, JsonObject replenishment) {
        JsonObject part = null;
        long purchaseId = 0;
        long detailId = 0;
        for (JsonElement element : state.array("purchases")) {
            JsonObject purchase = element.getAsJsonObject();
            purchaseId = Math.max(purchaseId, purchase.get("purchaseId").getAsLong());
            for (JsonElement line : purchase.getAsJsonArray("lines")) {
                detailId = Math.max(detailId, line.getAsJsonObject().get("purchaseDetailId").getAsLong());
                if (replenishment.getAsJsonArray("purchaseDetailId").contains(line.getAsJsonObject().get("purchaseDetailId"))) {
                    part = line.getAsJsonObject();
                }
            }
        }
        double quantity = replenishment.get("quantity").getAsDouble();
        if (part == null || quantity <= 0) {
            throw new BackendServer.ApiError(400, 5100011, "请输入补货数量");
        }
        JsonObject line = part.deepCopy();
        line.addProperty("purchaseDetailId", detailId + 1);
        line.addProperty("purchaseNum", quantity);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject purchase = pick(receipt, "storeId", "departmentId", "supplierId");
        purchase.addProperty("purchaseId", purchaseId + 1);
        String date = replenishment.has("deliveryDate") ? replenishment.get("deliveryDate").getAsString() : "";
        purchase.addProperty("receiptDate", date.length() >= 10 ? date.substring(0, 10) : now().substring(0, 10));
        purchase.addProperty("isReplenish", 1);
        purchase.add("lines", lines);
        state.array("purchases").add(purchase);
    }
}
