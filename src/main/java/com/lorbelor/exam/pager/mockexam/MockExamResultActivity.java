/*
 * Shows the mock exam answer sheet. It reads a question list, an answer map, an id and a start
 * time from the launching Intent, and grades every question with checkAnswer. The totals and score
 * are shown, along with a six-column grid of question numbers. Before submission, tapping a number
 * returns its position to the caller and closes the screen. After the user confirms submission,
 * isResult turns true, the result panel appears, wrong answers turn red and grid taps are ignored.
 * Both the back key and the toolbar back button also finish MockExamDetailActivity.
 */
package com.lorbelor.exam.pager.mockexam;

import android.annotation.SuppressLint;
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
import com.lorbelor.exam.R;
import com.lorbelor.exam.model.EaxmResultCallback;
import com.lorbelor.exam.model.ExamQuestions;
import com.lorbelor.exam.pager.base.LActivity;
import com.lorbelor.exam.util.MyToast;
import com.zxl.zlibrary.tool.LActivityTool;
import com.zxl.zlibrary.tool.LTimeTool;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 模拟考试結果界面
 */

public class MockExamResultActivity extends LActivity {
    private static final String TAG = MockExamResultActivity.class.getSimpleName();

    @BindView(R.id.tv_right_num)
    TextView tv_right_num;
    @BindView(R.id.tv_finish_num)
    TextView tv_finish_num;
    @BindView(R.id.recyleview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_result)
    LinearLayout llResult;

    @BindView(R.id.tv_total_num)
    TextView tv_total_num;
    @BindView(R.id.tv_error_num)
    TextView tv_error_num;

    @BindView(R.id.btn_sub)
    FancyButton mFancyButton;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_result)
    TextView tvResult;

    @BindView(R.id.tool_bar_back)
    ImageButton toolBarBack;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;

    private Map<String, String> mMap = new HashMap<>();
    private MyAdapter adapter;
    private List<ExamQuestions> questionList;
    private EaxmResultCallback mResult;
    private String id;
    private String ip;
    private String begTime;
    /**
     * False until the submit dialog is confirmed; it decides whether grid taps navigate back and
     * whether wrong answers are coloured red.
     */
    private Boolean isResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        // Binding must come before initView, which uses the bound toolbar, list and text views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        toolBarBack.setVisibility(View.VISIBLE);
        toolBarTitle.setText("答题卡");
        // Each extra is read only when present; otherwise the field keeps its declared default.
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

        // The grid is set up first and the totals afterwards; both read questionList.
        initRecycleView();
        refreshUI();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the question activity as well as this one. The method returns
            // false for every key and never calls super.
            LActivityTool.finishActivity(MockExamDetailActivity.class);
            finish();
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    private void refreshUI() {
        // A checkAnswer result of 1 counts as right and finished and adds the question's score. A
        // result of 2 counts as wrong and finished, and 0 counts as wrong but unfinished. Any
        // other value is not counted. Example: results 1, 2, 0 with a first score of "5" give
        // finished 2, right 1, wrong 2 and a score of 5.
        int finishNum = 0;
        int rightNum = 0;
        int errorNum = 0;
        int totalScore = 0;
        for (ExamQuestions q : questionList) {
            int ret = q.checkAnswer();
            if (ret == 1) {
                rightNum++;
                finishNum++;
                // Integer.parseInt throws NumberFormatException when a correct question's score
                // string is not a plain integer.
                totalScore += Integer.parseInt(q.score);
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

        tvResult.setText("成绩：" + totalScore + "分");
        // The time shown is the moment of each refresh, so after the user confirms it is reset to
        // the submission time.
        tvTime.setText("交卷时间：" + LTimeTool.date2String(new Date()));
    }

    private void initRecycleView() {
        adapter = new MyAdapter(R.layout.item_exam_result, questionList);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        // Six columns, so question numbers wrap every six items.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Before submission, the tapped 0-based position is returned as "index" with
                // RESULT_OK. The caller only receives it if it started this screen for a result.
                if (!isResult) {
                    //跳转
                    Intent data = new Intent();
                    data.putExtra("index", position);  //在Intent中设置回传的数据
                    setResult(RESULT_OK, data);
                    //result必须和StartActivityForResult搭配使用
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.btn_sub)
    public void onViewClicked() {
        if (!isResult) {
            // The dialog cannot be dismissed by tapping outside or pressing back; the user must
            // pick one of the two buttons.
            new AlertDialog.Builder(context).setTitle("").
                    setMessage("您确定交卷吗？").setCancelable(false).
                    setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        MyToast.showToast(context, "提交成功");

                        // isResult is set before the refresh and the redraw, so convert uses the
                        // red colouring for wrong answers. Hiding the button prevents a second
                        // submission.
                        isResult = true;
                        refreshUI();
                        llResult.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        mFancyButton.setVisibility(View.GONE);
                    }).setNegativeButton("取消", (dialogInterface, which) -> dialogInterface.dismiss()).show();
        }
    }

    @OnClick(R.id.tool_bar_back)
    public void clicked() {
        // Finishes the question activity through the tool class, then this one, so the user does
        // not land back in the exam.
        LActivityTool.finishActivity(MockExamDetailActivity.class);
        finish();

    }

    private class MyAdapter extends BaseQuickAdapter<ExamQuestions, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<ExamQuestions> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ExamQuestions examQuestion) {
            // The displayed number is the adapter position plus one, so the first question shows
            // 1.
            baseViewHolder.setText(R.id.tv_index, (baseViewHolder.getAdapterPosition() + 1) + "");

            int ret = examQuestion.checkAnswer();

            // Before submission, answered questions are green whether right (1) or wrong (2), so
            // correctness stays hidden; afterwards, wrong answers are red. Unanswered (0) is grey
            // in both states.
            if (!isResult) {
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
                if (ret == 0) {
                    baseViewHolder.getConvertView().setBackgroundColor(Color.parseColor("#EFF2F4"));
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
