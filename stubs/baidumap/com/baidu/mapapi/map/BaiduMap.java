// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the state of a MapView (centre, zoom, markers).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView mView;
    final List<MarkerOptions> markers = new ArrayList<>();
    LatLng center;
    float zoom = 16f;
    OnMapClickListener clickListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    /** This map draws no own-location layer; the app draws its position as a marker. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        zoom = Math.max(min, Math.min(max, zoom));
        mView.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void clear() {
        markers.clear();
        mView.invalidate();
    }

    public void addOverlay(OverlayOptions options) {
        MarkerOptions marker = (MarkerOptions) options;
        markers.add(marker);
        if (center == null) {
            center = marker.position;
        }
        mView.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        center = update.target;
        mView.invalidate();
    }

    /** Draws the map as it shows now into a bitmap and hands it to the callback on the main looper. */
    public void snapshot(final SnapshotReadyCallback callback) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mView.getWidth()), Math.max(1, mView.getHeight()), Bitmap.Config.ARGB_8888);
        mView.draw(new Canvas(bitmap));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(bitmap);
            }
        });
    }
}
