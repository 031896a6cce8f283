/*
 * Backend stand-in: More (meal-time account and receivables from the seeded payments, password
 * change) and the message centre (HomeService).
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
import java.util.List;

final class HomeApi {
    private HomeApi() {
    }

    static void register(BackendServer server) throws IOException {
        State state = server.state;
        state.seed("seed-home.json");
        server.page("finance/index.html", "reimbursement.html");
        server.route("GET", "pi-report/api/report/manager/app/more/account", request -> {
            String today = LocalDate.now().toString();
            BigDecimal total = BigDecimal.ZERO;
            JsonArray perMethod = new JsonArray();
            for (JsonElement element : state.array("payMethods")) {
                JsonObject method = element.getAsJsonObject();
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonObject payment : payments(state, request, method.get("id").getAsString(), today, today)) {
                    sum = sum.add(payment.get("amount").getAsBigDecimal());
                }
                total = total.add(sum);
                JsonObject row = new JsonObject();
                row.add("id", method.get("id"));
                row.add("title", method.get("title"));
                row.addProperty("number", sum.toPlainString());
                perMethod.add(row);
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("todayAmount", total.setScale(2).toPlainString());
            bean.add("payTodayAmount", perMethod);
            return bean;
        });
        server.route("GET", "pi-report/api/report/manager/app/more/receivables", request -> {
            String start = LocalDate.parse(request.param("startDate")).toString();
            String end = LocalDate.parse(request.param("endDate")).toString();
            int page = (int) request.longParam("page");
            int pageSize = (int) request.longParam("pageSize");
            JsonArray payAmount = new JsonArray();
            for (JsonElement element : state.array("payMethods")) {
                BigDecimal sum = BigDecimal.ZERO;
                String id = element.getAsJsonObject().get("id").getAsString();
                for (JsonObject payment : payments(state, request, id, start, end)) {
                    sum = sum.add(payment.get("amount").getAsBigDecimal());
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.addProperty("number", sum.toPlainString());
                payAmount.add(row);
            }
            List<JsonObject> payments = payments(state, request, request.param("payMethod"), start, end);
            payments.sort((a, b) -> date(b).compareTo(date(a)));
            JsonArray payList = new JsonArray();
            for (int i = page * pageSize; i < Math.min(payments.size(), (page + 1) * pageSize); i++) {
                JsonObject row = new JsonObject();
                row.addProperty("payMethod", title(state, payments.get(i).get("payMethod").getAsString()));
                row.addProperty("date", date(payments.get(i)));
                row.add("amount", payments.get(i).get("amount"));
                payList.add(row);
            }
            JsonObject result = new JsonObject();
            result.add("payList", payList);
            result.add("payAmount", payAmount);
            JsonObject bean = new JsonObject();
            bean.addProperty("pages", (payments.size() + pageSize - 1) / pageSize);
            bean.add("result", result);
            return bean;
        });
        server.route("GET", "pi/api/message/page", request -> {
            int page = (int) request.longParam("page");
            int pageSize = (int) request.longParam("pageSize");
            List<JsonObject> unread = new ArrayList<>();
            for (JsonElement element : state.array("messages")) {
                JsonObject m = element.getAsJsonObject();
                if (m.get("mobile").getAsString().equals(request.user.get("mobile").getAsString()) && !m.get("processed").getAsBoolean()) {
                    unread.add(0, m);
                }
            }
            JsonArray result = new JsonArray();
            for (int i = page * pageSize; i < Math.min(unread.size(), (page + 1) * pageSize); i++) {
                JsonObject m = unread.get(i).deepCopy();
                m.remove("mobile");
                m.remove("processed");
                result.add(m);
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("pages", (unread.size() + pageSize - 1) / pageSize);
            bean.add("result", result);
            return bean;
        });
        server.route("POST", "pi/api/user/modify_pwd", request -> {
            // The passwords come as a form in the body, not in the URL.
            BackendServer.Request form;
            try {
                form = new BackendServer.Request(BackendServer.query(request.body), request.body, request.user);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (!request.user.get("password").getAsString().equals(MainApi.decode(form.param("oldPassword")))) {
                throw new BackendServer.ApiError(400, 1005, "原密码错误");
            }
            request.user.addProperty("password", MainApi.decode(form.param("newPassword")));
            return MainApi.success();
        });
    }

    /** The date and time of a payment: its day counted back from today, and its time. */
    static String date(JsonObject payment) {
        return LocalDate.now().minusDays(payment.get("daysAgo").getAsLong()) + " " + payment.get("time").getAsString();
    }

    static String title(State state, String payMethod) {
        for (JsonElement method : state.array("payMethods")) {
            if (method.getAsJsonObject().get("id").getAsString().equals(payMethod)) {
                return method.getAsJsonObject().get("title").getAsString();
            }
        }
        return payMethod;
    }

    /** The payments of one pay method between two days, in the store asked for or all the user's. */
    static List<JsonObject> payments(State state, BackendServer.Request request, String payMethod, String start, String end) {
        String storeId = request.query.get("storeId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.array("payments")) {
            JsonObject payment = element.getAsJsonObject();
            long store = payment.get("storeId").getAsLong();
            String day = date(payment).substring(0, 10);
            if (payment.get("payMethod").getAsString().equals(payMethod)
                    && (storeId == null || storeId.isEmpty() || storeId.equals(String.valueOf(store)))
                    && MainApi.sees(request.user, store) && day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                found.add(payment);
            }
        }
        return found;
    }
}
