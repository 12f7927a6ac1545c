/*
 * The lifecycle drives this screen: onAttach takes the host activity from baseActivity, onCreate
 * builds a Gson instance, onCreateView inflates the layout and registers the fragment as click
 * listener on both buttons, and onClick starts the chosen activity. The brand profile is read from
 * PrefsManager only when the set-up button is tapped, so it reflects whatever was stored at that
 * moment. The teardown callbacks release the views and the cached objects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.NeedLogoActivity;
import com.sollalix.business.flyers.ui.activity.TutorialVideoActivity;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;
import com.google.gson.Gson;

/**
 * Onboarding step offering two paths: the set-up ("Do you need a logo?", then the brand profile or
 * the logo maker), or a tutorial video.
 */
public class OnboardingStep6Fragment extends BaseFragment implements View.OnClickListener {
    private Activity activity;
    private BrandInfo brandJsonList;
    private Gson gson;
    private LinearLayout btnNoSkip, btnYesShow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as a field so onClick can build intents; it is cleared again in onDestroy and
        // onDetach.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_step_6, container, false);

        btnNoSkip = (LinearLayout) inflate.findViewById(R.id.btn_no_skip);
        btnYesShow = (LinearLayout) inflate.findViewById(R.id.btn_yes_show);
        btnNoSkip.setOnClickListener(this);
        btnYesShow.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_no_skip:
                // The set-up path opens NeedLogoActivity with the stored brand profile attached;
                // nothing happens if the activity is no longer alive.
                if (AppUtils2.isContextAlive(activity)) {
                    Intent intent = new Intent(activity, NeedLogoActivity.class);
                    intent.putExtra("set_up_screen", true);
                    String sharedPref = PrefsManager.getInstance().getBrandJson();
                    // Uses the Gson built in onCreate; onDestroyView removes the click listeners
                    // before onDestroy nulls gson, so this line is not reached after teardown.
                    brandJsonList = gson.fromJson(sharedPref, BrandInfo.class);
                    intent.putExtra("brand_update", false);
                    intent.putExtra("updatelogo", true);
                    intent.putExtra("brand_data", brandJsonList);
                    startActivity(intent);

                }
                break;

            case R.id.btn_yes_show:
                // Unlike the set-up path, this one also requires the fragment to be added, because
                // Fragment.startActivity needs a host activity.
                if (AppUtils2.isContextAlive(activity) && isAdded()) {
                    Intent intent = new Intent(activity, TutorialVideoActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches listeners and child views, then drops the references so the fragment no longer
        // holds the destroyed view hierarchy; onCreateView binds both buttons again if the view is
        // recreated.
        if (btnNoSkip != null) {
            btnNoSkip.setOnClickListener(null);
            btnNoSkip.removeAllViews();
            btnNoSkip = null;
        }
        if (btnYesShow != null) {
            btnYesShow.setOnClickListener(null);
            btnYesShow.removeAllViews();
            btnYesShow = null;
        }
    }

    @Override
    public void onDetach() {
        // onDestroy runs before onDetach and has normally cleared these fields already; clearing
        // them again here has no side effects.
        super.onDetach();

        if (activity != null) {
            activity = null;
        }


        if (brandJsonList != null) {
            brandJsonList = null;
        }

        if (gson != null) {
            gson = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (activity != null) {
            activity = null;
        }


        if (brandJsonList != null) {
            brandJsonList = null;
        }

        if (gson != null) {
            gson = null;
        }
    }
}
