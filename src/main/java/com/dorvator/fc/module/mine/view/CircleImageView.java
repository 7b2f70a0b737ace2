/*
 * Draws the view's drawable inside a circle centred in the padded area. onDraw gets a bitmap from
 * toBitmap and scales it so its shorter side fills the diameter. It centres the bitmap and paints
 * the circle through a BitmapShader, which cuts off everything outside the circle. Nothing is
 * drawn when there is no drawable or the content area has zero size.
 */
package com.dorvator.fc.module.mine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按中心裁剪，画在圆内
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        Bitmap bitmap = toBitmap(getDrawable(), width, height);
        if (bitmap == null) {
            return;
        }
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // Taking the larger ratio makes the bitmap cover the whole circle. For example, a 200x100
        // bitmap in a 100-pixel circle scales by max(0.5, 1) = 1, so its height fills the diameter
        // and 50 pixels spill past each side.
        float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // The translate is applied after the scale, so the scaled bitmap's centre lands on (cx,
        // cy).
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    private static Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        // A BitmapDrawable that has a bitmap hands that bitmap over directly.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are rendered at their intrinsic size. When a drawable has no intrinsic
        // size, as with a ColorDrawable reporting -1, the content size is used instead.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The bounds are saved and restored, so drawing into the temporary canvas does not move
        // the drawable.
        Rect bounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap;
    }
}
