/*
 * Runs one daily test screen. It loads the test's questions, shows one question at a time with its
 * options, records the user's picks and hands the questions and collected answers to
 * DayExamResultActivity. The test id comes from a DayEaxmInfo passed as the "data" extra, or, when
 * that extra is missing, from the "id" field of a push notification's JSON extras. loadExam fills
 * questionList and sets currentQuestionIndex; navigation, option taps and the answer toggle change
 * that state and then call refreshUI to redraw. A DayEaxmInfo with status 1 opens a review mode
 * with answers shown, no timer, no submit text and no option taps.
 */
package com.lorbelor.exam.pager.dayexam;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevia.statelayout.StateLayout;
import com.lorbelor.exam.R;
import com.lorbelor.exam.http.JsonGenericsCallback;
import com.lorbelor.exam.model.DayEaxmInfo;
import com.lorbelor.exam.model.ExamOptions;
import com.lorbelor.exam.model.ExamQuestions;
import com.lorbelor.exam.pager.MainActivity;
import com.lorbelor.exam.pager.base.LActivity;
import com.zxl.zlibrary.tool.LEmptyTool;
import com.zxl.zlibrary.tool.LTimeTool;
import com.zxl.zlibrary.tool.LToast;
import com.zxl.zlibrary.tool.LogTool;
import com.zxl.zxlapplibrary.util.LogUtils;
import com.zxl.zxlapplibrary.util.ToolsUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DayExamDetailActivity extends LActivity implements StateLayout.OnViewRefreshListener {
    private static final String TAG = "DayExamDetailActivity";
    /**
     * Questions from the last successful load; null until then, which refreshUI checks before
     * drawing anything.
     */
    private List<ExamQuestions> questionList;
    /**
     * Position of the shown question: 0 after a non-empty load, -1 after an empty one, and
     * replaced by the index the result screen sends back.
     */
    private int currentQuestionIndex;
    /**
     * Set only when the activity is started with the "data" extra; when null, the test is
     * identified by id instead.
     */
    private DayEaxmInfo dayEaxmInfo;


    private DialogInterface mDialog;
    /**
     * Test id read from push notification extras; it stays null when the "data" extra is present,
     * and onBackPressed uses a non-null value to tell a push launch.
     */
    private String id;
    @BindView(R.id.activity_exam_detail)
    ViewGroup parent;

    @BindView(R.id.tv_exam_type)
    TextView tv_exam_type;
    @BindView(R.id.iv_see_answer)
    ImageView iv_see_answer;
    @BindView(R.id.iv_fav_question)
    ImageView iv_fav_question;

    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.option_container)
    LinearLayout option_container;
    @BindView(R.id.answer_container)
    LinearLayout answer_container;
    @BindView(R.id.tv_right_answer)
    TextView tv_right_answer;
    @BindView(R.id.tv_answer_desc)
    TextView tv_answer_desc;
    @BindView(R.id.tv_question_index)
    TextView tv_question_index;
    @BindView(R.id.btn_map_question)
    LinearLayout btn_map_question;

    @BindView(R.id.tool_bar_back)
    ImageButton toolBarBack;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tool_bar_right_text)
    TextView toolBarRightText;


////////////////////////////两个这个页面的全局状态########
//    答案是否显示
    private boolean seeAnswer = false;
    /**
     * The question last drawn by refreshUI; collect sends its questionId, so it is null until a
     * question has been shown.
     */
    private ExamQuestions question;


    @BindView(R.id.chronometer)
    Chronometer mChronometer;
    /**
     * Start time string, taken right after the load request is issued and passed to the result
     * screen as "begTime".
     */
    private String begTime;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    @BindView(R.id.tv_error_answer)
    TextView tv_error_answer;
    /**
     * Answers keyed by question id, rewritten on each option tap and passed to the result screen
     * as "map".
     */
    private Map<String,String> mMaps = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_exam_detail);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Starts the timer, chooses review or answering mode, finds the test id, then starts the load.
     * The id has to be known before loadExam, because the request reads it.
     */
    private void initData() {
        mChronometer.start();
        if (getIntent().hasExtra("data")) {
            dayEaxmInfo = (DayEaxmInfo) getIntent().getSerializableExtra("data");
            if (dayEaxmInfo.status == 1){
                // seeAnswer starts false, so this turns answers on for review; the see-answer
                // button can still toggle it off.
                seeAnswer = !seeAnswer;
                mChronometer.setVisibility(View.GONE);
                option_container.setFocusable(false);
                option_container.setClickable(false);
                toolBarRightText.setVisibility(View.GONE);
            } else {
                toolBarRightText.setVisibility(View.VISIBLE);
                toolBarRightText.setText("交卷");
            }
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = getIntent().getExtras();
                // A push launch carries its payload as a JSON string under the JPush extras key;
                // only its "id" field is used.
                String notificationExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JSONObject extrasJson = JSON.parseObject(notificationExtras);
                id = extrasJson.getString("id");
            }
        }
        loadExam();
        begTime = LTimeTool.date2String(new Date());

        mStateLayout.setRefreshListener(this);

        toolBarTitle.setText("每日一测");
        toolBarBack.setVisibility(View.VISIBLE);
    }


    /**
     * Request code 77 is used for every DayExamResultActivity launch. A returned "index" other
     * than -1 moves to that question; for example, index 4 shows the fifth question.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 77 && resultCode == RESULT_OK) {
            int goindex = data.getIntExtra("index", -1);
            if (goindex != -1) {
                currentQuestionIndex = goindex;
                refreshUI();
            }
        }
    }

    /**
     * With a DayEaxmInfo, a test in progress (status 0) asks for confirmation before finishing,
     * and any other status finishes at once. A push launch (id set) asks for confirmation and then
     * opens MainActivity before finishing.
     */
    @Override
    public void onBackPressed() {
        // 考试中退出
        if (dayEaxmInfo != null){
            if (dayEaxmInfo.status == 0){
                String msg = "是否退出每日一测？";
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            } else {
                finish();
            }
        }
        // 推送
        if (id != null){
            String msg = "是否退出每日一测？";
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        startActivity(new Intent(context,MainActivity.class));
                        finish();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                    })
                    .show();
        }
    }

    /**
     * Retry from the state layout's error view: runs the same load again with the same id.
     */
    @Override
    public void refreshClick() {
        loadExam();
    }

    @Override
    public void loginClick() {

    }


    /**
     * Shows the loading view and requests the questions for the DayEaxmInfo's id, or the push id
     * when there is no DayEaxmInfo. On success it stores the list, picks the start index, builds
     * each question's options and redraws. On error it logs and shows the error view.
     */
    private void loadExam() {
        mStateLayout.showLoadingView();
        pdc.dayEaxmQuestions(HTTP_TASK_TAG, dayEaxmInfo == null ? id : dayEaxmInfo.id, new JsonGenericsCallback<List<ExamQuestions>>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.e(TAG, e);
                mStateLayout.showErrorView();
            }

            @Override
            public void onResponse(List<ExamQuestions> examQuestions, int i) {
                if (examQuestions.size() <= 0){
                    mStateLayout.showEmptyView("暂无相关资源");
                }
                DayExamDetailActivity.this.questionList = examQuestions;
                // An empty list leaves the index at -1 and shows a dialog that can't be cancelled,
                // whose only button closes the screen.
                if (examQuestions.size() == 0) {
                    currentQuestionIndex = -1;

                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("试卷中未添加题目！")
                            .setCancelable(false)
                            .setPositiveButton("确定", (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            })
                            .show();
                } else {
                    currentQuestionIndex = 0;
                }
                // genOptions runs on each question before the first refreshUI draws the option
                // rows.
                for (ExamQuestions question : questionList) {
                    question.genOptions();
                }
                refreshUI();
                mStateLayout.showContentView();
            }
        });
    }

    /**
     * Stops the timer started in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mChronometer != null){
            mChronometer.stop();
        }
    }

    /**
     * Redraws from questionList, currentQuestionIndex and seeAnswer. All option rows are rebuilt
     * on each call, so the click handlers only change the model and call this again.
     */
    private void refreshUI() {
        if (questionList == null) {
            return;
        }
        // An index out of range, such as -1 after an empty load, clears the question text but
        // still writes the counter, for example "0/0".
        if (currentQuestionIndex >= 0 && currentQuestionIndex < questionList.size()) {
            question = questionList.get(currentQuestionIndex);

            tv_exam_type.setText(question.getQuestionTypeStr());

            iv_fav_question.setImageResource(question.isFav ? R.mipmap.icon_fav_on : R.mipmap.icon_add_of );

            iv_see_answer.setImageResource(seeAnswer ? R.mipmap.icon_daan_on : R.mipmap.icon_daan_of);

            tv_question.setText(Html.fromHtml(question.content));
            option_container.removeAllViews();
            // With no options this return skips the answer section and the counter, so both keep
            // what the previous question showed.
            if (question.options == null) {
                return;
            }
            for (int i = 0; i < question.options.size(); i++) {
                ExamOptions option = question.options.get(i);

                View option_view = getLayoutInflater().inflate(R.layout.item_exam_question_option, null);

                // The row position is stored as its tag so the shared click listener can tell
                // which option was tapped.
                option_view.setTag(Integer.valueOf(i));
                // A test opened for review (status 1) takes no answers.
                if (dayEaxmInfo == null || dayEaxmInfo.status != 1) {
                    option_view.setOnClickListener(optionviewclick);
                }

                TextView tv_option_flag = option_view.findViewById(R.id.tv_option_flag);
                TextView tv_option_name = option_view.findViewById(R.id.tv_option_name);
                tv_option_name.setText(option.text);
                tv_option_flag.setText(option.flag);

                // isUserAnswer decides for each position whether the row is drawn green as picked
                // or gray.
                if (question.isUserAnswer(i)) {
                    tv_option_name.setTextColor(ContextCompat.getColor(context, R.color.color_exam_green));
                    tv_option_flag.setTextColor(ContextCompat.getColor(context, R.color.color_exam_green));
                    tv_option_flag.setBackgroundResource(R.drawable.shape_empty_round_green);
                } else {
                    tv_option_name.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
                    tv_option_flag.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
                    tv_option_flag.setBackgroundResource(R.drawable.shape_empty_round_gay);
                }

                //设置背景
                if (i % 2 == 0) {
                    option_view.setBackgroundColor(Color.parseColor("#EFF2F4"));
                } else {
                    option_view.setBackgroundColor(Color.TRANSPARENT);
                }
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                option_container.addView(option_view, p);
            }
            // The answer section is filled even while hidden; seeAnswer only controls whether it
            // is visible.
            tv_right_answer.setText(question.rightAnswerFlag);
            tv_answer_desc.setText(Html.fromHtml(question.ext));
            tv_error_answer.setText(question.answer);
            answer_container.setVisibility(seeAnswer ? View.VISIBLE : View.GONE);
        } else {
            tv_question.setText("");
        }

        // The counter is 1-based: index 0 of 10 questions shows "1/10".
        tv_question_index.setText(currentQuestionIndex + 1 + "/" + questionList.size());
    }

    /**
     * Types "1" and "3" keep one picked index, so tapping another option replaces it. Type "2"
     * toggles the tapped index in a multi-selection, so taps on 0, 2, 0 leave only 2. Any other
     * type keeps its selection but still rewrites the stored answer.
     */
    View.OnClickListener optionviewclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int index = (int) v.getTag();
            ExamQuestions question = questionList.get(currentQuestionIndex);
            if (question.type.equals("1") || question.type.equals("3")) {
                question.selectedOptionIndex = index;
            } else if (question.type.equals("2")) {
                if (question.selectedMutiIndex.contains(index)) {
                    question.selectedMutiIndex.remove(Integer.valueOf(index));
                } else {
                    question.selectedMutiIndex.add(Integer.valueOf(index));
                }
            }
            // Each tap overwrites this question's entry, so mMaps holds only the latest answer per
            // question id.
            mMaps.put(question.id,question.getAnswer());
            refreshUI();
        }
    };

    /**
     * seeAnswer is one flag for the whole test, so the toggle stays in effect as the user moves
     * between questions.
     */
    @OnClick(R.id.layout_see_answer)
    public void onLayoutSeeAnswer(View view) {
        seeAnswer = !seeAnswer;
        refreshUI();
    }

    @OnClick(R.id.btn_pre_question)
    public void onBtnPre(View view) {
        // The index stops at 0, so pressing previous on the first question does nothing.
        if (currentQuestionIndex > 0) {
            currentQuestionIndex--;
            refreshUI();
        }
    }

    /**
     * On the last question, instead of moving on, this shows a tip and opens the result screen
     * with the list, answers, id, start time and status. Status is an empty string for push
     * launches.
     */
    @OnClick(R.id.btn_next_question)
    public void onBtnNext(View view) {
        if (currentQuestionIndex < questionList.size() - 1) {
            currentQuestionIndex++;
            refreshUI();
        } else {
            ToolsUtil.msgtip(context, "已经是最后一题了！");
            Intent t = new Intent(this, DayExamResultActivity.class);
            t.putExtra("list", (Serializable) questionList);
            t.putExtra("map", (Serializable) mMaps);
            t.putExtra("id", dayEaxmInfo == null ? id : dayEaxmInfo.id);
            t.putExtra("begTime", begTime);
            t.putExtra("status", dayEaxmInfo == null ? "" : ""+dayEaxmInfo.status);
            startActivityForResult(t, 77);
        }
    }

    /**
     * Opens the same result screen at any point, so the user can pick a question there and come
     * back through onActivityResult.
     */
    @OnClick(R.id.btn_map_question)
    public void onBtnMap(View view) {
        Intent t = new Intent(this, DayExamResultActivity.class);
        t.putExtra("list", (Serializable) questionList);
        t.putExtra("map", (Serializable) mMaps);
        t.putExtra("id", dayEaxmInfo == null ? id : dayEaxmInfo.id);
        t.putExtra("begTime", begTime);
        t.putExtra("status", dayEaxmInfo == null || LEmptyTool.isEmpty(dayEaxmInfo.status) ? "" : dayEaxmInfo.status + "");
        startActivityForResult(t, 77);
    }

    /**
     * Sends a favourite request for the question currently shown and reports the outcome in a
     * toast, with the error message on failure.
     */
    @OnClick(R.id.layout_fav_question)
    public void collect() {
        pdc.collect(this, question.questionId, new JsonGenericsCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogTool.e(TAG,e);
                LToast.error(e.getMessage());
            }

            @Override
            public void onResponse(Object o, int i) {
                LToast.success("收藏成功");
            }
        });
    }


    /**
     * The back arrow goes through onBackPressed so it gets the same confirmation. The right text
     * is the submit action, visible only outside review mode, and opens the result screen.
     */
    @OnClick({R.id.tool_bar_back, R.id.tool_bar_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tool_bar_back:
                onBackPressed();
                break;
            case R.id.tool_bar_right_text:
                Intent t = new Intent(this, DayExamResultActivity.class);
                t.putExtra("list", (Serializable) questionList);
                t.putExtra("map", (Serializable) mMaps);
                t.putExtra("id", dayEaxmInfo == null ? id : dayEaxmInfo.id);
                t.putExtra("begTime", begTime);
                t.putExtra("status", dayEaxmInfo == null ? "" : "" + dayEaxmInfo.status);
                startActivityForResult(t, 77);
                break;
        }
    }
}
