package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;

/**
 * The sign-up page (BaseFragmentActivity slot 2): premium templates come with the app's premium
 * plan, which "Go Pro" offers through the app's paywall, as the font picker's sign-up page does.
 */
public class SignUpFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        view.findViewById(R.id.btnGoPro).setOnClickListener(v -> {
            if (AppUtils2.isActivityValid(getActivity())) {
                CallbackRouter.getInstance().showBottomExportSheetDialog(getActivity(), BundleFactory.createBundle("paywall_come_from", "sign_up"), null);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle("Go Pro");
    }
}
