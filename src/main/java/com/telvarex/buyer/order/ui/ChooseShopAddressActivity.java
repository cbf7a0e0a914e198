/*
 * Lists the shop's addresses and hands one back to the calling page. onCreate sets the layout,
 * gets the ApiRequest instance and then builds the views, so the adapter receives a non-null
 * orderApi; onStart shows a loading dialog and requests the addresses with code 15 through a
 * ChooseShopAddressHandler bound to this activity. updateAddresses refills addressList in place,
 * the same list object the adapter was given. The back button or back key returns the first
 * address with result code 101 and finishes, while the manager button opens
 * ShopAddressAddActivity.
 */
package com.telvarex.buyer.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.order.model.Address;
import com.telvarex.buyer.order.adapter.ChooseAddressAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择店铺地址页面
 * 
 */
public class ChooseShopAddressActivity extends BaseActivity implements View.OnClickListener
{
        /** 返回 按钮 */
        private TextView lay_back;

        /** 地址管理 按钮 */
        private TextView bt_address_manager;

        /** 更多列表   */
        private ListView address_list;

        /**
         * Built once in initViews around addressList, so the list must be changed in place and
         * never reassigned.
         */
        private ChooseAddressAdapter adapter;

        private LoadingDialog loadingDialog;

        /** 地址列表 */
        private List<Address> addressList = new ArrayList<Address>();

        /** 被选中后的地址 */
        Address address = null;

        private ApiRequest orderApi = null;

        /**
         * Created at field initialisation with this activity, and passed both to the adapter and
         * to each address request.
         */
        @SuppressLint("HandlerLeak")
        private Handler mHandler = new ChooseShopAddressHandler(this);

        /**
         * Clearing first makes each call replace the list instead of appending; an empty argument
         * leaves the list empty.
         */
        final void updateAddresses(List addresses){

                addressList.clear();
                addressList.addAll(addresses);
                adapter.notifyDataSetChanged();
        }

        public void initViews(){
                lay_back = (TextView) this.findViewById(R.id.lay_back);
                lay_back.setOnClickListener(this);
                bt_address_manager = (TextView) this.findViewById(R.id.bt_address_manager);
                bt_address_manager.setOnClickListener(this);
                address_list = (ListView) this.findViewById(R.id.address_list);
                // Needs orderApi already set, which onCreate does just before it calls initViews.
                adapter = new ChooseAddressAdapter(this, mHandler, addressList, orderApi);
                address_list.setAdapter(adapter);
        }

        /**
         * 加载地址
         */
        public void loadAddresses(){
                showLoading();
                // The request is sent with mHandler and the code 15.
                orderApi.loadShopAddresses(ChooseShopAddressActivity.this, mHandler, 15);
        }

        /**
         * 将地址列表中的第一个地址返回到上级页面
         */
        public void returnSelectedAddress(){
                // With no addresses no result is set, so the caller gets the default cancelled
                // result; finish runs in both cases.
                if (addressList != null && addressList.size() > 0)
                {
                        // The first entry is returned each time, whatever is shown in the list.
                        address = addressList.get(0);
                        Intent data = new Intent();
                        data.putExtra("consigneeName", address.getConsigneeName());
                        data.putExtra("consigneeTel", address.getConsigneeTel());
                        data.putExtra("consigneeAddress", address.getAddress());

                        // The caller reads consigneeName, consigneeTel and consigneeAddress under
                        // result code 101.
                        setResult(101, data);
                }
                finish();
        }

        /**
         * 显示对话框
         */
        public void showLoading(){
                // A dialog still up from an earlier load goes before the next one takes the field.
                dismissLoading();
                loadingDialog = LoadingDialog.create(this);
                loadingDialog.setTip(getString(R.string.loading_shop_address));
                loadingDialog.show();
        }

        /**
         * 隐藏对话框
         */
        public void dismissLoading(){
                // Only a dialog that is showing is cancelled and dropped; otherwise the field is
                // left as it is.
                if (null != loadingDialog && loadingDialog.isShowing())
                {
                        loadingDialog.cancel();
                        loadingDialog = null;
                }
        }

        @Override
        public void onClick(View v){
                switch (v.getId())
                {
                        case R.id.lay_back:
                                // 返回
                                returnSelectedAddress();
                                break;

                        case R.id.bt_address_manager:
                                // 跳转至添加地址页面

                                TCAgent.onEvent(this, getString(R.string.td_event_add_address_button));// 统计

                                Intent intent = new Intent(this, ShopAddressAddActivity.class);
                                // 3 is the addOrEditAddress value sent for this entry point.
                                intent.putExtra("addOrEditAddress", 3);
                                startActivity(intent);
                                break;

                }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState){
                super.onCreate(savedInstanceState);
                setContentView(R.layout.choose_shop_address);
                orderApi = ApiManager.getInstance();
                initViews();

        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event){
                // A repeat count of 0 limits this to the first event of a held key, so the result
                // is set once per press.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                {
                        // 返回地址并关闭页面
                        returnSelectedAddress();
                }
                return super.onKeyDown(keyCode, event);
        }

        @Override
        protected void onPause(){
                super.onPause();
        }

        @Override
        public void onStart(){
                super.onStart();
                // Loading in onStart refreshes the list each time this page comes back into view,
                // for example after returning from the add page.
                loadAddresses();
        }

        @Override
        protected void onStop(){
                super.onStop();
        }

}
