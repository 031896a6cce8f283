/*
 * Backend stand-in: the smart-management home. Where a store of seed-smart.json stands in profit
 * and speed management, with today's average serving time worked out from its dishes' orders and
 * make times (as SmartApi's serving trend does).
 */
package canboss.backend;

import com.google.gson.JsonObject;

final class SmartHomeApi {
    private SmartHomeApi() {
    }

    static void register(BackendServer server) {
        State state = server.state;
        server.route("GET", "pi/api/smart/store_state", request -> {
            JsonObject store = SmartApi.store(state, request);
            long weighted = 0;
            long orders = 0;
            for (JsonObject dish : SmartApi.dishes(state, store)) {
                weighted += SmartApi.makeTime(dish, 0) * SmartApi.quantity(dish, store, 0);
                orders += SmartApi.quantity(dish, store, 0);
            }
            long average = orders == 0 ? 0 : Math.round((double) weighted / orders);
            JsonObject bean = new JsonObject();
            bean.add("profitActivated", store.get("profitActivated"));
            bean.addProperty("grossRateTarget", SmartApi.string(store, "grossRateTarget"));
            bean.add("speedActivated", store.get("speedActivated"));
            bean.addProperty("idealDishMakeTime", SmartApi.string(store, "idealDishMakeTime"));
            bean.addProperty("todayServingTime", average);
            bean.addProperty("servingStatus", average == 0 ? 0 : servingStatus(average, SmartApi.idealSeconds(store)));
            return bean;
        });
    }

    /** 5 within 80% of the ideal make time, 4 within it, then 3, 2 within 120%, 140%; 1 slower. */
    static int servingStatus(long average, long ideal) {
        double ratio = (double) average / ideal;
        return ratio <= 0.8 ? 5 : ratio <= 1.0 ? 4 : ratio <= 1.2 ? 3 : ratio <= 1.4 ? 2 : 1;
    }
}
