package com.quadevio.libs.dragndroplistview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewOverlay;
import android.widget.ListView;

import com.quadevio.desire.R;

/**
 * A ListView whose rows are dragged by their icon (R.id.imageViewIcon) and removed by a sideways
 * fling. A drag starts when a press on a data row's icon moves past the touch slop; the footer is
 * never dragged. The floating copy of the row is drawn in the window's overlay.
 */
public class StanDragNDropListView extends ListView {
    public boolean dragEnabled;
    /** 2 keeps the grabbed point of the row under the finger. */
    public int offsetMode;
    /** 0 lets the copy move over the whole window; any other value moves it only up and down. */
    public int moveMode;

    private DropListener dropListener;
    private RemoveListener removeListener;
    private DragListener dragListener;
    private GestureDetector gestureDetector;

    private int startPos = INVALID_POSITION;
    private int downX;
    private int downY;
    private View dragRow;
    private int dragFrom;
    private int grabX;
    private int grabY;
    private int copyX;
    private int copyY;
    private int fingerX;
    private BitmapDrawable copy;
    private ViewOverlay overlay;
    private final int[] location = new int[2];
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public StanDragNDropListView(Context context) {
        super(context);
    }

    public StanDragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    /**
     * Lets a quick sideways fling on a row call the remove listener with the row where it started.
     */
    public void setGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || dragRow != null || removeListener == null)
                    return false;
                float dx = Math.abs(e2.getX() - e1.getX());
                float dy = Math.abs(e2.getY() - e1.getY());
                int pos = pointToPosition((int) e1.getX(), (int) e1.getY());
                if (dx <= 100 || dx <= 2 * dy || Math.abs(velocityX) <= 200 || pos == INVALID_POSITION)
                    return false;
                removeListener.onRemove(pos);
                return true;
            }
        });
    }

    /**
     * Returns the position of the row under the window point (x, y), or INVALID_POSITION.
     */
    public int getPositionInWindow(int x, int y, Activity activity) {
        getLocationInWindow(location);
        x -= location[0];
        y -= location[1];
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight())
            return INVALID_POSITION;
        return pointToPosition(x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            // A fling asked for a removal: the list gets a cancel, so no click follows.
            sendCancel(ev, true);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleDrag(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleDrag(ev) || super.onTouchEvent(ev);
    }

    /**
     * Starts, moves and ends a drag. Returns true while the event belongs to a drag.
     */
    private boolean handleDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                startPos = iconPosition(downX, downY);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragRow == null && startPos != INVALID_POSITION
                        && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop)
                    startDrag(ev);
                if (dragRow != null)
                    moveDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startPos = INVALID_POSITION;
                if (dragRow == null)
                    return false;
                stopDrag(ev);
                return true;
        }
        return dragRow != null;
    }

    /**
     * Returns the data row whose icon is at (x, y), or INVALID_POSITION.
     */
    private int iconPosition(int x, int y) {
        int pos = pointToPosition(x, y);
        if (!dragEnabled || pos == INVALID_POSITION || pos >= getCount() - getFooterViewsCount())
            return INVALID_POSITION;
        View icon = getChildAt(pos - getFirstVisiblePosition()).findViewById(R.id.imageViewIcon);
        if (icon == null)
            return INVALID_POSITION;
        Rect rect = new Rect();
        icon.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(icon, rect);
        return rect.contains(x, y) ? pos : INVALID_POSITION;
    }

    private void startDrag(MotionEvent ev) {
        View row = getChildAt(startPos - getFirstVisiblePosition());
        dragFrom = startPos;
        startPos = INVALID_POSITION;
        if (row == null)
            return;
        // Ends the list's own press, scroll and long-press handling.
        sendCancel(ev, false);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()),
                Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(bitmap));
        copy = new BitmapDrawable(getResources(), bitmap);
        overlay = getRootView().getOverlay();
        overlay.add(copy);
        dragRow = row;
        grabX = offsetMode == 2 ? downX - row.getLeft() : 0;
        grabY = offsetMode == 2 ? downY - row.getTop() : 0;
        if (dragListener != null)
            dragListener.onStartDrag(row);
    }

    /**
     * Puts the copy under the finger; the root view's overlay uses window coordinates. The listener
     * gets the finger's x and the copy's top.
     */
    private void moveDrag(MotionEvent ev) {
        getLocationInWindow(location);
        fingerX = location[0] + (int) ev.getX();
        copyX = moveMode == 0 ? fingerX - grabX : location[0] + dragRow.getLeft();
        copyY = location[1] + (int) ev.getY() - grabY;
        copy.setBounds(copyX, copyY, copyX + dragRow.getWidth(), copyY + dragRow.getHeight());
        copy.invalidateSelf();
        if (dragListener != null)
            dragListener.onDrag(fingerX, copyY, this);
    }

    /**
     * Removes the copy, reports the stop, then drops on the row under the copy's centre if the
     * finger is released over this list.
     */
    private void stopDrag(MotionEvent ev) {
        overlay.remove(copy);
        View row = dragRow;
        dragRow = null;
        copy = null;
        overlay = null;
        if (dragListener != null)
            dragListener.onStopDrag(fingerX, copyY, row, dragFrom);
        if (dropListener == null || ev.getX() < 0 || ev.getY() < 0 || ev.getX() >= getWidth()
                || ev.getY() >= getHeight())
            return;
        int centerY = copyY + row.getHeight() / 2;
        int to = getPositionInWindow(copyX + row.getWidth() / 2, centerY, null);
        if (to == INVALID_POSITION)
            return;
        // getPositionInWindow left this list's window location in location.
        View target = getChildAt(to - getFirstVisiblePosition());
        dropListener.onDrop(dragFrom, to, centerY - location[1] < target.getTop() + target.getHeight() / 2);
    }

    /** Sends a cancel built from ev to the list's dispatch or its own touch handling. */
    private void sendCancel(MotionEvent ev, boolean dispatch) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        if (dispatch)
            super.dispatchTouchEvent(cancel);
        else
            super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
