package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's link content: nothing is posted, so the image and content URLs
 * are taken and not kept.
 */
public class ShareLinkContent extends ShareContent {
    public static class Builder {
        public Builder setImageUrl(Uri imageUrl) {
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
