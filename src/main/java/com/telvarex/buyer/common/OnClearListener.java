package com.telvarex.buyer.common;

/**
 * 输入框删除回调接口
 */
public interface OnClearListener {
	/**
	 * 删除按钮点击事件回调方法
	 */
	void onClear();
}
