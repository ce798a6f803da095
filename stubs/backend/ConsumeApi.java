/*
 * Stand-in backend (see Backend): the home tab and the spending records. Canteen orders are the
 * table "orders" of OrdersApi (which also serves their list), supermarket orders the table
 * "retailOrders" in the same shape: per child (buyerId), with their lines in "details". The home
 * figures (latest orders, today's and seven days' totals) are computed from both tables. The module
 * switches of each school live in "moduleConfigs". seed() adds a few paid orders before now for the
 * first child of the seed data.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

final class ConsumeApi {

    private static final long DAY = 24L * 3600 * 1000;

    static void register() {
        seed();
        Backend.route("/report/api/v1/orderInfo/getLatestOrderInfo", (form, account) -> {
            JsonArray latest = new JsonArray();
            for (JsonObject order : spending(form.get("supplierUserId"))) {
                if (latest.size() == 4) {
                    break;
                }
                JsonObject row = new JsonObject();
                row.addProperty("displayName", text(order, "dinnerTypeName", text(order, "shopName", "")));
                row.addProperty("orderDetailDesc", text(order, "orderDetailDesc", ""));
                latest.add(row);
            }
            return latest;
        });
        Backend.route("/report/api/v1/orderInfo/sevenDaysAmountStatistics", (form, account) -> {
            long today = startOfToday();
            int[] days = new int[7];
            for (JsonObject order : spending(form.get("supplierUserId"))) {
                // 6 is today, 0 six days ago
                long day = 6 + Math.floorDiv(number(order, "payTime") - today, DAY);
                if (day >= 0 && day <= 6) {
                    days[(int) day] += (int) number(order, "totalPayAmount");
                }
            }
            JsonObject reply = new JsonObject();
            JsonArray amounts = new JsonArray();
            int sum = 0;
            for (int amount : days) {
                amounts.add(amount);
                sum += amount;
            }
            reply.addProperty("currentAmount", days[6]);
            reply.addProperty("sevenDaysAmount", sum);
            reply.add("amountList", amounts);
            return reply;
        });
        // OrdersApi (the orders area) serves the canteen list too, with the same rows and tabs.
        Backend.route("/pay/api/v1/orderinfo/listForSupplierUser", (form, account) -> list("orders", form));
        Backend.route("/report/api/v1/retailOrderInfo/retailOrderList", (form, account) -> list("retailOrders", form));
        Backend.route("/pay/api/v1/orderinfo/getOrderDetail", (form, account) -> detail("orders", "orderDetailResList", form));
        Backend.route("/pay/api/v1/retailOrderInfo/retailOrderDetail",
                (form, account) -> detail("retailOrders", "retailOrderDetailResList", form));
        Backend.route("/base/api/v1/module/appConf", (form, account) -> {
            JsonObject config = Backend.find("moduleConfigs", "supplierCode", form.get("supplierCode"));
            if (config == null) {
                throw new Backend.ApiError("未找到该学校的配置");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("appType", form.get("appType"));
            reply.addProperty("supplierModules", text(config, "supplierModules", ""));
            reply.addProperty("confJson", "{\"version\":{\"code\":" + number(config, "versionCode") + "}}");
            return reply;
        });
    }

    /**
     * A child's orders, newest first, a page a call: {list, hasNextPage, total}, rows without their
     * lines. The order tabs send allStatus 1 (to pay), 2 (paid, in progress) or 3 (finished).
     */
    private static JsonObject list(String table, Map<String, String> form) {
        String tab = form.getOrDefault("allStatus", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : newestFirst(Backend.where(table, "buyerId", form.get("buyerId")))) {
            long status = number(order, "allStatus");
            String in = status == 1 ? "1" : status == 2 || status == 7 || status == 9 || status >= 12 && status <= 17 ? "2" : "3";
            if (tab.isEmpty() || tab.equals(in)) {
                JsonObject row = order.deepCopy();
                row.remove("details");
                row.addProperty("currentTime", System.currentTimeMillis());
                rows.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("list", Backend.page(rows, form));
        reply.addProperty("total", rows.size());
        reply.addProperty("hasNextPage", Integer.parseInt(form.getOrDefault("start", "1"))
                * Integer.parseInt(form.getOrDefault("limit", "10")) < rows.size());
        return reply;
    }

    /** The order with its lines, set items after their set, as one flat list under the given name. */
    private static JsonObject detail(String table, String lines, Map<String, String> form) throws Backend.ApiError {
        JsonObject order = Backend.find(table, "orderId", form.get("orderId"));
        if (order == null) {
            throw new Backend.ApiError("订单不存在");
        }
        JsonObject reply = order.deepCopy();
        JsonArray flat = new JsonArray();
        for (JsonElement line : reply.has("details") ? reply.remove("details").getAsJsonArray() : new JsonArray()) {
            flat.add(line);
            if (line.getAsJsonObject().has("subList")) {
                flat.addAll(line.getAsJsonObject().remove("subList").getAsJsonArray());
            }
        }
        reply.add(lines, flat);
        reply.addProperty("shopDirectory", Backend.baseUrl());
        reply.addProperty("shopPicUrl", "images/shop" + text(order, "shopId", "0") + ".png");
        return reply;
    }

    /** The child's paid orders of both kinds, newest first; fully refunded ones (6) don't count. */
    private static List<JsonObject> spending(String supplierUserId) {
        List<JsonObject> orders = new ArrayList<>();
        for (String table : new String[]{"orders", "retailOrders"}) {
            for (JsonObject order : Backend.where(table, "buyerId", supplierUserId)) {
                if (number(order, "payTime") > 0 && number(order, "allStatus") != 6) {
                    orders.add(order);
                }
            }
        }
        return newestFirst(orders);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> orders) {
        orders.sort((a, b) -> Long.compare(number(b, "orderCreateTime"), number(a, "orderCreateTime")));
        return orders;
    }

    private static long number(JsonObject row, String field) {
        JsonElement cell = row.get(field);
        return cell == null || cell.isJsonNull() ? 0 : cell.getAsLong();
    }

    private static String text(JsonObject row, String field, String otherwise) {
        JsonElement cell = row.get(field);
        return cell == null || cell.isJsonNull() ? otherwise : cell.getAsString();
    }

    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The first child's spending: twelve paid canteen lunches, one a day back from now (more than a
     * page), and two supermarket purchases, half an hour and two days before; the school's switches.
     */
    private static void seed() {
        JsonObject child = Backend.table("children").get(0).getAsJsonObject();
        JsonObject config = new JsonObject();
        config.add("supplierCode", child.get("supplierCode"));
        config.addProperty("supplierModules", "");
        config.addProperty("versionCode", 20041601);
        Backend.table("moduleConfigs").add(config);
        long now = System.currentTimeMillis();
        String[][] foods = {{"红烧肉", "1200"}, {"番茄炒蛋", "800"}};
        // Oldest first, as orders are made: the order list shows the last added first.
        for (int i = 11; i >= 0; i--) {
            long time = now - i * DAY;
            JsonObject order = order(child, time, 2 + i % 2);
            order.addProperty("orderType", 1);
            order.addProperty("shopId", 1);
            order.addProperty("shopName", "第一食堂");
            order.addProperty("dinnerDate", time);
            order.addProperty("dinnerTimeStart", 690);
            order.addProperty("dinnerTimeEnd", 780);
            order.addProperty("dinnerTypeName", "午餐");
            JsonArray items = new JsonArray();
            int total = 0;
            for (int f = 0; f <= i % 2; f++) {
                JsonObject item = new JsonObject();
                item.addProperty("foodName", foods[f][0]);
                item.addProperty("foodNum", 1 + f);
                item.addProperty("foodPrice", Integer.parseInt(foods[f][1]));
                total += Integer.parseInt(foods[f][1]) * (1 + f);
                items.add(item);
            }
            order.add("details", items);
            order.addProperty("orderDetailDesc", i % 2 == 0 ? "红烧肉x1" : "红烧肉x1 番茄炒蛋x2");
            amounts(order, total, i == 1 ? 200 : 0);
            Backend.table("orders").add(order);
        }
        for (int i = 1; i >= 0; i--) {
            long time = now - 1800 * 1000 - i * 2 * DAY;
            JsonObject order = order(child, time, 2);
            order.addProperty("shopName", "校园超市");
            JsonArray items = new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("goodsName", "牛奶");
            item.addProperty("goodsNum", 2 + i);
            item.addProperty("goodsSellAmount", 350);
            items.add(item);
            order.add("details", items);
            order.addProperty("orderDetailDesc", "牛奶x" + (2 + i));
            amounts(order, 350 * (2 + i), 0);
            Backend.table("retailOrders").add(order);
        }
    }

    private static JsonObject order(JsonObject child, long time, int status) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", String.valueOf(Backend.nextId()));
        order.add("supplierId", child.get("supplierId"));
        order.add("buyerId", child.get("supplierUserId"));
        order.addProperty("allStatus", status);
        order.addProperty("orderCreateTime", time - 60 * 1000);
        order.addProperty("payTime", time);
        return order;
    }

    private static void amounts(JsonObject order, int total, int discount) {
        order.addProperty("totalAmount", total);
        order.addProperty("orderDiscountAmount", discount);
        order.addProperty("totalPayAmount", total - discount);
    }
}
