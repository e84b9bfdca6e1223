package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's media content: keeps the hashtag and the photos added.
 */
public class ShareMediaContent extends ShareContent {
    private final ShareHashtag shareHashtag;
    private final List<SharePhoto> media;

    private ShareMediaContent(Builder builder) {
        shareHashtag = builder.shareHashtag;
        // Shares the builder's list, and getMedia hands it out changeable; the SDK's getMedia
        // gives an unmodifiable list.
        media = builder.media;
    }

    public ShareHashtag getShareHashtag() {
        return shareHashtag;
    }

    public List<SharePhoto> getMedia() {
        return media;
    }

    public static class Builder {
        private ShareHashtag shareHashtag;
        private final List<SharePhoto> media = new ArrayList<>();

        public Builder setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return this;
        }

        public Builder addMedium(SharePhoto medium) {
            media.add(medium);
            return this;
        }

        public ShareMediaContent build() {
            return new ShareMediaContent(this);
        }
    }
}
