/*
 * Page transformer for ViewPager that makes almost no visual change, shared through one static
 * instance.
 */
package com.tornenex.iol.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class NonPageTransformer implements ViewPager.PageTransformer {

    /**
     * Holds no state, so this one instance can be set on any number of pagers.
     */
    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View view, float position) {
        // Near-identity scale: pages get no visible transition effect.
        view.setScaleX(0.999f);
    }
}
