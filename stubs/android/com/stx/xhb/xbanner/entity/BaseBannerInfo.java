// Stand-in for XBanner (com.stx.xhb.xbanner; no registry here serves it): a ViewPager banner with dot indicators; only the members this app calls.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
