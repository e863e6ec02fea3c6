package cn.com.lornelix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Renders text for the printer. Printer sets up mPaint (size, bold, align ...), calls setText and draws onto a
 * canvas as wide as the paper: each '\n'-separated piece is wrapped to the canvas width and every row goes one text
 * size further down, placed by the paint's alignment.
 */
public class PrinterView extends View {
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public PrinterView(Context context) {
        super(context);
        mPaint.setColor(Color.BLACK);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public void draw(Canvas canvas) {
        int width = canvas.getWidth();
        float x = mPaint.getTextAlign() == Paint.Align.CENTER ? width / 2f
                : mPaint.getTextAlign() == Paint.Align.RIGHT ? width : 0;
        float y = mPaint.getTextSize();
        for (String piece : text.split("\n", -1)) {
            do {
                int count = Math.max(1, mPaint.breakText(piece, true, width, null));
                count = Math.min(count, piece.length());
                canvas.drawText(piece, 0, count, x, y, mPaint);
                piece = piece.substring(count);
                y += mPaint.getTextSize();
            } while (!piece.isEmpty());
        }
    }
}
