package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.share.model.ShareContent;

/**
 * Stand-in for the Facebook SDK's share button: a plain Button, inflated from the layout, that
 * keeps the content it is given. Nothing is posted anywhere.
 */
public class ShareButton extends Button {
    private ShareContent shareContent;

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }
}
