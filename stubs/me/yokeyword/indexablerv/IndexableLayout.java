// Stand-in for IndexableRecyclerView's IndexableLayout (not served): a RecyclerView whose rows are
// grouped under index letters, with a side bar of those letters that scrolls to a group.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    /** Content rows of header adapter k use view type TYPE_HEADER_BASE + k. */
    private static final int TYPE_HEADER_BASE = 2;

    /** Characters that start each pinyin initial's range in Chinese collation order. */
    private static final String PINYIN_BOUNDARIES = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private static Collator collator;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final TextView overlay;
    private final RowAdapter rowAdapter = new RowAdapter();
    private final List<IndexableHeaderAdapter> headerAdapters = new ArrayList<>();
    private IndexableAdapter adapter;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No title is pinned over the list while it scrolls; the library's IndexableLayout keeps
        // the current group's title stuck at the top.
        recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        overlay.setVisibility(GONE);
        setOverlayBackground(0xAA000000, dp(8));
        addView(overlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Shows the adapter's list, grouped by the first letter of each entity's index field. */
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (this.adapter != null) {
            this.adapter.setDataObserver(null);
        }
        this.adapter = adapter;
        adapter.setDataObserver(this::rebuild);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(rowAdapter);
        rebuild();
    }

    /** Adds a group of rows above the indexed list, under the header's own index. */
    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> headerAdapter) {
        headerAdapters.add(headerAdapter);
        rebuild();
    }

    /** The letter shown while the side bar is touched appears in a circle of this color. */
    public void setOverlayStyle_MaterialDesign(int color) {
        setOverlayBackground(color, dp(36));
    }

    private void setOverlayBackground(int color, int radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(radius);
        overlay.setBackgroundDrawable(background);
    }

    /**
     * The index letter of a field: its first character upper-cased when it is an ASCII letter,
     * the pinyin initial of a first Chinese character, and "#" for anything else.
     */
    static synchronized String indexLetterOf(String field) {
        if (field == null || field.trim().isEmpty()) {
            return "#";
        }
        char first = field.trim().charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        if (first >= '\u4e00' && first <= '\u9fa5') {
            if (collator == null) {
                collator = Collator.getInstance(Locale.CHINA);
            }
            String s = String.valueOf(first);
            for (int i = PINYIN_BOUNDARIES.length() - 1; i >= 0; i--) {
                if (collator.compare(s, String.valueOf(PINYIN_BOUNDARIES.charAt(i))) >= 0) {
                    return String.valueOf(PINYIN_LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }

    /** Rebuilds the rows: header groups first, then letter groups A to Z, then "#". */
    @SuppressWarnings("unchecked")
    private void rebuild() {
        List<Row> rows = new ArrayList<>();
        Map<String, Integer> sections = new LinkedHashMap<>();
        for (int k = 0; k < headerAdapters.size(); k++) {
            IndexableHeaderAdapter header = headerAdapters.get(k);
            if (header.getIndex() != null && !sections.containsKey(header.getIndex())) {
                sections.put(header.getIndex(), rows.size());
            }
            if (header.getIndexTitle() != null) {
                rows.add(Row.title(header.getIndexTitle()));
            }
            for (Object entity : header.getDatas()) {
                rows.add(new Row(TYPE_HEADER_BASE + k, null, entity, -1));
            }
        }
        if (adapter != null) {
            List<IndexableEntity> datas = adapter.getItems();
            Map<String, List<Integer>> groups = new LinkedHashMap<>();
            for (int i = 0; i < datas.size(); i++) {
                IndexableEntity entity = datas.get(i);
                String letter = entity == null ? "#" : indexLetterOf(entity.getFieldIndexBy());
                if (entity != null) {
                    // Only the index letter is passed here; the library passes the field's full
                    // pinyin.
                    entity.setFieldPinyinIndexBy(letter);
                }
                List<Integer> group = groups.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(letter, group);
                }
                group.add(i);
            }
            List<String> letters = new ArrayList<>(groups.keySet());
            Collections.sort(letters, (a, b) -> {
                if (a.equals(b)) return 0;
                if ("#".equals(a)) return 1;
                if ("#".equals(b)) return -1;
                return a.compareTo(b);
            });
            for (String letter : letters) {
                if (!sections.containsKey(letter)) {
                    sections.put(letter, rows.size());
                }
                rows.add(Row.title(letter));
                // Rows keep the list's order inside each letter; the library's IndexableLayout
                // sorts them by pinyin as chosen by setCompareMode, which this stub lacks.
                for (int i : groups.get(letter)) {
                    rows.add(new Row(TYPE_CONTENT, null, datas.get(i), i));
                }
            }
        }
        rowAdapter.rows = rows;
        rowAdapter.notifyDataSetChanged();
        indexBar.setSections(sections);
    }

    private void scrollToRow(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static final class Row {
        final int type;
        final String title;
        final Object entity;
        final int originalPosition;

        Row(int type, String title, Object entity, int originalPosition) {
            this.type = type;
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }

        static Row title(String title) {
            return new Row(TYPE_TITLE, title, null, -1);
        }
    }

    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Row> rows = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            } else if (viewType == TYPE_CONTENT) {
                return adapter.onCreateContentViewHolder(parent);
            }
            return headerAdapters.get(viewType - TYPE_HEADER_BASE).onCreateContentViewHolder(parent);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            if (row.type == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
                holder.itemView.setOnClickListener(null);
            } else if (row.type == TYPE_CONTENT) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.entity);
                holder.itemView.setOnClickListener(v -> {
                    IndexableAdapter.OnItemContentClickListener listener =
                            adapter.getOnItemContentClickListener();
                    if (listener != null) {
                        listener.onItemClick(v, row.originalPosition, holder.getAdapterPosition(),
                                row.entity);
                    }
                });
            } else {
                final IndexableHeaderAdapter header = headerAdapters.get(row.type - TYPE_HEADER_BASE);
                header.onBindContentViewHolder(holder, row.entity);
                holder.itemView.setOnClickListener(
                        v -> header.onItemClick(v, holder.getAdapterPosition(), row.entity));
            }
        }
    }

    /** The side bar: one letter per group; touching a letter scrolls to its group. */
    private final class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<String> letters = new ArrayList<>();
        private final List<Integer> positions = new ArrayList<>();
        private final int cellHeight;
        private int touched = -1;

        IndexBar(Context context) {
            super(context);
            cellHeight = dp(16);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                    getResources().getDisplayMetrics()));
            paint.setColor(0xFF666666);
        }

        void setSections(Map<String, Integer> sections) {
            letters.clear();
            positions.clear();
            for (Map.Entry<String, Integer> e : sections.entrySet()) {
                letters.add(e.getKey());
                positions.add(e.getValue());
            }
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int wanted = letters.size() * cellHeight + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    resolveSize(wanted, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (letters.isEmpty()) {
                return;
            }
            float cell = (float) getHeight() / letters.size();
            Paint.FontMetrics fm = paint.getFontMetrics();
            for (int i = 0; i < letters.size(); i++) {
                float baseline = cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
                paint.setFakeBoldText(i == touched);
                canvas.drawText(letters.get(i), getWidth() / 2f, baseline, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (letters.isEmpty()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    int index = (int) (event.getY() / ((float) getHeight() / letters.size()));
                    index = Math.max(0, Math.min(letters.size() - 1, index));
                    if (index != touched) {
                        touched = index;
                        scrollToRow(positions.get(index));
                        overlay.setText(letters.get(index));
                        overlay.setVisibility(VISIBLE);
                        invalidate();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touched = -1;
                    overlay.setVisibility(GONE);
                    invalidate();
                    return true;
                default:
                    return true;
            }
        }
    }
}
