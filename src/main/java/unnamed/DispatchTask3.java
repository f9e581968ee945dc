/*
 * Carries a numeric type code, a target and an argument, and on run casts both to the classes that
 * code expects and carries out one deferred action. The actions cover login responses, toasts, VOD
 * and channel load results, filter options, the expiration dialog and repository work. Several
 * cases query the database and then post the result or the exception back through the repository's
 * main-thread Handler. Case 23 ends by posting a FragmentDispatchTask with code 22 onto the UI
 * thread. A target or argument of the wrong class fails with a ClassCastException when run is
 * called, and a code with no case does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.api.ApiManager;
import com.example.unitv.api.ApiWithProgressDialogExample;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.Category;
import com.example.unitv.ui.MainActivity;
import com.example.unitv.ui.components.players.ExoPlayerManager;
import com.example.unitv.ui.filter.FilterActivity;
import com.example.unitv.ui.jogos.DetalhesJogoActivity;
import com.example.unitv.ui.movies.VodTodosActivity;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public final class DispatchTask3 implements Runnable
{
	public final int type;
	public final Object target;
	public final Object argument;

	/**
	 * Always builds a case-19 task with the repository as target and the callback as argument; the
	 * exception is not stored, so case 19 reports the failure without it.
	 */
	public DispatchTask3(StreamRepository.ListResultCallback callback, StreamRepository repository, Exception error)
	{
		this.type = 19;
		this.target = repository;
		this.argument = callback;
	}

	public DispatchTask3(Object target, int type, Object argument)
	{
		this.type = type;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run()
	{
		switch (this.type)
		{
		case 1:
			ApiManager.handleLoginResponse((Response)this.target, (ApiManager.AuthCallback)this.argument);
			break;
		case 2:
			ApiWithProgressDialogExample.displayToast((android.content.Context)this.target, (java.lang.String)this.argument);
			break;
		case 8:
		{
			com.example.unitv.ui.movies.VodLoadErrorHandler handler = (com.example.unitv.ui.movies.VodLoadErrorHandler)this.target;
			// These items arrive as the group's seriesCategories.
			List items = (List)this.argument;
			VodTodosActivity.LoadState group = handler.state;
			// Items and the loaded flag are stored before launchAdultIfReady runs, so it already
			// sees the finished group.
			group.seriesCategories = items;
			group.vodDone = true;
			VodTodosActivity.launchAdultIfReady(handler.activity, group);
			break;
		}
		case 9:
			((com.example.unitv.ui.movies.VodLoadErrorHandler)this.target).onLoadFailed((java.lang.Exception)this.argument);
			break;
		case 11:
		{
			DetalhesJogoActivity activity = (DetalhesJogoActivity)this.target;
			// The channel map is stored before the layout lookup, so it is kept even when the
			// switcher panel or its grid is absent.
			activity.categoryChannels = (HashMap)this.argument;
			View container = activity.findViewById(R.id.bg_troca_canal);
			if (container != null)
			{
				RecyclerView grid = (RecyclerView)container.findViewById(R.id.grid_troca_canal);
				if (grid != null)
				{
					activity.setupChannelGrid(grid, new ChannelSwitcher(activity));
				}
			}
			break;
		}
		case 13:
			((ExoPlayerManager.VipErrorListener)this.target).onVipError((java.lang.String)this.argument);
			break;
		case 14:
		{
			FilterActivity activity = (FilterActivity)this.target;
			ArrayList categories = (ArrayList)this.argument;
			activity.secondFilter = "Todos";
			FilterActivity.OptionAdapter adapter = activity.secondAdapter;
			if (adapter != null)
			{
				adapter.options = categories;
				adapter.selectedValue = activity.secondFilter;
				adapter.notifyDataSetChanged();
			}
			break;
		}
		case 15:
			((StreamRepository.ListResultCallback)this.target).onResult((java.util.List<Category>)this.argument);
			break;
		case 16:
		{
			StreamRepository repository = (StreamRepository)this.target;
			KidsStreamsCallback callback = (KidsStreamsCallback)this.argument;
			Handler handler = repository.mainHandler;
			try
			{
				// Queries the twelve most recent non-adult movies on the calling thread; the list
				// or the exception is then posted to the main handler, so the callback runs there
				// in both cases.
				ArrayList streams = DatabaseProvider.getInstance(repository.context).database.vodStreamDao().getRecentMoviesNonAdult(12);
				handler.post(new ResultCallbackTask(repository, streams, callback, 7));
			}
			catch (Exception e)
			{
				handler.post(new ChannelCacheTask(repository, e, callback));
			}
			break;
		}
		case 17:
			((StreamRepository)this.target).loadSeriesPosters((SeriesPosterCallback)this.argument);
			break;
		case 18:
			((StreamRepository)this.target).loadFilteredVodStreams((VodStreamFilterCallback)this.argument);
			break;
		case 19:
		{
			StreamRepository repository = (StreamRepository)this.target;
			StreamRepository.ListResultCallback callback = (StreamRepository.ListResultCallback)this.argument;
			// Clears the loading flag before the callback is told of the failure.
			repository.channelsLoading = false;
			callback.onFailure();
			break;
		}
		case 20:
		{
			StreamRepository repository = (StreamRepository)this.target;
			List channels = (List)this.argument;
			repository.channelsLoading = false;
			// A null or empty list only clears the loading flag and leaves the previous channels,
			// timestamp and disk cache as they were.
			if (channels != null && !channels.isEmpty())
			{
				repository.channels = channels;
				repository.channelsTimestamp = System.currentTimeMillis();
				repository.diskCache.writeCache(channels, "channels_cache.json", "channels_timestamp.txt");
			}
			break;
		}
		case 21:
		{
			StreamRepository repository = (StreamRepository)this.target;
			RecentStreamsCallback callback = (RecentStreamsCallback)this.argument;
			Handler handler = repository.mainHandler;
			try
			{
				// Same shape as case 16: the daily picks are read here, and success or failure is
				// posted to the main handler with its own task.
				List streams = StreamRepository.pickDailyVodStreams(DatabaseProvider.getInstance(repository.context).database);
				handler.post(new ResultCallbackTask(repository, streams, callback, 9));
			}
			catch (Exception e)
			{
				handler.post(new AudioSelectionRunnable(repository, e, callback, 16));
			}
			break;
		}
		case 22:
		{
			ChannelListFragment fragment = (ChannelListFragment)this.target;
			View view = (View)this.argument;
			// A VerticalGridView takes the fragment's own refresh path; any other view is cast to
			// RecyclerView and throttled below.
			if (view instanceof VerticalGridView)
			{
				fragment.refreshChannels(view);
			}
			else
			{
				RecyclerView list = (RecyclerView)view;
				long now = System.currentTimeMillis();
				// ignore requests while loading or within 300 ms of the last one
				if (!fragment.refreshing && now - fragment.lastRefreshTime >= 300L)
				{
					// The flag and time are set before the request goes out, so repeat calls in
					// the meantime are dropped; lastRefreshTime only moves when a request is actually
					// made.
					fragment.refreshing = true;
					fragment.lastRefreshTime = now;
					fragment.showListLoading();
					fragment.loading = true;
					StreamRepository.getInstance(fragment.requireContext().getApplicationContext()).loadFirstPage(new RecyclerRequestCallback(fragment, -1, list));
				}
			}
			break;
		}
		case 23:
		{
			ChannelListFragment fragment = (ChannelListFragment)this.target;
			SharedPreferences prefs = (SharedPreferences)this.argument;
			try
			{
				AppDatabase database = DatabaseProvider.getInstance(fragment.getContext()).database;
				List<Category> all = database.categoryDao().getAll();
				// flag categories whose name looks adult and unflag the others
				for (Category category : all)
				{
					if (category.getCategoryName() == null)
					{
						continue;
					}
					String name = category.getCategoryName().toLowerCase();
					// Matching uses lowercase substrings, so a name such as "Adult +18" becomes
					// "adult +18" and matches on "adult".
					boolean adult = name.contains("adulto") || name.contains("adult") || name.contains("xxx")
							|| name.contains("+18") || name.contains("porno") || name.contains("porn")
							|| name.contains("sexy") || name.contains("sex");
					// A row is written only when its stored flag differs from the computed one, so
					// categories that are already right cause no database writes; null names were
					// skipped above.
					if (adult && !category.isAdult())
					{
						database.categoryDao().updateIsAdult(category.getCategoryId(), true);
					}
					else if (!adult && category.isAdult())
					{
						database.categoryDao().updateIsAdult(category.getCategoryId(), false);
					}
				}
				try
				{
					Category adultCategory = null;
					for (Category category : all)
					{
						// Category id "20" is marked adult whatever its name; any failure in this
						// block is swallowed, so the preference below is still saved.
						if ("20".equals(category.getCategoryId()))
						{
							adultCategory = category;
							break;
						}
					}
					if (adultCategory != null && !adultCategory.isAdult())
					{
						database.categoryDao().updateIsAdult("20", true);
					}
				}
				catch (Exception ignored)
				{
				}
				// Stored only when the category pass above did not throw, because any earlier
				// exception jumps to the outer catch.
				prefs.edit().putBoolean("adult_filter_fixed_v6", true).apply();
				try
				{
					StreamRepository repository = StreamRepository.getInstance(fragment.getContext());
					repository.clearCaches();
					repository.diskCache.clearCacheDirectory();
					// The channel cache is emptied and the range reset under the repository lock,
					// so these change together with respect to code that holds the same lock.
					synchronized (repository.lock)
					{
						repository.channelCache.clear();
						repository.rangeStart = -1;
						repository.rangeEnd = -1;
					}
					Context context = fragment.getContext();
					context.getApplicationContext();
					new Gson();
					// Creates home_cache if it is missing, then deletes the files directly inside
					// it; File.delete does not remove a subdirectory that still has contents.
					File cacheDir = new File(context.getFilesDir(), "home_cache");
					if (!cacheDir.exists())
					{
						cacheDir.mkdirs();
					}
					try
					{
						if (cacheDir.exists())
						{
							File[] files = cacheDir.listFiles();
							if (files != null)
							{
								for (File file : files)
								{
									file.delete();
								}
							}
						}
					}
					catch (Exception ignored)
					{
					}
					// Success and both failure paths all end by asking for the same refresh on the
					// UI thread, as long as the fragment still has an activity.
					if (fragment.getActivity() != null)
					{
						fragment.getActivity().runOnUiThread(new FragmentDispatchTask(fragment, 22, fragment.getView()));
					}
				}
				catch (Exception e)
				{
					if (fragment.getActivity() != null)
					{
						fragment.getActivity().runOnUiThread(new FragmentDispatchTask(fragment, 22, fragment.getView()));
					}
				}
			}
			catch (Exception e)
			{
				if (fragment.getActivity() != null)
				{
					fragment.getActivity().runOnUiThread(new FragmentDispatchTask(fragment, 22, fragment.getView()));
				}
			}
			break;
		}
		case 24:
		{
			LoadResultHandler handler = (LoadResultHandler)this.target;
			VerticalGridView grid = (VerticalGridView)this.argument;
			ChannelListFragment fragment = handler.fragment;
			// The selection is restored only while the fragment is attached and has a context,
			// since this result can arrive after the fragment is removed.
			if (fragment.getContext() != null && fragment.isAdded())
			{
				fragment.restoreSelection(grid);
			}
			break;
		}
		case 25:
			((com.example.unitv.ui.movies.VodErrorHandler)this.target).markFailed((java.lang.Exception)this.argument);
			break;
		case 26:
		{
			MainActivity activity = (MainActivity)this.target;
			String message = (String)this.argument;
			// Nothing is shown for a finishing or destroyed activity; a dialog already showing is
			// dismissed before it is replaced, so only one is kept.
			if (!activity.isFinishing() && !activity.isDestroyed())
			{
				Dialog dialog = activity.expirationDialog;
				if (dialog != null && dialog.isShowing())
				{
					activity.expirationDialog.dismiss();
				}
				activity.expirationDialog = new Dialog(activity, R.style.TransparentDialog);
				activity.expirationDialog.setContentView(R.layout.dialog_expiration_warning);
				activity.expirationDialog.setCancelable(false);
				if (activity.expirationDialog.getWindow() != null)
				{
					activity.expirationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					// -1 is MATCH_PARENT for both sizes, so the transparent dialog fills the
					// window.
					activity.expirationDialog.getWindow().setLayout(-1, -1);
				}
				TextView messageView = (TextView)activity.expirationDialog.findViewById(R.id.tv_expiration_message);
				View okButton = (TextView)activity.expirationDialog.findViewById(R.id.btn_ok_expiration);
				View logoutButton = (TextView)activity.expirationDialog.findViewById(R.id.btn_logout_expiration);
				if (messageView != null)
				{
					messageView.setText(message);
				}
				// an expired account can only log out; otherwise only confirm
				boolean expired = message.toLowerCase().contains("venceu");
				if (logoutButton != null)
				{
					if (expired)
					{
						// The one visible button takes focus, so a remote control lands on it
						// directly.
						logoutButton.setVisibility(View.VISIBLE);
						logoutButton.setOnClickListener(new LogoutClickListener(activity, 4));
						logoutButton.requestFocus();
					}
					else
					{
						logoutButton.setVisibility(View.GONE);
					}
				}
				if (okButton != null)
				{
					if (expired)
					{
						okButton.setVisibility(View.GONE);
					}
					else
					{
						okButton.setVisibility(View.VISIBLE);
						okButton.setOnClickListener(new ConfirmClickListener(activity, 4));
						okButton.requestFocus();
					}
				}
				activity.expirationDialog.show();
			}
			break;
		}
		case 27:
		{
			TokenCallback callback = (TokenCallback)this.target;
			String text = (String)this.argument;
			TextView view = callback.activity.mobileCodeText;
			// Skips the update when the activity has no code view.
			if (view != null)
			{
				view.setText(text);
			}
			break;
		}
		}
	}

}
