/*
 * Shows a single-choice list of resolution entries, where tapping a row makes it the only selected
 * one. The selection lives in the NovaCamRecyItemBean objects themselves. A tap clears every
 * entry's flag, sets the tapped one, redraws all rows and then tells the SelectListener.
 */
package cn.com.jalnenor.azdome.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;

import com.blackview.dashmate.R;

import java.util.List;

public class ResolutionAdapter extends RecyclerView.Adapter {
    private List<NovaCamRecyItemBean> items;
    private SelectListener listener;

    public ResolutionAdapter(List<NovaCamRecyItemBean> items) {
        this.items = items;
    }

    public ResolutionHolder createHolder(ViewGroup parent, int viewType) {
        return new ResolutionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    public void bindHolder(ResolutionHolder holder, int position) {
        // Mirrors the entry's flag in the icon's selected state.
        holder.checkIcon.setSelected(items.get(position).isSelected());
        holder.resolutionText.setText(items.get(position).getmId());

        holder.container.setOnClickListener((view) -> {
            // Tapping the row that is already selected does nothing and sends no callback.
            if (items.get(position).isSelected()) return;
            // Example: with entries A (selected) and B, tapping B clears A, sets B, rebinds both
            // rows and calls the listener with position 1 and B's text view.
            for (NovaCamRecyItemBean i : items) {
                i.setSelected(false);
            }
            items.get(position).setSelected(true);
            notifyDataSetChanged();
            // Called without a null check, so setListener must come first; it runs after the
            // entries are updated, so the list it receives already holds the new choice.
            listener.onItemSelected(items, holder.resolutionText, position);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ResolutionHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    class ResolutionHolder extends RecyclerView.ViewHolder {
        private ImageView checkIcon;
        private TextView resolutionText;
        private RelativeLayout container;

        ResolutionHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_Select);
            resolutionText = itemView.findViewById(R.id.tv_Resolution);
            container = itemView.findViewById(R.id.item_relat);
        }
    }


    public interface SelectListener {
        void onItemSelected(List<NovaCamRecyItemBean> items, View view, int position);
    }
}
