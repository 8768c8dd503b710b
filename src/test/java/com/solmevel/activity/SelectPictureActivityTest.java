/*
 * Drives the picture picker under Robolectric against PNG files written into the emulated public
 * DCIM folder. The article form opens the picker for a result, and taps on grid cells toggle each
 * cell's check box. The confirm button then returns the chosen absolute paths as a list under the
 * "intent_selected_picture" extra. setUp writes two PNGs and a text file before every test, and
 * the tests expect exactly two grid cells. The helpers build a row view afresh for each position,
 * so they read the selection state the adapter holds and not one recycled view.
 */
package com.solmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.solmevel.Waits;
import com.solmevel.activity.superuser.SuperUserAddActivity;
import com.solmevel.cn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Bitmap.compress write real PNG data, which the picker's grid and the
 * article's image view then decode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectPictureActivityTest {

	private File first;
	private File second;

	@Before
	public void setUp() throws Exception {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dcim.mkdirs();
		// "a_sea" sorts before "b_tree", and the tests treat position 0 as first and position 1 as
		// second, so the grid is expected in name order. The upper-case ".PNG" extension still
		// counts as a picture.
		first = writePng(dcim, "a_sea.png", Color.BLUE);
		second = writePng(dcim, "b_tree.PNG", Color.GREEN);
		// A non-picture file in the same folder; the grid count of two in the first test shows it
		// is left out.
		new File(dcim, "notes.txt").createNewFile();
	}

	/**
	 * Writes a solid 40x30 bitmap as PNG, where the quality argument has no effect because PNG is
	 * lossless. The file is returned so tests can compare its absolute path with the picker's
	 * result.
	 */
	private static File writePng(File dir, String name, int color) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	private static void tap(GridView grid, int position) {
		// The view is inflated fresh for the position and the id equals the position, so the
		// activity's item listener runs as for a real tap without the grid having been laid out.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	private static boolean checked(GridView grid, int position) {
		// Building a new row reads the check state from the adapter's selection, so a tap on one
		// position shows up here.
		return ((CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.picture_check)).isChecked();
	}

	@Test
	public void pickedPictureShowsInTheNewArticle() throws Exception {
		SuperUserAddActivity add = Robolectric.buildActivity(SuperUserAddActivity.class).setup().get();
		final ImageView img = (ImageView) add.findViewById(R.id.img_add);
		assertNull(img.getDrawable());
		img.performClick();
		// The image view starts the picker with startActivityForResult; the same request intent is
		// used both to build the picker and, later, to deliver its result back.
		ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(SelectPictureActivity.class.getName(), request.intent.getComponent().getClassName());

		SelectPictureActivity select = Robolectric.buildActivity(SelectPictureActivity.class, request.intent).setup().get();
		GridView grid = (GridView) select.findViewById(R.id.picture_grid);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 is b_tree.PNG, so the result must hold only the second file's path.
		tap(grid, 1);
		assertTrue(checked(grid, 1));
		assertFalse(checked(grid, 0));
		select.findViewById(R.id.confirm_btn).performClick();

		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		Intent result = shadowOf(select).getResultIntent();
		assertEquals(Arrays.asList(second.getAbsolutePath()),
				result.getSerializableExtra("intent_selected_picture"));

		shadowOf(add).receiveResult(request.intent, Activity.RESULT_OK, result);
		// After receiveResult calls onActivityResult, the drawable is polled for rather than
		// asserted at once.
		Waits.until(() -> img.getDrawable() != null);
	}

	@Test
	public void selectionKeepsTapOrderAndCanBeUndone() {
		SelectPictureActivity select = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
		GridView grid = (GridView) select.findViewById(R.id.picture_grid);
		// Taps 1, 0, 1, 1: the second file is checked, then the first is added, the second is
		// removed, and the second is added again. The list ends as first, second, so a re-checked
		// picture goes to the end and an unchecked one is dropped.
		tap(grid, 1);
		tap(grid, 0);
		tap(grid, 1);
		tap(grid, 1);
		select.findViewById(R.id.confirm_btn).performClick();
		assertEquals(new ArrayList<>(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath())),
				shadowOf(select).getResultIntent().getSerializableExtra("intent_selected_picture"));
	}

	@Test
	public void confirmWithoutPictureIsRefusedAndBackGivesNoResult() {
		SelectPictureActivity select = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
		// With nothing checked, confirm shows a toast and keeps the screen open.
		select.findViewById(R.id.confirm_btn).performClick();
		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
		assertFalse(select.isFinishing());

		select.findViewById(R.id.back).performClick();
		// Back finishes without setting a result, so the code stays at the default
		// RESULT_CANCELED.
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
	}
}
