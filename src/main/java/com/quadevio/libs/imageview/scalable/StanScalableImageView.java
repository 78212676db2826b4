package com.quadevio.libs.imageview.scalable;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An ImageView that pinch-zooms between a min and max zoom relative to its base scale, and pans
 * with one finger while zoomed in. At or below the base scale, one-finger gestures are forwarded
 * to the grandparent (a gallery), so its pages still change.
 */
public class StanScalableImageView extends ImageView {
  private Matrix matrix;
  private ScaleGestureDetector scaleDetector;
  private int touchSlop;

  private float minZoom = 1f;
  private float maxZoom = 3f;
  private boolean fit;
  private View parentView;
  private ViewGroup grandParentView;

  /**
   * Scale that fits the image (or 1:1 if smaller and not fit); zoom is relative to it.
   */
  private float baseScale = 1f;
  private float zoom = 1f;
  /**
   * Position of the image's top-left corner in the view.
   */
  private float transX, transY;

  private float downX, downY, lastX, lastY;
  private boolean tap;
  private boolean forwarding;

  public StanScalableImageView(Context context) {
    super(context);
    init(context);
  }

  public StanScalableImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    matrix = new Matrix();
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        float newZoom = Math.max(minZoom, Math.min(maxZoom, zoom * detector.getScaleFactor()));
        float factor = newZoom / zoom;
        // keep the point under the fingers in place
        transX = detector.getFocusX() - (detector.getFocusX() - transX) * factor;
        transY = detector.getFocusY() - (detector.getFocusY() - transY) * factor;
        zoom = newZoom;
        updateMatrix();
        return true;
      }
    });
    setScaleType(ScaleType.MATRIX);
    resetMatrix();
  }

  public void setMinZoom(float minZoom) {
    this.minZoom = minZoom;
  }

  public void setMaxZoom(float maxZoom) {
    this.maxZoom = maxZoom;
  }

  public void setFit(boolean fit) {
    this.fit = fit;
    resetMatrix();
  }

  public void setParentView(View parentView) {
    this.parentView = parentView;
  }

  public void setGrandParentView(ViewGroup grandParentView) {
    this.grandParentView = grandParentView;
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    resetMatrix();
  }

  @Override
  public void setImageResource(int resId) {
    super.setImageResource(resId);
    resetMatrix();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    resetMatrix();
  }

  /**
   * Back to the base scale, centred. Does nothing while the view or the drawable has no size.
   */
  private void resetMatrix() {
    // the super constructor may set a drawable before init has run
    if (matrix == null)
      return;
    zoom = 1f;
    Drawable d = getDrawable();
    if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() <= 0 || getHeight() <= 0)
      return;
    baseScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
    if (!fit)
      baseScale = Math.min(baseScale, 1f);
    updateMatrix();
  }

  /**
   * Applies the scale and translation, centring each side that is smaller than the view and
   * keeping the view inside the image on each side that is larger.
   */
  private void updateMatrix() {
    Drawable d = getDrawable();
    if (d == null)
      return;
    float scale = baseScale * zoom;
    transX = clamp(transX, getWidth(), d.getIntrinsicWidth() * scale);
    transY = clamp(transY, getHeight(), d.getIntrinsicHeight() * scale);
    matrix.setScale(scale, scale);
    matrix.postTranslate(transX, transY);
    setImageMatrix(matrix);
  }

  private static float clamp(float trans, float viewSize, float imageSize) {
    if (imageSize <= viewSize)
      return (viewSize - imageSize) / 2f;
    return Math.max(viewSize - imageSize, Math.min(0f, trans));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    scaleDetector.onTouchEvent(event);
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN) {
      downX = lastX = event.getX();
      downY = lastY = event.getY();
      tap = true;
      // the whole gesture goes to the gallery when it starts while not zoomed in
      forwarding = grandParentView != null && zoom <= 1f;
    } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
      // a second finger means a pinch: the gallery's gesture ends here
      tap = false;
      if (forwarding)
        forward(event, MotionEvent.ACTION_CANCEL);
      forwarding = false;
    } else if (action == MotionEvent.ACTION_POINTER_UP) {
      // the remaining finger carries on the pan
      int i = event.getActionIndex() == 0 ? 1 : 0;
      lastX = event.getX(i);
      lastY = event.getY(i);
    } else if (action == MotionEvent.ACTION_MOVE) {
      if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)
        tap = false;
      if (!forwarding && zoom > 1f && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
        transX += event.getX() - lastX;
        transY += event.getY() - lastY;
        updateMatrix();
      }
      lastX = event.getX();
      lastY = event.getY();
    } else if (action == MotionEvent.ACTION_UP && tap) {
      performClick();
    }
    if (forwarding)
      forward(event, action);
    return true;
  }

  /**
   * Hands a copy of the event to the grandparent, in its coordinates.
   */
  private void forward(MotionEvent event, int action) {
    int[] location = new int[2];
    grandParentView.getLocationOnScreen(location);
    MotionEvent copy = MotionEvent.obtain(event);
    copy.setAction(action);
    copy.setLocation(event.getRawX() - location[0], event.getRawY() - location[1]);
    grandParentView.onTouchEvent(copy);
    copy.recycle();
  }
}
