package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's link content: keeps the image and content URLs.
 */
public class ShareLinkContent extends ShareContent {
    private final Uri imageUrl;
    private final Uri contentUrl;

    private ShareLinkContent(Builder builder) {
        imageUrl = builder.imageUrl;
        contentUrl = builder.contentUrl;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static class Builder {
        private Uri imageUrl;
        private Uri contentUrl;

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
