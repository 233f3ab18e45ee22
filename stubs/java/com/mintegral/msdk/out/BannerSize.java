/*
 * Stand-in for Mintegral's BannerSize (the SDK is not rebuilt here): a size type and its width and height.
 */
package com.mintegral.msdk.out;

public class BannerSize {
    public final int type;
    public final int width;
    public final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
