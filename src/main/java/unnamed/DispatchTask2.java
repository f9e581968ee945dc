/*
 * Carries one deferred UI or callback action as a Runnable, chosen by kind and run later on
 * whatever thread or handler receives it. kind 0 refreshes a history list, 1 runs a search and
 * posts its results, 2 handles a replay lookup, and 3 forwards a blocking result. Any other kind
 * adds a page of items to a VOD grid. target, argument and flag are cast to the types that the
 * chosen branch expects, so a mismatched kind throws ClassCastException.
 */
package unnamed;

import com.example.unitv.api.TorUrlRecoveryManager;
import com.example.unitv.ui.SportsReminderActivity;
import com.example.unitv.ui.historico.HistoricoFavoritosActivity;
import com.example.unitv.ui.jogos.DetalhesJogoActivity;
import com.example.unitv.ui.movies.MovieAdapter;
import com.example.unitv.ui.movies.PageAdapter;
import com.example.unitv.ui.movies.VodTodosActivity;
import com.example.unitv.ui.search.SearchHomeActivity;

import java.util.ArrayList;
import java.util.List;

public final class DispatchTask2 implements Runnable {

	/**
	 * Picks the branch in run, where 0 to 3 are named cases and every other value takes the
	 * default branch.
	 */
	public final int kind;
	public final Object target;
	/**
	 * Its type depends on kind: a String for kinds 0 to 3 and a List for the default branch.
	 */
	public final Object argument;
	/**
	 * Means "replace rather than append" in the default branch, "success" for kind 2 and "reload"
	 * for kind 0.
	 */
	public final boolean flag;

	/**
	 * Fixes kind at 1, so this task always runs a search for argument on the thread that executes
	 * it.
	 */
	public DispatchTask2(SearchHomeActivity target, String argument, boolean flag) {
		kind = 1;
		this.target = target;
		this.argument = argument;
		this.flag = flag;
	}

	@Override
	public final void run() {
		switch (kind) {
		case 0: {
			HistoricoFavoritosActivity historyActivity = (HistoricoFavoritosActivity)target;
			String filter = (String)argument;
			// A reload empties the adapter's list and redraws it before loading again from index
			// 0, so stale rows never mix with new ones.
			if (flag) {
				MovieAdapter movieAdapter = historyActivity.adapter;
				movieAdapter.items.clear();
				movieAdapter.notifyDataSetChanged();
				historyActivity.loadItems(0, filter);
			} else {
				int page = HistoricoFavoritosActivity.initialValue;
			}
			break;
		}
		case 1:
			SearchHomeActivity searchHomeActivity = (SearchHomeActivity)target;
			String string = (String)argument;
			int n = SearchHomeActivity.defaultIndex;
			try {
				ArrayList arrayList = searchHomeActivity.searchAll(string);
				// Results are posted only while the thread is not interrupted, so an interrupted
				// search posts nothing. Any exception from search posts TaskRunnable 23 instead.
				if (!Thread.currentThread().isInterrupted()) {
					searchHomeActivity.handler.post(new ListUpdateTask(searchHomeActivity, arrayList, flag));
				}
			} catch (Exception exception) {
				searchHomeActivity.handler.post(new TaskRunnable(23, searchHomeActivity));
			}
			break;
		case 2: {
			SportsReminderActivity reminderActivity = (SportsReminderActivity)target;
			String replayUrl = (String)argument;
			// The button is enabled again on both outcomes, so the user can retry after a failed
			// lookup.
			reminderActivity.replayButton.setEnabled(true);
			if (flag) {
				// On success, opens the game details screen with the stored game fields plus the
				// resolved replay URL, then finishes this screen so that Back skips it.
				reminderActivity.startActivity(DetalhesJogoActivity.newIntent(reminderActivity, reminderActivity.gameId,
						reminderActivity.title, reminderActivity.homeTeam, reminderActivity.awayTeam,
						reminderActivity.league, reminderActivity.startTime, reminderActivity.channel,
						reminderActivity.imageUrl, replayUrl));
				reminderActivity.finish();
			} else {
				reminderActivity.showMessage("Reapresenta\u00e7\u00e3o indispon\u00edvel no momento");
			}
			break;
		}
		case 3:
			((TorUrlRecoveryManager)target).notifyBlockingComplete(flag, (String)argument);
			break;
		default: {
			VodTodosActivity vodActivity = (VodTodosActivity)target;
			List list = (List)argument;
			if (flag) {
				if ("todos".equals(vodActivity.currentCategoryId)) {
					vodActivity.allItems.clear();
					vodActivity.allItems.addAll(list);
				}
				vodActivity.filteredItems.clear();
				vodActivity.filteredItems.addAll(list);
			} else {
				if ("todos".equals(vodActivity.currentCategoryId)) {
					vodActivity.allItems.addAll(list);
				}
				vodActivity.filteredItems.addAll(list);
			}
			// A replace redraws the whole grid. An append gives the adapter its own copy of
			// filteredItems, then updates the page indicator.
			if (flag) {
				vodActivity.applyFilteredItems();
			} else {
				PageAdapter pageAdapter = vodActivity.pagerAdapter;
				ArrayList shownItems = vodActivity.filteredItems;
				pageAdapter.getClass();
				pageAdapter.items = new ArrayList<>(shownItems);
				pageAdapter.notifyDataSetChanged();
				vodActivity.updatePageIndicator();
			}
			break;
		}
		}
	}

	/**
	 * Takes the fields in a different order from the search constructor, so arguments must match
	 * this order when any kind is passed explicitly.
	 */
	public DispatchTask2(Object target, boolean flag, Object argument, int kind) {
		this.kind = kind;
		this.target = target;
		this.flag = flag;
		this.argument = argument;
	}

}
