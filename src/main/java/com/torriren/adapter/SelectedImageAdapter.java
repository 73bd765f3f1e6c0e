/*
 * Displays a list of Bitmaps, one row per image with a delete icon, and passes delete taps to a
 * listener supplied by the caller. The adapter holds references to the caller's list and to the
 * RecyclerView it feeds, and it never removes an item itself on a tap: removing the image is left
 * to the listener.
 */
package com.torriren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;

import java.util.ArrayList;

public class SelectedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemImageListener onItemClick;
    public RecyclerView rvSelectedImage;
    public Context context;
    public ArrayList<Bitmap> imageList;

    public interface OnItemImageListener {
        void onItemDeleteImage(int position, View v);
    }

    public SelectedImageAdapter(Context context, ArrayList<Bitmap> imageList, RecyclerView rvSelectedImage, OnItemImageListener onItemClick) {
        this.context = context;
        this.imageList = imageList;
        this.onItemClick = onItemClick;
        this.rvSelectedImage = rvSelectedImage;
    }

    public void refreshList(ArrayList<Bitmap> list) {
        this.imageList = list;
        notifyDataSetChanged();
    }

    /**
     * Empties the same list object the caller passed in, because the constructor and refreshList
     * store the reference without copying it.
     */
    public void clear() {
        imageList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        ((ViewHolder) viewHolder).bindData(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_selectedimage, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public AppCompatImageView ivDisplay, ivDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivDisplay = itemView.findViewById(R.id.ivDisplay);
            ivDelete = itemView.findViewById(R.id.ivDelete);

        }

        private void bindData(final int position) {

            if (imageList.size() == 0) {
                rvSelectedImage.setVisibility(View.GONE);
            }

            ivDisplay.setImageBitmap(imageList.get(position));

            // The position is stored as a tag at bind time and read back in the click handler, so
            // the listener gets the index this row had when it was last bound.
            ivDelete.setTag(getAdapterPosition());
            ivDelete.setOnClickListener(view -> {
                if (onItemClick != null) {
                    onItemClick.onItemDeleteImage((int) view.getTag(), view);
                }
            });

        }
    }
}
