/*
 * Stand-in for the exam and forum servers: their data and rules, in memory (see StubServer).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.StubServer.array;

public class Store {
    /** A request the server refuses, with the message it answers. */
    public static class Failure extends Exception {
        final boolean notFound;

        Failure(String message) {
            this(message, false);
        }

        Failure(String message, boolean notFound) {
            super(message);
            this.notFound = notFound;
        }
    }

    private final JSONObject data;
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;

    Store(JSONObject data, String today) {
        this.data = data;
        for (JSONObject test : list("dailyTests")) {
            if (test.getString("createTime") == null) {
                test.put("createTime", today + " 08:00:00");
            }
        }
    }

    public List<JSONObject> list(String key) {
        List<JSONObject> items = new ArrayList<>();
        for (Object item : array(data, key)) {
            items.add((JSONObject) item);
        }
        return items;
    }

    /** Adds a record as it is, for a caller that prepares data. */
    public void insert(String key, JSONObject item) {
        array(data, key).add(item);
    }

    /** The first record of a list whose field reads as the value, or null. */
    public JSONObject find(String key, String field, Object value) {
        for (JSONObject item : list(key)) {
            if (String.valueOf(value).equals(item.getString(field))) {
                return item;
            }
        }
        return null;
    }

    private JSONObject need(String key, String field, Object value, String message) throws Failure {
        JSONObject item = find(key, field, value);
        if (item == null) {
            throw new Failure(message);
        }
        return item;
    }

    private static String required(Map<String, String> p, String key, String message) throws Failure {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(message);
        }
        return value;
    }

    private static int number(Map<String, String> p, String key, int defValue) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    private JSONObject add(String key, JSONObject item) {
        item.put("id", String.valueOf(nextId++));
        array(data, key).add(item);
        return item;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static <T> List<T> page(List<T> items, int from, int size) {
        return items.subList(Math.max(0, Math.min(from, items.size())), Math.max(0, Math.min(from + size, items.size())));
    }

    private static <T> List<T> filter(List<T> items, Predicate<T> keep) {
        List<T> kept = new ArrayList<>();
        for (T item : items) {
            if (keep.test(item)) {
                kept.add(item);
            }
        }
        return kept;
    }

    // ---------------------------------------------------------------- exam API

    Object exam(String op, Map<String, String> p) throws Failure {
        switch (op) {
            case "user/Login": {
                JSONObject user = need("users", "username", required(p, "username", "请输入用户名"), "用户不存在");
                if (!user.getString("password").equals(p.get("password"))) {
                    throw new Failure("密码错误");
                }
                return userView(user);
            }
            case "user/register": {
                String username = required(p, "tel_no", "请输入手机号");
                if (find("users", "username", username) != null) {
                    throw new Failure("该手机号已注册");
                }
                JSONObject user = new JSONObject();
                user.put("username", username);
                user.put("telNo", username);
                user.put("userCnName", required(p, "user_name", "请输入姓名"));
                user.put("password", required(p, "password", "请输入密码"));
                add("users", user).put("userId", user.getString("id"));
                return userView(user);
            }
            case "user/getUserInfo":
                return userView(need("users", "userId", required(p, "userId", "缺少 userId"), "用户不存在"));
            case "user/repwd": {
                JSONObject user = need("users", "username", p.get("username"), "用户不存在");
                if (!user.getString("password").equals(p.get("password"))) {
                    throw new Failure("原密码错误");
                }
                user.put("password", required(p, "new_password", "请输入新密码"));
                return null;
            }
            case "user/orgTreeJson":
                return list("departments");
            case "user/updateUserInfo": {
                JSONObject user = need("users", "username", p.get("username"), "用户不存在");
                user.put("userCnName", required(p, "user_cn_name", "请输入姓名"));
                if (p.get("tel_no") != null) {
                    user.put("telNo", p.get("tel_no"));
                }
                if (p.get("org_id") != null && !p.get("org_id").isEmpty()) {
                    user.put("orgId", need("departments", "id", p.get("org_id"), "部门不存在").getString("id"));
                }
                return userView(user);
            }
            case "paper/paperlist": {
                String keyword = p.get("keyword");
                String cid = p.get("p_cid");
                List<JSONObject> papers = filter(list("papers"), paper ->
                        (keyword == null || paper.getString("title").contains(keyword))
                                && (cid == null || cid.equals(paper.getString("cid"))));
                int size = number(p, "pageSize", 10);
                List<JSONObject> views = new ArrayList<>();
                for (JSONObject paper : page(papers, (number(p, "pageNumber", 1) - 1) * size, size)) {
                    JSONObject view = new JSONObject(true);
                    view.put("id", paper.getString("id"));
                    view.put("title", paper.getString("title"));
                    view.put("cid", paper.getString("cid"));
                    views.add(view);
                }
                return views;
            }
            case "paper/question":
                return questions(need("papers", "id", p.get("p_id"), "试卷不存在"), null, null);
            case "dailyTest/list": {
                String userId = p.get("userId");
                List<JSONObject> tests = filter(list("dailyTests"), test -> test.getString("userId").equals(userId)
                        && (p.get("status") == null || p.get("status").equals(test.getString("status")))
                        && (p.get("pass") == null || p.get("pass").equals(test.getString("pass"))));
                tests.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
                int size = number(p, "pageSize", 16);
                List<JSONObject> views = new ArrayList<>();
                for (JSONObject test : page(tests, (number(p, "pageNumber", 1) - 1) * size, size)) {
                    JSONObject view = (JSONObject) test.clone();
                    view.remove("answers");
                    views.add(view);
                }
                return views;
            }
            case "dailyTest/questions": {
                JSONObject test = need("dailyTests", "id", p.get("testUserId"), "每日一测不存在");
                JSONObject paper = need("papers", "id", test.getString("paperId"), "试卷不存在");
                return questions(paper, test.getIntValue("status") == 1 ? test.getJSONObject("answers") : null,
                        test.getString("userId"));
            }
            case "dailyTest/answer": {
                JSONObject test = need("dailyTests", "id", p.get("testUserId"), "每日一测不存在");
                JSONObject result = score(need("papers", "id", test.getString("paperId"), "试卷不存在"), p.get("answers"));
                test.put("answers", result.remove("answers"));
                test.put("status", 1);
                test.put("testScore", result.get("testScore"));
                test.put("pass", result.get("pass"));
                test.put("begTime", p.get("begTime"));
                test.put("endTime", p.get("endTime") == null ? now() : p.get("endTime"));
                test.put("testTimes", test.getIntValue("testTimes") + 1);
                result.put("endTime", test.getString("endTime"));
                return result;
            }
            case "dailyTest/collect": {
                String userId = required(p, "userId", "请先登录");
                need("questions", "id", p.get("questionId"), "试题不存在");
                for (JSONObject collected : list("collectedQuestions")) {
                    if (collected.getString("userId").equals(userId) && collected.getString("questionId").equals(p.get("questionId"))) {
                        throw new Failure("已收藏");
                    }
                }
                JSONObject collected = new JSONObject();
                collected.put("userId", userId);
                collected.put("questionId", p.get("questionId"));
                return add("collectedQuestions", collected).getString("id");
            }
            case "dailyTest/getCollectQuestions": {
                List<JSONObject> questions = new ArrayList<>();
                for (JSONObject collected : list("collectedQuestions")) {
                    if (collected.getString("userId").equals(p.get("userId"))) {
                        questions.add(question(find("questions", "id", collected.getString("questionId"))));
                    }
                }
                return questions;
            }
            case "question/errorQuestions": {
                Map<String, JSONObject> wrong = new LinkedHashMap<>();
                for (JSONObject test : list("dailyTests")) {
                    if (test.getString("userId").equals(p.get("userId")) && test.getIntValue("status") == 1) {
                        JSONObject answers = test.getJSONObject("answers");
                        for (JSONObject question : questions(find("papers", "id", test.getString("paperId")), answers, null)) {
                            if (question.getIntValue("isRight") != 1) {
                                wrong.put(question.getString("id"), question);
                            }
                        }
                    }
                }
                return new ArrayList<>(wrong.values());
            }
            case "formalExam/list":
                return filter(list("formalExams"), exam -> exam.getString("userId").equals(p.get("userId"))
                        && (p.get("status") == null || p.get("status").equals(exam.getString("status"))));
            case "formalExam/answer": {
                JSONObject exam = null;
                for (JSONObject item : list("formalExams")) {
                    if (item.getString("paperId").equals(p.get("pid")) && item.getString("userId").equals(p.get("uid"))) {
                        exam = item;
                    }
                }
                if (exam == null) {
                    throw new Failure("考试不存在");
                }
                if (exam.getIntValue("status") == 1) {
                    throw new Failure("已交卷");
                }
                JSONObject result = score(need("papers", "id", p.get("pid"), "试卷不存在"), p.get("answers"));
                exam.put("answers", result.remove("answers"));
                exam.put("status", 1);
                exam.put("testScore", result.get("testScore"));
                exam.put("pass", result.get("pass"));
                exam.put("starttime", p.get("starttime"));
                exam.put("endtime", p.get("endtime") == null ? now() : p.get("endtime"));
                exam.put("ip", p.get("ip"));
                result.put("endTime", exam.getString("endtime"));
                return result;
            }
            case "dailyTest/todayTestResult": {
                List<JSONObject> done = monthTests(p.get("userId"), p.get("month"), null);
                int passCount = 0;
                int total = 0;
                for (JSONObject test : done) {
                    passCount += test.getIntValue("pass");
                    total += test.getIntValue("testScore");
                }
                JSONObject result = new JSONObject(true);
                result.put("month", p.get("month"));
                result.put("testCount", done.size());
                result.put("passCount", passCount);
                result.put("averageScore", done.isEmpty() ? 0 : total / done.size());
                result.put("scores", scores(done));
                return result;
            }
            case "dailyTest/papers": {
                Map<String, JSONObject> papers = new LinkedHashMap<>();
                for (JSONObject test : list("dailyTests")) {
                    if (test.getString("userId").equals(p.get("userId"))) {
                        JSONObject paper = find("papers", "id", test.getString("paperId"));
                        JSONObject view = new JSONObject(true);
                        view.put("id", paper.getString("id"));
                        view.put("title", paper.getString("title"));
                        papers.put(paper.getString("id"), view);
                    }
                }
                return new ArrayList<>(papers.values());
            }
            case "dailyTest/dailyTestMonthScore":
                return scores(monthTests(p.get("userId"), p.get("month"), p.get("testId")));
            default:
                throw new Failure("接口不存在：" + op, true);
        }
    }

    private JSONObject userView(JSONObject user) {
        JSONObject view = (JSONObject) user.clone();
        view.remove("password");
        JSONObject org = find("departments", "id", user.getString("orgId"));
        view.put("orgName", org == null ? "" : org.getString("name"));
        return view;
    }

    private JSONObject question(JSONObject question) {
        JSONObject view = (JSONObject) question.clone();
        view.put("questionId", question.getString("id"));
        return view;
    }

    /** A paper's questions; with answers, each also carries the stored answer and isRight. */
    private List<JSONObject> questions(JSONObject paper, JSONObject answers, String userId) {
        List<JSONObject> questions = new ArrayList<>();
        for (Object id : paper.getJSONArray("questions")) {
            JSONObject question = question(find("questions", "id", id));
            if (answers != null) {
                String answer = answers.getString(String.valueOf(id));
                question.put("answer", answer);
                question.put("isRight", question.getString("key").equals(answer) ? 1 : 0);
            }
            if (userId != null) {
                boolean fav = false;
                for (JSONObject collected : list("collectedQuestions")) {
                    fav |= collected.getString("userId").equals(userId) && collected.getString("questionId").equals(id);
                }
                question.put("isFav", fav);
            }
            questions.add(question);
        }
        return questions;
    }

    private int totalScore(JSONObject paper) {
        int total = 0;
        for (Object id : paper.getJSONArray("questions")) {
            total += find("questions", "id", id).getIntValue("score");
        }
        return total;
    }

    /** Scores "questionId_answer," pairs against the paper's keys. */
    private JSONObject score(JSONObject paper, String answers) {
        JSONObject stored = new JSONObject();
        for (String pair : String.valueOf(answers).split(",")) {
            int at = pair.indexOf('_');
            if (at > 0) {
                stored.put(pair.substring(0, at), pair.substring(at + 1));
            }
        }
        int score = 0;
        for (Object id : paper.getJSONArray("questions")) {
            JSONObject question = find("questions", "id", id);
            if (question.getString("key").equals(stored.getString(String.valueOf(id)))) {
                score += question.getIntValue("score");
            }
        }
        int passScore = paper.containsKey("passScore") ? paper.getIntValue("passScore") : totalScore(paper) * 6 / 10;
        JSONObject result = new JSONObject(true);
        result.put("testScore", score);
        result.put("pass", score >= passScore ? 1 : 0);
        result.put("answers", stored);
        return result;
    }

    private List<JSONObject> monthTests(String userId, String month, String paperId) {
        return filter(list("dailyTests"), test -> test.getString("userId").equals(userId)
                && test.getIntValue("status") == 1 && test.getString("createTime").startsWith(String.valueOf(month))
                && (paperId == null || paperId.equals(test.getString("paperId"))));
    }

    private static List<JSONObject> scores(List<JSONObject> tests) {
        List<JSONObject> scores = new ArrayList<>();
        for (JSONObject test : tests) {
            JSONObject score = new JSONObject(true);
            score.put("date", test.getString("createTime").substring(0, 10));
            score.put("score", test.getIntValue("testScore"));
            scores.add(score);
        }
        return scores;
    }

    // ---------------------------------------------------------------- forum API

    Object forum(String op, Map<String, String> p, byte[] body, List<StubServer.Part> parts) throws Failure {
        switch (op) {
            case "sysUserController/login": {
                JSONObject user = need("forumUsers", "loginName", p.get("loginName"), "论坛用户不存在");
                if (!user.getString("password").equals(p.get("password"))) {
                    throw new Failure("密码错误");
                }
                return forumUserView(user);
            }
            case "sysUserController/add": {
                JSONObject json = JSON.parseObject(new String(body, java.nio.charset.StandardCharsets.UTF_8));
                String loginName = json.getString("loginName");
                if (loginName == null || loginName.isEmpty() || json.getString("password") == null) {
                    throw new Failure("请输入用户名和密码");
                }
                if (find("forumUsers", "loginName", loginName) != null) {
                    throw new Failure("用户已存在");
                }
                JSONObject user = new JSONObject();
                user.put("loginName", loginName);
                user.put("password", json.getString("password"));
                user.put("userCnName", json.getString("name"));
                user.put("longitude", json.get("longitude"));
                user.put("latitude", json.get("latitude"));
                return forumUserView(add("forumUsers", user));
            }
            case "forumType/list": {
                int size = number(p, "pageSize", 20);
                return page(list("forumTypes"), number(p, "pageNum", 0) * size, size);
            }
            case "forum/list": {
                List<JSONObject> posts = filter(list("forums"), post -> post.getString("forumTypeId").equals(p.get("forumTypeId")));
                posts.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
                List<JSONObject> views = new ArrayList<>();
                for (JSONObject post : pageOf(posts, p)) {
                    views.add(postView(post));
                }
                return pageResult(posts.size(), views);
            }
            case "forum/add": {
                JSONObject post = new JSONObject();
                post.put("forumTypeId", need("forumTypes", "id", p.get("forumTypeId"), "分类不存在").getString("id"));
                post.put("title", required(p, "title", "请输入标题"));
                post.put("content", required(p, "content", "请输入内容"));
                post.put("userId", author(p.get("userId")).getString("id"));
                post.put("createTime", now());
                JSONArray fileIds = new JSONArray();
                for (String id : String.valueOf(p.get("fileIds")).split(",")) {
                    if (!id.isEmpty() && !"null".equals(id)) {
                        fileIds.add(need("files", "id", id, "文件不存在").getString("id"));
                    }
                }
                post.put("fileIds", fileIds);
                return add("forums", post).getString("id");
            }
            case "comment/list": {
                List<JSONObject> comments = filter(list("comments"), c -> c.getString("forumId").equals(p.get("forumId")));
                List<JSONObject> views = new ArrayList<>();
                for (JSONObject comment : pageOf(comments, p)) {
                    JSONObject view = (JSONObject) comment.clone();
                    view.put("fromUser", forumUserView(find("forumUsers", "id", comment.getString("fromUserId"))));
                    views.add(view);
                }
                return pageResult(comments.size(), views);
            }
            case "comment/add": {
                JSONObject comment = new JSONObject();
                comment.put("forumId", need("forums", "id", p.get("forumId"), "帖子不存在").getString("id"));
                comment.put("content", required(p, "content", "请输入评论"));
                comment.put("fromUserId", author(p.get("fromUserId")).getString("id"));
                comment.put("createTime", now());
                return add("comments", comment).getString("id");
            }
            case "collect/list": {
                List<JSONObject> collects = filter(list("collects"), c -> c.getString("userId").equals(p.get("userID")));
                List<JSONObject> views = new ArrayList<>();
                for (JSONObject collect : pageOf(collects, p)) {
                    JSONObject view = (JSONObject) collect.clone();
                    view.put("forum", postView(find("forums", "id", collect.getString("forumId"))));
                    views.add(view);
                }
                return views;
            }
            case "collect/add": {
                String userId = need("users", "userId", p.get("userID"), "用户不存在").getString("userId");
                String forumId = need("forums", "id", p.get("forumID"), "帖子不存在").getString("id");
                for (JSONObject collect : list("collects")) {
                    if (collect.getString("userId").equals(userId) && collect.getString("forumId").equals(forumId)) {
                        throw new Failure("已收藏");
                    }
                }
                JSONObject collect = new JSONObject();
                collect.put("userId", userId);
                collect.put("forumId", forumId);
                collect.put("createTime", now());
                return add("collects", collect).getString("id");
            }
            case "collect/remove": {
                JSONObject collect = need("collects", "id", p.get("collectID"), "收藏不存在");
                array(data, "collects").removeIf(item -> ((JSONObject) item).getString("id").equals(collect.getString("id")));
                return null;
            }
            case "file/upload": {
                if (parts.isEmpty()) {
                    throw new Failure("没有文件");
                }
                List<JSONObject> stored = new ArrayList<>();
                for (StubServer.Part part : parts) {
                    JSONObject file = new JSONObject();
                    file.put("oldFileName", part.fileName);
                    add("files", file);
                    String name = part.fileName;
                    file.put("newFileName", file.getString("id") + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
                    files.put(file.getString("newFileName"), part.data);
                    stored.add(file);
                }
                return stored;
            }
            default:
                throw new Failure("接口不存在：" + op, true);
        }
    }

    public byte[] file(String name) throws Failure {
        byte[] bytes = files.get(name);
        if (bytes == null) {
            throw new Failure("文件不存在", true);
        }
        return bytes;
    }

    private static <T> List<T> pageOf(List<T> items, Map<String, String> p) {
        int size = number(p, "pageSize", 16);
        return page(items, number(p, "pageNum", 0) * size, size);
    }

    private static JSONObject pageResult(int total, List<JSONObject> list) {
        JSONObject page = new JSONObject(true);
        page.put("total", total);
        page.put("list", list);
        return page;
    }

    /** The forum user of an exam user: the one whose login name is the exam user's name. */
    private JSONObject author(String examUserId) throws Failure {
        JSONObject user = need("users", "userId", examUserId, "用户不存在");
        return need("forumUsers", "loginName", user.getString("username"), "论坛用户不存在");
    }

    private static JSONObject forumUserView(JSONObject user) {
        JSONObject view = (JSONObject) user.clone();
        view.remove("password");
        return view;
    }

    private JSONObject postView(JSONObject post) {
        JSONObject view = (JSONObject) post.clone();
        view.put("forumUser", forumUserView(find("forumUsers", "id", post.getString("userId"))));
        JSONArray files = new JSONArray();
        for (Object id : array(post, "fileIds")) {
            files.add(find("files", "id", id));
        }
        view.put("files", files);
        return view;
    }
}
