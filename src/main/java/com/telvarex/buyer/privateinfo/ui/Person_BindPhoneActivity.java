/*
 * Binds a phone number to an account that signed in through a third-party login. onCreate reads
 * the third-party id, type and goto_login flag from the launching intent, and maps the type to the
 * purpose sent with code requests. Requesting a code checks the phone with toasts, then calls the
 * API with handler code 116. Binding silently rechecks the phone and a 6-character code, then
 * calls bindThirdPhone with code 103. The watchers, countdown timer and handler are all
 * constructed with this activity.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.util.StringUtil;

public class Person_BindPhoneActivity extends BaseActivity implements View.OnClickListener {
  
  private EditText                 codeEdit;
  
  private EditText                 phoneEdit;
  
  private TextView                 exitView;
  
  private TextView                 bindButton;
  
  TextView                         getCodeView;
  
  /**
   * phone and code are filled as a side effect of the validators, so they are current only right
   * after a validation call.
   */
  private String                   phone;
  
  private String                   code;
  
  private String                   bindType;
  
  private LoadingDialog            loadingDialog;
  
  private ApiRequest               apiCaller          = null;
  
  @SuppressLint("HandlerLeak")
  public Handler                   handler            = new BindPhoneHandler(this);
  
  /**
   * Counts down 60 seconds, ticking once per second.
   */
  CountDownTimer                   countDownTimer     = new BindPhoneCountDownTimer(this, 60000L, 1000L);
  
  /**
   * Both fields share the same watcher class, each with its own instance.
   */
  private TextWatcher              phoneWatcher       = new BindPhoneTextWatcher(this);
  
  private TextWatcher              codeWatcher        = new BindPhoneTextWatcher(this);
  
  String                           thirdType;
  
  private String                   thirdUserId;
  
  /**
   * Defaults to 0 when the extra is absent.
   */
  int                              gotoLogin;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.person_bindphone);
    apiCaller = ApiManager.getInstance();
    initViews();
    if (getIntent() != null) {
      Intent data = getIntent();
      thirdUserId = data.getStringExtra("thirdLgUserId");
      thirdType = data.getStringExtra("thirdLgType");
      gotoLogin = data.getIntExtra("goto_login", 0);
      // For any type other than these three, bindType stays null.
      if (thirdType.equals("qq")) {
        bindType = "bindqq";
      } else if (thirdType.equals("weixin")) {
        bindType = "bindweixin";
      } else if (thirdType.equals("weibo")) {
        bindType = "bindweibo";
      }
    }
  }
  
  /**
   * 初始化控件
   */
  public void initViews() {
    phoneEdit = (EditText) findViewById(R.id.edit_phone);
    codeEdit = (EditText) findViewById(R.id.edit_verification_pwd);
    phoneEdit.addTextChangedListener(phoneWatcher);
    codeEdit.addTextChangedListener(codeWatcher);
    exitView = (TextView) findViewById(R.id.tv_exit);
    exitView.setOnClickListener(this);
    getCodeView = (TextView) findViewById(R.id.tv_verification_pwd);
    getCodeView.setOnClickListener(this);
    bindButton = (TextView) findViewById(R.id.btn_bind);
    bindButton.setOnClickListener(this);
    bindButton.setEnabled(false);
  }
  
  /**
   * 显示等待框
   */
  public void showLoading(String msg) {
    loadingDialog = LoadingDialog.create(this);
    loadingDialog.setTip(msg);
    loadingDialog.show();
  }
  
  /**
   * 发送绑定请求
   */
  public void bindPhone() {
    if (isInputValid()) {
      showLoading(getString(R.string.bindphone));
      // phone and code were just refreshed by isInputValid above.
      apiCaller.bindThirdPhone(this, handler, 103, 1, thirdUserId, this.phone, thirdType, this.code);
    }
  }
  
  /**
   * 判断用户输入是否合法
   */
  public boolean isInputValid() {
    return isPhoneValid() && isCodeValid();
  }
  
  /**
   * 对手机号做基本检查
   */
  public boolean checkPhoneWithToast() {
    boolean phoneValid = false;
    phone = phoneEdit.getText().toString();
    // An empty number and a wrong length give different toasts. For example, a 10-digit
    // "1380013800" shows input_right_telephone.
    if (StringUtil.isEmpty(phone)) {
      UiUtils.showToast(this, getString(R.string.telephone_is_null));
    } else if (phone.length() != 11) {
      UiUtils.showToast(this, getString(R.string.input_right_telephone));
    } else {
      phoneValid = true;
    }
    return phoneValid;
  }
  
  /**
   * 验证手机是否合法
   */
  public boolean isPhoneValid() {
    boolean phoneValid = false;
    phone = phoneEdit.getText().toString();
    // Same rule as checkPhoneWithToast but without toasts, so it can be called on every keystroke.
    if (!StringUtil.isEmpty(phone) && phone.length() == 11) {
      phoneValid = true;
    }
    return phoneValid;
  }
  
  /**
   * 验证验证码是否合法
   */
  public boolean isCodeValid() {
    boolean codeValid = false;
    code = codeEdit.getText().toString();
    // The length must be exactly 6, so "12345" and "1234567" both fail.
    if (!StringUtil.isEmpty(code) && code.length() == 6) {
      codeValid = true;
    }
    return codeValid;
  }
  
  /**
   * 请求验证码
   */
  public void requestCode() {
    if (checkPhoneWithToast()) {
      showLoading(getString(R.string.get_verification_pwd));
      apiCaller.requestVerificationCode(this, handler, 116, bindType, this.phone);
    }
  }
  
  /**
   * 禁用绑定按钮
   */
  public void disableBindButton() {
    bindButton.setEnabled(false);
    // The background changes together with the enabled flag so the button looks disabled.
    bindButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_radius_save_default));
  }
  
  /**
   * 启用绑定按钮
   */
  public void enableBindButton() {
    bindButton.setEnabled(true);
    bindButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_radius_save));
  }
  
  /**
   * 关闭等待框
   */
  public void dismissLoading() {
    // Safe to call when no dialog is open. It is cleared so that the next showLoading creates a
    // new one.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.cancel();
      loadingDialog = null;
    }
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.tv_verification_pwd:
      requestCode();
      break;
    case R.id.tv_exit:
      finish();
      break;
    case R.id.btn_bind:
      bindPhone();
      break;
    default:
      break;
    }
  }
}
