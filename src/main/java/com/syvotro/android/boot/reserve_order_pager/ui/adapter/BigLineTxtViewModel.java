package com.syvotro.android.boot.reserve_order_pager.ui.adapter;

import android.graphics.Color;

import com.syvotro.android.boot.entity.ViewModel;
import com.syvotro.android.boot.reserve_order_pager.entity.RefundReasonEntity;

import java.util.List;

/**
 * 包含文字，以及一条大分割线
 */

public class BigLineTxtViewModel extends ViewModel {


    public String label;
    public String value;
    public boolean showLine; //是否显示分割线
    /**
     * This grey is kept unless a constructor that takes rightTxtColor is used.
     */
    public int rightTxtColor = Color.rgb(153, 153, 153); // 右侧值颜色
    public boolean isBold; // 是否加粗
    public boolean showRight; //是否显示右侧箭头
    public boolean canTouch; //是否可以点击
    public List<RefundReasonEntity> reasonList;
    /**
     * All flags default to false, reasonList to null and the colour to grey.
     */
    public BigLineTxtViewModel(){

    }

    /**
     * 设置左侧字段,右侧值
     */
    public BigLineTxtViewModel(String label, String value) {
        // Other fields keep their defaults: no line, no arrow, not bold, not touchable.
        this.label = label;
        this.value = value;
    }

    /**
     * @param showLine       是否显示分割线
     * @param rightTxtColor  显示右侧值颜色
     * @param isBold         是否加粗
     * @param showRightImage 是否显示右侧图片
     */
    public BigLineTxtViewModel(String label, String value, boolean showLine, int rightTxtColor, boolean isBold, boolean showRightImage) {
        // canTouch stays false and reasonList stays null with this constructor.
        this.label = label;
        this.value = value;
        this.showLine = showLine;
        this.rightTxtColor = rightTxtColor;
        this.isBold = isBold;
        this.showRight = showRightImage;
    }


    /**
     * @param showLine       是否显示分割线
     * @param rightTxtColor  显示右侧值颜色
     * @param isBold         是否加粗
     * @param showRight      是否显示右侧图片
     * @param canTouch       是否可以点击
      */
    public BigLineTxtViewModel(String label, String value, boolean showLine, int rightTxtColor, boolean isBold, boolean showRight, boolean canTouch) {
        this.label = label;
        this.value = value;
        this.showLine = showLine;
        this.rightTxtColor = rightTxtColor;
        this.isBold = isBold;
        this.showRight = showRight;
        this.canTouch = canTouch;
    }



    /**
     * @param showLine       是否显示分割线
     * @param rightTxtColor  显示右侧值颜色
     * @param isBold         是否加粗
     * @param showRight      是否显示右侧图片
     * @param canTouch       是否可以点击
     * @param reasonList     退款原因列表
     */
    public BigLineTxtViewModel(String label, String value, boolean showLine, int rightTxtColor, boolean isBold, boolean showRight, boolean canTouch,List<RefundReasonEntity> reasonList) {
        this.label = label;
        this.value = value;
        this.showLine = showLine;
        this.rightTxtColor = rightTxtColor;
        this.isBold = isBold;
        this.showRight = showRight;
        this.canTouch = canTouch;
        // The list is stored by reference, so later changes to it are seen here.
        this.reasonList = reasonList;
    }


    /**
     * Only value has a setter; label changes only by writing the public field.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel(){
        return label;
    }
}
