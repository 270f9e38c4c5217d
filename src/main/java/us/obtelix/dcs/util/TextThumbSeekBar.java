/*
 * Seek bar that draws progress plus minimumValue as white text centred on the thumb. The thumb's x
 * position is interpolated across the padded width and corrected by the thumb size, so the label
 * stays over the thumb at both ends.
 */
package us.obtelix.dcs.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import us.obtelix.dcs.R;

public class TextThumbSeekBar extends AppCompatSeekBar {

    /**
     * Shifts only the drawn number; with 10 here, progress 0 reads "10" and the bar's own range is
     * unchanged.
     */
    public int minimumValue = 0;
    private int mThumbSize = getResources().getDimensionPixelSize(R.dimen.thumb_size);
    private TextPaint mTextPaint = new TextPaint();
    Rect bounds;

    public TextThumbSeekBar(Context context){
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs){
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.seek_bar_thumb_text));
        // Centre alignment makes thumbX the middle of the label, not its left edge.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        bounds = new Rect();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas){
        super.onDraw(canvas);
        String label;
        // Unlike the off variant, zero is shown as a number.
        label = String.valueOf(getProgress() + minimumValue);
        mTextPaint.getTextBounds(label, 0, label.length(), bounds);

        float thumbX;

        int offsetLeft = getPaddingLeft() - getThumbOffset();
        int offsetRight = getPaddingRight() - getThumbOffset();
        int width = getWidth() - offsetLeft - offsetRight;
        float scale = (float) getProgress() / getMax();

        // With width 1000, max 100, thumb 40 and offsetLeft 10: progress 0 gives 10 + 0 + 20 = 30,
        // progress 50 gives 510, and progress 100 gives 1010 - 20 = 990, so the label centre
        // follows the thumb centre.
        thumbX = offsetLeft + ( width * scale ) + (mThumbSize * (0.5f - scale));

        // Adding half the text height to the vertical middle lowers the baseline so the glyphs sit
        // centred.
        float thumbY = getHeight() / 2f + bounds.height() / 2f;
        canvas.drawText(label, thumbX, thumbY, mTextPaint);
    }
}
