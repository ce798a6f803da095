/*
 * Two read-only shapes: the outer class holds one page of records and whether another page
 * follows, and RechargeBean holds one record. Most record fields are private with getters, while
 * recordSubType, orderSource, thirdTradeNo, rechargeFee and cashReceiveAmount are public and have
 * none.
 */
package com.syvotro.android.boot.recharge.dto;

import java.util.List;

/**
 * One page of the recharge records; RechargeBean is also the reply of a recharge's create and
 * detail. Amounts are in fen; payStatus 2 = paid.
 */
public class RechargeListBean {
    private List<RechargeBean> list;
    private boolean hasNextPage;

    /**
     * Returns this same list, not a copy, so changes made through it show here.
     */
    public List<RechargeBean> getList() {
        return list;
    }

    /**
     * The only paging signal here; the page number itself is not carried.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class RechargeBean {
        private String rechargeId;
        private int payStatus;
        /**
         * In fen, so a value of 1250 stands for 12.50.
         */
        private int totalAmount;
        private long payTime;
        private long createTime;
        private String orderId;
        private String recordId;
        public int recordSubType;
        private int cashAmount;
        private int cashAfterBalance;
        private int fundSource;
        public String orderSource;
        public String thirdTradeNo;
        /**
         * Boxed Integer, so a missing value stays null instead of 0; unboxing a null value throws
         * a NullPointerException.
         */
        public Integer rechargeFee;
        public Integer cashReceiveAmount;

        public String getRechargeId() {
            return rechargeId;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public long getPayTime() {
            return payTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getRecordId() {
            return recordId;
        }

        public int getCashAmount() {
            return cashAmount;
        }

        public int getCashAfterBalance() {
            return cashAfterBalance;
        }

        public int getFundSource() {
            return fundSource;
        }
    }
}
