/*
 * Stand-in backend (see Backend): reserve orders. Creating one (single or batch) stores it unpaid
 * (allStatus 1) with its dishes, amounts in fen and meal time, and takes the dishes' stock down
 * (ReserveApi keeps it; a cancel gives it back);
 * the detail, cancelling, refunds and appeals read and change that state (ConsumeApi serves the
 * list). Tables: "orders" (each with its "details" and "refundInfoList"), "refunds",
 * "appeals". Paying is not here: markPaid and markTaken are for tests only.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class OrdersApi {
    /** An unpaid order closes after this long. */
    static final long PAY_WINDOW_MS = 15 * 60 * 1000L;

    static void register() {
        Backend.route("/pay/api/v1/orderinfo/create/reserve", (form, account) -> reply(create(form, account)));
        Backend.route("/pay/api/v1/orderinfo/create/reserveBatch", (form, account) -> {
            List<JsonObject> orders = new ArrayList<>();
            for (Map<String, String> request : indexed(form, "requestList").values()) {
                orders.add(create(request, account));
            }
            JsonObject reply = reply(orders.get(0));
            StringBuilder ids = new StringBuilder();
            int total = 0;
            for (JsonObject order : orders) {
                ids.append(ids.length() == 0 ? "" : ",").append(order.get("orderId").getAsString());
                total += order.get("totalPayAmount").getAsInt();
            }
            reply.addProperty("orderId", ids.toString());
            reply.addProperty("totalAmount", total);
            reply.addProperty("totalPayAmount", total);
            return reply;
        });
        // The list of a child's orders per tab (listForSupplierUser) is served by ConsumeApi from this table.
        Backend.route("/pay/api/v1/order/info/getCommon", (form, account) -> detail(order(form.get("orderId"))));
        Backend.route("/pay/api/v1/orderinfo/cancle", (form, account) -> cancel(form.get("orderId")));
        Backend.route("/pay/api/v1/orderinfo/cancleBatch", (form, account) -> cancel(form.get("orderIds")));
        Backend.route("/pay/api/v1/app/refund", (form, account) -> {
            JsonObject order = order(form.get("orderId"));
            if (status(order) != 2) {
                throw new Backend.ApiError("订单当前状态不可退款");
            }
            long now = System.currentTimeMillis();
            JsonObject refund = new JsonObject();
            refund.addProperty("refundId", "R" + Backend.nextId());
            refund.addProperty("orderId", order.get("orderId").getAsString());
            refund.addProperty("refundTotalAmount", Integer.parseInt(form.get("refundTotalAmount")));
            refund.addProperty("refundAmount", Integer.parseInt(form.get("refundTotalAmount")));
            refund.addProperty("refundType", Integer.parseInt(form.get("refundTotalAmount"))
                    < order.get("totalPayAmount").getAsInt() ? 1 : 2);
            refund.addProperty("refundReasion", form.get("refundReasion"));
            refund.addProperty("refundStatus", 2);
            refund.addProperty("orderPayType", order.has("payType") ? order.get("payType").getAsInt() : 0);
            refund.addProperty("createTime", now);
            refund.addProperty("refundTime", now);
            refund.addProperty("refundCompleteTime", now);
            Backend.table("refunds").add(refund);
            // A balance payment goes back to the child's cash balance; the others to their provider.
            JsonObject child = Backend.find("children", "supplierUserId", order.get("buyerId").getAsString());
            if (refund.get("orderPayType").getAsInt() == 3 && child != null) {
                child.addProperty("cashBalance", (child.has("cashBalance") ? child.get("cashBalance").getAsInt() : 0)
                        + refund.get("refundAmount").getAsInt());
            }
            order.addProperty("allStatus", refund.get("refundType").getAsInt() == 1 ? 8 : 6);
            order.addProperty("refundTime", now);
            JsonObject info = new JsonObject();
            info.add("refundId", refund.get("refundId"));
            info.add("refundAmount", refund.get("refundAmount"));
            info.add("refundReasion", refund.get("refundReasion"));
            if (!order.has("refundInfoList")) {
                order.add("refundInfoList", new JsonArray());
            }
            order.getAsJsonArray("refundInfoList").add(info);
            return refund;
        });
        Backend.route("/pay/api/v1/app/refund/detail", (form, account) -> {
            JsonObject refund = Backend.find("refunds", "refundId", form.get("refundId"));
            if (refund == null) {
                throw new Backend.ApiError("退款记录不存在");
            }
            return refund;
        });
        Backend.route("/pay/api/v1/zysOrderInfoExt/appeal", (form, account) -> {
            JsonObject order = order(form.get("orderId"));
            if (!order.has("appealStatus") || order.get("appealStatus").getAsInt() != 1) {
                throw new Backend.ApiError("该订单不可申诉");
            }
            JsonObject appeal = new JsonObject();
            appeal.addProperty("orderId", order.get("orderId").getAsString());
            appeal.addProperty("message", form.get("message"));
            appeal.addProperty("createTime", System.currentTimeMillis());
            Backend.table("appeals").add(appeal);
            order.addProperty("appealStatus", 2);
            return null;
        });
    }

    /** Test only: the payment service reports the order paid with the given pay type. */
    public static void markPaid(String orderId, int payType) {
        JsonObject order = Backend.find("orders", "orderId", orderId);
        order.addProperty("allStatus", 2);
        order.addProperty("payStatus", 1);
        order.addProperty("payType", payType);
        order.addProperty("payTime", System.currentTimeMillis());
    }

    /** Test only: the canteen hands out the meal to the child's face (its photo); the order may then be appealed. */
    public static void markTaken(String orderId) {
        JsonObject order = Backend.find("orders", "orderId", orderId);
        JsonObject child = Backend.find("children", "supplierUserId", order.get("buyerId").getAsString());
        if (child != null && child.has("faceImageUrl")) {
            order.add("picUrl", child.get("faceImageUrl"));
        }
        order.addProperty("allStatus", 3);
        order.addProperty("takeTime", System.currentTimeMillis());
        order.addProperty("appealStatus", 1);
    }

    private static JsonObject create(Map<String, String> form, JsonObject account) throws Backend.ApiError {
        long now = System.currentTimeMillis();
        String orderId = String.valueOf(Backend.nextId());
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("buyerId", buyer(form, account));
        for (String key : new String[]{"orderType", "orderSource", "shopId", "dinnerTypeId", "dinnerTimeStart", "dinnerTimeEnd"}) {
            order.addProperty(key, Integer.parseInt(form.getOrDefault(key, "0")));
        }
        order.addProperty("shopName", form.get("shopName"));
        order.addProperty("dinnerTypeName", form.get("dinnerTypeName"));
        order.addProperty("reserveRemark", form.getOrDefault("reserveRemark", ""));
        try {
            order.addProperty("dinnerDate", new SimpleDateFormat("yyyy-MM-dd").parse(form.get("dinnerDate")).getTime());
        } catch (ParseException | NullPointerException e) {
            throw new Backend.ApiError("预约日期有误");
        }
        JsonArray details = new JsonArray();
        StringBuilder desc = new StringBuilder();
        int total = 0;
        for (Map<String, String> info : indexed(form, "infos").values()) {
            JsonObject food = Backend.find("foods", "foodId", info.get("foodId"));
            double num = Double.parseDouble(info.get("foodNum"));
            if (food == null) {
                throw new Backend.ApiError("菜肴已下架，请重新选择");
            }
            if (ReserveApi.available(food.get("foodId").getAsInt(), Integer.parseInt(info.get("specId")),
                    form.get("dinnerDate"), order.get("dinnerTypeId").getAsInt()) < num) {
                throw new Backend.ApiError(food.get("foodName").getAsString() + "库存不足");
            }
            JsonObject line = line(orderId, info, price(food, info.get("specId")), "");
            line.addProperty("foodSpecId", Integer.parseInt(info.get("specId")));
            JsonArray subs = new JsonArray();
            for (Map<String, String> item : indexed(info, "setItem").values()) {
                JsonObject sub = line(orderId, item, 0, line.get("detailId").getAsString());
                sub.addProperty("foodSetId", line.get("foodId").getAsInt());
                subs.add(sub);
            }
            line.add("subList", subs);
            details.add(line);
            total += (int) Math.floor(line.get("foodPrice").getAsInt() * num);
            desc.append(desc.length() == 0 ? "" : ",").append(line.get("foodName").getAsString())
                    .append("(").append(line.get("foodSpec").getAsString()).append(") x").append(info.get("foodNum"));
        }
        JsonObject shop = Backend.find("shops", "shopId", form.getOrDefault("shopId", ""));
        if (shop != null && "2".equals(shop.get("shopScene").getAsString())) {
            // A fixed-price (scene 2) shop sells the meal at its meal type's price, with no dishes.
            total = Backend.find("dinnerTypes", "dinnerId", form.get("dinnerTypeId")).get("dinnerPrice").getAsInt();
        }
        order.addProperty("dinnerDay", form.get("dinnerDate"));
        order.add("details", details);
        stock(order, 1);
        order.addProperty("orderDetailDesc", desc.toString());
        order.addProperty("totalAmount", total);
        order.addProperty("totalPayAmount", total);
        order.addProperty("allStatus", 1);
        order.addProperty("payStatus", 0);
        order.addProperty("orderCreateTime", now);
        order.addProperty("expireTime", now + PAY_WINDOW_MS);
        order.addProperty("dinnerCode", orderId.substring(orderId.length() - 4));
        order.addProperty("appealStatus", 0);
        order.add("refundInfoList", new JsonArray());
        Backend.table("orders").add(order);
        return order;
    }

    /** A dish or set item line of the detail. */
    private static JsonObject line(String orderId, Map<String, String> info, int price, String parentDetailId) {
        JsonObject line = new JsonObject();
        line.addProperty("detailId", "D" + Backend.nextId());
        line.addProperty("orderId", orderId);
        line.addProperty("foodId", Integer.parseInt(info.get("foodId")));
        line.addProperty("foodSetId", 0);
        line.addProperty("foodNum", Double.parseDouble(info.get("foodNum")));
        line.addProperty("foodType", Integer.parseInt(info.getOrDefault("foodType", "1")));
        line.addProperty("foodPrice", price);
        line.addProperty("foodName", info.get("foodName"));
        line.addProperty("foodSpec", info.getOrDefault("foodSpec", ""));
        line.addProperty("foodClassName", info.get("foodClassName"));
        line.addProperty("parentDetailId", parentDetailId);
        return line;
    }

    /** The unit price in fen: the chosen spec's, else the food's. */
    private static int price(JsonObject food, String specId) {
        if (food.has("specList")) {
            for (JsonElement spec : food.getAsJsonArray("specList")) {
                if (spec.getAsJsonObject().get("specId").getAsString().equals(specId)) {
                    return spec.getAsJsonObject().get("specPrice").getAsInt();
                }
            }
        }
        return food.get("foodPrice").getAsInt();
    }

    private static JsonObject reply(JsonObject order) {
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"orderId", "shopId", "totalAmount", "totalPayAmount", "expireTime", "payStatus", "dinnerCode"}) {
            reply.add(key, order.get(key));
        }
        reply.add("currentTime", order.get("orderCreateTime"));
        reply.addProperty("success", true);
        return reply;
    }

    /** The order without its lines, with the current time for the countdown. */
    private static JsonObject row(JsonObject order) {
        JsonObject row = order.deepCopy();
        row.remove("details");
        row.remove("refundInfoList");
        row.addProperty("currentTime", System.currentTimeMillis());
        return row;
    }

    private static JsonObject detail(JsonObject order) {
        JsonObject detail = new JsonObject();
        JsonObject info = row(order);
        detail.add("orderInfo", info);
        detail.add("orderDetailList", order.get("details"));
        detail.add("refundInfoList", order.get("refundInfoList"));
        JsonObject shop = Backend.find("shops", "shopId", order.get("shopId").getAsString());
        JsonObject shopVo = new JsonObject();
        shopVo.addProperty("picUrl", shop != null && shop.has("picUrl") ? shop.get("picUrl").getAsString() : "");
        shopVo.addProperty("directory", shop != null && shop.has("directory") ? shop.get("directory").getAsString() : "");
        detail.add("shopVo", shopVo);
        // The refund rule (refundEnable, refundStartHour) is the order's meal type's.
        detail.add("dinnerTypeVo", Backend.find("dinnerTypes", "dinnerId", order.get("dinnerTypeId").getAsString()));
        return detail;
    }

    private static Object cancel(String orderIds) throws Backend.ApiError {
        List<JsonObject> orders = new ArrayList<>();
        for (String id : orderIds.split(",")) {
            JsonObject order = order(id);
            if (status(order) != 1) {
                throw new Backend.ApiError("订单已支付或已关闭，不能取消");
            }
            orders.add(order);
        }
        for (JsonObject order : orders) {
            order.addProperty("allStatus", 5);
            stock(order, -1);
        }
        return null;
    }

    /** Takes the order's dishes from the stock of its date and meal (sign 1), or gives them back (-1). */
    private static void stock(JsonObject order, int sign) {
        for (JsonElement element : order.getAsJsonArray("details")) {
            JsonObject line = element.getAsJsonObject();
            ReserveApi.takeStock(line.get("foodId").getAsInt(), line.get("foodSpecId").getAsInt(),
                    order.get("dinnerDay").getAsString(), order.get("dinnerTypeId").getAsInt(), sign * line.get("foodNum").getAsDouble());
        }
    }

    private static JsonObject order(String orderId) throws Backend.ApiError {
        JsonObject order = orderId == null ? null : Backend.find("orders", "orderId", orderId);
        if (order == null) {
            throw new Backend.ApiError("订单不存在");
        }
        return order;
    }

    /** The order's allStatus; an unpaid order past its expireTime is closed (5) first. */
    private static int status(JsonObject order) {
        if (order.get("allStatus").getAsInt() == 1 && System.currentTimeMillis() > order.get("expireTime").getAsLong()) {
            order.addProperty("allStatus", 5);
        }
        return order.get("allStatus").getAsInt();
    }

    /** The child the request is for: buyerId, the global supplierUserId, else the account's first child. */
    private static String buyer(Map<String, String> form, JsonObject account) {
        for (String key : new String[]{"buyerId", "supplierUserId", "currentUserId"}) {
            if (form.get(key) != null && !form.get(key).isEmpty()) {
                return form.get(key);
            }
        }
        List<JsonObject> children = Backend.where("children", "accountId", account.get("userId").getAsString());
        return children.isEmpty() ? "" : children.get(0).get("supplierUserId").getAsString();
    }

    /** The entries of form keys "name[i].field", by i: each as a map of "field" to value. */
    private static Map<Integer, Map<String, String>> indexed(Map<String, String> form, String name) {
        Map<Integer, Map<String, String>> entries = new TreeMap<>();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            String key = entry.getKey();
            int close = key.indexOf("].");
            if (key.startsWith(name + "[") && close > 0) {
                int index = Integer.parseInt(key.substring(name.length() + 1, close));
                entries.computeIfAbsent(index, i -> new TreeMap<>()).put(key.substring(close + 2), entry.getValue());
            }
        }
        return entries;
    }
}
