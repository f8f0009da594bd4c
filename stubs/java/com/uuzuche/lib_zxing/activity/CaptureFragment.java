// Stand-in for lib_zxing's CaptureFragment (not served by any registry): shows the layout given through
// CodeUtils.setFragmentArgs (a lone ViewfinderView without one). The camera and the decoder are a device
// and are not rebuilt: a host or test hands decoded text to handleDecode(text, bitmap).
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.uuzuche.lib_zxing.view.ViewfinderView;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID, 0);
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : new ViewfinderView(inflater.getContext());
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** Delivers a decode: empty text reports a failed read, otherwise the text and the frame (may be null). */
    public void handleDecode(String text, Bitmap barcode) {
        if (analyzeCallback == null) return;
        if (TextUtils.isEmpty(text)) analyzeCallback.onAnalyzeFailed();
        else analyzeCallback.onAnalyzeSuccess(barcode, text);
    }
}
