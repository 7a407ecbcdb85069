/*
 * Displays one newspaper order's name, id, price, subscription period, order date and payment
 * state. onCreate sets the layout, binds the views through ButterKnife, installs the toolbar, then
 * reads the order from the Intent and writes each field into its view behind a Chinese label.
 * start builds that Intent, so callers need not know the extra key, and plays a slide-in
 * animation.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewspaperOrder;

/**
 * Shows one order passed in as the "order" parcelable; without one it closes at once.
 */
public class OrderActivity extends BaseSwipeBackActivity {

    Toolbar mToolbar;
    TextView nameView;
    TextView orderIdView;
    TextView priceView;
    TextView periodView;
    TextView orderDateView;
    TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Must follow setContentView, since binding looks the ids up in the inflated layout;
        // before it, inject would throw on the missing toolbar.
        ButterKnife.inject(this);
        // The toolbar must be installed as the action bar first, or getSupportActionBar on the
        // next line would have nothing to return.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        NewspaperOrder order = getIntent().getParcelableExtra("order");
        if (order == null) {
            finish();
            return;
        }
        nameView.setText(order.getName());
        orderIdView.setText("订单号：" + order.getOrderId());
        priceView.setText("价格：" + order.getPrice());
        // No date formatting happens here; whatever getStartDate and getEndDate return is joined
        // around " - ".
        periodView.setText("订阅期：" + order.getStartDate() + " - " + order.getEndDate());
        orderDateView.setText("下单时间：" + order.getOrderDate());
        // Same states as the order list: 1 paid, 0 unpaid, 2 payment failed, -1 expired.
        switch (order.getState()) {
            case 1:
                stateView.setText("已付款");
                break;
            case 0:
                stateView.setText("未付款");
                break;
            case 2:
                stateView.setText("支付失败");
                break;
            case -1:
                stateView.setText("过期");
                break;
            // Any other state value shows the literal text unknown instead of failing.
            default:
                stateView.setText("unknown");
                break;
        }
    }

    /**
     * Puts the order in under the same "order" key that onCreate reads, so the two must change
     * together.
     */
    public static void start(Activity activity, NewspaperOrder order) {
        Intent intent = new Intent(activity, OrderActivity.class);
        intent.putExtra("order", order);
        activity.startActivity(intent);
        // Must come right after startActivity to replace the default transition for this launch.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
    }
}
