// Stand-in for hongyang's TagFlowLayout (not served): a FlowLayout of tags from a TagAdapter; a
// click on a tag toggles whether it is selected.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds one tag per adapter item; the selection starts empty. */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        selected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView container = new TagView(getContext());
            ViewGroup.LayoutParams tagParams = tag.getLayoutParams();
            MarginLayoutParams containerParams;
            if (tagParams instanceof MarginLayoutParams) {
                containerParams = new MarginLayoutParams((MarginLayoutParams) tagParams);
            } else if (tagParams != null) {
                containerParams = new MarginLayoutParams(tagParams);
            } else {
                containerParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
            }
            tag.setDuplicateParentStateEnabled(true);
            // The tag's own clicks would swallow the container's.
            tag.setClickable(false);
            container.addView(tag, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final int position = i;
            container.setOnClickListener(v -> toggle(container, position));
            addView(container, containerParams);
        }
    }

    /** The positions of the selected tags. */
    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selected);
    }

    /**
     * Any number of tags may be selected and no listener hears of it; the library's TagFlowLayout
     * caps this with max_select and reports through OnSelectListener and OnTagClickListener.
     */
    private void toggle(TagView view, int position) {
        if (selected.remove(position)) {
            view.setChecked(false);
        } else {
            selected.add(position);
            view.setChecked(true);
        }
    }

    /** Holds one tag; its checked state reaches the tag's drawables as state_checked. */
    private static final class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
