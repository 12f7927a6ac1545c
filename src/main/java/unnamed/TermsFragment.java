package unnamed;

import com.sollalix.business.flyers.ui.fragment.PrivacyPolicyFragment;

/** The terms of use page (BaseFragmentActivity slot 8): the privacy policy screen on the server's terms page. */
public class TermsFragment extends PrivacyPolicyFragment {
    @Override
    public String pageUrl() {
        return AppConstants.termsOfUseLink;
    }
}
