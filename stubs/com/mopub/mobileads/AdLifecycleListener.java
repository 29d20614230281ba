/*
 * Stand-in for the MoPub SDK (com.mopub.mobileads.AdLifecycleListener), which no registry here serves.
 */
package com.mopub.mobileads;

public interface AdLifecycleListener {
    interface InlineInteractionListener {
        void onAdExpanded();
        void onAdCollapsed();
        void onAdPauseAutoRefresh();
        void onAdResumeAutoRefresh();
    }
}
