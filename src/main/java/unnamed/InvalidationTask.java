/*
 * Runs one of several actions against a target object. The hold-to-repeat branches (11, 20, 23,
 * 24, 25, 26) take one step based on the target's press direction. They then lazily create a
 * Handler and a stored repeat task on the target and post that task after the target's delay, so
 * the step keeps repeating. Kinds 5, 7 and 8 advance a ViewPager carousel by one page, wrap to
 * page 0 past the end, and reschedule this same task. The remaining kinds run once: toolbar menu,
 * flag reset, JSON save, confetti burst, error handoff and eraser icon reset.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.logomaker.NEWBusinessCardMainActivity;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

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
 * run. Any kind without its own case does nothing.
 */
public final class InvalidationTask implements Runnable {
    /**
     * Read only in run; the handled values are 4, 5, 7, 8, 9, 10, 11, 13, 18, 20, 23, 24, 25, 26
     * and 27.
     */
    public final int kind;
    /**
     * Each branch casts this to its own type; for kind 9 it is a TaskRunnable whose own target
     * field holds the presenter.
     */
    public final Object target;

    public InvalidationTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Keeps the runnable as target along with the kind, so run casts it like any other target and
     * the kind must suit the runnable's real type.
     */
    public InvalidationTask(Runnable runnable, Exception exception, int i) {
        this.kind = i;
        this.target = runnable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 27:
                ((Toolbar) this.target).showOverflowMenu();
                break;
            case 10:
                ((ObCShapeMainActivity) this.target).isProcessing = false;
                break;
            case 13:
                // Kind 13 serialises the whole target with the shared Gson instance and hands the
                // JSON string to the PrefsManager singleton to store.
                PrefsManager.getInstance().saveJson(AppLog.gsonInstance.toJson(this.target));
                break;
            case 26:
                StrokeSizeFragment strokeSizeFragment = (StrokeSizeFragment) this.target;
                // A direction equal to directionRight steps right and 0 steps left. Any other
                // value takes no step but still schedules the next run. directionRight is tested
                // first, so if it held 0 the left step could never run.
                int strokeDirection = strokeSizeFragment.direction;
                if (strokeDirection == strokeSizeFragment.directionRight) {
                    strokeSizeFragment.stepRight();
                } else if (strokeDirection == 0) {
                    strokeSizeFragment.stepLeft();
                }
                // Created lazily with the no-argument constructor, which binds the Handler to the
                // Looper of the thread running this task, then reused for every repeat.
                if (strokeSizeFragment.handler == null) {
                    strokeSizeFragment.handler = new Handler();
                }
                Handler strokeHandler = strokeSizeFragment.handler;
                // Built once and stored, so every later post uses that same instance and a
                // removeCallbacks on the stored field cancels the whole chain.
                if (strokeSizeFragment.repeatRunnable == null) {
                    strokeSizeFragment.repeatRunnable = new InvalidationTask(strokeSizeFragment, 26);
                }
                // Each run posts the next one after repeatDelay milliseconds; for example, a
                // repeatDelay of 100 gives about ten steps per second until the posted task is
                // removed.
                strokeHandler.postDelayed(strokeSizeFragment.repeatRunnable, strokeSizeFragment.repeatDelay);
                break;
            case 25:
                StickerSizeFragment sizePage = (StickerSizeFragment) this.target;
                int sizeDirection = sizePage.pressDirection;
                // forwardDirection zooms the sticker in and 0 zooms it out, both through
                // editorCallback cast to EditorFragment. A null callback skips the zoom, but the
                // repeat below is still posted.
                if (sizeDirection == sizePage.forwardDirection) {
                    EditorCallback editorCallback = sizePage.editorCallback;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).zoomStickerIn();
                    }
                } else if (sizeDirection == 0) {
                    EditorCallback editorCallback = sizePage.editorCallback;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).zoomStickerOut();
                    }
                }
                if (sizePage.repeatHandler == null) {
                    sizePage.repeatHandler = new Handler();
                }
                Handler sizeHandler = sizePage.repeatHandler;
                if (sizePage.repeatRunnable == null) {
                    sizePage.repeatRunnable = new InvalidationTask(sizePage, 25);
                }
                // Reposts after repeatDelay, using the same self-scheduling loop as the stroke
                // branch.
                sizeHandler.postDelayed(sizePage.repeatRunnable, sizePage.repeatDelay);
                break;
            case 24:
                EditStickerFragment editStickerFragment = (EditStickerFragment) this.target;
                int stickerAction = editStickerFragment.pressedAction;
                // Actions are tested in the order up, 0 (down), left, right, so if two fields hold
                // the same value the first match wins. An action that matches none moves nothing,
                // but the task still repeats. Each move goes through editorCallback cast to
                // EditorFragment and is skipped when that callback is null.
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
                // Reposts after repeatDelay, so a held button keeps moving the sticker one step
                // per tick.
                stickerHandler.postDelayed(editStickerFragment.repeatRunnable, editStickerFragment.repeatDelay);
                break;
            case 23:
                // Kind 23 acts exactly like kind 20: forwardDirection rotates with true, 0 rotates
                // with false, through the listener cast to EditorFragment.
                StickerRotationFragment stickerRotationPage23 = (StickerRotationFragment) this.target;
                int stickerRotationDirection23 = stickerRotationPage23.pressDirection;
                if (stickerRotationDirection23 == stickerRotationPage23.forwardDirection) {
                    EditorCallback editorCallback = stickerRotationPage23.listener;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).rotateStickerStep(true);
                    }
                } else if (stickerRotationDirection23 == 0) {
                    EditorCallback editorCallback = stickerRotationPage23.listener;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).rotateStickerStep(false);
                    }
                }
                if (stickerRotationPage23.repeatHandler == null) {
                    stickerRotationPage23.repeatHandler = new Handler();
                }
                Handler stickerRotationHandler23 = stickerRotationPage23.repeatHandler;
                if (stickerRotationPage23.repeatRunnable == null) {
                    // Only created when the field is null, so whichever of kinds 20 and 23 fills
                    // it first is the kind that keeps repeating; both act the same.
                    stickerRotationPage23.repeatRunnable = new InvalidationTask(stickerRotationPage23, 23);
                }
                stickerRotationHandler23.postDelayed(stickerRotationPage23.repeatRunnable, stickerRotationPage23.repeatDelay);
                break;
            case 20:
                // Same hold-to-rotate step as kind 23; a null listener skips the step but still
                // reposts.
                StickerRotationFragment stickerRotationPage = (StickerRotationFragment) this.target;
                int stickerRotationDirection = stickerRotationPage.pressDirection;
                if (stickerRotationDirection == stickerRotationPage.forwardDirection) {
                    EditorCallback editorCallback = stickerRotationPage.listener;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).rotateStickerStep(true);
                    }
                } else if (stickerRotationDirection == 0) {
                    EditorCallback editorCallback = stickerRotationPage.listener;
                    if (editorCallback != null) {
                        ((EditorFragment) editorCallback).rotateStickerStep(false);
                    }
                }
                if (stickerRotationPage.repeatHandler == null) {
                    stickerRotationPage.repeatHandler = new Handler();
                }
                Handler stickerRotationHandler = stickerRotationPage.repeatHandler;
                if (stickerRotationPage.repeatRunnable == null) {
                    stickerRotationPage.repeatRunnable = new InvalidationTask(stickerRotationPage, 20);
                }
                stickerRotationHandler.postDelayed(stickerRotationPage.repeatRunnable, stickerRotationPage.repeatDelay);
                break;
            case 18:
                final PurchaseSuccessDialogFragment confettiScreen = (PurchaseSuccessDialogFragment) this.target;
                // Resets the view before starting, so a new run begins with a fresh burst instead
                // of adding to the particles already shown.
                confettiScreen.confettiView.reset();
                // 600000 seconds at 150 particles per second: the burst keeps emitting until the
                // party's time runs out.
                EmitterConfig emitterConfig = new Emitter(600000L, TimeUnit.SECONDS).perSecond(150);
                ArrayList confettiColors = confettiScreen.confettiColors;
                // Kotlin's null check throws NullPointerException naming colors if the screen has
                // no colour list, before any party is built.
                kotlin.jvm.internal.Intrinsics.checkNotNull(confettiColors, "colors");
                Position.Absolute topLeft = new Position.Absolute(-50.0f, -50.0f);
                float rightEdge = confettiScreen.confettiView.getWidth() + 50.0f;
                Position.Absolute topRight = new Position.Absolute(rightEdge, -50.0f);
                // Angle 0 with a 360 degree spread, speed 1 to 5, large squares and circles in the
                // screen's colours, each living 1500 ms and fading out.
                Party party = new Party(0, 360, 1.0f, 5.0f, 0.9f, Collections.singletonList(Size.Companion.getLARGE()),
                        confettiColors, Arrays.asList(Shape.Square.INSTANCE, Shape.Circle.INSTANCE),
                        1500L, true, topLeft.between(topRight), 0, new Rotation(), emitterConfig);
                KonfettiView konfettiView = confettiScreen.confettiView;
                // start hands the party to the view, and invalidate then requests a redraw of the
                // view.
                konfettiView.start(party);
                konfettiView.invalidate();
                break;
            case 11:
                // Kind 11 is the rotation fragment's hold-to-repeat: clockwiseDirection turns
                // clockwise and 0 turns anticlockwise. Any other value turns nothing but still
                // repeats.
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
                // Unlike the sticker branches, this one waits holdDelay between steps.
                rotationHandler.postDelayed(rotationFragment.repeatRunnable, rotationFragment.holdDelay);
                break;
            case 9:
                // The target is a TaskRunnable whose target field is cast to SelectionPresenter;
                // when that is null the branch does nothing.
                SelectionPresenter presenter = (SelectionPresenter) ((TaskRunnable) this.target).target;
                if (presenter != null) {
                    int logLevel = ObCShapeMainActivity.logLevel;
                    // Priority 4 is Log.INFO; the fixed tag and message are logged before the
                    // presenter's activity handles the error.
                    Log.println(4, "com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity", "onError: ");
                    presenter.activity.handleError();
                    break;
                }
                break;
            case 8:
                final AdsGamesFragment adsGamesFragment = (AdsGamesFragment) this.target;
                // The carousel only advances when eventBus, the pager and its adapter all exist;
                // if any is missing the task is not rescheduled, which ends the loop.
                if (adsGamesFragment.eventBus != null && adsGamesFragment.adViewPager != null && adsGamesFragment.adViewPager.getAdapter() != null) {
                    // With 3 pages and the pager on page 2, currentPage becomes 3, and the next
                    // tick sees 3 >= 3 and resets it to 0. Otherwise the next page comes from the
                    // pager's current item rather than the stored counter, so a manual swipe is
                    // followed from where it stopped.
                    if (adsGamesFragment.currentPage >= adsGamesFragment.adViewPager.getAdapter().getCount()) {
                        adsGamesFragment.currentPage = 0;
                    } else {
                        adsGamesFragment.currentPage = adsGamesFragment.adViewPager.getCurrentItem() + 1;
                    }
                    adsGamesFragment.adViewPager.setCurrentItem(adsGamesFragment.currentPage);
                    // Passes this same task to eventBus.schedule, so each tick reuses one instance
                    // with kind 8.
                    adsGamesFragment.eventBus.schedule(this);
                    break;
                }
                break;
            case 7:
                final AppsFragment appsFragment = (AppsFragment) this.target;
                // Kind 7 is the same carousel as kind 8, with adManager scheduling and
                // selectedIndex as the page counter; a missing adManager, pager or adapter stops
                // the loop.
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
            case 5:
                final NEWBusinessCardMainActivity nEWBusinessCardMainActivity = (NEWBusinessCardMainActivity) this.target;
                // Kind 5 needs both the pager and the handler. With no adapter, the page counter
                // is left unchanged but is still applied and the task is still reposted.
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
                    // Reposts this same task every 5000 ms, so pages turn every five seconds while
                    // the pager and handler exist.
                    nEWBusinessCardMainActivity.handler.postDelayed(this, 5000L);
                    break;
                }
                break;
            case 4:
                final EraserToolViewHolder eraserTool = (EraserToolViewHolder) this.target;
                // Kind 4 restores the eraser tool's reset button to its default icon and label
                // colour, reading the colour through the holder's context.
                eraserTool.resetIcon.setImageResource(R.drawable.er_ic_reset_all);
                eraserTool.resetLabel.setTextColor(ContextColors.getColor(eraserTool.context, R.color.color_eraser_tool_label));
                break;
        }
    }
}
