package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's share content: the one type that ShareButton.setShareContent
 * takes.
 */
public abstract class ShareContent {
}
