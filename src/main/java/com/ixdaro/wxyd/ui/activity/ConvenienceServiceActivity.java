/*
 * Lists convenience services in a two-column staggered grid and opens a tapped service's URL in
 * whatever app can handle it. onCreate sets up the adapter and the click handler, then
 * loadServices sends a single request with device "1". Its listener adds the returned services to
 * the adapter. Request errors and statuses other than 1 show up as croutons through showCrouton.
 * The grid starts empty and only that one request fills it.
 */
package com.ixdaro.wxyd.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.ConvenienceService;
import com.ixdaro.wxyd.model.ConvenienceServiceResp;
import com.ixdaro.wxyd.ui.adapter.BaseRecyclerViewAdapter;
import com.ixdaro.wxyd.ui.adapter.ServiceRecyclerAdapter;
import com.ixdaro.wxyd.utils.http.RequestService;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;

public class ConvenienceServiceActivity extends BaseSwipeBackActivity {


    private ServiceRecyclerAdapter adapter;

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_app_recommend);
        ButterKnife.inject(this);

        // Starts with an empty list, so the grid can be attached before any data arrives.
        adapter = new ServiceRecyclerAdapter(new ArrayList<ConvenienceService>());
        // Two columns laid out vertically; items of different heights fill whichever column is
        // shorter.
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A URL that no app can open is told instead of started.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(adapter.getItem(position).getUrl()));
                // position is the tapped adapter position, so getItem gives the service shown in
                // that cell.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showCrouton(Crouton.makeText(ConvenienceServiceActivity.this,
                            "无法打开该链接", Style.ALERT));
                }
            }
        });

        loadServices();
    }


    private void loadServices() {
        HashMap<String, String> params = new HashMap<>();
        params.put("device", "1");

        Response.Listener<ConvenienceServiceResp> listener = new Response.Listener<ConvenienceServiceResp>() {
            @Override
            public void onResponse(ConvenienceServiceResp resp) {
                handleResponse(resp);
            }

            public void handleResponse(ConvenienceServiceResp resp) {
                if (resp != null) {
                    // Only status 1 counts as success; any other status shows the server's msg
                    // text.
                    if (resp.getStatus() == 1) {
                        ArrayList<ConvenienceService> services = resp.getServiceList();
                        // A null or empty list adds nothing and shows no message, so the grid
                        // stays as it was.
                        if (services
                                != null && services.size() > 0) {
                            adapter.addItems(services);
                        }
                    } else {
                        showCrouton(Crouton.makeText(ConvenienceServiceActivity.this,
                                resp.getMsg(), Style.ALERT));
                    }
                } else {
                    showCrouton(Crouton.makeText(ConvenienceServiceActivity.this,
                            R.string.request_failure, Style.ALERT));
                }
            }
        };

        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure Volley reports here, whether network or parsing, shows the same
                // generic request_failure text.
                showCrouton(Crouton.makeText(ConvenienceServiceActivity.this,
                        R.string.request_failure, Style.ALERT));
            }
        };

        RequestService.getConvenienceServices(params, listener, error, this);
    }
}
