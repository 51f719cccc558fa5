/*
 * Stand-in for the ad service's banner view, which cannot be had here: it holds its place in the
 * layout, shows no ad and uses no network.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    // Used when the view is inflated from a layout.
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A banner holds a banner's place, 320x50 dp, or less where the layout gives less.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
                resolveSize((int) (50 * density), heightMeasureSpec));
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
