/*
 * Carries a payment-order record as plain public fields: status, ids, pay time and info, totals
 * and five numbered name and amount supplement slots. OrderPayEntity copies it and turns the slots
 * with negative amounts into a list.
 */
package com.syvotro.android.boot.recharge.dto;

public class OrderPayDto {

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

    public int totalPayAmount;

    public int payType;
}
