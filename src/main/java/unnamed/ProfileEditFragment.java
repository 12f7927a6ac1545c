/*
 * Fragment with an edit button and a cancel button that exists only outside portrait. Edit opens
 * BrandProfileActivity in update mode, and cancel pops the back stack. Click listeners are set in
 * onViewCreated and released in onDestroyView, and profileController is dropped on destroy and
 * detach.
 */
package unnamed;

import com.sollalix.business.flyers.ui.fragment.BaseFragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;

public class ProfileEditFragment extends BaseFragment implements View.OnClickListener {
    public ImageView editButton, cancelButton;
    public EditorCallback profileController;

    @Override
    public final void onClick(View view) {

        int id = view.getId();


        // Any id other than cancel goes here, but only the edit button id acts.
        if (id != R.id.btnCancel) {

            // The activity is started only while the host activity is alive and this fragment is
            // added.
            if (id == R.id.btnProfileEdit && AppUtils2.isContextAlive(baseActivity) && isAdded()) {

                Intent intent = new Intent(baseActivity, BrandProfileActivity.class);
                // The brand_update extra set to true tells BrandProfileActivity to update an
                // existing profile.
                intent.putExtra("brand_update", true);


                startActivity(intent);

            }
        } else {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                // The back stack is popped only when it holds an entry. Any error is printed, not
                // rethrown.
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_edit_fragment, container, false);

        try {
            editButton = (ImageView) view.findViewById(R.id.btnProfileEdit);

            // 1 is Configuration.ORIENTATION_PORTRAIT, so cancelButton stays null in portrait.
            if (getResources().getConfiguration().orientation != 1) {
                cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (profileController != null) {
            profileController = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Listeners and view references are released here, so the fragment holds no views once its
        // view is gone.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (editButton != null) {
            editButton.setOnClickListener(null);
            editButton = null;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        if (profileController != null)
            profileController = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // editButton must have been found in onCreateView. The cancel listener uses the same
        // orientation test as its lookup.
        editButton.setOnClickListener(this);

        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
            cancelButton.setOnClickListener(this);

    }

    @Override
    public final void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
    }
}
