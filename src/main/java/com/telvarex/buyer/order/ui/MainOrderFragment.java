/*
 * Shows the buyer's orders in three swipeable tabs, waiting for receipt (0), finished (1) and
 * canceled (2), each a pull-to-refresh list under a count header. onCreateView sets resources, the
 * ApiRequest instance and the AppContext, then initViews binds the tabs, builds the pager and
 * lists, loads every tab when the network is up, sizes the indicator and registers a receiver that
 * onDestroyView unregisters. Each request carries uiHandler and a code: 0 to 2 for first pages, 13
 * to 15 for further pages and 11 for the order point. onOrdersLoaded uses the same codes to
 * replace or extend the lists.
 */
package com.telvarex.buyer.order.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.baseclass.PagingFragment;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.MyRefreshListView;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.order.model.Order;
import com.telvarex.buyer.order.adapter.MyPagerAdapter;
import com.telvarex.buyer.order.adapter.OrderListAdapter;
import com.telvarex.buyer.privateinfo.login.LoginHelper;
import com.telvarex.buyer.privateinfo.ui.Personal_LoginActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单fragment，主页
 * 
 * 
 */
@SuppressLint("ValidFragment")
public class MainOrderFragment extends PagingFragment
{
        /**
         * Page numbers sent with each order request, 10 orders per page. Being static, they
         * outlive the fragment and are shared by every instance; refreshOrders sets all three to
         * 1, and loadTab and loadMoreOrders send whatever value they hold.
         */
        static int currentPage_receiving_orders = 1, currentPage_finish_orders = 1, currentPage_cance_orders = 1;

        /**
         * Inflated in initPager as pager pages 0, 1 and 2; each holds the pull-to-refresh list of
         * its tab.
         */
        private View receivingView, finishedView, canceledView;

        // 数据
        MyRefreshListView receivingList, finishedList, canceledList;

        /** 适配 */
        private OrderListAdapter adapter_receiving, adapter_finish, adapter_cance;
        /** 待收货按钮 */
        private TextView tv_receiving;
        /** 已完成按钮 */
        private TextView tv_finish;
        /** 已取消按钮 */
        private TextView tv_cancel;
        /** 收货对应的信息状态 */
        ImageView iv_receiving_hint, iv_finish_hint, iv_cancel_hint;

        /** 待收货listView 的 头部分 */
        private View headview_receiving;
        /** 已完成listView 的 头部分 */
        private View headview_finish;
        /** 已取消listView 的 头部分 */
        private View headview_cancel;

        /** 待收货listView 的 订单数量 */
        private TextView tv_recerving_count;
        /** 已完成listView 的 订单数量 */
        private TextView tv_finish_count;
        /** 已取消listView 的 订单数量 */
        private TextView tv_cancel_count;

        /** 左右滑动的 容器 */
        ViewPager vPager;
        // 放置分页的集合
        private List viewContainter;

        /**
         * Pages are kept in tab order, so a pager position and its tab index are the same number.
         */
        private MyPagerAdapter pagerAdapter;
        /** 本地资源 */
        Resources resources;
        /** 全局上下文 */
        AppContext appContext;
        /** 加载对话框 */
        private LoadingDialog loadingDialog;
        /** 过渡动画 */
        ImageView bottomLine;
        // 动画图片偏移量
        int tabWidth, tabOffset;

        /** 订单显示 api */
        ApiRequest orderApi = null;

        /** 当前页 */
        int currentTab = 0;

        // 顶部三个按钮集合
        List<TextView> tabViews = new ArrayList<TextView>();

        /** 待收货数据集合 */
        private List<Order> receiving = new ArrayList<Order>();
        /** 已完成数据集合 */
        private List<Order> finish = new ArrayList<Order>();
        /** 已取消数据集合 */
        private List<Order> cance = new ArrayList<Order>();
        /** 各状态的订单数量 */
        int receivingNum = 0, finishedNum = 0, canceledNum = 0;

        /**
         * Built at field initialisation with this fragment; every order request in this class is
         * given it.
         */
        @SuppressLint("HandlerLeak")
        Handler uiHandler = new MainOrderHandler(this);

        /**
         * Codes 0 to 2 replace a tab's orders and 13 to 15 append a further page; any other code
         * changes nothing. For example, code 14 with 10 orders on a finished list of 10 leaves 20
         * orders. The lists are cleared and refilled, never reassigned, because the adapters hold
         * these same list objects.
         */
        final void onOrdersLoaded(List orders, int type){
                switch (type)
                {
                        case 0:
                                // 待收获
                                receiving.clear();
                                receiving.addAll(orders);
                                refreshReceivingList();
                                // This only refreshes the count header of the tab on screen, not
                                // necessarily the tab whose data just arrived. The counts are
                                // whatever receivingNum, finishedNum and canceledNum hold at
                                // that moment.
                                updateCountText(currentTab);
                                break;
                        case 1:
                                // 已完成
                                finish.clear();
                                finish.addAll(orders);
                                refreshFinishedList();
                                updateCountText(currentTab);
                                break;
                        case 2:
                                // 已取消
                                cance.clear();
                                cance.addAll(orders);
                                refreshCanceledList();
                                updateCountText(currentTab);
                                break;
                        // Appending a page leaves the count header as it is.
                        case 13:// 待收获
                                // 加载更多订单
                                receiving.addAll(orders);
                                refreshReceivingList();
                                break;
                        case 14:// 已完成
                                finish.addAll(orders);
                                refreshFinishedList();
                                break;
                        case 15:// 已取消
                                cance.addAll(orders);
                                refreshCanceledList();
                                break;
                }
        }

        /**
         * bindTabs must precede initPager, which colours tv_receiving and may start refreshOrders;
         * the receiver is registered last.
         */
        private void initViews(View view){
                // The root fills its parent in both directions.
                view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

                bindTabs(view);
                initPager(view);
                bindIndicator(view);
                registerOrderReceiver();
        }

        /**
         * Sends one analytics event through TCAgent for tab 0, 1 or 2; any other value sends
         * nothing.
         */
        final void trackTabEvent(int tab){
                Context context = this.getActivity();

                switch (tab)
                {
                        case 0:
                                // 待收获
                                TCAgent.onEvent(context, context.getString(R.string.td_event_wait_order_item));

                                break;
                        case 1:
                                // 已完成
                                TCAgent.onEvent(context, context.getString(R.string.td_event_finish_order_item));
                                break;
                        case 2:
                                // 已取消
                                TCAgent.onEvent(context, context.getString(R.string.td_event_cancel_order_item));
                                break;

                        default:
                                break;
                }

        }

        /**
         * 注册广播接收器，用来处理异步回调
         */
        private void registerOrderReceiver(){
                // The receiver hears three actions: the two named after this class and
                // PUSH_NOTIFICATION.
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.telvarex.buyer.order.ui.MainOrderFragment.back");
                filter.addAction("com.telvarex.buyer.order.ui.MainOrderFragment.goods_back");
                filter.addAction("PUSH_NOTIFICATION");
                // Registered on the host activity; onDestroyView unregisters it from the same
                // activity. orderReceiver is set by a field initialiser, so it already exists when
                // this runs.
                this.getActivity()
                                .registerReceiver(orderReceiver, filter);
        }

        /**
         * 初始化所有listView
         */
        public void setupAllLists(){
                // Needs the three page views, so it can only run after initPager has inflated
                // them.
                initReceivingList(receivingView);
                initFinishedList(finishedView);
                initCanceledList(canceledView);
        }

        /**
         * 调用网络加载 订单数据（每页10条）
         * 
         */
        public void loadTab(int tab){

                // Reloads one tab at its current page with code 0, 1 or 2 and also asks for the
                // order point with code 11; any other tab value sends nothing and shows no dialog.
                switch (tab)
                {
                        // 待收货
                        case 0:
                                // 开启对话框
                                showLoading();
                                orderApi.loadWaitingOrders(this.getActivity(),uiHandler,0,currentPage_receiving_orders,10);
                                // 获取订单中有无消息
                                orderApi.loadOrderPoint(this.getActivity(),uiHandler,11);
                                break;
                        // 已完成
                        case 1:
                                // 开启对话框
                                showLoading();
                                orderApi.loadFinishedOrders(this.getActivity(),uiHandler,1,currentPage_finish_orders,10);
                                orderApi.loadOrderPoint(this.getActivity(),uiHandler,11);
                                break;
                        // 已取消
                        case 2:
                                // 开启对话框
                                showLoading();
                                orderApi.loadCanceledOrders(this.getActivity(),uiHandler,2,currentPage_cance_orders,10);
                                orderApi.loadOrderPoint(this.getActivity(),uiHandler,11);
                                break;
                }

        }

        /**
         * Each listener carries the tab index it selects.
         */
        public void bindTabs(View view){
                tv_receiving = (TextView) view.findViewById(R.id.tv_receiving);
                tv_finish = (TextView) view.findViewById(R.id.tv_finish);
                tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

                tv_receiving.setOnClickListener(new TabClickListener(this, 0));
                tv_finish.setOnClickListener(new TabClickListener(this, 1));
                tv_cancel.setOnClickListener(new TabClickListener(this, 2));

                // Positions 0 to 2 in tabViews match the tab and pager indices.
                tabViews.add(0, tv_receiving);
                tabViews.add(1, tv_finish);
                tabViews.add(2, tv_cancel);
        }

        /**
         * 刷新 订单数据
         */
        public void refreshOrders(){
                // Without a login this only opens the login page; nothing is requested and no
                // dialog is shown.
                if (!isLoggedIn())
                {
                        gotoLogin();
                }
                else
                {
                        // 开启对话框
                        showLoading();
                        // A full reload replaces each tab with its first page.
                        currentPage_receiving_orders = currentPage_finish_orders = currentPage_cance_orders = 1;

                        // 待收货
                        orderApi.loadWaitingOrders(this.getActivity(),uiHandler,0,currentPage_receiving_orders,10);
                        // 已完成
                        orderApi.loadFinishedOrders(this.getActivity(),uiHandler,1,currentPage_finish_orders,10);
                        // 已取消
                        orderApi.loadCanceledOrders(this.getActivity(),uiHandler,2,currentPage_cance_orders,10);

                        // 获取订单中有无消息
                        orderApi.loadOrderPoint(this.getActivity(),uiHandler,11);
                }
        }

        /**
         * 加载更多 订单数据
         */
        public void loadMoreOrders(int flag){
                // Requests the next page for one tab: 13 waiting, 14 finished, 15 canceled, the
                // same codes onOrdersLoaded appends on. The counter is sent as it is, since this
                // method does not change it; any other flag does nothing.
                switch (flag)
                {
                // 待收货
                        case 13:
                                // 开启对话框
                                showLoading();
                                orderApi.loadWaitingOrders(this.getActivity(),uiHandler,13,currentPage_receiving_orders,10);
                                break;
                        // 已完成
                        case 14:
                                // 开启对话框
                                showLoading();
                                orderApi.loadFinishedOrders(this.getActivity(),uiHandler,14,currentPage_finish_orders,10);
                                break;
                        // 已取消
                        case 15:
                                // 开启对话框
                                showLoading();
                                orderApi.loadCanceledOrders(this.getActivity(),uiHandler,15,currentPage_cance_orders,10);
                                break;
                }

        }

        /**
         * Inflates the three pages, sets up the pager and the lists, then loads the orders;
         * resources and appContext must already be set, as onCreateView does.
         */
        public void initPager(View view){
                vPager = (ViewPager) view.findViewById(R.id.vPager);
                // 放置分页的集合
                viewContainter = new ArrayList();
                // 获得布局文件对象
                LayoutInflater inflater = (LayoutInflater) this.getActivity()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // 填充顶部导航条目的个数,这里暂时写死为3

                receivingView = inflater.inflate(R.layout.order_view_receiving, null);
                finishedView = inflater.inflate(R.layout.order_view_finish, null);
                canceledView = inflater.inflate(R.layout.order_view_cancel, null);
                viewContainter.add(receivingView);
                viewContainter.add(finishedView);
                viewContainter.add(canceledView);
                pagerAdapter = new MyPagerAdapter(viewContainter);

                vPager.setAdapter(pagerAdapter);

                // Starts on tab 0 and marks its button deep red; the other buttons keep the
                // layout's colour.
                vPager.setCurrentItem(0);
                tv_receiving.setTextColor(resources.getColor(R.color.deep_red));
                // Page changes go to a TabPageChangeListener that holds this fragment.
                vPager.setOnPageChangeListener(new TabPageChangeListener(this));

                // 绑定所有listVIew并设置监听
                setupAllLists();

                // 判断网络是否连接
                if (!appContext.isNetworkAvailable())
                {
                        // Without a network only a toast is shown and nothing is requested, so the
                        // lists stay empty until a pull refresh.
                        UiUtils.showToast(this.getActivity(), R.string.network_not_connected);
                }
                else
                {
                        // 订单刷新
                        refreshOrders();
                }

        }

        /**
         * List positions 0 and 1 are not orders, so clicks there do nothing. Position 2 maps to
         * index 0 of the current tab's orders, and position 5 opens index 3.
         */
        public void openOrderDetail(int position){
                if (position > 1)
                {
                        Intent intent = new Intent(this.getActivity(), OrderInformationActivity.class);
                        // Stays a blank Order if currentTab is none of 0, 1 or 2.
                        Order order = new Order();
                        if (currentTab == 0)
                        {// 待收货
                                order = receiving.get(position - 2);
                        }
                        else if (1 == currentTab)
                        {
                                order = finish.get(position - 2);
                        }
                        else if (2 == currentTab)
                        {
                                order = cance.get(position - 2);
                        }
                        Bundle bundle = new Bundle();
                        // The detail page receives the order as a Serializable under "userOrder".
                        bundle.putSerializable("userOrder", order);
                        intent.putExtras(bundle);
                        this.startActivity(intent);
                }

        }

        public void bindIndicator(View view){
                bottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line);
                DisplayMetrics dm = new DisplayMetrics();
                this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The indicator step is a third of the screen width, cut to an int: 1080 pixels
                // gives 360, and tabOffset is twice that, 720.
                tabWidth = (int) (dm.widthPixels / 3.0);
                tabOffset = tabWidth * 2;
                // The three hint icons that hideOrderPoint checks.
                iv_receiving_hint = (ImageView) view.findViewById(R.id.iv_receiving);
                iv_finish_hint = (ImageView) view.findViewById(R.id.iv_finish);
                iv_cancel_hint = (ImageView) view.findViewById(R.id.iv_cancel);
        }

        public boolean isLoggedIn(){
                // Reads the login state from LoginHelper for the host activity.
                return LoginHelper.isLoggedIn(this.getActivity());
        }

        public void gotoLogin(){
                Intent intent = new Intent(this.getActivity(), Personal_LoginActivity.class);
                startActivity(intent);
        }

        /**
         * Writes one tab's header from receivingNum, finishedNum or canceledNum, each 0 until set;
         * with receivingNum 3, tab 0 reads 待收货3单. Tab 1 uses the 已收货 label, and any other tab
         * value writes nothing.
         */
        public void updateCountText(int currenttab){
                switch (currenttab)
                {
                        case 0:
                                tv_recerving_count.setText("待收货" + String.valueOf(receivingNum) + "单");
                                break;
                        case 1:
                                tv_finish_count.setText("已收货" + String.valueOf(finishedNum) + "单");
                                break;
                        case 2:
                                tv_cancel_count.setText("已取消" + String.valueOf(canceledNum) + "单");
                                break;
                }
        }

        /**
         * Mode.BOTH allows pulling from the top and the bottom; one refresh listener gets both
         * directions, and reaching the last item has its own listener.
         */
        public void initReceivingList(View view){
                receivingList = (MyRefreshListView) view.findViewById(R.id.pull_refresh_list_receiving);
                // 设置能上拉下拉
                receivingList.setMode(PullToRefreshBase.Mode.BOTH);
                receivingList.setOnRefreshListener(new WaitTabRefreshListener(this));// 下拉，上拉
                // 上拉，加载下一页的监听器
                receivingList.setOnLastItemVisibleListener(new WaitTabEmptyRefreshListener(this));

                ListView listView = (ListView) receivingList.getRefreshableView();

                // 增加头部分
                headview_receiving = View.inflate(this.getActivity(), R.layout.order_refresh_headview, null);
                // The header is added before setAdapter, which older ListView versions require.
                listView.addHeaderView(headview_receiving);
                tv_recerving_count = (TextView) headview_receiving.findViewById(R.id.tv_information);

                // 绑定数据
                adapter_receiving = new OrderListAdapter(this.getActivity(), receiving);

                // The adapter holds the receiving list itself, so onOrdersLoaded only has to
                // change that list and notify.
                receivingList.setAdapter(adapter_receiving);

                // 点击监听，选择订单跳转
                receivingList.setOnItemClickListener(new WaitTabItemClickListener(this));
        }

        /**
         * Ends the pull spinner after each load and shows the empty view when the tab has no
         * orders.
         */
        public void refreshReceivingList(){
                adapter_receiving.notifyDataSetChanged();
                receivingList.onRefreshComplete();

                if (receiving.isEmpty())
                {
                        receivingList.showEmptyView();
                }
        }

        /**
         * Same set-up as initReceivingList, for the finished tab with its own header, listeners
         * and adapter.
         */
        public void initFinishedList(View view){
                finishedList = (MyRefreshListView) view.findViewById(R.id.pull_refresh_list_finished);
                // 设置能上拉下拉
                finishedList.setMode(PullToRefreshBase.Mode.BOTH);
                finishedList.setOnRefreshListener(new OkTabRefreshListener(this));// 下拉，上拉
                // 上拉，加载下一页的监听器
                finishedList.setOnLastItemVisibleListener(new OkTabEmptyRefreshListener(this));

                ListView listView = (ListView) finishedList.getRefreshableView();

                // 增加头部分
                headview_finish = View.inflate(this.getActivity(), R.layout.order_refresh_headview, null);
                listView.addHeaderView(headview_finish);
                tv_finish_count = (TextView) headview_finish.findViewById(R.id.tv_information);

                // 绑定数据
                adapter_finish = new OrderListAdapter(this.getActivity(), finish);

                finishedList.setAdapter(adapter_finish);

                // 点击监听，选择订单跳转
                finishedList.setOnItemClickListener(new OkTabItemClickListener(this));
        }

        public void refreshFinishedList(){
                adapter_finish.notifyDataSetChanged();
                finishedList.onRefreshComplete();

                if (finish.isEmpty())
                {
                        finishedList.showEmptyView();
                }
        }

        /**
         * Same set-up as initReceivingList, for the canceled tab with its own header, listeners
         * and adapter.
         */
        public void initCanceledList(View view){
                canceledList = (MyRefreshListView) view.findViewById(R.id.pull_refresh_list_canced);
                // 设置能上拉下拉
                canceledList.setMode(PullToRefreshBase.Mode.BOTH);
                canceledList.setOnRefreshListener(new NoTabRefreshListener(this));// 下拉，上拉
                // 上拉，加载下一页的监听器
                canceledList.setOnLastItemVisibleListener(new NoTabEmptyRefreshListener(this));

                ListView listView = (ListView) canceledList.getRefreshableView();

                // 增加头部分
                headview_cancel = View.inflate(this.getActivity(), R.layout.order_refresh_headview, null);
                listView.addHeaderView(headview_cancel);
                tv_cancel_count = (TextView) headview_cancel.findViewById(R.id.tv_information);

                // 绑定数据
                adapter_cance = new OrderListAdapter(this.getActivity(), cance);

                canceledList.setAdapter(adapter_cance);

                // 点击监听，选择订单跳转
                canceledList.setOnItemClickListener(new NoTabItemClickListener(this));
        }

        public void refreshCanceledList(){
                adapter_cance.notifyDataSetChanged();
                canceledList.onRefreshComplete();

                if (cance.isEmpty())
                {
                        canceledList.showEmptyView();
                }
        }

        /**
         * 显示对话框
         */
        public void showLoading(){
                // Each call makes a new dialog and stores it here, and dismissLoading only reaches
                // the one stored last; refreshOrders shows one dialog for all four of its
                // requests.
                loadingDialog = LoadingDialog.create(this.getActivity());
                loadingDialog.setTip(this.getString(R.string.loading_order));
                loadingDialog.show();
        }

        /**
         * 隐藏对话框
         */
        public void dismissLoading(){
                // Cancels only a dialog that is showing; one that is no longer shown stays in the
                // field.
                if (null != loadingDialog && loadingDialog.isShowing())
                {
                        loadingDialog.cancel();
                        loadingDialog = null;
                }
        }

        /**
         * 订单广播接收器，处理异步调用
         */
        private BroadcastReceiver orderReceiver = new OrderBroadcastReceiver(this);

        /**
         * The activity's order point is hidden only when all three hints are GONE; an INVISIBLE
         * hint keeps it as it is. Nothing here makes it visible again.
         */
        public void hideOrderPoint(){
                // 三个提示都隐藏时，隐藏订单提示点
                if (iv_receiving_hint.getVisibility() == View.GONE && iv_finish_hint.getVisibility() == View.GONE
                                && iv_cancel_hint.getVisibility() == View.GONE)
                {
                        this.getActivity()
                                        .findViewById(R.id.order_point)
                                        .setVisibility(View.GONE);
                }
        }

        @Override
        public void onCreate(Bundle savedInstanceState){
                super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

                // 指定根布局
                View view = inflater.inflate(R.layout.activity_order, null);
                // resources, orderApi and appContext must be set before initViews, since initPager
                // uses resources and appContext, and refreshOrders uses orderApi.
                resources = this.getActivity()
                                .getResources();

                orderApi = ApiManager.getInstance();

                // 获取全局上下文
                appContext = (AppContext) this.getActivity()
                                .getApplication();

                // 初始化界面
                initViews(view);

                // The returned view is the one initViews has configured.
                return view;
        }

        @Override
        public void onDestroyView(){
                // Pairs with the registration made from onCreateView, so each created view
                // registers the receiver once and unregisters it once.
                super.onDestroyView();
                // 注销广播接收器
                this.getActivity()
                                .unregisterReceiver(orderReceiver);
        }

        @Override
        public void onHiddenChanged(boolean hidden){
                super.onHiddenChanged(hidden);
        }

        @Override
        public void onPause(){
                super.onPause();
        }

        @Override
        public void onResume(){
                super.onResume();
        }

        @Override
        public void onStart(){
                super.onStart();
        }

}
