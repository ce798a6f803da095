/*
 * Stand-in backend (see Backend): paying reserve orders. Balance payment (payType 3) is the
 * canteen's own wallet: it takes the amount from the child's subsidy balances, then cash (down to
 * the credit line "deposit"), marks the order paid and answers the deductions as negative numbers;
 * a short balance is refused. Alipay (1), WeChat (2) and UnionPay (10) are billing services: the
 * reply carries what their SDK is handed and the order stays unpaid until a test calls
 * OrdersApi.markPaid. Also the school's WeChat open app id.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class PayApi {

    private static final String[] SLOTS = {"One", "Two", "Three", "Four", "Five"};

    static void register() {
        Backend.route("/pay/api/v1/reserve/orderinfo/callpay", (form, account) -> {
            JsonObject order = payable(form.get("orderId"), account);
            int payType = Integer.parseInt(form.getOrDefault("payType", "0"));
            if (payType == 3) {
                List<JsonObject> orders = new ArrayList<>();
                orders.add(order);
                return debit(orders);
            }
            String channel = payType == 1 ? "alipay" : payType == 2 ? "wechat" : payType == 10 ? "unionpay" : "";
            String supplierId = child(order).get("supplierId").getAsString();
            if (channel.isEmpty() || !channels(supplierId).contains("#" + channel + "#")) {
                throw new Backend.ApiError("该支付方式不可用");
            }
            String tradeNo = "T" + Backend.nextId();
            int total = order.get("totalPayAmount").getAsInt();
            String payInfo = payInfo(payType, supplierId, tradeNo, total);
            order.addProperty("thirdTradeNo", tradeNo);
            JsonObject reply = new JsonObject();
            reply.addProperty("payStatus", 0);
            reply.addProperty("orderId", order.get("orderId").getAsString());
            reply.addProperty("orderThirdId", tradeNo);
            reply.addProperty("payType", payType);
            reply.addProperty("totalPayAmount", -total);
            reply.addProperty("payInfo", payInfo);
            return reply;
        });

        // Several orders of one child paid at once from the balance.
        Backend.route("/pay/api/v1/reserve/orderinfo/callpayBatch", (form, account) -> {
            if (!"3".equals(form.get("payType"))) {
                throw new Backend.ApiError("合并支付仅支持账户余额支付");
            }
            List<JsonObject> orders = new ArrayList<>();
            for (String orderId : form.getOrDefault("orderIds", "").split(",")) {
                orders.add(payable(orderId, account));
            }
            return debit(orders);
        });

        // The school's WeChat open app id; empty when the school has no WeChat payment.
        Backend.route("/pay/api/v1/payconfig/getOpenAppidBySupplier", (form, account) -> {
            String supplierId = form.getOrDefault("supplierId", "");
            return channels(supplierId).contains("#wechat#") ? appId(supplierId) : "";
        });
    }

    /**
     * Takes the orders' total from their child's wallet: subsidies first, then cash down to minus the
     * credit line. Marks them paid and answers the deductions (negative).
     */
    private static JsonObject debit(List<JsonObject> orders) throws Backend.ApiError {
        JsonObject child = child(orders.get(0));
        int total = 0;
        for (JsonObject order : orders) {
            if (child(order) != child) {
                throw new Backend.ApiError("合并支付只支持同一用户的订单");
            }
            total += order.get("totalPayAmount").getAsInt();
        }
        int available = cents(child, "cashBalance") + cents(child, "deposit");
        for (String slot : SLOTS) {
            available += Math.max(0, cents(child, "supplement" + slot + "Balance"));
        }
        if (available < total) {
            throw new Backend.ApiError("账户余额不足，支付失败");
        }
        long now = System.currentTimeMillis();
        JsonObject reply = new JsonObject();
        int left = total;
        for (String slot : SLOTS) {
            int take = Math.min(Math.max(0, cents(child, "supplement" + slot + "Balance")), left);
            left -= take;
            child.addProperty("supplement" + slot + "Balance", cents(child, "supplement" + slot + "Balance") - take);
            reply.addProperty("supplement" + slot + "Amount", -take);
            reply.addProperty("supplement" + slot + "Name", child.has("supplement" + slot + "BalanceName")
                    ? child.get("supplement" + slot + "BalanceName").getAsString() : "");
        }
        child.addProperty("cashBalance", cents(child, "cashBalance") - left);
        reply.addProperty("supplementAmount", left - total);
        reply.addProperty("cashAmount", -left);
        reply.addProperty("payStatus", 1);
        reply.addProperty("payType", 3);
        reply.addProperty("payTime", now);
        reply.addProperty("totalPayAmount", -total);
        reply.addProperty("orderId", orders.get(0).get("orderId").getAsString());
        for (JsonObject order : orders) {
            OrdersApi.markPaid(order.get("orderId").getAsString(), 3);
            order.addProperty("payTime", now);
        }
        return reply;
    }

    /** An unpaid, unexpired order of one of the account's children. */
    private static JsonObject payable(String orderId, JsonObject account) throws Backend.ApiError {
        JsonObject order = Backend.find("orders", "orderId", orderId == null ? "" : orderId);
        if (order == null || !child(order).get("accountId").getAsString().equals(account.get("userId").getAsString())) {
            throw new Backend.ApiError("订单不存在");
        }
        if (order.get("allStatus").getAsInt() != 1 || System.currentTimeMillis() > order.get("expireTime").getAsLong()) {
            throw new Backend.ApiError("订单已支付或已关闭");
        }
        return order;
    }

    private static JsonObject child(JsonObject order) {
        return Backend.find("children", "supplierUserId", order.get("buyerId").getAsString());
    }

    /** The school's online channels as "#alipay#wechat#" (RechargeApi's table). */
    private static String channels(String supplierId) {
        JsonObject config = Backend.find("rechargeConfigs", "supplierId", supplierId);
        return "#" + (config == null ? "" : config.get("channels").getAsString()) + "#";
    }

    /** What the provider's SDK is handed: WeChat's pay request, Alipay's order string, else the trade number. */
    static String payInfo(int payType, String supplierId, String tradeNo, int total) {
        if (payType == 2) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appId", appId(supplierId));
            wx.addProperty("partnerId", "partner-" + supplierId);
            wx.addProperty("prepayId", tradeNo);
            wx.addProperty("packageValue", "Sign=WXPay");
            wx.addProperty("nonceStr", Long.toHexString(Backend.nextId()));
            wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is only a hex hash of this JSON, unlike WeChat Pay, where the app pay
            // request must carry a signature made over its fields with the merchant's key, which
            // WeChat checks before starting a payment.
            wx.addProperty("sign", Integer.toHexString(wx.toString().hashCode()));
            return wx.toString();
        } else if (payType == 1) {
            // Alipay's app order string also carries the app id, method, biz_content and an RSA
            // signature; this one holds only the trade number and the total divided by 100, so
            // 1250 gives "total_amount=12.5".
            return "out_trade_no=" + tradeNo + "&total_amount=" + total / 100.0;
        } else {
            return tradeNo;
        }
    }

    private static String appId(String supplierId) {
        return "wx-" + supplierId;
    }

    private static int cents(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsInt() : 0;
    }
}
