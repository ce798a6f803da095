/*
 * Stand-in for MZBannerView's holder factory (com.zhouwei.mzbanner, not served by any registry).
 * Own code, written from its caller HomePiece (a lambda).
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
