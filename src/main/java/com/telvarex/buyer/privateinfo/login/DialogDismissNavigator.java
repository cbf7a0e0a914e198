/*
 * Closes the confirmed dialog, then routes by the origin code given at construction: 1 opens the
 * goods list and 2 the search list, both with the get_promotion extra; any other value finishes
 * the current activity and starts the main screen.
 */
package com.telvarex.buyer.privateinfo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telvarex.buyer.common.CustomDialog;
import com.telvarex.buyer.common.DialogConfirmListener;
import com.telvarex.buyer.goods.ui.GoodsListActivity;
import com.telvarex.buyer.goods.ui.GoodsSearchListActivity;
import com.telvarex.buyer.home.ui.MainActivity;

public class DialogDismissNavigator implements DialogConfirmListener{

    private Context context;
    private int from;

    public DialogDismissNavigator(Context context, int from) {
        this.context = context;
        this.from = from;
    }

    @Override
    public void onConfirm(CustomDialog dialog) {
        if(dialog.isShowing()) {
            dialog.dismiss();
        }

        Intent it = new Intent();
        // CLEAR_TOP returns to an existing instance of the target by removing the activities above
        // it.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.putExtra("get_promotion", true);
        if (from == 1) {
            it.setClass(context, GoodsListActivity.class);
            context.startActivity(it);
        } else if(from == 2) {
            it.setClass(context, GoodsSearchListActivity.class);
            context.startActivity(it);
        } else {
            ((Activity)context).finish();
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }
}
