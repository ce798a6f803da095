/*
 * Builds a display copy of an OrderPayDto and gathers its five numbered supplement slots into
 * supplementList. The constructor first copies the scalar fields, then walks the slots in order
 * from one to five. It keeps only the slots with a negative amount, storing each as a map with
 * name and amount keys.
 */
package com.syvotro.android.boot.recharge.entity;

import com.syvotro.android.boot.recharge.dto.OrderPayDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPayEntity {

    public int payStatus;

    public String orderId;

    public String orderThirdId;

    public long payTime;

    public String payInfo;

    public int supplementAmount;

    public int supplementOneAmount;

    public String supplementOneName;

    public int supplementTwoAmount;

    public String supplementTwoName;

    public int supplementThreeAmount;

    public String supplementThreeName;

    public int supplementFourAmount;

    public String supplementFourName;

    public int supplementFiveAmount;

    public String supplementFiveName;

    public int cashAmount;

    public int payType;

    /**
     * Filled only by the constructor; it stays empty when no slot amount is below zero.
     */
    public List<Map<String, String>> supplementList = new ArrayList<>();

    /**
     * dto must not be null, because every field is read from it.
     */
    public OrderPayEntity(OrderPayDto dto) {
        this.payStatus = dto.payStatus;
        this.orderId = dto.orderId;
        this.orderThirdId = dto.orderThirdId;
        this.payTime = dto.payTime;
        this.payInfo = dto.payInfo;
        this.supplementAmount = dto.supplementAmount;
        this.supplementOneAmount = dto.supplementOneAmount;
        this.supplementOneName = dto.supplementOneName;
        this.supplementTwoAmount = dto.supplementTwoAmount;
        this.supplementTwoName = dto.supplementTwoName;
        this.supplementThreeAmount = dto.supplementThreeAmount;
        this.supplementThreeName = dto.supplementThreeName;
        this.supplementFourAmount = dto.supplementFourAmount;
        this.supplementFourName = dto.supplementFourName;
        this.supplementFiveAmount = dto.supplementFiveAmount;
        this.supplementFiveName = dto.supplementFiveName;
        this.cashAmount = dto.cashAmount;
        this.payType = dto.payType;

        // The two lists line up by index, so slot i's name pairs with slot i's amount.
        List<String> nameList = Arrays.asList(supplementOneName, supplementTwoName, supplementThreeName, supplementFourName, supplementFiveName);
        List<Integer> amountList = Arrays.asList(supplementOneAmount, supplementTwoAmount, supplementThreeAmount, supplementFourAmount, supplementFiveAmount);
        Integer item;
        for (int i = 0; i < amountList.size(); i++) {
            item = amountList.get(i);
            // Zero and positive amounts are skipped; for example, slot two with amount -300 and
            // name X adds {name=X, amount=-300}, and a null name is stored as a null value.
            if (item < 0) {
                Map<String, String> supplementMap = new HashMap<>();
                supplementMap.put("name", nameList.get(i));
                supplementMap.put("amount", "" + String.valueOf(amountList.get(i)));
                supplementList.add(supplementMap);
            }
        }
    }
}
