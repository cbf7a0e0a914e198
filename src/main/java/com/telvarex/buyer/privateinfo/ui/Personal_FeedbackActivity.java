/*
 * Collects free-text feedback and sends it with the stored user id and phone, the device model and
 * a unique device id. The submit view starts disabled with gray text; this class itself never
 * re-enables it. A loading dialog is shown before the request, whose reply goes to the handler
 * with code 501.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.AppInfo;
import com.telvarex.buyer.util.PrefsUtil;
import com.telvarex.buyer.util.StringUtil;

public class Personal_FeedbackActivity extends BaseActivity implements View.OnClickListener {
  
  private TextView      exitView;
  
  TextView              submitView;
  
  LoadingDialog         loadingDialog;
  
  EditText              feedbackEdit   = null;
  
  TextView              inputNumber    = null;
  
  @SuppressLint("HandlerLeak")
  private Handler       handler        = new FeedbackHandler(this);
  
  /**
   * Constructed with this activity and attached to the feedback field.
   */
  private TextWatcher   textWatcher    = new FeedbackTextWatcher(this);
  
  private String        userPhone;
  
  private int           userId;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.feedback);
    initViews();
    loadUserInfo();
  }
  
  /**
   * 初始化视图
   */
  public void initViews() {
    exitView = (TextView) findViewById(R.id.tv_exit);
    exitView.setOnClickListener(this);
    submitView = (TextView) findViewById(R.id.tv_submit);
    submitView.setOnClickListener(this);
    submitView.setEnabled(false);
    submitView.setTextColor(getResources().getColor(R.color.gray_text));
    feedbackEdit = (EditText) findViewById(R.id.edit_text);
    feedbackEdit.addTextChangedListener(textWatcher);
    inputNumber = (TextView) findViewById(R.id.input_number);
  }
  
  /**
   * 加载用户信息
   */
  public void loadUserInfo() {
    // A missing user id gives 0 and a missing phone gives "", so these defaults are sent.
    userId = PrefsUtil.getInt(this, "personal", "personal_userid_key", 0);
    userPhone = PrefsUtil.getString(this, "personal", "personal_userphone_key", "");
  }
  
  /**
   * 提交意见反馈
   */
  public void submitFeedback() {
    loadingDialog = LoadingDialog.create(this);
    loadingDialog.setTip(getString(R.string.sending_now));
    loadingDialog.show();
    // The feedback text is sent exactly as typed, without trimming.
    ApiManager.getInstance().submitFeedback(this, handler, 501, userId, userPhone, getDeviceModel(), getUniqueDeviceId(), feedbackEdit.getText().toString());
  }
  
  /**
   * 获取设备型号
   */
  public String getDeviceModel() {
    // Falls back to the literal "unknow" when Build.MODEL is empty.
    return StringUtil.isEmpty(android.os.Build.MODEL) ? "unknow" : android.os.Build.MODEL;
  }
  
  /**
   * 获取设备编号
   */
  public String getUniqueDeviceId() {
    return AppInfo.getUniqueId(this);
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.tv_exit:
      finish();
      break;
    case R.id.tv_submit:
      submitFeedback();
      break;
    default:
      break;
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The first press of Back finishes the activity, and auto-repeats are ignored. The event is
    // still passed to super afterwards.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }
}
