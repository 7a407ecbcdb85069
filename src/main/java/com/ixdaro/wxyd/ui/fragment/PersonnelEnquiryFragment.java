/*
 * Shows a grid of leaders and opens a resume screen for the one tapped. onCreateView inflates the
 * layout, binds the grid and attaches an initially empty adapter. onViewCreated then asks
 * RequestService for the leader list. On success the adapter's contents are replaced, and any
 * other outcome shows an alert crouton over the fragment's view.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.Leader;
import com.ixdaro.wxyd.model.LeaderResp;
import com.ixdaro.wxyd.ui.activity.PersonalResumeActivity;
import com.ixdaro.wxyd.ui.adapter.PersonnelAdapter;
import com.ixdaro.wxyd.utils.http.RequestService;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 人事查询Fragment
 */
public class PersonnelEnquiryFragment extends BaseFragment {
    /**
     * Bound by ButterKnife.inject in onCreateView, so it is null before the view exists.
     */
    GridView mGvLeaders;

    private PersonnelAdapter adapter;

    @Override
    protected void init() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_personnel_enquiry, container, false);
        ButterKnife.inject(this, v);
        // Starts with an empty list; rows appear only after loadLeaders gets a successful
        // response.
        adapter = new PersonnelAdapter(getActivity(), new ArrayList<Leader>());
        mGvLeaders.setAdapter(adapter);
        mGvLeaders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes straight into the adapter, so the tapped cell and the
                // leader passed on always match.
                Leader leader = adapter.getItem(i);
                PersonalResumeActivity.start(getActivity(), leader);
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView returns, so the adapter the response fills already exists.
        loadLeaders();
    }

    private void loadLeaders() {
        HashMap<String, String> params = new HashMap<String, String>();
        // A since_id of 0 with a count of 1000 asks for the whole list in one request; nothing
        // here pages further.
        params.put("since_id", "0");
        params.put("count", "1000");
        RequestService.getLeader(params, new Response.Listener<LeaderResp>() {
                    @Override
                    public void onResponse(LeaderResp response) {
                        handleLeaderResponse(response);
                    }

                    public void handleLeaderResponse(LeaderResp resp) {
                        if (resp != null) {
                            // Only status 1 touches the list; any other status shows the server's
                            // message and leaves the current rows as they are.
                            if (resp.getStatus() == 1) {
                                ArrayList<Leader> leaders = resp.getLeaderList();
                                // A null list on a successful status is ignored, so earlier rows
                                // stay on screen.
                                if (leaders != null) {
                                    // Clearing before adding replaces the old rows instead of
                                    // appending, so a repeated load does not duplicate leaders.
                                    adapter.clear();
                                    adapter.addAll(leaders);
                                }
                            } else {
                                showCrouton(Crouton.makeText(getActivity(), resp.getMsg(), Style.ALERT, (ViewGroup) getView()));
                            }
                        } else {
                            showCrouton(Crouton.makeText(getActivity(), R.string.request_failure, Style.ALERT, (ViewGroup) getView()));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        showCrouton(Crouton.makeText(getActivity(), R.string.request_failure, Style.ALERT, (ViewGroup) getView()));
                    }
                },
                this
        );
    }
}
