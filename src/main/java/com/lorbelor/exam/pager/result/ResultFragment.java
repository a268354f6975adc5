/*
 * Lists the user's graded daily exams in a pull-to-refresh list that pages in further results as
 * the user scrolls, and opens an exam's detail screen on tap. onRefresh fetches page 1 and
 * replaces the list, while onLoadMore fetches the page after pageIndex and appends it. Both record
 * the size of their reply in lastUpdateNum. haveMore treats any non-empty reply as a sign that
 * another page may exist, so paging continues until a page comes back empty. The adapter reads
 * dayEaxmInfoList directly, so every change to it is followed by notifyDataSetChanged.
 */
package com.lorbelor.exam.pager.result;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbelor.exam.R;
import com.lorbelor.exam.http.JsonGenericsCallback;
import com.lorbelor.exam.model.DayEaxmInfo;
import com.lorbelor.exam.pager.base.LFragment;
import com.lorbelor.exam.pager.dayexam.DayExamDetailActivity;
import com.zxl.zxlapplibrary.util.BaseAdapterHelper;
import com.zxl.zxlapplibrary.util.LogUtils;

import java.util.List;

import okhttp3.Call;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ResultFragment extends LFragment{
    private static final String TAG="ResultFragment";
    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;
    @BindView(R.id.zrcListView)
    ZrcListView mZrcListView;

    private MyAdapter adapter;
    private List<DayEaxmInfo> dayEaxmInfoList;
    /**
     * Number of the last page merged into the list; it is 1 after a refresh and is raised only by
     * a non-empty load-more reply.
     */
    private int pageIndex;
    /**
     * Size of the most recent reply from either request; haveMore reads only this value.
     */
    private int lastUpdateNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_result, container, false);
        ButterKnife.bind(this,view);
        initData();
        return  view;
    }

    private void initData(){
        toolBarTitle.setText("成绩");
        // Runs before the first onRefresh so that the adapter exists when the reply calls
        // notifyDataSetChanged.
        initPullToRefresh();
        onRefresh();
    }

    private void initPullToRefresh(){
        ColorDrawable line = new ColorDrawable(Color.parseColor("#f1f1f1"));
        mZrcListView.setDivider(line);
        mZrcListView.setDividerHeight(1);

        SimpleHeader header = new SimpleHeader(getContext());
        header.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        header.setCircleColor(getResources().getColor(R.color.colorPrimary));
        mZrcListView.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(getContext());
        footer.setCircleColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        mZrcListView.setFootable(footer);

        //设置事件监听
        mZrcListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                onRefresh();
            }
        });
        mZrcListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                onLoadMore();
            }
        });
        mZrcListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView zrcListView, View view, int position, long id) {
                // The null check skips positions that give no item, so only positions backed by a
                // record open the detail screen, which receives that record as the "data" extra.
                DayEaxmInfo d=(DayEaxmInfo) zrcListView.getItemAtPosition(position);
                if(d!=null){
                    Intent t=new Intent(getContext(), DayExamDetailActivity.class);
                    t.putExtra("data",d);
                    startActivity(t);
                }
            }
        });
        adapter = new MyAdapter();
        mZrcListView.setAdapter(adapter);
    }

    private void onRefresh(){
        if(pdc.currentUser!=null){
            // Always asks for page "1"; the other fixed arguments match those sent by onLoadMore.
            pdc.dayEaxm(HTTP_TASK_TAG, pdc.currentUser.userId, "1", "16", "1", null, new JsonGenericsCallback<List<DayEaxmInfo>>() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    LogUtils.e(TAG,e);
                    mZrcListView.setRefreshFail("数据获取失败");
                }

                @Override
                public void onResponse(List<DayEaxmInfo> dayEaxmInfos, int i) {
                    // The reply replaces the whole list, dropping pages loaded earlier, and
                    // pageIndex goes back to 1.
                    dayEaxmInfoList=dayEaxmInfos;
                    lastUpdateNum = dayEaxmInfos.size();
                    pageIndex=1;
                    adapter.notifyDataSetChanged();
                    mZrcListView.setRefreshSuccess();
                    if (haveMore()) {
                        mZrcListView.startLoadMore();
                    } else {
                        mZrcListView.stopLoadMore();
                    }
                }
            });
        }
    }

    private void onLoadMore(){
        if(pdc.currentUser!=null){
            // Requests the page after pageIndex and appends it to the list from the last refresh,
            // so a refresh must have succeeded first.
            pdc.dayEaxm(HTTP_TASK_TAG, pdc.currentUser.userId, (pageIndex+1)+"", "16", "1", null, new JsonGenericsCallback<List<DayEaxmInfo>>() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    LogUtils.e(TAG,e);
                    mZrcListView.setRefreshFail("数据获取失败");
                }

                @Override
                public void onResponse(List<DayEaxmInfo> dayEaxmInfos, int i) {
                    lastUpdateNum=dayEaxmInfos.size();
                    // An empty page leaves pageIndex where it was. With pageIndex 1, a reply of 5
                    // items makes it 2; an empty reply after that keeps it at 2 and stops
                    // load-more.
                    if(dayEaxmInfos.size()>0){
                        dayEaxmInfoList.addAll(dayEaxmInfos);
                        pageIndex=pageIndex+1;
                    }
                    adapter.notifyDataSetChanged();
                    mZrcListView.setLoadMoreSuccess();
                    if (haveMore()) {
                        mZrcListView.startLoadMore();
                    } else {
                        mZrcListView.stopLoadMore();
                    }
                }
            });
        }
    }

    private boolean haveMore() {
        return lastUpdateNum > 0;
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Before the first reply the list is null, and the count of 0 shows an empty list.
            return dayEaxmInfoList != null ? dayEaxmInfoList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Indexes the list directly, relying on getCount to keep positions within the current
            // list.
            return dayEaxmInfoList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DayEaxmInfo d=(DayEaxmInfo)getItem(position);
            BaseAdapterHelper helper = BaseAdapterHelper.get(getContext(), convertView, parent, R.layout.item_result_exam);
            // Only rows with status 1 get their text set here. Other statuses clear it, so a
            // recycled row keeps nothing of its earlier test.
            if(d.status==1){
                helper.setText(R.id.tv_title,d.title);
                helper.setText(R.id.tv_time,d.endTime);
                // Shows fail or pass from the pass value (0 gives "未及格"), with the score in
                // parentheses, e.g. pass 1 and testScore 80 give "及格(80分)".
                helper.setText(R.id.tv_pass,(d.pass==0?"未及格":"及格")+"("+d.testScore+"分)");
            }else{
                helper.setText(R.id.tv_title,"");
                helper.setText(R.id.tv_time,"");
                helper.setText(R.id.tv_pass,"");
            }
            return helper.getView();
        }
    }
}
