/*
 * Shows meal types as tabs, highlighting the one at choicePosition, and works out for each one
 * whether booking is open right now. refreshBookingState fills startBookingTime, endBookingTime
 * and canBooking from a date string plus each entity's minute-of-day times and hour offsets.
 * setChoicePosition then sends the chosen entity's state to both the shop-home and batch shop-home
 * ports, so it is meant to run after the refresh. A click only forwards the layout position to the
 * listener; choicePosition changes only through setChoicePosition.
 */
package com.syvotro.android.boot.reserve_shop.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.AppContext;
import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_shop.entity.BookingTypeEntity;
import com.syvotro.android.boot.reserve_shop.ui.IShopHomeItemClickListener;
import com.syvotro.android.boot.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ShopHomeBookingTypeAdapter extends RecyclerView.Adapter<ShopHomeBookingTypeAdapter.BookingTypeViewHolder> {
    public List<BookingTypeEntity> list = new ArrayList<>();
    private Context mCtx;
    /**
     * An index into list; setChoicePosition and getBookingTypeStatus read list at this index
     * without checking its range.
     */
    private int choicePosition = 0;
    private IShopHomeItemClickListener clickListener;

    private boolean isBatch = false; //是否是批量下单进入的餐类

    public ShopHomeBookingTypeAdapter(Context context,boolean isBatch){
        this.mCtx = context;
        this.isBatch = isBatch;
    }

    @NonNull
    @Override
    public BookingTypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_home_booking_type,viewGroup,false);
        return new BookingTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookingTypeViewHolder bookingTypeViewHolder, int i) {
        BookingTypeEntity item = list.get(i);
        bookingTypeViewHolder.mTvName.setText(item.dinnerName);
        bookingTypeViewHolder.mTvTime.setText(item.formatTime);
        // The message shows when booking is closed; INVISIBLE keeps its space, so the row height
        // does not change.
        bookingTypeViewHolder.mTvMsg.setVisibility(item.canBooking ? View.INVISIBLE : View.VISIBLE);
        // The chosen mark appears only in batch mode and only for entities flagged isChoosen.
        bookingTypeViewHolder.mIvChoosen.setVisibility(isBatch&&item.isChoosen?View.VISIBLE:View.GONE);
        if(i == choicePosition){
            bookingTypeViewHolder.mLine.setVisibility(View.VISIBLE);
            bookingTypeViewHolder.mTvName.setTextColor(mCtx.getResources().getColor(R.color.color_blue));
            bookingTypeViewHolder.mTvTime.setTextColor(mCtx.getResources().getColor(R.color.color_blue));
        }else {
            bookingTypeViewHolder.mLine.setVisibility(View.INVISIBLE);
            bookingTypeViewHolder.mTvName.setTextColor(mCtx.getResources().getColor(R.color.color_black));
            bookingTypeViewHolder.mTvTime.setTextColor(mCtx.getResources().getColor(R.color.txt_color_gray));
        }
        // The listener is attached only if it was set before binding. getLayoutPosition is read
        // when the click happens, so it reflects the row's current place.
        if (clickListener != null) {
            bookingTypeViewHolder.itemView.setOnClickListener((View v) -> {
                        clickListener.onItemClick(bookingTypeViewHolder.getLayoutPosition());
                    }
            );
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class BookingTypeViewHolder extends RecyclerView.ViewHolder{
        private TextView mTvName;
        private TextView mTvTime;
        private TextView mTvMsg;
        private ImageView mIvChoosen;
        private View mLine;

        public BookingTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_item_shop_home_booking_type_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_item_shop_home_booking_type_time);
            mTvMsg = (TextView) itemView.findViewById(R.id.tv_item_shop_home_booking_type_no);
            mIvChoosen = (ImageView) itemView.findViewById(R.id.iv_item_booking_batch_choosen);
            mLine = itemView.findViewById(R.id.view_item_shop_home_booking_type_line);
        }
    }


    public void setClickListener(IShopHomeItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Rebinds all rows, then, if list is non-empty, pushes the chosen entity's canBooking and
     * booking window to both ports. With an empty list it only rebinds.
     */
    public void setChoicePosition(int choicePosition) {
        this.choicePosition = choicePosition;
        notifyDataSetChanged();
        if(list.size()>0){
            AppContext.shopHomeInputPort.refreshCanBookingStatus(list.get(choicePosition).canBooking,list.get(choicePosition).startBookingTime,list.get(choicePosition).endBookingTime);
            AppContext.batchShopHomeInputPort.refreshCanBookingStatus(list.get(choicePosition).canBooking,list.get(choicePosition).startBookingTime,list.get(choicePosition).endBookingTime);
        }
    }

    public int getChoicePosition() {
        return choicePosition;
    }

    /**
     * Throws IndexOutOfBoundsException when list is empty or choicePosition is out of range.
     */
    public boolean getBookingTypeStatus() {
        return list.get(choicePosition).canBooking;
    }

    /**
     * dates must be in yyyy-MM-dd form. startTime and endTime are minutes since midnight, so 690
     * gives "11:30".
     */
    public void refreshBookingState(String dates){
        for(BookingTypeEntity bookingTypeEntity : list){
            String startTime = String.format("%s %02d:%02d", dates, bookingTypeEntity.startTime / 60, bookingTypeEntity.startTime % 60);
            String endTime = String.format("%s %02d:%02d", dates, bookingTypeEntity.endTime / 60, bookingTypeEntity.endTime % 60);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            Date startDate;
            Date endDate;

            try {
                startDate = simpleDateFormat.parse(startTime);
                endDate = simpleDateFormat.parse(endTime);
                // Under rule 2, both dates become the first day of the week given by TimeUtil, so
                // the window is measured back from that day.
                if (2 == bookingTypeEntity.reserveRule){
                    //预定周规则
                    startDate = TimeUtil.getFirstDayOfWeek(startDate);
                    endDate = startDate;
                }
                // The window opens reserveStartHour before the meal start and closes
                // reserveEndHour before the meal end (or before the week start under rule 2); a
                // start of 11:30 with 24 hours opens at 11:30 the previous day.
                bookingTypeEntity.startBookingTime = getBeforeByHourTime(startDate,bookingTypeEntity.reserveStartHour);
                bookingTypeEntity.endBookingTime = getBeforeByHourTime(endDate,bookingTypeEntity.reserveEndHour);
                // The stored strings are parsed again, which drops seconds, and the current time
                // must fall strictly inside the window.
                bookingTypeEntity.canBooking = belongCalendar(new Date(),simpleDateFormat.parse(bookingTypeEntity.startBookingTime),simpleDateFormat.parse(bookingTypeEntity.endBookingTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 减去几个小时后的时间
     */
    public String getBeforeByHourTime(Date date,double ihour){

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        // Hours become rounded minutes, so 1.5 gives 90.
        int minute = Integer.valueOf(Math.round(ihour*60) + "");
        // Calendar is lenient by default, so a negative minute value rolls back hours and days;
        // 11:30 minus 90 minutes gives 10:00.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) - minute);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df.format(calendar.getTime());
    }

    /**
     * Both comparisons are strict, so a time equal to either bound returns false.
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        //设置开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        //设置结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        //处于开始时间之后，和结束时间之前的判断
        return date.after(begin) && date.before(end);
    }
}
