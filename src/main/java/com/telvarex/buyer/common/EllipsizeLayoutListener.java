/*
 * Shortens a MyTextView to a line limit after it has been laid out and ends the kept text with
 * "...". When the text is long enough, it styles everything from ellipsisStart onward with
 * R.style.goodsUnit. The listener is registered on the view's tree, and each layout pass runs the
 * check again.
 */
package com.telvarex.buyer.common;

import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.util.Logger;

/**
 * 实现MyTextView的Ellipsis效果
 */
class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final int maxLines;
    private final int ellipsisStart;
    final MyTextView textView;

    EllipsizeLayoutListener(MyTextView view, int maxLines, int ellipsisStart) {
        this.textView = view;
        this.maxLines = maxLines;
        this.ellipsisStart = ellipsisStart;
    }

    @Override
    public void onGlobalLayout() {
        // 当textview已经layout自身完毕后，
        // 获取最大行数的文字的截取长度
        Logger.debug("DebugLog", "CartGoodsAdapter onGlobalLayout getLineCount: "+textView.getLineCount());
        // getLineCount and getLayout only hold real values after layout, which is why the work
        // happens in this callback. The setText call below starts another layout, and the check
        // runs again then.
        if (textView.getLineCount() > maxLines) {

            // 当文字超过指定行数时
            int endOfLastLine = textView.getLayout().getLineEnd(maxLines - 1);

            // 获取到行尾的文字，同时去掉最后3位，再放上...
            String newVal = textView.getText().subSequence(0, endOfLastLine - 3) + "...";

            // 设置新文字
            if(newVal.length()>=ellipsisStart){
                // The span covers ellipsisStart to the end, so it is only applied when the new
                // text reaches that index. Shorter text is set without styling.
                SpannableString str = new SpannableString(newVal);
                str.setSpan(new TextAppearanceSpan(this.textView.context, R.style.goodsUnit), ellipsisStart, newVal.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(str, TextView.BufferType.SPANNABLE);
            }else{
                textView.setText(newVal);
            }

            Logger.debug("DebugLog", "CartGoodsAdapter onGlobalLayout endOfLastLine: "+endOfLastLine+" newVal:"+newVal);
        }

    }
}
