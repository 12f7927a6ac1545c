package unnamed;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.fragment.PrivacyPolicyFragment;

/** The terms of use page (BaseFragmentActivity slot 8): the privacy policy screen on the terms link. */
public class TermsFragment extends PrivacyPolicyFragment {
    @Override
    public String pageUrl() {
        return getString(R.string.terms_of_use_link);
    }
}
