/*
 * Message centre list: each time the screen resumes it asks MsgOutletPresenter for the first page
 * of messages, then replaces the whole list with the reply. Rows show a title and creation time; a
 * tap serialises that message to JSON with Gson and opens MsgDialogActivity with "route" set to
 * true. The ErrorInfoView appears only when the list is empty, in one style for an empty success
 * and another carrying the error text for a failure, and its retry runs the same load.
 */
package com.galrovio.canboss.view.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.MsgPageResponseBean;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 消息中心: the user's unread messages, newest first; a tapped one opens its screen.
 */
public class MsgOutletActivity extends BaseTitleActivity implements MsgOutletContract.View {
    /**
     * At most this many messages are shown, since only page 0 is ever requested.
     */
    static final int PAGE_SIZE = 50;
    @Inject
    MsgOutletPresenter mPresenter;
    ErrorInfoView mErrorInfo;
    /**
     * Shared by the inline adapter and setMessagePage; it is cleared and refilled on every reply
     * and never appended to across loads.
     */
    final List<MsgPageResponseBean.ResultBean> mMessages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_outlet);
        setTitle(R.string.more_msg);
        DaggerMsgOutletComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .msgOutletPresenterModule(new MsgOutletPresenterModule(this))
                .build().inject(this);
        mErrorInfo = $(R.id.eiv_msg_outlet);
        // Retry runs the same first-page load as onResume.
        mErrorInfo.setLoadAgain(s -> load());
        RecyclerView list = $(R.id.rcy_msg_outlet);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_outlet, parent, false)) {
                };
            }

            // The click reads holder.getAdapterPosition() when tapped rather than using the bound
            // position, so a row still opens its own message after the list has shifted.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.txt_msg_outlet_title)).setText(mMessages.get(position).getTitle());
                ((TextView) holder.itemView.findViewById(R.id.txt_msg_outlet_time)).setText(mMessages.get(position).getCreateTime());
                // a row opens the message's screen, routed by its source type as the new-message dialog does
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(MsgOutletActivity.this, MsgDialogActivity.class)
                        .putExtra("message", new Gson().toJson(mMessages.get(holder.getAdapterPosition()))).putExtra("route", true)));
            }

            @Override
            public int getItemCount() {
                return mMessages.size();
            }
        });
    }

    /** Loaded again on return, once a message opened from here has been handled. */
    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    /**
     * Every load shows the loading view, which setMessagePage hides on either outcome.
     */
    void load() {
        showLoading();
        mPresenter.getMessagePage(0, PAGE_SIZE);
    }

    @Override
    public void setMessagePage(boolean isSuccess, MsgPageResponseBean bean, String message) {
        hideLoading();
        // Cleared before the check, so a failed load leaves an empty list rather than the previous
        // messages.
        mMessages.clear();
        if (isSuccess) {
            mMessages.addAll(bean.getResult());
        }
        ((RecyclerView) $(R.id.rcy_msg_outlet)).getAdapter().notifyDataSetChanged();
        // Example: a successful reply of 3 messages hides the error view; a failure always empties
        // the list and so shows it with the message.
        mErrorInfo.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
        if (isSuccess) {
            mErrorInfo.setStyle(1);
        } else {
            mErrorInfo.setStyle(0, message);
        }
    }
}
