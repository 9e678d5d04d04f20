/*
 * Lists the signed-in user's albums and lets the user open or delete them. doOnCreateView wires
 * the list's click and long-click handlers, reads the action and class id from the arguments, and
 * starts the fetch. getClazzAlbumList fills the shared mList and refreshes adapter, or shows the
 * empty panel with a create link. Rows are identified through the AlbumClazzViewHolder tag each
 * row view carries. A long press on an album the user created or owns opens a confirmation that
 * deletes it on the server and then from mList.
 */
package com.ixdador.friend.ui.home.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdador.friend.R;
import com.ixdador.friend.httpok.RetrofitCallBack;
import com.ixdador.friend.httpok.RetrofitKingsFactory;
import com.ixdador.friend.pojo.ClassPhotoAlbum;
import com.ixdador.friend.pojo.RichHttpResponse;
import com.ixdador.friend.tools.storage.LocalStorageHelper;
import com.ixdador.friend.ui.SuperFragment;

import dev.widget.DevConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AlbumClazzListFrg extends SuperFragment {

	private ListView lvGroup;
	private LinearLayout llEmpty;
	private TextView tvCreate;

	private String action;
	private int mClassId;
	
	protected ArrayList<ClassPhotoAlbum> mList;
	protected AlbumClazzAdapter adapter;

	@Override
	public View doOnCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.f_album_clazz, null);
		lvGroup = (ListView) root.findViewById(R.id.f_album_clazz_lvContent);
		llEmpty = (LinearLayout) root.findViewById(R.id.f_album_clazz_llEmpty);
		tvCreate = (TextView) root.findViewById(R.id.f_album_clazz_tvCreate);
		
		lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's row tag carries the album, so the clicked album is read from it
				// rather than from position, and untagged rows are ignored.
				AlbumClazzAdapter.AlbumClazzViewHolder holder = (AlbumClazzAdapter.AlbumClazzViewHolder) view
						.getTag();
				if (holder != null) {
					Intent intent = new Intent(mContext,
							AlbumClazzContentAty.class);
					ClassPhotoAlbum clazzPhotoAlbum = holder.clazzPhotoAlbum;
					intent.putExtra("album_id", clazzPhotoAlbum.id);
					intent.putExtra("album_name", clazzPhotoAlbum.albumName);
					startActivity(intent);
				}
			}
		});
		lvGroup.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				AlbumClazzAdapter.AlbumClazzViewHolder holder = (AlbumClazzAdapter.AlbumClazzViewHolder) view.getTag();
				if (holder != null) {
					// Deletion is offered only when the stored user id matches the album's
					// createUserId or userId. Returning true consumes the long press, while false
					// leaves it unhandled.
					if ((LocalStorageHelper.getUserId() == holder.clazzPhotoAlbum.createUserId || LocalStorageHelper.getUserId() == holder.clazzPhotoAlbum.userId)) {
						showDeleteAlbumClazz(holder.clazzPhotoAlbum);
						return true;
					}
				}
				return false;
			}
		});

		// Without arguments the fragment fetches nothing and builds no adapter.
		if (mBundle != null) {
			action = mBundle.getString("action", "clazz");
			if (action.equals("clazz")) {
				mClassId = mBundle.getInt("class_id", 0);
			}

			// enqueue is asynchronous, so the reply, which uses mList and adapter, is handled
			// after the lines below have created them.
			getClazzAlbumList();
			
			mList = new ArrayList<ClassPhotoAlbum>();
			adapter = new AlbumClazzAdapter(mContext, mList);
			lvGroup.setAdapter(adapter);
		}
		return root;
	}

	public void showDeleteAlbumClazz(final ClassPhotoAlbum clazzPhotoAlbum){
		DevConfirmDialog dcd = new DevConfirmDialog(mContext, "是否删除相册-" + clazzPhotoAlbum.albumName +"？");
		dcd.setOnConfirmItemClickListener(new DevConfirmDialog.OnConfirmItemClickListener() {
			@Override
			public void onConfirmItemClick(boolean confirm) {
				if(confirm){
					RetrofitKingsFactory.getKingsAlbumApi().deleteAlbumbyid(clazzPhotoAlbum.id).enqueue(new RetrofitCallBack<RichHttpResponse<String>>(mContext, "正在删除...") {
						@Override
						public void onResponse(Call<RichHttpResponse<String>> call, Response<RichHttpResponse<String>> response) {
							super.onResponse(call, response);
							if(response != null && response.body()!= null){
								if(response.body().responseCode != 8000){
									if(response.body().responseCode == 0 || response.body().responseCode == 8000){
										if(response.body().responseCode == 0){
											// On code 0 the same album object held by the row is
											// removed from mList and the list is redrawn. Other
											// codes except 8000 show responseResult.
											mList.remove(clazzPhotoAlbum);
											adapter.notifyDataSetChanged();
										}
									}else{
										showShortToast(response.body().responseResult);
									}
								}
							}
						}
					});
				}
			}
		});
		dcd.show();
	}
	
	public void getClazzAlbumList(){
		// Albums are requested by the stored user id, and mClassId plays no part in this request.
		int userid = LocalStorageHelper.getUserId();
		RetrofitKingsFactory.getKingsAlbumApi().getpersonalbum(userid).enqueue(new RetrofitCallBack<RichHttpResponse<List<ClassPhotoAlbum>>>(mContext, "正在获取") {
			@Override
			public void onResponse(Call<RichHttpResponse<List<ClassPhotoAlbum>>> call, Response<RichHttpResponse<List<ClassPhotoAlbum>>> response) {
				super.onResponse(call, response);
				if(response != null && response.body()!= null){
					if(response.body().responseCode != 8000){
						if(response.body().responseCode == 0 || response.body().responseCode == 8000){
							// A null or empty list leaves mList as it was and shows the empty
							// panel, whose create link opens AlbumClazzCreateAty without any
							// extras.
							if(response.body().responseObject != null && response.body().responseObject.size()>0){
								llEmpty.setVisibility(View.GONE);
								// Clearing before addAll replaces the previous contents, so
								// repeated refreshes from the host activity do not duplicate rows.
								mList.clear();
								mList.addAll(response.body().responseObject);
								adapter.notifyDataSetChanged();
							}else{
								llEmpty.setVisibility(View.VISIBLE);
								tvCreate.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(mContext, AlbumClazzCreateAty.class);
										startActivity(intent);
									}
								});
							}
						}else{
							showShortToast(response.body().responseResult);
						}
					}
				}
			}
		});
	}

	public static AlbumClazzListFrg newInstance() {
		return new AlbumClazzListFrg();
	}

}
