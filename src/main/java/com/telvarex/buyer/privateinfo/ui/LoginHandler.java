/*
 * Routes login replies for Personal_LoginActivity: phone and third-party login results go to
 * LoginNavigator, while a bind reply is stored on the activity and passed to handleBindState.
 * Every handled case dismisses the loading dialog first.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Handler;
import android.os.Message;

import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.privateinfo.login.LoginNavigator;
import com.telvarex.buyer.privateinfo.model.BindInfo;

class LoginHandler extends Handler {

	final Personal_LoginActivity activity;

	LoginHandler(Personal_LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:// 手机号码登录
			activity.dismissLoading();
			if (msg.arg1 == 0) {
				LoginNavigator.handlePhoneLoginResult(
						msg, activity, activity.password, activity.gotoLogin);
			} else {
				// A failed phone login casts msg.obj to String for the toast, so the sender must
				// put the error text there.
				UiUtils.showToast(activity, (String) msg.obj);
			}
			break;
		case 117:// 第三方登录
			activity.dismissLoading();
			if (msg.arg1 == 0) {
				LoginNavigator.handleThirdLoginResult(
						activity, msg, activity.thirdType, activity.gotoLogin);
			}
			break;
		case 109:// 第三方账号登录并绑定
			activity.dismissLoading();
			if (msg.arg1 == 0) {
				// Only a BindInfo payload is used; anything else is ignored.
				if (msg.obj != null && msg.obj instanceof BindInfo) {
					// bindResult is set before handleBindState is called, so the activity field
					// already holds the new value while that method runs.
					activity.bindResult = (BindInfo) msg.obj;
					activity.handleBindState(activity.bindResult);
				}
			}
			break;
		default:
			break;
		}
	}
}
