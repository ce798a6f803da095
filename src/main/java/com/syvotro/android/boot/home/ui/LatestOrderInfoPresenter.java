/*
 * Turns latest orders into marquee rows for ILaterstOrderInfoView. Each inflated item_home_msg row
 * holds two orders, so orders are paired and an odd count leaves the last row's second slot
 * hidden. Each order's type label gets a random one of three background and text-colour pairs,
 * picked by one index into both lists so they stay matched. Success hands the views over without
 * ending the request; failure ends the request before reporting the error.
 */
package com.syvotro.android.boot.home.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.home.entity.LatestOrderInfo;
import com.syvotro.android.boot.home.interactor.ILatestOrderInfoOutputPort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class LatestOrderInfoPresenter implements ILatestOrderInfoOutputPort {

    private ILaterstOrderInfoView view;
    private ViewGroup parent;
    /**
     * Both lists are read with the same random index from 0 to 2, so they must keep equal length
     * and matching order.
     */
    private List<Integer> bgDrawableList = Arrays.asList(R.drawable.home_msg_dinner_type1_background,R.drawable.home_msg_dinner_type2_background,R.drawable.home_msg_dinner_type3_background);
    private List<String> txtColorList = Arrays.asList("#7dd0af","#f9af47","#66abfc");
    /**
     * parent supplies the context and layout params for inflation; rows are not attached to it.
     */
    public LatestOrderInfoPresenter(ILaterstOrderInfoView view,ViewGroup parent) {
        this.view = view;
        this.parent = parent;
    }

    @Override
    public void startRequest() {
    }

    @Override
    public void getLatestOrderInfoSuccess(List<LatestOrderInfo> latestOrderInfos) {
        // endRequest is not called here; the view's follow-up statistics request ends the refresh.
        view.getLatestOrderInfoSuccess(orderToViews(latestOrderInfos));
    }

    //此方法最终是返回一个视图集合
    private List<View> orderToViews(List<LatestOrderInfo> latestOrderInfos) {
        List<View> views = new ArrayList<>();
        //i的范围，size=2则为0，size=4则为0，1
        int count = (latestOrderInfos.size() + 1) / 2;
        // count rounds up: 3 orders give count 2, with orders 0 and 1 in row 0 and order 2 alone
        // in row 1; an empty list gives no rows.
        for (int i = 0;i < count;i ++) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_msg, parent, false);
            TextView tv_dinner_type_1 = (TextView)view.findViewById(R.id.tv_dinner_type_1);
            TextView tv_1 = (TextView)view.findViewById(R.id.tv_1);
            TextView tv_dinner_type_2 = (TextView)view.findViewById(R.id.tv_dinner_type_2);
            TextView tv_2 = (TextView)view.findViewById(R.id.tv_2);

            // Every row except the last is full, since only the final row can hold an odd
            // leftover.
            if(i != count - 1){
                // Each slot draws its own number, so the two labels in a row may get the same
                // colours or different ones.
                int random1 = new Random().nextInt(3);
                int random2 = new Random().nextInt(3);
                //i的范围为0到n-1，size=2则为0，size=4则为0,1
                tv_dinner_type_1.setText(latestOrderInfos.get(i*2).displayName);
                tv_dinner_type_1.setBackgroundResource(bgDrawableList.get(random1));
                tv_dinner_type_1.setTextColor(Color.parseColor(txtColorList.get(random1)));
                tv_1.setText(latestOrderInfos.get(i*2).orderDetailDesc);

                tv_dinner_type_2.setText(latestOrderInfos.get(i*2+1).displayName);
                tv_dinner_type_2.setBackgroundResource(bgDrawableList.get(random2));
                tv_dinner_type_2.setTextColor(Color.parseColor(txtColorList.get(random2)));
                tv_2.setText(latestOrderInfos.get(i*2+1).orderDetailDesc);
            }else{
                //最后一行：条数为奇数时只显示第一条，隐藏第二条
                int last = latestOrderInfos.size() % 2;
                int random1 = new Random().nextInt(3);
                tv_dinner_type_1.setText(latestOrderInfos.get(i*2).displayName);
                tv_dinner_type_1.setBackgroundResource(bgDrawableList.get(random1));
                tv_dinner_type_1.setTextColor(Color.parseColor(txtColorList.get(random1)));
                tv_1.setText(latestOrderInfos.get(i*2).orderDetailDesc);

                // An even count fills the last row, so 4 orders put orders 2 and 3 here.
                if(last == 0){
                    int random2 = new Random().nextInt(3);
                    tv_dinner_type_2.setText(latestOrderInfos.get(i*2+1).displayName);

                    tv_dinner_type_2.setText(latestOrderInfos.get(i*2+1).displayName);
                    tv_dinner_type_2.setBackgroundResource(bgDrawableList.get(random2));
                    tv_dinner_type_2.setTextColor(Color.parseColor(txtColorList.get(random2)));
                    tv_2.setText(latestOrderInfos.get(i*2+1).orderDetailDesc);
                }

                tv_dinner_type_2.setVisibility(last == 0? View.VISIBLE:View.GONE);
                // The description follows its label's visibility, so a hidden slot leaves no text
                // behind.
                tv_2.setVisibility(tv_dinner_type_2.getVisibility());
            }


            //向视图列表写入这几个设置
            views.add(view);
        }
        return views;
    }

    @Override
    public void getLatestOrderInfoFailed(String errMsg) {
        // Ends the request before the error is shown, because after a failure no follow-up request
        // will end it.
        view.endRequest();
        view.getLatestOrderInfoFailed(errMsg);
    }
}
