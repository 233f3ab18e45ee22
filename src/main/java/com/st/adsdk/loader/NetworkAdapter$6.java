package com.st.adsdk.loader;

import com.st.adsdk.AdContext;
import unnamed.AdConfig;
import unnamed.AdHolder;
import unnamed.AdLoadResult;
import unnamed.AdShowInfo;

    /**
     * Holds the arguments of one load request, so a later callback can report against the same
     * context, unit id, start time, holder and listener.
     */
    class NetworkAdapter$6
    {

        final BaseAdLoader outer;
        final AdContext adContext;
        final long loadTime;
        final AdShowInfo showInfo;
        final AdHolder adHolder;
        final AdLoadResult loadResult;
        final AdConfig adConfig;
        final AdLoadManager.AdCallback callback;
        final String unitId;
        private boolean finished;

        NetworkAdapter$6( BaseAdLoader outer1 , AdContext adcontext1 , long l , AdShowInfo ashowinfo , AdHolder holder , AdLoadResult adloadresult , AdConfig config , AdLoadManager.AdCallback listener , String s )
        {
            outer = outer1;
            adContext = adcontext1;
            loadTime = l;
            showInfo = ashowinfo;
            adHolder = holder;
            loadResult = adloadresult;
            adConfig = config;
            callback = listener;
            unitId = s;
            // Each new instance starts unfinished.
            finished = false;
        }
    }
