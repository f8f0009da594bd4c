/*
 * Shows an image in a zoomable PhotoView under a title and opens a full preview screen when the
 * action text is tapped. The constructor sets the layout, binds the views, loads the image and
 * keeps the url and activity for the click handler.
 */
package com.ixraria.crm.view.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.ixraria.crm.R;
import com.ixraria.crm.util.GlideUtil;
import com.ixraria.crm.view.imageselector.PreviewActivity;
import com.ixraria.crm.view.imageselector.entry.Image;

import java.util.ArrayList;
import java.util.Objects;

public class CustomDialogOrderImg extends Dialog {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.imgView)
    PhotoView imgView;
    @BindView(R.id.tv_action)
    TextView tvAction;


    Activity activity;

    String url;

    /**
     * url must not be null, since matches() is called on it; name becomes the title.
     */
    public CustomDialogOrderImg(@NonNull Activity context, String url, String name) {
        super(context);
        setContentView(R.layout.dialog_customer_order_img);
        ButterKnife.bind(this);
        Objects.requireNonNull(this.getWindow()).setDimAmount(0.2f);

        this.url = url;
        this.activity = context;

        tvTitle.setText(name);

        // The image is loaded from url once, at construction; a text of digits only is a drawable id.
        GlideUtil.loadObject(context, url.matches("\\d+") ? (Object) Integer.valueOf(url) : url, imgView, null);
    }

    @OnClick({R.id.tv_action})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_action:
                // The preview gets a one-item list built from the stored url, not from the image
                // shown in the dialog.
                ArrayList<Image> images = new ArrayList<>();
                images.add(new Image(url, 0L, url, true));
                // The activity passed to the constructor is the one that starts the preview.
                PreviewActivity.openActivity(activity, images, -1, false, false);
                break;
        }
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public TextView getTvAction() {
        return tvAction;
    }
}
