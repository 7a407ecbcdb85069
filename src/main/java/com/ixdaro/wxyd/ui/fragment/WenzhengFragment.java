/*
 * Shows a screen whose radio group switches between a form that submits a question and a paged
 * list of replies fetched from the server. ButterKnife fills the widget fields in onCreateView
 * before initViews wires the listeners, and onViewCreated then loads the first page. Paging state
 * is shared through maxId, sinceId and loadNewer. refreshReplies and loadMoreReplies set
 * loadNewer, then loadReplies builds the request from it. Its response handler reads loadNewer
 * again and recomputes both cursors from the adapter's items.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.ReplyResp;
import com.ixdaro.wxyd.model.ResponseBase;
import com.ixdaro.wxyd.model.WenzhengReply;
import com.ixdaro.wxyd.ui.activity.WenzhengReplyActivity;
import com.ixdaro.wxyd.ui.adapter.MySpinnerAdapter;
import com.ixdaro.wxyd.ui.adapter.WenzhengReplyAdapter;
import com.ixdaro.wxyd.utils.http.RequestService;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class WenzhengFragment extends BaseFragment
    implements View.OnClickListener {

  /**
   * Sent as count with every reply request. It is public, static and mutable, so a change affects
   * all instances.
   */
  public static long pageSize = 20;
  EditText titleInput;
  Spinner leaderSpinner;
  Spinner fieldSpinner;
  Spinner typeSpinner;
  EditText contentInput;
  EditText trueNameInput;
  EditText phoneInput;
  Button postButton;
  LoadMoreListView listView;
  ViewSwitcher viewSwitcher;
  RadioGroup radioGroup;
  RadioButton answerRadio;
  /**
   * Smallest reply id held by the adapter, sent as max_id when loading older replies; 0 until a
   * page arrives.
   */
  long maxId = 0;
  /**
   * Largest reply id held by the adapter, sent as since_id on a newer-replies load; refreshReplies
   * resets it to 0.
   */
  long sinceId = 0;
  /**
   * True requests replies after sinceId and makes the response replace the list; false requests
   * replies up to maxId and appends. The response handler reads it when the reply arrives, not
   * when the request was built.
   */
  protected boolean loadNewer = true;
  private WenzhengReplyAdapter replyAdapter;

  @Override
  public View onCreateView(LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_wenzheng, container, false);
    // Must come before initViews, which dereferences the injected fields.
    ButterKnife.inject(this, view);

    initViews();
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(WenzhengFragment.class.getSimpleName());
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(WenzhengFragment.class.getSimpleName());
  }

  private void initViews() {

    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // rbAsk shows the switcher's first child and rbAnswer its second; any other id leaves the
        // switcher unchanged.
        if (i == R.id.rbAsk) {
          viewSwitcher.setDisplayedChild(0);
        } else if (i == R.id.rbAnswer) {
          viewSwitcher.setDisplayedChild(1);
        }
      }
    });

    // A click listener rather than the checked-change one, so tapping rbAnswer refreshes the list
    // even when it is already checked.
    answerRadio.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if (answerRadio.isChecked()) {
          refreshReplies();
        }
      }
    });

    postButton.setOnClickListener(this);

    typeSpinner.setAdapter(new MySpinnerAdapter(getActivity(),
        getResources().getStringArray(R.array.wenzheng_type)));
    leaderSpinner.setAdapter(new MySpinnerAdapter(getActivity(),
        getResources().getStringArray(R.array.wenzheng_type)));
    fieldSpinner.setAdapter(new MySpinnerAdapter(getActivity(),
        getResources().getStringArray(R.array.wenzheng_type)));

    replyAdapter = new WenzhengReplyAdapter(getActivity(), new ArrayList<WenzhengReply>());
    listView.setAdapter(replyAdapter);
    // A load-more request fetches an older page through loadMoreReplies.
    listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        loadMoreReplies();
      }

      @Override
      public void onLoadComplete() {
      }

    });
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        WenzhengReplyActivity.start(replyAdapter.getItem(i),
            getActivity());
      }
    });
  }

  @Override protected void onRefreshRequested() {
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);

    // The first load runs with loadNewer true and sinceId 0, so it asks for replies since id 0.
    loadReplies();
  }

  private void postQuestion() {

    // Only the four text fields are checked; spinner selections are sent as they are.
    if (hasEmptyInput()) {
      Crouton.showText(getActivity(), R.string.info_not_null, Style.INFO, (ViewGroup) getView());
      return;
    }

    HashMap<String, String> params = new HashMap<>();
    params.put("title", titleInput.getText().toString());
    params.put("question", contentInput.getText().toString());
    params.put("uname", trueNameInput.getText().toString());
    params.put("contact", phoneInput.getText().toString());
    // The casts assume the spinner adapters return String items.
    params.put("leader", (String) leaderSpinner.getSelectedItem());
    params.put("field", (String) fieldSpinner.getSelectedItem());
    params.put("type", (String) typeSpinner.getSelectedItem());

    RequestService.submitQuestion(params, new Response.Listener<ResponseBase>() {
          @Override
          public void onResponse(ResponseBase response) {

            handleResponse(response);
          }

          private void handleResponse(ResponseBase response) {

            // Status 1 shows the server message as a confirmation and clears the text fields. Any
            // other status shows it as an alert, and a null response shows a generic invalid-data
            // message.
            if (response == null) {
              Crouton.showText(getActivity(), R.string.response_data_invalid, Style.ALERT,
                  (ViewGroup) getView());
            } else if (response.getStatus() != 1) {
              Crouton.showText(getActivity(), response.getMsg(), Style.ALERT,
                  (ViewGroup) getView());
            } else {
              Crouton.showText(getActivity(), response.getMsg(), Style.CONFIRM,
                  (ViewGroup) getView());
              clearInputs();
            }

          }
        }
        , new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {

            Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT,
                (ViewGroup) getView());
          }
        }, this);
  }

  /**
   * Orders replies by ascending id; loadReplies uses it with Collections.min and max to derive
   * maxId and sinceId.
   */
  static Comparator<WenzhengReply> replyIdComparator = new Comparator<WenzhengReply>() {
    public int compare(WenzhengReply f1, WenzhengReply f2) {

      // Compared as longs, so ids of any distance keep their order.
      return f1.getId() < f2.getId() ? -1 : (f1.getId() == f2.getId() ? 0 : 1);
    }
  };


  /**
   * Empties the four text fields in place and leaves the spinner selections unchanged.
   */
  private void clearInputs() {

    contentInput.getText().clear();
    phoneInput.getText().clear();
    titleInput.getText().clear();
    trueNameInput.getText().clear();
  }

  /**
   * Every reply load goes through here. The isLoading check drops a call while the list reports a
   * load in progress.
   */
  private void loadReplies() {

    if (listView.isLoading()) {
      return;
    }

    HashMap<String, String> params = new HashMap<>();

    // With loadNewer true and sinceId 57 the params are since_id=57 and count=20. With it false
    // and maxId 12 they are max_id=12 and count=20.
    if (loadNewer) {
      params.put("since_id", sinceId + "");
      params.put("count", pageSize + "");
    } else {
      params.put("max_id", maxId + "");
      params.put("count", pageSize + "");
    }


    RequestService.getReplies(params, new Response.Listener<ReplyResp>() {
          @Override
          public void onResponse(ReplyResp response) {

            handleResponse(response);
          }

          private void handleResponse(ReplyResp response) {

            if (response != null) {

              if (response.getStatus() == 1) {

                ArrayList<WenzhengReply> replies = response.getReplied();

                // A null or empty page leaves the list and both cursors unchanged.
                if (replies != null && replies.size() > 0) {
                  // A refresh replaces the list; a load-more page is appended.
                  if (loadNewer) {
                    replyAdapter.clear();
                  }
                  replyAdapter.addAll(replies);

                  // Cursors span every item in the adapter, not just this page. For example, items
                  // 30 and 25 followed by an appended page of 20 and 18 give maxId 18 and sinceId
                  // 30.
                  maxId = Collections.min(replyAdapter.getItems(), replyIdComparator).getId();
                  sinceId = Collections.max(replyAdapter.getItems(), replyIdComparator).getId();
                }

              } else {

                if (response.getMsg() != null) {
                  Crouton.showText(getActivity(), response.getMsg(), Style.ALERT,
                      (ViewGroup) getView());
                } else {
                  Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT,
                      (ViewGroup) getView());
                }
              }
            } else {

              Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT,
                  (ViewGroup) getView());
            }

            // This runs on every path of the handler, and the error listener below does the same,
            // so the list's load-more state ends whatever the outcome.
            listView.onLoadMoreComplete();
          }
        }

        , new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {

            Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT,
                (ViewGroup) getView());

            listView.onLoadMoreComplete();
          }
        }, this);
  }

  private void refreshReplies() {

    // Returns before touching any state while a load is in progress.
    if (listView.isLoading()) {
      return;
    }

    // Zeroing sinceId makes the request ask for replies since id 0, and with loadNewer true the
    // result replaces the whole list.
    sinceId = 0;

    loadNewer = true;
    loadReplies();
  }

  private void loadMoreReplies() {

    // Requests replies up to maxId, and the response is appended below the current items.
    loadNewer = false;
    loadReplies();
  }

  private boolean hasEmptyInput() {

    // TextUtils.isEmpty counts null and zero-length text as empty; whitespace-only text counts as
    // filled.
    return TextUtils.isEmpty(titleInput.getText()) ||
        TextUtils.isEmpty(contentInput.getText()) ||
        TextUtils.isEmpty(trueNameInput.getText()) ||
        TextUtils.isEmpty(phoneInput.getText());
  }

  @Override public void onClick(View view) {

    // Only the post button is registered with this listener, and any other id falls through the
    // switch.
    switch (view.getId()) {

      case R.id.btnPostQuestion:
        postQuestion();
        break;
    }
  }
}
