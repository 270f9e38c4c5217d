/*
 * Seek bar that draws half its progress as a decimal label centred on the thumb, in white, at a
 * size taken from a dimension resource. Position uses the same interpolation as the integer bars,
 * so the text follows the thumb from end to end.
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

public class TextThumbSeekBarFloat extends AppCompatSeekBar {

    private int mThumbSize = getResources().getDimensionPixelSize(R.dimen.thumb_size);
    private TextPaint mTextPaint = new TextPaint();

    public TextThumbSeekBarFloat(Context context) {
        this(context, null);
    }

    public TextThumbSeekBarFloat(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextThumbSeekBarFloat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.seek_bar_thumb_text));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String label;
        // each progress step is worth 0.5
        float l = (float) getProgress();
        // Progress 7 becomes 3.5; the bar's max of steps sets the highest value shown.
        l = l * .5f;
        // Float.toString always keeps a decimal part, so progress 6 reads "3.0", not "3".
        label = Float.toString(l);
        // A fresh Rect on each draw, used only for the label's height.
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(label, 0, label.length(), bounds);

        float thumbX;

        int offsetLeft = getPaddingLeft() - getThumbOffset();
        int offsetRight = getPaddingRight() - getThumbOffset();
        int width = getWidth() - offsetLeft - offsetRight;
        // Width 1000, max 20, thumb 40, offsetLeft 10 and progress 10: scale 0.5, so x is 10 + 500
        // + 0 = 510.
        float scale = (float) getProgress() / getMax();

        //The final position of the thumb will be
        //Left Corner Location   Plus the position of the seekbar                     plus half the offset of the thumb location
        thumbX = offsetLeft + (width * scale) + (mThumbSize * (0.5f - scale));

        // Half the text height below the middle places the baseline so the label appears
        // vertically centred on the bar.
        float thumbY = getHeight() / 2f + bounds.height() / 2f;
        canvas.drawText(label, thumbX, thumbY, mTextPaint);
    }
}
