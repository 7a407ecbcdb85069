/*
 * Shows two server-backed lists, subscriptions and orders, on one screen and switches between them
 * with a radio group. onCreateView binds the views, attaches empty adapters and wires the
 * listeners, then onViewCreated requests both lists. Each response handler either replaces the
 * matching adapter's contents or shows an alert crouton. Orders can be opened, or deleted after a
 * confirmation dialog. A successful delete, or an EventBus RequestLoadEvent whose target is
 * "load_order", starts a fresh order load, and the EventBus registration lasts from onCreate to
 * onDestroy.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewspaperOrder;
import com.ixdaro.wxyd.model.NewspaperSubscribe;
import com.ixdaro.wxyd.model.OrderResp;
import com.ixdaro.wxyd.model.ResponseBase;
import com.ixdaro.wxyd.model.SubscribeResp;
import com.ixdaro.wxyd.ui.activity.OrderActivity;
import com.ixdaro.wxyd.ui.activity.SubscribeActivity;
import com.ixdaro.wxyd.ui.adapter.OrderAdapter;
import com.ixdaro.wxyd.ui.adapter.SubscribeAdapter;
import com.ixdaro.wxyd.ui.eventbus.RequestLoadEvent;
import com.ixdaro.wxyd.utils.http.RequestService;
import com.ixdaro.wxyd.view.ListViewUtils;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;

public class PaperOrderFragment extends BaseFragment {

    /**
     * Set by ButterKnife.inject in onCreateView and left package-private so
     * PaperOrderFragment$$ViewInjector can assign them and clear them.
     */
    RadioGroup radioGroup;
    ListView subscribeList;
    ListView orderList;
    ViewSwitcher viewSwitcher;
    RadioButton subscribeButton;
    RadioButton orderButton;

    /**
     * Created in onCreateView, and every load handler writes into them.
     */
    private SubscribeAdapter subscribeAdapter;
    private OrderAdapter orderAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without this registration onEventMainThread
        // would never be called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty because this fragment reads no arguments.
     */
    @Override
    protected void initArguments() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_paper, container, false);
        ButterKnife.inject(this, view);
        // Both adapters start with empty lists, and loadOrders and loadSubscribes later clear and
        // refill them.
        orderAdapter = new OrderAdapter(getActivity(), new ArrayList<NewspaperOrder>());
        orderList.setAdapter(orderAdapter);
        subscribeAdapter = new SubscribeAdapter(getActivity(), new ArrayList<NewspaperSubscribe>());
        subscribeList.setAdapter(subscribeAdapter);

        // The subscribe button shows child 0 and the order button shows child 1; any other id
        // leaves the switcher as it is.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbSubscribe) {
                    viewSwitcher.setDisplayedChild(0);
                } else if (checkedId == R.id.rbOrder) {
                    viewSwitcher.setDisplayedChild(1);
                }
            }
        });

        // A radio button is already checked when its click listener runs, so tapping the subscribe
        // tab reloads the subscriptions even when that tab was already selected.
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (subscribeButton.isChecked()) {
                    loadSubscribes();
                }
            }
        });

        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderButton.isChecked()) {
                    loadOrders();
                }
            }
        });

        //点击查看订报信息
        subscribeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SubscribeActivity.start(getActivity(), subscribeAdapter.getItem(position));
            }
        });

        //点击查看订单信息
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderActivity.start(getActivity(), orderAdapter.getItem(position));
            }
        });

        //删除订单
        orderList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The order is taken when the long press happens, so a reload while the dialog is
                // open cannot change which order is deleted.
                final NewspaperOrder order = orderAdapter.getItem(position);
                new AlertDialog.Builder(getActivity()).setTitle("确定删除订单？")
                        .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes by the id of the captured order; the list is reloaded
                                // only after the server reports success.
                                deleteOrder(order.getOrderId());
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                // Returning true consumes the long press, so the item click listener does not also
                // open the order.
                return true;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both lists are requested as soon as the view exists, whichever tab is shown.
        loadSubscribes();
        loadOrders();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-start here and page-end in onPause bracket the time this screen is visible, both
        // keyed by the class's simple name.
        MobclickAgent.onPageStart(PaperOrderFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PaperOrderFragment.class.getSimpleName());
    }

    /**
     * 加载订报信息
     */
    private void loadSubscribes() {
        ListViewUtils.showLoading(subscribeList);
        RequestService.getSubscriptions(null, new Response.Listener<SubscribeResp>() {
            @Override
            public void onResponse(SubscribeResp response) {
                handleSubscribeResponse(response);
            }

            public void handleSubscribeResponse(SubscribeResp response) {
                // There are three outcomes: a null response shows the generic failure text, a
                // status other than 1 shows the server's own message, and status 1 replaces the
                // list.
                if (response == null) {
                    Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT, (ViewGroup) getView());
                } else if (response.getStatus() != 1) {
                    Crouton.showText(getActivity(), response.getMsg(), Style.ALERT, (ViewGroup) getView());
                } else {
                    ArrayList<NewspaperSubscribe> subscribeArrayList = response.getSubscribeList();
                    // A successful response with a null or empty list still clears the adapter, so
                    // old subscriptions do not stay on screen.
                    if (subscribeArrayList != null && subscribeArrayList.size() > 0) {
                        subscribeAdapter.clear();
                        subscribeAdapter.addAll(subscribeArrayList);
                    } else {
                        subscribeAdapter.clear();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures reported by Volley show the same generic failure text as a null
                // response.
                Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT, (ViewGroup) getView());
            }
        }, this);
    }

    /**
     * 加载订单信息
     */
    private void loadOrders() {
        ListViewUtils.showLoading(orderList);
        // The orders request sends no parameters of its own.
        HashMap<String, String> params = new HashMap<>();
        RequestService.getOrders(getActivity(), params, new Response.Listener<OrderResp>() {
            @Override
            public void onResponse(OrderResp response) {
                handleOrderResponse(response);
            }

            public void handleOrderResponse(OrderResp response) {
                if (response == null) {
                    Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT, (ViewGroup) getView());
                } else if (response.getStatus() != 1) {
                    Crouton.showText(getActivity(), response.getMsg(), Style.ALERT, (ViewGroup) getView());
                } else {
                    // Handled the same way as the subscription load: a null response or a status
                    // other than 1 raises an alert, status 1 replaces the adapter's contents, and
                    // an empty list clears it.
                    ArrayList<NewspaperOrder> orderArrayList = response.getOrderList();
                    if (orderArrayList != null && orderArrayList.size() > 0) {
                        orderAdapter.clear();
                        orderAdapter.addAll(orderArrayList);
                    } else {
                        orderAdapter.clear();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT, (ViewGroup) getView());
            }
        }, this);
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", orderId);
        RequestService.deleteOrder(getActivity(), params, new Response.Listener<ResponseBase>() {
            @Override
            public void onResponse(ResponseBase response) {
                handleDeleteResponse(response);
            }

            public void handleDeleteResponse(ResponseBase response) {
                if (response == null) {
                    Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT, (ViewGroup) getView());
                } else if (response.getStatus() != 1) {
                    Crouton.showText(getActivity(), response.getMsg(), Style.ALERT, (ViewGroup) getView());
                } else {
                    // On status 1 the server's message is shown in confirm style and the orders
                    // are reloaded, so the deleted order leaves the list only once the server no
                    // longer returns it.
                    Crouton.showText(getActivity(), response.getMsg(), Style.CONFIRM, (ViewGroup) getView());
                    loadOrders();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT, (ViewGroup) getView());
            }
        }, this);
    }


    //订单信息更新后，重新加载订单信息
    public void onEventMainThread(RequestLoadEvent event) {
        // Other targets are ignored; the target goes first in the comparison, so a null target
        // would throw.
        if (event.target.equals("load_order")) {
            // Tells the user about the reload, then refetches the orders through the same path as
            // the initial load.
            showMessage("重新加载订单信息");
            loadOrders();
        }
    }
}
