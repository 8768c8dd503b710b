// Stand-in for Bmob's SDK (cn.bmob.v3.listener): the answer to BmobQuery.findObjects. Callers
// subclass it anonymously with the row class as type argument, which names the table queried.
package cn.bmob.v3.listener;

import java.util.List;

public abstract class FindListener<T> {

	public abstract void onSuccess(List<T> list);

	public abstract void onError(int code, String message);
}
