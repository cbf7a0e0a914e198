/*
 * Signs a buyer in, either with phone and password or through QQ, WeChat or Sina Weibo via
 * ShareSDK. Password login validates both fields, then calls the login API with handler and code
 * 101. Third-party login clears any stored authorization and asks the platform for the user
 * profile, and the ShareSDK callbacks post 104, 105 or 106 to handleMessage through UIHandler. On
 * 104, the platform user id is stored and the bind state is queried with code 109.
 * handleBindState, given that result, either logs in with code 117 or opens the phone-binding
 * screen, and the goto_login flag from the launching intent is forwarded to each screen opened
 * here.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.privateinfo.model.BindInfo;
import com.telvarex.buyer.util.CipherUtil;
import com.telvarex.buyer.util.PrefsUtil;
import com.telvarex.buyer.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class Personal_LoginActivity extends BaseActivity implements
		Handler.Callback, View.OnClickListener, PlatformActionListener {

	private EditText phoneEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private TextView registerText;
	private TextView findPasswordText;
	private TextView exitText;
	private LoadingDialog loadingDialog;
	private Platform qqPlatform;
	private Platform wechatPlatform;
	private Platform sinaPlatform;
	private ImageView qqLoginIcon;
	private ImageView wechatLoginIcon;
	private ImageView sinaLoginIcon;
	private ApiRequest userService = null;
	private String platformUserId;
	private String platformUserName;
	private String boundPhone;
	private int bindStatus = 0;
	private String phone;
	String password;
	/**
	 * Set by loginThirdParty to "qq", "weixin" or "weibo", then sent with both the bind query and
	 * the third-party login. It must be set before the profile request starts.
	 */
	String thirdType;

	BindInfo bindResult = null;
	@SuppressLint("HandlerLeak")
	public Handler handler = new LoginHandler(this);
	
	/**
	 * Holds 0 when the launching intent has no goto_login extra. openActivity and handleBindState
	 * both forward it unchanged.
	 */
	int gotoLogin = 0;

	private void openActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("goto_login", gotoLogin);
		startActivity(intent);
	}
	
	private void readLoginFlag() {
		gotoLogin = getIntent().getIntExtra("goto_login", 0);
	}

	private void initViews() {
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.edit_login_phone);
		passwordEdit = (EditText) findViewById(R.id.edit_login_pwd);
		registerText = (TextView) findViewById(R.id.txt_register_byphone);
		registerText.setOnClickListener(this);
		
		findPasswordText = (TextView) findViewById(R.id.tv_find_password);
		findPasswordText.setOnClickListener(this);
		
		exitText = (TextView) findViewById(R.id.iv_login_exit);
		exitText.setOnClickListener(this);
		
		qqLoginIcon = (ImageView) findViewById(R.id.cover_qq_login);
		qqLoginIcon.setOnClickListener(this);
		wechatLoginIcon = (ImageView) findViewById(R.id.cover_weixin_login);
		wechatLoginIcon.setOnClickListener(this);
		sinaLoginIcon = (ImageView) findViewById(R.id.cover_sina_login);
		sinaLoginIcon.setOnClickListener(this);
		
		qqPlatform = ShareSDK.getPlatform(this, QQ.NAME);
		wechatPlatform = ShareSDK.getPlatform(this, Wechat.NAME);
		sinaPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
	}

	// Fills in the phone number and password saved from the last login
	private void loadSavedLogin() {
		String logTel = PrefsUtil.getString(this, "personal", "personal_userphone_key", "");
		String logPwd = PrefsUtil.getString(this, "personal","personal_userpwd_key", "");
		
		// Both saved values must be non-empty. If decryption throws, the phone is still filled in
		// and the password field is left as it was.
		if(!logTel.equals("") && !logPwd.equals("")){
			phoneEdit.setText(logTel);
			try {
				String dPwd = CipherUtil.decrypt(logPwd);
				passwordEdit.setText(dPwd);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private Boolean validateInput() {
		if (!validatePhone()) {
			return false;
		} else if (!validatePassword()) {
			return false;
		}
		return true;
	}

	/**
	 * Also stores the trimmed text in phone, which doLogin sends. Only exactly 11 characters pass
	 * after trimming, so 11 digits with surrounding spaces pass, while 10 or 12 digits fail with a
	 * toast.
	 */
	private Boolean validatePhone() {
		Boolean result = true;
		phone = phoneEdit.getText().toString().trim();

		if (StringUtil.isEmpty(phone)) {
			UiUtils.showToast(this, getString(R.string.login_inputtip_phone_null));
			result = false;
		} else if(phone.length() != 11) {
			UiUtils.showToast(this, getString(R.string.input_right_telephone));
			result = false;
		}
		return result;
	}

	private Boolean validatePassword() {
		Boolean result = true;
		password = passwordEdit.getText().toString().trim();

		// A blank entry gets one toast and a non-blank entry shorter than 6 characters gets
		// another. The trimmed value stored in password is what gets sent.
		if(StringUtil.isNullOrBlank(password)){
			UiUtils.showToast(this, getString(R.string.login_inputtip_pwd_null));
			result = false;
		} else if(password.length() < 6){
			UiUtils.showToast(this, getString(R.string.login_inputtip_pwd_error));
			result = false;
		}
		return result;
	}

	public void doLogin() {
		// The network check comes first, so no validation toast appears while offline, and phone
		// and password are not refreshed.
		if (!AppContext.instance.isNetworkAvailable()) {
			UiUtils.showToast(getApplicationContext(),getString(R.string.network_not_connected));
		} else {
			if (validateInput()) {
				showLoading(getString(R.string.login_waiting));
				ApiManager.getInstance().login(this, handler, 101, phone, password,0,0);
			}
		}
	}

	private void loginThirdParty(Platform platform, String thirdtype) {
		if (platform != null) {
			thirdType = thirdtype;
			// The stored authorization is cleared first, so the profile request below makes the
			// platform authorize again instead of reusing the previous account.
			if (platform.isValid()) {
				platform.removeAccount(true);
			}
			platform.setPlatformActionListener(this);
			platform.SSOSetting(false);
			// Requests the user profile. The outcome arrives in onComplete, onError or onCancel
			// with action ACTION_USER_INFOR.
			platform.showUser(null);
		}
	}

	/**
	 * A bind state of 1 means the account is already bound. getPhone() carries the phone of the
	 * bound account.
	 */
	public void handleBindState(BindInfo bindResult) {
		bindStatus = bindResult.getBindState();
		boundPhone = bindResult.getPhone();
		if (1 == bindStatus) {
			// Logs in with platformUserId, taken in message 104, not with boundPhone.
			userService.thirdPartyLogin(this, handler, 117, platformUserId, 0, thirdType);
		} else {
			Intent intent = new Intent(this, Person_BindPhoneActivity.class);
			intent.putExtra("thirdLgUserId", platformUserId);
			intent.putExtra("thirdLgType", thirdType);
			intent.putExtra("goto_login", gotoLogin);
			startActivity(intent);
		}
	}

	public void showLoading(String tip) {
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setTip(tip);
		loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Receives the messages posted by the three ShareSDK callbacks below, and returns false in
		// every case.
		switch (msg.what) {
		case 104: {
			Platform platform = (Platform) msg.obj;
			// platformUserId now holds the third-party platform's user id, not an account of this app.
			platformUserId = platform.getDb().getUserId();
			platformUserName = platform.getDb().getUserName();
			showLoading(getString(R.string.search_bind_state));
			userService.queryBindState(this, handler, 109, platformUserId, thirdType);
			break;
		}
		case 105:
			UiUtils.showToast(this, getString(R.string.auth_error));
			break;
		case 106:
			UiUtils.showToast(this, getString(R.string.auth_cancel));
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap val) {
		// Only the profile action is forwarded, and any other action is ignored. The platform
		// travels in obj, so case 104 can read its user id and name from getDb().
		if (action == Platform.ACTION_USER_INFOR) {
			Message message = new Message();
			message.what = 104;
			message.arg2 = action;
			message.obj = platform;
			UIHandler.sendMessage(message, this);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		// The stack trace is printed for any failed action, but only a failed profile request
		// reaches the user, as a 105 toast.
		if (action == Platform.ACTION_USER_INFOR) {
			Message message = new Message();
			message.what = 105;
			message.arg2 = action;
			message.obj = platform;
			UIHandler.sendMessage(message, this);
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message message = new Message();
			message.what = 106;
			message.arg2 = action;
			message.obj = platform;
			UIHandler.sendMessage(message, this);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_login_exit:
			finish();
			break;
		case R.id.btn_login:
			// Each button logs its analytics event before acting, so the login event is recorded
			// even when validation then fails.
			TCAgent.onEvent(this, getString(R.string.td_event_accout_login));
			doLogin();
			break;
		case R.id.txt_register_byphone:
			TCAgent.onEvent(this, getString(R.string.td_event_create_accout));
			openActivity(Personal_RegistActivity.class);
			break;
		case R.id.tv_find_password:
			openActivity(Person_FindPwdActivity.class);
			break;
		case R.id.cover_qq_login:
			TCAgent.onEvent(this, getString(R.string.td_event_qq_login));
			loginThirdParty(qqPlatform, "qq");
			break;
		case R.id.cover_weixin_login:
			TCAgent.onEvent(this, getString(R.string.td_event_wechet_login));
			loginThirdParty(wechatPlatform, "weixin");
			break;
		case R.id.cover_sina_login:
			TCAgent.onEvent(this, getString(R.string.td_event_sinaweibo_login));
			loginThirdParty(sinaPlatform, "weibo");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_login);
		// ShareSDK is initialised before initViews fetches the three Platform objects from it, and
		// onDestroy stops it again.
		ShareSDK.initSDK(this);
		userService = ApiManager.getInstance();
		initViews();
		loadSavedLogin();
		// Runs before any click can be handled, so gotoLogin is set by the time openActivity or
		// handleBindState forwards it.
		readLoginFlag();
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
}
