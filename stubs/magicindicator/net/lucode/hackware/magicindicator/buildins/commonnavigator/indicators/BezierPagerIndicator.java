// Stand-in for MagicIndicator's BezierPagerIndicator (not served by any registry): two dots under the titles,
// joined by a Bezier neck, that stretch from the current title to the next as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BezierPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private final float maxRadius;
    private final float minRadius;
    private final float yOffset;
    private List<Rect> titles = new ArrayList<>();
    private List<Integer> colors = Arrays.asList(0xFF000000);
    private float leftX;
    private float leftRadius;
    private float rightX;
    private float rightRadius;

    /**
     * The radii and the offset are fixed here, whereas the library also has setters for them and
     * for the start and end interpolators.
     */
    public BezierPagerIndicator(Context context) {
        super(context);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        maxRadius = 3.5f * dp;
        minRadius = 2f * dp;
        yOffset = 1.5f * dp;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        titles = titleBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titles.isEmpty()) {
            return;
        }
        Rect current = titles.get(Math.min(position, titles.size() - 1));
        Rect next = titles.get(Math.min(position + 1, titles.size() - 1));
        float from = current.exactCenterX();
        float to = next.exactCenterX();
        // the leading dot accelerates, the trailing one decelerates, so the neck stretches then shrinks
        float accelerate = positionOffset * positionOffset;
        float decelerate = 1 - (1 - positionOffset) * (1 - positionOffset);
        leftX = from + (to - from) * accelerate;
        rightX = from + (to - from) * decelerate;
        leftRadius = maxRadius + (minRadius - maxRadius) * decelerate;
        rightRadius = minRadius + (maxRadius - minRadius) * accelerate;
        int c1 = colors.get(Math.abs(position) % colors.size());
        int c2 = colors.get(Math.abs(position + 1) % colors.size());
        paint.setColor((Integer) evaluator.evaluate(positionOffset, c1, c2));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - yOffset - maxRadius;
        canvas.drawCircle(rightX, y, rightRadius, paint);
        canvas.drawCircle(leftX, y, leftRadius, paint);
        path.reset();
        float midX = (leftX + rightX) / 2;
        path.moveTo(rightX, y);
        path.lineTo(rightX, y - rightRadius);
        path.quadTo(midX, y, leftX, y - leftRadius);
        path.lineTo(leftX, y + leftRadius);
        path.quadTo(midX, y, rightX, y + rightRadius);
        path.close();
        canvas.drawPath(path, paint);
    }
}
