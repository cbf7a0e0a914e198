/*
 * Callback that receives a MyScrollView with its new (x, y) and previous (oldx, oldy) scroll
 * offsets.
 */
package com.telvarex.buyer.common;

/**
 *滚动监听接口
 */
public interface OnScrollChangedListener
{
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
