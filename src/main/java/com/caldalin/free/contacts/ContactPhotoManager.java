/*
 * Loads contact photos on a ContactPhotoLoader thread and caches decoded bitmaps by photo id.
 * loadPhoto answers from the cache or queues the view in pendingRequests, and a single queued
 * handler message starts the loader and asks it to load. Each BitmapHolder goes from state 0
 * (needs loading) to 1 (handed out by collectPendingIds) to 2 (stored by cachePhoto);
 * MESSAGE_PHOTOS_NEEDED makes processPending recheck waiting views. pause, resume and stop gate
 * this work.
 */
package com.caldalin.free.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Asynchronously loads contact photos and maintains a cache of photos.
 */
public class ContactPhotoManager implements Handler.Callback {

	final String[] PHOTO_PROJECTION = new String[] { "_id", "data15", };

	final static String[] EMPTY_ARRAY = new String[0];
	


    private static final int MESSAGE_REQUEST_LOADING = 1;

    static final int MESSAGE_PHOTOS_NEEDED = 2;

    private final Context mContext;

    private final int defaultImageResId;

    private ContactPhotoLoader loaderThread;

    private final ConcurrentHashMap photoCache = new ConcurrentHashMap();

    /**
     * Maps each ImageView to the photo id it last asked for, so a recycled view that asks for
     * another photo replaces its older request.
     */
    private final ConcurrentHashMap pendingRequests = new ConcurrentHashMap();

    /**
     * True while a MESSAGE_REQUEST_LOADING message is queued, so repeated scheduleLoad calls post
     * only one.
     */
    private boolean loadScheduled;

    private boolean paused;

    final Handler handler = new Handler(this);

    public ContactPhotoManager(Context mContext, int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
        this.mContext = mContext;
    }

    /**
     * Results arriving while paused are dropped. Null or undecodable data or OutOfMemoryError
     * stores state 2 with no reference, shown as the default image.
     */
    void cachePhoto(long photoId, byte[] photoData) {
        if (!paused) {
            BitmapHolder ref = new BitmapHolder();
            ref.state = 2;
            if (photoData != null) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length,
                            null);
                    // decodeByteArray returns null for data it cannot decode; that case and the
                    // OutOfMemoryError path both leave bitmapRef null, so the photo is not
                    // requested again.
                    ref.bitmapRef = bitmap == null ? null : new SoftReference(bitmap);
                } catch (OutOfMemoryError e) {
                    // no any processing, just in case the memory is not enough
                }
            }
            photoCache.put(photoId, ref);
        }
    }

    /**
     * Refills both lists with each photo id whose entry is in state 0 and marks it 1, so an id
     * goes out once: if two views wait for photo 42, the first pass adds 42 and "42", and the
     * second finds state 1 and skips it.
     */
    void collectPendingIds(ArrayList ids, ArrayList idStrings) {
        ids.clear();
        idStrings.clear();

        // Add all remaining unloaded requests to the pending work queue. Once
        // they're queued for processing,
        // change the state of the ref to indicate that it's being processed
        for (Iterator i = pendingRequests.values().iterator(); i.hasNext();) {
            Long photoId = (Long) i.next();
            BitmapHolder ref = (BitmapHolder)photoCache.get(photoId);
            if (ref != null && ref.state == 0) {
                ref.state = 1;
                ids.add(photoId);
                idStrings.add(photoId.toString());
            }
        }
    }

    /**
     * Returns true when the cache settles the view. Otherwise it shows the default image as a
     * placeholder, creates the entry if absent, and resets its state to 0 so collectPendingIds
     * hands the id out again.
     */
    private boolean tryLoadCached(ImageView view, long photoId) {
        BitmapHolder ref = (BitmapHolder)photoCache.get(photoId);
        if (ref == null) {
            ref = new BitmapHolder();
            photoCache.put(photoId, ref);
        } else if (ref.state == 2) {
            if (ref.bitmapRef == null) { // means blank image
                view.setImageResource(defaultImageResId);
                return true;
            }

            Bitmap bitmap = (Bitmap) ref.bitmapRef.get();
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                return true;
            } else {
                // The garbage collector cleared the soft reference, so the photo has to be loaded
                // again.
                ref.bitmapRef = null;
            }
        }

        view.setImageResource(defaultImageResId);
        ref.state = 0;

        return false;
    }

    private void scheduleLoad() {
        if (!loadScheduled) {
            loadScheduled = true;
            handler.sendEmptyMessage(MESSAGE_REQUEST_LOADING);
        }
    }

    /**
     * Retries each waiting view against the cache and drops the finished ones; the
     * ConcurrentHashMap iterator allows removal mid-loop. photoCache is left as is, and views
     * still waiting schedule another load.
     */
    private void processPending() {
        // Find requests that are no longer pending and remove them from the
        // list (but not from photoCache!)
        Iterator i = pendingRequests.keySet().iterator();
        while (i.hasNext()) {
            ImageView view = (ImageView) i.next();
            long photoId = ((Long) pendingRequests.get(view)).longValue();
            boolean loaded = tryLoadCached(view, photoId);

            if (loaded) {
                i.remove();
            }
        }

        if (!pendingRequests.isEmpty()) {
            scheduleLoad();
        }
    }

    /**
     * Photo id 0 means no photo; dropping the view's pending entry keeps an earlier request from
     * later replacing the default image.
     */
    public void loadPhoto(ImageView view, long photoId) {
        if (photoId == 0) {
            view.setImageResource(defaultImageResId);
            pendingRequests.remove(view);
            return;
        }

        boolean loaded = tryLoadCached(view, photoId);
        if (loaded) {
            pendingRequests.remove(view);
            return;
        }

        pendingRequests.put(view, photoId);
        if (!paused) {
            scheduleLoad();
        }
    }

    /**
     * loadScheduled is cleared even while paused so a later scheduleLoad can post again; the
     * loader thread is created on first use and again after stop.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_REQUEST_LOADING:
                loadScheduled = false;
                if (!paused) {
                    if (loaderThread == null) {
                        loaderThread = new ContactPhotoLoader(this, mContext.getContentResolver());
                        loaderThread.start();
                    }
                    loaderThread.requestLoad();
                }
                return true;

            case MESSAGE_PHOTOS_NEEDED:
                if (!paused) {
                    processPending();
                }
                return true;
        }
        return false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (!pendingRequests.isEmpty()) {
            scheduleLoad();
        }
    }

    public void stop() {
        pause();
        if (loaderThread != null) {
            loaderThread.quit();
            loaderThread = null;
        }

        pendingRequests.clear();
        photoCache.clear();
    }

}
