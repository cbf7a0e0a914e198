/*
 * Shows a grid of header images with a close button. onCreate creates the adapter, then binds the
 * views, then attaches the adapter and the close listener. setupGrid depends on both earlier
 * steps, so this order matters. The adapter receives this activity twice, and the handler is also
 * constructed with it.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.BaseActivity;

public class Personal_HeaderActivity extends BaseActivity implements View.OnClickListener {
  
  private GridView            gridView        = null;
  private HeaderGridAdapter   adapter         = null;
  private ImageView           exitView        = null;
  
  /**
   * Public and constructed with this activity.
   */
  public Handler              handler         = new HeaderHandler(this);
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.personal_headerimage);
    createAdapter();
    initViews();
    // Must follow createAdapter and initViews, because it uses both adapter and gridView.
    setupGrid();
  }
  
  /**
   * 初始化视图
   */
  private void initViews() {
    exitView = (ImageView) findViewById(R.id.iv_header_exit);
    gridView = (GridView) findViewById(R.id.grid_view_header);
  }
  
  /**
   * 配置GridView
   */
  private void setupGrid() {
    gridView.setAdapter(adapter);
    exitView.setOnClickListener(this);
  }
  
  /**
   * 创建适配器对象
   */
  private void createAdapter() {
    // This activity is passed for both constructor parameters.
    adapter = new HeaderGridAdapter(this, this);
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.iv_header_exit:
      finish();
      break;
    default:
      break;
    }
  }
}
