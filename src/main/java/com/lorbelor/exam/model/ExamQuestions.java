package com.lorbelor.exam.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 试题：type "1" 单选，"2" 多选，"3" 判断；key 为正确答案的选项代号（多选按顺序连写，判断为 Y/N），
 * answer 为用户已提交的答案，isRight 1 表示答对
 */
public class ExamQuestions implements Serializable {
    public String id;
    public String questionId;
    public String type;
    public String content;
    public String ext;
    public String key;
    public String score;
    public String answer;
    public int isRight;
    public boolean isFav;
    public List<ExamOptions> options;
    public String rightAnswerFlag;
    public int selectedOptionIndex = -1;
    public List<Integer> selectedMutiIndex = new ArrayList<>();

    /**
     * Turns the server's options into the shown ones: a true/false question gets 正确 (Y) and
     * 错误 (N); the others show their own letters. Also sets the right answer as shown.
     */
    public void genOptions() {
        if ("3".equals(type)) {
            options = new ArrayList<>();
            options.add(option("Y", "A", "正确"));
            options.add(option("N", "B", "错误"));
            rightAnswerFlag = "Y".equals(key) ? "正确" : "错误";
        } else {
            if (options != null) {
                for (ExamOptions option : options) {
                    option.flag = option.alisa;
                }
            }
            rightAnswerFlag = key;
        }
    }

    private static ExamOptions option(String alisa, String flag, String text) {
        ExamOptions option = new ExamOptions();
        option.alisa = alisa;
        option.flag = flag;
        option.text = text;
        return option;
    }

    public String getQuestionTypeStr() {
        switch (type) {
            case "1":
                return "单选题";
            case "2":
                return "多选题";
            case "3":
                return "判断题";
            default:
                return "";
        }
    }

    public boolean isUserAnswer(int index) {
        return "2".equals(type) ? selectedMutiIndex.contains(index) : selectedOptionIndex == index;
    }

    /** The picked options' codes, in option order, e.g. "AC"; "" when nothing is picked. */
    public String getAnswer() {
        StringBuilder answer = new StringBuilder();
        if ("2".equals(type)) {
            List<Integer> picked = new ArrayList<>(selectedMutiIndex);
            Collections.sort(picked);
            for (int index : picked) {
                answer.append(options.get(index).alisa);
            }
        } else if (selectedOptionIndex >= 0) {
            answer.append(options.get(selectedOptionIndex).alisa);
        }
        return answer.toString();
    }

    /** 0 unanswered, 1 right, 2 wrong. */
    public int checkAnswer() {
        String answer = getAnswer();
        if (answer.isEmpty()) {
            return 0;
        }
        return answer.equals(key) ? 1 : 2;
    }
}
