// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a plain View with no map tiles. It draws the
// markers around the centre point and turns a tap into the point tapped, at the map's zoom level.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap mMap = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** This view draws no zoom buttons. */
    public void showZoomControls(boolean show) {
    }

    /** This view draws no scale bar. */
    public void showScaleControl(boolean show) {
    }

    /** Nothing runs while the view is shown, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing runs while the view is shown, so there is nothing to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        mMap.markers.clear();
        mMap.clickListener = null;
    }

    /** Degrees of longitude per pixel at the map's zoom level (256-pixel world at zoom 0). */
    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, mMap.zoom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF5, 0xF3, 0xEE));
        if (mMap.center == null) {
            return;
        }
        double dpp = degreesPerPixel();
        double cos = Math.cos(Math.toRadians(mMap.center.latitude));
        for (MarkerOptions marker : mMap.markers) {
            if (marker.position == null || marker.icon == null || marker.icon.bitmap == null) {
                continue;
            }
            float x = (float) (getWidth() / 2.0 + (marker.position.longitude - mMap.center.longitude) / dpp);
            float y = (float) (getHeight() / 2.0 - (marker.position.latitude - mMap.center.latitude) / (dpp * cos));
            canvas.drawBitmap(marker.icon.bitmap, x - marker.icon.bitmap.getWidth() / 2f, y - marker.icon.bitmap.getHeight(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mMap.clickListener != null && mMap.center != null) {
            double dpp = degreesPerPixel();
            double cos = Math.cos(Math.toRadians(mMap.center.latitude));
            double lng = mMap.center.longitude + (event.getX() - getWidth() / 2.0) * dpp;
            double lat = mMap.center.latitude - (event.getY() - getHeight() / 2.0) * dpp * cos;
            mMap.clickListener.onMapClick(new LatLng(lat, lng));
        }
        return true;
    }
}
