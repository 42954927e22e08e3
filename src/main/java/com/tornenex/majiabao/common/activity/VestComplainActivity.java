/*
 * Complaint form with four reason checkboxes that act as a single choice, a text box and a grid of
 * up to three photos. myPhotoList backs the grid: picked photos (item type 0) come first, followed
 * by one add tile (item type 1) while there is room for more. Tapping the add tile asks for
 * storage permission and opens a multi-picker for the remaining slots, and picAddCallBack inserts
 * the results; a photo's child view removes that photo and restores the add tile. Submitting only
 * checks that the text is non-empty, then shows a success toast and closes; it reads neither the
 * checked reason nor the photos.
 */
package com.tornenex.majiabao.common.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class VestComplainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
	private PermissionUtils permissionUtils;
	TextView tvTitle;
	ImageView imgBack;
	CheckBox cbPornographic;
	CheckBox cbInfoError;
	CheckBox cbKnite;
	CheckBox cbBadAttitude;
	EditText edtInput;
	RecyclerView myPhotoRv;
	Button btnSubmit;
	private PhotoRvAdapter adapter;

	private List<PhotoItemBean> myPhotoList = new ArrayList<>();
	/**
	 * Serves as the grid column count and the photo limit; MAX_SIZE + 1 is also the list size at
	 * which the add tile is dropped.
	 */
	private static final int MAX_SIZE = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		permissionUtils = new PermissionUtils(this);
	}
	@Override
	public int initContentView() {
		return R.layout.activity_complain_vest;
	}

	@Override
	public void initView() {
		super.initView();
		bindViews();

		myPhotoRv.setLayoutManager(new GridLayoutManager(this, MAX_SIZE));
		adapter = new PhotoRvAdapter(myPhotoList);
		// The gap between tiles is 10 dp converted to pixels for this screen's density.
		myPhotoRv.addItemDecoration(new GridSpacingItemDecoration(MAX_SIZE, (int) DpPxConversion.getInstance().dp2px(this, 10), false));
		adapter.bindToRecyclerView(myPhotoRv);
		adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseItemAdapter adapter, View view, int position) {
				PhotoItemBean itemBean=(PhotoItemBean)adapter.getItem(position);
				Log.d("onItemClick()","onItemClick()="+myPhotoList.size());
				// Only the add tile reacts to a plain tap; tapping a photo does nothing.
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
						// When the list was full, removing a photo leaves a photo last, e.g. [p3,
						// p2, p1] minus p2 gives [p3, p1], so the add tile is appended again. Only
						// type 0 items are removed, so the list never empties and get(size - 1)
						// always has an element.
						myPhotoList.remove(position);
						adapter.notifyDataSetChanged();
						if(myPhotoList.get(myPhotoList.size()-1).getItemType()!=1){
							addPicAddItem();
						}
					}
				}
			}
		});
		// Seeds the empty list with the add tile so the grid starts with one tappable cell.
		addPicAddItem();
		edtInput.addTextChangedListener(new TextWatcher() {//对输入的内容进行监听
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Only the submit button's background changes; the button stays clickable, and
				// submitComplain does its own empty check.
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
		// Inserting at index size appends, which keeps the add tile last, where selectPhoto and
		// the removal handler look for it.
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
				// isOriginal keeps the full file path; otherwise the big thumbnail path is stored
				// as the photo's image URL.
				if (isOriginal) {
					mPath = info.getPath();
				} else {
					mPath = info.getThumbnailBigPath();
				}

				PhotoItemBean itemBean= new PhotoItemBean();
				itemBean.setImage_url(mPath);
				// New photos go to the front, so the latest pick appears first and the add tile
				// stays last.
				myPhotoList.add(0,itemBean);

				// A size of 4 means three photos plus the add tile, and dropping the last entry
				// removes the tile, so a full grid shows exactly MAX_SIZE photos. Picking three
				// from [add] goes [p1, add], [p2, p1, add], [p3, p2, p1, add], then [p3, p2, p1].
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
					// Opens the picker only while the add tile is last, asking for MAX_SIZE + 1 -
					// size images: with [p1, add] that is 3 + 1 - 2 = 2. A refused permission does
					// nothing.
					PicAndVideoUtils.getInstatce().customMultiSelectPic(VestComplainActivity.this, MAX_SIZE + 1 - myPhotoList.size(), picAddCallBack);
				}
			}
			@Override
			public void fail() {

			}
		});
	}
	private void bindViews(){
		tvTitle= (TextView) findViewById(R.id.title_tv);
		imgBack=(ImageView) findViewById(R.id.back_img);
		cbPornographic= (CheckBox) findViewById(R.id.pornographic_cb);
		cbInfoError= (CheckBox)findViewById(R.id.info_error_cb);
		cbKnite= (CheckBox)findViewById(R.id.kite_cb);
		cbBadAttitude= (CheckBox)findViewById(R.id.bad_attitude_cb);
		cbPornographic.setOnCheckedChangeListener(this);
		cbInfoError.setOnCheckedChangeListener(this);
		cbKnite.setOnCheckedChangeListener(this);
		cbBadAttitude.setOnCheckedChangeListener(this);

		edtInput=(EditText)findViewById(R.id.input_edt);

		myPhotoRv=(RecyclerView)findViewById(R.id.my_photo_rv);
		btnSubmit=(Button)findViewById(R.id.submit_btn);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitComplain();
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Acts like a radio group: all four boxes are cleared and the one just checked is set
		// again, so at most one reason stays selected; unchecking a box leaves none selected.
		cbPornographic.setChecked(false);
		cbInfoError.setChecked(false);
		cbKnite.setChecked(false);
		cbBadAttitude.setChecked(false);
		if(isChecked){
			buttonView.setChecked(true);
		}
	}
	public void submitComplain() {
		if (TextUtils.isEmpty(edtInput.getText())) {
			Toast.makeText(this,"请输入内容",Toast.LENGTH_LONG).show();
			return;
        }else {
			Toast.makeText(this, "投诉成功", Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
