/*
 * RecyclerView adapter showing a growing strip of video thumbnail bitmaps: callers append with
 * addBitmap, which stores the bitmap and redraws the list, and each row's ImageView is sized from
 * VideoTrimmer.availableWidth when its holder is created. Binding reads bitmaps by position, so
 * the item count always equals the stored list size.
 */
package cn.com.jalnenor.azdome.thumb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blackview.dashmate.R;

import cn.com.jalnenor.azdome.media.VideoTrimmer;

import java.util.ArrayList;
import java.util.List;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbHolder> {
    private List<Bitmap> bitmaps=new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    public ThumbAdapter(Context context){
        this.context=context;
        this.inflater= LayoutInflater.from(context);
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ThumbHolder(inflater.inflate(R.layout.video_thumb_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        holder.thumb.setImageBitmap(bitmaps.get(position));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }
    public void addBitmap(final Bitmap bitmap){
        bitmaps.add(bitmap);
        // Rebinds every row even though only one was appended; like any adapter notification it
        // must run on the main thread.
        notifyDataSetChanged();
    }
    /**
     * Same value as getItemCount, for callers outside RecyclerView.
     */
    public int getBitmapCount(){

        return bitmaps.size();
    }
    class ThumbHolder extends RecyclerView.ViewHolder{
        ImageView thumb;
         ThumbHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            // The cast requires the thumb view's parent in the item layout to be a LinearLayout;
            // any other parent throws ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumb.getLayoutParams();

            // each thumbnail takes a tenth of the available width
            layoutParams.width = VideoTrimmer.availableWidth / 10;
            // Integer division truncates, so an availableWidth of 1085 gives 108-pixel thumbnails;
            // the width is read when each holder is created, so a later change to availableWidth
            // affects only new holders.
            thumb.setLayoutParams(layoutParams);
        }
    }
}
