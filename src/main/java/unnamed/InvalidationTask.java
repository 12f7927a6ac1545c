package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.logomaker.NEWBusinessCardMainActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.Rotation;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.models.Shape;
import nl.dionsegijn.konfetti.core.models.Size;
import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * One Runnable serving many unrelated jobs. kind selects the branch, and target is cast to the
 * type that branch expects, so a kind paired with the wrong target throws ClassCastException in
 * run. Any kind without its own case falls to the DropDownPopup branch.
 */
public final class InvalidationTask implements Runnable {
    public final int kind;
    public final Object target;

    public InvalidationTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The exception argument is not kept; only the runnable and kind are stored.
     */
    public InvalidationTask(Runnable runnable, Exception exception, int i) {
        this.kind = i;
        this.target = runnable;
    }

    // Collects the ids of the tables flagged as invalidated.
    public HashSet getInvalidatedTableIds() {
        HashSet hashSet = new HashSet();
        // The target must be a TrackerDatabase. Case 0 calls this while holding the read lock, and
        // also inside a transaction under write-ahead logging.
        TrackerDatabase trackerDatabase = (TrackerDatabase) this.target;
        RoomDatabaseHolder roomDatabase = trackerDatabase.database;
        // Column 0 of each flagged row is read as the table id. Duplicate ids collapse in the set.
        Cursor cursor = roomDatabase.query(new SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (cursor.moveToNext()) {
                hashSet.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        // The reset statement runs only when something was flagged, so an empty result costs no
        // write.
        if (!hashSet.isEmpty()) {
            trackerDatabase.resetStatement.execute();
        }
        return hashSet;
    }

    // Takes the pending value under the lock and delivers it.
    private final void flushPendingValue() {
        Object obj;
        androidx.lifecycle.b bb = (androidx.lifecycle.b) this.target;
        // Reading the pending value and replacing it with the sentinel happen under one lock, so a
        // given value is taken by at most one flush.
        synchronized (bb.a) {
            obj = bb.f;
            bb.f = androidx.lifecycle.b.k;
        }
        ((androidx.lifecycle.b) this.target).e(obj);
    }

    @Override
    public final void run() {
        Set set;
        switch (this.kind) {
            case 28:
                // Rebuilds the panel menu for feature 0. It is cleared first, and it is left empty
                // if either window callback refuses.
                MenuHolder menuHolder = (MenuHolder) this.target;
                Window.Callback callback = menuHolder.windowCallback;
                Menu menu = menuHolder.getMenu();
                final boolean isDispatchingMenu = menu instanceof DispatchingMenu;
                DispatchingMenu dispatchingMenu = null;
                if (isDispatchingMenu) {
                    dispatchingMenu = (DispatchingMenu) menu;
                }
                if (dispatchingMenu != null) {
                    // stop found items from updating any active displays
                    dispatchingMenu.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // onPreparePanel is only asked after onCreatePanelMenu returns true.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        // one of the callbacks does not want the panel to be prepared, so clear everything
                        menu.clear();
                        return;
                    }
                    return;
                } finally {
                    if (dispatchingMenu != null) {
                        // start updating the menu system
                        dispatchingMenu.startDispatchingItemsChanged();
                    }
                }
            case 27:
                ((Toolbar) this.target).showOverflowMenu();
                break;
            case 10:
                ((ObCShapeMainActivity) this.target).isProcessing = false;
                break;
            case 2:
                flushPendingValue();
                break;
            case 17:
                PageIndicatorView pageIndicatorView = (PageIndicatorView) this.target;
                ((IndicatorController) pageIndicatorView.a.c).getIndicator().getClass();
                // Any running animation is cancelled before the 250 ms fade to transparent, so
                // fades do not overlap.
                pageIndicatorView.animate().cancel();
                pageIndicatorView.animate().alpha(0.0f).setDuration(250L);
                break;
            case 16:
                SelectionController selectionController = (SelectionController) this.target;
                selectionController.applySelection(selectionController.pendingSelection, false);
                break;
            case 15:
                ((ListenerHolder) this.target).owner.isClickLocked = false;
                break;
            case 14:
                ((ListenerHolder) this.target).owner.isClickLocked = false;
                break;
            case 21:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                // The keyboard is shown once per request; the flag is cleared right after.
                if (searchAutoComplete.c) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.c = false;
                }
                break;
            case 13:
                // Stores the target as Gson JSON in preferences.
                PrefsManager.getInstance().saveJson(GsonProvider.getInstance().getGson().toJson((JsonModel) this.target));
                break;
            default:
                DropDownPopup dropDownPopup = (DropDownPopup) this.target;
                // The popup is shown only while its anchor is on screen; otherwise this run does
                // nothing.
                if (dropDownPopup.anchorView.isShown()) {
                    dropDownPopup.popupWindow.showAsDropDown(dropDownPopup.anchorView);
                }
                break;
            case 26:
                // Hold-to-repeat loop. Each run takes one step for the held direction, where
                // direction 0 is the opposite step and any other value takes no step, then reposts
                // itself after repeatDelay.
                StrokeSizeFragment strokeSizeFragment = (StrokeSizeFragment) this.target;
                int strokeDirection = strokeSizeFragment.direction;
                if (strokeDirection == strokeSizeFragment.directionRight) {
                    strokeSizeFragment.stepRight();
                } else if (strokeDirection == 0) {
                    strokeSizeFragment.stepLeft();
                }
                // The Handler and the runnable are created once and reused. The no-argument
                // Handler binds to the calling thread's Looper.
                if (strokeSizeFragment.handler == null) {
                    strokeSizeFragment.handler = new Handler();
                }
                Handler strokeHandler = strokeSizeFragment.handler;
                if (strokeSizeFragment.repeatRunnable == null) {
                    strokeSizeFragment.repeatRunnable = new InvalidationTask(strokeSizeFragment, 26);
                }
                // The stored runnable is posted rather than this, so removeCallbacks with
                // repeatRunnable reaches the pending post and ends the loop.
                strokeHandler.postDelayed(strokeSizeFragment.repeatRunnable, strokeSizeFragment.repeatDelay);
                break;
            case 25:
                // Same hold-to-repeat loop as the stroke size case, calling the editor only when a
                // callback is set.
                PeriodicTask4 periodicTask4 = (PeriodicTask4) this.target;
                int task4Direction = periodicTask4.pressDirection;
                if (task4Direction == periodicTask4.forwardDirection) {
                    EditorCallback editorCallback = periodicTask4.editorCallback;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).zoomStickerIn();
                    }
                } else if (task4Direction == 0) {
                    EditorCallback editorCallback = periodicTask4.editorCallback;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).zoomStickerOut();
                    }
                }
                if (periodicTask4.repeatHandler == null) {
                    periodicTask4.repeatHandler = new Handler();
                }
                Handler task4Handler = periodicTask4.repeatHandler;
                if (periodicTask4.repeatRunnable == null) {
                    periodicTask4.repeatRunnable = new InvalidationTask(periodicTask4, 25);
                }
                task4Handler.postDelayed(periodicTask4.repeatRunnable, periodicTask4.repeatDelay);
                break;
            case 24:
                // Same hold-to-repeat loop with four actions. An unmatched action moves nothing
                // but still reposts.
                EditStickerFragment editStickerFragment = (EditStickerFragment) this.target;
                int stickerAction = editStickerFragment.pressedAction;
                if (stickerAction == editStickerFragment.upAction) {
                    EditorCallback editorCallback = editStickerFragment.editorCallback;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).moveStickerUp();
                    }
                } else if (stickerAction == 0) {
                    EditorCallback editorCallback = editStickerFragment.editorCallback;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).moveStickerDown();
                    }
                } else if (stickerAction == editStickerFragment.leftAction) {
                    EditorCallback editorCallback = editStickerFragment.editorCallback;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).moveStickerLeft();
                    }
                } else if (stickerAction == editStickerFragment.rightAction) {
                    EditorCallback editorCallback = editStickerFragment.editorCallback;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).moveStickerRight();
                    }
                }
                if (editStickerFragment.repeatHandler == null) {
                    editStickerFragment.repeatHandler = new Handler();
                }
                Handler stickerHandler = editStickerFragment.repeatHandler;
                if (editStickerFragment.repeatRunnable == null) {
                    editStickerFragment.repeatRunnable = new InvalidationTask(editStickerFragment, 24);
                }
                stickerHandler.postDelayed(editStickerFragment.repeatRunnable, editStickerFragment.repeatDelay);
                break;
            case 23:
                // Same hold-to-repeat loop as above.
                PeriodicTask periodicTask2 = (PeriodicTask) this.target;
                int task2Direction = periodicTask2.pressDirection;
                if (task2Direction == periodicTask2.forwardDirection) {
                    EditorCallback editorCallback = periodicTask2.listener;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).rotateStickerStep(true);
                    }
                } else if (task2Direction == 0) {
                    EditorCallback editorCallback = periodicTask2.listener;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).rotateStickerStep(false);
                    }
                }
                if (periodicTask2.repeatHandler == null) {
                    periodicTask2.repeatHandler = new Handler();
                }
                Handler task2Handler = periodicTask2.repeatHandler;
                if (periodicTask2.repeatRunnable == null) {
                    periodicTask2.repeatRunnable = new InvalidationTask(periodicTask2, 23);
                }
                task2Handler.postDelayed(periodicTask2.repeatRunnable, periodicTask2.repeatDelay);
                break;
            case 22:
                ((StaggeredGridLayoutManager) this.target).d();
                break;
            case 20:
                // Same hold-to-repeat loop as above.
                PeriodicTask periodicTask = (PeriodicTask) this.target;
                int taskDirection = periodicTask.pressDirection;
                if (taskDirection == periodicTask.forwardDirection) {
                    EditorCallback editorCallback = periodicTask.listener;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).rotateStickerStep(true);
                    }
                } else if (taskDirection == 0) {
                    EditorCallback editorCallback = periodicTask.listener;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).rotateStickerStep(false);
                    }
                }
                if (periodicTask.repeatHandler == null) {
                    periodicTask.repeatHandler = new Handler();
                }
                Handler taskHandler = periodicTask.repeatHandler;
                if (periodicTask.repeatRunnable == null) {
                    periodicTask.repeatRunnable = new InvalidationTask(periodicTask, 20);
                }
                taskHandler.postDelayed(periodicTask.repeatRunnable, periodicTask.repeatDelay);
                break;
            case 19:
                final ViewRefresher viewRefresher = (ViewRefresher) this.target;
                viewRefresher.host.onRefresh(viewRefresher);
                break;
            case 18:
                final PurchaseSuccessDialogFragment confettiScreen = (PurchaseSuccessDialogFragment) this.target;
                // Systems from earlier runs are cleared first, so repeated runs do not stack
                // bursts.
                confettiScreen.confettiView.reset();
                // 600000 seconds at 150 particles per second: the burst keeps emitting until the
                // party's time runs out.
                EmitterConfig emitterConfig = new Emitter(600000L, TimeUnit.SECONDS).perSecond(150);
                ArrayList confettiColors = confettiScreen.confettiColors;
                DebugLog.checkNotNull(confettiColors, "colors");
                Position.Absolute topLeft = new Position.Absolute(-50.0f, -50.0f);
                // The emitter line runs from 50 px left of the view to 50 px past its right edge,
                // 50 px above the top. For example, a 1080 px wide view spans x from -50 to 1130.
                float rightEdge = confettiScreen.confettiView.getWidth() + 50.0f;
                Position.Absolute topRight = new Position.Absolute(rightEdge, -50.0f);
                // Angle 0 with a 360 degree spread, speed 1 to 5, large squares and circles in the
                // screen's colours, each living 1500 ms and fading out.
                Party party = new Party(0, 360, 1.0f, 5.0f, 0.9f, Collections.singletonList(Size.Companion.getLARGE()),
                        confettiColors, Arrays.asList(Shape.Square.INSTANCE, Shape.Circle.INSTANCE),
                        1500L, true, topLeft.between(topRight), 0, new Rotation(), emitterConfig);
                KonfettiView konfettiView = confettiScreen.confettiView;
                konfettiView.start(party);
                // Forces a redraw so the new system starts drawing.
                konfettiView.invalidate();
                break;
            case 12:
                // Same hold-to-repeat loop as above.
                AutoSlideHandler2 autoSlideHandler2 = (AutoSlideHandler2) this.target;
                int slideDirection = autoSlideHandler2.pressDirection;
                if (slideDirection == autoSlideHandler2.forwardDirection) {
                    autoSlideHandler2.stepForward();
                } else if (slideDirection == 0) {
                    autoSlideHandler2.stepBackward();
                }
                if (autoSlideHandler2.repeatHandler == null) {
                    autoSlideHandler2.repeatHandler = new Handler();
                }
                Handler slideHandler = autoSlideHandler2.repeatHandler;
                if (autoSlideHandler2.repeatRunnable == null) {
                    autoSlideHandler2.repeatRunnable = new InvalidationTask(autoSlideHandler2, 12);
                }
                slideHandler.postDelayed(autoSlideHandler2.repeatRunnable, autoSlideHandler2.repeatDelay);
                break;
            case 11:
                // Same hold-to-repeat loop, paced by holdDelay instead of repeatDelay.
                RotationFragment rotationFragment = (RotationFragment) this.target;
                int rotationDirection = rotationFragment.pressDirection;
                if (rotationDirection == rotationFragment.clockwiseDirection) {
                    rotationFragment.rotateClockwise();
                } else if (rotationDirection == 0) {
                    rotationFragment.rotateAntiClockwise();
                }
                if (rotationFragment.repeatHandler == null) {
                    rotationFragment.repeatHandler = new Handler();
                }
                Handler rotationHandler = rotationFragment.repeatHandler;
                if (rotationFragment.repeatRunnable == null) {
                    rotationFragment.repeatRunnable = new InvalidationTask(rotationFragment, 11);
                }
                rotationHandler.postDelayed(rotationFragment.repeatRunnable, rotationFragment.holdDelay);
                break;
            case 9:
                SelectionPresenter presenter = (SelectionPresenter) ((TaskRunnable) this.target).listener;
                // Acts only when the listener is set. Priority 4 is Log.INFO.
                if (presenter != null) {
                    int logLevel = ObCShapeMainActivity.logLevel;
                    Log.println(4, "com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity", "onError: ");
                    ((ObCShapeMainActivity) presenter.activity).handleError();
                    break;
                }
                break;
            case 8:
                // Auto-advance. The page index wraps to 0 once it reaches the adapter count;
                // otherwise it becomes the current item + 1. With 3 pages, item 2 gives index 3,
                // and the next run wraps to 0.
                final AdsGamesFragment adsGamesFragment = (AdsGamesFragment) this.target;
                // If the bus, the pager or the adapter is null, the task is not rescheduled and
                // the loop ends.
                if (adsGamesFragment.eventBus != null && adsGamesFragment.adViewPager != null && adsGamesFragment.adViewPager.getAdapter() != null) {
                    if (adsGamesFragment.currentPage >= adsGamesFragment.adViewPager.getAdapter().getCount()) {
                        adsGamesFragment.currentPage = 0;
                    } else {
                        adsGamesFragment.currentPage = adsGamesFragment.adViewPager.getCurrentItem() + 1;
                    }
                    adsGamesFragment.adViewPager.setCurrentItem(adsGamesFragment.currentPage);
                    adsGamesFragment.eventBus.schedule(this);
                    break;
                }
                break;
            case 7:
                // Same auto-advance rule as above.
                final AppsFragment appsFragment = (AppsFragment) this.target;
                if (appsFragment.adManager != null && appsFragment.adViewPager != null && appsFragment.adViewPager.getAdapter() != null) {
                    if (appsFragment.selectedIndex >= appsFragment.adViewPager.getAdapter().getCount()) {
                        appsFragment.selectedIndex = 0;
                    } else {
                        appsFragment.selectedIndex = appsFragment.adViewPager.getCurrentItem() + 1;
                    }
                    appsFragment.adViewPager.setCurrentItem(appsFragment.selectedIndex);
                    appsFragment.adManager.schedule(this);
                    break;
                }
                break;
            case 6:
                // Same auto-advance rule as above.
                final SliderTask sliderTask = (SliderTask) this.target;
                if (sliderTask.scheduler != null && sliderTask.viewPager != null && sliderTask.viewPager.getAdapter() != null) {
                    if (sliderTask.currentPage >= sliderTask.viewPager.getAdapter().getCount()) {
                        sliderTask.currentPage = 0;
                    } else {
                        sliderTask.currentPage = sliderTask.viewPager.getCurrentItem() + 1;
                    }
                    sliderTask.viewPager.setCurrentItem(sliderTask.currentPage);
                    sliderTask.scheduler.schedule(this);
                }
                break;
            case 5:
                // Same wrap rule, reposted every 5000 ms. Without an adapter the index is left
                // unchanged but the page is still set and reposted.
                final NEWBusinessCardMainActivity nEWBusinessCardMainActivity = (NEWBusinessCardMainActivity) this.target;
                if (nEWBusinessCardMainActivity.viewPager != null && nEWBusinessCardMainActivity.handler != null) {
                    androidx.viewpager.widget.PagerAdapter adapter = nEWBusinessCardMainActivity.viewPager.getAdapter();
                    if (adapter != null && nEWBusinessCardMainActivity.viewPager != null) {
                        if (nEWBusinessCardMainActivity.currentPage >= adapter.getCount()) {
                            nEWBusinessCardMainActivity.currentPage = 0;
                        } else {
                            nEWBusinessCardMainActivity.currentPage = nEWBusinessCardMainActivity.viewPager.getCurrentItem() + 1;
                        }
                    }
                    nEWBusinessCardMainActivity.viewPager.setCurrentItem(nEWBusinessCardMainActivity.currentPage);
                    nEWBusinessCardMainActivity.handler.postDelayed(this, 5000L);
                    break;
                }
                break;
            case 4:
                final EraserToolViewHolder eraserTool = (EraserToolViewHolder) this.target;
                eraserTool.resetIcon.setImageResource(R.drawable.er_ic_reset_all);
                eraserTool.resetLabel.setTextColor(ContextColors.getColor(eraserTool.context, R.color.color_eraser_tool_label));
                break;
            case 1:
                // Drag auto-scroll frame. dragScrollStartTime of Long.MIN_VALUE means "not
                // scrolling", so the first frame reports a duration of 0. It repeats each
                // animation frame while the dragged item overflows and stops when neither axis
                // needs scrolling.
                final HistoryStack stack = (HistoryStack) this.target;
                if (stack.selected != null) {
                    long currentTimeMillis = System.currentTimeMillis();

                    // time spent auto-scrolling so far
                    long startTime = stack.dragScrollStartTime;
                    long scrollDuration = startTime == Long.MIN_VALUE ? 0L : currentTimeMillis - startTime;
                    RecyclerView.LayoutManager layoutManager = stack.recyclerView.getLayoutManager();
                    if (stack.tmpRect == null) {
                        stack.tmpRect = new Rect();
                    }
                    // how far the dragged item reaches past the visible area
                    layoutManager.calculateItemDecorationsForChild(stack.selected.itemView, stack.tmpRect);
                    int scrollX = 0;
                    if (layoutManager.canScrollHorizontally()) {
                        // Negative scrollX means the item passed the left padding while dragging
                        // left. For example, start 40, dX -50, decoration 0 and padding 16 give
                        // left -10 and scrollX -26.
                        int left = (int) (stack.selectedStartX + stack.dX);
                        scrollX = left - stack.tmpRect.left - stack.recyclerView.getPaddingLeft();
                        float horizontalOffset = stack.dX;
                        if (horizontalOffset < 0.0f && scrollX < 0) {
                            // overflows on the left side
                        } else if (!(horizontalOffset > 0.0f)) {
                            scrollX = 0;
                        } else {
                            // Dragging right gives a positive overflow past the right padding
                            // edge. Any result of zero or less becomes 0, and with no horizontal
                            // drag it is also 0.
                            scrollX = (stack.selected.itemView.getWidth() + left + stack.tmpRect.right) - (stack.recyclerView.getWidth() - stack.recyclerView.getPaddingRight());
                            if (scrollX <= 0) {
                                scrollX = 0;
                            }
                        }
                    }
                    int scrollY = 0;
                    if (layoutManager.canScrollVertically()) {
                        int top = (int) (stack.selectedStartY + stack.dY);
                        int topOverflow = (top - stack.tmpRect.top) - stack.recyclerView.getPaddingTop();
                        scrollY = topOverflow;
                        float verticalOffset = stack.dY;
                        if (verticalOffset < 0.0f && topOverflow < 0) {
                            // overflows on the top side
                        } else if (verticalOffset > 0.0f) {
                            // Same rule vertically: positive overflow past the bottom padding edge
                            // when dragging down, otherwise 0.
                            int height = (stack.selected.itemView.getHeight() + top + stack.tmpRect.bottom) - (stack.recyclerView.getHeight() - stack.recyclerView.getPaddingBottom());
                            int clamped = height;
                            if (height <= 0) {
                                clamped = 0;
                            }
                            scrollY = clamped;
                        } else {
                            scrollY = 0;
                        }
                    }
                    if (scrollX != 0) {
                        int itemWidth = stack.selected.itemView.getWidth();
                        stack.recyclerView.getWidth();
                        // The raw overflow, the item size and the elapsed time go to the callback.
                        // Its result becomes this frame's scroll.
                        scrollX = stack.callback.interpolateScroll(stack.recyclerView, itemWidth, scrollX, scrollDuration);
                    }
                    if (scrollY != 0) {
                        int itemHeight = stack.selected.itemView.getHeight();
                        stack.recyclerView.getHeight();
                        scrollY = stack.callback.interpolateScroll(stack.recyclerView, itemHeight, scrollY, scrollDuration);
                    }
                    if (scrollX == 0 && scrollY == 0) {
                        // nothing left to scroll
                        stack.dragScrollStartTime = Long.MIN_VALUE;
                    } else {
                        // keep scrolling on the next animation frame
                        if (stack.dragScrollStartTime == Long.MIN_VALUE) {
                            stack.dragScrollStartTime = currentTimeMillis;
                        }
                        stack.recyclerView.scrollBy(scrollX, scrollY);
                        RecyclerView.ViewHolder viewHolder = stack.selected;
                        if (viewHolder != null) {
                            stack.moveIfNecessary(viewHolder);
                        }
                        // Pending scrollRunnable callbacks are dropped before this task is posted
                        // for the next frame.
                        stack.recyclerView.removeCallbacks(stack.scrollRunnable);
                        View view = stack.recyclerView;
                        WeakHashMap weakHashMap = TagStore.tags;
                        view.postOnAnimation(this);
                    }
                }
                break;
            case 0:
                final TrackerDatabase trackerDatabase = (TrackerDatabase) this.target;
                // The read lock is held across the initialization check, the flag swap and the
                // query. The outer finally releases it on every early return and on a caught
                // exception.
                Lock readLock = trackerDatabase.database.readWriteLock.readLock();
                set = null;
                try {
                    try {
                        readLock.lock();
                        if (!trackerDatabase.ensureInitialized()) {
                            return;
                        }
                        // compareAndSet lets only one run consume a pending refresh; any
                        // concurrent run sees false and returns. The flag is already cleared when
                        // the in-transaction check below returns early.
                        if (!trackerDatabase.pendingRefresh.compareAndSet(true, false)) {
                            return;
                        }
                        if (((SQLiteDatabase) trackerDatabase.database.openHelper.getDatabase().delegate).inTransaction()) {
                            return;
                        }
                        RoomDatabaseHolder roomDatabase = trackerDatabase.database;
                        // With write-ahead logging, the read and the flag reset are done inside
                        // one transaction so they commit together. endTransaction runs in finally
                        // even if the read throws.
                        if (roomDatabase.writeAheadLogging) {
                            SqlDatabaseWrapper writableDatabase = roomDatabase.openHelper.getDatabase();
                            writableDatabase.beginTransaction();
                            try {
                                set = getInvalidatedTableIds();
                                writableDatabase.setTransactionSuccessful();
                            } finally {
                                writableDatabase.endTransaction();
                            }
                        } else {
                            set = getInvalidatedTableIds();
                        }
                    } catch (IllegalStateException | SQLiteException e2) {
                        Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e2);
                    }
                } finally {
                    readLock.unlock();
                }
                // Observers are looked at only when at least one table was flagged, and only while
                // holding the map's own monitor.
                if (set != null && !set.isEmpty()) {
                    synchronized (trackerDatabase.observerMap) {
                        MapIterator iterator = (MapIterator) trackerDatabase.observerMap.iterator();
                        if (iterator.hasNext()) {
                            ((ObserverEntry) ((Map.Entry) iterator.next()).getValue()).getClass();
                            throw null;
                        }
                        return;
                    }
                }
                return;
            case 3:
                Object pendingResult = ((JsonAssetTask) this.target).result;
                break;
        }
    }
}
