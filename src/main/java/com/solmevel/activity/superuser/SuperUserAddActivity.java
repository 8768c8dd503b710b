/*
 * Lets the user pick a picture for a new article. Tapping the add image starts
 * SelectPictureActivity for a result. On a successful return, the list of paths it sends back
 * replaces selectedPicture, and the first path is shown center-cropped in that same image view.
 */
package com.solmevel.activity.superuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmevel.activity.SelectPictureActivity;
import com.solmevel.base.BaseActivity;
import com.solmevel.cn.R;

import java.util.ArrayList;

public class SuperUserAddActivity extends BaseActivity {

	private static final int REQUEST_PICK = 0;
	private ArrayList<String> selectedPicture = new ArrayList<>();
	private ImageView					mImgAdd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.super_user_add);
		final TextView	mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText("添加文章");
		mImgAdd = (ImageView) findViewById(R.id.img_add);
		mImgAdd.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mImgAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SuperUserAddActivity.this,
						SelectPictureActivity.class);
				// REQUEST_PICK tags this launch, but the result handler below branches on
				// resultCode alone.
				startActivityForResult(intent, REQUEST_PICK);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 图片选择返回结果
		switch (resultCode) {
		case RESULT_OK:
			// The extra key must match the key the picker writes its path list under.
			selectedPicture = (ArrayList<String>) data
					.getSerializableExtra("intent_selected_picture");
			ImageLoader.getInstance().displayImage("file://" + selectedPicture.get(0), mImgAdd);
			break;
		default:
			break;
		}
	}
	@Override
	public void doBack(View view) {
		finish();
		super.doBack(view);

	}
}
