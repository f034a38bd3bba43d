// Stand-in for the share library spelled lib.share.intent (not served by any registry here): only the members this app calls.
package lib.share.intent;

import android.app.Activity;
import android.net.Uri;

import share.library.core.ShareHelper;

/** Shares one file through the system chooser, as ShareHelper does. */
public class ShareAction {
    private final Builder builder;

    private ShareAction(Builder builder) {
        this.builder = builder;
    }

    public void share() {
        new ShareHelper.Builder(builder.activity).setContentType(builder.contentType)
                .setShareFileUri(builder.shareFileUri).setTitle(builder.title).build().share();
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "*/*";
        private Uri shareFileUri;
        private String title;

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

        public ShareAction build() {
            return new ShareAction(this);
        }
    }
}
