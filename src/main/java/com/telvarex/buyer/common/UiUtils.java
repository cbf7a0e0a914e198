/*
 * Static UI helpers: short toasts, state-list drawables built from colours or drawable resources,
 * soft keyboard control, and foreground colour spans. showErrorDialog shows a loading dialog and
 * hands the error text to CrashReportSender, which sends it and then restarts the app.
 */
package com.telvarex.buyer.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.HiLife.higoBuyer.R;

public class UiUtils
{
    public static void showToast(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int msgId)
    {
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }

    public static StateListDrawable createStateDrawable(Context context, int enabled, int pressed)
    {
        // Uses the enabled value for the focused and window-focused states too. For example,
        // passing white and grey colours gives grey while pressed and white otherwise.
        return createStateDrawable(context, enabled, pressed, enabled, enabled);
    }

    public static StateListDrawable createStateDrawable(Context context, int enabled, int pressed, int focused, int windowFocused)
    {
        // The default drawableType is 1, so the ints are treated as ARGB colour values, not
        // resource ids.
        return createStateDrawable(context, enabled, pressed, focused, windowFocused, 1);
    }

    public static StateListDrawable createStateDrawable(Context context, int enabled, int pressed, int focused, int windowFocused, int drawableType)
    {
        StateListDrawable stateDrawable = new StateListDrawable();
        // loadDrawable returns null on failure or for an unknown type, so a state can end up with
        // no drawable.
        Drawable enabledDrawable = loadDrawable(context, enabled, drawableType);
        Drawable pressedDrawable = loadDrawable(context, pressed, drawableType);
        Drawable focusedDrawable = loadDrawable(context, focused, drawableType);
        Drawable windowFocusedDrawable = loadDrawable(context, windowFocused, drawableType);
        // StateListDrawable uses the first entry whose states all match, so order matters. Pressed
        // and enabled wins over enabled and focused, which wins over plain enabled. The bare
        // focused entry is only reached when the view is not enabled, and the empty set at the end
        // catches every other case, such as a disabled view.
        stateDrawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressedDrawable);
        stateDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, focusedDrawable);
        stateDrawable.addState(new int[] { android.R.attr.state_enabled }, enabledDrawable);
        stateDrawable.addState(new int[] { android.R.attr.state_focused }, focusedDrawable);
        stateDrawable.addState(new int[] { android.R.attr.state_window_focused }, windowFocusedDrawable);
        stateDrawable.addState(new int[] { }, enabledDrawable);
        return stateDrawable;
    }

    // drawableType 0: id is a drawable resource, 1: id is a color value
    private static Drawable loadDrawable(Context context, int id, int drawableType)
    {
        try
        {
            if (drawableType == 0)
                return context.getResources().getDrawable(id);
            if (drawableType == 1)
                return new ColorDrawable(id);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Reached for any drawableType other than 0 or 1, or after a failed lookup.
        return null;
    }

    public static void showErrorDialog(Context context, String errorMessage)
    {
        // The dialog is shown on the calling thread before the sender starts; CrashReportSender
        // dismisses it.
        LoadingDialog dialog = LoadingDialog.create(context);
        dialog.setTip(context.getString(R.string.app_error_message));
        dialog.show();
        new CrashReportSender(errorMessage, context, dialog).start();
    }

    public static void hideKeyboard(Context context, View view)
    {
        try
        {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void toggleKeyboard(Context context)
    {
        try
        {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Shows the keyboard if it is hidden. If it is shown, HIDE_NOT_ALWAYS hides it only if
            // it was not opened explicitly.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void setColorSpan(SpannableString span, Context context, int start, int end, int colorId)
    {
        // Here colorId is a colour resource id, unlike the raw colour values used by
        // createStateDrawable. The end index is exclusive.
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
