package com.ralvemex.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayDeque;

public class TrackMediaPlayer {
    private static SparseArray<SoundPool> mSoundPoolMap = new SparseArray<SoundPool>();
    private static SparseArray<ArrayDeque<Integer>> mStreamIDMap = new SparseArray<ArrayDeque<Integer>>();
    private static Context mContext;
    /**
     * Read only when a track's pool is created, so setMaxStreamCount leaves existing pools
     * unchanged.
     */
    private static int mMaxStreamCount = 3;
    private static int mMaxControlStreamCount = 50; // prevent mStreamIDMap queue is too large

    public static void setMaxStreamCount(int maxCount) {
        mMaxStreamCount = maxCount;
    }

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * @param trackID id of track
     * @param file path of file
     *             preload effect from file
     * @return loadid
     */
    public static int preloadEffect(int trackID, String file) {
        //one SoundPool per track
        SoundPool pool = mSoundPoolMap.get(trackID,null);
        // One SoundPool per trackID, created on the first preload for that track and kept
        // afterwards.
        if (pool == null) {
            pool = new SoundPool(mMaxStreamCount, AudioManager.STREAM_MUSIC, 5);
            mSoundPoolMap.put(trackID, pool);
        }
        return createSoundIDFromAsset(pool, file);
    }

    /**
     * @param trackID id of track
     * @param soundID id returned by preloadEffect
     * @return streamID
     * this method is requeset that preloadEffect was successful, because this method does't check
     * to whether sound is loaded fully .
     */
    public static int playEffect(int trackID ,int soundID) {
        // The track must have been preloaded; otherwise pool is null and doPlayEffect throws
        // NullPointerException.
        SoundPool pool = mSoundPoolMap.get(trackID,null);
        int streamID = doPlayEffect(pool,soundID);

        ArrayDeque<Integer> streamQueue = mStreamIDMap.get(trackID,null);
        if (streamQueue == null) {
            streamQueue = new ArrayDeque<Integer>();
            mStreamIDMap.put(trackID,streamQueue);
        }
        // With the cap of 50, the oldest IDs are dropped; those streams may keep playing but
        // stopTrack can no longer reach them.
        while (streamQueue.size() >= mMaxControlStreamCount) {
            streamQueue.removeFirst();
        }
        // A zero stream ID, returned when play fails, is queued like any other.
        streamQueue.addLast(streamID);
        return streamID;
    }

    public static void stopTrack(int trackID) {
        SoundPool pool = mSoundPoolMap.get(trackID,null);
        if (pool == null) return;
        ArrayDeque<Integer> streamQueue = mStreamIDMap.get(trackID,null);
        if (streamQueue == null) return;
        // Empties the queue, so a second call stops nothing. The pool and its loaded sounds are
        // kept.
        while (streamQueue.size() > 0) {
            int streamID = streamQueue.getFirst();
            pool.stop(streamID);
            streamQueue.removeFirst();
        }
    }

    private static int doPlayEffect(SoundPool pool, int soundID) {
        //after call play in SoundPool , return streamID
        int streamID = pool.play(soundID, 1, 1, 1, 0, 1.0f);
        return streamID;
    }

    private static int createSoundIDFromAsset(SoundPool pool, String file) {
        int soundID = -1;
        try {
            // A leading "/" is read as a filesystem path; anything else is opened from the APK
            // assets.
            if (file.startsWith("/")) {
                soundID = pool.load(file,0);
            } else {
                AssetFileDescriptor fd = mContext.getAssets().openFd(file);
                soundID = pool.load(fd, 0);
                fd.close();
            }
        }
        catch (Exception e) {
            Log.e("AzureMediaPlayer", "error: "+e.getMessage(), e);
        }
        // A zero from load and any exception both come back as -1, giving callers a single failure
        // value.
        return soundID == 0?-1:soundID;
    }
}
