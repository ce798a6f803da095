/*
 * Binds a mixed list of account cards for a RecyclerView. Each element of mList is either a
 * ChildInfo or a UserInfoEntity, and onBindViewHolder branches on the runtime type to fill the one
 * shared card layout. Child cards show a name and avatar, are disabled and faded unless userStatus
 * is 1, and leave the balances blank. User cards show cash, deposit and summed supplement balances
 * plus the withhold-signing status. The card whose supplierUserId equals the adapter's current id
 * gets the highlighted background, a default marker and white text, and the others get grey. Taps
 * on the card and on its bottom area go to optional listeners, which receive the holder.
 */
package com.syvotro.android.boot.mine.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.child.entity.ChildInfo;
import com.syvotro.android.boot.mine.entity.UserInfoEntity;
import com.syvotro.android.boot.utils.FaceLoader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class AcountItemAdapter extends RecyclerView.Adapter {

    /**
     * Raw list filled by callers, who must notify the adapter after changing it. Elements of other
     * types bind only the shared styling and are never highlighted unless the current id is "".
     */
    public List mList = new ArrayList();
    /**
     * Id of the account drawn as highlighted. It is compared by calling equals on each element's
     * id, so it may be null, but a null element id throws.
     */
    private String supplierUserId;

    public AcountItemAdapter(Context context, String supplierUserId) {
        this.context = context;
        this.supplierUserId = supplierUserId;
    }

    private Context context;
    private OnItemClickListener mItemClickListener;
    private OnBottomClickListener mBottomClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View childView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mine_acount,
                viewGroup, false);
        return new AcountItemViewHolder(childView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AcountItemViewHolder holder = (AcountItemViewHolder) viewHolder;
        // Clips the avatar to an oval on API 21 and later, where outline providers exist; older
        // devices show it unclipped.
        if (Build.VERSION.SDK_INT >= 21) {
            holder.mIvUserHeader.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        outline.setOval(0, 0, view.getWidth(), view.getHeight());
                    }
                }
            });
            holder.mIvUserHeader.setClipToOutline(true);
        }
        Object entity = mList.get(i);
        // Stays empty for elements of other types, so the highlight checks below compare "" with
        // the current id.
        String supplierUserId = "";
        if (entity instanceof ChildInfo) {
            supplierUserId = ((ChildInfo) entity).supplierUserId;
            holder.mTvUserName.setText(((ChildInfo) entity).supplierUserName);
            //儿童头像
            if (TextUtils.isEmpty(((ChildInfo) entity).faceImageUrl)) {
                holder.mIvUserHeader.setImageResource(R.mipmap.ic_user_header_default);
            } else if (!TextUtils.isEmpty(((ChildInfo) entity).faceImageUrl)) {
                FaceLoader.loadFace(holder.mIvUserHeader, ((ChildInfo) entity).faceImageUrl);
            }
            // Only userStatus 1 keeps the card enabled at full opacity with the unavailable label
            // hidden; any other value disables it, fades the background to 10% and shows the
            // label.
            holder.mClBg.setEnabled(((ChildInfo) entity).userStatus == 1);
            holder.mIvBg.setAlpha(((ChildInfo) entity).userStatus == 1 ? 1f : 0.1f);
            holder.mTvUnenable.setVisibility(((ChildInfo) entity).userStatus == 1 ? View.GONE : View.VISIBLE);
            // Holders are recycled across both element types, so child cards clear the balance,
            // withhold and badge views a user card may have filled.
            holder.withholdStatusLayout.setVisibility(View.GONE);
            holder.mTvCashAmount.setText("");
            holder.mTvCreditAmount.setText("");
            holder.mTvSupplementAmount.setText("");
            holder.mIvStatus.setVisibility(View.GONE);
            holder.mIvStar.setVisibility(View.GONE);
        } else if (entity instanceof UserInfoEntity) {
            supplierUserId = ((UserInfoEntity) entity).supplierUserId;
            //用户头像
            if (((UserInfoEntity) entity).faceStatus == 5) {
                if (!TextUtils.isEmpty(((UserInfoEntity) entity).faceUrl)) {
                    FaceLoader.loadFace(holder.mIvUserHeader, ((UserInfoEntity) entity).faceUrl);
                }
                holder.mIvStatus.setVisibility(View.VISIBLE);
                holder.mIvStar.setVisibility(View.VISIBLE);
            } else {
                holder.mIvUserHeader.setImageResource(R.mipmap.ic_user_header_default);
                holder.mIvStatus.setVisibility(View.GONE);
                holder.mIvStar.setVisibility(View.GONE);
            }
            holder.mTvUserName.setText(((UserInfoEntity) entity).userName);
            // Balances are in cents: cashBalance 2050 shows as 20.5 with the default locale's
            // NumberFormat, and deposit is formatted the same way.
            holder.mTvCashAmount.setText(NumberFormat.getInstance().format(((UserInfoEntity) entity).cashBalance / 100d));
            holder.mTvCreditAmount.setText(NumberFormat.getInstance().format(((UserInfoEntity) entity).deposit / 100d));

            // Sums the five supplement balances in int cents: for example, 100 + 250 + 0 + 0 + 50
            // = 400 shows as 4.
            int supplementTotalAmount = ((UserInfoEntity) entity).supplementOneBalance +
                    ((UserInfoEntity) entity).supplementTwoBalance +
                    ((UserInfoEntity) entity).supplementThreeBalance +
                    ((UserInfoEntity) entity).supplementFourBalance +
                    ((UserInfoEntity) entity).supplementFiveBalance;
            holder.mTvSupplementAmount.setText(NumberFormat.getInstance().format(supplementTotalAmount / 100d));
            holder.mClBg.setEnabled(true);
            holder.mIvBg.setAlpha(1f);
            holder.mTvUnenable.setVisibility(View.GONE);
            holder.withholdStatusLayout.setVisibility(View.VISIBLE);
            // Withhold text is white on the highlighted card and grey (#585858) otherwise,
            // matching the text colours set below.
            holder.withholdStatus.setTextColor(supplierUserId.equals(this.supplierUserId) ? context.getResources().getColor(R.color.color_white) : Color.parseColor("#585858"));
            if (((UserInfoEntity) entity).withholdStatus) {
                holder.withholdStatus.setText("已签约小额免密支付");
            } else {
                holder.withholdStatus.setText("未签约");
            }
        }
        // The highlighted card gets the first background image, the default marker, white text,
        // light labels and a white arrow; all other cards get the second background and grey
        // styling.
        holder.mIvBg.setImageResource(supplierUserId.equals(this.supplierUserId) ? R.mipmap.ic_mine_user_info_background :
                R.mipmap.ic_mine_user_info_background2);
        holder.mIvDefaultUser.setVisibility(supplierUserId.equals(this.supplierUserId) ? View.VISIBLE : View.GONE);
        if (supplierUserId.equals(this.supplierUserId)) {
            holder.mTvUserName.setTextColor(Color.parseColor("#FFFFFF"));
            holder.balance_title.setTextColor(Color.parseColor("#DDDDDD"));
            holder.mTvCashAmount.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mTvCreditAmount.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mTvSupplementAmount.setTextColor(Color.parseColor("#FFFFFF"));
            holder.label_account_balance.setTextColor(Color.parseColor("#DDDDDD"));
            holder.label_credit_balance.setTextColor(Color.parseColor("#DDDDDD"));
            holder.label_account_allowance.setTextColor(Color.parseColor("#DDDDDD"));
            holder.iv_mine_user_arrow.setImageResource(R.mipmap.next_white);
        } else {
            holder.mTvUserName.setTextColor(Color.parseColor("#585858"));
            holder.balance_title.setTextColor(Color.parseColor("#666666"));
            holder.mTvCashAmount.setTextColor(Color.parseColor("#585858"));
            holder.mTvCreditAmount.setTextColor(Color.parseColor("#585858"));
            holder.mTvSupplementAmount.setTextColor(Color.parseColor("#585858"));
            holder.label_account_balance.setTextColor(Color.parseColor("#666666"));
            holder.label_credit_balance.setTextColor(Color.parseColor("#666666"));
            holder.label_account_allowance.setTextColor(Color.parseColor("#666666"));
            holder.iv_mine_user_arrow.setImageResource(R.mipmap.next_grey);
        }
        // Listeners are attached again on every bind and read at click time, so a listener set
        // after binding still applies to cards already on screen.
        holder.mBottom.setOnClickListener(v -> {
            if (mBottomClickListener != null) {
                mBottomClickListener.onBottomClick(holder);
            }
        });
        // 回调添加点击事件
        holder.itemView.setOnClickListener(v1 -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setBottomClickListener(OnBottomClickListener listener) {
        mBottomClickListener = listener;
    }

    /**
     * Looks up every card view once per inflated layout. withholdStatus is found under the
     * tv_user_phone id, and withholdStatusLayout under phone_binner.
     */
    public class AcountItemViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout mClBg;
        public ImageView mIvBg;
        public ImageView mIvUserHeader;
        public ImageView mIvStatus;
        public ImageView mIvStar;
        public ImageView mIvDefaultUser;
        public TextView mTvUserName;
        public TextView withholdStatus;
        public TextView mTvCashAmount;
        public TextView mTvCreditAmount;
        public TextView mTvSupplementAmount;
        public View mBottom;
        public ImageView iv_mine_user_arrow;
        public TextView mTvUnenable;
        public View withholdStatusLayout;
        public TextView balance_title;
        public TextView label_account_balance;
        public TextView label_credit_balance;
        public TextView label_account_allowance;

        public AcountItemViewHolder(View itemView) {
            super(itemView);
            mClBg = itemView.findViewById(R.id.user_info);
            iv_mine_user_arrow = itemView.findViewById(R.id.iv_mine_user_arrow);
            mIvBg = itemView.findViewById(R.id.iv_mine_bg);
            mTvUserName = itemView.findViewById(R.id.tv_mine_user_name);
            mIvUserHeader = itemView.findViewById(R.id.iv_mine_user_header);
            mIvStatus = itemView.findViewById(R.id.iv_mine_status);
            mIvStar = itemView.findViewById(R.id.iv_header_star);
            withholdStatus = itemView.findViewById(R.id.tv_user_phone);
            mTvCashAmount = itemView.findViewById(R.id.mine_account_balance);
            mTvCreditAmount = itemView.findViewById(R.id.mine_credit_balance);
            mTvSupplementAmount = itemView.findViewById(R.id.mine_account_allowance);
            mIvDefaultUser = itemView.findViewById(R.id.iv_mine_isDefault);
            mBottom = itemView.findViewById(R.id.view_mine_acount_bg);
            mTvUnenable = itemView.findViewById(R.id.tv_mine_user_unenable);
            withholdStatusLayout = itemView.findViewById(R.id.phone_binner);
            balance_title = itemView.findViewById(R.id.balance_title);
            label_account_balance = itemView.findViewById(R.id.label_account_balance);
            label_credit_balance = itemView.findViewById(R.id.label_credit_balance);
            label_account_allowance = itemView.findViewById(R.id.label_account_allowance);
        }
    }


    /**
     * Fired for taps on the card row outside the bottom area, which has its own click listener.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder);

    }

    /**
     * Fired for taps on the view_mine_acount_bg area inside the card.
     */
    public interface OnBottomClickListener {
        void onBottomClick(RecyclerView.ViewHolder viewHolder);

    }

    /**
     * Changes which card is highlighted; rows already bound restyle only after the caller notifies
     * the adapter.
     */
    public void setSupplierUserId(String supplierUserId) {
        this.supplierUserId = supplierUserId;
    }
}
