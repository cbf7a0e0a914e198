/*
 * Builds the personal-center tab and switches it between logged-out and logged-in views using the
 * login state stored in the "personal" preferences. onCreateView must bind the views first,
 * because every later step writes to those view fields. It then registers a receiver for the
 * flash-all broadcast, applies the stored state, and starts a server request whose reply goes to
 * this fragment's handler. Logout and unbind rows open confirmation dialogs; the other rows start
 * activities. The receiver is registered on the host activity and removed again in onDestroy.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.baseclass.PagingFragment;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.home.model.ProductDetail;
import com.telvarex.buyer.home.ui.CooperationActivity;
import com.telvarex.buyer.setting.widget.CustomDialog;
import com.telvarex.buyer.util.PrefsUtil;
import com.telvarex.buyer.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

public class MainPersonalFragment extends PagingFragment implements View.OnClickListener {
  
  private RelativeLayout    loginLayout;
  
  private RelativeLayout    userInfoLayout;
  
  private RelativeLayout    changePwdLayout;
  
  private RelativeLayout    unbindLayout;
  
  private RelativeLayout    logoutLayout;
  
  private RelativeLayout    redLayout;
  
  private RelativeLayout    historyLayout;
  
  RelativeLayout            joinLayout;
  
  private RelativeLayout    sharedLayout;
  
  private RelativeLayout    settingLayout;
  
  private ImageView         photoView;
  
  private TextView          phoneText;
  
  private TextView          pointText;
  
  /**
   * Loaded by refreshLoginState. Values 1 and 2 count as logged in, and showLoggedInViews tells
   * them apart. Any other value, including the default 0, shows the logged-out views.
   */
  private int               loginState         = 0;
  
  private LoadingDialog     loadingDialog;
  
  @SuppressLint("HandlerLeak")
  Handler                   handler            = new PersonalFragmentHandler(this);
  
  private View              rootView;
  
  /**
   * Shared by openActivity and onClick. It only ever holds the intent that was started last.
   */
  private Intent            intent;
  
  private BroadcastReceiver receiver           = new FlashAllReceiver(this);
  
  private AppContext        appContext;
  
  /**
   * These three fields are package-private and are reloaded from preferences each time
   * showUnbindDialog runs.
   */
  String                    loginType;
  
  String                    thirdUid;
  
  String                    userPhone;
  
  ProductDetail             popularizeInfo;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With a null parent, the root element's layout_ attributes in the XML are not applied.
    rootView = inflater.inflate(R.layout.personal_main, null);
    // The cast only succeeds when the application object is an AppContext.
    appContext = (AppContext) getActivity().getApplicationContext();
    // Must run before refreshLoginState, which calls setVisibility and setText on the fields bound
    // here.
    initViews();
    // Registered through the activity, so it must be unregistered the same way in onDestroy.
    registerLoginReceiver();
    refreshLoginState();
    requestUserInfo();
    return rootView;
  }
  
  /**
   * 显示提醒用户退出登录的对话框
   */
  private void showLogoutDialog() {
    // When offline, only a toast is shown and no dialog is built.
    if (!appContext.isNetworkAvailable()) {
      UiUtils.showToast(getActivity(), R.string.network_not_connected);
    } else {
      String confirmMsg = getString(R.string.personal_logout_confirm);
      String confirmPos = getString(R.string.personal_logout_confirm_yes);
      String confirmNeg = getString(R.string.personal_logout_confirm_no);
      CustomDialog dialog = new CustomDialog(getActivity());
      dialog.setMessage(confirmMsg);
      // Each button listener gets both this fragment and the dialog instance.
      dialog.setConfirmButton(confirmPos, new LogoutClickListener(this, dialog));
      dialog.setCancelButton(confirmNeg, new CancelDialogClickListener(this, dialog));
    }
  }
  
  /**
   * 请求服务端，获取用户信息
   */
  public void requestUserInfo() {
    // Asynchronous: the reply is posted to handler, and 5 and 1 are passed through unchanged.
    ApiManager.getInstance().requestCooperativeShops(getActivity(), handler, 5, 1);
  }
  
  /**
   * 显示等待框
   */
  public void showLoading(String msg) {
    // Each call replaces the stored dialog, so dismissLoading can only close the one created last.
    loadingDialog = LoadingDialog.create(getActivity());
    loadingDialog.setTip(msg);
    loadingDialog.show();
  }
  
  /**
   * 获取解绑提醒文本
   */
  public String getUnbindConfirmText(String loginType) {
    // An empty type falls back to the generic unbind text, and so does any type not listed below.
    // For example, "weibo" maps to the sina string.
    if (StringUtil.isEmpty(loginType)) {
      return getResources().getString(R.string.personal_unbind_logout_confirm);
    }
    if (loginType.equals("qq")) {
      return getResources().getString(R.string.personal_unbind_qq_logout_confirm);
    } else if (loginType.equals("weixin")) {
      return getResources().getString(R.string.personal_unbind_weixin_logout_confirm);
    } else if (loginType.equals("weibo")) {
      return getResources().getString(R.string.personal_unbind_sina_logout_confirm);
    } else {
      return getResources().getString(R.string.personal_unbind_logout_confirm);
    }
    
  }
  
  /**
   * 显示未登录状态的相关视图
   */
  public void showLoggedOutViews() {
    // Only the account rows are toggled here. The history, join, setting and shared rows keep
    // their visibility.
    userInfoLayout.setVisibility(View.GONE);
    loginLayout.setVisibility(View.VISIBLE);
    changePwdLayout.setVisibility(View.GONE);
    logoutLayout.setVisibility(View.GONE);
    unbindLayout.setVisibility(View.GONE);
    redLayout.setVisibility(View.GONE);
  }
  
  /**
   * 更新用户信息
   */
  public void updateUserInfo() {
    // Missing keys give an empty phone and 0 points, so the text views show "" and "0".
    String storedPhone = PrefsUtil.getString(getActivity(), "personal",
        "personal_userphone_key", "");
    int userPoint = PrefsUtil.getInt(getActivity(), "personal",
        "personal_userpoint_key", 0);
    // Split into groups of 3-4-4, e.g. "12345678901" becomes "123-4567-8901". Characters past the
    // 11th are dropped; a shorter phone (none for some third-party logins) shows as stored.
    String shownPhone = storedPhone.length() < 11 ? storedPhone : storedPhone.substring(0, 3) + "-" + storedPhone.substring(3, 7) + "-" + storedPhone.substring(7, 11);
    phoneText.setText(shownPhone);
    pointText.setText(String.valueOf(userPoint));
  }
  
  /**
   * 关闭等待框
   */
  public void dismissLoading() {
    // The null and showing checks make repeated calls harmless. Clearing the field lets the next
    // showLoading start fresh.
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.cancel();
      loadingDialog = null;
    }
  }
  
  /**
   * 显示提醒用户解绑的对话框
   */
  public void showUnbindDialog() {
    String confirmPos = getString(R.string.personal_logout_confirm_yes);
    String confirmNeg = getString(R.string.personal_logout_confirm_no);
    // Reading preferences here, rather than caching them, makes the dialog text match the login
    // currently stored.
    thirdUid = PrefsUtil.getString(getActivity(), "personal",
        "personal_third_uid_key", "");
    userPhone = PrefsUtil.getString(getActivity(), "personal",
        "personal_userphone_key", "");
    loginType = PrefsUtil.getString(getActivity(), "personal",
        "personal_login_type_key", "");
    String confirmMsg = getUnbindConfirmText(loginType);
    CustomDialog dialog = new CustomDialog(getActivity());
    dialog.setMessage(confirmMsg);
    dialog.setConfirmButton(confirmPos, new UnbindClickListener(this, dialog));
    dialog.setCancelButton(confirmNeg, new DismissDialogClickListener(this, dialog));
  }
  
  /**
   * 跳转到制定的Activity
   */
  private void openActivity(Class<?> cls) {
    intent = new Intent(getActivity(), cls);
    startActivity(intent);
  }
  
  /**
   * 刷新应用的登录信息
   */
  final void refreshLoginState() {
    // Unlike updateUserInfo, this is the single place where loginState is loaded, so call it again
    // after the stored state changes.
    loginState = PrefsUtil.getInt(getActivity(), "personal", "personal_state_key", 0);
    if (loginState == 1 || loginState == 2) {
      showLoggedInViews();
      updateUserInfo();
    } else {
      showLoggedOutViews();
    }
  }
  
  private void registerLoginReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    // Only broadcasts sent with exactly this action string reach the receiver.
    intentFilter.addAction("com.telvarex.buyer.personal.flashall");
    getActivity().registerReceiver(receiver, intentFilter);
  }
  
  private void initViews() {
    loginLayout = (RelativeLayout) rootView.findViewById(R.id.rl_personalout);
    loginLayout.setOnClickListener(this);
    photoView = (ImageView) rootView.findViewById(R.id.cover_personalin_photo);
    photoView.setOnClickListener(this);
    phoneText = (TextView) rootView.findViewById(R.id.txt_personalin_phone);
    pointText = (TextView) rootView.findViewById(R.id.txt_personalin_point);
    userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_personalin);
    changePwdLayout = (RelativeLayout) rootView.findViewById(R.id.layout_changepwd);
    changePwdLayout.setOnClickListener(this);
    unbindLayout = (RelativeLayout) rootView.findViewById(R.id.layout_unbind);
    unbindLayout.setOnClickListener(this);
    logoutLayout = (RelativeLayout) rootView.findViewById(R.id.layout_logout);
    logoutLayout.setOnClickListener(this);
    redLayout = (RelativeLayout) rootView.findViewById(R.id.layout_red);
    redLayout.setOnClickListener(this);
    historyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_history);
    historyLayout.setOnClickListener(this);
    joinLayout = (RelativeLayout) rootView.findViewById(R.id.layout_join);
    joinLayout.setOnClickListener(this);
    settingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_setting);
    settingLayout.setOnClickListener(this);
    sharedLayout = (RelativeLayout) rootView.findViewById(R.id.layout_shared);
    sharedLayout.setOnClickListener(this);
  }
  
  private void showLoggedInViews() {
    loginLayout.setVisibility(View.GONE);
    userInfoLayout.setVisibility(View.VISIBLE);
    // The avatar is reset to the launcher icon every time the logged-in views are shown.
    photoView.setImageResource(R.drawable.ic_launcher);
    logoutLayout.setVisibility(View.VISIBLE);
    redLayout.setVisibility(View.VISIBLE);
    // A state of 1 offers change-password. Any other logged-in state (2 here) offers unbind
    // instead.
    if (loginState == 1) {
      changePwdLayout.setVisibility(View.VISIBLE);
      unbindLayout.setVisibility(View.GONE);
    } else {
      changePwdLayout.setVisibility(View.GONE);
      unbindLayout.setVisibility(View.VISIBLE);
    }
  }
  
  @Override
  public void onClick(View v) {
    // Used for analytics events. Logout and change-password log their event before acting.
    Context context = getActivity();
    switch (v.getId()) {
    case R.id.rl_personalout:
      openActivity(Personal_LoginActivity.class);
      break;
    case R.id.layout_logout:
      TCAgent.onEvent(context, context.getString(R.string.td_event_loginout));
      showLogoutDialog();
      break;
    case R.id.layout_changepwd:
      TCAgent.onEvent(context, context.getString(R.string.td_event_update_passwoed));
      openActivity(Personal_ChangePwdActivity.class);
      break;
    case R.id.layout_unbind:
      showUnbindDialog();
      break;
    case R.id.layout_red:
      // Logs the red-packet event with a settings label, then opens the red-paper screen with
      // switch_redpackets set to 2.
      TCAgent.onEvent(appContext, getString(R.string.td_event_red_paper), getString(R.string.td_label_red_paper_setting));
      intent = new Intent(getActivity(), Personal_RedPaperActivity.class);
      intent.putExtra("switch_redpackets", 2);
      startActivity(intent);
      break;
    case R.id.layout_history:
      openActivity(Personal_HistoryActivity.class);
      break;
    case R.id.layout_join:
      intent = new Intent(getActivity(), CooperationActivity.class);
      Bundle bundle = new Bundle();
      // The row shows only once popularizeInfo is set (see PersonalFragmentHandler).
      bundle.putSerializable("POPULARIZE_INFO", popularizeInfo.getPopularize());
      intent.putExtras(bundle);
      startActivity(intent);
      break;
    case R.id.layout_setting:
      openActivity(Personal_SettingActivity.class);
      break;
    case R.id.cover_personalin_photo:
      openActivity(Personal_HeaderActivity.class);
      break;
    case R.id.layout_shared:
      openActivity(Personal_SharedActivity.class);
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with registerLoginReceiver and uses the same receiver instance.
    getActivity().unregisterReceiver(receiver);
  }
}
