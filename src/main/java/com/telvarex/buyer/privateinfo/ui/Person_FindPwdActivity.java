/*
 * Resets a forgotten password using a verification code sent to the phone. Requesting a code
 * checks the phone with toasts, then calls the API with purpose "findpwd" and handler code 115.
 * Submitting silently checks the phone (11 characters), the code (6) and the new password (at
 * least 6), then calls resetPassword with code 102. The validators store the field text into
 * phone, code and newPwd, and the API call reads those fields. The three watchers, the 60-second
 * timer and the handler are each built with this activity.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.util.StringUtil;

/**
 * 找回密码
 */
public class Person_FindPwdActivity extends BaseActivity implements View.OnClickListener {
  
  private EditText                     codeEdit;
  
  private EditText                     pwdEdit;
  
  private EditText                     phoneEdit;
  
  private TextView                     exitView;
  
  TextView                             getCodeView;
  
  private TextView                     finishButton;
  
  private ImageView                    showPwdView;
  
  private LoadingDialog                loadingDialog;
  
  /**
   * A boxed Boolean that is auto-unboxed in togglePwdVisibility.
   */
  private Boolean                      pwdVisible         = false;
  
  private String                       phone;
  
  private String                       code;
  
  /**
   * Filled by isPwdValid and sent as the new password.
   */
  String                               newPwd;
  
  private ApiRequest                   apiCaller          = null;
  
  @SuppressLint("HandlerLeak")
  public Handler                       handler            = new FindPwdHandler(this);
  
  CountDownTimer                       countDownTimer     = new FindPwdCountDownTimer(this, 60000L, 1000L);
  
  private TextWatcher                  phoneWatcher       = new FindPwdTextWatcher(this);
  
  private TextWatcher                  pwdWatcher         = new FindPwdTextWatcher(this);
  
  private TextWatcher                  codeWatcher        = new FindPwdTextWatcher(this);
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.person_find_pwd);
    apiCaller = ApiManager.getInstance();
    initViews();
  }
  
  /**
   * 初始化视图
   */
  public void initViews() {
    phoneEdit = (EditText) findViewById(R.id.edit_phone);
    codeEdit = (EditText) findViewById(R.id.edit_verification_pwd);
    pwdEdit = (EditText) findViewById(R.id.edit_pwd);
    phoneEdit.addTextChangedListener(phoneWatcher);
    pwdEdit.addTextChangedListener(pwdWatcher);
    codeEdit.addTextChangedListener(codeWatcher);
    exitView = (TextView) findViewById(R.id.tv_exit);
    exitView.setOnClickListener(this);
    getCodeView = (TextView) findViewById(R.id.tv_verification_pwd);
    getCodeView.setOnClickListener(this);
    finishButton = (TextView) findViewById(R.id.btn_finished);
    finishButton.setOnClickListener(this);
    finishButton.setEnabled(false);
    showPwdView = (ImageView) findViewById(R.id.iv_showpwd);
    showPwdView.setOnClickListener(this);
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
   * 重置密码
   */
  public void resetPassword() {
    if (isInputValid()) {
      showLoading(getString(R.string.findpwd_title));
      // The call is reached only after isInputValid has stored fresh values in all three fields.
      apiCaller.resetPassword(this, handler, 102, phone, newPwd, code);
    }
  }
  
  /**
   * 判断用户输入是否合法
   */
  public boolean isInputValid() {
    // && short-circuits, so code and newPwd are refreshed only when the earlier checks pass.
    return (isPhoneValid() && isCodeValid() && isPwdValid());
  }
  
  /**
   * 请求验证码
   */
  public void requestCode() {
    if (checkPhoneWithToast()) {
      showLoading(getString(R.string.get_verification_pwd));
      // "findpwd" is sent as the purpose, together with the number that checkPhoneWithToast just
      // stored.
      apiCaller.requestVerificationCode(this, handler, 115, "findpwd", this.phone);
    }
  }
  
  /**
   * 对手机号做基本检查
   */
  public boolean checkPhoneWithToast() {
    boolean phoneValid = false;
    phone = phoneEdit.getText().toString();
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
   * 关闭等待框
   */
  public void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.cancel();
      loadingDialog = null;
    }
  }
  
  /**
   * 切换密码是否可见
   */
  public void togglePwdVisibility() {
    if (!pwdVisible) {
      // Adding the visible-password variation shows the characters as plain text.
      pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      pwdVisible = true;
      showPwdView.setImageResource(R.drawable.personal_pwd_show);
    } else {
      pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      pwdVisible = false;
      showPwdView.setImageResource(R.drawable.personal_pwd_hide);
    }
    // Moves the cursor back to the end after the input type changes.
    pwdEdit.setSelection(pwdEdit.getText().toString().length());
  }
  
  /**
   * 禁用修改按钮
   */
  public void disableButton() {
    finishButton.setEnabled(false);
    finishButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_radius_save_default));
  }
  
  /**
   * 启用修改按钮
   */
  public void enableButton() {
    finishButton.setEnabled(true);
    finishButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_radius_save));
  }
  
  /**
   * 验证手机是否合法
   */
  public boolean isPhoneValid() {
    boolean phoneValid = false;
    phone = phoneEdit.getText().toString();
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
    if (!StringUtil.isEmpty(code) && code.length() == 6) {
      codeValid = true;
    }
    return codeValid;
  }
  
  /**
   * 验证密码是否合法
   */
  public boolean isPwdValid() {
    boolean pwdValid = false;
    newPwd = pwdEdit.getText().toString();
    // There is a minimum length only. For example, "abc12" (5 characters) fails and "abc123"
    // passes.
    if (!StringUtil.isEmpty(newPwd) && newPwd.length() >= 6) {
      pwdValid = true;
    }
    return pwdValid;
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
    case R.id.iv_showpwd:
      togglePwdVisibility();
      break;
    case R.id.btn_finished:
      resetPassword();
      break;
    default:
      break;
    }
  }
}
