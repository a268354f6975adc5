/*
 * Wraps every HTTP call the app makes to two backends: the exam server at configUrl and the forum
 * server at forumUrl. Each method builds a request with the OkHttpUtils builder, attaches the
 * caller's tag, and runs it with the supplied callback, which receives the result. The login
 * callbacks write the parsed user into currentUser or forumUser. Most later exam and forum calls
 * read currentUser for the user id or name and send an empty string when nobody is logged in, so
 * login should finish before those calls are made.
 */
package com.lorbelor.exam.control;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorbelor.exam.http.CNMGenericsCallback;
import com.lorbelor.exam.http.ForumJsonCallback;
import com.lorbelor.exam.http.ForumJsonGenericsCallback;
import com.lorbelor.exam.http.JsonCallback;
import com.lorbelor.exam.http.JsonGenericsCallback;
import com.lorbelor.exam.http.PageGenericsCallback;
import com.lorbelor.exam.model.ExamInfo;
import com.lorbelor.exam.model.ForumUser;
import com.lorbelor.exam.model.User;
import com.zxl.zlibrary.http.OkHttpUtils;
import com.zxl.zlibrary.http.callback.StringCallback;
import com.zxl.zlibrary.http.ext2xtkj.JsonParams;
import com.zxl.zlibrary.tool.LEmptyTool;
import com.zxl.zlibrary.tool.LLoginControl;
import com.zxl.zlibrary.tool.LogTool;
import com.zxl.zxlapplibrary.control.DataControl;
import com.zxl.zxlapplibrary.control.LoginControl;
import com.zxl.zxlapplibrary.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;

public class PublicDataControl extends DataControl {
    /**
     * Base prefix for exam endpoints. Paths such as "user/Login" are appended with no separator,
     * so this value must end with a slash.
     */
    private String configUrl;
    private static final String TAG = "PublicDataControl";
    /**
     * 1000*20 = 20000, the value passed to connTimeOut. Only paperList, paperQuestion, dayEaxm,
     * dayEaxmQuestions, addDayAnswer, formalExam and addFormalAnswer apply it; every other call
     * keeps the library's default.
     */
    private static final int connectTimes =1000*20;
    /**
     * Read once, when the class is initialised, from the system property "forumUrl", with a
     * built-in fallback. It is static and non-final, so it is shared by all instances and can be
     * reassigned. Forum paths are appended directly, so it needs a trailing slash.
     */
    public static String  forumUrl=System.getProperty("forumUrl", "http://203.0.113.10:99/");//论坛地址（系统属性 forumUrl）
    /**
     * Set by LoginCallback and cleared by logout. Most request methods read userId or username
     * from it.
     */
    public User currentUser;
    /**
     * Set from the forum login response by ForumLoginCallback. Nothing else in this class reads
     * it.
     */
    public ForumUser forumUser;
    private Context mContext;
    /**
     * Scratch parameter map. Each method that uses it first replaces it with a new HashMap, so no
     * values carry over from one request to the next.
     */
    private Map<String, String> mMaps;
    public List<ExamInfo> userExamList;

    /**
     * The context goes to DataControl and is also kept for reading and clearing stored login data.
     */
    public PublicDataControl(Context context, String configUrl) {
        super(context);
        this.mContext = context;
        this.configUrl = configUrl;
    }

    /**
     * A non-static inner class, so parsing can write currentUser on the enclosing instance.
     * parseNetworkResponse returns null, so subclasses get no parsed result through the return
     * value and must read currentUser instead.
     */
    public abstract class LoginCallback extends JsonCallback {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // validateData is inherited from JsonCallback. It is parsed as a User and replaces any
            // earlier currentUser.
            currentUser = JSON.parseObject(validateData, User.class);
            return null;
        }

        @Override
        public void onAfter(int id) {
            if (currentUser != null) {
            }
        }
    }
    /**
     * Counterpart of LoginCallback for the forum server. It stores the parsed account in forumUser
     * instead of currentUser.
     */
    public abstract class ForumLoginCallback extends ForumJsonCallback {

        @Override
        public Object parseNetworkResponse(Response response, int id) {
            forumUser = JSON.parseObject(validateData, ForumUser.class);
            LogTool.e(forumUser.toString());
            return null;
        }

        @Override
        public void onAfter(int id) {
            if (currentUser != null) {
            }
        }
    }

    /**
     * Sends loginName and password as a form POST to the forum server's login path.
     */
    public void forumLogin(Object tag, String loginName, String password, ForumLoginCallback callback) {

        OkHttpUtils.post().url(forumUrl +  "sysUserController/login")
                .addParams("loginName", loginName)
                .addParams("password", password)
                .tag(tag).build().execute(callback);
    }
    /**
     * Sends username and password as a form POST. When the callback is a LoginCallback, a
     * successful parse fills currentUser.
     */
    public void login(Object tag, String username, String password, LoginCallback callback) {

        OkHttpUtils.post().url(configUrl + "user/Login")
                .addParams("username", username)
                .addParams("password", password)
                .tag(tag).build()
                .execute(callback);

    }

    /**
     * 静默登录
     * @param tag
     * @param callback
     * @param forumLoginCallback
     */
    public void autoLogin(Object tag, LoginCallback callback, ForumLoginCallback forumLoginCallback) {
        // isEmpty is called directly on the result, so readLoginName must not return null. With a
        // saved name and password, the exam and forum logins start as two independent requests,
        // with no order between their callbacks.
        String name = LoginControl.readLoginName(mContext);
        if (!name.isEmpty()) {
            String pwd = LoginControl.readPasswordForName(mContext, name);
            if (LEmptyTool.isNotEmpty(pwd)) {
                LogUtils.d("尝试自动登录 name:" + name);
                // Both logins use the same stored credentials. The forum login therefore relies on
                // the two accounts sharing a name and password.
                login(tag, name, pwd, callback);
                forumLogin(tag,name,pwd,forumLoginCallback);

            } else {
                // With no stored password, the callback gets onResponse(null, 0) at once on the
                // calling thread and no request is made. forumLoginCallback is not called at all.
                callback.onResponse(null, 0);
            }
        } else {
            // The same immediate null response is given when no login name is saved.
            callback.onResponse(null, 0);
        }

    }

    /**
     * Does nothing when no user is logged in. Otherwise it clears the stored login name and drops
     * currentUser, but forumUser is left as it is.
     */
    public void logout() {
        if (currentUser != null) {
            LLoginControl.clearLoginName(mContext, currentUser.username);
            currentUser = null;
        }
    }

    /**
     *查询试卷列表
     *
     * @param tag
     * @param keyword   关键字
     * @param p_cid
     * @param pageNumber  页数
     * @param pageSize 大小
     * @param callback 回调
     */
    public void paperList(Object tag, String keyword, String p_cid, int pageNumber, int pageSize, JsonGenericsCallback callback) {
        // Null keyword or p_cid is left out of the query rather than sent. The page values become
        // strings through concatenation, so pageNumber 2 is sent as "2".
        mMaps = new HashMap<>();
        if (keyword!=null){
        mMaps.put("keyword", keyword);
        }
        if (p_cid!=null){
        mMaps.put("p_cid", p_cid);
        }
        mMaps.put("pageNumber", "" + pageNumber);
        mMaps.put("pageSize", "" + pageSize);
        // A GET request, so the map entries travel as query parameters.
        OkHttpUtils.get().tag(tag).url(configUrl + "paper/paperlist")
                .params(mMaps).build()
                .connTimeOut(connectTimes)
                .execute(callback);
    }
    /**
     * 试卷问题列表
     * @param tag
     * @param p_id
     * @param callback
     */
    public void paperQuestion(Object tag, String p_id, JsonGenericsCallback callback) {
        OkHttpUtils.get().tag(tag).url(configUrl + "paper/question")
                .addParams("p_id", p_id)
                .build().connTimeOut(connectTimes)
                .execute(callback);

    }
    //每日一测
    public void dayEaxm(Object tag, String userId, String pageNumber, String pageSize, String status, String pass, JsonGenericsCallback callback) {
        // userId and the page values are always put in, even when null. status and pass are added
        // only when non-null.
        mMaps = new HashMap<>();
        mMaps.put("userId", userId);
        mMaps.put("pageNumber", pageNumber);
        mMaps.put("pageSize", pageSize);
        if (status!=null){
        mMaps.put("status",status );
        }
        if (pass!=null){
        mMaps.put("pass",pass );
        }
        OkHttpUtils.get().tag(tag).url(configUrl + "dailyTest/list")
                .params(mMaps)
                .build()
                .connTimeOut(connectTimes)
                .execute(callback);
    }

    /**
     * 每日一测 答题 请求试题
     * @param tag
     * @param testUserId
     * @param callback
     */
    public  void dayEaxmQuestions(Object tag, String testUserId, JsonGenericsCallback callback){
        // Asks for the questions of one daily test, identified by testUserId.
        OkHttpUtils.get().tag(tag).url(configUrl + "dailyTest/questions")
                .addParams("testUserId", testUserId)
                .build().connTimeOut(connectTimes).execute(callback);
    }

    /**
     * 每日一测 提交答案
     * @param tag
     * @param id
     * @param begTime
     * @param endTime
     * @param answers
     * @param callback
     */
    public void addDayAnswer(Object tag, String id, String begTime, String endTime, String answers, JsonGenericsCallback callback) {
        // The id argument is sent under the key "testUserId". answers is passed through as one
        // already-encoded string.
        mMaps = new HashMap<>();
        mMaps.put("begTime", begTime);
        mMaps.put("endTime", endTime);
        mMaps.put("answers", answers);
        mMaps.put("testUserId", id);

        // Logs the start time, end time and answers at error level before sending.
        LogUtils.e("提交成绩:" + begTime + "-" + endTime + ":" + answers);
        OkHttpUtils.post().url(configUrl + "dailyTest/answer")
                .params(mMaps).tag(tag).build()
                .connTimeOut(connectTimes)
                .execute(callback);
    }
    /**
     * 正式考试列表
     * @param tag
     * @param userId
     * @param status
     * @param callback
     */
    public void formalExam(Object tag,String userId,String status,  JsonGenericsCallback callback) {
        OkHttpUtils.get().url(configUrl  +"formalExam/list")
                .addParams("userId",userId)
                .addParams("status",status)
                .tag(tag).build().connTimeOut(connectTimes)
                .execute(callback);
    }

    /**
     * 正式考试 提交答卷
     * @param tag
     * @param pid
     * @param uid
     * @param starttime
     * @param endtime
     * @param answers
     * @param ip
     * @param callback
     */
    public void addFormalAnswer(Object tag, String pid, String uid, String starttime, String endtime, String answers, String ip, JsonGenericsCallback callback) {
        // Each of the six values is added only when non-null, so missing fields are left out of
        // the form.
        mMaps = new HashMap<>();
        if (pid!=null) {
            mMaps.put("pid", pid);
        }
        if (uid!=null) {
            mMaps.put("uid", uid);
        }
        if (starttime!=null) {
            mMaps.put("starttime", starttime);
        }
        if (endtime!=null) {
            mMaps.put("endtime", endtime);
        }
        if (answers!=null) {
            mMaps.put("answers", answers);
        }
        if (ip!=null) {
            mMaps.put("ip", ip);
        }
        // The log line leaves out ip, although ip is part of what is submitted.
        LogUtils.e("正式考试提交参数："+pid+"*"+uid+"*"+starttime+"*"+endtime+"*"+answers);
        OkHttpUtils.post().url(configUrl + "formalExam/answer")
                .params(mMaps).tag(tag).build()
                .connTimeOut(connectTimes)
                .execute(callback);
    }

    /**
     * 每日一测月成绩统计
     * @param tag
     * @param month
     * @param callback
     */
  public  void statistics(Object tag,String month,JsonGenericsCallback callback){

// The user id comes from currentUser, or "" when logged out, so the request is still sent without
// a user. No connTimeOut is applied.
OkHttpUtils.get().tag(tag).url(configUrl + "dailyTest/todayTestResult")
        .addParams("userId",currentUser!=null?currentUser.userId:"" )
        .addParams("month", month).build().execute(callback);
    }

    /**
     * 修改密码
     * @param tag
     * @param pass
     * @param newPass
     * @param callback
     */
    public  void modifyPass(Object tag,String pass,String newPass,JsonGenericsCallback callback){

        // The username comes from currentUser. The current and new passwords are sent as query
        // parameters of a GET.
        OkHttpUtils.get().tag(tag).url(configUrl + "user/repwd")
                .addParams("username",currentUser!=null?currentUser.username:"" )
                .addParams("password", pass).addParams("new_password",newPass).build().execute(callback);

    }
    /**
     * Fetches the logged-in user's wrong answers, parsed through CNMGenericsCallback.
     */
    public  void errorTopic(Object tag,CNMGenericsCallback callback){

        OkHttpUtils.get().tag(tag).url(configUrl + "question/errorQuestions")
                .addParams("userId",currentUser!=null?currentUser.userId:"" )
                .build().execute(callback);

    }

    /**
     * Sends no parameters and requests the organisation tree as JSON.
     */
    public  void department(Object tag,JsonGenericsCallback callback){

        OkHttpUtils.get().tag(tag).url(configUrl + "user/orgTreeJson")
                .build().execute(callback);

    }
/*    user_cn_name（中文名字）、tel_no（电话号码,非必填）、org_id（部门id）*/

    public  void updateInfo(Object tag,String user_cn_name,String org_id,String tel_no,StringCallback callback){

        // The result is delivered as a raw string through StringCallback. tel_no is passed through
        // exactly as given, even though the note above calls it optional.
        OkHttpUtils.get().tag(tag).url(configUrl + "user/updateUserInfo")
                .addParams("username",currentUser!=null?currentUser.username:"" )
                .addParams("user_cn_name",user_cn_name).addParams("org_id",org_id)
                .addParams("tel_no",tel_no).build().execute(callback);

    }

    /**
     * Lists the daily-test papers for the current user id.
     */
    public void papersList(Object tag, JsonGenericsCallback callback) {

        OkHttpUtils.get().tag(tag).url(configUrl + "dailyTest/papers")
                .addParams("userId",currentUser!=null?currentUser.userId:""  )
                .build().execute(callback);

    }

    public  void papersStatictis(Object tag,String testId,String month,JsonGenericsCallback callback){
        // Requests monthly daily-test scores for one testId and month, scoped to the current user.
        OkHttpUtils.get().tag(tag).url(configUrl + "dailyTest/dailyTestMonthScore")
                .addParams("userId",currentUser!=null?currentUser.userId:"" )
                .addParams("testId",testId)
                .addParams("month",month)
                .build().execute(callback);

    }


    /**
     * 每日一测试题收藏
     * @param tag
     * @param paperId
     * @param callback
     */
    public  void collect(Object tag,String paperId,JsonGenericsCallback callback){
        // The paperId argument is sent under the key "questionId".
        OkHttpUtils.get().tag(tag).url(configUrl + "dailyTest/collect")
                .addParams("userId",currentUser!=null?currentUser.userId:"" )
                .addParams("questionId",paperId )
                .build().execute(callback);

    }

    public  void collectList(Object tag,CNMGenericsCallback callback){
        // Lists the current user's collected daily-test questions.
        OkHttpUtils.get().tag(tag).url(configUrl + "dailyTest/getCollectQuestions")
                .addParams("userId",currentUser!=null?currentUser.userId:"" )
                .build().execute(callback);

    }

    /**
     * 获取用户信息
     * @param tag
     * @param callback
     */
    public void getUserInfo(Object tag, JsonGenericsCallback callback) {
        // Requests the profile of the current user id. userDetail hits the same endpoint with the
        // same parameter.
        OkHttpUtils.get().tag(tag).url(configUrl + "user/getUserInfo")
                .addParams("userId",currentUser!=null?currentUser.userId:"" )
                .build().execute(callback);

    }

    /**
     * 注册用户
     * @param tag
     * @param tel_no
     * @param user_name
     * @param password
     * @param callback
     */
    public  void regUser(Object tag,String tel_no,String user_name,String password,JsonGenericsCallback callback){
        // Sends registration fields, password included, as GET query parameters.
        OkHttpUtils.get().tag(tag).url(configUrl + "user/register")
                .addParams("tel_no",tel_no )
                .addParams("user_name",user_name)
                .addParams("password",password)
                .build().execute(callback);

    }
    //论坛模块

    /**
     * 论坛用户注册
     * @param tag
     * @param jp
     * @param callback
     */
    public void forumReg(Object tag, JsonParams jp,ForumJsonGenericsCallback callback) {
        // Unlike the other forum calls, this one posts jp.toString() as a JSON body with a UTF-8
        // JSON media type instead of form parameters.
        OkHttpUtils.postString().url(forumUrl+"sysUserController/add")
                .tag(tag)
                .content(jp.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(callback);

    }
    /**
     * 论坛分类
     * @param tag
     * @param callback
     */
    public void forumTypes(Object tag,ForumJsonGenericsCallback callback){
        // Paging is fixed at pageNum "0" and pageSize "20", so callers cannot ask for any other
        // page.
        OkHttpUtils.get().url(forumUrl+"forumType/list")
                .tag(tag)
                .addParams("pageNum","0")
                .addParams("pageSize","20")
                .build()
                .execute(callback);

    }


    /**
     * 论坛帖子列表
     * @param tag
     * @param pageNum
     * @param pageSize
     * @param forumTypeId
     * @param callback
     */
    public void forumList(Object tag, Integer pageNum, Integer pageSize, String forumTypeId, PageGenericsCallback callback) {

        // Integer values are turned into text by concatenation, so a null pageNum is sent as the
        // text "null".
        OkHttpUtils.get().url(forumUrl + "forum/list").addParams("pageNum", pageNum + "").addParams("pageSize", pageSize + "")
                .addParams("forumTypeId", forumTypeId)
                .tag(tag).build().execute(callback);

    }

    /**
     * 发帖
     * @param tag
     * @param forumTypeId
     * @param title
     * @param content
     * @param fileIds
     * @param callback
     */

    public void sendForum(Object tag, String forumTypeId, String title, String content, String  fileIds, ForumJsonGenericsCallback callback) {

        // userId is the exam account's id from currentUser, not forumUser. It is "" when nobody is
        // logged in or the id is null.
        OkHttpUtils.post().tag(tag)
                .url(forumUrl + "forum/add")
                .addParams("forumTypeId", forumTypeId)
                .addParams("title", title)
                .addParams("content", content)
                .addParams("fileIds", fileIds)
                .addParams("userId", currentUser==null||currentUser.userId==null?"":currentUser.userId)
                .build().execute(callback);
    }

    /**
     * 评论列表
     * @param tag
     * @param pageNum
     * @param pageSize
     * @param forumId
     * @param callback
     */
    public void forumCommentList(Object tag, Integer pageNum, Integer pageSize, String forumId,PageGenericsCallback callback) {
        // Pages through the comments of one post, with the same Integer-to-text conversion as
        // forumList.
        OkHttpUtils.get().url(forumUrl + "comment/list").addParams("pageNum", pageNum + "")
                .addParams("pageSize", pageSize + "")
                .addParams("forumId", forumId)
                .tag(tag).build()
                .execute(callback);
    }

    /**
     * 帖子收藏
     * @param tag
     * @param forumID
     * @param callback
     */
    public  void forumCollect(Object tag,String  forumID ,ForumJsonCallback callback){
        // These keys use the spelling "userID" and "forumID", unlike the "userId" and "forumId"
        // used by other forum calls.
        OkHttpUtils.post().url(forumUrl + "collect/add")
                .addParams("userID",currentUser!=null?currentUser.userId:"")
                .addParams("forumID",forumID)
                .tag(tag).build().execute(callback);
    }

    /**
     * 获取收藏列表
     * @param tag
     * @param pageNum
     * @param pageSize
     * @param callback
     */
public  void forumCollectList(Object tag,Integer pageNum, Integer pageSize,ForumJsonGenericsCallback callback){
    // Pages through the current user's collected posts, with the user sent as "userID".
    OkHttpUtils.get().url(forumUrl + "collect/list").addParams("pageNum", pageNum + "").addParams("pageSize", pageSize + "")
            .addParams("userID",currentUser!=null?currentUser.userId:"")
            .tag(tag).build().execute(callback);
        }

    /**
     * 取消收藏
     *
     * @param tag
     * @param collectID
     * @param callback
     */

    public void forumRemoveCollect(Object tag, String collectID, ForumJsonCallback callback) {
        // Removes a collected post by its collectID. No user id is sent.
        OkHttpUtils.post().url(forumUrl + "collect/remove")
                .addParams("collectID", collectID)
                .tag(tag).build().execute(callback);
    }

    /**
     * 发表评论
     *
     * @param tag
     * @param forumId
     * @param content
     * @param callback
     */
    public void sendForumComment(Object tag, String forumId, String content, ForumJsonGenericsCallback callback) {
        // The author is sent as fromUserId, taken from currentUser, and is "" when nobody is
        // logged in.
        OkHttpUtils.post().url(forumUrl + "comment/add").tag(tag)
                .addParams("forumId", forumId)
                .addParams("content", content)
                .addParams("fromUserId",currentUser==null?"":currentUser.userId)
                .build().execute(callback);

    }
    /**上传图片
     * @param tag
     * @param medias
     * @param callback*/

    public void forumUpload(Object tag, List<LocalMedia> medias, ForumJsonGenericsCallback callback) {
        // Each file is keyed by a name built from its index, for example file0.png and file1.png
        // for two items, so the keys never collide. Every name ends in .png whatever the actual
        // file type is.
        Map<String, File> files = new HashMap<>();
        for (int i = 0; i < medias.size(); i++) {
            files.put("file" + i + ".png", new File(medias.get(i).getPath()));
        }

        // Every file is sent under the form field "files". An empty list still sends a request,
        // just with no files.
        OkHttpUtils.post().tag(tag)
                .files("files", files).url(forumUrl+  "file/upload").build()
                .execute(callback);

    }

    /**
     * 获取用户信息
     * @param tag
     * @param callback
     */
    public void userDetail(Object tag, JsonGenericsCallback callback) {
        // Same endpoint and userId parameter as getUserInfo.
        OkHttpUtils.get().tag(tag).url(configUrl + "user/getUserInfo").addParams("userId",currentUser!=null?currentUser.userId:"" ).build()
                .execute(callback);
    }

}
