/*
 * Callbacks that DeleteTextWatcher relays from an EditTextWithDelete, one for each TextWatcher
 * event.
 */
package com.telvarex.buyer.common;

import android.text.Editable;

public interface OnTextChangedListener
{
	/**
	 * 输入框文本改变之后
	 */
	void onAfterTextChanged(Editable editable);

	/**
	 * 输入框文本改变之前
	 */
	void onBeforeTextChanging(CharSequence s, int start, int count, int after);

	/**
	 * 输入框文本正在改变
	 */
	void onTextChanging(CharSequence s, int start, int before, int count);
}
