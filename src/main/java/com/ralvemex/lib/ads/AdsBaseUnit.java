/*
 * Shared state for a single ad unit: flags for loading, ready, broken and in-show, a unit index, a
 * placement ID, an ad type that defaults to Video, and a context. destroy and onRestart are empty
 * hooks for subclasses; AdsGroupController.closeBannerInShown calls destroy on the banner unit
 * currently shown.
 */
package com.ralvemex.lib.ads;

import android.content.Context;

public class AdsBaseUnit {
    protected boolean m_isInLoad = false;
    protected boolean m_isReady = false;
    protected boolean m_isBroken = false;
    protected boolean m_isInShown = false;

    // 广告唯一索引
    protected int m_unitID = 0;

    // 广告位 ID
    protected String m_placementID = null;

    protected String m_logTag = "";

    protected AdsGroupController.AdsType m_adsType = AdsGroupController.AdsType.Video;

    // Video 类型的广告是否已经播放完毕
    protected boolean m_isCompleted = false;

    protected Context m_context = null;

    public String getPlacementID() {
        return m_placementID;
    }

    // 由子类实现释放
    public void destroy() {}

    public void onRestart() {}
}
