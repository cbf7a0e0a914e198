/*
 * Text watcher attached by EditTextWithDelete that forwards each of the three text-change events
 * to the field's optional OnTextChangedListener. After each change it first calls updateDrawables,
 * so the delete icon appears or hides with the text length before the listener runs.
 */
package com.telvarex.buyer.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框删除按钮事件实现
 *
 */
class DeleteTextWatcher implements TextWatcher
{
	private final EditTextWithDelete editText;

	DeleteTextWatcher(EditTextWithDelete editText)
	{
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s)
	{

		editText.updateDrawables();

		if (editText.textChangedListener != null)
		{
			editText.textChangedListener.onAfterTextChanged(s);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{

		if (editText.textChangedListener != null)
		{
			editText.textChangedListener.onBeforeTextChanging(s, start, count,
					after);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

		if (editText.textChangedListener != null)
		{

			editText.textChangedListener.onTextChanging(s, start, before, count);
		}
	}
}
