/*
 * Lets the user pick a report reason from a list and submit it, with optional free text, for a
 * given report type and id. The type and id come from intent extras or, after recreation, from
 * saved state under the same keys, and the type decides which reason lists are shown. Submitting
 * sends the chosen reason text through ServerApi; on success the result screen opens and this one
 * closes.
 */
package com.mivovio.mivovio.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.common.BaseCommonActivity;
import com.mivovio.mivovio.activity.result.ReportResultActivity;
import com.mivovio.mivovio.adapter.recycler.ReportAdapter;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.mivovio.util.AdapterUtils;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.mycroft.androidlib.util.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Report activity
 */
public class ReportActivity extends BaseCommonActivity {

    /**
     * Assigned by ReportActivity_ViewBinding when ButterKnife.bind runs in initView, and set back
     * to null when that binding is unbound.
     */
    TitleBarView titleBar;
    RecyclerView recyclerView;
    CompoundButton reportSupplementCheck;
    EditText reportSupplementEdit;
    /**
     * The reason texts shown by the adapter; onViewClicked reads the submitted text from this list
     * at the adapter's selected position.
     */
    private final List<String> reportItems = new ArrayList<>();
    private ReportAdapter reportAdapter;
    /**
     * The submission in flight; cleared when a result or error arrives, and handed to
     * RxUtils.dispose in onDestroy if still set.
     */
    private Disposable disposable;
    private String reportId;
    private int reportType;

    /**
     * Creates a new intent for this activity
     *
     * @param context  is the context to create the intent
     * @param type     is the report type
     * @param reportId is the report ID
     * @return Returns a new intent object
     */
    public static Intent createIntent(Context context, int type, String reportId) {
        final Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("report_type.extra", type);
        intent.putExtra("report_id.extra", reportId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            final Intent intent = getIntent();
            // A missing type extra defaults to 1, which shows the common and circle reasons.
            reportType = intent.getIntExtra("report_type.extra", 1);
            reportId = intent.getStringExtra("report_id.extra");
        } else {
            // Saved state uses the same keys as the extras; see onSaveInstanceState.
            reportType = savedInstanceState.getInt("report_type.extra");
            reportId = savedInstanceState.getString("report_id.extra");
        }

        // Items are appended, not replaced, so this must run once per activity instance; a second
        // call would list every reason twice.
        reportItems.addAll(getReportItems(reportType));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("report_type.extra", reportType);
        outState.putString("report_id.extra", reportId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        titleBar.setCloseClickListener(v -> this.finish());

        reportAdapter = new ReportAdapter(reportItems);
        // Tapping a row only records the selection; nothing is sent until the submit view is
        // clicked.
        reportAdapter.setOnItemClickListener((adapter, view, position) -> reportAdapter.setSelectedPosition(position));
        recyclerView.setAdapter(reportAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The supplement box shows only while the check is on, and onViewClicked reads its text
        // only while it is visible, so text typed before unchecking is dropped.
        reportSupplementCheck.setOnCheckedChangeListener((buttonView, isChecked) -> reportSupplementEdit.setVisibility(isChecked ? View.VISIBLE : View.GONE));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        RxUtils.dispose(disposable);
        disposable = null;
        AdapterUtils.detachRecyclerView(reportAdapter);
        reportAdapter = null;
        super.onDestroy();
    }

    /**
     * Submits report
     */
    public void onViewClicked() {
        final StringBuilder builder = new StringBuilder();
        // Sends the reason text itself, not its index, with any supplement appended directly and
        // no separator: reason Spam with note "sent ten times" goes out as "Spamsent ten times".
        builder.append(reportItems.get(reportAdapter.getSelectedPosition()));
        if ((reportSupplementEdit.getVisibility() == View.VISIBLE)) {
            final CharSequence sequence = reportSupplementEdit.getText();
            if (!TextUtils.isEmpty(sequence)) {
                builder.append(sequence);
            }
        }
        final String userId = UserManager.getInstance().getUid();
        // Each click starts a new request and overwrites the field; the callbacks clear it once
        // the request ends.
        disposable = ServerApi.submitReport(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                disposable = null;
                ToastUtils.showShort(result);
                // The screen closes only on success, handing over to the result screen. On error
                // the user stays here and can submit again.
                startActivity(new Intent(ReportActivity.this, ReportResultActivity.class));
                ReportActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                disposable = null;
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onComplete() {
                //ignore
            }
        }, userId, reportId, reportType, builder.toString());
    }

    /**
     * Every type starts with the common reasons. Types 1, 3 and 4 add the circle list, 544 the
     * living list, 545 the anchor list, and any other type shows only the common ones; type 3, for
     * example, yields the common items followed by the circle items.
     */
    private List<String> getReportItems(int reportType) {
        final String[] items = getResources().getStringArray(R.array.report_normal);
        final List<String> allItems = new ArrayList<>(Arrays.asList(items));
        switch (reportType) {
            case 1:
            case 3:
            case 4:
                allItems.addAll(Arrays.asList(getResources().getStringArray(R.array.report_circle)));
                break;
            case 544:
                allItems.addAll(Arrays.asList(getResources().getStringArray(R.array.report_living)));
                break;
            case 545:
                allItems.addAll(Arrays.asList(getResources().getStringArray(R.array.report_anchor)));
                break;
            default:
                break;
        }
        return allItems;
    }
}
