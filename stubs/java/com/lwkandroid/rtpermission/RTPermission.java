// Stand-in for RTPermission (not served by any registry): checks the permissions with the system and
// reports all granted, or the denied ones. It does not show the system request dialog itself.
package com.lwkandroid.rtpermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;

import java.util.ArrayList;
import java.util.List;

public class RTPermission {
    public static class Builder {
        private String[] permissions = new String[0];

        public Builder permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void start(Activity activity, OnPermissionResultListener listener) {
            List<String> denied = new ArrayList<>();
            for (String p : permissions)
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
            if (listener == null) return;
            if (denied.isEmpty()) listener.onAllGranted(permissions);
            else listener.onDeined(denied.toArray(new String[0]));
        }
    }
}
