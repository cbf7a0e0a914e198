/*
 * Reuses the agreement screen and changes only the address of the page it loads.
 */
package com.telvarex.buyer.setting.ui;

/**
 * About the app, a page of the server's shown like the user agreement.
 */
public class Setting_SoftIntroductionActivity extends Setting_UserAgreementActivity {

    @Override
    protected String getPageUrl() {
        return "http://api.shop.example/page/about";
    }
}
