/*
 * Backend stand-in: entering a self-purchase (自购 / 临时进货) — the materials of a category
 * (1 原材料: the purchase catalogue; 2 易耗品, 3 固定资产: seed-pself.json) with their unit
 * prices, materials added off the catalogue, and saving a receipt into the tempReceipts that
 * PurchaseApi lists and sums.
 */
package canboss.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class PurchaseSelfApi {
    private PurchaseSelfApi() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        try {
            state.seed("seed-pself.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.route("GET", "pi/api/purchase/temp/material_types", request -> {
            long category = request.longParam("materialCategory");
            List<Long> excluded = PurchaseApi.ids(request.query.get("materialIds"));
            JsonArray answer = new JsonArray();
            for (JsonObject type : types(state)) {
                if (category(type) != category) {
                    continue;
                }
                for (JsonObject material : materials(state)) {
                    if (material.get("materialClassId").equals(type.get("materialTypeId")) && !excluded.contains(material.get("materialId").getAsLong())) {
                        JsonObject item = new JsonObject();
                        item.add("typeId", type.get("materialTypeId"));
                        item.add("typeName", type.get("materialTypeName"));
                        answer.add(item);
                        break;
                    }
                }
            }
            return answer;
        });
        server.route("GET", "pi/api/purchase/temp/materials", request -> {
            long type = request.longParam("materialClass");
            List<Long> excluded = PurchaseApi.ids(request.query.get("materialIds"));
            String name = request.query.getOrDefault("materialName", "").toLowerCase();
            JsonArray answer = new JsonArray();
            for (JsonObject material : materials(state)) {
                String pinyin = material.has("pinyin") ? material.get("pinyin").getAsString() : "";
                if ((type == 0 || material.get("materialClassId").getAsLong() == type) && !excluded.contains(material.get("materialId").getAsLong())
                        && (material.get("materialName").getAsString().contains(name) || pinyin.contains(name))) {
                    JsonObject line = new JsonObject();
                    for (String key : new String[]{"materialId", "materialName", "pinyin", "materialClassId"}) {
                        line.add(key, material.get(key));
                    }
                    line.add("unitName", material.get("purchaseUnitName"));
                    line.addProperty("unitPrice", price(material));
                    line.addProperty("count", "0");
                    answer.add(line);
                }
            }
            return answer;
        });
        server.route("POST", "pi/api/purchase/temp/material", request -> {
            JsonObject asked = new JsonParser().parse(request.body).getAsJsonObject();
            String name = asked.get("materialName").getAsString().trim();
            BigDecimal quantity = asked.get("quantity").getAsBigDecimal();
            if (name.isEmpty() || quantity.signum() <= 0 || asked.get("amount").getAsBigDecimal().signum() < 0) {
                throw new BackendServer.ApiError(400, 5010012, "物料信息不完整");
            }
            for (JsonObject material : materials(state)) {
                if (material.get("materialName").getAsString().equals(name)) {
                    throw new BackendServer.ApiError(400, 5010001, "物料“" + name + "”已存在，请在物料列表中选择");
                }
            }
            long id = 0;
            for (JsonObject material : materials(state)) {
                id = Math.max(id, material.get("materialId").getAsLong());
            }
            JsonObject material = new JsonObject();
            material.addProperty("materialId", id + 1);
            material.addProperty("materialName", name);
            material.add("materialClassId", asked.get("materialClassId"));
            material.add("purchaseUnitName", asked.get("unitName"));
            material.addProperty("price", asked.get("amount").getAsBigDecimal().divide(quantity, 2, RoundingMode.HALF_UP));
            state.array("selfMaterials").add(material);
            JsonObject answer = new JsonObject();
            answer.add("materialId", material.get("materialId"));
            answer.add("price", material.get("price"));
            return answer;
        });
        server.route("POST", "pi/api/purchase/temp/receipt", request -> {
            JsonObject department = PurchaseApi.department(state, request);
            String date = request.param("receiptDate");
            LocalDate today = LocalDate.now();
            if (date.compareTo(today.toString()) > 0 || date.compareTo(today.minusMonths(3).toString()) < 0) {
                throw new BackendServer.ApiError(400, 5010013, "只能选择三个月内的时间");
            }
            JsonArray lines = new JsonArray();
            for (JsonElement element : new JsonParser().parse(request.body).getAsJsonArray()) {
                JsonObject bought = element.getAsJsonObject();
                BigDecimal count = bought.get("count").getAsBigDecimal();
                if (count.signum() <= 0) {
                    throw new BackendServer.ApiError(400, 5010014, bought.get("materialName").getAsString() + "的数量须大于0");
                }
                JsonObject line = new JsonObject();
                line.add("materialId", bought.get("materialId"));
                line.add("materialName", bought.get("materialName"));
                line.addProperty("quantity", count);
                line.add("unitName", bought.get("unitName"));
                line.addProperty("amount", bought.has("totalAmount") ? bought.get("totalAmount").getAsBigDecimal()
                        : count.multiply(bought.get("unitPrice").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP));
                lines.add(line);
            }
            if (lines.size() == 0) {
                throw new BackendServer.ApiError(400, 5010015, "请添加物料");
            }
            long id = state.nextId("tempReceipts", "oddReceiptId", 1);
            JsonObject receipt = new JsonObject();
            receipt.addProperty("oddReceiptId", id);
            receipt.add("departmentId", department.get("departmentId"));
            receipt.add("departmentName", department.get("departmentName"));
            receipt.addProperty("receiptDate", date);
            receipt.add("createrName", request.user.get("userName"));
            receipt.addProperty("createdDate", PurchaseApi.now());
            receipt.add("oddReceiptDetailList", lines);
            state.array("tempReceipts").add(receipt);
            return id;
        });
    }

    /** The material classes: the purchase catalogue's (category 1) and the self-purchase ones. */
    private static List<JsonObject> types(State state) {
        return both(state, "materialTypes", "selfMaterialTypes");
    }

    private static List<JsonObject> materials(State state) {
        return both(state, "materials", "selfMaterials");
    }

    private static List<JsonObject> both(State state, String catalogue, String self) {
        List<JsonObject> found = new ArrayList<>();
        for (String name : new String[]{catalogue, self}) {
            for (JsonElement element : state.array(name)) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    private static long category(JsonObject type) {
        return type.has("materialCategory") ? type.get("materialCategory").getAsLong() : 1;
    }

    /** Its own price, else its first supplier's, else 0. */
    private static BigDecimal price(JsonObject material) {
        if (material.has("price")) {
            return material.get("price").getAsBigDecimal();
        }
        JsonArray suppliers = material.getAsJsonArray("suppliers");
        return suppliers.size() > 0 ? suppliers.get(0).getAsJsonObject().get("price").getAsBigDecimal() : BigDecimal.ZERO;
    }
}
