/*
 * Backend stand-in: smart management (SmartManagerService). Per store it keeps the dishes with
 * price, cost card and a daily sale (seed-smart.json); rates, rankings and exceptions are worked
 * out from them for the store and the date asked. Day 1 is yesterday, day N is N days ago.
 */
package canboss.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class SmartApi {
    private SmartApi() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        try {
            state.seed("seed-smart.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.route("POST", "pi/api/smart/profit/store_gross_detail_activate", request -> {
            JsonObject store = store(state, request);
            return activateCheck(state, store);
        });
        server.route("GET", "pi/api/smart/profit/lv1_detail", request -> {
            JsonObject store = activated(state, request);
            JsonObject bean = new JsonObject();
            bean.addProperty("grossRateTarget", string(store, "grossRateTarget"));
            bean.addProperty("date", LocalDate.now().minusDays(1).toString());
            BigDecimal income = BigDecimal.ZERO;
            BigDecimal priced = BigDecimal.ZERO;
            BigDecimal profit = BigDecimal.ZERO;
            for (JsonObject dish : dishes(state, store)) {
                BigDecimal quantity = BigDecimal.valueOf(quantity(dish, store, 1));
                if (has(dish, "price")) {
                    income = income.add(quantity.multiply(decimal(dish, "price")));
                    if (has(dish, "cost")) {
                        priced = priced.add(quantity.multiply(decimal(dish, "price")));
                        profit = profit.add(quantity.multiply(decimal(dish, "price").subtract(decimal(dish, "cost"))));
                    }
                }
            }
            bean.addProperty("income", income.setScale(2, RoundingMode.HALF_UP).toPlainString());
            bean.addProperty("profit", profit.setScale(2, RoundingMode.HALF_UP).toPlainString());
            bean.addProperty("grossRate", rate(profit, priced));
            return bean;
        });
        server.route("GET", "pi/api/smart/profit/optimization_history", request -> {
            JsonObject store = activated(state, request);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement o : state.array("smartOptimizations")) {
                if (o.getAsJsonObject().get("storeId").getAsLong() == store.get("storeId").getAsLong()) {
                    found.add(o.getAsJsonObject());
                }
            }
            found.sort((a, b) -> Integer.compare(a.get("daysAgo").getAsInt(), b.get("daysAgo").getAsInt()));
            JsonArray items = new JsonArray();
            for (JsonObject o : found) {
                JsonObject item = new JsonObject();
                item.add("optimizationId", o.get("optimizationId"));
                item.addProperty("optimizationDate", LocalDate.now().minusDays(o.get("daysAgo").getAsInt() - 1).toString());
                item.addProperty("operateDate", LocalDate.now().minusDays(o.get("daysAgo").getAsInt()).toString());
                item.add("type", o.get("type"));
                item.add("grossProfitRateGoal", o.get("grossProfitRateGoal"));
                item.add("resultStatus", o.get("resultStatus"));
                items.add(item);
            }
            JsonObject bean = new JsonObject();
            bean.add("items", items);
            return bean;
        });
        registerSpeed(server, state);
        registerModify(server, state);
        registerNotices(server, state);
        registerPriceAdjust(server, state);
        registerDateExceptions(server, state);
        registerLv3(server, state);
    }

    /** The notices of a gross-profit optimisation: its proposal, and the prices it changed. */
    static void registerNotices(BackendServer server, State state) {
        server.route("GET", "pi/api/smart/profit/optimize_notice", request -> {
            JsonObject store = store(state, request);
            JsonObject optimization = optimization(state, store, request.longParam("optimizationId"));
            int day = optimization.get("daysAgo").getAsInt();
            JsonObject bean = new JsonObject();
            bean.addProperty("storeName", storeName(state, store));
            bean.addProperty("optimizationDate", LocalDate.now().minusDays(day).toString());
            bean.addProperty("grossProfitRate", dayGrossRate(state, store, day));
            bean.add("grossProfitRateGoal", optimization.get("grossProfitRateGoal"));
            JsonArray dishes = new JsonArray();
            for (JsonElement d : optimization.getAsJsonArray("dishes")) {
                JsonObject named = new JsonObject();
                named.add("dishName", dish(state, d.getAsJsonObject().get("dishId").getAsLong()).get("dishName"));
                dishes.add(named);
            }
            bean.add("grossProfitRateOptimizationNoticeDishsResponseList", dishes);
            return bean;
        });
        server.route("GET", "pi/api/smart/profit/price_adjust_notice", request -> {
            JsonObject store = store(state, request);
            JsonObject optimization = optimization(state, store, request.longParam("optimizationId"));
            JsonArray dishes = new JsonArray();
            for (JsonElement d : optimization.getAsJsonArray("dishes")) {
                JsonObject adjusted = d.getAsJsonObject();
                if (has(adjusted, "adjustedPrice")) {
                    JsonObject row = new JsonObject();
                    row.add("dishName", dish(state, adjusted.get("dishId").getAsLong()).get("dishName"));
                    row.add("originalPrice", adjusted.get("originalPrice"));
                    row.add("adjustedPrice", adjusted.get("adjustedPrice"));
                    dishes.add(row);
                }
            }
            if (dishes.size() == 0) {
                throw new BackendServer.ApiError(400, 2003, "该优化尚未调价");
            }
            int day = optimization.get("daysAgo").getAsInt();
            JsonObject bean = new JsonObject();
            bean.addProperty("storeName", storeName(state, store));
            bean.addProperty("modifyPriceOperationDate", LocalDate.now().minusDays(day).toString());
            bean.addProperty("modifyPriceTakeDate", LocalDate.now().minusDays(day - 1).toString());
            bean.add("modifyPricePerson", optimization.get("modifyPricePerson"));
            bean.add("dishModifyPriceNoticeDishsResponseList", dishes);
            return bean;
        });
    }

    /** The price adjustment of an optimisation: estimate the adjusted prices, save them, and the cost cards. */
    static void registerPriceAdjust(BackendServer server, State state) {
        server.route("GET", "pi/api/smart/profit/price_adjust_list", request -> {
            JsonObject store = activated(state, request);
            JsonObject optimization = optimization(state, store, request.longParam("optimizationId"));
            JsonArray dishes = new JsonArray();
            JsonObject prices = new JsonObject();
            for (JsonElement d : optimization.getAsJsonArray("dishes")) {
                JsonObject adjust = d.getAsJsonObject();
                JsonObject dish = dish(state, adjust.get("dishId").getAsLong());
                JsonObject row = new JsonObject();
                row.add("dishId", dish.get("dishId"));
                row.add("dishName", dish.get("dishName"));
                row.add("currentPrice", dish.get("price"));
                row.addProperty("originalPrice", has(adjust, "originalPrice") ? string(adjust, "originalPrice") : string(dish, "price"));
                row.add("suggestedPrice", adjust.get("suggestedPrice"));
                row.add("adjustedPrice", adjust.get("adjustedPrice"));
                dishes.add(row);
                prices.addProperty(dish.get("dishId").getAsString(), has(adjust, "adjustedPrice")
                        ? string(adjust, "adjustedPrice") : string(adjust, "suggestedPrice"));
            }
            int day = optimization.get("daysAgo").getAsInt();
            int operation = optimization.get("operationType").getAsInt();
            JsonObject bean = new JsonObject();
            bean.addProperty("optimizationDate", LocalDate.now().minusDays(day).toString());
            bean.addProperty("grossProfitEstimate", estimate(state, store, prices));
            bean.addProperty("operationType", operation);
            bean.add("modifyPricePerson", optimization.get("modifyPricePerson"));
            if (operation == 2 || operation == 4) {
                bean.addProperty("takeEffectDate", LocalDate.now().minusDays(day - 1).toString());
            }
            bean.add("storeDishModifypriceDetailListResponseList", dishes);
            return bean;
        });
        server.route("POST", "pi/api/smart/profit/price_adjust_estimate", request -> {
            JsonObject store = activated(state, request);
            adjustable(optimization(state, store, request.longParam("optimizationId")));
            JsonObject bean = new JsonObject();
            bean.addProperty("grossProfitRate", estimate(state, store, adjustedPrices(request)));
            bean.addProperty("takeEffectDate", LocalDate.now().plusDays(1).toString());
            return bean;
        });
        server.route("POST", "pi/api/smart/profit/price_adjust_save", request -> {
            JsonObject store = activated(state, request);
            JsonObject optimization = adjustable(optimization(state, store, request.longParam("optimizationId")));
            JsonObject prices = adjustedPrices(request);
            for (JsonElement d : optimization.getAsJsonArray("dishes")) {
                JsonObject adjust = d.getAsJsonObject();
                String price = string(prices, adjust.get("dishId").getAsString());
                if (!price.isEmpty()) {
                    adjust.addProperty("originalPrice", string(dish(state, adjust.get("dishId").getAsLong()), "price"));
                    adjust.addProperty("adjustedPrice", price);
                }
            }
            optimization.addProperty("operationType", 2);
            optimization.addProperty("daysAgo", 0);
            optimization.add("modifyPricePerson", request.user.get("userName"));
            return MainApi.success();
        });
        server.route("GET", "pi/api/smart/profit/material_adjust_list", request -> {
            JsonObject store = activated(state, request);
            JsonObject optimization = optimization(state, store, request.longParam("optimizationId"));
            JsonArray dishes = new JsonArray();
            for (JsonElement d : optimization.getAsJsonArray("dishes")) {
                JsonObject dish = dish(state, d.getAsJsonObject().get("dishId").getAsLong());
                JsonArray materials = new JsonArray();
                if (dish.has("materials")) {
                    for (JsonElement m : dish.getAsJsonArray("materials")) {
                        JsonObject material = m.getAsJsonObject();
                        JsonObject row = new JsonObject();
                        row.add("materialName", material.get("materialName"));
                        row.add("feedVolume", material.get("feedVolume"));
                        row.add("expendUnit", material.get("expendUnit"));
                        row.addProperty("costProportion", rate(decimal(material, "cost"), decimal(dish, "cost")));
                        materials.add(row);
                    }
                }
                JsonObject row = new JsonObject();
                row.add("dishName", dish.get("dishName"));
                row.add("storeDishFeedingDetailListResponseList", materials);
                dishes.add(row);
            }
            return dishes;
        });
    }

    /** The gross-rate exceptions of a day; an abnormal rate (with price and cost card) may be ignored. */
    static void registerDateExceptions(BackendServer server, State state) {
        server.route("GET", "pi/api/smart/profit/date_gross_rate_exception", request -> {
            JsonObject store = store(state, request);
            int day = daysAgo(request);
            JsonArray exceptions = new JsonArray();
            for (JsonObject dish : dishes(state, store)) {
                if (!exceptional(state, dish) || ignored(store, dish)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("dishId", dish.get("dishId"));
                row.add("dishName", dish.get("dishName"));
                row.addProperty("hasCostCard", has(dish, "cost"));
                row.addProperty("hasPrice", has(dish, "price"));
                row.addProperty("grossProfitRate", has(dish, "cost") && has(dish, "price") ? grossRate(dish) : "");
                row.addProperty("quantity", String.valueOf(quantity(dish, store, day)));
                row.add("unitName", dish.get("unitName"));
                row.addProperty("showIgnore", has(dish, "cost") && has(dish, "price"));
                exceptions.add(row);
            }
            JsonObject bean = new JsonObject();
            bean.add("exDishes", exceptions);
            return bean;
        });
        server.route("POST", "pi/api/smart/profit/ignore_dish_exception", request -> {
            JsonObject store = store(state, request);
            JsonObject dish = dish(state, request.longParam("dishId"));
            if (dish.get("storeId").getAsLong() != store.get("storeId").getAsLong() || !exceptional(state, dish)
                    || !has(dish, "cost") || !has(dish, "price")) {
                throw new BackendServer.ApiError(400, 2008, "该菜品没有可忽略的毛利率异常");
            }
            if (!store.has("ignoredDishIds")) {
                store.add("ignoredDishIds", new JsonArray());
            }
            store.getAsJsonArray("ignoredDishIds").add(dish.get("dishId"));
            return MainApi.success();
        });
    }

    /** No cost card, no price, or a gross rate outside the normal range. */
    static boolean exceptional(State state, JsonObject dish) {
        if (!has(dish, "cost") || !has(dish, "price")) {
            return true;
        }
        JsonObject rules = state.data.getAsJsonObject("smartRules");
        double rate = Double.parseDouble(grossRate(dish));
        return rate < rules.get("grossRateMin").getAsDouble() || rate > rules.get("grossRateMax").getAsDouble();
    }

    static boolean ignored(JsonObject store, JsonObject dish) {
        return store.has("ignoredDishIds") && store.getAsJsonArray("ignoredDishIds").contains(dish.get("dishId"));
    }

    /** LV3 (attention to details): yesterday's profit or loss, the least ordered and lowest-rate dishes. */
    static void registerLv3(BackendServer server, State state) {
        server.route("GET", "pi/api/smart/profit/lv3_detail", request -> {
            JsonObject store = activated(state, request);
            JsonObject bean = new JsonObject();
            if (has(store, "lv3ActivationDaysAgo")) {
                bean.addProperty("activationDate", LocalDate.now().minusDays(store.get("lv3ActivationDaysAgo").getAsInt()).toString());
            }
            bean.add("hasOpenDayCost", store.get("hasOpenDayCost"));
            bean.addProperty("date", LocalDate.now().minusDays(1).toString());
            BigDecimal loss = BigDecimal.ZERO;
            for (JsonElement m : materialLosses(store)) {
                loss = loss.add(decimal(m.getAsJsonObject(), "profitLostAmount"));
            }
            bean.addProperty("profitLostAmount", loss.toPlainString());
            bean.addProperty("purchaseSaleProportion", string(store, "purchaseSaleProportion"));
            bean.addProperty("stockSaleProportion", string(store, "stockSaleProportion"));
            return bean;
        });
        server.route("GET", "pi/api/smart/profit/lv3_activation_date", request -> {
            JsonObject store = lv3(state, request);
            JsonObject bean = new JsonObject();
            bean.addProperty("startDate", LocalDate.now().minusDays(store.get("lv3ActivationDaysAgo").getAsInt()).toString());
            bean.addProperty("endDate", LocalDate.now().minusDays(1).toString());
            return bean;
        });
        server.route("GET", "pi/api/smart/profit/order_rate_lowest", request -> {
            JsonObject store = lv3(state, request);
            int day = daysAgo(request);
            if (day < 1 || day > store.get("lv3ActivationDaysAgo").getAsInt()) {
                throw new BackendServer.ApiError(400, 2010, "日期不在LV3数据范围内");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject dish : dishes(state, store)) {
                int seven = 0;
                int thirty = 0;
                for (int d = day; d < day + 30; d++) {
                    thirty += quantity(dish, store, d);
                    seven += d < day + 7 ? quantity(dish, store, d) : 0;
                }
                JsonObject row = new JsonObject();
                row.add("dishName", dish.get("dishName"));
                row.addProperty("sevenDaysOrderCount", String.valueOf(seven));
                row.addProperty("thirtyDaysOrderCount", String.valueOf(thirty));
                rows.add(row);
            }
            rows.sort((a, b) -> Integer.compare(a.get("sevenDaysOrderCount").getAsInt(), b.get("sevenDaysOrderCount").getAsInt()));
            JsonArray top = new JsonArray();
            rows.stream().limit(10).forEach(top::add);
            return top;
        });
        server.route("GET", "pi/api/smart/profit/gross_rate_lowest", request -> {
            JsonObject store = lv3(state, request);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject dish : dishes(state, store)) {
                if (has(dish, "price") && has(dish, "cost")) {
                    JsonObject row = new JsonObject();
                    row.add("dishName", dish.get("dishName"));
                    row.addProperty("grossProfitRate", grossRate(dish));
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Double.compare(a.get("grossProfitRate").getAsDouble(), b.get("grossProfitRate").getAsDouble()));
            JsonArray top = new JsonArray();
            rows.stream().limit(10).forEach(top::add);
            return top;
        });
        server.route("GET", "pi/api/smart/profit/lv3_material_loss", request -> {
            JsonObject bean = new JsonObject();
            bean.add("storeProfitLostDetailListResponseList", materialLosses(lv3(state, request)));
            return bean;
        });
    }

    /** The store asked for, with LV3 open. */
    static JsonObject lv3(State state, BackendServer.Request request) {
        JsonObject store = activated(state, request);
        if (!has(store, "lv3ActivationDaysAgo")) {
            throw new BackendServer.ApiError(400, 2009, "LV3尚未开启");
        }
        return store;
    }

    static JsonArray materialLosses(JsonObject store) {
        return store.has("materialLosses") ? store.getAsJsonArray("materialLosses") : new JsonArray();
    }

    /** An optimisation whose prices may still be adjusted (operation type 1 or 2). */
    static JsonObject adjustable(JsonObject optimization) {
        int operation = optimization.get("operationType").getAsInt();
        if (operation != 1 && operation != 2) {
            throw new BackendServer.ApiError(400, 2006, "该优化已不能调价");
        }
        return optimization;
    }

    /** dishId → adjusted price from the posted dishes; each must be a price above zero. */
    static JsonObject adjustedPrices(BackendServer.Request request) {
        JsonObject prices = new JsonObject();
        for (JsonElement d : BackendServer.GSON.fromJson(request.body, JsonArray.class)) {
            JsonObject dish = d.getAsJsonObject();
            String price = string(dish, "adjustedPrice");
            try {
                if (new BigDecimal(price).signum() <= 0) {
                    throw new NumberFormatException(price);
                }
            } catch (NumberFormatException e) {
                throw new BackendServer.ApiError(400, 2007, "请为" + string(dish, "dishName") + "填写调整后的价格");
            }
            prices.addProperty(dish.get("dishId").getAsString(), price);
        }
        return prices;
    }

    /** The store's gross rate on yesterday's sales with some dishes at other prices (dishId → price). */
    static String estimate(State state, JsonObject store, JsonObject prices) {
        BigDecimal sales = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        for (JsonObject dish : dishes(state, store)) {
            if (has(dish, "price") && has(dish, "cost")) {
                String id = dish.get("dishId").getAsString();
                BigDecimal price = has(prices, id) ? decimal(prices, id) : decimal(dish, "price");
                BigDecimal quantity = BigDecimal.valueOf(quantity(dish, store, 1));
                sales = sales.add(quantity.multiply(price));
                profit = profit.add(quantity.multiply(price.subtract(decimal(dish, "cost"))));
            }
        }
        return rate(profit, sales);
    }

    static JsonObject optimization(State state, JsonObject store, long optimizationId) {
        for (JsonElement o : state.array("smartOptimizations")) {
            JsonObject found = o.getAsJsonObject();
            if (found.get("optimizationId").getAsLong() == optimizationId
                    && found.get("storeId").getAsLong() == store.get("storeId").getAsLong()) {
                return found;
            }
        }
        throw new BackendServer.ApiError(404, 2004, "优化记录不存在");
    }

    static JsonObject dish(State state, long dishId) {
        for (JsonElement d : state.array("smartDishes")) {
            if (d.getAsJsonObject().get("dishId").getAsLong() == dishId) {
                return d.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(404, 2005, "菜品不存在");
    }

    static String storeName(State state, JsonObject store) {
        for (JsonElement area : state.array("areas")) {
            for (JsonElement s : area.getAsJsonObject().getAsJsonArray("stores")) {
                if (s.getAsJsonObject().get("storeId").getAsLong() == store.get("storeId").getAsLong()) {
                    return s.getAsJsonObject().get("storeName").getAsString();
                }
            }
        }
        return "";
    }

    /** The store's gross rate (percent) on the given day, over the dishes with price and cost card. */
    static String dayGrossRate(State state, JsonObject store, int daysAgo) {
        BigDecimal sales = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        for (JsonObject dish : dishes(state, store)) {
            if (has(dish, "price") && has(dish, "cost")) {
                BigDecimal quantity = BigDecimal.valueOf(quantity(dish, store, daysAgo));
                sales = sales.add(quantity.multiply(decimal(dish, "price")));
                profit = profit.add(quantity.multiply(decimal(dish, "price").subtract(decimal(dish, "cost"))));
            }
        }
        return rate(profit, sales);
    }

    /** Document modifications a message tells of: per type the change of amount and the records. */
    static void registerModify(BackendServer server, State state) {
        server.route("GET", "pi/api/smart/modify/summary", request -> {
            JsonObject notice = modifyNotice(state, request.longParam("msgId"));
            JsonArray summary = new JsonArray();
            for (int type = 1; type <= 4; type++) {
                JsonObject group = modifyGroup(notice, type);
                if (group != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("typeId", type);
                    row.add("amount", group.get("amount"));
                    row.addProperty("number", String.valueOf(group.getAsJsonArray("records").size()));
                    row.add("id", notice.get("msgId"));
                    summary.add(row);
                }
            }
            return summary;
        });
        server.route("GET", "pi/api/smart/modify/detail", request -> {
            JsonObject notice = modifyNotice(state, request.longParam("id"));
            JsonObject detail = new JsonObject();
            String[] names = {"receipObj", "returnObj", "priceObj", "addReceiptObj"};
            for (int type = 1; type <= 4; type++) {
                detail.add(names[type - 1], modifyGroup(notice, type));
            }
            return detail;
        });
    }

    static JsonObject modifyNotice(State state, long msgId) {
        for (JsonElement n : state.array("modifyNotices")) {
            if (n.getAsJsonObject().get("msgId").getAsLong() == msgId) {
                return n.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(404, 1004, "消息不存在");
    }

    /** The records of one type with their amounts (quantity × price), and the change of amount; null if none. */
    static JsonObject modifyGroup(JsonObject notice, int type) {
        JsonArray records = new JsonArray();
        BigDecimal change = BigDecimal.ZERO;
        for (JsonElement r : notice.getAsJsonArray("records")) {
            JsonObject record = r.getAsJsonObject();
            if (record.get("typeId").getAsInt() != type) {
                continue;
            }
            record = record.deepCopy();
            BigDecimal before = BigDecimal.ZERO;
            if (has(record, "oldQuantity")) {
                before = decimal(record, "oldQuantity").multiply(decimal(record, "oldPrice")).setScale(2, RoundingMode.HALF_UP);
                record.addProperty("oldAmount", before.toPlainString());
            }
            BigDecimal after = decimal(record, "newQuantity").multiply(decimal(record, "newPrice")).setScale(2, RoundingMode.HALF_UP);
            record.addProperty("newAmount", after.toPlainString());
            change = change.add(after.subtract(before));
            records.add(record);
        }
        if (records.size() == 0) {
            return null;
        }
        JsonObject group = new JsonObject();
        group.addProperty("amount", change.toPlainString());
        group.addProperty("tID", type);
        group.add("records", records);
        return group;
    }

    /** The speed-management endpoints: make times against the store's ideal make time. */
    static void registerSpeed(BackendServer server, State state) {
        server.route("POST", "pi/api/smart/speed/activate_check", request -> {
            JsonObject store = store(state, request);
            JsonArray slow = new JsonArray();
            for (JsonObject dish : dishes(state, store)) {
                long average = historyMakeTime(dish, 0);
                if (average > idealSeconds(store)) {
                    JsonObject bean = new JsonObject();
                    bean.add("dishName", dish.get("dishName"));
                    bean.addProperty("averageMakeTime", average);
                    slow.add(bean);
                }
            }
            if (slow.size() == 0) {
                store.addProperty("speedActivated", true);
            }
            return slow;
        });
        server.route("POST", "pi/api/smart/speed/save_time_or_activate", request -> {
            JsonObject store = store(state, request);
            JsonObject time = BackendServer.GSON.fromJson(request.body, JsonObject.class);
            String ideal = time == null ? "" : string(time, "idealDishMakeTime");
            if (!ideal.matches("[1-9][0-9]?")) {
                throw new BackendServer.ApiError(400, 2101, "理想上菜时间不正确");
            }
            store.addProperty("idealDishMakeTime", ideal);
            if (request.longParam("type") == 2) {
                store.addProperty("speedActivated", true);
            }
            return MainApi.success();
        });
        server.route("GET", "pi/api/smart/speed/serving_trend", request -> {
            JsonObject store = store(state, request);
            int day = daysAgo(request);
            JsonArray trend = new JsonArray();
            for (int d = day + 6; d >= day; d--) {
                long weighted = 0;
                long orders = 0;
                for (JsonObject dish : dishes(state, store)) {
                    weighted += makeTime(dish, d) * quantity(dish, store, d);
                    orders += quantity(dish, store, d);
                }
                JsonObject bean = new JsonObject();
                bean.addProperty("date", LocalDate.now().minusDays(d).toString());
                bean.addProperty("averageServingTime", orders == 0 ? 0 : Math.round((double) weighted / orders));
                trend.add(bean);
            }
            return trend;
        });
        server.route("GET", "pi/api/smart/speed/dish_make_time", request -> {
            JsonObject store = store(state, request);
            int day = daysAgo(request);
            JsonArray list = new JsonArray();
            for (JsonObject dish : dishes(state, store)) {
                JsonObject bean = new JsonObject();
                bean.add("dishName", dish.get("dishName"));
                bean.add("departmentName", dish.get("departmentName"));
                bean.addProperty("todayAverageDate", quantity(dish, store, day) == 0 ? 0 : makeTime(dish, day));
                bean.addProperty("historyAverageDate", historyMakeTime(dish, day));
                bean.addProperty("todayAverageDateCount", String.valueOf(timeouts(dish, store, day, 1)));
                bean.addProperty("sevenDateCount", String.valueOf(timeouts(dish, store, day, 7)));
                bean.addProperty("thirtyDateCount", String.valueOf(timeouts(dish, store, day, 30)));
                list.add(bean);
            }
            return list;
        });
    }

    /** How many days before today the date asked for is (today when none is given). */
    static int daysAgo(BackendServer.Request request) {
        String date = request.query.get("date");
        return date == null || date.isEmpty() ? 0
                : (int) (LocalDate.now().toEpochDay() - LocalDate.parse(date).toEpochDay());
    }

    static long idealSeconds(JsonObject store) {
        return Long.parseLong(string(store, "idealDishMakeTime")) * 60;
    }

    /** The dish's average make time (seconds) on the given day (0 = today). */
    static long makeTime(JsonObject dish, int daysAgo) {
        JsonArray minutes = dish.getAsJsonArray("makeMinutes");
        return minutes.get(Math.floorMod(daysAgo, minutes.size())).getAsLong() * 60
                + Math.floorMod(daysAgo * 13 + dish.get("dishId").getAsInt() * 7, 60);
    }

    /** The average make time over the 30 days before the given day. */
    static long historyMakeTime(JsonObject dish, int daysAgo) {
        long sum = 0;
        for (int d = daysAgo + 1; d <= daysAgo + 30; d++) {
            sum += makeTime(dish, d);
        }
        return Math.round(sum / 30.0);
    }

    /** Orders over the ideal make time in the days days up to the given day: half the day's orders on a slow day. */
    static int timeouts(JsonObject dish, JsonObject store, int daysAgo, int days) {
        int count = 0;
        for (int d = daysAgo; d < daysAgo + days; d++) {
            if (makeTime(dish, d) > idealSeconds(store)) {
                count += quantity(dish, store, d) / 2;
            }
        }
        return count;
    }

    /**
     * The pre-activation check: dishes without a cost card or a price, dishes whose gross rate is
     * outside the normal range, and the store's data defect (1 fewer than two monthly stock counts,
     * 2 a day without business in the sales period, 3 no valid gross-rate target). When every item
     * passes, profit management of the store is activated today.
     */
    static JsonObject activateCheck(State state, JsonObject store) {
        JsonObject rules = state.data.getAsJsonObject("smartRules");
        JsonArray noCost = new JsonArray();
        JsonArray noPrice = new JsonArray();
        JsonArray abnormal = new JsonArray();
        BigDecimal sales = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        int days = rules.get("salesDays").getAsInt();
        for (JsonObject dish : dishes(state, store)) {
            JsonObject named = new JsonObject();
            named.add("dishName", dish.get("dishName"));
            if (!has(dish, "cost")) {
                noCost.add(named);
            }
            if (!has(dish, "price")) {
                noPrice.add(named);
            }
            if (has(dish, "cost") && has(dish, "price")) {
                String rate = grossRate(dish);
                double value = Double.parseDouble(rate);
                if (value < rules.get("grossRateMin").getAsDouble() || value > rules.get("grossRateMax").getAsDouble()) {
                    JsonObject bad = named.deepCopy();
                    bad.addProperty("grossProfit", rate);
                    abnormal.add(bad);
                }
                int sold = 0;
                for (int day = 1; day <= days; day++) {
                    sold += quantity(dish, store, day);
                }
                sales = sales.add(decimal(dish, "price").multiply(BigDecimal.valueOf(sold)));
                profit = profit.add(decimal(dish, "price").subtract(decimal(dish, "cost")).multiply(BigDecimal.valueOf(sold)));
            }
        }
        int defect = 0;
        if (store.get("monthlyStockCounts").getAsInt() < 2) {
            defect = 1;
        } else if (store.getAsJsonArray("closedDays").size() > 0) {
            defect = 2;
        } else if (!validTarget(string(store, "grossRateTarget"))) {
            defect = 3;
        }
        JsonObject bean = new JsonObject();
        bean.add("costCardDefectDishList", noCost);
        bean.add("grossProfitAbnormalDishList", abnormal);
        bean.add("dishPriceDefectList", noPrice);
        bean.addProperty("dataDefectType", defect);
        bean.addProperty("grossProfit", rate(profit, sales));
        if (noCost.size() == 0 && noPrice.size() == 0 && abnormal.size() == 0 && defect == 0) {
            store.addProperty("profitActivated", true);
            store.addProperty("activationDate", LocalDate.now().toString());
        }
        return bean;
    }

    static boolean validTarget(String target) {
        try {
            double value = Double.parseDouble(target);
            return value > 0 && value < 100;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /** The store asked for (storeId), which the user must see and which must have smart management. */
    static JsonObject store(State state, BackendServer.Request request) {
        long storeId = request.longParam("storeId");
        if (!MainApi.sees(request.user, storeId)) {
            throw new BackendServer.ApiError(403, 403, "无权查看该门店");
        }
        for (JsonElement s : state.array("smartStores")) {
            if (s.getAsJsonObject().get("storeId").getAsLong() == storeId) {
                return s.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(404, 2001, "该门店未开通智能管理");
    }

    /** The store asked for, whose profit management must be activated. */
    static JsonObject activated(State state, BackendServer.Request request) {
        JsonObject store = store(state, request);
        if (!store.get("profitActivated").getAsBoolean()) {
            throw new BackendServer.ApiError(400, 2002, "毛利管理尚未激活");
        }
        return store;
    }

    static List<JsonObject> dishes(State state, JsonObject store) {
        List<JsonObject> dishes = new ArrayList<>();
        for (JsonElement d : state.array("smartDishes")) {
            if (d.getAsJsonObject().get("storeId").getAsLong() == store.get("storeId").getAsLong()) {
                dishes.add(d.getAsJsonObject());
            }
        }
        return dishes;
    }

    /** What the dish sold on the given day (1 = yesterday): none on a day the store was closed. */
    static int quantity(JsonObject dish, JsonObject store, int daysAgo) {
        for (JsonElement closed : store.getAsJsonArray("closedDays")) {
            if (closed.getAsInt() == daysAgo) {
                return 0;
            }
        }
        return dish.get("daily").getAsInt() + (daysAgo * 7 + dish.get("dishId").getAsInt() * 3) % 5 - 2;
    }

    /** (price - cost) / price in percent, two decimals. */
    static String grossRate(JsonObject dish) {
        BigDecimal price = decimal(dish, "price");
        return rate(price.subtract(decimal(dish, "cost")), price);
    }

    static String rate(BigDecimal part, BigDecimal whole) {
        if (whole.signum() == 0) {
            return "";
        }
        return part.multiply(BigDecimal.valueOf(100)).divide(whole, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static boolean has(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() && !o.get(name).getAsString().isEmpty();
    }

    static String string(JsonObject o, String name) {
        return has(o, name) ? o.get(name).getAsString() : "";
    }

    static BigDecimal decimal(JsonObject o, String name) {
        return new BigDecimal(o.get(name).getAsString());
    }
}
