/*
 * Writes a 60×40 solid red PNG to a temporary file and shows CustomDialogOrderImg with that path
 * and a title. The test waits until the dialog's image view holds a bitmap whose centre pixel is
 * red. It then taps the action view and checks that the started preview has exactly one page. The
 * dialog needs a running host activity, and the preview is built from the intent that the host
 * recorded.
 */
package com.ixraria.crm.upload;

import static com.ixraria.crm.StandIn.idleUntil;
import static com.ixraria.crm.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.ixraria.crm.R;
import com.ixraria.crm.view.customdialog.CustomDialogOrderImg;
import com.ixraria.crm.view.imageselector.PreviewActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The order image dialog: shows the image it is given and opens it in the preview. */
@RunWith(RobolectricTestRunner.class)
public class OrderImageDialogTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void showsTheImageAndOpensItsPreview() throws Exception {
        File png = dir.newFile("receipt.png");
        // A solid fill means any sampled pixel being red shows that the written file was loaded
        // rather than some other drawable.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so every decoded pixel stays exactly Color.RED.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.setupActivity(Activity.class);
        CustomDialogOrderImg dialog = new CustomDialogOrderImg(host, png.getPath(), "收据");
        dialog.show();
        assertEquals("收据", text(dialog, R.id.tv_title));
        ImageView image = dialog.findViewById(R.id.imgView);
        // The image may load after show returns, so idleUntil polls; pixel (30, 20) is the centre
        // of the 60×40 bitmap.
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(30, 20) == Color.RED);

        dialog.findViewById(R.id.tv_action).performClick();
        // One image path gives a preview with one page, and its indicator reads "1/1".
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.vp_image)).getAdapter().getCount());
        assertEquals("1/1", text(preview, R.id.tv_indicator));
    }
}
