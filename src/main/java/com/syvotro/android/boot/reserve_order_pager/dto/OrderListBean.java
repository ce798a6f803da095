/*
 * Maps one paged order reply: the page rows, whether another page follows, and a total. Each row
 * extends OrderListInfoDto, exposes its inherited fields through getters, and adds appeal details
 * plus two transient client-side values, a checked flag and a shutdown time.
 */
package com.syvotro.android.boot.reserve_order_pager.dto;

import com.syvotro.android.boot.consume.dto.OrderListInfoDto;

import java.util.List;

/**
 * One page of /pay/api/v1/orderinfo/listForSupplierUser, the list that consume's OrderPageInfoDto
 * also parses; total is the count of the asked tab.
 */
public class OrderListBean {
    private List<ListBean> list;
    /**
     * Paging callers read this through isHasNextPage to decide whether to request another page.
     */
    private boolean hasNextPage;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getTotal() {
        return total;
    }

    /** A row: the keys of OrderListInfoDto, the appeal state, and the client-only check and countdown. */
    public static class ListBean extends OrderListInfoDto {
        /**
         * These appeal fields are public and read directly; they have no getters.
         */
        public int appealStatus;
        public String refuseReason;
        public String picUrl;
        /**
         * Being transient, this flag is skipped by serialization, so a parsed row starts with the
         * default false and list screens toggle it directly.
         */
        public transient boolean isChecked;
        /**
         * Also transient, so the reply never fills it; it stays 0 until setShutdownTime is called.
         */
        private transient long shutdownTime;

        public String getOrderId() {
            return orderId;
        }

        public String getShopName() {
            return shopName;
        }

        public int getShopId() {
            return shopId;
        }

        public int getTotalPayAmount() {
            return totalPayAmount;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public long getOrderCreateTime() {
            return orderCreateTime;
        }

        public String getOrderDetailDesc() {
            return orderDetailDesc;
        }

        public int getAllStatus() {
            return allStatus;
        }

        public int getOrderSource() {
            return orderSource;
        }

        public int getOrderType() {
            return orderType;
        }

        public long getDinnerDate() {
            return dinnerDate;
        }

        public int getDinnerTimeStart() {
            return dinnerTimeStart;
        }

        public int getDinnerTimeEnd() {
            return dinnerTimeEnd;
        }

        public String getDinnerTypeName() {
            return dinnerTypeName;
        }

        public long getTakeTime() {
            return takeTime;
        }

        public long getRefundTime() {
            return refundTime;
        }

        public long getShutdownTime() {
            return shutdownTime;
        }

        public void setShutdownTime(long shutdownTime) {
            this.shutdownTime = shutdownTime;
        }
    }
}
