/*
 * Changes the password of the signed-in user. Saving first checks the network, then trims both
 * fields and requires each to have at least 6 characters, showing a single toast when either is
 * too short. Only then does it show a loading dialog and call changePassword with handler code
 * 113. The eye icon toggles visibility of the new-password field only.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.UiUtils;

public class Personal_ChangePwdActivity extends BaseActivity implements View.OnClickListener {
  
  private Button           saveButton;
  
  private EditText         oldPwdEdit;
  
  EditText                 newPwdEdit;
  
  private TextView         exitView;
  
  private ImageView        showPwdView;
  
  private LoadingDialog    loadingDialog;
  
  /**
   * Tracks visibility of the new-password field only; the old-password field is never changed.
   */
  private Boolean          pwdVisible = false;
  
  @SuppressLint("HandlerLeak")
  public Handler           handler    = new ChangePwdHandler(this);
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.personal_changepwd);
    initViews();
  }
  
  /**
   * 检测密码的合法性
   * 
   * @param oldPwd
   *          原密码
   * @param newPwd
   *          新密码
   * @return true合法，false不合法
   */
  private Boolean validatePasswords(String oldPwd, String newPwd) {
    Boolean ok = true;
    // One toast covers both fields, whichever one is too short.
    if (!isPwdLengthValid(oldPwd, newPwd)) {
      UiUtils.showToast(this, getString(R.string.personal_changepwd_pwdlength_tip));
      ok = false;
    }
    return ok;
  }
  
  /**
   * 检查密码长度
   * 
   * @param oldPwd
   *          原密码
   * @param newPwd
   *          新密码
   */
  private Boolean isPwdLengthValid(String oldPwd, String newPwd) {
    Boolean valid = true;
    // Checked in order. For example, an old password "abc12" (5 characters) fails even when the
    // new one is long enough.
    if (oldPwd.length() < 6) {
      valid = false;
    } else if (newPwd.length() < 6) {
      valid = false;
    } else {
      valid = true;
    }
    return valid;
  }
  
  /**
   * 初始化视图
   */
  private void initViews() {
    saveButton = (Button) findViewById(R.id.btn_changepwd_save);
    saveButton.setOnClickListener(this);
    oldPwdEdit = (EditText) findViewById(R.id.edit_oldpwd);
    newPwdEdit = (EditText) findViewById(R.id.edit_newpwd);
    exitView = (TextView) findViewById(R.id.iv_changepwd_exit);
    exitView.setOnClickListener(this);
    showPwdView = (ImageView) findViewById(R.id.img_changepwd_showpwd);
    showPwdView.setOnClickListener(this);
  }
  
  /**
   * 提交修改
   */
  private void submitChange() {
    // Uses the static AppContext.instance rather than a context taken from this activity.
    if (!AppContext.instance.isNetworkAvailable()) {
      UiUtils.showToast(this, getString(R.string.network_not_connected));
    } else {
      // The check runs on trimmed text, so "  abcdef " becomes "abcdef" (6 characters) and passes.
      String oldPwd = oldPwdEdit.getText().toString().trim();
      String newPwd = newPwdEdit.getText().toString().trim();
      if (validatePasswords(oldPwd, newPwd)) {
        showLoading();
        // The reply arrives on handler with code 113, built with this activity.
        ApiManager.getInstance().changePassword(this, handler, 113, oldPwd, newPwd);
      }
    }
  }
  
  /**
   * 显示等待框
   */
  public void showLoading() {
    loadingDialog = LoadingDialog.create(this);
    loadingDialog.setTip(getString(R.string.personal_changepwd_changing_tip));
    loadingDialog.show();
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
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.iv_changepwd_exit:
      finish();
      break;
    case R.id.img_changepwd_showpwd:
      // 切换密码是否可见
      if (!pwdVisible) {
        newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdVisible = true;
        showPwdView.setImageResource(R.drawable.personal_pwd_show);
      } else {
        newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdVisible = false;
        showPwdView.setImageResource(R.drawable.personal_pwd_hide);
      }
      // Puts the cursor back at the end after setInputType.
      newPwdEdit.setSelection(newPwdEdit.getText().toString().length());
      break;
    case R.id.btn_changepwd_save:
      // There is no default branch, so clicks from any other view are ignored.
      submitChange();
      break;
    }
  }
}
