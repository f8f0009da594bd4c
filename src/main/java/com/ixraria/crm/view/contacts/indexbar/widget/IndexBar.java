/*
 * Keeps a list of contacts and a list of index letters derived from it, draws the letters spaced
 * evenly from top to bottom, and maps the y of a touch to a letter. setmSourceDatas sorts the
 * contacts in place by letter and name and rebuilds the letters, while setNeedRealIndex chooses
 * between the letters present and the full alphabet. The static, cached getIndexTag supplies the
 * letter for sorting, indexing and scrolling alike, so all three agree. A touch shows the letter
 * in the view from setmPressedShowTextView and scrolls the manager from setmLayoutManager to the
 * first contact with that letter.
 */
package com.ixraria.crm.view.contacts.indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixraria.crm.bean.ContactsBean;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Vertical letter index beside the contacts list. Each contact's letter is the first letter of
 * its name, or of the pinyin of a Chinese first character, else "#". Touching a letter shows it in
 * the given TextView and scrolls the list to the first contact with that letter.
 */
public class IndexBar extends View {

    private static final List<String> ALL_INDEX = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    /** The first character of each pinyin initial in Chinese collation order, and its letter. */
    private static final String[] PINYIN_BOUNDS = {"阿", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "击", "喀", "垃",
            "妈", "拿", "哦", "啪", "期", "然", "撒", "塌", "挖", "昔", "压", "匝"};
    /**
     * Holds one letter for each entry of PINYIN_BOUNDS, at the same index; I, U and V have no
     * entry.
     */
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /**
     * Shared by every bar and guarded, like the lazily made collator, by the synchronized
     * getIndexTag.
     */
    private static final Map<Character, String> TAG_CACHE = new HashMap<>();
    private static Collator collator;

    private List<String> mIndexDatas = ALL_INDEX;
    private List<ContactsBean> mSourceDatas = new ArrayList<>();
    private boolean needRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable normalBackground;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** The index letter of a name: its first letter upper-cased, the pinyin initial of a Chinese character, else "#". */
    public static synchronized String getIndexTag(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char first = name.charAt(0);
        // Only the first character matters, so the tag is cached by it: "bob" and "Bill" both give
        // B but are cached under 'b' and 'B'.
        String tag = TAG_CACHE.get(first);
        if (tag == null) {
            if ((first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z')) {
                tag = String.valueOf(Character.toUpperCase(first));
            } else if (first >= 0x4E00 && first <= 0x9FA5) {
                if (collator == null) {
                    collator = Collator.getInstance(Locale.CHINA);
                }
                tag = "A";
                // Scans from the last bound down, and the first bound the character collates at or
                // after gives its letter. A character that collates before every bound keeps "A".
                for (int i = PINYIN_BOUNDS.length - 1; i >= 0; i--) {
                    if (collator.compare(String.valueOf(first), PINYIN_BOUNDS[i]) >= 0) {
                        tag = String.valueOf(PINYIN_LETTERS.charAt(i));
                        break;
                    }
                }
            } else {
                tag = "#";
            }
            TAG_CACHE.put(first, tag);
        }
        return tag;
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    /** true: only the letters the contacts have; false: the whole alphabet and "#". */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    /**
     * Sorts the list in place by letter ("#" last), then by name, so each letter's contacts are
     * together; the list is the one the adapter shows.
     */
    public IndexBar setmSourceDatas(List<ContactsBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        final Collator nameCollator = Collator.getInstance(Locale.CHINA);
        Collections.sort(mSourceDatas, (a, b) -> {
            String tagA = getIndexTag(a.getName());
            String tagB = getIndexTag(b.getName());
            // Tags are single letters or "#". In compareTo "#" sorts before letters, so it is
            // moved last explicitly.
            if (!tagA.equals(tagB)) {
                if ("#".equals(tagA)) {
                    return 1;
                }
                if ("#".equals(tagB)) {
                    return -1;
                }
                return tagA.compareTo(tagB);
            }
            // Contacts with the same letter are ordered by Chinese collation of their names, with
            // a null name treated as empty.
            return nameCollator.compare(a.getName() == null ? "" : a.getName(), b.getName() == null ? "" : b.getName());
        });
        // The letters are rebuilt after sorting, so with needRealIndex they come out in sorted
        // order.
        initIndexDatas();
        return this;
    }

    private void initIndexDatas() {
        if (!needRealIndex) {
            mIndexDatas = ALL_INDEX;
            return;
        }
        mIndexDatas = new ArrayList<>();
        // Letters are added in first-seen order, which after setmSourceDatas is alphabetical with
        // "#" last. If this runs before any data is set, the list is empty.
        for (ContactsBean bean : mSourceDatas) {
            String tag = getIndexTag(bean.getName());
            if (!mIndexDatas.contains(tag)) {
                mIndexDatas.add(tag);
            }
        }
    }

    private float gapHeight() {
        // Gives the height of each letter's slot; max(1, …) avoids dividing by zero when there are
        // no letters. 540 px of height and 27 letters give 20 px each.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(1, mIndexDatas.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = gapHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // fm.top is negative and fm.bottom positive, so this offset puts the text's box in the
        // middle of its slot.
        float baselineShift = (gap - fm.bottom - fm.top) / 2;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            canvas.drawText(mIndexDatas.get(i), x, getPaddingTop() + gap * i + baselineShift, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters the touch is not taken, so it goes to the views behind.
        if (mIndexDatas.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The background is saved so UP or CANCEL can put it back after the grey tint.
                normalBackground = getBackground();
                setBackgroundColor(Color.parseColor("#39000000"));
                // fall through: the touched letter is picked as on a move
            case MotionEvent.ACTION_MOVE:
                // A y of 65 with a 20 px slot and no padding gives index 3, "D" in the full
                // alphabet. The clamp puts touches above or below the bar on the first or last
                // letter.
                int index = (int) ((event.getY() - getPaddingTop()) / gapHeight());
                index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                String letter = mIndexDatas.get(index);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(letter);
                }
                scrollToLetter(letter);
                // Returning true on DOWN keeps the later MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackground(normalBackground);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }

    private void scrollToLetter(String letter) {
        if (mLayoutManager == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(getIndexTag(mSourceDatas.get(i).getName()))) {
                // Puts the first matching contact at the top of the list. A letter with no
                // contacts, possible with the full alphabet, leaves the list where it is.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
