// Stand-in for the share library spelled share.library.core (not served by any registry here): only the members this app calls.
package share.library.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Shares one file with ACTION_SEND, through the system chooser unless told otherwise. */
public class ShareHelper {
    private final Builder builder;

    private ShareHelper(Builder builder) {
        this.builder = builder;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(builder.contentType);
        send.putExtra(Intent.EXTRA_STREAM, builder.shareFileUri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        builder.activity.startActivity(builder.forceSystemChooser ? Intent.createChooser(send, builder.title) : send);
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "*/*";
        private Uri shareFileUri;
        private String title;
        private boolean forceSystemChooser = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setForceSystemChooser(boolean forceSystemChooser) {
            this.forceSystemChooser = forceSystemChooser;
            return this;
        }

        public ShareHelper build() {
            return new ShareHelper(this);
        }
    }
}
