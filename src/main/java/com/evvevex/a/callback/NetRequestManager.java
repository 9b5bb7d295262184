/*
 * Holds a single process-wide Volley request queue. init must be called before getQueue, which
 * otherwise throws. The queue is created once, from the context given to the first init call, and
 * reused afterwards. Later init calls replace the stored context but not the queue.
 */
package com.evvevex.a.callback;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class NetRequestManager {

    private static Context context;
    private static final NetRequestManager instance = new NetRequestManager();
    private static RequestQueue queue;

    private NetRequestManager() {
    }

    public static synchronized NetRequestManager init(Context mContext) {
        context = mContext;
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        return instance;
    }

    public static RequestQueue getQueue() {
        if (context == null) {
            throw new NullPointerException("mContext 为空，NetRequestMgr 必须先调用init()初始化");
        }
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        return queue;
    }

    /**
     * Does nothing before a queue exists. An IllegalArgumentException from Volley, for example on
     * a null tag, is printed and swallowed.
     */
    public static void cancelAll(Object ctx) {
        if (queue != null) {
            try {
                queue.cancelAll(ctx);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
