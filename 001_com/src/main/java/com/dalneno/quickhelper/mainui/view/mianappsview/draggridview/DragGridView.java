/*
 * Grid of app icons where a long press either drags an item to a new slot or, if the finger lifts
 * without moving, opens an AppControlMenu popup for that app. dispatchTouchEvent sees each touch
 * first: on press it captures the item's bitmap and schedules DragStartTask, and it cancels that
 * task if the finger moves or lifts. Once DragStartTask sets dragging, onTouchEvent consumes the
 * gesture. It moves a floating ImageView added through WindowManager, reorders the AppGridAdapter,
 * and posts DragScrollTask near the edges. The helper tasks read and write this view's
 * package-private fields, and setActivity must be called before a menu opens because dimming uses
 * that activity's window.
 */
package com.dalneno.quickhelper.mainui.view.mianappsview.draggridview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.util.DeviceUtils;
import com.dalneno.quickhelper.util.DisplayUtils;
import com.dalneno.quickhelper.mainui.models.AppModel;
import com.dalneno.quickhelper.mainui.view.mianappsview.AppControlMenu;

import java.lang.reflect.Field;

@SuppressLint("NewApi")
public class DragGridView extends GridView {
    /**
     * Delay in milliseconds from ACTION_DOWN to the start of a drag; setDragResponseMS changes it.
     */
    private long dragResponseMs = 500;
    private WindowManager.LayoutParams dragParams;
    private WindowManager windowManager;
    private ImageView dragImage;

    /**
     * True from DragStartTask until ACTION_UP or ACTION_CANCEL; while it is true and dragImage
     * exists, onTouchEvent takes every event.
     */
    boolean dragging = false;
    private int statusBarHeight;
    /**
     * Coordinates are grid-local pixels. downPosition follows the dragged app as it is swapped,
     * and topEdge and bottomEdge are the auto-scroll thresholds.
     */
    int downX, downY, moveX, moveY, downPosition, topEdge, bottomEdge;

    /**
     * touchOffset is the finger's distance from the item's top-left corner; rawOffset shifts
     * grid-local coordinates to screen coordinates for the floating image.
     */
    private int touchOffsetX, touchOffsetY, rawOffsetX, rawOffsetY;

    Vibrator vibrator;
    View pressedView = null;
    Bitmap dragBitmap;
    /**
     * Set when a drag starts and cleared once the finger passes the slop or a swap happens; if it
     * is still true at ACTION_UP, the press was made in place and the menu opens.
     */
    boolean dragLocked = false;
    private OnChangeListener changeListener;
    private Activity activity;
    private AppControlMenu menu;

    Handler handler = new Handler();
    private Runnable longPressRunnable = new DragStartTask(this);

    Runnable scrollRunnable = new DragScrollTask(this);

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Computed once here. getStatusBarHeight casts the context to Activity, so this view must
        // be built with an Activity context.
        statusBarHeight = getStatusBarHeight(context);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.changeListener = onChangeListener;

    }

    public interface OnChangeListener {
    }

    public void setDragResponseMS(long dragResponseMs) {
        this.dragResponseMs = dragResponseMs;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();

                // 根据按下位置pointToPosition获得该View的在GridView当中的position索引
                downPosition = pointToPosition(downX, downY);
                // A press between items or past the last item gets normal GridView handling and
                // schedules no drag.
                if (downPosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(event);
                }

                // 长按之后开始执行longPressRunnable
                handler.postDelayed(longPressRunnable, dragResponseMs);

                // 获得该item的View
                pressedView = getChildAt(downPosition - getFirstVisiblePosition());

                // downX:手指按下的X坐标 downY:手指按下的Y坐标 Y-view.getTop():手指位置和该item之间隔了多少像素
                touchOffsetY = downY - pressedView.getTop();
                touchOffsetX = downX - pressedView.getLeft();

                // 手指在屏幕内的原始位置与点击在子View中的位置差
                rawOffsetY = (int) (event.getRawY() - downY);
                rawOffsetX = (int) (event.getRawX() - downX);

                // Auto-scroll bands are the top and bottom quarters; for an 800 px grid, moveY
                // below 200 or above 600 scrolls.
                topEdge = this.getHeight() / 4;
                bottomEdge = (this.getHeight() * 3) / 4;

                // 把该item的DrawingCache保存到dragBitmap
                pressedView.setDrawingCacheEnabled(true);
                // Copied now so the floating image is ready when DragStartTask runs; the drawing
                // cache is dropped right after.
                dragBitmap = Bitmap.createBitmap(pressedView.getDrawingCache());

                // 销毁DrawingCache
                pressedView.destroyDrawingCache();

                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) event.getX();
                int currentY = (int) event.getY();

                // Double-tap slop serves as the movement threshold here and in onTouchEvent.
                int moveSlop = ViewConfiguration.get(getContext()).getScaledDoubleTapSlop();

                // 手指移动时，判断手指滑过的距离有没有超过滑动的阈值，如果超过了就去掉启动拖动的runnable
                if (Math.abs(currentX - downX) > moveSlop || Math.abs(currentY - downY) > moveSlop) {
                    // Moving too far before the delay ends cancels the drag, so the gesture
                    // scrolls or clicks normally.
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Lifting or cancelling removes a pending long press and any queued auto-scroll.
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(scrollRunnable);
                break;
        }
        // Every event still reaches super, which routes it on to onTouchEvent.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture is consumed here only in drag mode; otherwise GridView handles scrolling and
        // clicks.
        if (dragging && dragImage != null) {
            int moveSlop;

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) event.getX();
                    moveY = (int) event.getY();

                    // 拖动item
                    onDragItem(moveX, moveY);
                    // GridView自动滚动
                    handler.post(scrollRunnable);

                    // 手指移动超过阈值后，松手时不再弹出菜单
                    moveSlop = ViewConfiguration.get(getContext()).getScaledDoubleTapSlop();
                    if (Math.abs(moveX - downX) > moveSlop || Math.abs(moveY - downY) > moveSlop) {
                        dragLocked = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The dragged slot was hidden during the drag, so it is shown again before the
                    // floating image is removed.
                    getChildAt(downPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
                    // 拖动完成
                    hideDragImage();

                    dragging = false;

                    // 弹窗处理
                    if (dragLocked) {
                        // 启用imageView缓存获得dragBitmap
                        pressedView.findViewById(R.id.app_info_layout).setDrawingCacheEnabled(true);
                        ((TextView) pressedView.findViewById(R.id.app_name)).setTextColor(Color.WHITE);
                        // A blank bitmap the size of the captured item, with app_info_layout's
                        // cache drawn centred on it; a 200x220 item with a 120x140 info block
                        // gives an offset of (40, 40).
                        dragBitmap = Bitmap.createBitmap(dragBitmap.getWidth(), dragBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(dragBitmap);
                        Bitmap infoBitmap = Bitmap.createBitmap(pressedView.findViewById(R.id.app_info_layout).getDrawingCache());
                        canvas.drawBitmap(infoBitmap,
                                (dragBitmap.getWidth() - infoBitmap.getWidth()) / 2,
                                (dragBitmap.getHeight() - infoBitmap.getHeight()) / 2, new Paint());
                        pressedView.findViewById(R.id.app_info_layout).setDrawingCacheEnabled(false);

                        // Shown fully opaque at the original spot; showDragImage first dismisses
                        // any popup still open.
                        showDragImage(dragBitmap, downX, downY, 1);

                        AppModel app = (AppModel) getAdapter().getItem(downPosition);
                        menu = new AppControlMenu(getContext(), new MenuCallback(this, app), app);
                        menuPopup = new PopupWindow(menu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
                        menuPopup.setBackgroundDrawable(new BitmapDrawable());
                        int[] location = new int[2];
                        getChildAt(downPosition - getFirstVisiblePosition()).getLocationInWindow(location);
                        // If a 90 dp menu below the item would pass the screen bottom, the popup
                        // is placed 90 dp above the item's top instead of dropping down.
                        int menuHeight = DisplayUtils.dpToPx(getContext(), 90);
                        if (location[1] + getChildAt(downPosition - getFirstVisiblePosition()).getHeight() + menuHeight > DisplayUtils.getScreenHeight(getContext())) {
                            menuPopup.showAtLocation(pressedView, Gravity.NO_GRAVITY, location[0], location[1] - menuHeight);
                        } else {
                            menuPopup.showAsDropDown(getChildAt(downPosition - getFirstVisiblePosition()));
                        }

                        // Dims the activity window to 40% opacity while the menu shows;
                        // PopupDismissListener restores it to 1.
                        setWindowAlpha(0.4f);

                        menuPopup.setOnDismissListener(new PopupDismissListener(this));
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancel ends the drag like a release but never opens the menu.
                    getChildAt(downPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
                    hideDragImage();
                    dragging = false;
                    break;
                default:
                    break;
            }
            // Returning true in drag mode keeps GridView from also scrolling or clicking.
            return true;
        }

        return super.onTouchEvent(event);
    }

    PopupWindow menuPopup;

    /**
     * Does nothing when no image is showing, so both the release path and popup dismissal can call
     * it.
     */
    void hideDragImage() {
        if (dragImage != null) {
            windowManager.removeView(dragImage);
            dragImage = null;
        }
    }

    /**
     * 拖动item，在里面实现了item镜像的位置互换
     */
    private void onDragItem(int x, int y) {
        // Puts the image's top-left where the item's top-left would be under the finger, in screen
        // coordinates minus the status bar: y 150, touchOffsetY 30, rawOffsetY 300 and a 60 px bar
        // give 360.
        dragParams.x = x - touchOffsetX + rawOffsetX;
        dragParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight;

        windowManager.updateViewLayout(dragImage, dragParams); // 更新镜像的位置

        updateDragPosition(x, y);
    }

    /**
     * 根据手指位置交换item
     */
    void updateDragPosition(int x, int y) {
        // Called from onDragItem and from DragScrollTask, because scrolling moves items under a
        // finger that stays still.
        int tempPos = pointToPosition(x, y);

        // 移到了另一个item上时交换位置
        if (tempPos != downPosition && tempPos != AdapterView.INVALID_POSITION) {
            // After moveItem the dragged app sits at tempPos, so that child is hidden and the old
            // slot's child is shown again once the rows rebind.
            getChildAt(tempPos - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
            getChildAt(downPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
            ((AppGridAdapter) getAdapter()).moveItem(downPosition, tempPos);
            // downPosition now tracks the dragged app's new index, and the menu is no longer
            // offered for this gesture.
            downPosition = tempPos;
            dragLocked = false;
        }

        // For one specific device model, every visible child is made visible again and then only
        // the dragged slot is hidden.
        if (DeviceUtils.getDeviceModel().equals("Hol-T00")) {
            // 针对该机型：先显示全部item，再隐藏当前拖动的item
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(View.VISIBLE);
            }
            getChildAt(downPosition - getFirstVisiblePosition()).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 通过获取系统提供的资源id来获取系统状态栏的高度
     */
    private static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top gives the status bar height; it can read 0, for example before
        // layout, which triggers the fallback.
        int statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            try {
                // The fallback reads the platform's internal status_bar_height dimension id by
                // reflection; if that fails, the height stays 0.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int statusBarHeightId = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(statusBarHeightId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    void showDragImage(Bitmap bm, int x, int y, float alpha) {
        // Each call builds new params, and onDragItem then updates these same params during the
        // drag.
        dragParams = new WindowManager.LayoutParams();
        dragParams.format = PixelFormat.TRANSLUCENT;
        dragParams.gravity = Gravity.LEFT | Gravity.TOP;

        // 初始化后直接把拖动效果拖到原来item的位置
        dragParams.x = x - touchOffsetX + rawOffsetX;
        dragParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight;
        dragParams.alpha = alpha;
        dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Neither focusable nor touchable, so touches keep going to the grid below; the flags are
        // distinct bits, so + acts as OR.
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE + WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE + WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        // dragImage holds only the latest image, and that is the one hideDragImage removes.
        dragImage = new ImageView(getContext());
        dragImage.setImageBitmap(bm);

        windowManager.addView(dragImage, dragParams);
    }

    void setWindowAlpha(final float alpha) {
        // activity comes from setActivity; if it has not been set, this call fails.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * 设置activity变量，供PopupWindow调用
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
