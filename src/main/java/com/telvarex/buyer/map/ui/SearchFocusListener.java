/*
 * Focus listener holding an AddressSearchActivity; onFocusChange is empty, so focus gains and
 * losses are ignored.
 */
package com.telvarex.buyer.map.ui;

import android.view.View;

/**
 * 搜索界面焦点监听
 */
class SearchFocusListener implements View.OnFocusChangeListener {
    final AddressSearchActivity activity;

    SearchFocusListener(AddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
