/*
 * Plain enum of two payment-method constants, with no fields or methods of its own.
 */
package com.syvotro.android.boot.reserve_order_pager.ui.submit_order;

/**
 * 挑选的支付方式
 */
public enum ChoicePayType {
    ALI_PAY,
    ACCOUNT_PAY
}
