/*
 * Registers a new account with a phone number, an SMS verification code and a password. Three text
 * watchers recheck all fields after each edit and enable the register button only when the phone
 * has 11 characters, the code 6 and the password at least 6. A register click then checks the
 * network, the fields and the agreement checkbox before calling register with handler and code
 * 100. The code button validates only the phone, with toasts, and requests a "reg" code with code
 * 114.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.setting.ui.Setting_UserAgreementActivity;
import com.telvarex.buyer.util.StringUtil;

public class Personal_RegistActivity extends BaseActivity implements
		View.OnClickListener {

	TextView getCodeText;
	private EditText phoneEdit;
	private EditText passwordEdit;
	private EditText verifyCodeEdit;
	private TextView registerButton;
	private TextView exitText;
	private LoadingDialog loadingDialog;
	private TextView agreementText;
	private ImageView showPwdIcon;
	private ImageView checkboxIcon;
	/**
	 * Tracks which input type the password field currently has, and togglePasswordVisibility flips
	 * it together with the icon.
	 */
	private Boolean pwdVisible = false;
	/**
	 * The agreement counts as accepted until the checkbox is tapped, and doRegister stops with a
	 * toast while it is false.
	 */
	private boolean agreed = true;
	private String phone;
	private String verifyCode;
	String password;
	private ApiRequest userService = null;
	@SuppressLint("HandlerLeak")
	public Handler handler = new RegistHandler(this);
	/**
	 * Runs 60000 ms in steps of 1000 ms, which gives sixty one-second ticks.
	 */
	CountDownTimer countDownTimer = new RegistCountDownTimer(this, 60000L,
			1000L);
	
	/**
	 * Holds 0 when the launching intent has no goto_login extra.
	 */
	int gotoLogin;
	private void readLoginFlag() {
		gotoLogin = getIntent().getIntExtra("goto_login", 0);
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.edit_regist_phone);
		passwordEdit = (EditText) findViewById(R.id.edit_regist_pwd);
		verifyCodeEdit = (EditText) findViewById(R.id.edit_verification_pwd);
		phoneEdit.addTextChangedListener(phoneWatcher);
		passwordEdit.addTextChangedListener(passwordWatcher);
		verifyCodeEdit.addTextChangedListener(verifyWatcher);
		registerButton = (TextView) findViewById(R.id.btn_regist);
		registerButton.setOnClickListener(this);
		// Starts disabled. Only the watchers enable it, so it stays off until all three fields
		// pass.
		registerButton.setEnabled(false);

		exitText = (TextView) findViewById(R.id.iv_regist_exit);
		exitText.setOnClickListener(this);
		getCodeText = (TextView) findViewById(R.id.tv_verification_pwd);
		getCodeText.setOnClickListener(this);
		showPwdIcon = (ImageView) findViewById(R.id.iv_showpwd);
		showPwdIcon.setOnClickListener(this);
		agreementText = (TextView) findViewById(R.id.tv_agreement);
		agreementText.setOnClickListener(this);
		checkboxIcon = (ImageView) findViewById(R.id.iv_checkbox);
		checkboxIcon.setOnClickListener(this);
	}

	private TextWatcher phoneWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The checks stop at the first failure, so an invalid phone skips the other two and
			// leaves verifyCode and password holding their previous values.
			if (isPhoneValid() && isVerifyCodeValid() && isPasswordValid()) {
				enableRegisterButton();
			} else {
				disableRegisterButton();
			}
		}
	};

	private TextWatcher passwordWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (isPhoneValid() && isVerifyCodeValid() && isPasswordValid()) {
				enableRegisterButton();
			} else {
				disableRegisterButton();
			}
		}
	};

	private TextWatcher verifyWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (isPhoneValid() && isVerifyCodeValid() && isPasswordValid()) {
				enableRegisterButton();
			} else {
				disableRegisterButton();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_regist_exit:
			finish();
			break;
		case R.id.iv_showpwd:
			togglePasswordVisibility();
			break;
		case R.id.tv_verification_pwd:
			requestVerifyCode();
			break;
		case R.id.btn_regist:
			doRegister();
			break;
		case R.id.iv_checkbox:
			toggleAgreement();
			break;
		case R.id.tv_agreement:
            Intent intent = new Intent(this, Setting_UserAgreementActivity.class);
			startActivity(intent);
			break;
		}
	}

	public void togglePasswordVisibility() {
		if (!pwdVisible) {
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			pwdVisible = true;
			showPwdIcon
					.setImageResource(R.drawable.personal_pwd_show);
		} else {
			passwordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			pwdVisible = false;
			showPwdIcon
					.setImageResource(R.drawable.personal_pwd_hide);
		}
		// Changing the input type moves the cursor, so this puts it back at the end: with six
		// characters typed, the selection goes to 6.
		passwordEdit.setSelection(passwordEdit.getText().toString().length());
	}

	public void showLoading(String tip) {
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setTip(tip);
		loadingDialog.show();
	}
	
	public boolean checkAgreement(boolean agreement) {
		boolean result = true;
		if(!agreement){
			UiUtils.showToast(this, getString(R.string.no_choose_agree));
			result = false;
		}
		return result;
	}

	public void toggleAgreement() {
		if (agreed) {
			agreed = false;
			checkboxIcon
					.setImageResource(R.drawable.agreement_choose_default);
		} else {
			agreed = true;
			checkboxIcon
					.setImageResource(R.drawable.agreement_choose_ok);
		}
	}

	public void requestVerifyCode() {
		if (!validatePhone()) {
			return;
		}
		showLoading(getString(R.string.get_verification_pwd));
		// Only the phone is checked, so a code can be requested before a password or code is
		// typed.
		userService.getVerifyCode(this, handler, 114, "reg", phone);
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	public void doRegister() {
		if (!AppContext.instance.isNetworkAvailable()) {
			UiUtils.showToast(this, getString(R.string.network_not_connected));
			return;
		}
		// validateInput rereads all three fields into phone, verifyCode and password right before
		// they are sent. The agreement is checked only after they pass, so its toast appears only
		// for otherwise valid input.
		if (validateInput()) {
			if (!checkAgreement(agreed)) {
				return;
			}
			showLoading(getString(R.string.regist_waiting));
			ApiManager.getInstance().register(this, handler, 100, phone,
					password, verifyCode);
		}

	}

	public boolean validateInput() {
		// Silent, unlike validatePhone, because a failing field here just means the register click
		// does nothing.
		return isPhoneValid() && isVerifyCodeValid() && isPasswordValid();
	}

	public boolean validatePhone() {
		boolean result = false;
		// Unlike login, the text is not trimmed, so a leading space counts toward the 11
		// characters.
		phone = phoneEdit.getText().toString();
		
		if (StringUtil.isNullOrBlank(phone)) {
			UiUtils.showToast(this, getString(R.string.telephone_is_null));
		} else if(phone.length() != 11) {
			UiUtils.showToast(this, getString(R.string.input_right_telephone));
		} else {
			result = true;
		}
		
		return result;
	}

	public boolean isPhoneValid() {
		phone = phoneEdit.getText().toString();
		return !StringUtil.isNullOrBlank(phone) && phone.length() == 11;
	}

	public boolean isVerifyCodeValid() {
		verifyCode = verifyCodeEdit.getText().toString();
		// Exactly 6 characters, and this method does not check that they are digits.
		return !StringUtil.isNullOrBlank(verifyCode) && verifyCode.length() == 6;
	}

	public boolean isPasswordValid() {
		password = passwordEdit.getText().toString();
		// At least 6 characters with no upper bound. Spaces count, since only an all-blank value
		// is rejected.
		return !StringUtil.isNullOrBlank(password) && password.length() >= 6;
	}

	public void disableRegisterButton() {
		registerButton.setEnabled(false);
		registerButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.textview_radius_save_default));
	}

	public void enableRegisterButton() {
		registerButton.setEnabled(true);
		registerButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.textview_radius_save));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_regist);
		// Assigned before any click can reach requestVerifyCode, which uses userService, and
		// initViews only attaches the listeners.
		userService = ApiManager.getInstance();
		initViews();
		readLoginFlag();
	}

}
