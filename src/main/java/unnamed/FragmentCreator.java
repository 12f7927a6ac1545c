package unnamed;

import android.os.Bundle;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

/** Makes a fragment from its arguments. */
public interface FragmentCreator {
    BaseFragment createFragment(Bundle bundle);
}
