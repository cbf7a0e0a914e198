package com.telvarex.buyer.map.ui;

import android.view.KeyEvent;
import android.view.View;

import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.util.StringUtil;

class SearchKeyListener implements View.OnKeyListener {
    final AddressSearchActivity activity;

    SearchKeyListener(AddressSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Any event with the Enter key code is consumed, whatever its action, so the keyboard hides
     * even for an empty keyword. On the key's release, a non-empty keyword shows the result list
     * over history and starts one search.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // 搜索按钮被按下时 关闭键盘
            UiUtils.hideKeyboard(activity.getApplicationContext(), v);

            String key = activity.searchInput.getText().toString();
            if (event.getAction() == KeyEvent.ACTION_UP && !StringUtil.isEmpty(key)) {
                activity.addressList.setVisibility(View.VISIBLE);
                activity.historyList.setVisibility(View.GONE);
                activity.search(key);
            }
            result = true;
        }
        return result;
    }
}
