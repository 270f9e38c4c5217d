/*
 * Draws the bar's value as white text over the thumb: "off" at progress zero, otherwise progress
 * plus minimumValue. Text size and thumb width come from dimension resources, and the label's left
 * edge follows the thumb's computed centre.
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

public class OffTextThumbSeekBar extends AppCompatSeekBar {

    /**
     * Added only to the shown number, so with 5 here progress 3 reads "8" while the bar's range is
     * unchanged.
     */
    public int minimumValue = 0;
    private int mThumbSize = getResources().getDimensionPixelSize(R.dimen.thumb_size);
    private TextPaint mTextPaint = new TextPaint();
    Rect bounds;

    public OffTextThumbSeekBar(Context context) {
        this(context, null);
    }

    public OffTextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public OffTextThumbSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.seek_bar_thumb_text));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        bounds = new Rect();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String label;
        if(getProgress() == 0){
            label = "off";
        }else {
            label = String.valueOf(getProgress() + minimumValue);
        }
        // bounds is reused on every draw, and only its height is used, to centre the text
        // vertically.
        mTextPaint.getTextBounds(label, 0, label.length(), bounds);

        float thumbX;

        int offsetLeft = getPaddingLeft() - getThumbOffset();
        int offsetRight = getPaddingRight() - getThumbOffset();
        int width = getWidth() - offsetLeft - offsetRight;
        // With width 1000, max 100, thumb 40 and offsetLeft 10, progress 0 puts x at 30, half a
        // thumb in from the left; 50 gives 510; 100 gives 990, so the text tracks the thumb at
        // both ends.
        float scale = (float) getProgress() / getMax();

        //The final position of the thumb will be
        //Left Corner Location   Plus the position of the seekbar                     plus half the offset of the thumb location
        thumbX = offsetLeft + ( width * scale ) + (mThumbSize * (0.5f - scale));

        // Moving the baseline half the text height below the middle centres the glyphs on the bar.
        float thumbY = getHeight()/2f + bounds.height()/2f;
        canvas.drawText(label, thumbX, thumbY, mTextPaint);
    }
}
