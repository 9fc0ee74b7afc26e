// Stand-in for the FinestWebView library (not served here): the Builder takes the styling calls and
// show(url) opens the url with an ACTION_VIEW intent.
package com.thefinestartist.finestwebview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FinestWebView {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder toolbarColorRes(int color) { return this; }

        public Builder urlColorRes(int color) { return this; }

        public Builder statusBarColorRes(int color) { return this; }

        public Builder titleColorRes(int color) { return this; }

        public Builder iconDefaultColorRes(int color) { return this; }

        public Builder toolbarScrollFlags(int flags) { return this; }

        public Builder setCustomAnimations(int openEnter, int openExit, int closeEnter, int closeExit) { return this; }

        public void show(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
