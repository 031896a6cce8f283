/*
 * Backend stand-in: the review (审核) of purchase requests (PurchaseService): the requests waiting,
 * the inspectors, confirming whole requests into purchase orders per supplier, and the orders
 * filtered and paged for the 采购单 tab. Works on PurchaseApi's state; inspectors come from
 * seed-review.json.
 */
package canboss.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PurchaseReviewApi {
    /** The order statuses each status filter of the 采购单 tab stands for (0 = all). */
    private static final int[][] STATUS_FILTERS = {{}, {1}, {2}, {6}, {7}, {3, 4, 5}};

    private PurchaseReviewApi() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        try {
            state.seed("seed-review.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.route("GET", "pi/api/purchase/apply/pending", request -> {
            JsonArray answer = new JsonArray();
            for (JsonObject apply : pending(state, request.user)) {
                JsonObject row = new JsonObject();
                for (String name : Arrays.asList("applyPurchaseId", "departmentId", "status", "departmentName")) {
                    row.add(name, apply.get(name));
                }
                row.add("applyPurchaseName", apply.get("createrName"));
                row.addProperty("deliveryDate", PurchaseApi.deliveryTime(apply.get("defaultDeliveryDate").getAsString(),
                        apply.get("defaultDeliveryTimeSection").getAsInt()));
                row.add("createdDate", apply.get("applyPurchaseDate"));
                BigDecimal cost = BigDecimal.ZERO;
                for (JsonElement line : apply.getAsJsonArray("materialList")) {
                    cost = cost.add(line.getAsJsonObject().get("materialNum").getAsBigDecimal()
                            .multiply(line.getAsJsonObject().get("materialPrice").getAsBigDecimal()));
                }
                row.addProperty("cost", cost);
                answer.add(row);
            }
            return answer;
        });
        server.route("GET", "pi/api/purchase/checkers", request -> state.array("checkers"));
        server.route("POST", "pi/api/purchase/apply/confirm", request -> confirm(state, request));
        server.route("GET", "pi/api/purchase/suppliers", request -> {
            JsonArray answer = new JsonArray();
            for (JsonElement supplier : state.array("suppliers")) {
                JsonObject row = new JsonObject();
                row.add("supplierId", supplier.getAsJsonObject().get("supplierId"));
                row.add("supplierName", supplier.getAsJsonObject().get("supplierName"));
                answer.add(row);
            }
            return answer;
        });
        server.route("GET", "pi/api/purchase/orders", request -> {
            String supplier = request.query.get("supplierId");
            int[] statuses = STATUS_FILTERS[(int) request.longParam("statusCode")];
            String since = since((int) request.longParam("dateCode"));
            String until = request.longParam("dateCode") == 2 ? since : "9999-99-99";
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement element : state.array("purchaseOrders")) {
                JsonObject order = element.getAsJsonObject();
                String date = order.get("createDate").getAsString().substring(0, 10);
                if ((supplier == null || order.get("supplierId").getAsString().equals(supplier))
                        && (statuses.length == 0 || Arrays.stream(statuses).anyMatch(s -> s == order.get("status").getAsInt()))
                        && date.compareTo(since) >= 0 && date.compareTo(until) <= 0) {
                    orders.add(order);
                }
            }
            orders.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
            return PurchaseApi.page(orders, (int) request.longParam("page") + 1, (int) request.longParam("pageSize"));
        });
    }

    /** The first day of a date filter: 0 all, 1 today, 2 yesterday, 3 three days, 4 seven, 5 a month. */
    private static String since(int dateCode) {
        LocalDate today = LocalDate.now();
        switch (dateCode) {
            case 1: return today.toString();
            case 2: return today.minusDays(1).toString();
            case 3: return today.minusDays(2).toString();
            case 4: return today.minusDays(6).toString();
            case 5: return today.minusMonths(1).toString();
            default: return "0000-00-00";
        }
    }

    /** The requests of the user's departments that wait for review, oldest first. */
    private static List<JsonObject> pending(State state, JsonObject user) {
        List<JsonElement> departments = new ArrayList<>();
        for (JsonObject department : PurchaseApi.departmentsOf(state, user)) {
            departments.add(department.get("departmentId"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.array("applyPurchases")) {
            JsonObject apply = element.getAsJsonObject();
            if (apply.get("status").getAsInt() == 1 && departments.contains(apply.get("departmentId"))) {
                found.add(apply);
            }
        }
        return found;
    }

    /**
     * Confirms whole requests: each must still wait for review (else 5010004, nothing changes); their
     * materials go to one new purchase order per supplier and delivery time, waiting for the
     * supplier (status 7); the requests are ordered (status 3) and their messages (type 3)
     * processed. Answers each request's materials.
     */
    private static Object confirm(State state, BackendServer.Request request) {
        long checkerId = request.longParam("checkerId");
        boolean known = checkerId == 0;
        for (JsonElement element : state.array("checkers")) {
            known |= element.getAsJsonObject().get("checkerId").getAsLong() == checkerId;
        }
        if (!known) {
            throw new BackendServer.ApiError(400, 5010012, "验货人不存在");
        }
        List<JsonObject> applies = new ArrayList<>();
        List<JsonObject> pending = pending(state, request.user);
        for (long id : PurchaseApi.ids(request.param("applyPurchaseIds"))) {
            JsonObject apply = PurchaseApi.apply(state, id);
            if (apply.get("status").getAsInt() != 1 || !pending.contains(apply)) {
                throw new BackendServer.ApiError(409, 5010004, "申购单" + id + "已处理，请刷新后再审核");
            }
            applies.add(apply);
        }
        String now = PurchaseApi.now();
        long nextId = state.nextId("purchaseOrders", "purchaseId", 5001);
        Map<String, JsonObject> orders = new LinkedHashMap<>();
        JsonArray answer = new JsonArray();
        Set<String> told = new HashSet<>();
        for (JsonObject apply : applies) {
            JsonArray confirmed = new JsonArray();
            for (JsonElement element : apply.getAsJsonArray("materialList")) {
                JsonObject line = element.getAsJsonObject();
                String date = apply.get("defaultDeliveryDate").getAsString();
                int section = apply.get("defaultDeliveryTimeSection").getAsInt();
                String key = line.get("supplierId").getAsString() + "/" + date + "/" + section;
                JsonObject order = orders.get(key);
                if (order == null) {
                    orders.put(key, order = order(nextId++, line, date, section, now, request.user, checkerId));
                }
                add(order, apply, line);
                if (told.add(apply.get("applyPurchaseId") + "/" + order.get("purchaseId"))) {
                    state.message(5, order.get("purchaseId").getAsLong(), "采购单已下单", apply.get("storeId").getAsLong(), apply.get("departmentId").getAsLong(), 1);
                }
                JsonObject row = new JsonObject();
                row.add("materialName", line.get("materialName"));
                row.addProperty("materialNum", PurchaseApi.plain(line.get("materialNum").getAsBigDecimal()));
                row.add("purchaseUnitName", line.get("purchaseUnitName"));
                confirmed.add(row);
            }
            apply.addProperty("status", 3);
            long applyId = apply.get("applyPurchaseId").getAsLong();
            state.processed(m -> m.get("sourceType").getAsInt() == 3 && m.get("sourceObjectId").getAsLong() == applyId);
            apply.add("verifiedUserName", request.user.get("userName"));
            apply.addProperty("checkerId", checkerId);
            JsonObject done = new JsonObject();
            done.add("departmentName", apply.get("departmentName"));
            done.add("materialList", confirmed);
            answer.add(done);
        }
        for (JsonObject order : orders.values()) {
            state.array("purchaseOrders").add(order);
        }
        return answer;
    }

    private static JsonObject order(long id, JsonObject line, String date, int section, String now,
                                    JsonObject reviewer, long checkerId) {
        JsonObject order = new JsonObject();
        order.addProperty("purchaseId", id);
        order.add("supplierId", line.get("supplierId"));
        order.add("supplierName", line.get("supplierName"));
        order.addProperty("createDate", now);
        order.addProperty("deliveryDate", date);
        order.addProperty("deliveryDateText", date);
        order.addProperty("deliveryTimeSection", section);
        order.add("createrName", reviewer.get("userName"));
        order.addProperty("checkerId", checkerId);
        order.addProperty("amount", "0");
        order.addProperty("status", 7);
        order.add("purchaseDetailList", new JsonArray());
        return order;
    }

    /** A request's material line joins the order: summed per material, each department's part kept. */
    private static void add(JsonObject order, JsonObject apply, JsonObject line) {
        BigDecimal num = line.get("materialNum").getAsBigDecimal();
        JsonObject detail = null;
        for (JsonElement element : order.getAsJsonArray("purchaseDetailList")) {
            if (element.getAsJsonObject().get("materialId").equals(line.get("materialId"))) {
                detail = element.getAsJsonObject();
            }
        }
        if (detail == null) {
            detail = new JsonObject();
            detail.add("materialId", line.get("materialId"));
            detail.add("materialName", line.get("materialName"));
            detail.add("purchaseUnitName", line.get("purchaseUnitName"));
            detail.addProperty("materialTotalNum", "0");
            detail.addProperty("isCancel", false);
            detail.add("applyPurchaseDetailList", new JsonArray());
            order.getAsJsonArray("purchaseDetailList").add(detail);
        }
        detail.addProperty("materialTotalNum", PurchaseApi.plain(detail.get("materialTotalNum").getAsBigDecimal().add(num)));
        JsonObject part = new JsonObject();
        part.add("departmentName", apply.get("departmentName"));
        part.addProperty("materialNum", PurchaseApi.plain(num));
        part.add("purchaseOldQuantity", line.get("purchaseOldQuantity"));
        detail.getAsJsonArray("applyPurchaseDetailList").add(part);
        BigDecimal amount = order.get("amount").getAsBigDecimal().add(num.multiply(line.get("materialPrice").getAsBigDecimal()));
        order.addProperty("amount", PurchaseApi.plain(amount));
    }
}
