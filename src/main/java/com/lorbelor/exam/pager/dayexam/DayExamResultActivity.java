/*
 * Shows the answer sheet for a daily exam and submits it. The launching Intent supplies the
 * questions, the answered-entries map, the exam id, the begin time and a status. refreshUI counts
 * finished, right and wrong answers and lays the questions out as numbered cells in a six-column
 * grid. Until a submission succeeds, tapping a cell returns its position to the caller, and the
 * submit button posts the answers through pdc.addDayAnswer. A successful response shows the score,
 * closes DayExamDetailActivity and sets isResult. The grid is then redrawn in result colours, and
 * further taps and submits do nothing.
 */
package com.lorbelor.exam.pager.dayexam;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pribevia.statelayout.StateLayout;
import com.lorbelor.exam.R;
import com.lorbelor.exam.http.JsonGenericsCallback;
import com.lorbelor.exam.model.EaxmResultCallback;
import com.lorbelor.exam.model.ExamQuestions;
import com.lorbelor.exam.pager.base.LActivity;
import com.lorbelor.exam.util.ActivityManagerUtils;
import com.lorbelor.exam.util.MyToast;
import com.zxl.zlibrary.tool.LActivityTool;
import com.zxl.zlibrary.tool.LTimeTool;
import com.zxl.zxlapplibrary.util.LogUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.Call;

public class DayExamResultActivity extends LActivity implements StateLayout.OnViewRefreshListener {
    private static final String TAG = "DayExamResultActivity";

    @BindView(R.id.recyleview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_finish_num)
    TextView tv_finish_num;
    @BindView(R.id.tv_right_num)
    TextView tv_right_num;
    @BindView(R.id.tv_error_num)
    TextView tv_error_num;
    @BindView(R.id.tv_total_num)
    TextView tv_total_num;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.btn_sub)
    FancyButton mFancyButton;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tool_bar_back)
    ImageButton toolBarBack; //返回
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;


    /**
     * Read from the "list" extra and also passed to the adapter as its data; it stays null if the
     * extra is absent.
     */
    private List<ExamQuestions> questionList;
    /**
     * Replaced by the "map" extra when present. Its size is compared with questionList to choose
     * the confirm message, and each entry becomes one "key_value," piece of the submitted answer
     * string.
     */
    private Map<String, String> mMap = new HashMap<>();
    /**
     * The exam id and begin time are only forwarded to addDayAnswer on submit.
     */
    private String id;
    private String begTime;
    private EaxmResultCallback mResult;
    private MyAdapter adapter;

    /**
     * Status "1" hides the submit button and retitles the screen, leaving a read-only catalogue
     * whose cells still return an index.
     */
    private String status;
    /**
     * False until a submission succeeds. Once true, cell taps and the submit button are ignored
     * and MyAdapter switches to result colours.
     */
    private Boolean isResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        // Binding must come before initData, which reads the bound views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        toolBarBack.setVisibility(View.VISIBLE);
        toolBarTitle.setText("答题卡");

        // The state layout's refresh action calls refreshClick, which reruns refreshUI.
        mStateLayout.setRefreshListener(this);

        // Each extra is read only when present, so a missing one leaves the field at its default:
        // null, or the empty map for mMap.
        if (getIntent().hasExtra("list")) {
            questionList = (List<ExamQuestions>) getIntent().getSerializableExtra("list");
        }
        if (getIntent().hasExtra("map")) {
            mMap = (Map<String, String>) getIntent().getSerializableExtra("map");
        }
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("begTime")) {
            begTime = getIntent().getStringExtra("begTime");
        }
        if (getIntent().hasExtra("status")) {
            status = getIntent().getStringExtra("status");
        }

        // Comparing from the literal side means a missing status is simply not "1".
        if ("1".equals(status)) {
            mFancyButton.setVisibility(View.GONE);
            toolBarTitle.setText("目录");
        }

        refreshUI();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes DayExamDetailActivity as well as this screen, so the user does not land back
        // on the detail page. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LActivityTool.finishActivity(DayExamDetailActivity.class);
            finish();
        }
        return false;
    }

    /**
     * checkAnswer code 1 counts as finished and right, code 2 as finished and error, and code 0
     * (unanswered) as error but not finished. Any other code counts in neither. Example: codes
     * 1, 0, 2, 3 give finished 2, right 1, error 2. If questionList is null, the loading view
     * stays and no counts change.
     */
    private void refreshUI() {
        // The content view replaces the loading view only after the list is counted and the grid
        // is built.
        mStateLayout.showLoadingView();
        int finishNum = 0;
        int rightNum = 0;
        int errorNum = 0;
        if (questionList != null) {
            for (ExamQuestions q : questionList) {
                int ret = q.checkAnswer();
                if (ret == 1) {
                    finishNum++;
                    rightNum++;
                } else if (ret == 2) {
                    errorNum++;
                    finishNum++;
                } else if (ret == 0) {
                    errorNum++;
                }
            }
            tv_finish_num.setText(finishNum + "");
            tv_right_num.setText(rightNum + "");
            tv_error_num.setText(errorNum + "");

            // Each call builds a new adapter over the same questionList, so a recount after submit
            // also redraws every cell with the current isResult.
            initRecycleView();
            mStateLayout.showContentView();
        }
    }

    private void initRecycleView() {
        adapter = new MyAdapter(R.layout.item_exam_result, questionList);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);

        // Six cells per row: for example, 20 questions give three full rows and a fourth row of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the zero-based adapter position, which matches the index into
                // questionList. The caller receives it as "index" with RESULT_OK.
                if (!isResult) {
                    Intent data = new Intent();
                    data.putExtra("index", position);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.btn_sub)
    public void onViewClicked() {
        // After a successful submit this does nothing.
        if (!isResult) {
            // Fewer answered entries than questions picks the warning message. For example, 8
            // entries for 10 questions warns that some are unanswered. Otherwise a plain confirm
            // is shown, and both paths submit the same way.
            if (mMap.size() < questionList.size()) {
                new AlertDialog.Builder(context)
                        .setTitle("")
                        .setMessage("您还有题目未做完，确定交卷吗？")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Builds "key_value," for every entry in HashMap iteration order,
                                // with a trailing comma. For example, {q1=A, q2=B} can give
                                // "q1_A,q2_B,", and an empty map gives "".
                                String answer = "";
                                for (Map.Entry<String, String> entry : mMap.entrySet()) {
                                    String value = entry.getKey() + "_" + entry.getValue();
                                    answer += value + ",";
                                }
                                //提交结束时间
                                String endTime = LTimeTool.date2String(new Date());
                                // The dialog is indeterminate and is dismissed on both error and
                                // response. On error the message is shown and nothing else
                                // changes, so the button stays and the user can submit again.
                                final ProgressDialog progressDialog = ProgressDialog.show(context, "请稍后", "提交中...", true);
                                // HTTP_TASK_TAG and pdc come from LActivity. The answer string is
                                // sent together with the exam id and the begin and end times.
                                pdc.addDayAnswer(HTTP_TASK_TAG, id, begTime, endTime, answer, new JsonGenericsCallback<EaxmResultCallback>() {
                                    @Override
                                    public void onError(Call call, Exception e, int i) {
                                        LogUtils.e(TAG, e);
                                        progressDialog.dismiss();
                                        MyToast.showToast(context, e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(EaxmResultCallback result, int i) {
                                        progressDialog.dismiss();
                                        MyToast.showToast(context, "提交成功");

                                        // Closing the detail activity here means it is gone even
                                        // if the user stays on this screen.
                                        mResult = result;
                                        ActivityManagerUtils.getInstance().finishActivityclass(DayExamDetailActivity.class);
                                        llResult.setVisibility(View.VISIBLE);
                                        mFancyButton.setVisibility(View.GONE);
                                        tvTime.setText("交卷时间：" + result.endTime);
                                        // A pass value of 0 shows the failed text, and any other
                                        // value shows passed.
                                        tvResult.setText("考试结果：" + result.testScore + "分，" + (result.pass == 0 ? "不及格" : "及格"));
                                        // isResult must be set before refreshUI so the rebuilt
                                        // adapter draws result colours and taps stop returning an
                                        // index.
                                        isResult = true;
                                        refreshUI();
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                        .show();
            } else {
                // Reached when every question has an entry in mMap, or when mMap has more entries
                // than there are questions.
                new AlertDialog.Builder(context)
                        .setTitle("")
                        .setMessage("您，确定交卷吗？")
                        .setCancelable(false)
                        .setPositiveButton("确定", (dialog, which) -> {
                            // Same submission as the warning branch: the answer string, end time,
                            // progress dialog and response handling.
                            String answer = "";
                            for (Map.Entry<String, String> entry : mMap.entrySet()) {
                                String value = entry.getKey() + "_" + entry.getValue();
                                answer += value + ",";
                            }
                            //提交结束时间
                            String endTime = LTimeTool.date2String(new Date());
                            final ProgressDialog progressDialog = ProgressDialog.show(context, "请稍后", "提交中...", true);
                            pdc.addDayAnswer(HTTP_TASK_TAG, id, begTime, endTime, answer, new JsonGenericsCallback<EaxmResultCallback>() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    LogUtils.e(TAG, e);
                                    progressDialog.dismiss();
                                    MyToast.showToast(context, e.getMessage());
                                }

                                @Override
                                public void onResponse(EaxmResultCallback result, int i) {
                                    progressDialog.dismiss();
                                    MyToast.showToast(context, "提交成功");

                                    mResult = result;
                                    LActivityTool.finishActivity(DayExamDetailActivity.class);
                                    llResult.setVisibility(View.VISIBLE);
                                    mFancyButton.setVisibility(View.GONE);
                                    tvTime.setText("交卷时间：" + result.endTime);
                                    tvResult.setText("考试结果：" + result.testScore + "分，" + (result.pass == 0 ? "不及格" : "及格"));
                                    isResult = true;
                                    refreshUI();
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        })
                        .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                        .show();
            }
        }
    }

    /**
     * Same effect as the hardware back key in onKeyDown.
     */
    @OnClick(R.id.tool_bar_back)
    public void backClicked() {
        LActivityTool.finishActivity(DayExamDetailActivity.class);
        finish();
    }

    /**
     * Required by StateLayout.OnViewRefreshListener and does nothing on this screen.
     */
    @Override
    public void loginClick() {

    }

    @Override
    public void refreshClick() {
        // Recounts from the unchanged questionList, so it only helps once the list is present.
        refreshUI();
    }

    /**
     * Draws one grid cell per question. Its colours depend on the activity's isResult flag at bind
     * time.
     */
    private class MyAdapter extends BaseQuickAdapter<ExamQuestions, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<ExamQuestions> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ExamQuestions examQuestion) {
            // Adapter positions start at 0, so position 4 shows as "5".
            baseViewHolder.setText(R.id.tv_index, baseViewHolder.getAdapterPosition() + 1 + "");
            // Before submission, right (1) and wrong (2) answers share the same green so the
            // outcome is not revealed, and unanswered (0) cells are light gray.
            if (!isResult) {
                int ret = examQuestion.checkAnswer();
                if (ret == 0) {
                    baseViewHolder.getConvertView().setBackgroundColor(Color.parseColor("#EFF2F4"));
                    baseViewHolder.setTextColor(R.id.tv_index, ContextCompat.getColor(context, R.color.text_gray));
                } else if (ret == 1) {
                    baseViewHolder.getConvertView().setBackgroundColor(ContextCompat.getColor(context, R.color.color_exam_green));
                    baseViewHolder.setTextColor(R.id.tv_index, ContextCompat.getColor(context, R.color.white));
                } else if (ret == 2) {
                    baseViewHolder.getConvertView().setBackgroundColor(ContextCompat.getColor(context, R.color.color_exam_green));
                    baseViewHolder.setTextColor(R.id.tv_index, ContextCompat.getColor(context, R.color.white));
                }
            } else {
                int ret = examQuestion.checkAnswer();
                if (ret == 0) {
                    baseViewHolder.getConvertView().setBackgroundColor(ContextCompat.getColor(context, R.color.text_red));
                    baseViewHolder.setTextColor(R.id.tv_index, ContextCompat.getColor(context, R.color.text_gray));
                } else if (ret == 1) {
                    baseViewHolder.getConvertView().setBackgroundColor(ContextCompat.getColor(context, R.color.color_exam_green));
                    baseViewHolder.setTextColor(R.id.tv_index, ContextCompat.getColor(context, R.color.white));
                } else if (ret == 2) {
                    baseViewHolder.getConvertView().setBackgroundColor(ContextCompat.getColor(context, R.color.text_red));
                    baseViewHolder.setTextColor(R.id.tv_index, ContextCompat.getColor(context, R.color.white));
                }
            }

        }
    }

}
