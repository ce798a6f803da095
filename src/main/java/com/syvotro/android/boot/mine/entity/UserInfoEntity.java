/*
 * Builds a copy of a UserInfoDto. The constructor copies every field, replaces a null deposit with
 * 0, and collects the enabled supplement slots into supplementList. Other boxed fields, including
 * cashBalance and the supplement balances, keep their nulls. The entity has no other logic, so a
 * field added to UserInfoDto appears here only if the constructor copies it.
 */
package com.syvotro.android.boot.mine.entity;

import com.syvotro.android.boot.mine.dto.UserInfoDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoEntity {

    public String supplierUserId;

    public String userCode;

    public String userName;

    public String aliUserId;

    public String wxUserId;

    public String mobile;

    public String idCard;

    public String faceLinkmanMobile;

    public Integer supplierId;

    public Integer supplierCode;

    public String supplierName;

    public Integer orgId;

    public String orgName;

    public String faceUrl;

    public String description;

    public Integer cashBalance;

    public Integer deposit;

    public Integer supplementOneBalance;

    public String supplementOneBalanceName;

    public boolean supplementOneBalanceEnable;

    public Integer supplementTwoBalance;

    public String supplementTwoBalanceName;

    public boolean supplementTwoBalanceEnable;

    public Integer supplementThreeBalance;

    public String supplementThreeBalanceName;

    public boolean supplementThreeBalanceEnable;

    public Integer supplementFourBalance;

    public String supplementFourBalanceName;

    public boolean supplementFourBalanceEnable;

    public Integer supplementFiveBalance;

    public String supplementFiveBalanceName;

    public boolean supplementFiveBalanceEnable;

    /**
     * 是否开启退卡功能
     */
    public Boolean reverseEnable;

    /**
     * 支付宝刷掌使能
     */
    public Boolean aliFaceEnable;

    /**
     * Holds one map per enabled slot, in slot order. Each map has the keys name, amount and index,
     * plus a key named after the slot, such as "supplementTwo", mapped to "exist". The list is
     * empty when no slot is enabled.
     */
    public List<Map<String,String>> supplementList = new ArrayList<>();

    /**
     * 刷脸状态
     */
    public Byte faceStatus;

    public String faceStatusStr;

    /**
     * 是否扣款开关
     * true=开启
     * false=关闭
     */
    public boolean withholdStatus;

    /**
     * 扣款账号
     */
    public String withholdAccount;

    /**
     * The DTO must not be null, since each field is read from it directly.
     */
    public UserInfoEntity(UserInfoDto userInfoDto) {
        supplierUserId = userInfoDto.supplierUserId;
        userCode  = userInfoDto.userCode;
        userName  = userInfoDto.userName;
        aliUserId  = userInfoDto.aliUserId;
        wxUserId  = userInfoDto.wxUserId;
        mobile = userInfoDto.mobile;
        idCard  = userInfoDto.idCard;
        faceLinkmanMobile  = userInfoDto.faceLinkmanMobile;
        supplierId  = userInfoDto.supplierId;
        supplierCode = userInfoDto.supplierCode;
        supplierName  = userInfoDto.supplierName;
        orgId  = userInfoDto.orgId;
        orgName  = userInfoDto.orgName;
        faceUrl  = userInfoDto.faceUrl;
        description  = userInfoDto.description;
        cashBalance  = userInfoDto.cashBalance;
        // Deposit is the only field given a default: a null becomes 0, so it never reads as null.
        deposit = userInfoDto.deposit == null ? 0 : userInfoDto.deposit;
        supplementOneBalance  = userInfoDto.supplementOneBalance;
        supplementOneBalanceName  = userInfoDto.supplementOneBalanceName;
        supplementOneBalanceEnable  = userInfoDto.supplementOneBalanceEnable;
        supplementTwoBalance  = userInfoDto.supplementTwoBalance;
        supplementTwoBalanceName  = userInfoDto.supplementTwoBalanceName;
        supplementTwoBalanceEnable  = userInfoDto.supplementTwoBalanceEnable;
        supplementThreeBalance  = userInfoDto.supplementThreeBalance;
        supplementThreeBalanceName  = userInfoDto.supplementThreeBalanceName;
        supplementThreeBalanceEnable  = userInfoDto.supplementThreeBalanceEnable;
        supplementFourBalance  = userInfoDto.supplementFourBalance;
        supplementFourBalanceName  = userInfoDto.supplementFourBalanceName;
        supplementFourBalanceEnable  = userInfoDto.supplementFourBalanceEnable;
        supplementFiveBalance  = userInfoDto.supplementFiveBalance;
        supplementFiveBalanceName  = userInfoDto.supplementFiveBalanceName;
        supplementFiveBalanceEnable  = userInfoDto.supplementFiveBalanceEnable;
        reverseEnable  = userInfoDto.reverseEnable;
        aliFaceEnable  = userInfoDto.aliFaceEnable;
        faceStatus  = userInfoDto.faceStatus;
        faceStatusStr  = userInfoDto.faceStatusStr;

        withholdStatus = userInfoDto.withholdStatus;
        withholdAccount = userInfoDto.withholdAccount;

        // These four lists are parallel, indexed 0 to 4 for slots one to five, so they must name
        // the slots in the same order. Autoboxing the primitive enable flags means list.get(i) is
        // never null.
        List<Boolean> list = Arrays.asList(supplementOneBalanceEnable,supplementTwoBalanceEnable,supplementThreeBalanceEnable,supplementFourBalanceEnable,supplementFiveBalanceEnable);
        List<String> name = Arrays.asList(supplementOneBalanceName,supplementTwoBalanceName,supplementThreeBalanceName,supplementFourBalanceName,supplementFiveBalanceName);
        List<String> status = Arrays.asList("supplementOne","supplementTwo","supplementThree","supplementFour","supplementFive");
        List<Integer> amount = Arrays.asList(supplementOneBalance,supplementTwoBalance,supplementThreeBalance,supplementFourBalance,supplementFiveBalance);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)){
                Map<String,String> map = new HashMap<>();
                map.put("name", name.get(i));
                // The balance is turned into text by String.valueOf(Object), so a null balance
                // becomes the text "null". For example, slot two enabled with a balance of 500
                // gives amount "500".
                map.put("amount", "" + String.valueOf(amount.get(i)));
                // Index is the slot position, not the position in supplementList: with only slots
                // one and three enabled, the list holds two maps with index "0" and "2".
                map.put("index", i + "");
                map.put(status.get(i), "exist");
                supplementList.add(map);
            }
        }
    }
}
