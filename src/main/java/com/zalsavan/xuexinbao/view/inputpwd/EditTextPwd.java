/*
 * Password field drawn as a row of cells. It fills a rounded border, splits the width into
 * passwordLength cells with vertical lines, and draws one filled dot per entered character in
 * place of the text. Colours, sizes and the cell count come from PasswordInputView styled
 * attributes, falling back to resource defaults. Each setter stores its value, updates the Paint
 * where one uses it, and invalidates. onTextChanged records the text length that onDraw uses as
 * the dot count.
 */
package com.zalsavan.xuexinbao.view.inputpwd;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zalsavan.xuexinbao.R;

public class EditTextPwd extends EditText {

    /**
     * Pixel width of the visible border ring, since the white inner fill is inset by this amount.
     */
    private final int borderInset;
    private final int passwordInset;
    private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderColor;
    private float borderWidth;
    private float borderRadius;
    private int passwordLength;
    /**
     * Character count of the current text, kept by onTextChanged and used by onDraw as the number
     * of dots.
     */
    private int textLength;
    private int passwordColor;
    /**
     * Used as the dot radius in drawCircle.
     */
    private float passwordWidth;
    private float passwordRadius;

    public EditTextPwd(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderInset = 1;
        passwordInset = 1;

        final Resources resources = getResources();
        final int defaultBorderColor = resources.getColor(R.color.default_ev_border_color);
        final float defaultBorderWidth = resources.getDimension(R.dimen.default_ev_border_width);
        final float defaultBorderRadius = resources.getDimension(R.dimen.default_ev_border_radius);
        final int defaultPasswordLength = resources.getInteger(R.integer.default_ev_password_length);
        final int defaultPasswordColor = resources.getColor(R.color.default_ev_password_color);
        final float defaultPasswordWidth = resources.getDimension(R.dimen.default_ev_password_width);
        final float defaultPasswordRadius = resources.getDimension(R.dimen.default_ev_password_radius);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.PasswordInputView, 0, 0);

        try {
            // Each read falls back to a resource default.
            this.borderColor = a.getColor(R.styleable.PasswordInputView_pivBorderColor, defaultBorderColor);
            this.borderWidth = a.getDimension(R.styleable.PasswordInputView_pivBorderWidth, defaultBorderWidth);
            this.borderRadius = a.getDimension(R.styleable.PasswordInputView_pivBorderRadius, defaultBorderRadius);
            this.passwordLength = a.getInt(R.styleable.PasswordInputView_pivPasswordLength, defaultPasswordLength);
            this.passwordColor = a.getColor(R.styleable.PasswordInputView_pivPasswordColor, defaultPasswordColor);
            this.passwordWidth = a.getDimension(R.styleable.PasswordInputView_pivPasswordWidth, defaultPasswordWidth);
            this.passwordRadius = a.getDimension(R.styleable.PasswordInputView_pivPasswordRadius, defaultPasswordRadius);
        } finally {
            // Recycling in finally releases the TypedArray even if an attribute read throws.
            a.recycle();
        }

        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        passwordPaint.setStrokeWidth(passwordWidth);
        // FILL makes each dot a solid disc.
        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(passwordColor);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getPasswordColor() {
        return passwordColor;
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    public float getPasswordRadius() {
        return passwordRadius;
    }

    public float getPasswordWidth() {
        return passwordWidth;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        RectF rect = new RectF(0, 0, w, h);
        borderPaint.setColor(borderColor);
        // borderPaint keeps the default FILL style, so this fills the whole view with the border
        // colour.
        canvas.drawRoundRect(rect, borderRadius, borderRadius, borderPaint);

        // Shrinking by borderInset on each side and filling with white leaves a 1-pixel ring; for
        // example 600 by 100 gives an inner rect of 1,1 to 599,99.
        rect = new RectF(rect.left + borderInset, rect.top + borderInset, rect.right - borderInset, rect.bottom - borderInset);
        borderPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, borderRadius, borderRadius, borderPaint);

        borderPaint.setColor(borderColor);
        // The stroke width stays at 1 on borderPaint after this draw.
        borderPaint.setStrokeWidth(1f);

        for (int i = 1; i < passwordLength; i++) {
            // Integer arithmetic: width 600 with 6 cells puts lines at 100, 200, 300, 400 and 500.
            float lineX = w * i / passwordLength;
            canvas.drawLine(lineX, 0, lineX, h, borderPaint);
        }

        float passwordY = h / 2;
        // Half a cell width, so each dot is centred in its cell. passwordLength must not be zero,
        // or this integer division throws.
        float totalOffset = w / passwordLength / 2;

        for (int i = 0; i < this.textLength; i++) {
            // With width 600 and 6 cells, dots are centred at x 50, 150, 250 and so on.
            float passwordX = totalOffset + (w * i / passwordLength);
            canvas.drawCircle(passwordX, passwordY, passwordWidth, passwordPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        this.textLength = text.toString().length();
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderRadius(float radius) {
        borderRadius = radius;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setPasswordColor(int color) {
        passwordColor = color;
        passwordPaint.setColor(passwordColor);
        invalidate();
    }

    public void setPasswordLength(int length) {
        // This changes both the divider positions and the dot spacing on the next draw.
        passwordLength = length;
        invalidate();
    }

    public void setPasswordRadius(float radius) {
        passwordRadius = radius;
        invalidate();
    }

    public void setPasswordWidth(float width) {
        passwordWidth = width;
        passwordPaint.setStrokeWidth(passwordWidth);
        invalidate();
    }
}
