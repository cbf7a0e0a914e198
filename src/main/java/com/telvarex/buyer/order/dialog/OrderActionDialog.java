package com.telvarex.buyer.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.StringUtil;

/**
 * 对话框
 * 
 */
public class OrderActionDialog extends Dialog implements android.view.View.OnClickListener
{
        /**
         * Only types 9, 10 and 11 act on confirm; any other value, including the default -1, makes
         * the confirm button do nothing.
         */
        private Context context;
        /** 对话框的类型，9给商家打电话，10按地址id发起请求，11给跑腿员打电话 */
        private int type = -1;
        // 标题
        private TextView tv_title;
        // 取消对话框
        private TextView tv_cancel;
        // 确认
        private TextView tv_confirm;
        // 电话号码的字符串
        private String content;
        private int flag;
        private String logTag = "tll_CommonDialog";
        /** 地址id */
        private int addressId;
        private Handler handler;
        private ApiRequest orderApi = null;

        /**
         * Type 10 needs this constructor, because it is the only one that sets handler and
         * addressId. The other leaves them null and 0.
         */
        public OrderActionDialog(Context context, int theme, Handler handler,String content,
                        int type, int flag,int addressId){
                super(context, theme);
                this.context = context;
                this.handler = handler;
                this.type = type;
                this.content = content;
                this.flag = flag;
                this.addressId = addressId;
        }

        /**
         * 
         * @param context
         * @param theme
         * @param content
         * @param type  9店铺号码，11跑腿员号码
         */
        public OrderActionDialog(Context context, int theme, String content, int type){
                super(context, theme);
                this.context = context;
                this.type = type;
                this.content = content;
        }

        public void setupViews(){
                Window dialogWindow = this.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Makes the dialog 85% of the screen width, e.g. 1080 px wide gives 918 px.
                lp.width = (int) (AppContext.instance.getScreenWidth() * 0.85);
                dialogWindow.setAttributes(lp);
                // 展示内容
                tv_title = (TextView) this.findViewById(R.id.tv_title);

                // With an empty content the title keeps its text from the layout, and no dial
                // prefix is added.
                // The prefix goes to the title only; content stays the number that confirm dials.
                if (!StringUtil.isEmpty(content))
                {
                        String title = content;
                        if (type == 9)
                        {
                                title = context.getResources().getString(R.string.dial_shop) + content;
                        }
                        else if (type == 11)
                        {
                                title = context.getResources().getString(R.string.dial_servicer) + content;
                        }

                        tv_title.setText(title);
                }

                // 取消
                tv_cancel = (TextView) this.findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(this);

                // 确定
                tv_confirm = (TextView) this.findViewById(R.id.tv_confirm);
                tv_confirm.setOnClickListener(this);
                // The API is fetched here rather than in a constructor, so onClick depends on
                // onCreate having run first.
                orderApi = ApiManager.getInstance();

        }

        @Override
        public void onClick(View view){
                int id = view.getId();

                switch (id)
                {
                // 确定
                        case R.id.tv_confirm:
                                switch (type)
                                {
                                        case 9:// 商店
                                        case 11:// 跑腿员
                                                // 关闭对话框
                                                this.cancel();
                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                                                + content));
                                                // Needed because context may not be an Activity, and
                                                // starting an activity from a non-Activity context
                                                // requires a new task.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                                context.startActivity(intent);

                                                break;
                                        case 10:// 地址
                                                Logger.info(logTag,"对话框addressId = "+addressId);
                                                // The reply goes to the caller's handler with code
                                                // 10, so the caller must handle that code.
                                                orderApi.setDefaultAddress(context,handler,10,addressId);
                                                // 关闭对话框
                                                this.cancel();
                                                
                                                break;
                                }


                                break;

                        case R.id.tv_cancel:// 取消
                                this.cancel();
                                break;

                        default:
                                break;
                }

        }

        @Override
        protected void onCreate(Bundle bundle){
                super.onCreate(bundle);
                setContentView(R.layout.dial_dialog);
                setupViews();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event){

                // 任何键按下，都把对话框源取消
                cancel();

                // The dialog is already cancelled, but the key still goes to the default handling.
                return super.onKeyDown(keyCode, event);
        }

}
