/*
 * A ListView that turns a downward drag, begun while its first row is visible, into a refresh.
 * dispatchTouchEvent records where the drag began and updates a header's text as the finger moves;
 * a lift past releaseDistance calls onDropDown. onDropDown shows the loading header, jumps to the
 * top and calls the listener. The owner may then set a finish text and must call
 * onDropDownComplete, which clears isNowScrolling and hides the header again. While isNowScrolling
 * is true, or when the isDropDownStyle attribute is false, touches pass through unwatched and
 * onDropDown does nothing.
 */
package com.nd.hilauncherdev.widget.worldcup.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hilauncherdev.widget.worldcup.R;

/**
 * 下拉刷新的ListView: pulling the list down from its top past a distance and letting go shows the
 * loading header and calls the OnDropDownListener; the owner ends it with onDropDownComplete.
 */
public class DropDownListView extends ListView {

    /** True from onDropDown until onDropDownComplete. */
    public boolean isNowScrolling = false;

    private OnDropDownListener onDropDownListener;
    /**
     * Read from the isDropDownStyle XML attribute; false turns off both the gesture and
     * onDropDown.
     */
    private boolean isDropDownStyle = true;
    private View headerLayout;
    private TextView headerText;
    private ProgressBar headerProgressBar;
    /**
     * Y of the ACTION_DOWN that began a pull, or -1 when the touch began below the top row or the
     * gesture has ended.
     */
    private float downY = -1;
    /**
     * The minimum drag in pixels, from a dimen resource: at this distance the text switches to
     * release, and a lift past it refreshes.
     */
    private int releaseDistance;

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.drop_down_list_attr);
        isDropDownStyle = a.getBoolean(R.styleable.drop_down_list_attr_isDropDownStyle, true);
        a.recycle();
        releaseDistance = getResources().getDimensionPixelSize(R.dimen.drop_down_list_header_release_min_distance);
        // The header is inflated unattached and added as a non-selectable header, so it scrolls
        // with the rows; only its inner text layout is hidden, so the header row stays in the
        // list.
        View header = LayoutInflater.from(context).inflate(R.layout.drop_down_list_header, this, false);
        headerLayout = header.findViewById(R.id.drop_down_list_header_default_text_layout);
        headerText = (TextView) header.findViewById(R.id.drop_down_list_header_default_text);
        headerProgressBar = (ProgressBar) header.findViewById(R.id.drop_down_list_header_progress_bar);
        headerLayout.setVisibility(View.GONE);
        addHeaderView(header, null, false);
    }

    public interface OnDropDownListener {
        void onDropDown();
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        onDropDownListener = listener;
    }

    /** Shows the loading header and calls the listener, also when started from code. */
    public void onDropDown() {
        // Makes a call during loading, or any call while the style is off, a no-op, so the
        // listener runs once per refresh.
        if (isNowScrolling || !isDropDownStyle) return;
        isNowScrolling = true;
        headerLayout.setVisibility(View.VISIBLE);
        headerProgressBar.setVisibility(View.VISIBLE);
        headerText.setText(R.string.drop_down_list_header_loading_text);
        // Position 0 is the header, so this brings it on screen.
        setSelection(0);
        if (onDropDownListener != null) {
            onDropDownListener.onDropDown();
        }
    }

    /** Replaces the loading text with a result, before onDropDownComplete hides the header. */
    public void setHeaderFinishText(String text) {
        // Hides only the spinner; the header stays visible until onDropDownComplete.
        headerProgressBar.setVisibility(View.GONE);
        headerText.setText(text);
    }

    public void onDropDownComplete() {
        isNowScrolling = false;
        headerLayout.setVisibility(View.GONE);
    }

    /** Watches every touch, also those that a row takes first. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isDropDownStyle && !isNowScrolling) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can only start while position 0, the header row, is the first visible
                    // one.
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Upward moves leave the header as it was. With a releaseDistance of 60 px, a
                    // 40 px drag shows the pull text and a 75 px drag shows the release text.
                    if (downY >= 0 && ev.getY() - downY > 0) {
                        headerLayout.setVisibility(View.VISIBLE);
                        headerProgressBar.setVisibility(View.GONE);
                        headerText.setText(ev.getY() - downY >= releaseDistance
                                ? R.string.drop_down_list_header_release_text
                                : R.string.drop_down_list_header_pull_text);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a real ACTION_UP past the distance refreshes; a CANCEL or a short drag
                    // just hides the header again.
                    boolean release = downY >= 0 && ev.getY() - downY >= releaseDistance
                            && ev.getAction() == MotionEvent.ACTION_UP;
                    // Reset, so the next pull must begin with a new ACTION_DOWN at the top.
                    downY = -1;
                    if (release) {
                        onDropDown();
                    } else {
                        headerLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // The event is always passed on, so rows still get taps and the list still scrolls during
        // a pull.
        return super.dispatchTouchEvent(ev);
    }
}
