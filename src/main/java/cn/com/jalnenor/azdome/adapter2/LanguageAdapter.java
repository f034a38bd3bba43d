/*
 * Lists language names in a RecyclerView with one row shown as checked and selected, the one whose
 * position equals selectedIndex. setSelectedIndex stores a new index and rebinds every row. A row
 * click passes the row view and its adapter position to the listener; the adapter does not change
 * the selection itself, so the caller must call setSelectedIndex to move the check.
 */
package cn.com.jalnenor.azdome.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blackview.dashmate.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {

    private List<String> languages;
    private LanguageClickListener listener;
    /**
     * Starts at 1, so the second row is checked until setSelectedIndex is called; an index outside
     * the list leaves no row checked.
     */
    private int selectedIndex = 1;

    public LanguageAdapter(List<String> languages) {
        this.languages = languages;
    }

    public void setListener(LanguageClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_recycle_language, parent, false);
        return new LanguageViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder temp, int position) {
        // Only LanguageViewHolder rows are bound, and onCreateViewHolder only makes that type.
        if (temp instanceof LanguageViewHolder) {
            LanguageViewHolder holder = (LanguageViewHolder) temp;
            String language = languages.get(position);
            holder.nameText.setText(language);
            // Sets both the check box and the row's selected state, so exactly the matching row is
            // checked and every other is cleared, including reused holders.
            if (selectedIndex == position){
                holder.checkBox.setChecked(true);
                holder.itemView.setSelected(true);
            }else {
                holder.checkBox.setChecked(false);
                holder.itemView.setSelected(false);
            }
            // A click handler is attached only if a listener is set when the row is bound; rows
            // bound before setListener get one at their next bind.
            if (listener != null) {
                holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.itemView, holder.getAdapterPosition()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }


    class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        CheckBox checkBox;

        LanguageViewHolder(View itemview) {
            super(itemview);
            nameText = (TextView) itemview.findViewById(R.id.tv_name);
            // Looks up the check box with an id from another library's R class, so the row layout
            // must use that id.
            checkBox = (CheckBox) itemview.findViewById(com.gyf.barlibrary.R.id.checkbox);
        }
    }


    /**
     * Receives the clicked row view and its adapter position, read at click time.
     */
    public interface LanguageClickListener {
        void onItemClick(View v, int position);
    }

}
