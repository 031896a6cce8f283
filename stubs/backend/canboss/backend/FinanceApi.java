/*
 * Backend stand-in: the finance reports (CostService, the revenue and expense services). Each
 * answer is computed from the seeded sales, returns, material use, purchase/stock and expense
 * lines (seed-finance.json) of the stores asked for, over the period that date and group give.
 */
package canboss.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FinanceApi {
    private static final String COST = "pi-report/api/report/manager/app/cost/";
    private static final String LOSS = "pi-report/api/report/manager/app/profitlost/";

    private FinanceApi() {
    }

    static void register(BackendServer server) throws java.io.IOException {
        State state = server.state;
        state.seed("seed-finance.json");
        server.route("POST", COST + "index", r -> {
            List<JsonObject> stores = stores(state, r, "storeId");
            Map<String, Object> bean = margin(state, r, stores, null);
            double[] returns = returns(state, r, stores);
            bean.put("returnCount", (int) returns[0]);
            bean.put("returnRate", returns[2]);
            return bean;
        });
        server.route("POST", COST + "boss", r -> {
            List<JsonObject> stores = stores(state, r, "storeIds");
            Map<String, Object> bean = margin(state, r, stores, null);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject store : stores) {
                Map<String, Object> row = margin(state, r, single(store), null);
                row.put("storeId", store.get("storeId").getAsLong());
                row.put("storeName", store.get("storeName").getAsString());
                list.add(row);
            }
            list.sort(Comparator.comparingDouble(m -> -(double) m.get("grossMarginRate")));
            bean.put("storeList", list);
            return bean;
        });
        server.route("POST", COST + "shopowner", r -> {
            List<JsonObject> stores = stores(state, r, "storeId");
            Map<String, Object> bean = margin(state, r, stores, null);
            List<Map<String, Object>> types = new ArrayList<>();
            Map<String, String> classes = new LinkedHashMap<>();
            for (JsonElement dish : state.array("financeDishes")) {
                classes.put(dish.getAsJsonArray().get(2).getAsString(), dish.getAsJsonArray().get(3).getAsString());
            }
            for (Map.Entry<String, String> c : classes.entrySet()) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("id", c.getKey());
                type.put("title", c.getValue());
                type.put("number", margin(state, r, stores, c.getKey()).get("grossMarginRate"));
                types.add(type);
            }
            bean.put("dishesTypeList", types);
            return bean;
        });
        server.route("POST", COST + "detail", r -> {
            List<JsonObject> stores = stores(state, r, "storeId");
            String classId = r.param("depId");
            double classMargin = 0;
            Map<Integer, double[]> dishes = new LinkedHashMap<>();
            for (JsonArray sale : sales(state, r, stores)) {
                JsonArray dish = dish(state, sale.get(2).getAsInt());
                if (dish.get(2).getAsString().equals(classId)) {
                    double m = sale.get(3).getAsDouble() * (dish.get(5).getAsDouble() - dish.get(6).getAsDouble());
                    dishes.computeIfAbsent(dish.get(0).getAsInt(), k -> new double[1])[0] += m;
                    classMargin += m;
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, double[]> d : dishes.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("dish", dish(state, d.getKey()).get(1).getAsString());
                row.put("grossMargin", round(d.getValue()[0], 2));
                row.put("contribution", classMargin == 0 ? 0 : round(d.getValue()[0] / classMargin, 4));
                list.add(row);
            }
            list.sort(Comparator.comparingDouble(m -> -(double) m.get("grossMargin")));
            return list;
        });
        server.route("GET", COST + "boss/return", r -> {
            List<JsonObject> stores = stores(state, r, "storeIds");
            double[] total = returns(state, r, stores);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("returnCount", (int) total[0]);
            bean.put("returnRate", total[2]);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject store : stores) {
                double[] one = returns(state, r, single(store));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("storeId", store.get("storeId").getAsLong());
                row.put("storeName", store.get("storeName").getAsString());
                row.put("returnMoney", round(one[1], 2));
                row.put("returnRate", one[2]);
                list.add(row);
            }
            list.sort(Comparator.comparingDouble(m -> -(double) m.get("returnRate")));
            bean.put("returnRateList", list);
            return bean;
        });
        server.route("GET", COST + "shopowner/return", r -> {
            List<JsonObject> stores = stores(state, r, "storeIds");
            double[] total = returns(state, r, stores);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonArray line : lines(state, "financeReturns", r, stores)) {
                JsonArray dish = dish(state, line.get(2).getAsInt());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("dishName", dish.get(1).getAsString());
                row.put("dishNum", line.get(3).getAsString());
                row.put("unitName", dish.get(4).getAsString());
                row.put("money", String.valueOf(round(line.get(3).getAsDouble() * dish.get(5).getAsDouble(), 2)));
                row.put("tableName", line.get(4).getAsString());
                row.put("operator", line.get(5).getAsString());
                row.put("reason", line.get(6).getAsString());
                row.put("returnDate", line.get(1).getAsString());
                rows.add(row);
            }
            rows.sort(Comparator.comparing(m -> (String) m.get("returnDate"), Comparator.reverseOrder()));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("returnCount", (int) total[0]);
            result.put("returnRate", total[2]);
            result.put("returnDishList", page(rows, r));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("pages", pages(rows.size(), r));
            bean.put("result", result);
            return bean;
        });
        server.route("GET", COST + "tenant_return_dish_rate", r -> rate(returns(state, r, stores(state, r, "storeIds"))[2] * 100));
        server.route("GET", COST + "tenant_undiscount_gross_margin_rate",
                r -> rate((double) margin(state, r, stores(state, r, "storeIds"), null).get("grossMarginRate") * 100));
        server.route("GET", COST + "tenant_purchase_sale_proportion", r -> rate(purchase(state, r, stores(state, r, "storeIds"))[0]));
        server.route("GET", LOSS + "tenant_profitlost_rate", r -> rate(loss(state, r, stores(state, r, "storeIds"), null)[1]));
        server.route("GET", LOSS + "get_tenant_profitlost", r -> {
            List<JsonObject> stores = stores(state, r, "storeIds");
            double[] total = loss(state, r, stores, null);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("profitLostAmount", String.valueOf(round(total[0], 2)));
            bean.put("profitLostRate", String.valueOf(round(total[1], 2)));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject store : stores) {
                double[] one = loss(state, r, single(store), null);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("storeId", store.get("storeId").getAsLong());
                row.put("storeName", store.get("storeName").getAsString());
                row.put("profitLostAmount", String.valueOf(round(one[0], 2)));
                row.put("profitLostRate", String.valueOf(round(one[1], 2)));
                list.add(row);
            }
            list.sort(Comparator.comparingDouble(m -> Double.parseDouble((String) m.get("profitLostAmount"))));
            bean.put("tenantProfitLostDetailResponseList", list);
            return bean;
        });
        server.route("GET", LOSS + "get_store_profitlost_detail", r -> {
            List<JsonObject> stores = oneStore(state, r);
            double[] total = loss(state, r, stores, null);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("profitLostAmount", String.valueOf(round(total[0], 2)));
            bean.put("profitLostRate", String.valueOf(round(total[1], 2)));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement m : state.array("financeMaterials")) {
                JsonArray material = m.getAsJsonArray();
                double[] one = loss(state, r, stores, material);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("materialId", material.get(0).getAsLong());
                row.put("materialName", material.get(1).getAsString());
                row.put("materialUnit", material.get(2).getAsString());
                row.put("profitLostQuantity", String.valueOf(round(one[2], 2)));
                row.put("profitLostRate", String.valueOf(round(one[1], 2)));
                row.put("profitLostAmount", String.valueOf(round(one[0], 2)));
                list.add(row);
            }
            list.sort(Comparator.comparingDouble(m -> Double.parseDouble((String) m.get("profitLostAmount"))));
            bean.put("storeProfitLostDetailListResponseList", list);
            return bean;
        });
        server.route("GET", LOSS + "get_store_material_profitlost_detail", r -> {
            List<JsonObject> stores = oneStore(state, r);
            JsonArray material = null;
            for (JsonElement m : state.array("financeMaterials")) {
                if (m.getAsJsonArray().get(0).getAsLong() == r.longParam("materialId")) {
                    material = m.getAsJsonArray();
                }
            }
            if (material == null) {
                throw new BackendServer.ApiError(404, 4041, "品项不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement use : material.get(4).getAsJsonArray()) {
                int dishId = use.getAsJsonArray().get(0).getAsInt();
                double sold = 0;
                for (JsonArray sale : sales(state, r, stores)) {
                    sold += sale.get(2).getAsInt() == dishId ? sale.get(3).getAsDouble() : 0;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("dishName", dish(state, dishId).get(1).getAsString());
                row.put("saleQuantity", String.valueOf(round(sold, 2)));
                row.put("standardQuantity", String.valueOf(round(sold * use.getAsJsonArray().get(1).getAsDouble(), 2)));
                list.add(row);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("materialName", material.get(1).getAsString());
            bean.put("storeMaterialProfitLostDetailListResponseList", list);
            return bean;
        });
        server.route("GET", LOSS + "purchase_stock_sale_proportion_list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject store : stores(state, r, "storeIds")) {
                double[] p = purchase(state, r, single(store));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("storeId", store.get("storeId").getAsLong());
                row.put("storeName", store.get("storeName").getAsString());
                row.put("purchaseSaleProportion", String.valueOf(round(p[0], 2)));
                row.put("stockSaleProportion", String.valueOf(round(p[1], 2)));
                list.add(row);
            }
            return list;
        });
        server.route("GET", LOSS + "purchase_stock_sale_proportion_detail", r -> {
            List<JsonObject> stores = oneStore(state, r);
            LocalDate end = LocalDate.parse(r.param("date"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (LocalDate day = end.minusDays(6); !day.isAfter(end); day = day.plusDays(1)) {
                double[] p = purchase(state, day, day, stores);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("date", day.toString());
                row.put("purchaseSaleProportion", String.valueOf(round(p[0], 2)));
                row.put("stockSaleProportion", String.valueOf(round(p[1], 2)));
                list.add(row);
            }
            return list;
        });
        registerRevenue(server, state);
        server.route("GET", "pi-report/api/report/manager/app/expense/index", r -> expenses(state, r, null));
        server.route("GET", "pi-report/api/report/manager/app/expense/detail", r -> expenses(state, r, r.param("accountItemId")));
    }

    /**
     * The expenses of the period by account item, or of one item by type, largest first: amount
     * and share of the turnover (a fraction).
     */
    static List<Map<String, Object>> expenses(State state, BackendServer.Request r, String accountItemId) {
        List<JsonObject> stores = stores(state, r, "storeId");
        double revenue = revenue(state, r, stores);
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (JsonArray line : lines(state, "financeExpenses", r, stores)) {
            if (accountItemId == null || line.get(2).getAsString().equals(accountItemId)) {
                String type = line.get(accountItemId == null ? 3 : 4).getAsString();
                Map<String, Object> row = rows.computeIfAbsent(type, k -> new LinkedHashMap<>());
                row.put("accountItemId", line.get(2).getAsString());
                row.put("type", type);
                row.put("costAmount", round((double) row.getOrDefault("costAmount", 0.0) + line.get(5).getAsDouble(), 2));
                row.put("turnoverRate", revenue == 0 ? 0.0 : round((double) row.get("costAmount") / revenue, 4));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>(rows.values());
        list.sort(Comparator.comparingDouble(m -> -(double) m.get("costAmount")));
        return list;
    }

    private static final String REVENUE = "pi-report/api/report/manager/app/revenue/";

    static void registerRevenue(BackendServer server, State state) {
        server.route("GET", REVENUE + "sell_rank", r -> {
            String classId = blank(r.query.get("classId"));
            Map<Integer, Double> counts = new LinkedHashMap<>();
            for (JsonArray sale : sales(state, r, stores(state, r, "storeId"))) {
                if (classId.isEmpty() || dish(state, sale.get(2).getAsInt()).get(2).getAsString().equals(classId)) {
                    counts.merge(sale.get(2).getAsInt(), sale.get(3).getAsDouble(), Double::sum);
                }
            }
            List<Map.Entry<Integer, Double>> ranked = new ArrayList<>(counts.entrySet());
            ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, Double> e : ranked) {
                JsonArray dish = dish(state, e.getKey());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("dishSort", list.size() + 1);
                row.put("dishName", dish.get(1).getAsString());
                row.put("dishCount", new java.text.DecimalFormat("0.##").format(e.getValue()));
                row.put("unitName", dish.get(4).getAsString());
                list.add(row);
            }
            return list;
        });
        server.route("GET", REVENUE + "index", r -> {
            List<JsonObject> stores = stores(state, r, "storeId");
            double revenue = revenue(state, r, stores);
            Map<String, Double> payments = new LinkedHashMap<>();
            for (JsonArray order : lines(state, "financeOrders", r, stores)) {
                double total = 0;
                for (JsonElement d : order.get(9).getAsJsonArray()) {
                    total += d.getAsJsonArray().get(1).getAsDouble() * dish(state, d.getAsJsonArray().get(0).getAsInt()).get(5).getAsDouble();
                }
                payments.merge(order.get(5).getAsString(), total - order.get(7).getAsDouble(), Double::sum);
            }
            List<Map<String, Object>> paymentList = new ArrayList<>();
            for (Map.Entry<String, Double> p : payments.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("paymentName", p.getKey());
                row.put("amount", round(p.getValue(), 2));
                paymentList.add(row);
            }
            paymentList.sort(Comparator.comparingDouble(m -> -(double) m.get("amount")));
            Map<String, Map<String, Object>> classes = new LinkedHashMap<>();
            for (JsonArray sale : sales(state, r, stores)) {
                JsonArray dish = dish(state, sale.get(2).getAsInt());
                Map<String, Object> row = classes.computeIfAbsent(dish.get(2).getAsString(), k -> new LinkedHashMap<>());
                row.put("classId", dish.get(2).getAsString());
                row.put("dishName", dish.get(3).getAsString());
                row.put("amount", (double) row.getOrDefault("amount", 0.0) + sale.get(3).getAsDouble() * dish.get(5).getAsDouble());
            }
            List<Map<String, Object>> classList = new ArrayList<>(classes.values());
            for (Map<String, Object> row : classList) {
                row.put("discountRate", round((double) row.remove("amount") / revenue, 4));
            }
            classList.sort(Comparator.comparingDouble(m -> -(double) m.get("discountRate")));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("turnover", round(revenue, 2));
            bean.put("paymentAmountResultList", paymentList);
            bean.put("dishSaleResultList", classList);
            return bean;
        });
        server.route("GET", REVENUE + "discount", r -> {
            List<JsonObject> stores = stores(state, r, "storeId");
            double revenue = revenue(state, r, stores);
            double total = 0;
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement m : state.array("financeDiscountMethods")) {
                double amount = 0;
                for (JsonArray order : lines(state, "financeOrders", r, stores)) {
                    amount += order.get(6).getAsInt() == m.getAsJsonArray().get(0).getAsInt() ? order.get(7).getAsDouble() : 0;
                }
                if (amount > 0) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("discountMethodId", m.getAsJsonArray().get(0).getAsInt());
                    row.put("discountMethodName", m.getAsJsonArray().get(1).getAsString());
                    row.put("discountAmount", round(amount, 2));
                    row.put("discountRate", String.valueOf(revenue == 0 ? 0 : round(amount / revenue * 100, 2)));
                    list.add(row);
                    total += amount;
                }
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("totalDiscountRate", revenue == 0 ? 0 : round(total / revenue * 100, 2));
            bean.put("discountResultList", list);
            return bean;
        });
        server.route("GET", REVENUE + "discount/detail", r -> {
            long method = r.longParam("discountMethodId");
            double money = 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonArray order : lines(state, "financeOrders", r, stores(state, r, "storeId"))) {
                if (order.get(6).getAsLong() == method) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("mealId", order.get(2).getAsLong());
                    row.put("tableName", order.get(3).getAsString());
                    row.put("operationName", order.get(4).getAsString());
                    row.put("discountAmount", order.get(7).getAsDouble());
                    row.put("operationReason", order.get(8).getAsString());
                    row.put("openDate", order.get(1).getAsString());
                    rows.add(row);
                    money += order.get(7).getAsDouble();
                }
            }
            rows.sort(Comparator.comparing(m -> (String) m.get("openDate"), Comparator.reverseOrder()));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("tableNum", rows.size());
            result.put("discountMoney", round(money, 2));
            result.put("discountTypeDetailList", page(rows, r));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("pages", pages(rows.size(), r));
            bean.put("result", result);
            return bean;
        });
        server.route("GET", REVENUE + "order_detail", r -> {
            for (JsonElement e : state.array("financeOrders")) {
                JsonArray order = e.getAsJsonArray();
                if (order.get(2).getAsLong() == r.longParam("mealId") && MainApi.sees(r.user, order.get(0).getAsLong())) {
                    double total = 0;
                    List<Map<String, Object>> dishes = new ArrayList<>();
                    for (JsonElement d : order.get(9).getAsJsonArray()) {
                        JsonArray dish = dish(state, d.getAsJsonArray().get(0).getAsInt());
                        double amount = d.getAsJsonArray().get(1).getAsDouble() * dish.get(5).getAsDouble();
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("dishName", dish.get(1).getAsString());
                        row.put("dishNum", d.getAsJsonArray().get(1).getAsString());
                        row.put("unitName", dish.get(4).getAsString());
                        row.put("amount", amount);
                        dishes.add(row);
                        total += amount;
                    }
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("mealId", order.get(2).getAsLong());
                    bean.put("tableName", order.get(3).getAsString());
                    bean.put("openDate", order.get(1).getAsString());
                    bean.put("paymentName", order.get(5).getAsString());
                    bean.put("totalAmount", round(total, 2));
                    bean.put("discountAmount", order.get(7).getAsDouble());
                    bean.put("paidAmount", round(total - order.get(7).getAsDouble(), 2));
                    bean.put("dishList", dishes);
                    return bean;
                }
            }
            throw new BackendServer.ApiError(404, 4043, "订单不存在");
        });
    }

    /** The sales of the period in yuan. */
    static double revenue(State state, BackendServer.Request r, List<JsonObject> stores) {
        double revenue = 0;
        for (JsonArray sale : sales(state, r, stores)) {
            revenue += sale.get(3).getAsDouble() * dish(state, sale.get(2).getAsInt()).get(5).getAsDouble();
        }
        return revenue;
    }

    /**
     * The period of a report: group 1 the day, 2 the ten-day period (1–10, 11–20, 21–end) the day
     * falls in, 3 its week (Monday to Sunday), 4 its month.
     */
    static LocalDate[] period(String date, String group) {
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (RuntimeException e) {
            throw new BackendServer.ApiError(400, 400, "日期错误 " + date);
        }
        switch (group == null || group.isEmpty() ? "1" : group) {
            case "2":
                int from = day.getDayOfMonth() <= 10 ? 1 : day.getDayOfMonth() <= 20 ? 11 : 21;
                LocalDate start = day.withDayOfMonth(from);
                return new LocalDate[]{start, from == 21 ? day.withDayOfMonth(day.lengthOfMonth()) : start.plusDays(9)};
            case "3":
                LocalDate monday = day.minusDays(day.getDayOfWeek().getValue() - 1);
                return new LocalDate[]{monday, monday.plusDays(6)};
            case "4":
                return new LocalDate[]{day.withDayOfMonth(1), day.withDayOfMonth(day.lengthOfMonth())};
            default:
                return new LocalDate[]{day, day};
        }
    }

    /**
     * The stores asked for, among those the user sees: the ids given (comma separated), else the
     * area's, else all. "0" stands for none, as the app sends it.
     */
    static List<JsonObject> stores(State state, BackendServer.Request r, String idParam) {
        String ids = blank(r.query.get(idParam));
        String areaId = blank(r.query.get("areaId"));
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement a : state.array("areas")) {
            JsonObject area = a.getAsJsonObject();
            for (JsonElement s : area.getAsJsonArray("stores")) {
                JsonObject store = s.getAsJsonObject();
                long id = store.get("storeId").getAsLong();
                boolean asked = !ids.isEmpty() ? ("," + ids + ",").contains("," + id + ",")
                        : areaId.isEmpty() || area.get("areaId").getAsString().equals(areaId);
                if (asked && MainApi.sees(r.user, id)) {
                    stores.add(store);
                }
            }
        }
        return stores;
    }

    private static List<JsonObject> oneStore(State state, BackendServer.Request r) {
        List<JsonObject> stores = stores(state, r, "storeId");
        if (blank(r.query.get("storeId")).isEmpty() || stores.isEmpty()) {
            throw new BackendServer.ApiError(400, 4001, "请选择门店");
        }
        return stores;
    }

    private static String blank(String value) {
        return value == null || value.trim().equals("0") ? "" : value.trim();
    }

    private static List<JsonObject> single(JsonObject store) {
        List<JsonObject> list = new ArrayList<>();
        list.add(store);
        return list;
    }

    /** The lines of a seeded table ([storeId, date or time, …]) in the stores and period asked. */
    static List<JsonArray> lines(State state, String table, BackendServer.Request r, List<JsonObject> stores) {
        LocalDate[] period = period(r.param("date"), r.query.get("group"));
        return lines(state, table, period[0], period[1], stores);
    }

    static List<JsonArray> lines(State state, String table, LocalDate from, LocalDate to, List<JsonObject> stores) {
        List<JsonArray> lines = new ArrayList<>();
        for (JsonElement e : state.array(table)) {
            JsonArray line = e.getAsJsonArray();
            LocalDate day = LocalDate.parse(line.get(1).getAsString().substring(0, 10));
            boolean inStores = false;
            for (JsonObject store : stores) {
                inStores |= store.get("storeId").getAsLong() == line.get(0).getAsLong();
            }
            if (inStores && !day.isBefore(from) && !day.isAfter(to)) {
                lines.add(line);
            }
        }
        return lines;
    }

    static List<JsonArray> sales(State state, BackendServer.Request r, List<JsonObject> stores) {
        return lines(state, "financeSales", r, stores);
    }

    static JsonArray dish(State state, int dishId) {
        for (JsonElement dish : state.array("financeDishes")) {
            if (dish.getAsJsonArray().get(0).getAsInt() == dishId) {
                return dish.getAsJsonArray();
            }
        }
        throw new BackendServer.ApiError(404, 4042, "菜品不存在");
    }

    /** Cost and gross margin rate (a fraction) of the sales, of one dish class or all. */
    static Map<String, Object> margin(State state, BackendServer.Request r, List<JsonObject> stores, String classId) {
        double revenue = 0;
        double cost = 0;
        for (JsonArray sale : sales(state, r, stores)) {
            JsonArray dish = dish(state, sale.get(2).getAsInt());
            if (classId == null || dish.get(2).getAsString().equals(classId)) {
                revenue += sale.get(3).getAsDouble() * dish.get(5).getAsDouble();
                cost += sale.get(3).getAsDouble() * dish.get(6).getAsDouble();
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("cost", round(cost, 2));
        bean.put("grossMarginRate", revenue == 0 ? 0.0 : round((revenue - cost) / revenue, 4));
        return bean;
    }

    /** Returned count, returned money, and the count returned of the count sold (a fraction). */
    static double[] returns(State state, BackendServer.Request r, List<JsonObject> stores) {
        double count = 0;
        double money = 0;
        double sold = 0;
        for (JsonArray line : lines(state, "financeReturns", r, stores)) {
            count += line.get(3).getAsDouble();
            money += line.get(3).getAsDouble() * dish(state, line.get(2).getAsInt()).get(5).getAsDouble();
        }
        for (JsonArray sale : sales(state, r, stores)) {
            sold += sale.get(3).getAsDouble();
        }
        return new double[]{count, money, sold == 0 ? 0 : round(count / sold, 4)};
    }

    /**
     * Profit/loss of the material use against the standard use of the dishes sold, of one material
     * or all: amount in yuan (saved is profit, overused is loss), the amount of the standard cost
     * in percent, and the quantity.
     */
    static double[] loss(State state, BackendServer.Request r, List<JsonObject> stores, JsonArray only) {
        double amount = 0;
        double standardCost = 0;
        double quantity = 0;
        List<JsonArray> sales = sales(state, r, stores);
        for (JsonElement m : state.array("financeMaterials")) {
            JsonArray material = m.getAsJsonArray();
            if (only != null && material.get(0).getAsLong() != only.get(0).getAsLong()) {
                continue;
            }
            double standard = 0;
            for (JsonElement use : material.get(4).getAsJsonArray()) {
                for (JsonArray sale : sales) {
                    if (sale.get(2).getAsInt() == use.getAsJsonArray().get(0).getAsInt()) {
                        standard += sale.get(3).getAsDouble() * use.getAsJsonArray().get(1).getAsDouble();
                    }
                }
            }
            double used = 0;
            for (JsonArray line : lines(state, "financeMaterialUse", r, stores)) {
                used += line.get(2).getAsLong() == material.get(0).getAsLong() ? line.get(3).getAsDouble() : 0;
            }
            double price = material.get(3).getAsDouble();
            quantity += standard - used;
            amount += (standard - used) * price;
            standardCost += standard * price;
        }
        return new double[]{amount, standardCost == 0 ? 0 : amount / standardCost * 100, quantity};
    }

    /** Purchases and stock of the period, each in percent of the sales. */
    static double[] purchase(State state, BackendServer.Request r, List<JsonObject> stores) {
        LocalDate[] period = period(r.param("date"), r.query.get("group"));
        return purchase(state, period[0], period[1], stores);
    }

    static double[] purchase(State state, LocalDate from, LocalDate to, List<JsonObject> stores) {
        double revenue = 0;
        double purchase = 0;
        double stock = 0;
        for (JsonArray sale : lines(state, "financeSales", from, to, stores)) {
            revenue += sale.get(3).getAsDouble() * dish(state, sale.get(2).getAsInt()).get(5).getAsDouble();
        }
        for (JsonArray line : lines(state, "financeStock", from, to, stores)) {
            purchase += line.get(2).getAsDouble();
            stock += line.get(3).getAsDouble();
        }
        return revenue == 0 ? new double[2] : new double[]{purchase / revenue * 100, stock / revenue * 100};
    }

    static Map<String, Object> rate(double percent) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("rate", String.valueOf(round(percent, 2)));
        return bean;
    }

    /** The rows of the page asked (page from 0). */
    static <T> List<T> page(List<T> rows, BackendServer.Request r) {
        int size = (int) r.longParam("pageSize");
        int from = Math.min(rows.size(), (int) r.longParam("page") * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static int pages(int count, BackendServer.Request r) {
        int size = (int) r.longParam("pageSize");
        return (count + size - 1) / size;
    }

    static double round(double value, int digits) {
        return new java.math.BigDecimal(value).setScale(digits, java.math.RoundingMode.HALF_UP).doubleValue();
    }
}
