/*
 * Shows picked local images as a RecyclerView grid, followed by one add cell while fewer than
 * selectMax are picked. The add cell calls the listener given to the constructor, and an image tap
 * calls the optional item listener with the cell's current position. setList keeps the caller's
 * list object, so later changes to it appear once the adapter is notified.
 */
package com.lorbelor.exam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorbelor.exam.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的网格：图片之后有一个添加格，直到达到最多张数
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9; once the list reaches this size the add cell is no longer counted.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 3 images with max 9 give 4 cells, the fourth being the add cell; 9 images give
        // 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    /**
     * Only the position just past the images can be the add cell, and getItemCount makes that
     * position exist only below the cap.
     */
    private boolean isAddCell(int position) {
        return position == list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (isAddCell(position)) {
            holder.image.setImageResource(R.mipmap.ic_add_image);
            // The constructor's listener is called without a null check, so it must be given.
            holder.image.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
        } else {
            Glide.with(context).load(new File(list.get(position).getPath())).into(holder.image);
            holder.image.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    // Reads the holder's position at click time rather than the bound one, so a
                    // cell that has shifted reports where it is now.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
        }
    }
}
