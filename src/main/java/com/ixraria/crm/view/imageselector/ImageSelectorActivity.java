/*
 * Reads every image row from MediaStore on a background thread, then on the UI thread swaps the
 * rows into images and rebuilds the selection from earlier picks. selected is an ordered list of
 * paths shared by the adapter, which shows each pick's 1-based place in it, by clickImage, which
 * toggles entries up to maxSelectCount, and by confirm, which returns a copy. The selection is
 * kept across recreation through onSaveInstanceState and savedSelection, which takes precedence
 * over the intent extra.
 */
package com.ixraria.crm.view.imageselector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixraria.crm.R;
import com.ixraria.crm.view.imageselector.entry.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's pictures, newest first. Extras: "max_select_count", "is_single" (one tap
 * picks and returns) and "selected" (paths shown as already picked). Confirm returns RESULT_OK with
 * the picked paths in "select_result".
 */
public class ImageSelectorActivity extends AppCompatActivity {

    public static final String MAX_SELECT_COUNT = "max_select_count";
    public static final String IS_SINGLE = "is_single";
    public static final String SELECTED = "selected";
    public static final String SELECT_RESULT = "select_result";
    /**
     * Four columns; each cell's height is set to a quarter of the grid's width, making it square.
     */
    private static final int SPAN_COUNT = 4;

    private final List<Image> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxSelectCount;
    private boolean isSingle;
    private TextView tvConfirm;
    private TextView tvEmpty;
    private RecyclerView rvImage;
    /**
     * Non-null only when the activity is recreated from saved state.
     */
    private ArrayList<String> savedSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        // Without the extra the limit is 0, so in multi mode every tap on an unpicked image shows
        // the limit toast.
        maxSelectCount = getIntent().getIntExtra(MAX_SELECT_COUNT, 0);
        if (savedInstanceState != null) {
            savedSelection = savedInstanceState.getStringArrayList(SELECTED);
        }
        isSingle = getIntent().getBooleanExtra(IS_SINGLE, false);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvEmpty = findViewById(R.id.tv_empty);
        rvImage = findViewById(R.id.rv_image);
        rvImage.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        rvImage.setAdapter(new ImageAdapter());
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        tvConfirm.setOnClickListener(v -> confirm());
        // In single mode a tap returns at once, so the confirm button is hidden.
        tvConfirm.setVisibility(isSingle ? View.GONE : View.VISIBLE);
        // The button stays disabled until something is picked; earlier picks are applied only
        // after loading.
        updateConfirm();
        loadImages();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(SELECTED, new ArrayList<>(selected));
    }

    private void loadImages() {
        // Chosen on the UI thread before the loader thread starts.
        final ArrayList<String> preselected = savedSelection != null
                ? savedSelection : getIntent().getStringArrayListExtra(SELECTED);
        new Thread(() -> {
            List<Image> loaded = new ArrayList<>();
            // The column order fixes the indices 0, 1 and 2 read below.
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED};
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a path are skipped.
                    if (path != null) {
                        loaded.add(new Image(path, cursor.getLong(2), cursor.getString(1)));
                    }
                }
                cursor.close();
            }
            runOnUiThread(() -> {
                // If the activity is finishing, the result is dropped and no views are touched.
                if (isFinishing()) {
                    return;
                }
                images.clear();
                images.addAll(loaded);
                // Only the earlier picks still on the device stay picked.
                selected.clear();
                // Keeps the earlier order and drops duplicates: with [a, x, a] and x gone from the
                // device, the selection becomes [a].
                if (preselected != null) {
                    for (String path : preselected) {
                        if (indexOf(path) >= 0 && !selected.contains(path)) {
                            selected.add(path);
                        }
                    }
                }
                tvEmpty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                rvImage.getAdapter().notifyDataSetChanged();
                updateConfirm();
            });
        }).start();
    }

    /**
     * A linear scan, so restoring k picks over n images takes up to k × n comparisons.
     */
    private int indexOf(String path) {
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private void clickImage(Image image) {
        String path = image.getPath();
        // In single mode a tap replaces any pick and returns it immediately.
        if (isSingle) {
            selected.clear();
            selected.add(path);
            confirm();
            return;
        }
        // Removing a path shifts the numbers of later picks down, which is why the whole grid is
        // refreshed below.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxSelectCount) {
            Toast.makeText(this, "最多只能选" + maxSelectCount + "张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        rvImage.getAdapter().notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        tvConfirm.setEnabled(!selected.isEmpty());
        // The label shows the count against the limit, for example 2/9.
        tvConfirm.setText(selected.isEmpty() ? "确定" : "确定(" + selected.size() + "/" + maxSelectCount + ")");
    }

    private void confirm() {
        // With nothing picked, nothing is returned and the screen stays open.
        if (selected.isEmpty()) {
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(SELECT_RESULT, new ArrayList<>(selected)));
        finish();
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_selector_item, parent, false);
            // Uses the grid's measured width: at 1080 px each cell is 270 px tall.
            view.getLayoutParams().height = parent.getMeasuredWidth() / SPAN_COUNT;
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Image image = images.get(position);
            Glide.with(ImageSelectorActivity.this).load(image.getPath()).centerCrop().into(holder.ivImage);
            // The pick's 0-based place in selected, shown as order + 1, or -1 when not picked.
            int order = selected.indexOf(image.getPath());
            holder.tvSelect.setVisibility(isSingle ? View.GONE : View.VISIBLE);
            holder.tvSelect.setBackgroundResource(order >= 0 ? R.drawable.image_select_checked : R.drawable.image_select_unchecked);
            holder.tvSelect.setText(order >= 0 ? String.valueOf(order + 1) : "");
            // The listener captures this bound Image, so a tap acts on the image the cell shows.
            holder.itemView.setOnClickListener(v -> clickImage(image));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView ivImage;
            final TextView tvSelect;

            Holder(View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.iv_image);
                tvSelect = itemView.findViewById(R.id.tv_select);
            }
        }
    }
}
