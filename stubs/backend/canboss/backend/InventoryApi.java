/*
 * Backend stand-in: stocktake, supervision and allocation (InventoryService). Counts move from
 * draft (0/1) to submitted (2) to supervised (3); supervising sets the department's book stock to
 * what was counted. An allocation order moves stock from the department that gives to the one
 * that asked. Seed: seed-inventory.json.
 */
package canboss.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class InventoryApi {
    /** The error code of a count that the supervisor has already confirmed. */
    static final int CONFIRMED = 505001;
    private static final String[] KINDS = {"raw_material", "easy_consumption", "fixed_assets"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final State state;

    private InventoryApi(State state) {
        this.state = state;
    }

    static void register(BackendServer server) {
        try {
            server.state.seed("seed-inventory.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        InventoryApi api = new InventoryApi(server.state);
        for (JsonElement count : api.state.array("invCounts")) {
            JsonObject c = count.getAsJsonObject();
            String day = LocalDate.now().minusDays(c.get("daysAgo").getAsLong()).toString();
            c.addProperty("countDate", day);
            c.addProperty("createdDate", day + " 21:00:00");
            c.addProperty("confirmDate", c.get("statusId").getAsInt() == 3 ? day + " 22:00:00" : "");
        }
        server.route("GET", "pi/api/inventory/stalls", r -> api.stalls(r));
        for (int i = 0; i < KINDS.length; i++) {
            int category = i + 1;
            server.route("GET", "pi/api/inventory/" + KINDS[i], r -> api.count(r, category));
            server.route("POST", "pi/api/inventory/" + KINDS[i] + "/submit", r -> api.submit(r, category));
        }
        server.route("GET", "pi/api/inventory/detail", r -> api.countBean(api.countById(r.longParam("countId"))));
        server.route("GET", "pi/api/inventory/material_class", r -> api.materialClasses(r.longParam("categoryId")));
        server.route("GET", "pi/api/inventory/material_class/must", r -> api.mustClasses(r));
        server.route("GET", "pi/api/inventory/material", r -> api.materials(r.longParam("materialClassId"), 0, null));
        server.route("GET", "pi/api/inventory/material/search", r -> api.materials(0, r.longParam("categoryId"), r.param("keyword")));
        server.route("GET", "pi/api/inventory/history", r -> api.history(r));
        server.route("GET", "pi/api/inventory/monitor/history", r -> api.monitorHistory(r));
        server.route("GET", "pi/api/inventory/monitor/detail", r -> api.monitorDetail(api.countById(r.longParam("countId"))));
        server.route("POST", "pi/api/inventory/monitor/confirm", r -> api.confirm(r));
        server.route("POST", "pi/api/inventory/monitor/confirm_materials", r -> api.confirmMaterials(r));
        server.route("GET", "pi/api/allocation/stalls", r -> api.allocationStalls(r));
        server.route("GET", "pi/api/allocation/material_class", r -> api.allocationClasses(r));
        server.route("GET", "pi/api/allocation/material", r -> api.allocationMaterials(r));
        server.route("POST", "pi/api/allocation/submit", r -> api.submitAllocation(r));
        server.route("POST", "pi/api/allocation/refuse_or_confirm", r -> api.refuseOrConfirm(r));
        server.route("GET", "pi/api/allocation/detail", r -> api.allocationDetail(api.allocation(r.longParam("allocationId"))));
        server.route("GET", "pi/api/allocation/out_stores", r -> api.outStores(r));
    }

    // ---- look-ups

    private static JsonObject find(JsonArray array, String key, long id) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject department(long storeId, long departmentId) {
        JsonObject department = find(state.array("invDepartments"), "departmentId", departmentId);
        if (department == null || department.get("storeId").getAsLong() != storeId) {
            throw new BackendServer.ApiError(400, 400, "部门不存在");
        }
        return department;
    }

    private long store(BackendServer.Request r, String name) {
        long storeId = r.longParam(name);
        if (!MainApi.sees(r.user, storeId)) {
            throw new BackendServer.ApiError(403, 403, "没有该门店的权限");
        }
        return storeId;
    }

    private JsonObject material(long materialId) {
        JsonObject material = find(state.array("invMaterials"), "materialId", materialId);
        if (material == null) {
            throw new BackendServer.ApiError(400, 400, "物料不存在: " + materialId);
        }
        return material;
    }

    private long categoryOf(JsonObject material) {
        return find(state.array("invMaterialClasses"), "key", material.get("materialClassId").getAsLong()).get("categoryId").getAsLong();
    }

    private JsonObject stock(long departmentId, long materialId, boolean create) {
        for (JsonElement element : state.array("invStock")) {
            JsonObject s = element.getAsJsonObject();
            if (s.get("departmentId").getAsLong() == departmentId && s.get("materialId").getAsLong() == materialId) {
                return s;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject s = new JsonObject();
        s.addProperty("departmentId", departmentId);
        s.addProperty("materialId", materialId);
        s.addProperty("quantity", 0);
        state.array("invStock").add(s);
        return s;
    }

    private double stockOf(long departmentId, long materialId) {
        JsonObject s = stock(departmentId, materialId, false);
        return s == null ? 0 : s.get("quantity").getAsDouble();
    }

    private JsonObject countById(long countId) {
        JsonObject count = find(state.array("invCounts"), "countId", countId);
        if (count == null) {
            throw new BackendServer.ApiError(404, 404, "盘点单不存在");
        }
        return count;
    }

    private static double number(JsonElement value) {
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ---- stocktake

    private JsonArray stalls(BackendServer.Request r) {
        long storeId = store(r, "storeId");
        JsonArray stalls = new JsonArray();
        for (JsonElement element : state.array("invDepartments")) {
            JsonObject d = element.getAsJsonObject();
            if (d.get("storeId").getAsLong() == storeId) {
                JsonObject s = new JsonObject();
                s.add("departmentId", d.get("departmentId"));
                s.add("departmentName", d.get("departmentName"));
                s.addProperty("today", LocalDate.now().toString());
                s.add("isWarehouse", d.get("isWarehouse"));
                s.addProperty("isSelected", d.get("departmentId").getAsLong() == r.user.get("departmentId").getAsLong());
                stalls.add(s);
            }
        }
        return stalls;
    }

    /** The count asked for by id, else today's count of the department, else a new draft of what it holds. */
    private JsonObject count(BackendServer.Request r, int category) {
        long storeId = store(r, "storeId");
        long departmentId = r.longParam("departmentId");
        department(storeId, departmentId);
        String countId = r.query.get("countId");
        if (countId != null && !countId.isEmpty()) {
            JsonObject count = countById(Long.parseLong(countId));
            if (count.get("categoryId").getAsInt() != category || count.get("departmentId").getAsLong() != departmentId) {
                throw new BackendServer.ApiError(400, 400, "盘点单与部门或类别不符");
            }
            return countBean(count);
        }
        JsonObject today = null;
        for (JsonElement element : state.array("invCounts")) {
            JsonObject c = element.getAsJsonObject();
            if (c.get("departmentId").getAsLong() == departmentId && c.get("categoryId").getAsInt() == category
                    && c.get("countDate").getAsString().equals(LocalDate.now().toString())) {
                today = c;
            }
        }
        if (today != null) {
            return countBean(today);
        }
        JsonObject draft = new JsonObject();
        draft.add("countId", JsonNull.INSTANCE);
        draft.addProperty("statusId", 0);
        draft.addProperty("categoryId", category);
        JsonArray dishes = new JsonArray();
        if (category == 1) {
            for (JsonElement element : state.array("invDishes")) {
                JsonObject dish = element.getAsJsonObject();
                for (JsonElement id : dish.getAsJsonArray("departmentIds")) {
                    if (id.getAsLong() == departmentId) {
                        dishes.add(dishRow(dish, JsonNull.INSTANCE));
                    }
                }
            }
        }
        JsonArray materials = new JsonArray();
        for (JsonElement element : state.array("invStock")) {
            JsonObject s = element.getAsJsonObject();
            JsonObject material = material(s.get("materialId").getAsLong());
            if (s.get("departmentId").getAsLong() == departmentId && categoryOf(material) == category) {
                materials.add(materialRow(material, JsonNull.INSTANCE, 0));
            }
        }
        draft.add("dishList", dishes);
        draft.add("materialList", materials);
        return draft;
    }

    private static JsonObject dishRow(JsonObject dish, JsonElement quantity) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"dishId", "dishName", "pinyin", "unitName"}) {
            row.add(field, dish.get(field));
        }
        row.add("quantity", quantity);
        row.addProperty("itemType", 2);
        return row;
    }

    private static JsonObject materialRow(JsonObject material, JsonElement quantity, int isNetWeight) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"materialId", "materialName", "pinyin", "unitName", "materialClassId"}) {
            row.add(field, material.get(field));
        }
        row.add("quantity", quantity);
        row.addProperty("isNetWeight", isNetWeight);
        row.addProperty("itemType", 4);
        return row;
    }

    /** A stored count as InventoryRawBean. */
    private JsonObject countBean(JsonObject count) {
        JsonObject bean = new JsonObject();
        bean.add("countId", count.get("countId"));
        bean.add("statusId", count.get("statusId"));
        bean.add("categoryId", count.get("categoryId"));
        JsonArray dishes = new JsonArray();
        for (JsonElement element : count.getAsJsonArray("dishList")) {
            JsonObject d = element.getAsJsonObject();
            dishes.add(dishRow(find(state.array("invDishes"), "dishId", d.get("dishId").getAsLong()), d.get("quantity")));
        }
        JsonArray materials = new JsonArray();
        for (JsonElement element : count.getAsJsonArray("materialList")) {
            JsonObject m = element.getAsJsonObject();
            materials.add(materialRow(material(m.get("materialId").getAsLong()), m.get("quantity"), m.get("isNetWeight").getAsInt()));
        }
        bean.add("dishList", dishes);
        bean.add("materialList", materials);
        return bean;
    }

    /** 暂存 (statusId 1) keeps a draft; 提交 (2) needs every quantity and hands the count to the supervisor. */
    private JsonObject submit(BackendServer.Request r, int category) {
        long storeId = store(r, "storeId");
        JsonObject body = new JsonParser().parse(r.body).getAsJsonObject();
        long departmentId = body.get("departmentId").getAsLong();
        department(storeId, departmentId);
        int statusId = body.get("statusId").getAsInt();
        if (statusId != 1 && statusId != 2) {
            throw new BackendServer.ApiError(400, 400, "状态错误");
        }
        JsonArray dishes = body.has("dishList") && body.get("dishList").isJsonArray() ? body.getAsJsonArray("dishList") : new JsonArray();
        JsonArray materials = body.has("materialList") && body.get("materialList").isJsonArray() ? body.getAsJsonArray("materialList") : new JsonArray();
        if (dishes.size() + materials.size() == 0) {
            throw new BackendServer.ApiError(400, 400, "请添加物料");
        }
        for (JsonElement element : materials) {
            JsonObject m = element.getAsJsonObject();
            if (categoryOf(material(m.get("materialId").getAsLong())) != category) {
                throw new BackendServer.ApiError(400, 400, "物料不属于该盘点类别");
            }
        }
        if (statusId == 2) {
            List<JsonElement> rows = new ArrayList<>();
            dishes.forEach(rows::add);
            materials.forEach(rows::add);
            for (JsonElement row : rows) {
                JsonElement quantity = row.getAsJsonObject().get("quantity");
                if (quantity == null || quantity.isJsonNull() || quantity.getAsDouble() < 0) {
                    throw new BackendServer.ApiError(400, 400, "请填写全部数量后再提交");
                }
            }
        }
        for (JsonElement element : materials) {
            if (!element.getAsJsonObject().has("isNetWeight")) {
                element.getAsJsonObject().addProperty("isNetWeight", 0);
            }
        }
        JsonObject count;
        if (body.has("countId") && !body.get("countId").isJsonNull()) {
            count = countById(body.get("countId").getAsLong());
            if (count.get("statusId").getAsInt() == 3) {
                throw new BackendServer.ApiError(400, CONFIRMED, "盘点单已确认，不能重复提交");
            }
            if (count.get("departmentId").getAsLong() != departmentId || count.get("categoryId").getAsInt() != category) {
                throw new BackendServer.ApiError(400, 400, "盘点单与部门或类别不符");
            }
        } else {
            count = new JsonObject();
            count.addProperty("countId", state.nextId("invCounts", "countId", 9001));
            count.addProperty("departmentId", departmentId);
            count.addProperty("categoryId", category);
            count.addProperty("countDate", LocalDate.now().toString());
            count.addProperty("supervisionName", "");
            count.addProperty("confirmDate", "");
            state.array("invCounts").add(count);
        }
        count.addProperty("statusId", statusId);
        count.add("dishList", dishes);
        count.add("materialList", materials);
        count.add("inventoryName", r.user.get("userName"));
        count.addProperty("createdDate", now());
        if (statusId == 2) {
            state.message(4, count.get("countId").getAsLong(), "盘点单待监盘", storeId, departmentId, 9);
        }
        JsonObject answer = new JsonObject();
        answer.add("countId", count.get("countId"));
        return answer;
    }

    private JsonArray materialClasses(long categoryId) {
        JsonArray classes = new JsonArray();
        for (JsonElement element : state.array("invMaterialClasses")) {
            if (element.getAsJsonObject().get("categoryId").getAsLong() == categoryId) {
                JsonObject c = new JsonObject();
                c.add("key", element.getAsJsonObject().get("key"));
                c.add("value", element.getAsJsonObject().get("value"));
                classes.add(c);
            }
        }
        return classes;
    }

    /**
     * 待盘: the classes of a category that hold a material the department stocks (its must-count
     * materials) and that filterIds (comma-separated material ids) does not name.
     */
    private JsonArray mustClasses(BackendServer.Request r) {
        long departmentId = r.longParam("departmentId");
        java.util.Set<Long> filtered = new java.util.HashSet<>();
        for (String id : String.valueOf(r.query.get("filterIds")).split(",")) {
            if (id.trim().matches("\\d+")) {
                filtered.add(Long.parseLong(id.trim()));
            }
        }
        java.util.Set<Long> classIds = new java.util.HashSet<>();
        for (JsonElement element : state.array("invStock")) {
            JsonObject s = element.getAsJsonObject();
            long materialId = s.get("materialId").getAsLong();
            if (s.get("departmentId").getAsLong() == departmentId && !filtered.contains(materialId)) {
                classIds.add(find(state.array("invMaterials"), "materialId", materialId).get("materialClassId").getAsLong());
            }
        }
        JsonArray classes = new JsonArray();
        for (JsonElement c : materialClasses(r.longParam("categoryId"))) {
            if (classIds.contains(c.getAsJsonObject().get("key").getAsLong())) {
                classes.add(c);
            }
        }
        return classes;
    }

    /** The materials of a class, or of a category whose name or pinyin holds the keyword. */
    private JsonArray materials(long materialClassId, long categoryId, String keyword) {
        JsonArray materials = new JsonArray();
        for (JsonElement element : state.array("invMaterials")) {
            JsonObject m = element.getAsJsonObject();
            boolean match = keyword == null ? m.get("materialClassId").getAsLong() == materialClassId
                    : categoryOf(m) == categoryId && (m.get("materialName").getAsString().contains(keyword)
                    || m.get("pinyin").getAsString().contains(keyword.toLowerCase()));
            if (match) {
                materials.add(materialRow(m, JsonNull.INSTANCE, 0));
            }
        }
        return materials;
    }

    // ---- history and supervision

    /** A page of the list, newest first: {"pages", "result"}. */
    private static JsonObject page(List<JsonObject> rows, BackendServer.Request r) {
        int page = (int) r.longParam("page");
        int pageSize = (int) r.longParam("pageSize");
        if (pageSize <= 0 || page < 0) {
            throw new BackendServer.ApiError(400, 400, "分页参数错误");
        }
        JsonArray result = new JsonArray();
        for (int i = page * pageSize; i < Math.min(rows.size(), (page + 1) * pageSize); i++) {
            result.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pages", (rows.size() + pageSize - 1) / pageSize);
        answer.add("result", result);
        return answer;
    }

    /** The store's submitted counts with the given status, of one department (0 for all), newest first. */
    private List<JsonObject> submitted(long storeId, long departmentId, int status) {
        List<JsonObject> counts = new ArrayList<>();
        for (JsonElement element : state.array("invCounts")) {
            JsonObject c = element.getAsJsonObject();
            long dept = c.get("departmentId").getAsLong();
            int statusId = c.get("statusId").getAsInt();
            if (find(state.array("invDepartments"), "departmentId", dept).get("storeId").getAsLong() == storeId
                    && (departmentId == 0 || dept == departmentId) && statusId >= 2 && (status == 0 || statusId == status)) {
                counts.add(c);
            }
        }
        counts.sort(Comparator.comparing((JsonObject c) -> c.get("createdDate").getAsString())
                .thenComparing(c -> c.get("countId").getAsLong()).reversed());
        return counts;
    }

    private JsonObject history(BackendServer.Request r) {
        long storeId = store(r, "storeId");
        long state = r.longParam("state");
        int dateId = (int) r.longParam("dateId");
        int[] days = {-1, 0, 1, 2, 6, 30};
        if (state < 0 || state > 2 || dateId < 0 || dateId >= days.length) {
            throw new BackendServer.ApiError(400, 400, "筛选条件错误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : submitted(storeId, r.longParam("departmentId"), state == 0 ? 0 : (int) state + 1)) {
            LocalDate day = LocalDate.parse(c.get("countDate").getAsString());
            LocalDate today = LocalDate.now();
            boolean inRange = dateId == 0 || (dateId == 2 ? day.equals(today.minusDays(1)) : !day.isBefore(today.minusDays(days[dateId])));
            if (inRange) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"countId", "categoryId", "countDate", "statusId"}) {
                    row.add(field, c.get(field));
                }
                row.add("departmentName", find(this.state.array("invDepartments"), "departmentId", c.get("departmentId").getAsLong()).get("departmentName"));
                rows.add(row);
            }
        }
        return page(rows, r);
    }

    private JsonObject monitorHistory(BackendServer.Request r) {
        long storeId = store(r, "storeId");
        int status = (int) r.longParam("status");
        if (status != 1 && status != 2) {
            throw new BackendServer.ApiError(400, 400, "状态错误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : submitted(storeId, r.longParam("departmentId"), status + 1)) {
            JsonObject detail = monitorDetail(c);
            JsonObject row = new JsonObject();
            for (String field : new String[]{"countId", "categoryId", "departmentName", "createdDate", "inventoryName", "amount"}) {
                row.add(field, detail.get(field));
            }
            rows.add(row);
        }
        return page(rows, r);
    }

    /**
     * A count with its 损益: each material's counted quantity less the department's book stock,
     * the amount counted and the 损益 amount at the materials' and dishes' prices.
     */
    private JsonObject monitorDetail(JsonObject count) {
        long departmentId = count.get("departmentId").getAsLong();
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"countId", "categoryId", "statusId", "countDate", "createdDate", "confirmDate", "inventoryName", "supervisionName"}) {
            bean.add(field, count.get(field));
        }
        bean.add("departmentName", find(state.array("invDepartments"), "departmentId", departmentId).get("departmentName"));
        double amount = 0;
        double profitLost = 0;
        for (JsonElement element : count.getAsJsonArray("dishList")) {
            JsonObject d = element.getAsJsonObject();
            amount += number(d.get("quantity")) * find(state.array("invDishes"), "dishId", d.get("dishId").getAsLong()).get("price").getAsDouble();
        }
        JsonArray materials = new JsonArray();
        for (JsonElement element : count.getAsJsonArray("materialList")) {
            JsonObject m = element.getAsJsonObject();
            JsonObject material = material(m.get("materialId").getAsLong());
            double quantity = number(m.get("quantity"));
            double price = material.get("price").getAsDouble();
            // once confirmed the book stock is the counted quantity: the 损益 is the one recorded then
            double lost = m.has("profitlostQuantity") ? m.get("profitlostQuantity").getAsDouble()
                    : quantity - stockOf(departmentId, material.get("materialId").getAsLong());
            amount += quantity * price;
            profitLost += lost * price;
            JsonObject row = new JsonObject();
            row.add("materialId", material.get("materialId"));
            row.add("materialName", material.get("materialName"));
            row.add("unitName", material.get("unitName"));
            row.addProperty("quantity", quantity);
            row.addProperty("profitlostQuantity", lost);
            row.addProperty("remarks", m.has("remarks") ? m.get("remarks").getAsString() : "");
            materials.add(row);
        }
        bean.addProperty("amount", Math.round(amount * 100) / 100.0);
        bean.addProperty("profitLostAmount", Math.round(profitLost * 100) / 100.0);
        bean.add("materialList", materials);
        return bean;
    }

    /** 监盘确认: the count becomes supervised and the department's book stock what was counted. */
    /** The older sheet's confirm: the supervisor's quantities and remarks replace the counted ones first. */
    private JsonObject confirmMaterials(BackendServer.Request r) {
        JsonObject count = countById(r.longParam("countId"));
        if (count.get("statusId").getAsInt() == 2) {
            for (JsonElement element : BackendServer.GSON.fromJson(r.body, JsonArray.class)) {
                JsonObject edited = element.getAsJsonObject();
                JsonObject m = find(count.getAsJsonArray("materialList"), "materialId", edited.get("materialId").getAsLong());
                if (m != null) {
                    m.add("quantity", edited.get("quantity"));
                    m.add("remarks", edited.get("remarks"));
                }
            }
        }
        return confirm(r);
    }

    private JsonObject confirm(BackendServer.Request r) {
        JsonObject count = countById(r.longParam("countId"));
        int statusId = count.get("statusId").getAsInt();
        if (statusId == 3) {
            throw new BackendServer.ApiError(400, CONFIRMED, "盘点单已确认，不能重复提交");
        }
        if (statusId != 2) {
            throw new BackendServer.ApiError(400, 400, "盘点单尚未提交");
        }
        long departmentId = count.get("departmentId").getAsLong();
        for (JsonElement element : count.getAsJsonArray("materialList")) {
            JsonObject m = element.getAsJsonObject();
            JsonObject stock = stock(departmentId, m.get("materialId").getAsLong(), true);
            m.addProperty("profitlostQuantity", number(m.get("quantity")) - stock.get("quantity").getAsDouble());
            stock.addProperty("quantity", number(m.get("quantity")));
        }
        count.addProperty("statusId", 3);
        count.add("supervisionName", r.user.get("userName"));
        count.addProperty("confirmDate", now());
        String msgId = r.query.get("msgId");
        if (msgId != null && !msgId.equals("-1")) {
            state.processed(m -> m.get("id").getAsString().equals(msgId));
        }
        return MainApi.success();
    }

    // ---- allocation

    private JsonArray allocationStalls(BackendServer.Request r) {
        long storeId = store(r, "storeId");
        JsonArray stalls = new JsonArray();
        for (JsonElement element : state.array("invDepartments")) {
            JsonObject d = element.getAsJsonObject();
            if (d.get("storeId").getAsLong() == storeId) {
                JsonObject s = new JsonObject();
                s.add("toProductLineId", d.get("departmentId"));
                s.add("name", d.get("departmentName"));
                s.add("warehouse", d.get("isWarehouse"));
                stalls.add(s);
            }
        }
        return stalls;
    }

    /** What the department holds: stock rows above zero. */
    private List<JsonObject> held(long departmentId) {
        List<JsonObject> materials = new ArrayList<>();
        for (JsonElement element : state.array("invStock")) {
            JsonObject s = element.getAsJsonObject();
            if (s.get("departmentId").getAsLong() == departmentId && s.get("quantity").getAsDouble() > 0) {
                materials.add(material(s.get("materialId").getAsLong()));
            }
        }
        return materials;
    }

    private JsonArray allocationClasses(BackendServer.Request r) {
        long departmentId = r.longParam("departmentId");
        store(r, "storeId");
        outDepartment(departmentId);
        JsonArray classes = new JsonArray();
        for (JsonElement element : state.array("invMaterialClasses")) {
            JsonObject c = element.getAsJsonObject();
            for (JsonObject material : held(departmentId)) {
                if (material.get("materialClassId").getAsLong() == c.get("key").getAsLong()) {
                    JsonObject row = new JsonObject();
                    row.add("id", c.get("key"));
                    row.add("name", c.get("value"));
                    classes.add(row);
                    break;
                }
            }
        }
        return classes;
    }

    private JsonArray allocationMaterials(BackendServer.Request r) {
        long departmentId = r.longParam("departmentId");
        store(r, "storeId");
        outDepartment(departmentId);
        long classId = r.longParam("materialClassId");
        String keyword = r.query.getOrDefault("keyword", "");
        JsonArray materials = new JsonArray();
        for (JsonObject m : held(departmentId)) {
            if ((classId == 0 || m.get("materialClassId").getAsLong() == classId)
                    && (m.get("materialName").getAsString().contains(keyword) || m.get("pinyin").getAsString().contains(keyword.toLowerCase()))) {
                JsonObject row = new JsonObject();
                row.add("materialId", m.get("materialId"));
                row.add("materialClassId", m.get("materialClassId"));
                row.add("name", m.get("materialName"));
                row.add("unit", m.get("unitName"));
                row.add("unitDesc", m.get("unitDesc"));
                materials.add(row);
            }
        }
        return materials;
    }

    /** 发起调拨: fromProductLineId is the department that asks, toProductLineId the one asked to give. */
    private JsonObject submitAllocation(BackendServer.Request r) {
        long fromStoreId = store(r, "fromStoreId");
        store(r, "toStoreId");
        JsonObject body = new JsonParser().parse(r.body).getAsJsonObject();
        long in = body.get("fromProductLineId").getAsLong();
        long out = body.get("toProductLineId").getAsLong();
        department(fromStoreId, in);
        outDepartment(out);
        if (in == out) {
            throw new BackendServer.ApiError(400, 400, "调入和调出部门不能相同");
        }
        JsonArray rows = body.has("materialList") && body.get("materialList").isJsonArray() ? body.getAsJsonArray("materialList") : new JsonArray();
        if (rows.size() == 0) {
            throw new BackendServer.ApiError(400, 400, "请您添加物料");
        }
        JsonArray materials = new JsonArray();
        for (JsonElement element : rows) {
            JsonObject m = element.getAsJsonObject();
            long materialId = m.get("materialId").getAsLong();
            material(materialId);
            if (number(m.get("num")) <= 0) {
                throw new BackendServer.ApiError(400, 400, "请填写调拨数量");
            }
            if (stockOf(out, materialId) <= 0) {
                throw new BackendServer.ApiError(400, 400, "调出部门没有该物料");
            }
            JsonObject row = new JsonObject();
            row.addProperty("materialId", materialId);
            row.addProperty("applyQuantity", number(m.get("num")));
            row.addProperty("sendQuantity", 0);
            row.addProperty("returnQuantity", 0);
            materials.add(row);
        }
        JsonObject order = new JsonObject();
        order.addProperty("transferId", 7001 + state.array("invAllocations").size());
        order.addProperty("orderType", body.get("operType").getAsInt());
        order.addProperty("state", 1);
        order.addProperty("inDeptId", in);
        order.addProperty("outDeptId", out);
        order.addProperty("applyDate", now());
        order.add("applyMan", r.user.get("userName"));
        order.add("materialList", materials);
        state.array("invAllocations").add(order);
        state.message(2, in, order.get("transferId").getAsString(), outDepartment(out).get("storeId").getAsLong(), out, 7);
        JsonObject answer = new JsonObject();
        answer.add("transferId", order.get("transferId"));
        return answer;
    }

    private JsonObject allocation(long transferId) {
        JsonObject order = find(state.array("invAllocations"), "transferId", transferId);
        if (order == null) {
            throw new BackendServer.ApiError(404, 404, "调拨单不存在");
        }
        return order;
    }

    private String storeName(long storeId) {
        for (JsonElement area : state.array("areas")) {
            JsonObject store = find(area.getAsJsonObject().getAsJsonArray("stores"), "storeId", storeId);
            if (store != null) {
                return store.get("storeName").getAsString();
            }
        }
        return "";
    }

    private JsonObject allocationDetail(JsonObject order) {
        JsonObject in = find(state.array("invDepartments"), "departmentId", order.get("inDeptId").getAsLong());
        JsonObject out = find(state.array("invDepartments"), "departmentId", order.get("outDeptId").getAsLong());
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"transferId", "orderType", "state", "applyDate", "applyMan"}) {
            bean.add(field, order.get(field));
        }
        bean.add("countDate", order.get("applyDate"));
        bean.addProperty("storeName", storeName(in.get("storeId").getAsLong()));
        bean.add("inDeptName", in.get("departmentName"));
        bean.addProperty("toStoreName", storeName(out.get("storeId").getAsLong()));
        bean.add("outDeptName", out.get("departmentName"));
        JsonArray materials = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("materialList")) {
            JsonObject m = element.getAsJsonObject();
            JsonObject material = material(m.get("materialId").getAsLong());
            JsonObject row = new JsonObject();
            row.add("materialId", m.get("materialId"));
            row.add("name", material.get("materialName"));
            row.add("unit", material.get("unitName"));
            row.add("num", m.get("applyQuantity"));
            for (String field : new String[]{"applyQuantity", "sendQuantity", "returnQuantity"}) {
                row.add(field, m.get(field));
            }
            row.addProperty("currentInventory", stockOf(out.get("departmentId").getAsLong(), m.get("materialId").getAsLong()));
            materials.add(row);
        }
        bean.add("materialList", materials);
        return bean;
    }

    /**
     * 调拨确认: refused (state 6), or given: each material's num leaves the giving department's stock
     * and joins the asking one's; all as asked is 全部配货 (3), less is 部分配货 (2).
     */
    private JsonObject refuseOrConfirm(BackendServer.Request r) {
        JsonObject order = allocation(r.longParam("allocationId"));
        if (order.get("state").getAsInt() != 1) {
            throw new BackendServer.ApiError(400, 400, "调拨单已处理");
        }
        if (!Boolean.parseBoolean(r.param("isConfirm"))) {
            order.addProperty("state", 6);
            return MainApi.success();
        }
        long in = order.get("inDeptId").getAsLong();
        long out = order.get("outDeptId").getAsLong();
        JsonArray given = new JsonParser().parse(r.body).getAsJsonArray();
        boolean partly = false;
        for (JsonElement element : order.getAsJsonArray("materialList")) {
            JsonObject m = element.getAsJsonObject();
            double num = 0;
            for (JsonElement g : given) {
                if (g.getAsJsonObject().get("materialId").getAsLong() == m.get("materialId").getAsLong()) {
                    num = number(g.getAsJsonObject().get("num"));
                }
            }
            if (num < 0 || num > stockOf(out, m.get("materialId").getAsLong())) {
                throw new BackendServer.ApiError(400, 400, "调拨数量超出库存");
            }
            partly |= num < m.get("applyQuantity").getAsDouble();
        }
        for (JsonElement element : order.getAsJsonArray("materialList")) {
            JsonObject m = element.getAsJsonObject();
            long materialId = m.get("materialId").getAsLong();
            double num = 0;
            for (JsonElement g : given) {
                if (g.getAsJsonObject().get("materialId").getAsLong() == materialId) {
                    num = number(g.getAsJsonObject().get("num"));
                }
            }
            JsonObject from = stock(out, materialId, true);
            from.addProperty("quantity", from.get("quantity").getAsDouble() - num);
            JsonObject to = stock(in, materialId, true);
            to.addProperty("quantity", to.get("quantity").getAsDouble() + num);
            m.addProperty("sendQuantity", num);
        }
        order.addProperty("state", partly ? 2 : 3);
        return MainApi.success();
    }

    // ---- the stores an allocation can come from (调出门店)

    /** The department that gives stock: of the user's store or of another store of the chain. */
    private JsonObject outDepartment(long departmentId) {
        JsonObject department = find(state.array("invDepartments"), "departmentId", departmentId);
        if (department == null) {
            throw new BackendServer.ApiError(400, 400, "部门不存在");
        }
        return department;
    }

    /** The other stores of the chain that have departments, each with its departments. */
    private JsonArray outStores(BackendServer.Request r) {
        long storeId = store(r, "storeId");
        JsonArray stores = new JsonArray();
        for (JsonElement area : state.array("areas")) {
            for (JsonElement element : area.getAsJsonObject().getAsJsonArray("stores")) {
                JsonObject store = element.getAsJsonObject();
                JsonArray departments = new JsonArray();
                for (JsonElement d : state.array("invDepartments")) {
                    if (d.getAsJsonObject().get("storeId").getAsLong() == store.get("storeId").getAsLong()) {
                        JsonObject row = new JsonObject();
                        row.add("departmentId", d.getAsJsonObject().get("departmentId"));
                        row.add("departmentName", d.getAsJsonObject().get("departmentName"));
                        departments.add(row);
                    }
                }
                if (store.get("storeId").getAsLong() != storeId && departments.size() > 0) {
                    JsonObject row = store.deepCopy();
                    row.add("departmentList", departments);
                    stores.add(row);
                }
            }
        }
        return stores;
    }
}
