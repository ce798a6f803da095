/*
 * Builds a payment record from an OrderPayDto. The constructor copies every field, then gathers
 * the supplement slots that have negative amounts into supplementList, as maps of name and amount
 * strings.
 */
package com.syvotro.android.boot.reserve_order_pager.entity;

import com.syvotro.android.boot.recharge.dto.OrderPayDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPayEntity {

    /**
     * 支付状态，0未支付，1支付成功，2支付失败，3待支付
     */
    public int payStatus;
    /**
     * 餐厅订单唯一标识
     */
    public String orderId;
    /**
     * 第三方订单唯一标识
     */
    public String orderThirdId;
    /**
     * 支付时间，时间戳
     */
    public long payTime;
    /**
     * 支付信息
     */
    public String payInfo;
    /**
     * 订单总金额，order_amount
     */
    public int totalPayAmount;
    /**
     * 补贴抵扣金额，deduction_amount
     */

    public int supplementAmount;
    /**
     * 补贴金额1
     */

    public int supplementOneAmount;
    /**
     * 补贴名称1
     */
    public String supplementOneName;
    /**
     * 补贴金额2
     */
    public int supplementTwoAmount;
    /**
     * 补贴名称2
     */
    public String supplementTwoName;
    /**
     * 补贴金额3
     */
    public int supplementThreeAmount;
    /**
     * 补贴名称3
     */
    public String supplementThreeName;
    /**
     * 补贴金额4
     */
    public int supplementFourAmount;
    /**
     * 补贴名称4
     */
    public String supplementFourName;
    /**
     * 补贴金额5
     */
    public int supplementFiveAmount;
    /**
     * 补贴名称5
     */
    public String supplementFiveName;

    /**
     * 现金抵扣金额（元）
     */

    public int cashAmount;

    /**
     * 支付方式
     */
    public int payType;

    /**
     * 自定义——补贴
     */

    public List<Map<String, String>> supplementList = new ArrayList<>();

    /**
     * Throws NullPointerException if item is null. The five name and amount lists below read this
     * object's fields, so all the copies must happen first.
     */
    public OrderPayEntity(OrderPayDto item) {
        payStatus = item.payStatus;
        orderId = item.orderId;
        orderThirdId = item.orderThirdId;
        payTime = item.payTime;
        payInfo = item.payInfo;
        totalPayAmount = item.totalPayAmount;
        supplementAmount = item.supplementAmount;
        supplementOneAmount = item.supplementOneAmount;
        supplementOneName = item.supplementOneName;
        supplementTwoAmount = item.supplementTwoAmount;
        supplementTwoName = item.supplementTwoName;
        supplementThreeAmount = item.supplementThreeAmount;
        supplementThreeName = item.supplementThreeName;
        supplementFourAmount = item.supplementFourAmount;
        supplementFourName = item.supplementFourName;
        supplementFiveAmount = item.supplementFiveAmount;
        supplementFiveName = item.supplementFiveName;
        cashAmount = item.cashAmount;
        payType = item.payType;
        // Index i of supplementNames matches index i of supplementAmounts; both hold five entries
        // in slot order, slot one first.
        List<String> supplementNames = Arrays.asList(supplementOneName, supplementTwoName, supplementThreeName, supplementFourName, supplementFiveName);

        List<Integer> supplementAmounts = Arrays.asList(supplementOneAmount, supplementTwoAmount, supplementThreeAmount, supplementFourAmount, supplementFiveAmount);

        // Only negative amounts are kept, and zero or positive ones are skipped. For example,
        // amounts 0, -300, 0, 0, -50 give two maps, for slots two and five, in that order.
        for (int i = 0; i < supplementAmounts.size(); i++) {
            if (supplementAmounts.get(i) < 0) {
                Map<String, String> map = new HashMap<>();
                // A null supplement name is stored as it is, since HashMap accepts null values.
                map.put("name", supplementNames.get(i));
                // String concatenation turns the amount into text, so -300 becomes "-300" with its
                // sign kept.
                map.put("amount", "" + supplementAmounts.get(i));
                supplementList.add(map);
            }
        }

    }
}
