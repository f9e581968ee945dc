/*
 * Defers one of two calls that carry a stored boolean: type 0 passes the flag and a refresh
 * callback to ApiManager.onRefreshFinished, and any other type calls moveFocusAfterPage on a
 * VodTodosActivity target with page 0 and the flag.
 */
package unnamed;


import com.example.unitv.api.ApiManager;
import com.example.unitv.ui.movies.VodTodosActivity;

public final class BooleanDispatchTask implements Runnable
{
	public final int type;
	public final boolean flag;
	public final Object target;

	public BooleanDispatchTask(int type, Object target, boolean flag)
	{
		this.type = type;
		this.target = target;
		this.flag = flag;
	}

	/**
	 * Fixes the type at 0, so run takes the refresh branch.
	 */
	public BooleanDispatchTask(boolean flag, ApiManager.RefreshCallback callback)
	{
		this.type = 0;
		this.flag = flag;
		this.target = callback;
	}

	@Override
	public final void run()
	{
		switch (this.type)
		{
		case 0:
			com.example.unitv.api.ApiManager.onRefreshFinished((boolean)this.flag, (ApiManager.RefreshCallback)this.target);
			break;
		default:
			((VodTodosActivity)this.target).moveFocusAfterPage(0, this.flag);
			break;
		}
	}

}
