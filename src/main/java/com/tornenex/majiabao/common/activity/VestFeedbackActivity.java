/*
 * Feedback form with a text box, a character counter, a contact field and a grid of up to three
 * photos. myPhotoList holds picked photos (item type 0) first, then one add tile (item type 1)
 * while fewer than three are picked. The add tile opens a picker after storage permission, and a
 * photo's child view removes that photo. Submitting checks only that the feedback text is
 * non-empty, then shows a success toast and closes; the contact text and photos are not read.
 */
package com.tornenex.majiabao.common.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.MediaResult;

import com.tornenex.majiabao.common.R;
import com.tornenex.majiabao.common.adapter.PhotoRvAdapter;
import com.tornenex.majiabao.common.base.BaseActivity;
import com.tornenex.majiabao.common.bean.PhotoItemBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.video.PicAndVideoUtils;

import java.util.ArrayList;
import java.util.List;

public class VestFeedbackActivity extends BaseActivity implements View.OnClickListener{
	ImageView imgBack;
	RecyclerView myPhotoRv;
	EditText edtFeedBack;
	TextView tv_tip;
	private PermissionUtils permissionUtils;
	Button btnSubmit;
	EditText edtContact;
	private PhotoRvAdapter adapter;

	private List<PhotoItemBean> myPhotoList = new ArrayList<>();
	private static final int MAX_SIZE = 3;
	@Override
	public int initContentView() {
		return R.layout.activity_feedback_vest;
	}

	@Override
	public void initView() {
		super.initView();
		// Created here rather than in onCreate; it exists before any tap reaches selectPhoto,
		// because the click listeners are also set in initView.
		permissionUtils = new PermissionUtils(this);
		tv_tip=(TextView)findViewById(R.id.tv_tip);
		imgBack=(ImageView) findViewById(R.id.img_back);
		edtFeedBack=(EditText)findViewById(R.id.feed_back_edt);
		myPhotoRv=(RecyclerView)findViewById(R.id.my_photo_rv);
		edtContact=(EditText)findViewById(R.id.contact_edt);
		btnSubmit=(Button)findViewById(R.id.submit_btn);
		imgBack.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

		myPhotoRv.setLayoutManager(new GridLayoutManager(this, MAX_SIZE));
		adapter = new PhotoRvAdapter(myPhotoList);
		// Uses the application context for the dp conversion, and 10 dp becomes the pixel gap
		// between the MAX_SIZE columns.
		myPhotoRv.addItemDecoration(new GridSpacingItemDecoration(MAX_SIZE, (int) DpPxConversion.getInstance().dp2px(getApplicationContext(), 10), false));
		adapter.bindToRecyclerView(myPhotoRv);
		adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseItemAdapter adapter, View view, int position) {
				PhotoItemBean itemBean=(PhotoItemBean)adapter.getItem(position);
				if (1==itemBean.getItemType()) {
					selectPhoto();
				}
			}
		});
		adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
				PhotoItemBean itemBean=(PhotoItemBean)adapter.getItem(position);
				if (itemBean.getItemType()==0) {
					if (view.getId()==R.id.img_select) {
						// If the list was full, e.g. [p3, p2, p1], removing one leaves a photo
						// last, so the add tile is appended. Removing from a list that still has
						// its tile leaves the tile last, and nothing is added.
						myPhotoList.remove(position);
						adapter.notifyDataSetChanged();
						if(myPhotoList.get(myPhotoList.size()-1).getItemType()!=1){
							addPicAddItem();
						}
					}
				}
			}
		});
		// The list starts as a single add tile, the only cell the grid shows until photos are
		// picked.
		addPicAddItem();
		edtFeedBack.addTextChangedListener(new TextWatcher() {//对输入的内容进行监听
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String con=s.toString();
				// Shows the raw length against 200, e.g. "hello" gives 5/200; the limit is not
				// enforced here.
				tv_tip.setText(con.length()+"/200");
				if (TextUtils.isEmpty(s)) {
					btnSubmit.setBackgroundResource(R.drawable.bg_update_save_vest_two);
				} else  {
					btnSubmit.setBackgroundResource(R.drawable.bg_update_save_vest);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}
	private void addPicAddItem() {
		PhotoItemBean itemBean=new PhotoItemBean();
		itemBean.setItemType(1);
		// Appending keeps the add tile at the end, the position every other list check reads.
		myPhotoList.add(myPhotoList.size(),itemBean);
	}

	private PicAndVideoUtils.MultiCallBack picAddCallBack = new PicAndVideoUtils.MultiCallBack() {
		@Override
		public void callBack(MediaResult event) {
			List<MediaBean> result = event.getMediaList();
			boolean isOriginal = event.isOriginal();
			Log.d("callBack()",event.getMediaList().size()+"=event.getResult().size()");

			for (MediaBean info : result) {
				String mPath;
				if (isOriginal) {
					// With the original flag the full path is kept; otherwise the big thumbnail
					// path is used.
					mPath = info.getPath();
				} else {
					mPath = info.getThumbnailBigPath();
				}

				PhotoItemBean itemBean= new PhotoItemBean();
				itemBean.setImage_url(mPath);
				// Each picked path is inserted at the front, and once three photos plus the tile
				// give size 4, the tile at the end is dropped. Picking two into [p1, add] yields
				// [p2, p1, add], then [p3, p2, p1].
				myPhotoList.add(0,itemBean);

				if (myPhotoList.size()==4) {
					myPhotoList.remove(myPhotoList.size()-1);
				}
			}

			adapter.notifyDataSetChanged();
		}
	};
	private void selectPhoto() {
		permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
			@Override
			public void success() {
				if (myPhotoList.get(myPhotoList.size()-1).getItemType()==1) {
					// Runs only while the tail is the add tile, and the request size is MAX_SIZE +
					// 1 - size, e.g. 3 + 1 - 1 = 3 from the initial [add]. A refused permission
					// does nothing.
					PicAndVideoUtils.getInstatce().customMultiSelectPic(VestFeedbackActivity.this, MAX_SIZE + 1 - myPhotoList.size(), picAddCallBack);
				}
			}

			@Override
			public void fail() {

			}
		});
	}
	private void submitFeedbackToServer() {
		if (TextUtils.isEmpty(edtFeedBack.getText())) {
			Toast.makeText(this,"请输入内容",Toast.LENGTH_SHORT).show();
			return;
		}else{
			Toast.makeText(this,"提交成功",Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.img_back){
			finish();
		}else if(v.getId()==R.id.submit_btn){
			submitFeedbackToServer();
		}
	}
}
