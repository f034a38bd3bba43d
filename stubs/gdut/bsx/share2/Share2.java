// Stand-in for the Share2 library (gdut.bsx.share2, not served by any registry here): only the members this app calls.
package gdut.bsx.share2;

import android.app.Activity;
import android.net.Uri;

import lib.share.intent.ShareAction;

/** Shares one file through the system chooser, as ShareAction does. */
public class Share2 {
    private final ShareAction action;

    private Share2(ShareAction action) {
        this.action = action;
    }

    public void shareBySystem() {
        action.share();
    }

    public static class Builder {
        private final ShareAction.Builder builder;

        public Builder(Activity activity) {
            builder = new ShareAction.Builder(activity);
        }

        public Builder setContentType(String contentType) {
            builder.setContentType(contentType);
            return this;
        }

        public Builder setShareFileUri(Uri uri) {
            builder.setShareFileUri(uri);
            return this;
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Share2 build() {
            return new Share2(builder.build());
        }
    }
}
