/*
 * Stand-in backend (see Backend): recharging a user's cash balance. The online channels and the
 * fee rate per channel of each school, creating a recharge, asking a payment provider for it, its
 * detail, the wallet records, and the pay channels of a wallet. The providers are billing services
 * that never answer here: a recharge stays unpaid until a test calls RechargeApi.markPaid(id),
 * which credits the balance and writes the wallet records.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RechargeApi {

    private static final String[] CHANNELS = {"alipay", "wechat", "unionpay"};
    private static final int[] PAY_TYPES = {1, 2, 10};

    static void register() {
        // The school's online channels, joined by "#".
        Backend.route("/pay/api/v1/medium/supplierUser/onlineRecharge", (form, account) -> {
            child(form.get("supplierUserId"), account);
            return channels(form.get("supplierId"));
        });

        Backend.route("/pay/api/v1/rechargeRate/getRateList", (form, account) -> {
            List<JsonObject> rates = new ArrayList<>();
            for (JsonObject rate : Backend.where("rechargeRates", "supplierId", form.getOrDefault("supplierId", ""))) {
                JsonObject reply = new JsonObject();
                reply.add("configChannel", rate.get("configChannel"));
                reply.add("feeRate", rate.get("feeRate"));
                rates.add(reply);
            }
            return rates;
        });

        Backend.route("/pay/api/v1/app/rechargeinfo/create", (form, account) -> {
            JsonObject child = child(form.get("supplierUserId"), account);
            int money = Integer.parseInt(form.getOrDefault("money", "0"));
            if (money <= 0) {
                throw new Backend.ApiError("充值金额必须大于0");
            }
            JsonObject recharge = new JsonObject();
            recharge.addProperty("rechargeId", "R" + Backend.nextId());
            recharge.addProperty("supplierId", child.get("supplierId").getAsInt());
            recharge.addProperty("supplierUserId", child.get("supplierUserId").getAsString());
            recharge.addProperty("totalAmount", money);
            recharge.addProperty("payStatus", 1);
            recharge.addProperty("createTime", System.currentTimeMillis());
            recharge.addProperty("orderSource", form.getOrDefault("orderSource", "53"));
            Backend.table("recharges").add(recharge);
            return recharge;
        });

        // Asks the provider: the reply carries what its SDK is handed; the recharge stays unpaid.
        Backend.route("/pay/api/v1/app/rechargeinfo/pay", (form, account) -> {
            JsonObject recharge = recharge(form.get("rechargeId"), account);
            if (recharge.get("payStatus").getAsInt() == 2) {
                throw new Backend.ApiError("该充值已支付");
            }
            int payType = Integer.parseInt(form.getOrDefault("payType", "0"));
            String channel = "";
            for (int i = 0; i < PAY_TYPES.length; i++) {
                channel = PAY_TYPES[i] == payType ? CHANNELS[i] : channel;
            }
            if (channel.isEmpty() || !("#" + channels(recharge.get("supplierId").getAsString()) + "#").contains("#" + channel + "#")) {
                throw new Backend.ApiError("该支付方式不可用");
            }
            String tradeNo = "T" + Backend.nextId();
            recharge.addProperty("payType", payType);
            recharge.addProperty("tradeNo", tradeNo);
            String payInfo = PayApi.payInfo(payType, recharge.get("supplierId").getAsString(), tradeNo, recharge.get("totalAmount").getAsInt());
            JsonObject reply = new JsonObject();
            reply.addProperty("payStatus", 0);
            reply.addProperty("orderId", recharge.get("rechargeId").getAsString());
            reply.addProperty("orderThirdId", tradeNo);
            reply.addProperty("payType", payType);
            reply.addProperty("totalPayAmount", recharge.get("totalAmount").getAsInt());
            reply.addProperty("payInfo", payInfo);
            return reply;
        });

        Backend.route("/pay/api/v1/app/rechargeinfo/detail", (form, account) -> recharge(form.get("rechargeId"), account));

        // The user's wallet records, newest first: {list, hasNextPage}.
        Backend.route("/report/api/v1/recharg/walletRecord/rechargRecordList", (form, account) -> {
            child(form.get("supplierUserId"), account);
            List<JsonObject> records = Backend.where("walletRecords", "supplierUserId", form.get("supplierUserId"));
            records.sort((a, b) -> Long.compare(b.get("recordId").getAsLong(), a.get("recordId").getAsLong()));
            JsonObject reply = new JsonObject();
            reply.add("list", Backend.page(records, form));
            reply.addProperty("hasNextPage", Integer.parseInt(form.getOrDefault("start", "1"))
                    * Integer.parseInt(form.getOrDefault("limit", "10")) < records.size());
            return reply;
        });

        // The wallet of a bound user (userId = supplierUserId) and the channels it may pay with.
        Backend.route("/pay/api/v1/ZysWalletInfo/getPayChannelList", (form, account) -> {
            JsonObject child = child(form.get("userId"), account);
            String channels = "#" + channels(child.get("supplierId").getAsString()) + "#";
            int allow = 0;
            for (String slot : new String[]{"One", "Two", "Three", "Four", "Five"}) {
                allow += Math.max(0, cents(child, "supplement" + slot + "Balance"));
            }
            JsonObject limits = new JsonObject();
            limits.addProperty("walletInfoCanUse", true);
            limits.addProperty("cashEnable", true);
            limits.addProperty("alipayEnable", channels.contains("#alipay#"));
            limits.addProperty("wechatEnable", channels.contains("#wechat#"));
            limits.addProperty("unionpayEnable", channels.contains("#unionpay#"));
            limits.addProperty("bestpayEnable", false);
            JsonObject wallet = new JsonObject();
            wallet.addProperty("supplierId", child.get("supplierId").getAsInt());
            wallet.addProperty("walletId", "W" + child.get("supplierUserId").getAsString());
            wallet.addProperty("walletStatus", 1);
            wallet.addProperty("cashBalance", cents(child, "cashBalance"));
            wallet.addProperty("deposit", cents(child, "deposit"));
            wallet.addProperty("supplementBalance", allow);
            wallet.addProperty("supplementAllowSum", allow);
            wallet.add("mediumWalletLimitDto", limits);
            return wallet;
        });
    }

    /**
     * Test-only: the provider reports the recharge paid. The fee is taken at the channel's rate, the
     * rest is credited to the user's cash balance, and the wallet records are written.
     */
    public static void markPaid(String rechargeId) {
        synchronized (Backend.class) {
            JsonObject recharge = Backend.find("recharges", "rechargeId", rechargeId);
            if (recharge == null || !recharge.has("payType") || recharge.get("payStatus").getAsInt() == 2) {
                throw new IllegalStateException("no payment asked for " + rechargeId);
            }
            int payType = recharge.get("payType").getAsInt();
            int total = recharge.get("totalAmount").getAsInt();
            int fee = (int) Math.round(total * rate(recharge.get("supplierId").getAsString(), payType) / 100);
            long now = System.currentTimeMillis();
            recharge.addProperty("payStatus", 2);
            recharge.addProperty("payTime", now);
            recharge.addProperty("rechargeFee", fee);
            recharge.addProperty("cashReceiveAmount", total - fee);
            recharge.addProperty("thirdTradeNo", recharge.get("tradeNo").getAsString());
            JsonObject child = Backend.find("children", "supplierUserId", recharge.get("supplierUserId").getAsString());
            int balance = cents(child, "cashBalance") + total;
            record(recharge, 11, total, balance, now);
            if (fee > 0) {
                balance -= fee;
                record(recharge, 15, fee, balance, now);
            }
            child.addProperty("cashBalance", balance);
        }
    }

    private static void record(JsonObject recharge, int subType, int amount, int balance, long time) {
        JsonObject record = new JsonObject();
        record.addProperty("recordId", String.valueOf(Backend.nextId()));
        record.addProperty("orderId", recharge.get("rechargeId").getAsString());
        record.addProperty("supplierId", recharge.get("supplierId").getAsInt());
        record.addProperty("supplierUserId", recharge.get("supplierUserId").getAsString());
        record.addProperty("recordSubType", subType);
        record.addProperty("createTime", time);
        record.addProperty("cashAmount", amount);
        record.addProperty("cashAfterBalance", balance);
        record.addProperty("totalAmount", amount);
        record.addProperty("fundSource", recharge.get("payType").getAsInt());
        record.addProperty("orderSource", recharge.get("orderSource").getAsString());
        record.addProperty("thirdTradeNo", recharge.get("thirdTradeNo").getAsString());
        Backend.table("walletRecords").add(record);
    }

    private static String channels(String supplierId) {
        JsonObject config = Backend.find("rechargeConfigs", "supplierId", supplierId == null ? "" : supplierId);
        return config == null ? "" : config.get("channels").getAsString();
    }

    private static double rate(String supplierId, int payType) {
        for (JsonObject rate : Backend.where("rechargeRates", "supplierId", supplierId)) {
            if (rate.get("configChannel").getAsInt() == payType) {
                return rate.get("feeRate").getAsDouble();
            }
        }
        return 0;
    }

    /** The account's bound user with this supplierUserId. */
    private static JsonObject child(String supplierUserId, JsonObject account) throws Backend.ApiError {
        for (JsonObject child : Backend.where("children", "accountId", account.get("userId").getAsString())) {
            if (child.get("supplierUserId").getAsString().equals(supplierUserId)) {
                return child;
            }
        }
        throw new Backend.ApiError("用户不存在或未绑定");
    }

    /** A recharge of one of the account's bound users. */
    private static JsonObject recharge(String rechargeId, JsonObject account) throws Backend.ApiError {
        JsonObject recharge = Backend.find("recharges", "rechargeId", rechargeId == null ? "" : rechargeId);
        if (recharge == null) {
            throw new Backend.ApiError("充值订单不存在");
        }
        child(recharge.get("supplierUserId").getAsString(), account);
        return recharge;
    }

    private static int cents(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsInt() : 0;
    }
}
