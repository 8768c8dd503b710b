// Stand-in for Bmob's SDK (cn.bmob.v3.listener): the answer to save, signUp and login.
package cn.bmob.v3.listener;

public abstract class SaveListener {

	public abstract void onSuccess();

	public abstract void onFailure(int code, String message);
}
