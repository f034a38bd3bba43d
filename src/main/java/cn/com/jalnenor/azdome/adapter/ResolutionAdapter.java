package cn.com.jalnenor.azdome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;

import com.blackview.dashmate.R;

import java.util.List;

/**
 * Single-choice list of resolutions. The selected flags live in the shared ResolutionBean list,
 * and a tap moves the one true flag to the tapped row before the listener is told. refresh lets
 * callers redraw after changing the list themselves.
 */
public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ResolutionViewHolder> {

    private List<ResolutionBean> resolutions;

    public interface ResolutionSelectListener {
        void onResolutionSelected(List<ResolutionBean> list, View view, int position);
    }

    private ResolutionSelectListener listener;

    public ResolutionAdapter(List<ResolutionBean> resolutions) {
        this.resolutions = resolutions;
    }

    @NonNull
    @Override
    public ResolutionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResolutionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResolutionViewHolder holder, int position) {
        holder.selectIcon.setSelected(resolutions.get(position).isSelected());
        holder.resolutionText.setText(resolutions.get(position).getResolution());
        // Say row 0 is selected and row 2 is tapped: every flag is cleared, row 2 is set, all rows
        // redraw, and the listener gets position 2. Tapping the row that is already selected does
        // nothing.
        holder.itemLayout.setOnClickListener(v -> {
            if (resolutions.get(position).isSelected()) return;
            for (ResolutionBean resolution : resolutions) {
                resolution.setSelected(false);
            }
            resolutions.get(position).setSelected(true);
            notifyDataSetChanged();
            // Called without a null check, so setListener must run before any tap. The listener
            // gets the list already updated.
            listener.onResolutionSelected(resolutions, holder.resolutionText, position);
        });
    }

    @Override
    public int getItemCount() {
        return resolutions.size();
    }

    public void setListener(ResolutionSelectListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    class ResolutionViewHolder extends RecyclerView.ViewHolder {

        private ImageView selectIcon;
        private TextView resolutionText;
        private RelativeLayout itemLayout;
        ResolutionViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_Select);
            resolutionText = itemView.findViewById(R.id.tv_Resolution);
            itemLayout = itemView.findViewById(R.id.item_relat);
        }
    }
}
