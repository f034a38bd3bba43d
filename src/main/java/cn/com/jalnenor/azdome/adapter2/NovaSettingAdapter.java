/*
 * Lists camera settings from NovaCamGetItem entries as on/off switch rows and plain text rows that
 * report clicks. A switch row reads its state from PrefsStore under the item's command number, and
 * flipping it sends that command with 1 or 0 through DashCamApi. Only a successful reply writes
 * the new value back to PrefsStore, so the stored value follows what the camera accepted.
 */
package cn.com.jalnenor.azdome.adapter2;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.azdome.callback.ApiCallback;
import cn.com.jalnenor.azdome.callback.DashCamApi;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;
import cn.com.privemex.util.PrefsStore;
import cn.com.privemex.util.ToastUtils;

import com.blackview.dashmate.R;

import java.util.List;

public class NovaSettingAdapter extends RecyclerView.Adapter {

    private List<NovaCamGetItem> items;
    private ItemClickListener listener;
    private List<NovaCamSettingBean> settings;
    private PrefsStore prefs;

    public NovaSettingAdapter(List<NovaCamGetItem> items, List<NovaCamSettingBean> settings) {
        this.items = items;
        this.settings = settings;
        this.prefs = new PrefsStore(DashCamApplication.getAppContext(), true);
    }

    /**
     * getItemViewType yields 0 for switch rows and 1 for text rows; the TextHolder built first is
     * what comes back for any other type.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_novasetting, parent, false));
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                holder = new SwitchHolder(inflater.inflate(R.layout.item_novasetting_switch, parent, false));
                break;
            case 1:
                holder = new TextHolder(inflater.inflate(R.layout.item_novasetting, parent, false));
                break;
        }
        return holder;
    }

    public void bindHolder(BaseHolder holder, int position) {
        // The holder's class picks the branch; SwitchHolder sets no titleText and TextHolder sets
        // no toggle, so each branch only touches views its own layout provides.
        if (holder instanceof SwitchHolder) {
            // Drop the listener of a recycled row so restoring the state sends no command
            holder.toggle.setOnCheckedChangeListener(null);
            // A missing key defaults to "1", so a setting never saved shows as on; any stored
            // value other than "0" or "1" leaves the toggle as the recycled row had it.
            switch (prefs.getString(String.valueOf(items.get(position).getNova_Cmd()), "1")) {
                case "0":
                    holder.toggle.setChecked(false);
                    break;
                case "1":
                    holder.toggle.setChecked(true);
                    break;
            }

            holder.itemText.setText(items.get(position).getNova_Name());
            // Captures the bind-time position. If the command fails, the switch stays moved while
            // PrefsStore keeps the old value, so the next bind of this row shows the saved state
            // again.
            holder.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    updateSetting(position, 1);
                } else {
                    updateSetting(position, 0);
                }
            });
        }
        if (holder instanceof TextHolder) {
            holder.titleText.setVisibility(View.GONE);
            holder.itemText.setText(items.get(position).getNova_Name());
            // listener is called without a null check, so setListener must run before a text row
            // is clicked.
            holder.container.setOnClickListener((view) -> {
                listener.onItemClick(position);
            });
        }
    }

    /**
     * Sends the item's command with op, 1 for on and 0 for off. On success, op is stored as text
     * under the command number: turning off command 2001 saves "0" under key "2001", and the next
     * bind reads it back.
     */
    private void updateSetting(int position, int op) {
        new DashCamApi().getCamListCmdPar(1, items.get(position).getNova_Cmd(), op, new ApiCallback<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean result) {
                prefs.saveString(String.valueOf(items.get(position).getNova_Cmd()), String.valueOf(op));
                ToastUtils.showShortResource(R.string.dash_setting_toast);
            }

            @Override
            protected void handleError(Throwable error) {
                ToastUtils.showLongResource(R.string.dash_setting_error);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // An item becomes a switch only when getNova_Item() is 2 and its command is not 2002: item
        // 2 with command 2001 gives 0 (switch), and with command 2002 it gives 1 (text).
        return (items.get(position).getNova_Item() == 2 && items.get(position).getNova_Cmd() != 2002) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Holds all the views either row kind uses; each subclass fills only its own.
     */
    class BaseHolder extends RecyclerView.ViewHolder {
        TextView itemText;
        TextView titleText;
        RelativeLayout container;
        SwitchCompat toggle;

        BaseHolder(View itemView) {
            super(itemView);
        }
    }

    public class SwitchHolder extends BaseHolder {

        SwitchHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.tv_item);
            container = itemView.findViewById(R.id.re_nova);
            toggle = itemView.findViewById(R.id.tv_nova_set);
        }
    }

    public class TextHolder extends BaseHolder {

        TextHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.tv_item);
            container = itemView.findViewById(R.id.re_nova);
            titleText = itemView.findViewById(R.id.tv_item_title);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
