/*
 * Stand-in for Banner 1.4's OnBannerListener (com.youth.banner.listener), which is not served.
 */
package com.youth.banner.listener;

/**
 * A banner page was clicked.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
