/*
 * A dialog with a title, a message and two buttons. Cancel dismisses it through this class's
 * onClick until setCancelButton replaces that listener. Confirm has no listener until the caller
 * gives one, so tapping it does nothing until then. The constructors chain down to the
 * two-argument one, which builds the views.
 */
package com.telvarex.buyer.setting.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;

/**
 * A message with a confirm and a cancel button. Confirm runs the caller's listener, which closes
 * the dialog itself; cancel closes it unless the caller gives its own listener.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView confirmView;
    private final TextView cancelView;

    /**
     * Shows itself at once; the caller then fills in the texts and buttons.
     */
    public CustomDialog(Context context) {
        // Starts with an empty message; the caller's later setMessage fills it in.
        this(context, "");
        show();
    }

    public CustomDialog(Context context, String message) {
        super(context, R.style.Dialog);
        setContentView(R.layout.custom_dialog);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.content);
        confirmView = (TextView) findViewById(R.id.sure);
        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        // The message is set last, after every view has been looked up.
        setMessage(message);
    }

    public CustomDialog(Context context, String message, View.OnClickListener confirmListener) {
        this(context, message);
        // The confirm listener replaces nothing of the dialog's own, so that listener must dismiss
        // the dialog itself.
        setConfirmListener(confirmListener);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // Setting a title also makes its view visible; nothing here hides it again.
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        confirmView.setText(text);
        setConfirmListener(listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelView.setText(text);
        // This replaces the built-in dismiss, so a caller's listener must close the dialog itself.
        cancelView.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is registered with this listener, so this runs only for cancel.
        dismiss();
    }
}
