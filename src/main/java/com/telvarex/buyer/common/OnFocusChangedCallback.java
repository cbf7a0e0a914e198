package com.telvarex.buyer.common;

import android.view.View;

/**
 * 输入框获取失去焦点监听接口
 */
public interface OnFocusChangedCallback {
	/**
	 * 获取失去焦点事件回调方法
	 */
	void onFocusChanged(View v, boolean hasFocus);
}
