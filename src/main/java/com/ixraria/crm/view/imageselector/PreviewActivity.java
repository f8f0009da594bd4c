/*
 * Shows a list of Image entries in a ViewPager, one ImageView per page, with an "n/total" counter
 * above them. openActivity puts the list and the start position into the intent, and onCreate
 * reads both back. The pager then builds its pages on demand from the shared images list, and a
 * page change listener keeps the counter in step. A tap on any picture finishes the screen.
 */
package com.ixraria.crm.view.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixraria.crm.R;
import com.ixraria.crm.view.imageselector.entry.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen, one page each, starting at the given one; a tap closes it.
 */
public class PreviewActivity extends AppCompatActivity {

    /**
     * Extra keys that openActivity writes and onCreate reads.
     */
    private static final String IMAGES = "images";
    private static final String POSITION = "position";

    /**
     * Opens the preview at position. The selection arguments and the two modes (every caller
     * passes false) belong to choosing from the preview, which the app does not do: only the
     * images are shown.
     */
    public static void openActivity(Activity activity, ArrayList<Image> images, ArrayList<Image> selectImages,
                                    boolean isSingle, int maxSelectCount, int position, boolean selectMode,
                                    boolean editMode) {
        openActivity(activity, images, position, selectMode, editMode);
    }

    /** Opens the preview at position (clamped to the list; -1 gives the first picture). */
    public static void openActivity(Activity activity, ArrayList<Image> images, int position, boolean selectMode,
                                    boolean editMode) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        // ArrayList and Image both implement Serializable, which lets the whole list go in as one
        // extra.
        intent.putExtra(IMAGES, images);
        intent.putExtra(POSITION, position);
        activity.startActivity(intent);
    }

    /**
     * The extra comes back as a plain Serializable, so the cast to List<Image> is unchecked.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        List<Image> extra = (List<Image>) getIntent().getSerializableExtra(IMAGES);
        // With no extra, the pager gets an empty list and shows no pages.
        final List<Image> images = extra == null ? new ArrayList<>() : extra;
        final TextView tvIndicator = findViewById(R.id.tv_indicator);
        ViewPager vpImage = findViewById(R.id.vp_image);
        vpImage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                String path = images.get(position).getPath();
                // A path made only of digits goes to Glide as an Integer, which Glide loads as a
                // resource id. Any other path goes in as a string, whether it is a local file or a
                // URL.
                Glide.with(PreviewActivity.this).load(path.matches("\\d+") ? (Object) Integer.valueOf(path) : path).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes exactly the view that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Counts from 1, so the third of five pages shows 3/5.
                tvIndicator.setText((position + 1) + "/" + images.size());
            }
        });
        // Clamps the requested start to the list. A request of -1 gives 0, and 9 with three
        // pictures gives 2. An empty list gives min(x, -1) = -1, which max then lifts to 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(POSITION, 0), images.size() - 1));
        vpImage.setCurrentItem(position);
        // The counter is set here for the start page; an empty list leaves it blank rather than
        // showing 1/0.
        tvIndicator.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
