/*
 * Builds the fixed entries of the my page list, each pairing an icon resource with a label.
 */
package com.lorbelor.exam.model;

import com.lorbelor.exam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的"页面的列表项
 */
public class ItemMy {
    public int icon;
    public String name;

    private ItemMy(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    /**
     * Returns a new list on each call, in display order: daily test, wrong question set,
     * favourites.
     */
    public static List<ItemMy> getData() {
        List<ItemMy> list = new ArrayList<>();
        list.add(new ItemMy(R.mipmap.ic_zyzd, "每日一测"));
        list.add(new ItemMy(R.mipmap.ic_flfg, "错题集"));
        list.add(new ItemMy(R.mipmap.ic_glzd, "我的收藏"));
        return list;
    }
}
