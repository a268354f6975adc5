/*
 * A newer profile tab. It lays out a title bar, a line chart, a horizontal knowledge-library list
 * and a vertical menu list, then loads the user's name, phone, organisation and avatar from the
 * server whenever the fragment starts or resumes. The chart is set up by the static initChart
 * first and then filled by setChartData. The two inner adapters bind fixed KnowLib entries and
 * ItemMy.getData() items into their layouts. Both title-bar buttons open SettingActivity.
 */
package com.lorbelor.exam.pager.my;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.lorbelor.exam.R;
import com.lorbelor.exam.http.JsonGenericsCallback;
import com.lorbelor.exam.model.ItemMy;
import com.lorbelor.exam.model.UserDetail;
import com.lorbelor.exam.pager.base.LFragment;
import com.zxl.zlibrary.tool.LActivityTool;
import com.zxl.zlibrary.tool.LEmptyTool;
import com.zxl.zlibrary.tool.LStatusBarTool;
import com.zxl.zlibrary.tool.LogTool;
import com.zxl.zlibrary.view.LTitleBarView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import okhttp3.Call;

/**
 * "我的"Fragment
 */

public class NewMyFragment extends LFragment {


    private static final String TAG = "NewMyFragment";
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @BindView(R.id.recyclerView_know)
    RecyclerView recyclerViewKnow;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.titleBar)
    LTitleBarView titleBar;

    /**
     * Kept so onDestroyView can unbind the views bound in onCreateView.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_my, container, false);
        unbinder = ButterKnife.bind(this, view);
        LStatusBarTool.immersive(Objects.requireNonNull(getActivity()));
        // Because the status bar is made immersive on the line above, the title bar is padded so
        // it does not sit under the status bar.
        LStatusBarTool.setPaddingSmart(getContext(), titleBar);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both calls need the views bound in onCreateView, which has already run by this point.
        initView();
        initData();
    }

    private void initUserDetail() {
        // The request is sent only when pdc.currentUser passes LEmptyTool's non-empty check, so
        // the header stays blank otherwise.
        if (LEmptyTool.isNotEmpty(pdc.currentUser)) {
            pdc.getUserInfo(this, new JsonGenericsCallback<UserDetail>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogTool.e(TAG, e);
                }

                @Override
                public void onResponse(UserDetail response, int id) {
                    tvName.setText(response.userCnName);
                    tvMobile.setText(response.telNo);
                    // Glide loads headImg into the round avatar. requireNonNull throws if the
                    // fragment has lost its context by the time the response arrives.
                    Glide.with(Objects.requireNonNull(getContext())).load(response.headImg).into(profileImage);
                    tvInfo.setText(response.orgName);
                }
            });
        }
    }

    private void initView() {
        ArrayList<Entry> yVals = new ArrayList<>();
        // The chart is configured before data is set, so the axis minimum and formatters are
        // already in place when the points are drawn.
        initChart(lineChart);
        // Builds seven points with x values 1 to 7. Each y value comes from nextInt(20), giving a
        // whole number from 0 to 19, for example (1, 12), (2, 0) and so on. The chart is therefore
        // different on every view creation.
        for (int i = 0; i < 7; i++) {
            Entry entry = new Entry();
            entry.setX(i + 1);
            entry.setY(new Random().nextInt(20));
            yVals.add(entry);
        }
        setChartData(lineChart, yVals);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewKnow.setLayoutManager(layoutManager);
        // A throwaway KnowLib instance is created only to call getData, which builds the real
        // list.
        recyclerViewKnow.setAdapter(new RvAdapter(R.layout.item_know_lib, new KnowLib().getData()));


        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The vertical menu uses item_my rows filled by RvAdapter2.
        recyclerView.setAdapter(new RvAdapter2(R.layout.item_my, ItemMy.getData()));
    }

    private void initData() {
        // The text and the icon on the right of the title bar both open the same settings screen.
        titleBar.setRightTextOnClickListener(view -> {
            LActivityTool.startActivity(SettingActivity.class);
        });
        titleBar.setRightOnClickListener(view -> {
            LActivityTool.startActivity(SettingActivity.class);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart also calls initUserDetail, so each return to the foreground sends two requests:
        // first from onStart, then from here.
        initUserDetail();
    }

    @Override
    public void onStart() {
        super.onStart();
        initUserDetail();
    }


    @OnClick({R.id.ll_score, R.id.ll_error, R.id.ll_collect, R.id.ll_exam})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * One knowledge-library tile holding a drawable resource id and a label. As a non-static inner
     * class, each instance is tied to the fragment.
     */
    private class KnowLib {
        int icon;
        String name;

        /**
         * Returns five fixed tiles in display order, each with a mipmap icon and a label.
         */
        private List<KnowLib> getData() {
            List<KnowLib> lists = new ArrayList<>();
            KnowLib knowLib = new KnowLib();
            knowLib.name = "作业指导书";
            knowLib.icon = R.mipmap.ic_zyzd;
            lists.add(knowLib);
            KnowLib knowLib1 = new KnowLib();
            knowLib1.name = "法律法规";
            knowLib1.icon = R.mipmap.ic_flfg;
            lists.add(knowLib1);

            KnowLib knowLib2 = new KnowLib();
            knowLib2.name = "管理制度";
            knowLib2.icon = R.mipmap.ic_glzd;
            lists.add(knowLib2);

            KnowLib knowLib3 = new KnowLib();
            knowLib3.name = "业务指导书";
            knowLib3.icon = R.mipmap.ic_ywzd;
            lists.add(knowLib3);


            KnowLib knowLib4 = new KnowLib();
            knowLib4.name = "作业指导书";
            knowLib4.icon = R.mipmap.ic_glzd;
            lists.add(knowLib4);
            return lists;
        }
    }

    /**
     * Binds each KnowLib's name to tv_name and its icon to iv_icon in item_know_lib.
     */
    private class RvAdapter extends BaseQuickAdapter<KnowLib, BaseViewHolder> {

        public RvAdapter(int layoutResId, @Nullable List<KnowLib> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, KnowLib item) {
            helper.setText(R.id.tv_name, item.name);
            helper.setImageResource(R.id.iv_icon, item.icon);
        }
    }

    private class RvAdapter2 extends BaseQuickAdapter<ItemMy, BaseViewHolder> {

        public RvAdapter2(int layoutResId, @Nullable List<ItemMy> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemMy item) {
            // Glide loads whatever item.icon holds into iv_img. The fragment must still have a
            // context at bind time, or requireNonNull throws.
            Glide.with(Objects.requireNonNull(getContext())).load(item.icon).into((ImageView) helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_title, item.name);
        }
    }

    /**
     * 将折线图中的数据集添加到折线中
     */
    public static void setChartData(LineChart lineChart, List<Entry> yVals) {

        // If the chart already holds a dataset, the first set's points are replaced in place and
        // both the data and the chart are told to recompute. Otherwise a new dataset is built. On
        // the first call from initView the chart is empty, so the else branch runs.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {

            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            //刷新数据
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            // The label is left blank because initChart turns the legend off.
            set1 = new LineDataSet(yVals, "");
            set1.setColor(Color.parseColor("#28D234"));//线的颜色
            set1.setDrawCircles(true);
            set1.setDrawValues(true);
            //无指示线
            set1.setHighlightEnabled(false);

            // The chart holds a single line, so any later call takes the first branch and reuses
            // dataset index 0.
            LineData data = new LineData(set1);
            lineChart.setData(data);
            lineChart.invalidate();
        }

    }

    /**
     * 初始化折线图
     */
    public static LineChart initChart(LineChart lineChart) {
        // 不显示描述
        Description description = lineChart.getDescription();
        // initChart returns the same chart it is given, so calls can be chained. The caller here
        // ignores the return value.
        description.setEnabled(false);
        //如果没有数据的时候，会显示这个，类似ListView的EmptyView
        lineChart.setNoDataText("暂无数据");
        lineChart.setDrawGridBackground(false);
        // With scaling off, the chart cannot be pinch-zoomed.
        lineChart.setScaleEnabled(false); // 缩放功能

        // 隐藏右侧y坐标轴对象
        YAxis yAxisRight = lineChart.getAxisRight();
        yAxisRight.setEnabled(false);

        /**
         *设置图例
         */
        Legend legend2 = lineChart.getLegend();
        legend2.setEnabled(false);
        // y坐标轴偏移
        lineChart.setExtraLeftOffset(-15f);
        // x坐标轴设置
        XAxis xAxis = lineChart.getXAxis();//x轴的标示
        xAxis.setDrawAxisLine(false);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.GRAY);
        xAxis.setTextSize(12f);
        // The x axis starts at 1 to match the first point built in initView, so no empty space
        // appears before it.
        xAxis.setAxisMinimum(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(R.color.line_color);
        // x轴设置值的显示格式
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Drops the fraction from the axis value, so 3.0 shows as "3" and 2.5 shows as
                // "2".
                return String.valueOf((int) value);
            }
        });

        // y坐标轴设置
        YAxis yAxisLeft = lineChart.getAxisLeft();
        // y轴设置值的显示格式
        yAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int) value);
            }
        });

        yAxisLeft.setEnabled(false);
        lineChart.invalidate();
        return lineChart;
    }
}
