/*
 * Stand-in backend (see Backend): the home tab and the spending records. Canteen orders live in the
 * table "orders" (other areas add theirs there too), supermarket orders in "retailOrders"; both are
 * kept per child (supplierUserId). The home figures (latest orders, today's and seven days' totals)
 * are computed from both tables. The module switches of each school live in "moduleConfigs".
 * seed() adds a few consumption orders around today for the first child of the seed data.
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
        Backend.route("/pay/api/v1/orderinfo/listForSupplierUser", (form, account) -> list("orders", form));
        Backend.route("/report/api/v1/retailOrderInfo/retailOrderList", (form, account) -> list("retailOrders", form));
        Backend.route("/pay/api/v1/orderinfo/getOrderDetail", (form, account) -> detail("orders", form));
        Backend.route("/pay/api/v1/retailOrderInfo/retailOrderDetail", (form, account) -> detail("retailOrders", form));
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
     * A child's orders of one table, newest first, one page a call: {list, hasNextPage, total}.
     * The order tabs send allStatus 1 (to pay), 2 (to take) or 3 (finished); without it, all.
     */
    private static JsonObject list(String table, Map<String, String> form) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject order : Backend.where(table, "supplierUserId", form.get("buyerId"))) {
            if (!form.containsKey("allStatus") || form.get("allStatus").equals(tab(number(order, "allStatus")))) {
                orders.add(order);
            }
        }
        newestFirst(orders);
        JsonObject reply = new JsonObject();
        reply.add("list", Backend.page(orders, form));
        reply.addProperty("total", orders.size());
        reply.addProperty("hasNextPage", Integer.parseInt(form.getOrDefault("start", "1"))
                * Integer.parseInt(form.getOrDefault("limit", "10")) < orders.size());
        return reply;
    }

    private static String tab(long allStatus) {
        if (allStatus == 1) {
            return "1";
        }
        return allStatus == 2 || allStatus == 7 || allStatus == 9 || allStatus >= 12 && allStatus <= 17 ? "2" : "3";
    }

    private static JsonObject detail(String table, Map<String, String> form) throws Backend.ApiError {
        JsonObject order = Backend.find(table, "orderId", form.get("orderId"));
        if (order == null) {
            throw new Backend.ApiError("订单不存在");
        }
        JsonObject reply = order.deepCopy();
        JsonObject shop = Backend.find("shops", "shopId", text(order, "shopId", ""));
        if (!reply.has("shopName") && shop != null) {
            reply.add("shopName", shop.get("shopName"));
        }
        reply.addProperty("shopDirectory", Backend.baseUrl());
        reply.addProperty("shopPicUrl", "images/shop" + text(order, "shopId", "0") + ".png");
        return reply;
    }

    /** The child's paid orders of both kinds, newest first; fully refunded ones (6) don't count. */
    private static List<JsonObject> spending(String supplierUserId) {
        List<JsonObject> orders = new ArrayList<>();
        for (String table : new String[]{"orders", "retailOrders"}) {
            for (JsonObject order : Backend.where(table, "supplierUserId", supplierUserId)) {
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
        for (int i = 0; i < 12; i++) {
            long time = now - i * DAY;
            JsonObject order = order(child, time, 2 + i % 2);
            order.addProperty("orderType", 1);
            order.addProperty("shopId", 1);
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
            order.add("orderDetailResList", items);
            order.addProperty("orderDetailDesc", i % 2 == 0 ? "红烧肉x1" : "红烧肉x1 番茄炒蛋x2");
            amounts(order, total, i == 1 ? 200 : 0);
            Backend.table("orders").add(order);
        }
        for (int i = 0; i < 2; i++) {
            long time = now - 1800 * 1000 - i * 2 * DAY;
            JsonObject order = order(child, time, 2);
            order.addProperty("shopName", "校园超市");
            JsonArray items = new JsonArray();
            JsonObject item = new JsonObject();
            item.addProperty("goodsName", "牛奶");
            item.addProperty("goodsNum", 2 + i);
            item.addProperty("goodsSellAmount", 350);
            items.add(item);
            order.add("retailOrderDetailResList", items);
            order.addProperty("orderDetailDesc", "牛奶x" + (2 + i));
            amounts(order, 350 * (2 + i), 0);
            Backend.table("retailOrders").add(order);
        }
    }

    private static JsonObject order(JsonObject child, long time, int status) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", String.valueOf(Backend.nextId()));
        order.add("supplierId", child.get("supplierId"));
        order.add("supplierUserId", child.get("supplierUserId"));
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
