/*
 * Picture picker: it scans the public DCIM and Pictures folders recursively for jpg and png files,
 * shows them in a grid, and toggles each tapped path in mSelected. The adapter reads both lists on
 * every redraw, so each tap calls notifyDataSetChanged to refresh the check boxes. Confirm refuses
 * an empty selection and otherwise returns the selected list as the activity result. The scan runs
 * on the main thread inside onCreate, before the adapter is attached.
 */
package com.solmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.solmevel.base.BaseActivity;
import com.solmevel.cn.R;
import com.solmevel.tool.ImageUtils;
import com.solmevel.tool.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选择图片: the jpg and png files under the DCIM and Pictures folders. Confirm returns the picked
 * paths, in the order tapped, as "intent_selected_picture".
 */
public class SelectPictureActivity extends BaseActivity {

	/**
	 * Result key; because it is private, callers must repeat the literal string.
	 */
	private static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";

	/**
	 * Absolute paths in scan order, DCIM first and then Pictures; each grid position indexes into
	 * this list.
	 */
	private ArrayList<String> mPictures = new ArrayList<String>();
	/**
	 * Paths in tap order; a second tap removes the path, so no path appears twice.
	 */
	private ArrayList<String> mSelected = new ArrayList<String>();
	private PictureAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_picture_activity);
		// The order of these two calls sets the order of the grid.
		findPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		findPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

		GridView grid = (GridView) findViewById(R.id.picture_grid);
		mAdapter = new PictureAdapter();
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = mPictures.get(position);
				// contains and remove compare strings by value, so a second tap finds the same
				// path again.
				if (mSelected.contains(path)) {
					mSelected.remove(path);
				} else {
					mSelected.add(path);
				}
				mAdapter.notifyDataSetChanged();
			}
		});

		findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSelected.isEmpty()) {
					ToastUtil.show(SelectPictureActivity.this, "请选择图片");
					return;
				}
				Intent data = new Intent();
				// Sent in tap order: tapping b and then a returns [b, a].
				data.putExtra(INTENT_SELECTED_PICTURE, mSelected);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/** Adds the jpg and png files in dir and its sub folders, sorted by name within each folder. */
	private void findPictures(File dir) {
		// listFiles returns null for a missing or unreadable folder, which ends that branch
		// without an error.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		// File sorts by path name, so a folder's entries are visited alphabetically, and a sub
		// folder's pictures are inserted where that folder sorts.
		Arrays.sort(files);
		for (File f : files) {
			// Lower-casing lets ".JPG" and ".Png" match too; other extensions such as ".jpeg" are
			// skipped.
			String name = f.getName().toLowerCase();
			if (f.isDirectory()) {
				findPictures(f);
			} else if (name.endsWith(".jpg") || name.endsWith(".png")) {
				mPictures.add(f.getAbsolutePath());
			}
		}
	}

	/**
	 * Reads the outer lists directly and keeps no copy of them.
	 */
	private class PictureAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPictures.size();
		}

		@Override
		public String getItem(int position) {
			return mPictures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so the image and the check state are set on every call, not only
			// when the row is inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectPictureActivity.this).inflate(
						R.layout.select_picture_item, parent, false);
			}
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.picture_check);
			String path = getItem(position);
			ImageUtils.displayImage("file://" + path, img);
			// The check state is rebuilt from mSelected each time, so a recycled row never shows a
			// stale tick.
			check.setChecked(mSelected.contains(path));
			return convertView;
		}
	}
}
