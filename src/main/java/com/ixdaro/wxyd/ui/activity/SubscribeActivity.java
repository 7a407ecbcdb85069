/*
 * Runs the purchase of one newspaper subscription. start() passes the NewspaperSubscribe. onCreate
 * fills in its name, price and period. The button posts an order keyed by the subscription id, and
 * a status of 1 hands the returned order id to pay(). pay() runs Alipay off the main thread and
 * passes the result string to alipayHandler. The button is disabled while the order request is
 * pending.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewspaperSubscribe;
import com.ixdaro.wxyd.model.OrderPlacedResp;
import com.ixdaro.wxyd.ui.AlipayHandler;
import com.ixdaro.wxyd.utils.http.RequestService;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.HashMap;

/**
 * Shows one subscription passed in as the "subscription" parcelable; the button places the order
 * and pays it through Alipay, whose answer AlipayHandler handles (paid: close; otherwise stay).
 */
public class SubscribeActivity extends BaseSwipeBackActivity {

    Toolbar mToolbar;
    TextView nameView;
    TextView priceView;
    TextView periodView;
    Button submitButton;

    private NewspaperSubscribe subscription;
    private AlipayHandler alipayHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        subscription = getIntent().getParcelableExtra("subscription");
        // Without a subscription there is nothing to show or order, so the screen closes before
        // any view is filled.
        if (subscription == null) {
            finish();
            return;
        }
        // The handler is created before the click listener is set, so pay() always finds it
        // assigned.
        alipayHandler = new AlipayHandler(this);
        nameView.setText(subscription.getName());
        priceView.setText("价格：" + subscription.getPrice());
        periodView.setText("订阅期：" + subscription.getStartDate() + " - " + subscription.getEndDate());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    private void submitOrder() {
        // Disabling blocks duplicate orders while the request is pending. The success and error
        // listeners both re-enable the button.
        submitButton.setEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        // The numeric id is sent as text, so id 12 becomes "12".
        params.put("cid", "" + subscription.getId());
        RequestService.submitOrder(this, params, new Response.Listener<OrderPlacedResp>() {
            @Override
            public void onResponse(OrderPlacedResp response) {
                // The button is re-enabled before pay() starts, so it is already clickable again
                // while Alipay runs.
                submitButton.setEnabled(true);
                // A null response is reported the same way as a network error.
                if (response == null) {
                    showCrouton(Crouton.makeText(SubscribeActivity.this, R.string.request_failure, Style.ALERT));
                } else if (response.getStatus() != 1) {
                    showCrouton(Crouton.makeText(SubscribeActivity.this, response.getMsg(), Style.ALERT));
                } else {
                    pay(response.getOrderId());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                submitButton.setEnabled(true);
                showCrouton(Crouton.makeText(SubscribeActivity.this, R.string.request_failure, Style.ALERT));
            }
        }, this);
    }

    /**
     * PayTask.pay blocks, so it runs on its own thread; its answer goes to AlipayHandler as
     * message 1.
     */
    private void pay(final String orderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(SubscribeActivity.this).pay(orderId);
                // The message's what is 1 and its obj is the raw result string from PayTask.
                Message msg = alipayHandler.obtainMessage(1, result);
                alipayHandler.sendMessage(msg);
            }
        }).start();
    }

    public static void start(Activity activity, NewspaperSubscribe subscription) {
        Intent intent = new Intent(activity, SubscribeActivity.class);
        intent.putExtra("subscription", subscription);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1990 re-enables the button. Every result, including that one, still
        // reaches super.
        if (requestCode == 1990) {
            submitButton.setEnabled(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
