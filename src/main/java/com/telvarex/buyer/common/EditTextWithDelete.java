/*
 * Text field that shows an optional left icon from XML and, while it holds text and focus, a
 * delete icon on the right; tapping that icon clears the text. Each constructor stores the context
 * and calls initAttributes, which loads the icons, installs DeleteTextWatcher and this view as
 * focus listener, and sets the first icon state. updateDrawables chooses icons by text length, and
 * onFocusChange hides all icons when focus is lost. onTouchEvent hit-tests the delete area. The
 * optional focus, clear and text-change listeners are notified after the field's own handling.
 */
package com.telvarex.buyer.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.HiLife.higoBuyer.R;
import com.HiLife.higoBuyer.StyleableAttrs;

/**
 * 带删除按钮的输入框
 *
 */
public class EditTextWithDelete extends EditText implements
		View.OnFocusChangeListener
{
	/**
	 * 删除按钮
	 */
	private Drawable deleteIcon;
	
	/**
	 * 左边图标
	 */
	private Drawable leftIcon;
	
	/**
	 * 输入框获取及失去焦点监听接口
	 */
	private OnFocusChangedCallback focusListener;
	
	/**
	 * 删除事件回掉接口
	 */
	private OnClearListener clearListener;
	
	/**
	 * 文本修改事件回掉接口
	 */
	OnTextChangedListener textChangedListener;
	
	private Context context;
	
	public EditTextWithDelete(Context context)
	{
		super(context);
		this.context = context;
		initAttributes(null);
	}
	
	
	public EditTextWithDelete(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initAttributes(attrs);
	}
	
	
	public EditTextWithDelete(Context context, AttributeSet attrs,
							  int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initAttributes(attrs);
	}
	
	
	/**
	 * 根据需要设置不通的图标
	 */
	final void updateDrawables()
	{
		// Empty text shows only the left icon, which may be null; any text adds the delete icon on
		// the right.
		if (length() == 0)
		{
			this.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null,
					null);
		}
		else
		{
			this.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null,
					deleteIcon, null);
		}
	}
	
	
	private void initAttributes(AttributeSet attrs)
	{
		// 左边图标
		if (attrs != null)
		{
			// Only the leftIcon attribute is read, and recycle returns the TypedArray once it has
			// been read.
			TypedArray attributes = context.obtainStyledAttributes(attrs,
					StyleableAttrs.customAttrs);
			leftIcon = attributes.getDrawable(R.styleable.customAttrs_leftIcon);
			attributes.recycle();
		}
		
		
		deleteIcon = context.getResources().getDrawable(R.drawable.btn_delete);
		
		// 设置删除按钮事件
		this.addTextChangedListener(new DeleteTextWatcher(this));
		
		// 设置焦点监听
		this.setOnFocusChangeListener(this);
		
		// 更新图标
		updateDrawables();
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
	}
	
	/**
	 * 获取焦点监听事件
	 */
	public OnFocusChangedCallback getOnFocusChangedCallback()
	{
		return focusListener;
	}
	
	
	public OnClearListener getOnClearListener()
	{
		return clearListener;
	}
	
	
	public OnTextChangedListener getOnTextChangedListener()
	{
		return textChangedListener;
	}
	
	
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		
		if (hasFocus)
		{
			updateDrawables();
		}
		else
		{
			// Losing focus removes every compound drawable, the left icon included; regaining
			// focus restores them through updateDrawables.
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		if (focusListener != null)
		{
			focusListener.onFocusChanged(v, hasFocus);
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the finger-up event of a gesture is hit-tested against the delete icon.
		if (deleteIcon != null && event.getAction() == MotionEvent.ACTION_UP)
		{
			int x = (int) event.getX();
			// The horizontal hit zone lies between the start of the right drawable area and the
			// plain right padding. For example, width 400, total right padding 60 and padding 10
			// give x between 340 and 390.
			boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight()))
					&& (x < (getWidth() - getPaddingRight()));
			
			Rect rect = deleteIcon.getBounds();
			int height = rect.height();
			int y = (int) event.getY();
			// The icon is taken as vertically centred: a view height of 100 and an icon height of
			// 40 give a distance of 30, so y must lie between 30 and 70.
			int distance = (getHeight() - height) / 2;
			boolean isInnerHeight = (y > distance)
					&& (y < (distance + height));
			
			if (isInnerWidth && isInnerHeight)
			{
				this.setText("");
				if (clearListener != null)
				{
					clearListener.onClear();
				}
			}
		}
		
		// The event is always passed on to EditText, so normal cursor and selection handling still
		// runs.
		return super.onTouchEvent(event);
	}
	
	public void setOnFocusChangedCallback(OnFocusChangedCallback listener)
	{
		this.focusListener = listener;
	}
	
	public void setOnClearListener(OnClearListener clearListener)
	{
		this.clearListener = clearListener;
	}
	
	public void setOnTextChangedListener(OnTextChangedListener textChangedListener)
	{
		this.textChangedListener = textChangedListener;
	}
}
