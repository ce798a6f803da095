/*
 * Stand-in backend (see Backend): the home tab and the spending records. Canteen orders are the
 * table "orders" of OrdersApi (this class serves their list, also to the order tabs), supermarket orders the table
 * "retailOrders" in the same shape: per child (buyerId), with their lines in "details". The home
 * figures (latest orders, today's and seven days' totals) are computed from both tables. The module
 * switches of each school live in "moduleConfigs". The seed file's orders are dated back from the
 * start: seed() turns their times, given in minutes from the start, into times.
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
        // The canteen list is also the order tabs' list (OrdersApi keeps those orders in "orders").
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
            if (status == 1 && order.has("expireTime") && System.currentTimeMillis() > number(order, "expireTime")) {
                // An unpaid order past its pay window reads as closed, as OrdersApi reads it.
                order.addProperty("allStatus", status = 5);
            }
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

    /** The seeded orders' times are given in minutes from the start (negative: before it): they become times. */
    private static void seed() {
        long now = System.currentTimeMillis();
        for (String table : new String[]{"orders", "retailOrders"}) {
            for (JsonElement element : Backend.table(table)) {
                JsonObject row = element.getAsJsonObject();
                for (String field : new String[]{"orderCreateTime", "payTime", "takeTime", "dinnerDate"}) {
                    if (row.has(field)) {
                        row.addProperty(field, now + number(row, field) * 60 * 1000);
                    }
                }
            }
        }
    }
}
