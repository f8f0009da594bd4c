package com.ixraria.crm.util;

import android.util.Log;

/**
 * Debounces clicks with static state shared by every caller: the time of the last call and the id
 * it carried. A call counts as a repeat only when its id matches the previous call's id and it
 * falls within the time window.
 */
public class NoDoubleClick {
    
    private static long lastClickTime;
    private static int viewId;
    private final static int MIN_CLICK_DELAY_TIME = 1000;
    private static int TIMES = 1000;

    /**
     * Clicks on one id at 0 ms and 800 ms make the second call return true, while a click at 1200
     * ms returns false. Every call moves lastClickTime, so taps 900 ms apart keep returning true.
     */
    public static boolean isFastClick(int id) {
        long curClickTime = System.currentTimeMillis();
        //点击时间
        Log.e("999", "isFastClick:"+(curClickTime -lastClickTime) + "=="+curClickTime +"=="+lastClickTime);
        boolean flag = (curClickTime - lastClickTime) <= MIN_CLICK_DELAY_TIME;
        lastClickTime = curClickTime;
        //按id进行判断
        if (viewId != id){
            flag = false;
            viewId = id;
        }
        return flag;
    }
    /**
     * Same check with a caller-chosen window. The window is stored in the static TIMES, which only
     * this overload reads.
     */
    public static boolean isFastClick(int id , int times) {
        TIMES = times;
        long curClickTime = System.currentTimeMillis();
        //点击时间
        Log.e("999", "isFastClick:"+(curClickTime -lastClickTime) + "=="+curClickTime +"=="+lastClickTime);
        boolean flag = (curClickTime - lastClickTime) <= TIMES;
        lastClickTime = curClickTime;
        //按id进行判断
        if (viewId != id){
            flag = false;
            viewId = id;
        }
        return flag;
    }
}
