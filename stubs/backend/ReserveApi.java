/*
 * Stand-in backend (see Backend): shops, meal types, foods and their stock. Its rows (shops, meal
 * types "dinnerTypes", foods with specs, packages and stock per meal) are in the seed file. A food's
 * foodAvailableNum (and each spec's) is its stock for every date and meal; what orders take is
 * kept per food, spec, date and meal: available() reads and takeStock() lowers it (for the orders
 * endpoints).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReserveApi {

    private static final Map<String, Double> taken = new LinkedHashMap<>();
    /** The date and meal whose foods an account was last served, per account and shop. */
    private static final Map<String, String[]> shown = new LinkedHashMap<>();

    static void register() {
        // Shops of a supplier whose name holds shopName, by id, or most sold first for sortType 2;
        // "start"/"limit" page them (empty = first page / all).
        Backend.route("/base/api/v1/shop/getShopList", (form, account) -> {
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : Backend.where("shops", "supplierId", form.get("supplierId"))) {
                if (shop.get("shopName").getAsString().contains(form.getOrDefault("shopName", ""))) {
                    shops.add(shopReply(shop));
                }
            }
            Comparator<JsonObject> byId = Comparator.comparingInt(shop -> shop.get("shopId").getAsInt());
            shops.sort("2".equals(form.get("sortType"))
                    ? Comparator.comparingInt((JsonObject shop) -> -shop.get("saleVolume").getAsInt()).thenComparing(byId) : byId);
            String start = form.getOrDefault("start", "");
            String limit = form.getOrDefault("limit", "");
            int size = limit.isEmpty() ? Math.max(1, shops.size()) : Integer.parseInt(limit);
            int from = ((start.isEmpty() ? 1 : Integer.parseInt(start)) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(shops.size(), from + size); i++) {
                list.add(shops.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            return page;
        });
        // The meal types of a shop.
        Backend.route("/food/api/v1/dinnerType/listForDinnerOffer", (form, account) -> dinnerTypes(form.get("shopId")));
        // The foods of a shop served at a meal, by category, with what is left for that date and meal.
        Backend.route("/food/api/v1/food/getFoodInTypes", (form, account) -> {
            int dinnerId = Integer.parseInt(form.get("dinnerId"));
            shown.put(account.get("userId").getAsString() + "|" + form.get("shopId"),
                    new String[]{form.get("date"), form.get("dinnerId")});
            Map<Integer, JsonObject> types = new LinkedHashMap<>();
            for (JsonObject row : Backend.where("foods", "shopId", form.get("shopId"))) {
                if (!servedAt(row, dinnerId)) {
                    continue;
                }
                JsonObject food = row.deepCopy();
                food.remove("dinnerIds");
                food.addProperty("directory", Backend.baseUrl());
                int foodId = food.get("foodId").getAsInt();
                food.addProperty("foodAvailableNum", available(foodId, 0, form.get("date"), dinnerId));
                JsonArray specList = new JsonArray();
                for (JsonElement spec : specs(row)) {
                    JsonObject copy = spec.getAsJsonObject().deepCopy();
                    copy.addProperty("foodId", foodId);
                    copy.addProperty("foodAvailableNum", available(foodId, copy.get("specId").getAsInt(), form.get("date"), dinnerId));
                    specList.add(copy);
                }
                food.add("specList", specList);
                JsonObject type = types.computeIfAbsent(food.get("foodTypeId").getAsInt(), id -> {
                    JsonObject created = new JsonObject();
                    created.addProperty("foodTypeId", id);
                    created.addProperty("foodTypeName", food.get("foodTypeName").getAsString());
                    created.add("zysFoodVoList", new JsonArray());
                    return created;
                });
                type.getAsJsonArray("zysFoodVoList").add(food);
            }
            JsonArray reply = new JsonArray();
            types.values().forEach(reply::add);
            return reply;
        });
        // Which of the foods / sets are no longer offered by the shop (unknown, disabled or sold
        // out); a list is left out when all its ids are valid. The request names no date or meal:
        // the stock is the one of the date and meal whose foods the account was last served.
        Backend.route("/food/api/v1/food/validateFood", (form, account) -> {
            String[] meal = shown.getOrDefault(account.get("userId").getAsString() + "|" + form.get("shopId"),
                    new String[]{"", "0"});
            JsonObject reply = new JsonObject();
            invalid(reply, "invalidFoodIds", form.get("foodIds"), form.get("shopId"), meal);
            invalid(reply, "invalidSetIds", form.get("setIdList"), form.get("shopId"), meal);
            return reply;
        });
    }

    /** What is left of a food (specId 0) or of one of its specs for a date and meal. */
    public static synchronized double available(int foodId, int specId, String date, int dinnerId) {
        JsonObject food = Backend.find("foods", "foodId", String.valueOf(foodId));
        double stock = food.has("foodAvailableNum") ? food.get("foodAvailableNum").getAsDouble() : 0;
        for (JsonElement spec : specs(food)) {
            if (spec.getAsJsonObject().get("specId").getAsInt() == specId) {
                stock = spec.getAsJsonObject().get("foodAvailableNum").getAsDouble();
            }
        }
        String prefix = foodId + "|" + (specId == 0 ? "" : specId + "|");
        for (Map.Entry<String, Double> entry : taken.entrySet()) {
            if (entry.getKey().startsWith(prefix) && entry.getKey().endsWith("|" + date + "|" + dinnerId)) {
                stock -= entry.getValue();
            }
        }
        return stock;
    }

    /** Takes num of a food's spec for a date and meal (a negative num gives it back). */
    public static synchronized void takeStock(int foodId, int specId, String date, int dinnerId, double num) {
        taken.merge(foodId + "|" + specId + "|" + date + "|" + dinnerId, num, Double::sum);
    }

    private static void invalid(JsonObject reply, String name, String ids, String shopId, String[] meal) {
        JsonArray invalid = new JsonArray();
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            JsonObject food = Backend.find("foods", "foodId", id);
            if (food == null || !food.get("shopId").getAsString().equals(shopId)
                    || (food.has("disable") && food.get("disable").getAsBoolean())
                    || available(food.get("foodId").getAsInt(), 0, meal[0], Integer.parseInt(meal[1])) <= 0) {
                invalid.add(id);
            }
        }
        if (invalid.size() > 0) {
            reply.add(name, invalid);
        }
    }

    private static JsonObject shopReply(JsonObject row) {
        JsonObject shop = row.deepCopy();
        shop.addProperty("directory", Backend.baseUrl());
        shop.add("dinnerTypeVoList", dinnerTypes(row.get("shopId").getAsString()));
        return shop;
    }

    private static JsonArray dinnerTypes(String shopId) {
        JsonArray list = new JsonArray();
        Backend.where("dinnerTypes", "shopId", shopId).forEach(list::add);
        return list;
    }

    private static boolean servedAt(JsonObject food, int dinnerId) {
        if (!food.has("dinnerIds")) {
            return true;
        }
        for (JsonElement id : food.getAsJsonArray("dinnerIds")) {
            if (id.getAsInt() == dinnerId) {
                return true;
            }
        }
        return false;
    }

    /** A food's specs; one plain spec (its own id and price) when the row has none. */
    private static JsonArray specs(JsonObject food) {
        if (food.has("specList") && food.getAsJsonArray("specList").size() > 0) {
            return food.getAsJsonArray("specList");
        }
        JsonObject spec = new JsonObject();
        spec.addProperty("specId", food.get("foodId").getAsInt());
        spec.addProperty("specName", "标准");
        spec.addProperty("specPrice", food.get("foodPrice").getAsInt());
        spec.addProperty("foodAvailableNum", food.has("foodAvailableNum") ? food.get("foodAvailableNum").getAsDouble() : 0);
        JsonArray specs = new JsonArray();
        specs.add(spec);
        return specs;
    }
}
