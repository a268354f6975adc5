/*
 * Shows the graded outcome of one daily exam passed in through the "data" intent extra, and offers
 * retake, review and error-list actions. refreshUI loads that exam's questions through pdc using
 * the exam's id and tallies right and wrong answers. It then fills the header texts from the exam
 * record and builds a five-column grid with one cell per question, colored by its result.
 * statusView shows loading, error or content around that request, and its refresh action reruns
 * refreshUI.
 */
package com.lorbelor.exam.pager.result;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbelor.exam.R;
import com.lorbelor.exam.http.JsonGenericsCallback;
import com.lorbelor.exam.model.DayEaxmInfo;
import com.lorbelor.exam.model.ExamQuestions;
import com.lorbelor.exam.pager.base.LActivity;
import com.lorbelor.exam.pager.dayexam.DayExamDetailActivity;
import com.lorbelor.exam.pager.dayexam.ErrorListActivity;
import com.lorbelor.exam.util.MyToast;
import com.zxl.zlibrary.tool.LActivityTool;
import com.zxl.zlibrary.view.LTitleBarView;
import com.zxl.zlibrary.view.statusview.LStatusView;
import com.zxl.zxlapplibrary.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.Call;

public class ResultActivity extends LActivity{
    private static final String TAG="ResultActivity";
    @BindView(R.id.tv_total_num)
    TextView tv_total_num;
    @BindView(R.id.tv_finish_num)
    TextView tv_finish_num;
    @BindView(R.id.tv_right_num)
    TextView tv_right_num;
    @BindView(R.id.tv_error_num)
    TextView tv_error_num;
    @BindView(R.id.btn_sub)
    FancyButton mFancyButton;
    @BindView(R.id.recyleview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_title)
    TextView tvName;
    @BindView(R.id.titleBar)
    LTitleBarView titleBar;
    @BindView(R.id.statusView)
    LStatusView statusView;
    @BindView(R.id.tv_time)
    TextView tv_time;
    private MyAdapter adapter;

    private List<ExamQuestions> questionList;
    /**
     * Set from the "data" extra in initData; refreshUI, the header texts and the buttons all read
     * it, so the screen expects to be started with that extra.
     */
    private DayEaxmInfo dayEaxmInfo;
    private Map<String, String> mMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleBar.setLeftOnClickListener(v -> finish());
        if(getIntent().hasExtra("data")){
            dayEaxmInfo=(DayEaxmInfo)getIntent().getSerializableExtra("data");
        }
        refreshUI();
        statusView.setOnViewRefreshListener(() -> refreshUI());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly; every key, Back included, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    private void refreshUI() {
        statusView.onLoadingView();
        // Shows the loading view first; onError switches to the error view, whose refresh action
        // calls back into this method.
        pdc.dayEaxmQuestions(HTTP_TASK_TAG, dayEaxmInfo.id, new JsonGenericsCallback<List<ExamQuestions>>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.e(TAG,e);
                statusView.onErrorView();
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(List<ExamQuestions> examQuestions, int i) {
                // Keeps the reply so initRecycleView can hand it to a new adapter; each successful
                // refresh replaces the previous adapter.
                questionList = examQuestions;
                initRecycleView();

                int right_num=0;
                int error_num=0;
                int finish_num = 0;
                // Every question counts as finished, so finish_num always equals the list size.
                // isRight 1 counts as right and any other value as wrong, e.g. 10 questions with 7
                // marked 1 show 10, 7 and 3.
                for (ExamQuestions e: questionList) {
                    if(e.isRight==1){
                        right_num++;
                        finish_num++;
                    }else {
                        error_num++;
                        finish_num++;
                    }
                }
                tv_finish_num.setText(finish_num+"");
                tv_right_num.setText(right_num+"");
                tv_error_num.setText(error_num+"");
                tvName.setText("试题："+dayEaxmInfo.title);
                // A pass value of 0 shows "不及格" (fail) and any other value "及格" (pass), after the
                // score, e.g. score 85 with pass 1 gives "分数：85分，及格".
                tvResult.setText("分数："+dayEaxmInfo.testScore+"分，"+(dayEaxmInfo.pass==0?"不及格":"及格"));
                tv_time.setText("交卷时间：" + dayEaxmInfo.endTime);
                statusView.onSuccessView();
            }
        });
    }

    private void initRecycleView(){
        adapter = new MyAdapter(R.layout.item_exam_result, questionList);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        // Five questions per row; the cell number itself comes from MyAdapter.convert.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.btn_error, R.id.btn_sub, R.id.btn_review})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_error:
                LActivityTool.startActivity(ErrorListActivity.class);
                break;
            case R.id.btn_sub:
                // A retake needs fewer than three earlier attempts (testTimes 2 allows it, 3
                // refuses) and an exam created today, meaning today's date in yyyy-MM-dd form must
                // appear somewhere in createTime.
                if (dayEaxmInfo.testTimes < 3) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//可以方便地修改日期格式
                    String dateNowStr = dateFormat.format(new Date());
                    if (dayEaxmInfo.createTime.contains(dateNowStr)) {
                        // Status is reset to 0 on the record before it is sent, and this screen
                        // closes, so Back from the retake does not return to the old result.
                        dayEaxmInfo.status=0;
                        Intent t = new Intent(context, DayExamDetailActivity.class);
                        t.putExtra("data", dayEaxmInfo);
                        startActivity(t);
                        finish();
                    } else {
                        MyToast.showToast(context, "只能测试当天试题！");
                    }
                } else {
                    MyToast.showToast(context, "最多能测试三次");
                }
                break;
            case R.id.btn_review:
                // Review sends the record unchanged and keeps this screen open underneath.
                Intent t = new Intent(context, DayExamDetailActivity.class);
                t.putExtra("data", dayEaxmInfo);
                startActivity(t);
                break;
            default:
                break;
        }
    }

    private class MyAdapter extends BaseQuickAdapter<ExamQuestions, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<ExamQuestions> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder baseViewHolder, ExamQuestions examQuestion) {
            // Cells are numbered from 1 by adapter position, so position 0 shows "1".
            baseViewHolder.setText(R.id.tv_index, (baseViewHolder.getAdapterPosition() + 1) + "");
            int isRight = examQuestion.isRight;
            //0 错误  1 正确
            if (isRight == 0) {
                //红
                baseViewHolder.getConvertView().setBackgroundColor(ContextCompat.getColor(context, R.color.text_red));
                baseViewHolder.setTextColor(R.id.tv_index, ContextCompat.getColor(context, R.color.white));
            } else if (isRight == 1) {
                //绿
                baseViewHolder.getConvertView().setBackgroundColor(ContextCompat.getColor(context, R.color.color_exam_green));
                baseViewHolder.setTextColor(R.id.tv_index, ContextCompat.getColor(context, R.color.white));
            }
        }
    }
}
