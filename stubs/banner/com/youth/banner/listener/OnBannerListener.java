// Stand-in for banner 1.4.x (com.youth.banner): told which image of the banner was tapped (0-based).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
