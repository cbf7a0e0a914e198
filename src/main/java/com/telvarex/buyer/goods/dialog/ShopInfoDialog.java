/*
 * Shows a centred, non-cancelable dialog with a shop's name, phone, opening hours and address
 * taken from a ProductDetail. Callers get an instance from show(), which sets the content view and
 * then looks up the views and the confirm listener. After that, setShopInfo fills the text. The
 * confirm button is the only way the dialog dismisses itself.
 */
package com.telvarex.buyer.goods.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.home.model.ProductDetail;

/**
 * 显示店铺信息的小窗口
 * 
 */
public class ShopInfoDialog extends Dialog implements View.OnClickListener {

    private TextView shopNameView;
    private TextView telView;
    private TextView openTimeView;
    private TextView addressView;

	private Context context=null;
	private ProductDetail shopInfo;

	public ShopInfoDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	/**
	 * Builds a new dialog on each call. It is not cancelable, so only the confirm button closes
	 * it.
	 */
	public static ShopInfoDialog show(Context context) {
    	ShopInfoDialog instance = new ShopInfoDialog(context, R.style.CustomProgressDialog);
    	instance.setContentView(R.layout.shopinfo_dialog);
    	instance.setCancelable(false);
        WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        
    	// Views can only be found after setContentView, so these two calls must follow it.
    	instance.bindViews();
    	instance.bindListeners();
    	
    	return instance;
    }

    private void bindViews() {
       shopNameView = (TextView)findViewById(R.id.shopname);
       telView = (TextView)findViewById(R.id.tel);
       openTimeView = (TextView) findViewById(R.id.opentime);
       addressView  = (TextView) findViewById(R.id.address);
    }

    private void bindListeners() {
    	 View btn = findViewById(R.id.confirm);
	     btn.setOnClickListener(this);
    }
   
   /**
    * Writes the text into the views that bindViews looked up, so the dialog should come from
    * show(). A null shopInfo leaves every view unchanged.
    */
   public void updateViews() {
	   if(shopInfo!=null) {
		   shopNameView.setText(shopInfo.getShopName());
		   telView.setText(shopInfo.getShopPhone());
		   // Joins the two times with a double dash, so 09:00 and 21:00 show as "09:00--21:00".
		   openTimeView.setText(shopInfo.getOpenTime()+"--"+shopInfo.getCloseTime());
		   addressView.setText(shopInfo.getShopAddress());
	   }
   }
   
   /**
    * Stores the shop and refreshes the views at once, so calling it again replaces the displayed
    * values.
    */
   public void setShopInfo(ProductDetail shopInfo) {
		this.shopInfo = shopInfo;
		updateViews();
	}

	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.confirm:
    		dismiss();
    		break;
    	
        default:
        	break;
    	}
    }
}
