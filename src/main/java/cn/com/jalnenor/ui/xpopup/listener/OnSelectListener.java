package cn.com.jalnenor.ui.xpopup.listener;

/**
 * Told which entry of a list popup was picked.
 */
public interface OnSelectListener {

    void onSelect(int position, String text);
}
