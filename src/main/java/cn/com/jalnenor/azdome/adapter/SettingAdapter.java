package cn.com.jalnenor.azdome.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;

import com.blackview.dashmate.R;

import java.util.List;

/**
 * Settings screen list with three row kinds, chosen per entry by getItemViewType: a section title,
 * a clickable option and a switch. Binding happens in the payload form of onBindViewHolder, and
 * row taps and user-made switch changes go to the two listeners. updateSetting only swaps an
 * entry, so a notify call must follow for the row to redraw.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.BaseViewHolder> {

    private List<HiSettingBean> settings;

    private ItemClickListener itemClickListener;
    private SwitchChangeListener switchListener;

    public interface ItemClickListener {
        void onSettingClick(List<HiSettingBean> list, int position);
    }

    public interface SwitchChangeListener {
        void onSwitchChanged(List<HiSettingBean> list, int position, boolean isChecked);
    }

    public SettingAdapter(List<HiSettingBean> settings) {
        this.settings = settings;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder = null;

        switch (viewType) {
            case 0://大标题
                holder = new TitleViewHolder(inflater.inflate(R.layout.item_hisetting_title, parent, false));
                break;
            case 1://选项条目
                holder = new ItemViewHolder(inflater.inflate(R.layout.item_hisetting, parent, false));
                break;
            case 2://switch条目
                holder = new SwitchViewHolder(inflater.inflate(R.layout.item_novasetting_switch, parent, false));
                break;
            default:
        }
        return holder;
    }

    /**
     * Left empty; all binding is done in the payload overload below.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The default implementation forwards to the empty two-argument overload, so this call
        // adds no binding.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            if (holder instanceof TitleViewHolder) {
                holder.titleText.setText(settings.get(position).getSubTopic());
            } else if (holder instanceof ItemViewHolder) {
                holder.nameText.setText(settings.get(position).getName());
                holder.itemTitleText.setText(settings.get(position).getItem_title());
                holder.novaLayout.setOnClickListener(v -> itemClickListener.onSettingClick(settings, position));
            } else if (holder instanceof SwitchViewHolder) {
                holder.nameText.setText(settings.get(position).getName());
                // The switch reads as on when the item title is "1". Here the item title carries
                // the state rather than a label.
                holder.switchView.setChecked(settings.get(position).getItem_title().equals("1"));
                holder.switchView.setOnCheckedChangeListener((bv, isChecked) -> {
                    // A recycled holder still has the old listener during setChecked above. The
                    // isPressed test drops that change and any other change made by code, so only
                    // user toggles get through.
                    if (!bv.isPressed()) return;
                    switchListener.onSwitchChanged(settings, position, isChecked);
                });
            }
        } else {
            // A bind with payloads redraws only the name, the item title and the click handler,
            // and it touches the option-row fields whatever the holder kind.
            holder.nameText.setText(settings.get(position).getName());
            holder.itemTitleText.setText(settings.get(position).getItem_title());
            holder.novaLayout.setOnClickListener(v -> itemClickListener.onSettingClick(settings, position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A non-null sub-topic makes a title row, even when the switch flag is also "1". Otherwise
        // a switch flag of "1" gives a switch row, and any other value an option row.
        if (settings.get(position).getSubTopic() != null) {
            return 0;
        } else if (settings.get(position).getSwitch().equals("1")) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSwitchListener(SwitchChangeListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Replaces the entry in the shared list without notifying. For example,
     * notifyItemChanged(position, payload) would then take the payload branch.
     */
    public void updateSetting(int position, HiSettingBean bean) {
        settings.set(position, bean);
    }

    /**
     * Holds every view any row kind uses. Fields that a subclass does not find stay null; for
     * example, SwitchViewHolder has no itemTitleText.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView itemTitleText;
        public TextView titleText;
        public RelativeLayout novaLayout;
        public SwitchCompat switchView;

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class TitleViewHolder extends BaseViewHolder {

        TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.hi_setting_text);
        }
    }

    public class ItemViewHolder extends BaseViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item);
            itemTitleText = itemView.findViewById(R.id.tv_item_title);
            novaLayout = itemView.findViewById(R.id.re_nova);
        }
    }

    public class SwitchViewHolder extends BaseViewHolder {

        SwitchViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item);
            novaLayout = itemView.findViewById(R.id.re_nova);
            switchView = itemView.findViewById(R.id.tv_nova_set);
        }
    }
}
