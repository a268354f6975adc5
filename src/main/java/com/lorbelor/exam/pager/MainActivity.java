/*
 * Hosts the three main tabs in one container. Each tab's fragment is added on first selection
 * under a tag made from the tab view's id, and afterwards is only hidden and shown, so it keeps
 * its state. onCreate opens the results tab first.
 */
package com.lorbelor.exam.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbelor.exam.R;
import com.lorbelor.exam.pager.base.LActivity;
import com.lorbelor.exam.pager.forum.ForumFragment;
import com.lorbelor.exam.pager.my.NewMyFragment;
import com.lorbelor.exam.pager.result.ResultFragment;

/**
 * 主页面：成绩、论坛、我的 三个标签
 */
public class MainActivity extends LActivity {
    @BindView(R.id.tab_result)
    TextView tabResult;
    @BindView(R.id.tab_forum)
    TextView tabForum;
    @BindView(R.id.tab_my)
    TextView tabMy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        onTabClicked(tabResult);
    }

    @OnClick({R.id.tab_result, R.id.tab_forum, R.id.tab_my})
    public void onTabClicked(View view) {
        // The tag is the clicked view's id as text, so the same tab finds its fragment again on
        // later clicks.
        String tag = String.valueOf(view.getId());
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Hides every fragment first, so only the chosen one is visible after the commit.
        for (Fragment fragment : manager.getFragments()) {
            transaction.hide(fragment);
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.show(fragment);
        } else if (view == tabForum) {
            transaction.add(R.id.fl_content, new ForumFragment(), tag);
        } else if (view == tabMy) {
            transaction.add(R.id.fl_content, new NewMyFragment(), tag);
        } else {
            transaction.add(R.id.fl_content, new ResultFragment(), tag);
        }
        tabResult.setSelected(view == tabResult);
        tabForum.setSelected(view == tabForum);
        tabMy.setSelected(view == tabMy);
        // commitNow applies the change at once, so a quick second click already finds the fragment
        // by its tag.
        transaction.commitNow();
    }
}
