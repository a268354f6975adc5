/*
 * Calls PublicDataControl request methods directly, without any screen, and checks what the
 * StubServer answers. Answer gathers the single result of one request through the callback type
 * that method expects. Answer.get blocks the test until that result arrives and fails the test if
 * it is an Exception. Each test works on the application's shared PublicDataControl after setUp's
 * login, so clearing its currentUser affects the rest of that test.
 */
package com.lorbelor.exam;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorbelor.exam.control.PublicDataControl;
import com.lorbelor.exam.http.CNMGenericsCallback;
import com.lorbelor.exam.http.ForumJsonCallback;
import com.lorbelor.exam.http.ForumJsonGenericsCallback;
import com.lorbelor.exam.http.JsonGenericsCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import stubserver.AppDriver;

import static org.junit.Assert.assertEquals;

/** The PublicDataControl calls that no screen makes, answered by the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    /**
     * The application's own instance, so the session set up by login applies to every call.
     */
    private PublicDataControl pdc;

    @Before
    public void setUp() throws Exception {
        AppDriver.start();
        AppDriver.login("13800000001", "123456");
        pdc = LApplication.app.pdc;
    }

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    /** Collects one answer, or the error's message. */
    private static class Answer<T> {
        final AtomicReference<Object> value = new AtomicReference<>();

        void set(Object answer) {
            value.set(answer == null ? "" : answer);
        }

        /**
         * Waits for the answer, then rethrows a delivered Exception as an AssertionError so the
         * test fails with its cause.
         */
        @SuppressWarnings("unchecked")
        T get() {
            AppDriver.waitFor(() -> value.get() != null);
            if (value.get() instanceof Exception) {
                throw new AssertionError((Exception) value.get());
            }
            return (T) value.get();
        }

        /**
         * Each factory wraps one callback shape: list for JSON arrays, forum for forum calls with
         * untyped replies, object for JSON objects.
         */
        JsonGenericsCallback<JSONArray> list() {
            return new JsonGenericsCallback<JSONArray>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    set(e);
                }

                @Override
                public void onResponse(JSONArray response, int id) {
                    set(response);
                }
            };
        }

        ForumJsonCallback forum() {
            return new ForumJsonCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    set(e);
                }

                @Override
                public void onResponse(Object response, int id) {
                    set(response);
                }
            };
        }

        JsonGenericsCallback<JSONObject> object() {
            return new JsonGenericsCallback<JSONObject>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    set(e);
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    set(response);
                }
            };
        }
    }

    /**
     * Joins the "title" of each item with a trailing ';'; two items A and B give "A;B;", and an
     * empty array gives "".
     */
    private static String titles(JSONArray items) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            titles.append(items.getJSONObject(i).getString("title")).append(';');
        }
        return titles.toString();
    }

    @Test
    public void papersArePagedAndFilteredAndTheDailyTestsPapersListed() {
        Answer<JSONArray> keyword = new Answer<>();
        pdc.paperList(null, "安全", null, 1, 10, keyword.list());
        assertEquals("安全生产每日一测;消防安全模拟卷;", titles(keyword.get()));
        Answer<JSONArray> secondPage = new Answer<>();
        pdc.paperList(null, null, "1", 2, 1, secondPage.list());
        assertEquals("空白试卷;", titles(secondPage.get()));
        Answer<JSONArray> daily = new Answer<>();
        pdc.papersList(null, daily.list());
        assertEquals("安全生产每日一测;空白试卷;", titles(daily.get()));
    }

    @Test
    public void formalExamsAreListedByStatusAndAnAnswerIsScoredFromTheKeys() {
        Answer<JSONArray> open = new Answer<>();
        pdc.formalExam(null, "1", "0", open.list());
        assertEquals("消防安全考试;", titles(open.get()));
        Answer<JSONObject> result = new Answer<>();
        // Answers are "questionId_option" pairs, each ending in a comma. This submission scores 40
        // and is marked as passed, moving the exam into the status "1" list.
        pdc.addFormalAnswer(null, "2", "1", "2026-12-17 08:00:00", "2026-12-17 08:20:00", "1_B,3_N,5_N,", "127.0.0.1", result.object());
        assertEquals(40, result.get().getIntValue("testScore"));
        assertEquals(1, result.get().getIntValue("pass"));
        Answer<JSONArray> done = new Answer<>();
        pdc.formalExam(null, "1", "1", done.list());
        assertEquals("消防安全考试;安全生产考试;", titles(done.get()));
        Answer<JSONObject> again = new Answer<>();
        // A second submission is rejected. The raw value is read because get would throw on the
        // expected Exception.
        pdc.addFormalAnswer(null, "2", "1", null, null, "1_B,", null, again.object());
        AppDriver.waitFor(() -> again.value.get() != null);
        assertEquals("已交卷", ((Exception) again.value.get()).getMessage());
    }

    @Test
    public void aMonthsDailyTestStatisticsAndOnePapersScores() {
        Answer<JSONObject> month = new Answer<>();
        // For the month: two tests, one passed, average 60. The paper's scores come back as date
        // and score pairs.
        pdc.statistics(null, "2026-12", month.object());
        assertEquals(2, month.get().getIntValue("testCount"));
        assertEquals(1, month.get().getIntValue("passCount"));
        assertEquals(60, month.get().getIntValue("averageScore"));
        Answer<JSONArray> scores = new Answer<>();
        pdc.papersStatictis(null, "1", "2026-12", scores.list());
        assertEquals("[{\"date\":\"2026-12-01\",\"score\":80},{\"date\":\"2026-12-02\",\"score\":40}]", scores.get().toJSONString());
    }

    @Test
    public void userDetailAnswersTheLoggedInUser() {
        Answer<JSONObject> user = new Answer<>();
        pdc.userDetail(null, user.object());
        assertEquals("张三", user.get().getString("userCnName"));
    }

    @Test
    public void collectedQuestionsAndPostsAreListedAndAPostIsRemoved() {
        Answer<Object> collected = new Answer<>();
        // The collect reply is not checked; get only waits for it, and fails if it was an error.
        pdc.collect(null, "2", new JsonGenericsCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                collected.set(e);
            }

            @Override
            public void onResponse(Object response, int id) {
                collected.set(response);
            }
        });
        collected.get();
        Answer<JSONArray> questions = new Answer<>();
        pdc.collectList(null, new CNMGenericsCallback<JSONArray>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                questions.set(e);
            }

            @Override
            public void onResponse(JSONArray response, int id) {
                questions.set(response);
            }
        });
        assertEquals("下列属于个人防护用品的是？", questions.get().getJSONObject(0).getString("content"));

        Answer<Object> collect = new Answer<>();
        pdc.forumCollect(null, "1", collect.forum());
        // forumCollect answers the new favourite's id, which forumRemoveCollect needs. The list
        // goes from 2 to 1, leaving post "2".
        String collectId = String.valueOf(collect.get());
        assertEquals(2, favourites().size());
        Answer<Object> removed = new Answer<>();
        pdc.forumRemoveCollect(null, collectId, removed.forum());
        removed.get();
        assertEquals("2", favourites().getJSONObject(0).getJSONObject("forum").getString("id"));
        assertEquals(1, favourites().size());
        // Without a current user, collecting fails and the favourites list comes back empty.
        pdc.currentUser = null;
        Answer<Object> anonymous = new Answer<>();
        pdc.forumCollect(null, "1", anonymous.forum());
        AppDriver.waitFor(() -> anonymous.value.get() instanceof Exception);
        assertEquals(0, favourites().size());
    }

    /**
     * Fetches the first page, page index 0 with up to 16 items, of the current user's collected
     * posts, each wrapping its post under "forum".
     */
    private JSONArray favourites() {
        Answer<JSONArray> list = new Answer<>();
        pdc.forumCollectList(null, 0, 16, new ForumJsonGenericsCallback<JSONArray>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                list.set(e);
            }

            @Override
            public void onResponse(JSONArray response, int id) {
                list.set(response);
            }
        });
        return list.get();
    }
}
