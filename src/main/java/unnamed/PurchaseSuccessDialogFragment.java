/*
 * Shows a purchase confirmation dialog with a dimmed background, an entry animation and a confetti
 * view. onCreateView inflates the layout and finds its views, onViewCreated wires the buttons and
 * prepares the confetti colors, and onActivityCreated styles the dialog window once it exists. The
 * OK and close buttons both dismiss the dialog, and onDestroyView detaches the listeners and drops
 * the view references. show adds the fragment through a transaction that tolerates state loss and
 * reports any failure to Crashlytics.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollalix.business.flyers.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public class PurchaseSuccessDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Static, so setting it to null in onDestroy or onDetach leaves it null for every later
     * instance in the same process.
     */
    public static String TAG = "PurchaseSuccessDialogFragment";
    public CardView okCard;
    public CardView containerCard;
    public KonfettiView confettiView;
    /**
     * Filled in onViewCreated with four color ints read from resources.
     */
    public final ArrayList confettiColors = new ArrayList<>();
    public ImageView closeButton;


    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        try {
            // The window is touched only when the dialog and its window exist and the activity
            // check passes; any throwable while styling is printed rather than propagated.
            if (getDialog() != null && getDialog().getWindow() != null && AppUtils2.isContextAlive(getActivity())) {
                getDialog().getWindow().getAttributes().windowAnimations = R.style.PurchaseDialogAnimation;
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextColors.getColor(getActivity(), R.color.black_70_per)));
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Clicks from any other view are ignored.
        if (id == R.id.btnOk || id == R.id.btnClose) {
            try {
                // Dismissing only a showing dialog skips the call when it is already gone or not
                // yet shown.
                if (getDialog() != null && getDialog().isShowing()) {
                    getDialog().dismiss();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.dialog_purchase_successfull, viewGroup, false);
        this.okCard = inflate.findViewById(R.id.btnOk);
        this.containerCard = inflate.findViewById(R.id.layContainer);
        this.closeButton = inflate.findViewById(R.id.btnClose);
        this.confettiView = inflate.findViewById(R.id.viewKonfetti);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (TAG != null) {
            TAG = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Each listener is removed before its reference is dropped so the destroyed view no longer
        // points back at this fragment.
        View closeView = this.closeButton;
        if (closeView != null) {
            closeView.setOnClickListener(null);
            this.closeButton = null;
        }
        View okView = this.okCard;
        if (okView != null) {
            okView.setOnClickListener(null);
            this.okCard = null;
        }
        if (this.confettiView != null) {
            this.confettiView = null;
        }
        if (this.containerCard != null) {
            this.containerCard = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (TAG != null) {
            TAG = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Relies on onCreateView having found both buttons, since neither call is guarded against
        // null.
        this.okCard.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        if (this.containerCard != null && this.containerCard.getViewTreeObserver() != null) {
            this.containerCard.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        }
        // Clearing first keeps the list at four entries when the view is created again for the
        // same fragment.
        this.confettiColors.clear();
        this.confettiColors.add(getResources().getColor(R.color.color_1));
        this.confettiColors.add(Integer.valueOf(getResources().getColor(R.color.color_2)));
        this.confettiColors.add(Integer.valueOf(getResources().getColor(R.color.color_3)));
        this.confettiColors.add(Integer.valueOf(getResources().getColor(R.color.color_4)));
        if (this.confettiView != null) {
            // Posted on a Handler tied to the current thread's looper and run 100 ms later, only
            // when the layout contains the confetti view.
            new Handler().postDelayed(new InvalidationTask(this, 18), 100);
        }
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // Adds the dialog through a transaction; a failure is reported instead of crashing
        try {
            // Replaces the default show so the add is committed with commitAllowingStateLoss,
            // which does not throw when the activity state has already been saved.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Throwable unused) {
            // A new throwable with a fixed message is recorded, so the caught exception's own type
            // and stack are not included in the report.
            Throwable throwable = new Throwable("Can not perform this action after onSaveInstanceState : Issue Resolve");
            if (FirebaseCrashlytics.getInstance() != null) {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            }
        }
    }
}
