/*
 * Builds a set-meal picker in which the user sets how many of each dish to include. Every
 * getItemCount call sorts the entity's items by typeId and rebuilds a flat row list: one header,
 * then a section row before each new typeId, then one item row per dish. getItemViewType and
 * onBindViewHolder read that list. Plus and minus taps change foodNum directly on the shared
 * entity items, redraw everything and report the item index. The first rule's limitEnable decides
 * whether the limit applies per dish type or once for the whole set.
 */
package com.syvotro.android.boot.reserve_shop.ui.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotro.android.boot.R;
import com.syvotro.android.boot.reserve_shop.entity.FoodItemsEntity;
import com.syvotro.android.boot.reserve_shop.entity.FoodSetRuleEntity;
import com.syvotro.android.boot.reserve_shop.entity.PackageRecyclerViewEntity;
import com.syvotro.android.boot.reserve_shop.entity.ZysFoodVoListEntity;
import com.syvotro.android.image_loader.ImageLoader;
import com.melvenex.canteen.activity.singleton.Activities;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PackageSelectAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller: its items list is sorted in place and the foodNum counts are changed
     * here.
     */
    private ZysFoodVoListEntity mEntity;
    private static final int TOP = 0;
    private static final int ITEM = 2;
    private static final int SECTION = 1;

    /**
     * 是否开启限制
     */
    private boolean limitEnable = false;

    /**
     * The constructor reads the first rule, so foodSetRuleVoList must hold at least one entry, or
     * get(0) throws.
     */
    public PackageSelectAdapter(ZysFoodVoListEntity entity) {
        this.mEntity = entity;

        FoodSetRuleEntity ruleEntity = entity.foodSetRuleVoList.get(0);
        limitEnable = ruleEntity.limitEnable;
    }

    /**
     * Cleared and refilled on every getItemCount call, so it always matches the current items.
     */
    private List<PackageRecyclerViewEntity> mItemList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case TOP:
                View top = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_package_select_top_info, viewGroup, false);
                holder = new TopPackageInfoHolder(top);
                break;
            case SECTION:
                View section = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_package_select_section_info, viewGroup, false);
                holder = new SectionPackageInfoHolder(section);
                break;
            case ITEM:
                View item = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_package_select_item_info, viewGroup, false);
                holder = new ItemPackageInfoHolder(item);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TopPackageInfoHolder) {
            TopPackageInfoHolder holder = (TopPackageInfoHolder) viewHolder;
            // The image URL is the directory, then picUrl, then a resize-style query; without a
            // picture a bundled placeholder is shown.
            if (!TextUtils.isEmpty(mEntity.picUrl)) {
                ImageLoader.load(holder.mIvFoodIcon, String.format("%s%s?x-oss-process=style/watermark_resize", mEntity.directory, mEntity.picUrl));
            } else {
                holder.mIvFoodIcon.setImageResource(R.mipmap.store_img_dishes);
            }
            holder.mTvFoodName.setText(mEntity.foodName);

            // Without per-type limits, the header shows the single total limit taken from the
            // first rule.
            if (!limitEnable) {
                holder.mTvTip.setVisibility(View.VISIBLE);
                holder.mTvTip.setText(String.format("（请选择 %d 份）", mEntity.foodSetRuleVoList.get(0).maxCount));
            }
        } else if (viewHolder instanceof SectionPackageInfoHolder) {
            SectionPackageInfoHolder holder = (SectionPackageInfoHolder) viewHolder;
            PackageRecyclerViewEntity recyclerViewEntity = mItemList.get(position);
            holder.mTvTypedName.setText(recyclerViewEntity.item.typeName);
            // With per-type limits, the section shows the maxCount of the rule whose typeId
            // matches; if no rule matches, it shows 0.
            if (limitEnable) {
                holder.mTvTip.setVisibility(View.VISIBLE);

                int maxCount = 0;
                for (FoodSetRuleEntity ruleEntity : mEntity.foodSetRuleVoList) {
                    if (ruleEntity.typeId.longValue() == recyclerViewEntity.item.typeId.longValue()) {
                        maxCount = ruleEntity.maxCount;
                        break;
                    }
                }

                holder.mTvTip.setText(String.format("（请选择 %d 份）", maxCount));
            }
        } else if (viewHolder instanceof ItemPackageInfoHolder) {
            ItemPackageInfoHolder holder = (ItemPackageInfoHolder) viewHolder;
            PackageRecyclerViewEntity infoEntity = mItemList.get(position);
            // infoEntity.index points into the sorted mEntity.items, not into mItemList.
            FoodItemsEntity itemsEntity = mEntity.items.get(infoEntity.index);
            holder.mTvFoodName.setText(itemsEntity.foodName);
            if (!TextUtils.isEmpty(itemsEntity.picUrl)) {
                ImageLoader.load(holder.mIvFoodIcon, String.format("%s%s?x-oss-process=style/watermark_resize", mEntity.directory, itemsEntity.picUrl));
            } else {
                holder.mIvFoodIcon.setImageResource(R.mipmap.store_img_dishes);
            }

            holder.mClBg.setBackground(Activities.getInstance().getContext().getResources().getDrawable(itemsEntity.foodNum > 0 ? R.drawable.package_btn_enable_shape : R.drawable.package_btn_nomal_shape));

            // NumberFormat formats the count in the default locale.
            holder.mTvFoodNum.setText(String.format("%s", NumberFormat.getInstance().format(itemsEntity.foodNum)));

            // Minus is hidden at zero, so a count can't be lowered below zero from the UI.
            holder.mTvFoodNum.setVisibility(itemsEntity.foodNum > 0 ? View.VISIBLE : View.GONE);
            holder.mIvReduce.setVisibility(itemsEntity.foodNum > 0 ? View.VISIBLE : View.GONE);

            // A disabled plus view doesn't fire its click listener, so this is what keeps counts
            // within the limit.
            holder.mIvAdd.setEnabled(isCanAddFood(infoEntity));

            // Both buttons carry the item index in a tag and share mClick, which tells them apart
            // by view id.
            holder.mIvReduce.setTag(R.id.item_click_foods, infoEntity.index);
            holder.mIvReduce.setOnClickListener(mClick);
            holder.mIvAdd.setTag(R.id.item_click_foods, infoEntity.index);
            holder.mIvAdd.setOnClickListener(mClick);
        }
    }

    /**
     * 该分类是否能继续添加菜品
     */
    private boolean isCanAddFood(PackageRecyclerViewEntity infoEntity) {
        int currentCount = 0;

        int sameTypeCount = 0;

        boolean isCanAdd = false;
        if (limitEnable) {
            for (FoodSetRuleEntity ruleEntity : mEntity.foodSetRuleVoList) {
                if (ruleEntity.typeId.longValue() == infoEntity.item.typeId.longValue()) {
                    currentCount = ruleEntity.maxCount;
                    break;
                }
            }

            for (FoodItemsEntity itemsEntity : mEntity.items) {
                if (itemsEntity.typeId.longValue() == infoEntity.item.typeId.longValue()) {
                    sameTypeCount += itemsEntity.foodNum;
                }
            }
        } else {
            currentCount = mEntity.foodSetRuleVoList.get(0).maxCount;

            for (FoodItemsEntity itemsEntity : mEntity.items) {
                sameTypeCount += itemsEntity.foodNum;
            }
        }

        if (sameTypeCount < currentCount) {
            isCanAdd = true;
        }
        return isCanAdd;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is only installed for a GridLayoutManager. Header and section rows take
        // 2 spans and dish rows take 1, so in a two-span grid the dishes sit two per row under
        // full-width headings.
        if (manager instanceof GridLayoutManager) {

            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = PackageSelectAdapter.this.getItemViewType(position);
                    switch (viewType) {
                        case ITEM:
                            return 1;
                        case TOP:
                        case SECTION:
                            return 2;
                    }
                    return 2;
                }
            });
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        PackageRecyclerViewEntity entity = mItemList.get(position);
        // Row types 0, 1 and 2 map to TOP, SECTION and ITEM; any other value falls back to the
        // base adapter's type 0, the same as TOP.
        if (entity.type == 0) {
            return TOP;
        } else if (entity.type == 1) {
            return SECTION;
        } else if (entity.type == 2) {
            return ITEM;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        mItemList.clear();
        mItemList.add(new PackageRecyclerViewEntity(0, null, -1));

        Collections.sort(mEntity.items, (left, right) -> Long.compare(left.typeId, right.typeId));

        for (int i = 0; i < mEntity.items.size(); i++) {
            if (i == 0) {
                // A section row holds the first item of its group, whose typeName and typeId label
                // and look up that section.
                mItemList.add(new PackageRecyclerViewEntity(1, mEntity.items.get(i), -1));
            } else if (mEntity.items.get(i).typeId.longValue() != mEntity.items.get(i - 1).typeId.longValue()) {
                mItemList.add(new PackageRecyclerViewEntity(1, mEntity.items.get(i), -1));
            }
            mItemList.add(new PackageRecyclerViewEntity(2, mEntity.items.get(i), i));
        }
        return mItemList.size();
    }

    public class TopPackageInfoHolder extends RecyclerView.ViewHolder {
        private ImageView mIvFoodIcon;
        private TextView mTvFoodName;
        private TextView mTvTip;

        public TopPackageInfoHolder(View itemView) {
            super(itemView);
            mIvFoodIcon = itemView.findViewById(R.id.iv_package_select_icon);
            mTvFoodName = itemView.findViewById(R.id.tv_package_select_food_name);
            mTvTip = itemView.findViewById(R.id.tv_package_select_tip);
        }
    }

    public class SectionPackageInfoHolder extends RecyclerView.ViewHolder {
        private TextView mTvTypedName;
        private TextView mTvTip;

        public SectionPackageInfoHolder(View itemView) {
            super(itemView);
            mTvTypedName = itemView.findViewById(R.id.tv_package_select_section_name);
            mTvTip = itemView.findViewById(R.id.tv_package_select_section_tip);
        }
    }

    public class ItemPackageInfoHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mClBg;
        private ImageView mIvFoodIcon;
        private TextView mTvFoodName;
        private TextView mTvFoodNum;
        private ImageView mIvReduce;
        private ImageView mIvAdd;

        public ItemPackageInfoHolder(View itemView) {
            super(itemView);
            mClBg = itemView.findViewById(R.id.cl_package_item_bg);
            mIvFoodIcon = itemView.findViewById(R.id.iv_package_item_icon);
            mTvFoodName = itemView.findViewById(R.id.tv_package_item_name);
            mTvFoodNum = itemView.findViewById(R.id.tv_package_item_num);
            mIvReduce = itemView.findViewById(R.id.iv_package_item_reduce);
            mIvAdd = itemView.findViewById(R.id.iv_package_item_add);
        }
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag(R.id.item_click_foods);
            FoodItemsEntity itemsEntity = mEntity.items.get(index);
            if (v.getId() == R.id.iv_package_item_add) {
                itemsEntity.foodNum += 1;
            } else if (v.getId() == R.id.iv_package_item_reduce) {
                itemsEntity.foodNum -= 1;
            }
            // Rebinding every row is needed because one change can enable or disable plus on other
            // dishes of the same type, or on all dishes when there are no per-type limits.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onPackageSelectItemClick(index);
            }
        }
    };

    private OnPackageSelectItemClick onItemClickListener;

    public void setOnItemClickListener(OnPackageSelectItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnPackageSelectItemClick {
        void onPackageSelectItemClick(int index);
    }


}
