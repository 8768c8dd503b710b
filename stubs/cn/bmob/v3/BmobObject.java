// Stand-in for Bmob's SDK (cn.bmob.v3): a row of the in-process store. Each concrete class is one
// table; save keeps the object itself as the row and gives it an objectId and createdAt.
package cn.bmob.v3;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.SaveListener;

public class BmobObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The tables: rows of each class in the order saved. Lives as long as the process. */
	static final Map<Class<?>, List<BmobObject>> TABLES = new HashMap<Class<?>, List<BmobObject>>();
	private static int lastId;

	private String objectId;
	private String createdAt;

	public String getObjectId() {
		return objectId;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	/**
	 * Here save always succeeds, even offline; Bmob's SDK sends the row to its backend and can
	 * report failure.
	 */
	public void save(Context context, final SaveListener listener) {
		insert();
		post(new Runnable() {
			public void run() {
				listener.onSuccess();
			}
		});
	}

	void insert() {
		objectId = String.format("%08x", ++lastId);
		createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		table(getClass()).add(this);
	}

	static List<BmobObject> table(Class<?> type) {
		List<BmobObject> rows = TABLES.get(type);
		if (rows == null) {
			rows = new ArrayList<BmobObject>();
			TABLES.put(type, rows);
		}
		return rows;
	}

	/** Callbacks come later on the main thread, as from a network call. */
	static void post(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
