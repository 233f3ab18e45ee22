/*
 * Bundles all the inputs of one ad load request into a single object: the loader, context, load
 * time, show info, holder, result, config, callback and unit id. It also holds a private finished
 * flag.
 */
package com.st.adsdk.loader;

import com.st.adsdk.AdContext;
import unnamed.AdConfig;
import unnamed.AdHolder;
import unnamed.AdLoadResult;
import unnamed.AdShowInfo;

    class AdLoadArgs
    {

        final BaseAdLoader loader;
        final AdContext adContext;
        final long loadTime;
        final AdShowInfo showInfo;
        final AdHolder adHolder;
        final AdLoadResult loadResult;
        final AdConfig adConfig;
        final AdLoadManager.AdCallback callback;
        final String unitId;
        /**
         * This is the only field that is not final. The constructor sets it to false.
         */
        private boolean finished;

        AdLoadArgs( BaseAdLoader loader , AdContext adContext , long loadTime , AdShowInfo showInfo , AdHolder adHolder , AdLoadResult loadResult , AdConfig adConfig , AdLoadManager.AdCallback callback , String unitId )
        {
            this.loader = loader;
            this.adContext = adContext;
            this.loadTime = loadTime;
            this.showInfo = showInfo;
            this.adHolder = adHolder;
            this.loadResult = loadResult;
            this.adConfig = adConfig;
            this.callback = callback;
            this.unitId = unitId;
            finished = false;
        }
    }
