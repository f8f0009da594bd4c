// Stand-in for the com.sj.mymodule app-shell module (not served by any registry, not rebuilt): init keeps
// the app's ids; startActivity hands over to the app's own start at once.
package com.sj.mymodule;

import android.app.Activity;
import android.app.Application;

public class BaseModuleUtil {
    private static Application application;
    private static String appId, appKey, objId;

    public static void init(Application app, String appId, String appKey, String objId) {
        application = app;
        BaseModuleUtil.appId = appId;
        BaseModuleUtil.appKey = appKey;
        BaseModuleUtil.objId = objId;
    }

    public static void startActivity(Activity activity, ImpStartLister lister) {
        if (lister != null) lister.start();
    }

    public interface ImpStartLister {
        void start();
    }
}
