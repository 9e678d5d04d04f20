/*
 * Turns a list of camera addresses into one flat grid list in which each address contributes a
 * synthetic header Camera with id -1, followed by that address's cameras. getItemViewType returns
 * each entry's id, so onCreateViewHolder gives -1 the header layout and any other id the tile
 * layout. Tiles are colored by their position among cameras only, not counting headers. The tile
 * image and share label report to an optional OnClickCallBack, and a share passes on a renamed
 * copy rather than the displayed camera.
 */
package com.ixdador.friend.ui.find.camera;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.gson.Gson;

import com.ixdador.friend.R;
import com.ixdador.friend.pojo.Camera;
import com.ixdador.friend.pojo.CameraAddress;

import java.util.ArrayList;
import java.util.List;

public class CameraGridAdapter extends RecyclerView.Adapter {

    /**
     * Id stored on synthetic header entries. Because view types are entry ids, this same value
     * also selects the header layout.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = -1;
    /**
     * Tile background colors, picked by a camera's index in listChild modulo 3.
     */
    public static final int[] BACKGROUND_COLOR = new int[]{-9651358, -15684097, -14592};

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    public interface OnClickCallBack {
        void onClicked(Camera camera);

        void onShared(Camera camera);
    }

    /**
     * The activity's span lookup calls this so that header rows fill the full grid width.
     */
    public boolean isHeader(int position) {
        return listChildWithParent.get(position).getId() == ITEM_VIEW_TYPE_HEADER;
    }

    private OnClickCallBack onClickCallBack;
    private final List<CameraAddress> listParent;
    /**
     * Display list indexed by adapter position: for each address, one header entry followed by its
     * cameras.
     */
    private List<Camera> listChildWithParent;
    /**
     * Cameras without headers, used only to number tiles for the color cycle.
     */
    private List<Camera> listChild;

    /**
     * Example: address A with cameras a1 and a2, and address B with b1, give listChildWithParent
     * [hdrA, a1, a2, hdrB, b1] and listChild [a1, a2, b1].
     */
    public CameraGridAdapter(List<CameraAddress> cameraAddressList) {
        this.listParent = cameraAddressList;
        listChildWithParent = new ArrayList<>();
        listChild = new ArrayList<>();

        for (CameraAddress itemParent : cameraAddressList) {

            // Header entry for the address, marked by the header id
            Camera camera = new Camera();
            camera.setId(ITEM_VIEW_TYPE_HEADER);
            camera.setPlaceId(itemParent.getId());
            // The header carries the address name in cameraCode, which onBindViewHolder shows as
            // the header title.
            camera.setCameraCode(itemParent.getName());
            listChildWithParent.add(camera);

            listChildWithParent.addAll(itemParent.getCameraList());

            listChild.addAll(itemParent.getCameraList());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Every id other than -1 falls through to the tile layout.
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_camera_address, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_camera, parent, false);
            holder = new TextViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Camera camera = listChildWithParent.get(position);

        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).tvHeader.setText(listChildWithParent.get(position).getCameraCode());
        } else {
            ((TextViewHolder) holder).tvCameraCode.setText(TextUtils.isEmpty(camera.getCameraName()) ? "" : camera.getCameraName());
            if (holder instanceof TextViewHolder) {
                ((TextViewHolder) holder).rlCamera.setBackgroundColor(BACKGROUND_COLOR[listChild.indexOf(camera) % 3]);

                ((TextViewHolder) holder).ivCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            onClickCallBack.onClicked(camera);
                        }
                    }
                });
                ((TextViewHolder) holder).tvCameraShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            // A copy is shared under its address's name; the tile keeps its own.
                            Camera shared = new Gson().fromJson(new Gson().toJson(camera), Camera.class);
                            // Finds the address whose id equals the camera's placeId. If none
                            // matches, the copy keeps the camera's own name.
                            for (CameraAddress cameraAddress : listParent) {
                                if (cameraAddress.getId() == camera.getPlaceId()) {
                                    shared.setCameraName(cameraAddress.getName());
                                    break;
                                }
                            }
                            onClickCallBack.onShared(shared);
                        }
                    }
                });
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_header)
        TextView tvHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_camera)
        FrameLayout rlCamera;
        @BindView(R.id.iv_camera)
        ImageView ivCamera;
        @BindView(R.id.tv_camera_code)
        TextView tvCameraCode;
        @BindView(R.id.tv_camera_share)
        TextView tvCameraShare;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header entries return -1; tiles return their camera id.
        return listChildWithParent.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return listChildWithParent.size();
    }

}
