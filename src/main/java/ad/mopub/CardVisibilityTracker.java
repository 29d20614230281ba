/*
 * Measures how long each card in a RecyclerView stays mostly on screen and reports the totals by
 * card type when a session ends. resume opens a timing interval. onScrolled finds the run of
 * adapter positions whose views lie more than 80% inside visibleRect, and when that set changes it
 * credits the elapsed time to every position in the old set and starts a new interval. pause
 * closes the interval without opening another. finishSession credits any open interval, reports
 * each total to CardRewardStore and clears the state. setVisibleRect must be called before tracked
 * scrolling, since the visibility check reads visibleRect without a null check.
 */
package ad.mopub;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.calldorado.ui.aftercall.card_list.CardListAdapter;

public final class CardVisibilityTracker {

    public Context context;
    public RecyclerView recyclerView;
    public SessionListener listener;
    /**
     * Starts as true, so onScrolled does nothing until resume is called.
     */
    public boolean paused = true;
    /**
     * -1 means no interval is open. Any other value is the wall-clock start, in milliseconds, of
     * the interval currently being timed.
     */
    public long sessionStartMillis = -1;
    /**
     * Adapter positions seen on the last changed scroll. The time of an interval is credited to
     * these positions when it closes.
     */
    public ArrayList<Integer> visibleItemPositions = new ArrayList<>();
    /**
     * Total milliseconds per adapter position, summed across intervals until finishSession clears
     * them.
     */
    public HashMap<Integer, Long> viewTimeByPosition = new HashMap<>();
    public Rect visibleRect;

    public CardVisibilityTracker(Context context, RecyclerView recyclerView, SessionListener listener) {
        this.listener = listener;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public final void pause() {
        DebugLog.debug("CardsVisibilityTracker", "pause: Tracker paused!");
        paused = true;
        // The -1 check stops a pause before any resume or scroll from adding currentTimeMillis
        // itself, about 1.7e12 ms, to every visible position. The interval ends here, so the
        // paused time is not counted.
        if(sessionStartMillis != -1) accumulateViewTime();
        sessionStartMillis = -1;
    }

    public final void resume() {
        DebugLog.debug("CardsVisibilityTracker", "resume: Tracker resumed!");
        // The interval starts now even if an earlier one was left open, so that earlier time is
        // never credited.
        paused = false;
        sessionStartMillis = System.currentTimeMillis();
    }

    public final void onScrolled() {
        DebugLog.debug("CardsVisibilityTracker", "onScrolled: ");

        if (recyclerView == null || paused) return;

        // This covers scrolling after a pause, when pause has reset the start to -1 but paused is
        // false again.
        if(sessionStartMillis == -1) {
            sessionStartMillis = System.currentTimeMillis();
        }

        int[] visibles = getVisibleIndexes(recyclerView);

        if (visibles == null) {
            DebugLog.debug("CardsVisibilityTracker", "onScrolled: Visibles are null");
            return;
        }

        ArrayList<Integer> visiblesList = new ArrayList<>();

        // The inclusive range becomes the full list of positions, for example {7, 9} gives [7, 8,
        // 9].
        for (int i = visibles[0]; i <= visibles[1]; i++) {
            visiblesList.add(i);
        }

        DebugLog.debug("CardsVisibilityTracker","onScrolled: size: " + visiblesList.size());

        // When the set of positions is unchanged, the start time is kept, so one interval keeps
        // running across several scroll events.
        if (sameVisibleItems(visiblesList)) {
            DebugLog.debug("CardsVisibilityTracker", "onScrolled: Lists are same");
            return;
        }

        // Credits the old set before it is replaced. Doing this after the swap would give the time
        // to the new positions instead.
        accumulateViewTime();
        visibleItemPositions = visiblesList;
        sessionStartMillis = System.currentTimeMillis();

    }

    private void accumulateViewTime() {
        for (int i = 0; i < visibleItemPositions.size(); i++) {
            long previous = viewTimeByPosition.containsKey(visibleItemPositions.get(i)) ? viewTimeByPosition.get(visibleItemPositions.get(i)) : 0;
            // Adds now minus the start to each position. For example, a start at 1000 and a
            // current time of 4000 add 3000 ms to every listed position.
            viewTimeByPosition.put(visibleItemPositions.get(i), previous + System.currentTimeMillis() - sessionStartMillis);
        }
    }

    public final void setVisibleRect(Rect rect) {
        this.visibleRect = rect;
    }

    // Returns the first and last index of the leading run of mostly visible items, or null if none
    private int[] getVisibleIndexes(RecyclerView recyclerView) {
        int firstVisible = -1;
        int lastVisible = -1;
        if(recyclerView != null && recyclerView.getLayoutManager() != null) {
            // Indexes here are child indexes from the layout manager; they are turned into adapter
            // positions at the end, as finishSession uses them.
            for (int i = 0; i < recyclerView.getLayoutManager().getChildCount(); i++) {
                if (isViewMostlyVisible(recyclerView.getLayoutManager().getChildAt(i))) {
                    firstVisible = i;
                    break;
                }
            }
            if (firstVisible == -1) return null;
            lastVisible = firstVisible;
            for (int i = firstVisible + 1; i < recyclerView.getLayoutManager().getChildCount(); i++) {
                if (isViewMostlyVisible(recyclerView.getLayoutManager().getChildAt(i))) {
                    lastVisible += 1;
                } else {
                    break;
                }
            }
            // Consecutive children hold consecutive adapter positions.
            int shift = recyclerView.getChildAdapterPosition(recyclerView.getLayoutManager().getChildAt(firstVisible)) - firstVisible;
            return new int[] {firstVisible + shift, lastVisible + shift};
        }
        return null;
    }

    private boolean isViewMostlyVisible(View view) {
        if (view == null) return false;

        if (!view.isShown())
            return false;

        if (view.getHeight() == 0) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int y = location[1];
        // When the bottom edge reaches visibleRect.bottom, the share is measured from the top edge
        // down. For example, a height of 200, y = 900 and bottom = 1000 give 50. Otherwise the
        // share is measured from visibleRect.top down to the bottom edge: y = -20 and top = 0 give
        // 90.
        if(view.getHeight() + y >= visibleRect.bottom) {
            y = 100 * (visibleRect.bottom - y) / view.getHeight();
        } else {
            y = 100 * (view.getHeight() + y - visibleRect.top) / view.getHeight();
        }
        // Clamps to the range 0 to 100. Integer division truncates, so exactly 80 fails the strict
        // test that follows.
        y = y > 100 ? 100 : y < 0 ? 0 : y;
        return y > 80;
    }

    private boolean sameVisibleItems(ArrayList<Integer> visibles) {
        // The order of positions is ignored; equal sizes plus containment in both directions
        // decide.
        if (visibles.size() != visibleItemPositions.size()) return false;
        return visibles.containsAll(visibleItemPositions) && visibleItemPositions.containsAll(visibles);
    }


    public final void finishSession() {
        DebugLog.debug("CardsVisibilityTracker", "finishSession: ");

        // Only an open interval adds time; after a pause it was added already.
        if(sessionStartMillis != -1) accumulateViewTime();

        Iterator<Map.Entry<Integer, Long>> it = viewTimeByPosition.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Long> pair = it.next();
            System.out.println(pair.getKey() + " = " + pair.getValue());
            DebugLog.debug("CardsVisibilityTracker", "finishSession: " + pair.getKey() + " = " + pair.getValue());
            // Positions are looked up in the adapter as it is now. View type -1 is skipped, so it
            // reports nothing.
            int type = recyclerView.getAdapter().getItemViewType(pair.getKey());
            if (type != -1) {
                CardRewardStore.getInstance(context).reportTimeOnScreen(type, pair.getValue());
                if (listener != null) {
                    ((CardListAdapter) recyclerView.getAdapter()).recordVisible(pair.getKey());
                }
            }
        }

        // The paused flag is left unchanged, so a finished session that was not paused keeps
        // tracking new scrolls into fresh totals.
        sessionStartMillis = -1;
        visibleItemPositions.clear();
        viewTimeByPosition.clear();
    }

    public interface SessionListener {

    }

}
