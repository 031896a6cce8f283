/*
 * Backend stand-in: purchase requests (申购) and their purchase orders (采购单), self-purchase
 * (自购) (PurchaseService). Catalogue, suppliers and departments come from seed-purchase.json.
 */
package canboss.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads seed-purchase.json into State on registration, then answers purchase departments,
 * materials, suppliers, dishes, purchase requests, self-purchase receipts and purchase orders from
 * that in-memory data. Departments are limited to the user's storeIds, or all of them when that
 * list is empty, and the department-scoped routes answer 403 for any other departmentId. submit
 * expands each dish into materials through its cost card and merges these per materialId with the
 * materials asked for directly. It then stores the request with status 1, numbered 1000 plus the
 * count of stored requests plus one, and posts a review message. Receipt and order lists are
 * sorted newest first by their date strings and paged 20 rows at a time. Supplier delivery times
 * are fixed at 09:00, or 14:00 for section 2.
 */
final class PurchaseApi {
    private PurchaseApi() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        try {
            state.seed("seed-purchase.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        registerDishGroups(server, state);
        server.route("GET", "pi/api/purchase/departments", request -> {
            JsonArray answer = new JsonArray();
            for (JsonObject department : departmentsOf(state, request.user)) {
                JsonObject item = new JsonObject();
                item.addProperty("title", department.get("departmentName").getAsString());
                item.addProperty("id", department.get("departmentId").getAsLong());
                answer.add(item);
            }
            return answer;
        });
        server.route("GET", "pi/api/purchase/material_types", request -> {
            JsonObject department = department(state, request);
            JsonArray answer = new JsonArray();
            for (JsonElement type : state.array("materialTypes")) {
                for (JsonObject material : materialsOf(state, department)) {
                    if (material.get("materialClassId").getAsLong() == type.getAsJsonObject().get("materialTypeId").getAsLong()) {
                        answer.add(type);
                        break;
                    }
                }
            }
            return answer;
        });
        server.route("GET", "pi/api/purchase/materials", request -> {
            JsonArray answer = new JsonArray();
            for (JsonObject material : materialsOf(state, department(state, request))) {
                answer.add(materialLine(material, BigDecimal.ZERO));
            }
            return answer;
        });
        server.route("GET", "pi/api/purchase/material_suppliers", request -> {
            String deliveryDate = request.param("deliveryDate");
            int section = (int) request.longParam("deliveryTimeSection");
            JsonArray answer = new JsonArray();
            for (long id : ids(request.query.get("materialIds"))) {
                JsonObject material = material(state, id);
                JsonObject line = new JsonObject();
                line.addProperty("materialId", id);
                line.add("supplierList", supplierList(state, material, deliveryDate, section));
                answer.add(line);
            }
            return answer;
        });
        server.route("GET", "pi/api/purchase/dishes", request -> {
            long departmentId = department(state, request).get("departmentId").getAsLong();
            List<Long> excluded = ids(request.query.get("dishIds"));
            JsonArray answer = new JsonArray();
            for (JsonElement element : state.array("dishes")) {
                JsonObject dish = element.getAsJsonObject();
                if (dish.get("departmentId").getAsLong() == departmentId && !excluded.contains(dish.get("dishId").getAsLong())) {
                    JsonObject line = dishLine(dish);
                    line.addProperty("dishNum", 0);
                    answer.add(line);
                }
            }
            return answer;
        });
        server.route("POST", "pi/api/purchase/apply", request -> submit(state, request));
        server.route("GET", "pi/api/purchase/apply/detail", request -> apply(state, request.longParam("applyPurchaseId")));
        server.route("GET", "pi/api/purchase/temp/receipt", request -> {
            long id = request.longParam("receiptId");
            for (JsonElement receipt : state.array("tempReceipts")) {
                if (receipt.getAsJsonObject().get("oddReceiptId").getAsLong() == id) {
                    return receipt;
                }
            }
            throw new BackendServer.ApiError(404, 5010011, "自购单不存在");
        });
        server.route("GET", "pi/api/purchase/temp/receipts", request -> {
            String since = "0000-00-00";
            String until = "9999-99-99";
            java.time.LocalDate today = java.time.LocalDate.now();
            switch ((int) request.longParam("timeId")) {
                case 1: since = today.toString(); break;
                case 2: since = until = today.minusDays(1).toString(); break;
                case 3: since = today.minusDays(2).toString(); break;
                case 4: since = today.minusDays(6).toString(); break;
                case 5: since = today.minusMonths(1).toString(); break;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject receipt : receipts(state, request.param("departmentIds"), since, until)) {
                JsonObject row = new JsonObject();
                for (String name : Arrays.asList("oddReceiptId", "departmentName", "createrName", "createdDate")) {
                    row.add(name, receipt.get(name));
                }
                row.add("deliveryDate", receipt.get("receiptDate"));
                rows.add(row);
            }
            rows.sort((a, b) -> b.get("createdDate").getAsString().compareTo(a.get("createdDate").getAsString()));
            return page(rows, (int) request.longParam("page"), 20);
        });
        server.route("GET", "pi/api/purchase/temp/summary", request -> {
            Map<String, JsonObject> lines = new LinkedHashMap<>();
            for (JsonObject receipt : receipts(state, request.param("departmentIds"), request.param("startDate"), request.param("endDate"))) {
                for (JsonElement element : receipt.getAsJsonArray("oddReceiptDetailList")) {
                    JsonObject bought = element.getAsJsonObject();
                    String key = bought.get("materialName").getAsString() + "/" + bought.get("unitName").getAsString();
                    JsonObject line = lines.get(key);
                    if (line == null) {
                        lines.put(key, line = new JsonObject());
                        line.add("materialName", bought.get("materialName"));
                        line.add("unitName", bought.get("unitName"));
                        line.addProperty("quantity", "0");
                        line.addProperty("amount", "0");
                    }
                    line.addProperty("quantity", plain(line.get("quantity").getAsBigDecimal().add(bought.get("quantity").getAsBigDecimal())));
                    line.addProperty("amount", plain(line.get("amount").getAsBigDecimal().add(bought.get("amount").getAsBigDecimal())));
                }
            }
            return new ArrayList<>(lines.values());
        });
        server.route("GET", "pi/api/purchase/order/history", request -> {
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement order : state.array("purchaseOrders")) {
                orders.add(order.getAsJsonObject());
            }
            orders.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
            return page(orders, (int) request.longParam("page"), 20);
        });
        server.route("GET", "pi/api/purchase/order/detail", request -> {
            long id = request.longParam("purchaseId");
            for (JsonElement order : state.array("purchaseOrders")) {
                if (order.getAsJsonObject().get("purchaseId").getAsLong() == id) {
                    return order;
                }
            }
            throw new BackendServer.ApiError(404, 5010010, "采购单不存在");
        });
    }

    /** The departments of the user's stores (all, for a user without stores). */
    static List<JsonObject> departmentsOf(State state, JsonObject user) {
        JsonArray stores = user.getAsJsonArray("storeIds");
        List<JsonObject> departments = new ArrayList<>();
        for (JsonElement element : state.array("purchaseDepartments")) {
            JsonObject department = element.getAsJsonObject();
            if (stores.size() == 0 || stores.contains(department.get("storeId"))) {
                departments.add(department);
            }
        }
        return departments;
    }

    static JsonObject department(State state, BackendServer.Request request) {
        long id = request.longParam("departmentId");
        for (JsonObject department : departmentsOf(state, request.user)) {
            if (department.get("departmentId").getAsLong() == id) {
                return department;
            }
        }
        throw new BackendServer.ApiError(403, 5010002, "没有该部门的权限");
    }

    static List<JsonObject> materialsOf(State state, JsonObject department) {
        List<JsonObject> materials = new ArrayList<>();
        for (JsonElement element : state.array("materials")) {
            if (element.getAsJsonObject().getAsJsonArray("departmentIds").contains(department.get("departmentId"))) {
                materials.add(element.getAsJsonObject());
            }
        }
        return materials;
    }

    static JsonObject material(State state, long id) {
        for (JsonElement element : state.array("materials")) {
            if (element.getAsJsonObject().get("materialId").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(404, 5010003, "物料不存在: " + id);
    }

    static JsonObject supplier(State state, long id) {
        for (JsonElement element : state.array("suppliers")) {
            if (element.getAsJsonObject().get("supplierId").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(404, 5010003, "供应商不存在: " + id);
    }

    static JsonObject materialLine(JsonObject material, BigDecimal num) {
        JsonObject line = new JsonObject();
        for (String key : Arrays.asList("materialId", "materialName", "pinyin", "materialClassId", "purchaseUnitName")) {
            line.add(key, material.get(key));
        }
        line.addProperty("materialNum", num);
        return line;
    }

    static JsonObject dishLine(JsonObject dish) {
        JsonObject line = new JsonObject();
        for (String key : Arrays.asList("dishId", "dishName", "pinyin", "dishUnitName", "dishCost", "dishGroupId")) {
            line.add(key, dish.get(key));
        }
        line.addProperty("isExistCostCard", dish.getAsJsonArray("costCard").size() > 0);
        return line;
    }

    /** Morning deliveries arrive at 09:00, afternoon ones at 14:00. */
    static String deliveryTime(String date, int section) {
        return date + (section == 2 ? " 14:00" : " 09:00");
    }

    static JsonArray supplierList(State state, JsonObject material, String deliveryDate, int section) {
        JsonArray list = new JsonArray();
        for (JsonElement element : material.getAsJsonArray("suppliers")) {
            JsonObject offer = element.getAsJsonObject();
            JsonObject supplier = new JsonObject();
            supplier.add("supplierId", offer.get("supplierId"));
            supplier.add("supplierName", supplier(state, offer.get("supplierId").getAsLong()).get("supplierName"));
            supplier.addProperty("deliveryDate", deliveryTime(deliveryDate, section));
            supplier.add("materialPrice", offer.get("price"));
            // the first is the material's usual supplier
            supplier.addProperty("isSelected", list.size() == 0);
            list.add(supplier);
        }
        return list;
    }

    static List<Long> ids(String text) {
        List<Long> ids = new ArrayList<>();
        if (text != null) {
            for (String id : text.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(Long.parseLong(id.trim()));
                }
            }
        }
        return ids;
    }

    static String plain(BigDecimal number) {
        return number.signum() == 0 ? "0" : number.stripTrailingZeros().toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * A purchase request: its dishes become materials through their cost cards (quantity × the
     * card's quantity, from the material's first supplier), added to the materials asked for
     * directly, whose chosen supplier and price the merged line takes; it waits for review (status 1).
     */
    static Object submit(State state, BackendServer.Request request) {
        JsonObject body = new JsonParser().parse(request.body).getAsJsonObject();
        BackendServer.Request query = new BackendServer.Request(java.util.Collections.singletonMap("departmentId", body.get("departmentId").getAsString()), "", request.user);
        JsonObject department = department(state, query);
        if (!body.has("deliveryDate") || body.get("deliveryDate").getAsString().isEmpty()) {
            throw new BackendServer.ApiError(400, 5010005, "请选择送货时间");
        }
        String deliveryDate = body.get("deliveryDate").getAsString();
        int section = body.get("deliveryTimeSection").getAsInt();
        Map<Long, JsonObject> lines = new LinkedHashMap<>();
        JsonArray dishes = new JsonArray();
        for (JsonElement element : body.has("dishList") ? body.getAsJsonArray("dishList") : new JsonArray()) {
            JsonObject asked = element.getAsJsonObject();
            BigDecimal count = asked.get("selectDishNumber").getAsBigDecimal();
            JsonObject dish = null;
            for (JsonElement candidate : state.array("dishes")) {
                if (candidate.getAsJsonObject().get("dishId").getAsLong() == asked.get("dishId").getAsLong()) {
                    dish = candidate.getAsJsonObject();
                }
            }
            if (dish == null || dish.getAsJsonArray("costCard").size() == 0) {
                throw new BackendServer.ApiError(400, 5010006, "菜品没有成本卡，不能申购");
            }
            JsonObject line = dishLine(dish);
            line.addProperty("dishNum", count);
            line.addProperty("purchaseOldQuantity", plain(count));
            dishes.add(line);
            for (JsonElement card : dish.getAsJsonArray("costCard")) {
                JsonObject material = material(state, card.getAsJsonObject().get("materialId").getAsLong());
                JsonArray suppliers = supplierList(state, material, deliveryDate, section);
                if (suppliers.size() == 0) {
                    throw new BackendServer.ApiError(400, 5010007, material.get("materialName").getAsString() + "没有配置供应商");
                }
                add(lines, material, suppliers.get(0).getAsJsonObject(), count.multiply(card.getAsJsonObject().get("quantity").getAsBigDecimal()), null, null, false);
            }
        }
        for (JsonElement element : body.has("materialList") ? body.getAsJsonArray("materialList") : new JsonArray()) {
            JsonObject asked = element.getAsJsonObject();
            JsonObject material = material(state, asked.get("materialId").getAsLong());
            JsonObject chosen = null;
            for (JsonElement supplier : supplierList(state, material, deliveryDate, section)) {
                if (supplier.getAsJsonObject().get("supplierId").getAsLong() == asked.get("supplierId").getAsLong()) {
                    chosen = supplier.getAsJsonObject();
                }
            }
            if (chosen == null) {
                throw new BackendServer.ApiError(400, 5010007, material.get("materialName").getAsString() + "没有配置该供应商");
            }
            add(lines, material, chosen, asked.get("materialNum").getAsBigDecimal(),
                    asked.has("deliveryDate") ? asked.get("deliveryDate").getAsString() : null,
                    asked.has("note") ? asked.get("note").getAsString() : null, true);
        }
        if (lines.isEmpty()) {
            throw new BackendServer.ApiError(400, 5010008, "请添加菜品或物料");
        }
        JsonArray materials = new JsonArray();
        for (JsonObject line : lines.values()) {
            BigDecimal num = line.get("materialNum").getAsBigDecimal();
            line.addProperty("materialNum", num.stripTrailingZeros());
            line.addProperty("purchaseOldQuantity", plain(num));
            materials.add(line);
        }
        JsonArray applies = state.array("applyPurchases");
        long id = 1000 + applies.size() + 1;
        JsonObject apply = new JsonObject();
        apply.addProperty("applyPurchaseId", id);
        apply.add("departmentId", department.get("departmentId"));
        apply.add("departmentName", department.get("departmentName"));
        apply.add("storeId", department.get("storeId"));
        apply.add("createrName", request.user.get("userName"));
        apply.addProperty("applyPurchaseDate", now());
        apply.addProperty("defaultDeliveryDate", deliveryDate);
        apply.addProperty("defaultDeliveryTimeSection", section);
        apply.addProperty("isAutoVerify", false);
        apply.addProperty("status", 1);
        apply.add("dishList", dishes);
        apply.add("materialList", materials);
        applies.add(apply);
        state.message(3, id, "采购单待审核", department.get("storeId").getAsLong(), department.get("departmentId").getAsLong(), 2);
        return id;
    }

    private static void add(Map<Long, JsonObject> lines, JsonObject material, JsonObject supplier, BigDecimal num,
                            String deliveryDate, String note, boolean chosen) {
        long id = material.get("materialId").getAsLong();
        JsonObject line = lines.get(id);
        // the supplier chosen for a material asked for directly wins over a cost card's
        if (line == null || chosen) {
            line = line != null ? line : materialLine(material, BigDecimal.ZERO);
            line.add("supplierId", supplier.get("supplierId"));
            line.add("supplierName", supplier.get("supplierName"));
            line.add("materialPrice", supplier.get("materialPrice"));
            line.add("deliveryDate", supplier.get("deliveryDate"));
            lines.put(id, line);
        }
        line.addProperty("materialNum", line.get("materialNum").getAsBigDecimal().add(num));
        if (deliveryDate != null && !deliveryDate.isEmpty() && !deliveryDate.equals(line.get("deliveryDate").getAsString())) {
            line.addProperty("deliveryDate", deliveryDate);
            line.addProperty("isDeliveryDateModified", true);
        }
        if (note != null && !note.isEmpty()) {
            line.addProperty("note", note);
        }
    }

    static JsonObject apply(State state, long id) {
        for (JsonElement element : state.array("applyPurchases")) {
            if (element.getAsJsonObject().get("applyPurchaseId").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(404, 5010009, "申购单不存在");
    }

    /** One page (from 1) of rows: {result, pages}. */
    static JsonObject page(List<JsonObject> rows, int page, int size) {
        JsonObject answer = new JsonObject();
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) {
            result.add(rows.get(i));
        }
        answer.add("result", result);
        answer.addProperty("pages", (rows.size() + size - 1) / size);
        return answer;
    }

    /** The self-purchase receipts of those departments ("3,5,8") dated from since to until (yyyy-MM-dd). */
    static List<JsonObject> receipts(State state, String departmentIds, String since, String until) {
        List<Long> departments = ids(departmentIds);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.array("tempReceipts")) {
            JsonObject receipt = element.getAsJsonObject();
            String date = receipt.get("receiptDate").getAsString();
            if (departments.contains(receipt.get("departmentId").getAsLong()) && date.compareTo(since) >= 0 && date.compareTo(until) <= 0) {
                found.add(receipt);
            }
        }
        return found;
    }

    /** The older dish picker's groups: those of the department holding a dish not in dishIds. */
    static void registerDishGroups(BackendServer server, State state) {
        server.route("GET", "pi/api/purchase/dish_groups", request -> {
            long departmentId = department(state, request).get("departmentId").getAsLong();
            List<Long> excluded = ids(request.query.get("dishIds"));
            JsonArray answer = new JsonArray();
            for (JsonElement group : state.array("dishGroups")) {
                for (JsonElement element : state.array("dishes")) {
                    JsonObject dish = element.getAsJsonObject();
                    if (dish.get("departmentId").getAsLong() == departmentId && !excluded.contains(dish.get("dishId").getAsLong())
                            && dish.get("dishGroupId").equals(group.getAsJsonObject().get("dishGroupId"))) {
                        answer.add(group);
                        break;
                    }
                }
            }
            return answer;
        });
    }
}
