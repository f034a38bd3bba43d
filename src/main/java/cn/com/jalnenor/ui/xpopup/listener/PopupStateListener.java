package cn.com.jalnenor.ui.xpopup.listener;

/**
 * Told when a popup opens and when it closes.
 */
public interface PopupStateListener {

    void onShow();

    void onDismiss();
}
