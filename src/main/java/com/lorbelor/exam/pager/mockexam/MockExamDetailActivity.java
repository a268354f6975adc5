/*
 * Runs a mock exam on one paper. It loads the questions by the Intent's id, shows one question at
 * a time, and records each pick both on the question and, as answer text, in a map keyed by
 * question id. The answer card screen receives the questions, the map, the paper id and the start
 * time; when it returns an index, that question is shown. refreshUI redraws everything from
 * questionList, currentQuestionIndex and seeAnswer, so each handler changes state and then calls
 * it.
 */
package com.lorbelor.exam.pager.mockexam;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbelor.exam.R;
import com.lorbelor.exam.http.JsonGenericsCallback;
import com.lorbelor.exam.model.ExamOptions;
import com.lorbelor.exam.model.ExamQuestions;
import com.lorbelor.exam.pager.base.LActivity;
import com.pribevia.statelayout.StateLayout;
import com.zxl.zlibrary.tool.LTimeTool;
import com.zxl.zxlapplibrary.util.LogUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 模拟考试答题：按 "id" 的试卷载入试题，记录作答，答题卡与交卷交给 MockExamResultActivity
 */
public class MockExamDetailActivity extends LActivity implements StateLayout.OnViewRefreshListener {
    private static final String TAG = "MockExamDetailActivity";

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
    @BindView(R.id.tool_bar_back)
    ImageButton toolBarBack;
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.tool_bar_right_text)
    TextView toolBarRightText;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Paper id from the Intent's "id" extra; it is sent with the question request and passed on to
     * the answer card.
     */
    private String id;
    /**
     * Taken right after the load request is sent, not when the questions arrive.
     */
    private String begTime;
    /**
     * Null until the first load succeeds.
     */
    private List<ExamQuestions> questionList;
    /**
     * Index of the shown question; the previous and next handlers keep it within 0 to size-1.
     */
    private int currentQuestionIndex;
    /**
     * When true, the right answer and the explanation are shown, and the setting stays on while
     * moving between questions.
     */
    private boolean seeAnswer;
    /** Question id to its latest answer. */
    private final Map<String, String> mMaps = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_exam_detail);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        toolBarTitle.setText("模拟考试");
        toolBarBack.setVisibility(View.VISIBLE);
        toolBarRightText.setVisibility(View.VISIBLE);
        toolBarRightText.setText("交卷");
        stateLayout.setRefreshListener(this);
        loadExam();
        begTime = LTimeTool.date2String(new Date());
    }

    private void loadExam() {
        stateLayout.showLoadingView();
        // The anonymous subclass fixes T as List<ExamQuestions>, which JsonGenericsCallback reads
        // to parse the data field.
        pdc.paperQuestion(HTTP_TASK_TAG, id, new JsonGenericsCallback<List<ExamQuestions>>() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.e(TAG, e);
                stateLayout.showErrorView();
            }

            @Override
            public void onResponse(List<ExamQuestions> examQuestions, int i) {
                questionList = examQuestions;
                // genOptions sets flags and the shown right answer, and replaces the options of
                // true/false questions, before anything is drawn.
                for (ExamQuestions question : questionList) {
                    question.genOptions();
                }
                // A reload restarts at the first question.
                currentQuestionIndex = 0;
                if (questionList.isEmpty()) {
                    stateLayout.showEmptyView("试卷中未添加题目！");
                } else {
                    refreshUI();
                    stateLayout.showContentView();
                }
            }
        });
    }

    private void refreshUI() {
        // Rebuilds the option rows on every call, so the picks and the answer panel always match
        // the question's fields.
        ExamQuestions question = questionList.get(currentQuestionIndex);
        tv_exam_type.setText(question.getQuestionTypeStr());
        iv_fav_question.setImageResource(R.mipmap.icon_add_of);
        iv_see_answer.setImageResource(seeAnswer ? R.mipmap.icon_daan_on : R.mipmap.icon_daan_of);
        tv_question.setText(Html.fromHtml(question.content));
        option_container.removeAllViews();
        for (int i = 0; i < question.options.size(); i++) {
            ExamOptions option = question.options.get(i);
            View optionView = getLayoutInflater().inflate(R.layout.item_exam_question_option, option_container, false);
            // The row's tag is its option index, which optionviewclick reads back.
            optionView.setTag(i);
            optionView.setOnClickListener(optionviewclick);
            // Even rows get a light background and odd rows none, which gives stripes.
            optionView.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#EFF2F4") : Color.TRANSPARENT);
            TextView flag = optionView.findViewById(R.id.tv_option_flag);
            TextView name = optionView.findViewById(R.id.tv_option_name);
            flag.setText(option.flag);
            name.setText(option.text);
            // isUserAnswer checks the multiple-pick list for type 2 and the single index for the
            // other types.
            boolean picked = question.isUserAnswer(i);
            int color = ContextCompat.getColor(context, picked ? R.color.color_exam_green : R.color.text_gray);
            flag.setTextColor(color);
            name.setTextColor(color);
            flag.setBackgroundResource(picked ? R.drawable.shape_empty_round_green : R.drawable.shape_empty_round_gay);
            option_container.addView(optionView);
        }
        tv_right_answer.setText(question.rightAnswerFlag);
        tv_answer_desc.setText(Html.fromHtml(question.ext));
        answer_container.setVisibility(seeAnswer ? View.VISIBLE : View.GONE);
        // One-based counter: index 2 of 10 shows 3/10, because the sum is computed before the
        // string is joined.
        tv_question_index.setText(currentQuestionIndex + 1 + "/" + questionList.size());
    }

    View.OnClickListener optionviewclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            ExamQuestions question = questionList.get(currentQuestionIndex);
            if ("2".equals(question.type)) {
                // For multiple choice a tap toggles the option. Removing by Integer value returns
                // false when the index was not picked, and it is then added.
                if (!question.selectedMutiIndex.remove(Integer.valueOf(index))) {
                    question.selectedMutiIndex.add(index);
                }
            } else {
                // Single choice and true/false questions replace the earlier pick.
                question.selectedOptionIndex = index;
            }
            // Stores option codes in option order: picks 2 then 0 give the code of option 0
            // followed by that of option 2. Unticking every option leaves an empty string in the
            // map.
            mMaps.put(question.id, question.getAnswer());
            refreshUI();
        }
    };

    @OnClick(R.id.layout_see_answer)
    public void onLayoutSeeAnswer(View view) {
        seeAnswer = !seeAnswer;
        refreshUI();
    }

    @OnClick(R.id.btn_pre_question)
    public void onBtnPre(View view) {
        // Does nothing on the first question.
        if (currentQuestionIndex > 0) {
            currentQuestionIndex--;
            refreshUI();
        }
    }

    @OnClick(R.id.btn_next_question)
    public void onBtnNext(View view) {
        // Does nothing on the last question.
        if (currentQuestionIndex < questionList.size() - 1) {
            currentQuestionIndex++;
            refreshUI();
        }
    }

    /** Opens the answer card; "交卷" is done there. */
    @OnClick(R.id.btn_map_question)
    public void onBtnMap(View view) {
        Intent t = new Intent(this, MockExamResultActivity.class);
        // The extras need the list to be Serializable; ExamQuestions and ExamOptions implement it,
        // and so does the HashMap.
        t.putExtra("list", (Serializable) questionList);
        t.putExtra("map", (Serializable) mMaps);
        t.putExtra("id", id);
        t.putExtra("begTime", begTime);
        // Request code 77 matches the check in onActivityResult.
        startActivityForResult(t, 77);
    }

    @OnClick({R.id.tool_bar_back, R.id.tool_bar_right_text})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tool_bar_back) {
            // Back goes through the confirm dialog in onBackPressed.
            onBackPressed();
        } else {
            // The toolbar submit text opens the same answer card.
            onBtnMap(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 77 && resultCode == RESULT_OK) {
            // A missing index, or -1, leaves the current question as it is.
            int index = data.getIntExtra("index", -1);
            if (index != -1) {
                currentQuestionIndex = index;
                refreshUI();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks before finishing; cancelling keeps the exam open with its answers.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("是否退出模拟考试？")
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void refreshClick() {
        // A reload replaces the question objects, so their picks start empty while mMaps keeps the
        // earlier answers.
        loadExam();
    }

    @Override
    public void loginClick() {
    }
}
