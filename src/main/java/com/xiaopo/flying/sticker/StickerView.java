package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.xiaopo.flying.sticker.model.CrossWmState;
import com.xiaopo.flying.sticker.model.FreeWmState;
import com.xiaopo.flying.sticker.model.TileWmState;
import com.xiaopo.flying.sticker.model.WmDocument;
import com.xiaopo.flying.sticker.utils.GraphicsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A canvas of stickers over a background and an optional fixed image. In FREE mode the stickers
 * are drawn in list order and the user selects, moves and, with the corner icons, scales, rotates,
 * flips or deletes them. In TILE and CROSS mode the first sticker is the watermark, drawn from its
 * plain image by the tile or cross state. With a fixed image the view takes the image's aspect
 * inside the space it is given, so view pixels are the editor pixels of a WmDocument.
 * Progress values of the tile and cross settings are 0..1 as the editor panels send them.
 */
public class StickerView extends FrameLayout {

    public enum WM_MODE {
        FREE, TILE, CROSS
    }

    public enum CROSS_MODE {
        CROSS, PLUS
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onStickerRotateFinished(@NonNull Sticker sticker);

        void onNoStickerSelected();
    }

    private static final float CROSS_LINE_WIDTH = 8;
    private static final float MIN_TILE_SCALE = 0.1f;

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    OnStickerOperationListener listener;
    boolean deleting;
    private Sticker currentSticker;
    private Sticker touchedSticker;
    private BitmapStickerIcon currentIcon;
    private boolean locked;
    private boolean constrained;
    private boolean dispatchToChild;
    private boolean alwaysShowGrid;
    private boolean dragging;
    private final float density;
    private final int touchSlop;
    private final Matrix downMatrix = new Matrix();
    private PointF downCenter = new PointF();
    private float downX;
    private float downY;
    private Sticker lastClickedSticker;
    private long lastClickTime;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickerConstants.BG_STYLE bgStyle = StickerConstants.BG_STYLE.COLOR;
    private StickerConstants.SHAPE bgShape = StickerConstants.SHAPE.RECTANGLE;
    private StickerConstants.DIRECTION direction = StickerConstants.DIRECTION.DOWN;
    private int bgColor = Color.WHITE;
    // A new canvas starts with an invisible background: the first background choice sets the alpha.
    private int bgAlpha = 0;
    private Bitmap bgMaterial;
    private double textureScale = 1;
    private int gradientStyle;
    private int bgStartColor = Color.WHITE;
    private int bgEndColor = Color.BLACK;
    private float gradientRadiusPercent = 50;
    private boolean usingBackgroundEffect;
    private Bitmap backgroundEffect;
    private int backgroundEffectAlpha = 255;

    private WM_MODE wmMode = WM_MODE.FREE;
    private TileWmState tileWmState = new TileWmState();
    private CrossWmState crossWmState = new CrossWmState();
    private Bitmap fixedImage;
    private WmDocument currentDocument;
    private Bitmap watermarkBitmap;
    private Bitmap tileBitmap;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
    }

    // ---- setup ----

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * @param constrained keep a dragged or moved sticker's centre inside the view
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * @param dispatchToChild let child views have touches first; otherwise the view takes them all
     */
    public void setDispatchToChild(boolean dispatchToChild) {
        this.dispatchToChild = dispatchToChild;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = new ArrayList<>(icons);
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    // ---- stickers ----

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public Sticker getFirstSticker() {
        return stickers.isEmpty() ? null : stickers.get(0);
    }

    /**
     * Adds the sticker centred, scaled down to fit half the view's shorter side, and selects it.
     */
    public void addSticker(Sticker sticker) {
        placeCentred(sticker);
        addStickerWithoutSetPosistion(sticker);
        currentSticker = sticker;
    }

    private void placeCentred(Sticker sticker) {
        float scale = 1;
        if (getWidth() > 0 && getHeight() > 0) {
            scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight()));
        }
        Matrix matrix = sticker.getMatrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
    }

    /**
     * Adds the sticker on top, where its own matrix places it.
     */
    public void addStickerWithoutSetPosistion(Sticker sticker) {
        stickers.add(sticker);
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    public void setSelectSticker(Sticker sticker) {
        currentSticker = sticker;
    }

    public void unSelectAnySticker() {
        currentSticker = null;
        invalidate();
    }

    public void upLayerCurrentSticker() {
        int index = stickers.indexOf(currentSticker);
        if (index >= 0 && index < stickers.size() - 1) {
            swapLayers(index, index + 1);
        }
    }

    public void downLayerCurrentSticker() {
        int index = stickers.indexOf(currentSticker);
        if (index > 0) {
            swapLayers(index, index - 1);
        }
    }

    /**
     * Swaps two stickers by their positions in getStickers(), the last one being drawn on top.
     */
    public void swapLayers(int oldPos, int newPos) {
        Collections.swap(stickers, oldPos, newPos);
        invalidate();
    }

    public void setAllLock(boolean lock) {
        for (Sticker sticker : stickers) {
            sticker.setLocked(lock);
        }
    }

    /**
     * @return whether a finger is on the delete icon, the sticker going once it is lifted
     */
    public boolean isDeletingSticker() {
        return deleting;
    }

    /**
     * Moves the current sticker (a copy just added over its original) down and right so that both
     * show.
     */
    public void updateClonedStickerPosition() {
        if (currentSticker == null) {
            return;
        }
        currentSticker.getMatrix().postTranslate(20 * density, 20 * density);
        if (constrained) {
            constrain(currentSticker);
        }
    }

    void removeCurrentSticker() {
        Sticker sticker = currentSticker;
        if (sticker == null || !stickers.remove(sticker)) {
            return;
        }
        currentSticker = null;
        invalidate();
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !dispatchToChild || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                currentIcon = findIcon(x, y);
                touchedSticker = currentIcon == null ? findSticker(x, y) : null;
                if (touchedSticker != null) {
                    currentSticker = touchedSticker;
                }
                if (currentSticker != null) {
                    downMatrix.set(currentSticker.getMatrix());
                    downCenter = currentSticker.getMappedCenter();
                }
                if (currentIcon != null) {
                    currentIcon.getIconEvent().onActionDown(this, event);
                } else if (touchedSticker != null && listener != null) {
                    listener.onStickerTouchedDown(touchedSticker);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.getIconEvent().onActionMove(this, event);
                } else if (touchedSticker != null && (dragging || Math.hypot(x - downX, y - downY) > touchSlop)) {
                    dragging = true;
                    touchedSticker.getMatrix().set(downMatrix);
                    touchedSticker.getMatrix().postTranslate(x - downX, y - downY);
                    if (constrained) {
                        constrain(touchedSticker);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.getIconEvent().onActionUp(this, event);
                } else if (touchedSticker == null) {
                    currentSticker = null;
                    if (listener != null) {
                        listener.onNoStickerSelected();
                    }
                } else if (listener != null) {
                    if (dragging) {
                        listener.onStickerDragFinished(touchedSticker);
                    } else {
                        listener.onStickerClicked(touchedSticker);
                        if (touchedSticker == lastClickedSticker
                                && event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                            listener.onStickerDoubleTapped(touchedSticker);
                        }
                        lastClickedSticker = touchedSticker;
                        lastClickTime = event.getEventTime();
                    }
                }
                endGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                break;
        }
        invalidate();
        return true;
    }

    private void endGesture() {
        currentIcon = null;
        touchedSticker = null;
        dragging = false;
        deleting = false;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (wmMode != WM_MODE.FREE || currentSticker == null || currentSticker.isLocked()) {
            return null;
        }
        float[] corners = currentSticker.getMappedCorners();
        for (BitmapStickerIcon icon : icons) {
            int g = icon.getGravity();
            if (icon.getIconEvent() != null && Math.hypot(x - corners[2 * g], y - corners[2 * g + 1]) <= iconRadius()) {
                return icon;
            }
        }
        return null;
    }

    /**
     * @return the topmost unlocked sticker under the point, in FREE mode
     */
    private Sticker findSticker(float x, float y) {
        if (wmMode != WM_MODE.FREE) {
            return null;
        }
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (!sticker.isLocked() && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    void zoomCurrentSticker(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        float scale = (float) (Math.hypot(event.getX() - downCenter.x, event.getY() - downCenter.y)
                / Math.hypot(downX - downCenter.x, downY - downCenter.y));
        currentSticker.getMatrix().set(downMatrix);
        currentSticker.getMatrix().postScale(scale, scale, downCenter.x, downCenter.y);
    }

    void rotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        double angle = Math.atan2(event.getY() - downCenter.y, event.getX() - downCenter.x)
                - Math.atan2(downY - downCenter.y, downX - downCenter.x);
        currentSticker.getMatrix().set(downMatrix);
        currentSticker.getMatrix().postRotate((float) Math.toDegrees(angle), downCenter.x, downCenter.y);
    }

    private void constrain(Sticker sticker) {
        PointF center = sticker.getMappedCenter();
        sticker.getMatrix().postTranslate(Math.min(Math.max(center.x, 0), getWidth()) - center.x,
                Math.min(Math.max(center.y, 0), getHeight()) - center.y);
    }

    private float iconRadius() {
        return 14 * density;
    }

    // ---- size and drawing ----

    /**
     * With a fixed image the view fits the image's aspect into the given space.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixedImage != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            float ratio = fixedImage.getWidth() * 1.0f / fixedImage.getHeight();
            if (ratio > width * 1.0f / height) {
                height = (int) (width / ratio);
            } else {
                width = (int) (ratio * height);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stickers keep their centres at the same fraction of the view when it is resized; those added
     * while it had no size are placed as addSticker places them.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (Sticker sticker : stickers) {
            if (oldw > 0 && oldh > 0) {
                PointF center = sticker.getMappedCenter();
                sticker.getMatrix().postTranslate(center.x * w / oldw - center.x, center.y * h / oldh - center.y);
            } else {
                placeCentred(sticker);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        render(canvas);
        super.dispatchDraw(canvas);
        if (wmMode != WM_MODE.FREE) {
            return;
        }
        if (alwaysShowGrid || dragging) {
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(getWidth() * i / 3f, 0, getWidth() * i / 3f, getHeight(), linePaint);
                canvas.drawLine(0, getHeight() * i / 3f, getWidth(), getHeight() * i / 3f, linePaint);
            }
        }
        if (currentSticker != null && !currentSticker.isLocked() && stickers.contains(currentSticker)) {
            float[] c = currentSticker.getMappedCorners();
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                    c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, linePaint);
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas, c[2 * icon.getGravity()], c[2 * icon.getGravity() + 1], iconRadius());
            }
        }
    }

    /**
     * Draws background, fixed image and watermark or stickers in view pixels; no selection or grid.
     */
    private void render(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        drawBackground(canvas, w, h);
        if (fixedImage != null) {
            canvas.drawBitmap(fixedImage, null, new RectF(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        switch (wmMode) {
            case FREE:
                for (Sticker sticker : stickers) {
                    sticker.draw(canvas);
                }
                break;
            case TILE:
                drawTiles(canvas, w, h);
                break;
            case CROSS:
                drawCross(canvas, w, h);
                break;
        }
    }

    /**
     * @return the view's content, without selection and grid, at its own size
     */
    public Bitmap createBitmap() {
        return createBitmap(getWidth(), getHeight());
    }

    /**
     * @return the view's content, without selection and grid, scaled to width x height
     */
    public Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(width * 1.0f / getWidth(), height * 1.0f / getHeight());
        render(canvas);
        return bitmap;
    }

    private void drawBackground(Canvas canvas, int w, int h) {
        if (bgShape == StickerConstants.SHAPE.TRANSPARENT) {
            return;
        }
        Path shape = new Path();
        if (bgShape == StickerConstants.SHAPE.CIRCLE) {
            shape.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            shape.addRect(0, 0, w, h, Path.Direction.CW);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (bgStyle == StickerConstants.BG_STYLE.COLOR) {
            paint.setColor(bgColor);
        } else if (bgStyle == StickerConstants.BG_STYLE.GRADIENT) {
            paint.setShader(gradient(w, h));
        } else if (bgMaterial != null && bgStyle == StickerConstants.BG_STYLE.TEXTURE) {
            BitmapShader shader = new BitmapShader(bgMaterial, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Matrix matrix = new Matrix();
            matrix.setScale((float) textureScale, (float) textureScale);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        } else if (bgMaterial != null) {
            paint.setShader(coverShader(bgMaterial, w, h));
        } else {
            return;
        }
        paint.setAlpha(bgAlpha);
        canvas.drawPath(shape, paint);
        if (usingBackgroundEffect && backgroundEffect != null) {
            Paint effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            effectPaint.setShader(coverShader(backgroundEffect, w, h));
            effectPaint.setAlpha(backgroundEffectAlpha);
            canvas.drawPath(shape, effectPaint);
        }
    }

    private Shader gradient(int w, int h) {
        if (gradientStyle != 0) {
            return new RadialGradient(w / 2f, h / 2f, Math.max(1, gradientRadiusPercent / 100 * Math.max(w, h)),
                    bgStartColor, bgEndColor, Shader.TileMode.CLAMP);
        }
        switch (direction) {
            case RIGHT:
                return new LinearGradient(0, 0, w, 0, bgStartColor, bgEndColor, Shader.TileMode.CLAMP);
            case DOWN_LEFT:
                return new LinearGradient(w, 0, 0, h, bgStartColor, bgEndColor, Shader.TileMode.CLAMP);
            case DOWN_RIGHT:
                return new LinearGradient(0, 0, w, h, bgStartColor, bgEndColor, Shader.TileMode.CLAMP);
            default:
                return new LinearGradient(0, 0, 0, h, bgStartColor, bgEndColor, Shader.TileMode.CLAMP);
        }
    }

    /**
     * @return a shader that covers w x h with the bitmap, centred and cropped
     */
    private static Shader coverShader(Bitmap bitmap, int w, int h) {
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = Math.max(w * 1.0f / bitmap.getWidth(), h * 1.0f / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        return shader;
    }

    /**
     * The tiles are built as the save code builds them from an image of editor size: the watermark
     * padded, squeezed back to its own size, scaled by the tile scale, repeated from the view's
     * origin and turned about the view's centre.
     */
    private void drawTiles(Canvas canvas, int w, int h) {
        Bitmap watermark = getWatermarkBitmap();
        if (watermark == null) {
            return;
        }
        if (tileBitmap == null) {
            Bitmap padded = GraphicsUtils.addPadding(watermark,
                    (int) (watermark.getWidth() * tileWmState.paddingPercent),
                    (int) (watermark.getHeight() * tileWmState.paddingPercent));
            tileBitmap = GraphicsUtils.scaleBitmap(padded,
                    tileWmState.scaleFactor * watermark.getWidth() / padded.getWidth());
            padded.recycle();
        }
        Paint paint = watermarkPaint(tileWmState.alpha, tileWmState.usingColorFiler, tileWmState.colorFilter,
                tileWmState.usingColorLevel, tileWmState.colorLevel);
        paint.setShader(new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        canvas.save();
        canvas.rotate(tileWmState.rotatioAngle, w / 2f, h / 2f);
        canvas.drawPaint(paint);
        canvas.restore();
    }

    /**
     * Same placement as the save code: centred, its width scaleFactor of the shorter side, turned
     * about the centre; guide lines 8 editor pixels wide towards the unturned box.
     */
    private void drawCross(Canvas canvas, int w, int h) {
        Bitmap watermark = getWatermarkBitmap();
        if (watermark == null) {
            return;
        }
        float scale = (int) (Math.min(w, h) * crossWmState.scaleFactor) * 1.0f / watermark.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale, w / 2f, h / 2f);
        matrix.preTranslate((w - watermark.getWidth()) / 2f, (h - watermark.getHeight()) / 2f);
        matrix.postRotate(crossWmState.rotationAngle, w / 2f, h / 2f);
        canvas.drawBitmap(watermark, matrix, watermarkPaint(crossWmState.alpha, crossWmState.usingColorFilter,
                crossWmState.colorFilter, crossWmState.usingColorLevel, crossWmState.colorLevel));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(128);
        paint.setStrokeWidth(CROSS_LINE_WIDTH);
        int left = (int) ((w - watermark.getWidth() * scale) / 2);
        int top = (int) ((h - watermark.getHeight() * scale) / 2);
        if (crossWmState.crossMode == CROSS_MODE.CROSS) {
            canvas.drawLines(new float[]{0, 0, left, top, w, 0, w - left, top,
                    0, h, left, h - top, w, h, w - left, h - top}, paint);
        } else {
            canvas.drawLines(new float[]{w / 2f, 0, w / 2f, top, w, h / 2f, w - left, h / 2f,
                    w / 2f, h, w / 2f, h - top, 0, h / 2f, left, h / 2f}, paint);
        }
    }

    /**
     * A colour level replaces a colour filter, as in the save code.
     */
    private static Paint watermarkPaint(int alpha, boolean usingColorFilter, int colorFilter,
                                        boolean usingColorLevel, int colorLevel) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (usingColorFilter) {
            paint.setColorFilter(new PorterDuffColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP));
        }
        if (usingColorLevel) {
            paint.setColorFilter(new PorterDuffColorFilter(colorLevel, PorterDuff.Mode.MULTIPLY));
        }
        paint.setAlpha(alpha);
        return paint;
    }

    /**
     * @return the watermark (first sticker) at its own size, without the free mode's alpha and
     * colour, as the save code loads it; kept until invalidateWatermark()
     */
    private Bitmap getWatermarkBitmap() {
        Sticker sticker = getFirstSticker();
        if (sticker == null || sticker.getWidth() <= 0 || sticker.getHeight() <= 0) {
            return null;
        }
        if (watermarkBitmap == null) {
            watermarkBitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(watermarkBitmap);
            Drawable drawable = sticker.getDrawable();
            if (drawable == null) {
                sticker.drawContent(canvas);
            } else {
                ColorFilter colorFilter = drawable.getColorFilter();
                int alpha = drawable.getAlpha();
                drawable.setColorFilter(null);
                drawable.setAlpha(255);
                drawable.setBounds(0, 0, sticker.getWidth(), sticker.getHeight());
                drawable.draw(canvas);
                drawable.setColorFilter(colorFilter);
                drawable.setAlpha(alpha);
            }
        }
        return watermarkBitmap;
    }

    // ---- grid ----

    public boolean isAlwayShowGrid() {
        return alwaysShowGrid;
    }

    public void alwayShowGrid(boolean show) {
        alwaysShowGrid = show;
    }

    // ---- watermark ----

    public WM_MODE getCurrentWmMode() {
        return wmMode;
    }

    public void setCurrentWmMode(WM_MODE mode) {
        wmMode = mode;
        invalidate();
    }

    /**
     * Makes the sticker the one watermark, centred and selected.
     */
    public void addWaterMark(Sticker sticker) {
        stickers.clear();
        addSticker(sticker);
        invalidateWatermark();
    }

    /**
     * Puts a new watermark image in place of the first sticker, with the same centre, matrix,
     * alpha and colour. It only changes the model, so it may run off the main thread;
     * invalidateWatermark() then redraws.
     */
    public void replaceWatermark(DrawableSticker watermark) {
        Sticker old = getFirstSticker();
        if (old == null) {
            stickers.add(watermark);
            return;
        }
        watermark.setMatrix(old.getMatrix());
        watermark.getMatrix().preTranslate((old.getWidth() - watermark.getWidth()) / 2f,
                (old.getHeight() - watermark.getHeight()) / 2f);
        watermark.setUsingColorFilter(old.isUsingColorFilter());
        watermark.setColorFilter(old.getColorFilter());
        watermark.setUsingColorLevel(old.isUsingColorLevel());
        watermark.setColorLevel(old.getColorLevel());
        if (old.getDrawable() != null) {
            watermark.getDrawable().setAlpha(old.getDrawable().getAlpha());
            watermark.getDrawable().setColorFilter(old.getDrawable().getColorFilter());
        }
        stickers.set(0, watermark);
        if (currentSticker == old) {
            currentSticker = watermark;
        }
    }

    /**
     * Drops the images built from the watermark and redraws.
     */
    public void invalidateWatermark() {
        watermarkBitmap = null;
        tileBitmap = null;
        invalidate();
    }

    /**
     * Takes the image shown under the watermark. rebuildFixedImage() then lays the view out to it.
     */
    public void setFixedImage(Bitmap image) {
        fixedImage = image;
    }

    public void rebuildFixedImage() {
        requestLayout();
        invalidate();
    }

    public WmDocument getCurrentDocument() {
        return currentDocument;
    }

    /**
     * Writes the editor's mode and states into the document. A base build (for copying to other
     * documents) leaves the free watermark to be placed by its bias; any other build records the
     * matrix in this view's pixels and marks the document as opened in the editor.
     */
    public void buildDocument(WmDocument document, boolean isBase) {
        document.wmMode = wmMode;
        document.tileWmState = tileWmState.copy();
        document.crossWmState = crossWmState.copy();
        Sticker watermark = getFirstSticker();
        if (watermark != null) {
            FreeWmState free = new FreeWmState();
            free.matrix.set(watermark.getMatrix());
            PointF center = watermark.getMappedCenter();
            free.x_bias = center.x / getWidth();
            free.y_bias = center.y / getHeight();
            free.alpha = watermark.getDrawable() != null ? watermark.getDrawable().getAlpha() : 255;
            free.usingColorFilter = watermark.isUsingColorFilter();
            free.colorFilter = watermark.getColorFilter();
            free.usingColorLevel = watermark.isUsingColorLevel();
            free.colorLevel = watermark.getColorLevel();
            document.freeWmState = free;
        }
        document.editorWidth = getWidth();
        document.editorHeight = getHeight();
        document.isBiasUpdated = !isBase;
        if (!isBase) {
            document.wasOpenInEditor = true;
        }
    }

    /**
     * Shows the document with the watermark, placed as the save code places it on an image of this
     * view's size, and makes it the current document. Call it once the view is laid out for the
     * document's image.
     */
    public void applyDocument(WmDocument document, DrawableSticker watermark) {
        stickers.clear();
        stickers.add(watermark);
        currentSticker = null;
        wmMode = document.wmMode;
        tileWmState = document.tileWmState.copy();
        crossWmState = document.crossWmState.copy();
        FreeWmState free = document.freeWmState;
        Matrix matrix = watermark.getMatrix();
        matrix.set(free.matrix);
        if (document.isBiasUpdated) {
            matrix.postScale(getWidth() * 1.0f / document.editorWidth, getHeight() * 1.0f / document.editorHeight);
        } else {
            float scale = Math.min(getWidth() * 1.0f / document.baseWidth, getHeight() * 1.0f / document.baseHeight);
            matrix.postScale(scale, scale);
            float[] values = new float[9];
            matrix.getValues(values);
            values[Matrix.MTRANS_X] = free.x_bias * getWidth() - watermark.getWidth() * values[Matrix.MSCALE_X] / 2f;
            values[Matrix.MTRANS_Y] = free.y_bias * getHeight() - watermark.getHeight() * values[Matrix.MSCALE_Y] / 2f;
            matrix.setValues(values);
        }
        watermark.setAlpha(free.alpha);
        watermark.setUsingColorFilter(free.usingColorFilter);
        watermark.setColorFilter(free.colorFilter);
        watermark.setUsingColorLevel(free.usingColorLevel);
        watermark.setColorLevel(free.colorLevel);
        Drawable drawable = watermark.getDrawable();
        drawable.setColorFilter(null);
        if (free.usingColorFilter) {
            drawable.setColorFilter(free.colorFilter, PorterDuff.Mode.SRC_ATOP);
        }
        if (free.usingColorLevel) {
            drawable.setColorFilter(free.colorLevel, PorterDuff.Mode.MULTIPLY);
        }
        currentDocument = document;
        invalidateWatermark();
    }

    // ---- tile ----

    private static float progress(float value) {
        return Math.round(value * 100) / 100f;
    }

    public float getTileAlphaProgress() {
        return progress(tileWmState.alpha / 255f);
    }

    public float getTileScaleProgress() {
        return progress(tileWmState.scaleFactor / 2);
    }

    public float getTileRotationProgress() {
        return progress(tileWmState.rotatioAngle / 360);
    }

    public float getTilePaddingProgress() {
        return progress(tileWmState.paddingPercent);
    }

    public int getTile_color_level() {
        return tileWmState.colorLevel;
    }

    public void setTileAlpha(float alpha) {
        tileWmState.alpha = (int) (alpha * 255);
        invalidate();
    }

    /**
     * @param scale 0..1; 0.5 draws the watermark at its own size
     */
    public void setTileScale(float scale) {
        tileWmState.scaleFactor = Math.max(2 * scale, MIN_TILE_SCALE);
        invalidateWatermark();
    }

    /**
     * @param rotate 0..1 of a full turn
     */
    public void setTileRotate(float rotate) {
        tileWmState.rotatioAngle = rotate * 360;
        invalidate();
    }

    /**
     * @param padding the margin on each side of a tile, as a fraction of the watermark's size
     */
    public void setTilePadding(float padding) {
        tileWmState.paddingPercent = padding;
        invalidateWatermark();
    }

    public void setTileColorLevel(int colorLevel) {
        tileWmState.usingColorLevel = true;
        tileWmState.usingColorFiler = false;
        tileWmState.colorLevel = colorLevel;
        invalidate();
    }

    public void setTileColorFilter(int color) {
        tileWmState.usingColorFiler = true;
        tileWmState.usingColorLevel = false;
        tileWmState.colorFilter = color;
        invalidate();
    }

    /**
     * Clears the tiles' colour filter and colour level.
     */
    public void resetTileWm() {
        tileWmState.usingColorFiler = false;
        tileWmState.usingColorLevel = false;
        invalidate();
    }

    // ---- cross ----

    /**
     * @param scale the watermark's width as a fraction (0..1) of the shorter side
     */
    public void setCrossWmScale(float scale) {
        crossWmState.scaleFactor = scale;
        invalidate();
    }

    /**
     * @param rotate 0..1 of a full turn
     */
    public void setCrossWmRotate(float rotate) {
        crossWmState.rotationAngle = rotate * 360;
        invalidate();
    }

    public void setCrossWmAlpha(float alpha) {
        crossWmState.alpha = (int) (alpha * 255);
        invalidate();
    }

    public void setCrossWmColorLevel(int colorValue) {
        crossWmState.usingColorLevel = true;
        crossWmState.usingColorFilter = false;
        crossWmState.colorLevel = colorValue;
        invalidate();
    }

    public void setCrossWmColorFilter(int color) {
        crossWmState.usingColorFilter = true;
        crossWmState.usingColorLevel = false;
        crossWmState.colorFilter = color;
        invalidate();
    }

    /**
     * Clears the cross watermark's colour filter and colour level.
     */
    public void resetCrossWm() {
        crossWmState.usingColorFilter = false;
        crossWmState.usingColorLevel = false;
        invalidate();
    }

    public float getCrossWmScaleProgress() {
        return progress(crossWmState.scaleFactor);
    }

    public float getCrossWmRotationProgress() {
        return progress(crossWmState.rotationAngle / 360);
    }

    public float getCrossWmAlphaProgress() {
        return progress(crossWmState.alpha / 255f);
    }

    public int getCrossWmColorLevel() {
        return crossWmState.colorLevel;
    }

    public CROSS_MODE getCurremWmCrossMode() {
        return crossWmState.crossMode;
    }

    public void setCurremWmCrossMode(CROSS_MODE mode) {
        crossWmState.crossMode = mode;
        invalidate();
    }

    // ---- background ----

    public StickerConstants.BG_STYLE getBgStyle() {
        return bgStyle;
    }

    public void setBgStyle(StickerConstants.BG_STYLE bgStyle) {
        this.bgStyle = bgStyle;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    /**
     * @return the bitmap of the IMAGE, BACKGROUND (both drawn to cover the view) or TEXTURE style
     */
    public Bitmap getBgMaterial() {
        return bgMaterial;
    }

    public void setBgMaterial(Bitmap bgMaterial) {
        this.bgMaterial = bgMaterial;
    }

    public double getTextureScale() {
        return textureScale;
    }

    public void setTextureScale(double textureScale) {
        this.textureScale = textureScale;
    }

    /**
     * @return 0 for a linear gradient along the direction, any other value for a radial one
     */
    public int getBgGradientStyle() {
        return gradientStyle;
    }

    public void setGradientStyle(int gradientStyle) {
        this.gradientStyle = gradientStyle;
    }

    public int getBgStartColor() {
        return bgStartColor;
    }

    public void setBgStartColor(int bgStartColor) {
        this.bgStartColor = bgStartColor;
    }

    public int getBgEndColor() {
        return bgEndColor;
    }

    public void setBgEndColor(int bgEndColor) {
        this.bgEndColor = bgEndColor;
    }

    public StickerConstants.DIRECTION getBgGradientDirection() {
        return direction;
    }

    public void setDirection(StickerConstants.DIRECTION direction) {
        this.direction = direction;
    }

    /**
     * @return the radial gradient's radius in percent of the view's longer side
     */
    public float getGradientRadiusPercent() {
        return gradientRadiusPercent;
    }

    public void setGradientRadiusPercent(float gradientRadiusPercent) {
        this.gradientRadiusPercent = gradientRadiusPercent;
    }

    public StickerConstants.SHAPE getBgShape() {
        return bgShape;
    }

    public void setBgShape(StickerConstants.SHAPE bgShape) {
        this.bgShape = bgShape;
    }

    public void enableBackgroudnEffect(boolean enable) {
        usingBackgroundEffect = enable;
    }

    public boolean isUsingBackgroundEffect() {
        return usingBackgroundEffect;
    }

    /**
     * @param effect drawn over the background, inside its shape, to cover the view
     */
    public void setBackgroundEffect(Bitmap effect) {
        backgroundEffect = effect;
    }

    public Bitmap getBackgroundEffect() {
        return backgroundEffect;
    }

    public void setBackgroudEffectAlpha(int alpha) {
        backgroundEffectAlpha = alpha;
    }

    public int getBackgroundEffectAlpha() {
        return backgroundEffectAlpha;
    }
}
