/*
 * Stand-in for the MoPub SDK (com.mopub.nativeads.ViewBinder), which no registry here serves: which views of a layout show
 * which native asset.
 */
package com.mopub.nativeads;

public class ViewBinder {
    public final int layoutId;

    ViewBinder(int layoutId) { this.layoutId = layoutId; }

    public static class Builder {
        private final int layoutId;

        public Builder(int layoutId) { this.layoutId = layoutId; }
        /**
         * Asset ids are dropped here, unlike MoPub; only layoutId stays.
         */
        public Builder mainImageId(int id) { return this; }
        public Builder titleId(int id) { return this; }
        public Builder textId(int id) { return this; }
        public Builder privacyInformationIconImageId(int id) { return this; }
        public Builder callToActionId(int id) { return this; }
        public Builder sponsoredTextId(int id) { return this; }
        public ViewBinder build() { return new ViewBinder(layoutId); }
    }
}
