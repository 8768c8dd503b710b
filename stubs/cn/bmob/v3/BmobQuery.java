// Stand-in for Bmob's SDK (cn.bmob.v3): a query on the in-process store. The table is the class
// named by the FindListener's type argument; rows match when each named field equals the value.
// Without a connected network the query fails, as a network call would.
package cn.bmob.v3;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.bmob.v3.listener.FindListener;

public class BmobQuery<T> {

	private final Map<String, Object> where = new LinkedHashMap<String, Object>();
	/**
	 * Until setLimit is called, the limit stays -1, so every matching row after the skipped ones
	 * is returned; Bmob's service returns 10 rows by default.
	 */
	private int limit = -1;
	private int skip;

	public void addWhereEqualTo(String field, Object value) {
		where.put(field, value);
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}

	@SuppressWarnings("unchecked")
	public void findObjects(Context context, final FindListener<T> listener) {
		final List<T> found = new ArrayList<T>();
		String error = null;
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			error = "network unavailable";
		} else try {
			Type type = ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
			int matched = 0;
			for (BmobObject row : BmobObject.table((Class<?>) type)) {
				if (!matches(row)) continue;
				if (matched++ < skip) continue;
				if (limit >= 0 && found.size() >= limit) break;
				found.add((T) row);
			}
		} catch (Exception e) {
			error = "query failed: " + e;
		}
		final String message = error;
		BmobObject.post(new Runnable() {
			public void run() {
				if (message == null) listener.onSuccess(found);
				else listener.onError(9015, message);
			}
		});
	}

	private boolean matches(Object row) throws IllegalAccessException {
		for (Map.Entry<String, Object> e : where.entrySet()) {
			Field field = field(row.getClass(), e.getKey());
			if (field == null) return false;
			Object value = field.get(row);
			if (value == null ? e.getValue() != null : !value.equals(e.getValue())) return false;
		}
		return true;
	}

	private static Field field(Class<?> type, String name) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}
}
