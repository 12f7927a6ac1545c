/*
 * Builds the screen in onCreateView from the layout plus the installed version name of this app's
 * own package, then titles the toolbar in onViewCreated, which runs after the inflated view has
 * been returned.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;

/** "About us" of the settings (BaseFragmentActivity slot 5): the app's name and version. */
public class AboutFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ((TextView) view.findViewById(R.id.txtAppName)).setText(R.string.app_name);
        // Starts empty so that if the package lookup fails the label still shows "Version "
        // followed by nothing.
        String version = "";
        try {
            // Looks up this app's own package with flags 0, which is enough to read versionName.
            version = inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) view.findViewById(R.id.txtAppVersion)).setText("Version " + version);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle("About Us");
    }
}
